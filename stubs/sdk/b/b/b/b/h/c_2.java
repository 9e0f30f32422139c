// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): a task's
// success listener.
package b.b.b.b.h;

public interface c_2 {
    void onSuccess(Object result);
}
