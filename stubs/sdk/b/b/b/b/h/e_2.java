// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): a task.
// Every task here is finished and has failed, for want of a signed-in account.
package b.b.b.b.h;

import android.app.Activity;

public class e_2<T> {
    public static <T> e_2<T> failed() {
        return new e_2<>();
    }

    /** Whether the task succeeded. */
    public boolean d() {
        return false;
    }

    /** Calls the listener now that the task is complete. */
    public e_2<T> a(Activity activity, b_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** A success listener, which a failed task never calls. */
    public e_2<T> a(Activity activity, c_2 listener) {
        return this;
    }

    /** A success listener, which a failed task never calls. */
    public e_2<T> a(c_2 listener) {
        return this;
    }
}
