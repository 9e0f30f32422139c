/*
 * A plain holder with public fields and no logic: the caller sets what it needs and passes the
 * object to IndicatorBase.configure. An unselectedAnimatorRes of 0 is never a valid Android
 * resource id.
 */
package com.quanerio.OnlyFruits;

/**
 * The values that IndicatorBase.configure applies. The defaults are those that initAttributes
 * gives an unset XML attribute: -1 for sizes, orientation and gravity, which configure replaces.
 */
public class IndicatorConfig {
    public int indicatorWidth = -1;
    public int indicatorHeight = -1;
    public int indicatorMargin = -1;
    public int selectedAnimatorRes = R.animator.scale_with_alpha;
    public int unselectedAnimatorRes = 0;
    public int selectedBackgroundRes = R.drawable.white_radius;
    public int unselectedBackgroundRes = R.drawable.white_radius;
    public int orientation = -1;
    public int gravity = -1;
}
