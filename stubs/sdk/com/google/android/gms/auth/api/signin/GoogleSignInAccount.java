// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): a signed-in account.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final Set<Scope> grantedScopes = new HashSet<>();

    /** The scopes the account granted. */
    public Set<Scope> p() {
        return grantedScopes;
    }
}
