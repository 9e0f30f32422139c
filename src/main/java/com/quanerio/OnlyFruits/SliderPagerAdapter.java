/*
 * Feeds a ViewPager one page per entry of layouts. instantiateItem inflates the page, adds it to
 * the container and returns the view itself as the page key, and destroyItem removes that same
 * view. Because the key is the view, isViewFromObject is a plain identity check. position must
 * stay below layouts.length.
 */
package com.quanerio.OnlyFruits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * One intro page per layout id, inflated when the pager asks for it and removed again after.
 */
public class SliderPagerAdapter extends PagerAdapter {
    private final int[] layouts;
    private final LayoutInflater inflater;

    public SliderPagerAdapter(int[] layouts, Context context) {
        this.layouts = layouts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // false here because the next line adds the page; attaching it in inflate as well would
        // add it twice.
        View page = inflater.inflate(layouts[position], container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
