// Stand-in for Google Play Games (not rebuilt: there is no Google account here): data that a
// games call returns.
package com.google.android.gms.games;

public class AnnotatedData<T> {
    private final T data;

    public AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
