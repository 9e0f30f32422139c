// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): a task's
// completion listener.
package b.b.b.b.h;

public interface b_2<T> {
    void a(e_2<T> task);
}
