// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): data that a
// games call returns.
package com.google.android.gms.games;

public class a_2 {
    private final Object data;

    public a_2(Object data) {
        this.data = data;
    }

    public Object a() {
        return data;
    }
}
