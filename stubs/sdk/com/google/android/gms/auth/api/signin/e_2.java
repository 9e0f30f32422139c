// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): the result of
// an interactive sign-in.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class e_2 {
    private final Status status;

    public e_2(Status status) {
        this.status = status;
    }

    /** Whether the sign-in succeeded. */
    public boolean b() {
        return false;
    }

    public Status c() {
        return status;
    }
}
