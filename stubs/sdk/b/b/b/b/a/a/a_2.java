// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): the sign-in
// API's entry points.
package b.b.b.b.a.a;

import com.google.android.gms.auth.api.signin.internal.g_2;

public final class a_2 {
    /** The sign-in API. */
    public static final Object f = new g_2();
}
