/*
 * Robolectric tests of Main's ad-driven behaviour against the shared GameServer. They cover a
 * rewarded video raising the score on screen, on the server and in the saved preferences, the same
 * reward refused while the server is down, the banner view and the interstitial count per round,
 * and results kept on the device without a games account.
 */
package com.quanerio.OnlyFruits;

import static com.quanerio.OnlyFruits.TestApp.advance;
import static com.quanerio.OnlyFruits.TestApp.await;
import static com.quanerio.OnlyFruits.TestApp.main;
import static com.quanerio.OnlyFruits.TestApp.server;
import static com.quanerio.OnlyFruits.TestApp.settle;
import static com.quanerio.OnlyFruits.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.ads.AdView;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The rewarded video, the banner and interstitials, and the games sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Counts the log entries whose message starts with showAd, so the count grows over the whole
     * test.
     */
    private static long interstitials() {
        return ShadowLog.getLogsForTag("StartAppAd").stream().filter(log -> log.msg.startsWith("showAd")).count();
    }

    @Test
    public void aFilledVideoRewardsTheScoreAndWithoutOneAToastSaysSo() {
        GameServer.Player player = new GameServer.Player();
        player.score = 30;
        server().players.put("video@example.com", player);
        Main main = main("video@example.com");
        // Waits for the server's 30 to reach the screen before the click. A filled video then adds
        // 100: 30 becomes 130 on screen, on the server and in prefs.
        await(() -> main.coinText.getText().toString().equals("30"));
        main.findViewById(R.id.btn_video).performClick();
        await(() -> main.coinText.getText().toString().equals("130"));
        assertEquals(130, player.score);
        assertEquals(130, main.getSharedPreferences("pref", 0).getInt("score", 0));

        // This activity is only created and never resumed; its click must end in the toast.
        Main notResumed = Robolectric.buildActivity(Main.class).create().get();
        notResumed.findViewById(R.id.btn_video).performClick();
        assertEquals("Rewarded video not available try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRewardIsKeptOnlyAsTheServerTakesItAndOnTheSavedScore() {
        GameServer.Player player = new GameServer.Player();
        player.score = 200;
        server().players.put("offline@example.com", player);
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putInt("score", 200).commit();
        // While down is set the server refuses calls. The finally block clears it even if an
        // assertion fails, because every test shares this server.
        server().down = true;
        Main main;
        try {
            main = main("offline@example.com");
            settle();
            main.findViewById(R.id.btn_video).performClick();
            settle();
            assertEquals("the server refused the reward", "200", main.coinText.getText().toString());
            assertEquals(200, main.getSharedPreferences("pref", 0).getInt("score", 0));
            main = main("offline@example.com");
            settle();
        } finally {
            server().down = false;
        }
        // Copied to an effectively final local so that the await lambda can read it.
        Main back = main;
        back.findViewById(R.id.btn_video).performClick();
        // One reward of 100 on top of 200, so the earlier refused reward must not have been added.
        await(() -> back.coinText.getText().toString().equals("300"));
        assertEquals("the server has what the device shows", 300, player.score);
        assertEquals("what the wallet starts from", 300, back.score);
    }

    @Test
    public void theBannerSitsInItsPlaceAndAnInterstitialFollowsEveryThirdRound() {
        Main main = main("ads@example.com");
        assertTrue(((ViewGroup) main.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
        // rounds holds interstitialTimes. The integer division round / rounds expects one more
        // interstitial each time round reaches a multiple of it: with 3, rounds 1 and 2 expect 0,
        // round 3 expects 1, and round 6 expects 2.
        int rounds = main.getResources().getInteger(R.integer.interstitialTimes);
        for (int round = 1; round <= 2 * rounds; round++) {
            // Only the first round uses btn_start; every later round is started through
            // btn_start2.
            main.findViewById(round == 1 ? R.id.btn_start : R.id.btn_start2).performClick();
            // Tag 15 makes the tap end the round, as 12, 13 and 19 do in GameTest, and 3000 ms
            // carries the game to the result screen.
            main.itemViews.get(0).setTag(15);
            tap(main.itemViews.get(0));
            advance(3000);
            assertEquals("round " + round, round / rounds, interstitials());
        }
    }

    @Test
    public void withNoSignedInAccountResultsStayOnTheDevice() {
        Main main = main("games@example.com");
        assertFalse(main.signedIn);
        assertEquals(main.getString(R.string.btn_sign_in), ((Button) main.findViewById(R.id.btn_sign)).getText().toString());
        main.findViewById(R.id.btn_start).performClick();
        main.itemViews.get(0).setTag(3);
        tap(main.itemViews.get(0));
        main.itemViews.get(1).setTag(13);
        tap(main.itemViews.get(1));
        advance(3000);
        // Tag 3 scores 10 and tag 13 ends the round. The best score lands in defaultPrefs, and
        // nothing is logged under Games.
        assertEquals("the best score", 10, main.defaultPrefs.getInt("score", 0));
        assertTrue(ShadowLog.getLogsForTag("Games").isEmpty());
    }
}
