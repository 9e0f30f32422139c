// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): a player's
// leaderboard score.
package com.google.android.gms.games.d;

public class a_2 {
    private final long rawScore;

    public a_2(long rawScore) {
        this.rawScore = rawScore;
    }

    public long h() {
        return rawScore;
    }
}
