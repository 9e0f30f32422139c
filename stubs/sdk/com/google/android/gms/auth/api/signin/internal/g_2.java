// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): reads the
// sign-in activity's answer, which is always unsuccessful.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.e_2;
import com.google.android.gms.common.api.Status;

public class g_2 {
    public e_2 a(Intent data) {
        return new e_2(new Status(null));
    }
}
