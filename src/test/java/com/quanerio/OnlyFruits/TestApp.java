/*
 * Helpers shared by the Robolectric tests: one GameServer per test process, Main built with a
 * chosen saved email, and ways to run the main looper, either by Robolectric's clock or while
 * waiting in real time for server answers. server() must run before ApiClient loads, because
 * BASE_URL reads game.server only once.
 */
package com.quanerio.OnlyFruits;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import gameserver.GameServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the game-server stand-in, and Main started as a user starts it. */
final class TestApp {
    /**
     * Created lazily and kept for every later test in the same process.
     */
    private static GameServer server;

    private TestApp() {
    }

    /** The game-server stand-in on a free port, which the app's game.server setting points at. */
    static synchronized GameServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port, and url() then reports the one in use.
                server = new GameServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("game.server", server.url());
        }
        return server;
    }

    /** Main on screen, for a player who saved this email before ("" for none). */
    static Main main(String email) {
        // Called first, so that game.server is set before Main can reach ApiClient.
        server();
        // commit writes synchronously, so the email is in place when Main is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putString("email", email).commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: the server's answers arrive on it. */
    static void await(BooleanSupplier condition) {
        // Uses real time, not looper time, because server answers come from network threads; each
        // idle delivers what they have posted. The test fails after 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    /** Runs the main looper for half a second: time for an answer that changes nothing to arrive. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    static void tap(View view) {
        // Only ACTION_DOWN at (1, 1) is sent, with no ACTION_UP, so whatever reacts to the tap
        // must act on the down event.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }
}
