package com.quanerio.OnlyFruits;

/**
 * The attributes that IndicatorBase reads by index: 0 selected animator, 1 unselected animator,
 * 2 selected background, 3 unselected background, 4 gravity, 5 height, 6 margin,
 * 7 orientation, 8 width (declare-styleable IndicatorBase in res/values/attrs.xml).
 */
final class IndicatorStyleables {
    static final int[] attrs = R.styleable.IndicatorBase;

    private IndicatorStyleables() {
    }
}
