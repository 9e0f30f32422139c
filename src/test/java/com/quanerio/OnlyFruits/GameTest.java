/*
 * Robolectric tests that drive Main as a user would: clicks on its buttons, touches on the rising
 * item views, and the main looper advanced by fixed amounts to run the round's timer and delays.
 * Each test builds its own Main through TestApp.main with a saved email. Item tags are set by hand
 * to choose between scoring and round-ending taps. The checks cover the screen, the SoundPool and
 * MediaPlayer shadows, the preferences and the score that GameServer stores.
 */
package com.quanerio.OnlyFruits;

import static com.quanerio.OnlyFruits.TestApp.advance;
import static com.quanerio.OnlyFruits.TestApp.await;
import static com.quanerio.OnlyFruits.TestApp.main;
import static com.quanerio.OnlyFruits.TestApp.server;
import static com.quanerio.OnlyFruits.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The round, its taps, its timer, pause, sound and the way back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static String text(Main main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(Main main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startAsksForAnEmailFirstThenStartsTheRound() {
        // An empty saved email makes btn_start open the email dialog instead of the game.
        Main main = main("");
        main.findViewById(R.id.btn_start).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.etEmail));
        assertFalse(shown(main, R.id.game));

        main = main("player@example.com");
        main.findViewById(R.id.btn_start).performClick();
        assertTrue(shown(main, R.id.game));
        assertEquals("Time: 60", text(main, R.id.txt_time));
        assertEquals(10, main.itemViews.size());
        // 320x470 is what Main measures under Robolectric's default display, and the speed factor
        // derived from those proportions is checked to within 0.01 of 13.58.
        assertEquals("320x470", main.screenMin + "x" + main.screenMax);
        assertEquals("the speed follows the screen's proportions", 13.58f, main.speedFactor, 0.01f);
        for (ImageView item : main.itemViews) {
            assertNotNull(item.getDrawable());
            // Tags are chosen at random from 0 to 19; later tests overwrite them to pick each
            // tap's outcome.
            assertTrue((Integer) item.getTag() >= 0 && (Integer) item.getTag() <= 19);
        }
        // After 100 ms of looper time the first item's y must be smaller, that is, higher on
        // screen.
        float y = main.itemViews.get(0).getY();
        advance(100);
        assertTrue("items rise", main.itemViews.get(0).getY() < y);
        assertNotNull(((ImageView) main.findViewById(R.id.cloud)).getDrawable());
    }

    /**
     * playedSounds is a private field of the SoundPool shadow, read by reflection to count the
     * sounds played.
     */
    private static java.util.List<ShadowSoundPool.Playback> played(Main main) {
        return ReflectionHelpers.getField(shadowOf(main.soundPool), "playedSounds");
    }

    @Test
    public void aFruitScoresAndAnythingElseEndsTheRound() {
        Main main = main("tapper@example.com");
        main.findViewById(R.id.btn_start).performClick();
        ImageView fruit = main.itemViews.get(0);
        fruit.setTag(11); // the art is random: the test chooses what the user taps
        tap(fruit);
        assertEquals("Score: 10", text(main, R.id.txt_score));
        // A scoring tap adds 10, runs scoreAnimation and plays exactly one sound.
        assertTrue(main.scoreAnimation.isRunning());
        assertEquals("the tap sound", 1, played(main).size());
        // Tapping the same view again adds nothing, so each item scores at most once.
        tap(fruit);
        assertEquals("a fruit scores once", "Score: 10", text(main, R.id.txt_score));

        ImageView other = main.itemViews.get(1);
        other.setTag(12);
        // Tag 12 ends the round: the message reads Game over, btn_play is hidden, and later taps
        // no longer score.
        tap(other);
        assertEquals("Game over", text(main, R.id.mess));
        assertTrue(shown(main, R.id.mess));
        assertFalse(shown(main, R.id.btn_play));
        tap(main.itemViews.get(2));
        assertEquals("Score: 10", text(main, R.id.txt_score));
        // The result screen shows 3000 ms after the end. await is needed because the saved score
        // depends on the server's answer, which arrives on the looper later.
        advance(3000);
        assertTrue(shown(main, R.id.result));
        assertEquals("Score: 10", text(main, R.id.txt_result));
        await(() -> main.getSharedPreferences("pref", 0).getInt("score", 0) == 10);
        assertEquals(10, server().players.get("tapper@example.com").score);
    }

    @Test
    public void theTimerEndsTheRoundAndPauseStopsIt() {
        Main main = main("timer@example.com");
        main.findViewById(R.id.btn_start).performClick();
        // 5.5 s of looper time is five whole one-second ticks, so 60 becomes 55.
        advance(5500);
        assertEquals("Time: 55", text(main, R.id.txt_time));
        // btn_play toggles pause: 5000 ms while paused leaves the clock at 55, and a second click
        // resumes it.
        main.findViewById(R.id.btn_play).performClick();
        advance(5000);
        assertEquals("paused", "Time: 55", text(main, R.id.txt_time));
        main.findViewById(R.id.btn_play).performClick();
        // 55500 ms covers the 55 remaining seconds, so the clock reaches 0 and the message reads
        // Time up.
        advance(55500);
        assertEquals("Time: 0", text(main, R.id.txt_time));
        assertEquals("Time up", text(main, R.id.mess));
        advance(3000);
        assertTrue(shown(main, R.id.result));
    }

    @Test
    public void soundTogglesMuteAndMutedRoundsAreSilent() {
        // The host's part: Robolectric decodes no audio, so every source is a 2 s track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Music starts looping at volume 0.5. btn_sound saves mute as true in defaultPrefs and
        // drops the volume to 0. A muted round still scores but plays no SoundPool sound, and a
        // second click unmutes and restores 0.5.
        Main main = main("quiet@example.com");
        assertTrue("the music plays from the assets", main.music.isPlaying() && main.music.isLooping());
        assertEquals(0.5f, shadowOf(main.music).getLeftVolume(), 0f);
        main.findViewById(R.id.btn_sound).performClick();
        assertTrue(main.defaultPrefs.getBoolean("mute", false));
        assertEquals(0f, shadowOf(main.music).getLeftVolume(), 0f);
        main.findViewById(R.id.btn_start).performClick();
        main.itemViews.get(0).setTag(0);
        tap(main.itemViews.get(0));
        assertEquals("Score: 10", text(main, R.id.txt_score));
        assertTrue(played(main).isEmpty());
        main.findViewById(R.id.btn_sound).performClick();
        assertFalse(main.defaultPrefs.getBoolean("mute", true));
        assertEquals(0.5f, shadowOf(main.music).getLeftVolume(), 0f);
    }

    /**
     * Plays a one-tap round that tag 19 ends, then waits 3000 ms for the result screen; callers
     * reuse the same Main for each round.
     */
    private static void endRound(Main main) {
        main.findViewById(R.id.btn_start).performClick();
        main.itemViews.get(0).setTag(19);
        tap(main.itemViews.get(0));
        advance(3000);
        assertTrue(shown(main, R.id.result));
    }

    @Test
    public void backAndHomeLeadToTheMenuAndBackOnTheMenuLeaves() {
        Main main = main("nav@example.com");
        main.findViewById(R.id.btn_start).performClick();
        main.itemViews.get(0).setTag(5);
        tap(main.itemViews.get(0));
        // Back during a round returns to the menu and still saves the 10 points to prefs and to
        // the server. The menu is still shown 4000 ms later, so the round's timer and delays have
        // stopped.
        main.onBackPressed();
        assertTrue(shown(main, R.id.main));
        await(() -> main.getSharedPreferences("pref", 0).getInt("score", 0) == 10);
        assertEquals(10, server().players.get("nav@example.com").score);
        advance(4000);
        assertTrue("the round has stopped", shown(main, R.id.main));

        endRound(main);
        // From the result screen, both back and btn_home lead to the menu without finishing; only
        // back on the menu finishes Main.
        main.onBackPressed();
        assertTrue(shown(main, R.id.main));
        endRound(main);
        main.findViewById(R.id.btn_home).performClick();
        assertTrue(shown(main, R.id.main));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void signOpensTheIntroAndExitLeaves() {
        Main main = main("");
        // btn_sign starts WelcomeActivity and finishes Main; btn_exit only finishes it.
        main.findViewById(R.id.btn_sign).performClick();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        main = main("");
        main.findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }
}
