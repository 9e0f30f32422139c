// Stand-in for Google Play Games (not rebuilt: there is no Google account here): the entry point
// of the games clients.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    /** The leaderboards client of an account. */
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        // Ignores both arguments, whereas the real client belongs to the given account.
        return new LeaderboardsClient();
    }
}
