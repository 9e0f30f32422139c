// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): sign-in options.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    /** The options of a games sign-in. */
    public static final GoogleSignInOptions o = new GoogleSignInOptions(new Scope("games_lite"));

    private final Scope[] scopes;

    private GoogleSignInOptions(Scope... scopes) {
        this.scopes = scopes;
    }

    /** The scopes these options ask for. */
    public Scope[] p() {
        return scopes.clone();
    }
}
