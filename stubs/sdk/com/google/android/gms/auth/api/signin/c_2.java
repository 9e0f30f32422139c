// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): the sign-in client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import b.b.b.b.h.e_2;

public class c_2 {
    /** A silent sign-in, which fails for want of an account. */
    public e_2<GoogleSignInAccount> j() {
        return e_2.failed();
    }

    /** The intent of the interactive sign-in. */
    public Intent i() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
