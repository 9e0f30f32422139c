/*
 * Robolectric tests of WelcomeActivity's intro pager and of the dot indicators it uses. They cover
 * stepping and skipping to Main, dots rebuilt when the count or the adapter's data changes, sizes
 * and orientation taken from XML attributes, rebinding to another pager or to none, and an
 * IndicatorBase under SnackbarBehavior sliding up by the Snackbar's height. A dot counts as marked
 * only at alpha exactly 1, so checks after a selection first advance the looper until the
 * animation ends.
 */
package com.quanerio.OnlyFruits;

import static com.quanerio.OnlyFruits.TestApp.advance;
import static com.quanerio.OnlyFruits.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro, its dot indicator and the indicator's Snackbar behaviour. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /** The page that the indicator marks: the only dot at full alpha. */
    private static int marked(IndicatorBase indicator) {
        // -1 means no dot is at full alpha; the assert inside the loop fails if a second one is
        // found.
        int marked = -1;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            if (indicator.getChildAt(i).getAlpha() == 1f) {
                assertEquals("one marked dot", -1, marked);
                marked = i;
            }
        }
        return marked;
    }

    private static String next(WelcomeActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nextWalksThePagesToFinishAndSkipLeavesAtOnce() {
        // The intro has four pages, and dot 0 is marked before any click.
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Button next = activity.findViewById(R.id.btn_next);
        CircleIndicator indicator = activity.findViewById(R.id.indicator);
        assertEquals(4, indicator.getChildCount());
        assertEquals(0, marked(indicator));
        for (int page = 1; page < 4; page++) {
            next.performClick();
            // idle lets the page change and the dot animations finish before the checks.
            idle();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, marked(indicator));
        }
        // On the last page the button reads Finish; a click starts Main and finishes the intro.
        assertEquals("Finish", next.getText().toString());
        next.performClick();
        assertEquals(Main.class.getName(), next(activity));
        assertTrue(activity.isFinishing());

        activity = Robolectric.setupActivity(WelcomeActivity.class);
        pager = activity.findViewById(R.id.viewPager);
        next = activity.findViewById(R.id.btn_next);
        // Moving the pager directly, as a swipe would, relabels the button: Finish on page 3, then
        // Next again on page 1.
        pager.setCurrentItem(3, false);
        assertEquals("a swipe to the last page", "Finish", next.getText().toString());
        pager.setCurrentItem(1, false);
        assertEquals("Next", next.getText().toString());
        // Skip starts Main from a page that is not the last.
        activity.findViewById(R.id.btn_skip).performClick();
        assertEquals(Main.class.getName(), next(activity));
    }

    @Test
    public void dotsFollowTheCountAndAnOutOfRangePositionMarksNone() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        CircleIndicator indicator = new CircleIndicator(activity);
        // updateCount(5, 2) builds five dots with the third one marked, laid out horizontally,
        // each 5 dp wide when no size is set.
        indicator.updateCount(5, 2);
        assertEquals(5, indicator.getChildCount());
        assertEquals(2, marked(indicator));
        assertEquals(LinearLayout.HORIZONTAL, indicator.getOrientation());
        // dp are converted to px at the display density and rounded, for example 5 px at density
        // 1.
        int fiveDp = Math.round(5 * activity.getResources().getDisplayMetrics().density);
        assertEquals(fiveDp, indicator.getChildAt(0).getLayoutParams().width);
        // Position 7 lies outside 0..2, so no dot is marked; selectItem(1) then marks dot 1 once
        // 500 ms of animation have run.
        indicator.updateCount(3, 7);
        assertEquals(3, indicator.getChildCount());
        assertEquals(-1, marked(indicator));
        indicator.selectItem(1);
        advance(500);
        assertEquals(1, marked(indicator));
    }

    @Test
    public void xmlAttributesSetTheDots() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        // Sizes given in px pass through unchanged, which keeps the expected numbers exact: 12 by
        // 6, with a margin of 3.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dot_width, "12px")
                .addAttribute(R.attr.dot_height, "6px")
                .addAttribute(R.attr.dot_margin, "3px")
                .addAttribute(R.attr.dot_orientation, "vertical")
                .addAttribute(R.attr.dot_gravity, "top")
                .build();
        CircleIndicator indicator = new CircleIndicator(activity, attrs);
        indicator.updateCount(2, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getChildAt(1).getLayoutParams();
        assertEquals(12, params.width);
        assertEquals(6, params.height);
        // With vertical orientation the margin goes on the top of each dot, not on the left.
        assertEquals(3, params.topMargin);
        assertEquals(0, params.leftMargin);
        assertEquals(LinearLayout.VERTICAL, indicator.getOrientation());
        // Only the vertical part of the gravity is compared, since other gravity bits may also be
        // set.
        assertEquals(Gravity.TOP, indicator.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
    }

    @Test
    public void dotsFollowTheAdaptersData() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        // A one-element array, so that the anonymous adapter can read a count the test changes
        // later.
        final int[] count = {2};
        // Six layouts, so that every position up to the later count of 6 has a page to inflate.
        int[] pages = {R.layout.slider1, R.layout.slider2, R.layout.slider3, R.layout.slider4, R.layout.slider1, R.layout.slider2};
        PagerAdapter adapter = new SliderPagerAdapter(pages, activity) {
            @Override
            public int getCount() {
                return count[0];
            }
        };
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setAdapter(adapter);
        CircleIndicator indicator = activity.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // After binding the same pager twice there are still 2 dots, not 4.
        indicator.setViewPager(pager);
        assertEquals(2, indicator.getChildCount());
        count[0] = 6;
        // notifyDataSetChanged alone, with no new setViewPager call, brings the dots to 6 and
        // marks the current page, 0.
        adapter.notifyDataSetChanged();
        assertEquals(6, indicator.getChildCount());
        assertEquals(0, marked(indicator));
    }

    @Test
    public void aPagerBoundInsteadOrNoneLeavesTheOldPagerOff() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        CircleIndicator indicator = activity.findViewById(R.id.indicator);
        ViewPager other = new ViewPager(activity);
        other.setAdapter(new SliderPagerAdapter(new int[] {R.layout.slider1, R.layout.slider2}, activity));
        // Binding other replaces the layout's pager: the dots follow other's two pages, and moving
        // the old pager changes nothing.
        indicator.setViewPager(other);
        assertEquals(2, indicator.getChildCount());
        pager.setCurrentItem(1, false);
        advance(500);
        assertEquals("the old pager moves no dot", 0, marked(indicator));
        // Binding null also leaves the old pager detached, so moving it still leaves page 0
        // marked.
        indicator.setViewPager(null);
        pager.setCurrentItem(2, false);
        advance(500);
        assertEquals(0, marked(indicator));
    }

    @Test
    public void anIndicatorMovesAboveASnackbarAndBack() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        IndicatorBase indicator = new IndicatorBase(activity);
        // A 40 px indicator anchored to the bottom, with SnackbarBehavior, inside a
        // CoordinatorLayout, the only kind of parent in which a Behavior applies.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40);
        params.gravity = Gravity.BOTTOM;
        params.setBehavior(new SnackbarBehavior());
        coordinator.addView(indicator, params);
        activity.setContentView(coordinator);
        // idle gives the coordinator a layout pass before the Snackbar appears.
        idle();
        Snackbar snackbar = Snackbar.make(coordinator, "Saved", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
        // After the show animation the indicator must be translated up by exactly the Snackbar's
        // height, to within half a pixel; after dismissal it must return to 0.
        advance(1000);
        assertTrue(snackbar.getView().getHeight() > 0);
        assertEquals(-snackbar.getView().getHeight(), indicator.getTranslationY(), 0.5f);
        snackbar.dismiss();
        advance(1000);
        assertEquals(0f, indicator.getTranslationY(), 0.5f);
    }
}
