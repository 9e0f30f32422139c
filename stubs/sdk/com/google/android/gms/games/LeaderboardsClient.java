// Stand-in for Google Play Games (not rebuilt: there is no Google account here): the leaderboards
// client. Without a signed-in account every call fails, and a submitted score is only logged.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    /** The player's score on a leaderboard. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int leaderboardCollection) {
        // The arguments are ignored; Play Games loads the score for this leaderboard, span and
        // collection.
        return notSignedIn();
    }

    /** The intent that shows a leaderboard. */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return notSignedIn();
    }

    public void submitScore(String leaderboardId, long score) {
        Log.i("Games", "submitScore " + leaderboardId + " " + score + ": not signed in");
    }

    private static <T> Task<T> notSignedIn() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
