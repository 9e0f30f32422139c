// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): the entry
// point of sign-in. No account has signed in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class a_2 {
    /** The last signed-in account: none. */
    public static GoogleSignInAccount a(Context context) {
        return null;
    }

    /** A sign-in client for these options. */
    public static c_2 a(Activity activity, GoogleSignInOptions options) {
        return new c_2();
    }
}
