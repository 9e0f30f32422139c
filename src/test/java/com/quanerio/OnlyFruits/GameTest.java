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

/** Jobs 5 to 9: the round, its taps, its timer, pause, sound and the way back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static String text(Main main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean shown(Main main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startAsksForAnEmailFirstThenStartsTheRound() {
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
        for (ImageView item : main.itemViews) {
            assertNotNull(item.getDrawable());
            assertTrue((Integer) item.getTag() >= 0 && (Integer) item.getTag() <= 19);
        }
        float y = main.itemViews.get(0).getY();
        advance(100);
        assertTrue("items rise", main.itemViews.get(0).getY() < y);
        assertNotNull(((ImageView) main.findViewById(R.id.cloud)).getDrawable());
    }
}
