// Stand-in for Google Play Games (not rebuilt: there is no Google account here): a player's
// leaderboard score.
package com.google.android.gms.games.leaderboard;

public interface LeaderboardScore {
    long getRawScore();
}
