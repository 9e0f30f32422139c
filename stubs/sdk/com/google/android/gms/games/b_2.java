// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): the leaderboards
// client. Without a signed-in account every call fails, and a submitted score is only logged.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import b.b.b.b.h.e_2;

public class b_2 {
    /** The leaderboards client of an account. */
    public static b_2 a(Activity activity, GoogleSignInAccount account) {
        return new b_2();
    }

    /** The player's score on a leaderboard. */
    public e_2<a_2> a(String leaderboardId, int timeSpan, int collection) {
        return e_2.failed();
    }

    /** The intent that shows a leaderboard. */
    public e_2<Intent> a(String leaderboardId) {
        return e_2.failed();
    }

    public void a(String leaderboardId, int score) {
        Log.i("Games", "submitScore " + leaderboardId + " " + score + ": not signed in");
    }
}
