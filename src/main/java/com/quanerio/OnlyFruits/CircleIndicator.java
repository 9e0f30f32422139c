/*
 * Keeps a row of indicator dots in step with a ViewPager. setViewPager rebuilds the dots for the
 * pager's adapter and then hooks up two things: a page listener that moves the highlight through
 * selectItem, and a data-set observer that rebuilds the dots when the adapter's item count
 * changes. Both paths end in IndicatorBase, whose currentPosition records which dot is
 * highlighted.
 */
package com.quanerio.OnlyFruits;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CircleIndicator extends IndicatorBase {

    /**
     * The pager the dots mirror. It stays null until setViewPager runs, so the observer checks it
     * before use.
     */
    private ViewPager viewPager;
    private DataSetObserver dataSetObserver;
    /**
     * Only page selection is handled; scroll progress is ignored, so the highlight jumps once a
     * page becomes selected instead of following the finger.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        @Override
        public void onPageSelected(int position) {
            // An adapter with no items has no dots, so a selection at that point is not passed on.
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                selectItem(position);
            }
        }
    };

    /**
     * Creates the observer that refreshes the indicator when the PagerAdapter's data changes.
     * setViewPager registers it with the pager's adapter.
     */
    private void initDataSetObserver() {
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (viewPager == null) {
                    return;
                }
                final int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;

                // Equal counts mean the dots already match the data, so a content change that
                // keeps the size leaves them untouched.
                final int childCount = getChildCount();
                if (count == childCount) {
                    return;
                }
                if (currentPosition < count) {
                    currentPosition = viewPager.getCurrentItem();
                } else {
                    currentPosition = -1;
                }
                // updateCount adds or removes dots to match the new count and rewrites
                // currentPosition with the pager's item. For example, 3 dots and 5 items adds two
                // dots and highlights the shown page.
                refreshIndicator();//refresh indicator
            }
        };
    }
    public CircleIndicator(Context context) {
        super(context);
        initDataSetObserver();
    }
    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDataSetObserver();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDataSetObserver();
    }

    /**
     * Needs a non-null viewPager; both callers check for it first. A missing adapter counts as
     * zero items, which removes every dot.
     */
    private void refreshIndicator() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final int count = adapter != null ? adapter.getCount() : 0;
        final int currentItem = viewPager.getCurrentItem();

        updateCount(count, currentItem);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDataSetObserver();
    }

    /**
     * A null pager, or a pager without an adapter, is stored but leaves the dots as they are.
     * The pager bound before no longer moves them.
     */
    public void setViewPager(@Nullable ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            currentPosition = -1;
            refreshIndicator();
            // Removing first stops a repeated call with the same pager from adding the listener
            // twice.
            this.viewPager.removeOnPageChangeListener(pageListener);
            this.viewPager.addOnPageChangeListener(pageListener);
            // Sends the current page through the listener's guard. updateCount has already set
            // currentPosition to that page, so selectItem returns at once.
            pageListener.onPageSelected(this.viewPager.getCurrentItem());
            // The adapter refuses an observer twice, as well as the removal of one it never had.
            try {
                this.viewPager.getAdapter().unregisterDataSetObserver(dataSetObserver);
            } catch (IllegalStateException notRegistered) {
            }
            this.viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
        }
    }
}
