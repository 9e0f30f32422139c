/*
 * Robolectric tests of MainActivity's splash. ContentFragment sits in container1, and nothing is
 * started before three seconds. Then WelcomeActivity opens on the first launch and Main on later
 * ones, with the choice kept in the pref file under startFirTime.
 */
package com.quanerio.OnlyFruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash, the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs one splash to its end: 2900 ms starts nothing, and 200 ms more, 3100 in total, finishes
     * the activity and returns the intent it started.
     */
    private Intent splash() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container1) instanceof ContentFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensTheIntroThenLaterLaunchesOpenTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(WelcomeActivity.class.getName(), splash().getComponent().getClassName());
        // Preferences outlive the activity within a test, so the second splash sees NOFIR and
        // opens Main.
        assertEquals("NOFIR", context.getSharedPreferences("pref", 0).getString("startFirTime", null));
        assertEquals(Main.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void aSplashLeftWithinThreeSecondsOpensNothing() {
        // Destroyed before three seconds, the splash must start nothing, even after 3100 ms.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
