/*
 * Draws a LinearLayout of plain View dots and highlights one of them. Each constructor reads the
 * XML attributes into an IndicatorConfig and passes it to configure, which fixes dot size,
 * spacing, backgrounds, orientation, gravity and four animators. updateCount builds or trims the
 * dots and styles them all at once with zero-length animators. selectItem moves the highlight from
 * currentPosition to a new dot with the full-length animators. Subclasses drive these two calls
 * and share currentPosition with them.
 */
package com.quanerio.OnlyFruits;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public class IndicatorBase extends LinearLayout {
    /**
     * Sizes in pixels; they hold -1 only until configure replaces them.
     */
    protected int indicatorMargin = -1;
    protected int indicatorWidth = -1;
    protected int indicatorHeight = -1;

    /**
     * There are four animators because one Animator drives one target at a time. The selectItem
     * pair animates normally, and the instant pair is set to zero duration for updateCount.
     */
    protected Animator unselectAnimator;
    protected Animator selectAnimator;
    protected Animator instantSelectAnimator;
    protected Animator instantUnselectAnimator;

    protected int selectedBackgroundRes;//选中设置背景
    protected int unselectedBackgroundRes;//未选中设置背景

    protected int currentPosition = -1;//-1表示未选中任何指示点

    public IndicatorBase(Context context) {
        super(context);
        initAttributes(context,null);
    }

    //读取XML属性文件
    private void initAttributes(Context context, AttributeSet attrs) {
        // Without attrs, configure gets the config just as IndicatorConfig builds it.
        IndicatorConfig config = new IndicatorConfig();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorBase);
            // A -1 default means "unset", which configure replaces.
            config.indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.IndicatorBase_dot_width, -1);
            config.indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.IndicatorBase_dot_height, -1);
            config.indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.IndicatorBase_dot_margin, -1);

            // The selected animator defaults to scale_with_alpha. An unselected value of 0 makes
            // createUnselectedAnimator play the selected one in reverse.
            config.selectedAnimatorRes = typedArray.getResourceId(R.styleable.IndicatorBase_dot_animator,R.animator.scale_with_alpha);//选择
            config.unselectedAnimatorRes = typedArray.getResourceId(R.styleable.IndicatorBase_dot_animator_unselected, 0);//未选择

            config.selectedBackgroundRes = typedArray.getResourceId(R.styleable.IndicatorBase_dot_background,R.drawable.white_radius);
            // When no unselected background is given, both states use the selected drawable.
            config.unselectedBackgroundRes = typedArray.getResourceId(R.styleable.IndicatorBase_dot_background_unselected, config.selectedBackgroundRes);
            config.orientation = typedArray.getInt(R.styleable.IndicatorBase_dot_orientation, -1);//水平或是垂直
            config.gravity = typedArray.getInt(R.styleable.IndicatorBase_dot_gravity, -1);

            typedArray.recycle();

        }
        configure(config);
        // The layout editor preview has no pager, so it draws three dots with index 1 selected.
        if (this.isInEditMode()) {
            this.updateCount(3,1);
        }
    }

    /**
     * Loads a new Animator on every call, which is how configure gets two independent copies.
     */
    protected Animator createSelectedAnimator(IndicatorConfig config) {
        return AnimatorInflater.loadAnimator(getContext(), config.selectedAnimatorRes);
    }

    /**
     * Must run before updateCount, selectItem or addDot, which read these sizes and animators. Any
     * negative size becomes radius: 5dp converted to pixels and rounded, so at density 3.0 it is
     * 15 + 0.5, truncated to 15.
     */
    public void configure(IndicatorConfig config){
        //dp-》像素
        int radius = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()) + 0.5f);
        this.indicatorWidth = config.indicatorWidth < 0 ? radius : config.indicatorWidth;//半径初始化
        this.indicatorHeight = config.indicatorHeight < 0 ? radius : config.indicatorHeight;
        this.indicatorMargin = config.indicatorMargin<0?radius:config.indicatorMargin;//间隔初始化

        this.selectAnimator = createSelectedAnimator(config);
        this.instantSelectAnimator = createSelectedAnimator(config);
        this.instantSelectAnimator.setDuration(0);
        this.unselectAnimator = createUnselectedAnimator(config);
        this.instantUnselectAnimator = createUnselectedAnimator(config);
        this.instantUnselectAnimator.setDuration(0);//创建动画
        //背景
        this.selectedBackgroundRes = config.selectedBackgroundRes == 0 ? R.drawable.white_radius : config.selectedBackgroundRes;
        this.unselectedBackgroundRes = config.unselectedBackgroundRes == 0 ? config.selectedBackgroundRes : config.unselectedBackgroundRes;
        // Any value other than VERTICAL, including the -1 default, gives a horizontal row.
        this.setOrientation(config.orientation == VERTICAL ? VERTICAL : HORIZONTAL);//设置布局的方向
        int gravity = config.gravity;
        // A negative gravity, the unset default, centres the dots.
        setGravity(gravity < 0 ? Gravity.CENTER : gravity);
    }

    /**
     * Re-selecting the current position returns early, so the animation does not replay. A
     * position with no child gives null from getChildAt: the old dot is still unselected and
     * currentPosition still takes the new value.
     */
    public void selectItem(int position) {
        if (currentPosition == position) {
            return;
        }
        //判断动画状态
        if (unselectAnimator.isRunning()) {
            // end then cancel makes a dot that is still mid-animation jump to its final state
            // before the animator is aimed at another dot.
            unselectAnimator.end();//结束动画执行
            unselectAnimator.cancel();
        }

        if (selectAnimator.isRunning()) {
            selectAnimator.end();//结束动画执行
            selectAnimator.cancel();
        }

        View currentIndicator;
        // -1 means no dot is selected yet, so there is nothing to unselect.
        if (currentPosition >= 0) {
            currentIndicator = getChildAt(currentPosition);
            if (currentIndicator != null) {
                currentIndicator.setBackgroundResource(unselectedBackgroundRes);
                unselectAnimator.setTarget(currentIndicator);//设置动画的输出点
                unselectAnimator.start();
            }
        }

        View selectedIndicator = getChildAt(position);
        if (selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(selectedBackgroundRes);
            selectAnimator.setTarget(selectedIndicator);
            selectAnimator.start();
        }

        currentPosition = position;
    }

    public IndicatorBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public IndicatorBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    /**
     * When there is no dedicated unselected animator, another copy of the selected one is loaded
     * and played backwards, so unselecting undoes the select effect.
     */
    protected Animator createUnselectedAnimator(IndicatorConfig config) {
        Animator unselectAnimator;
        if (config.unselectedAnimatorRes == 0) {
            unselectAnimator = AnimatorInflater.loadAnimator(getContext(), config.selectedAnimatorRes);
            unselectAnimator.setInterpolator(new ReverseInterpolator());//逆转插值器
        } else {
            unselectAnimator = AnimatorInflater.loadAnimator(getContext(), config.unselectedAnimatorRes);
        }
        return unselectAnimator;
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndicatorBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Sets the number of dots without animation. With 5 dots and count 3, removeViews(3, 2) drops
     * the last two; with 2 dots and count 4, two are added. A selectedPos outside 0..count-1
     * leaves every dot unselected but still becomes currentPosition.
     */
    public void updateCount(int count,int selectedPos){

        if (instantSelectAnimator.isRunning()) {
            instantSelectAnimator.end();
            instantSelectAnimator.cancel();
        }

        if (instantUnselectAnimator.isRunning()) {
            instantUnselectAnimator.end();
            instantUnselectAnimator.cancel();
        }

        final int childCount = getChildCount();
        if (count < childCount) {
            removeViews(count, childCount - count);//删除现在的数据小于视图上的数量的时，
        } else if (count > childCount) {
            int addCount = count - childCount;
            final int orientation = getOrientation();
            for (int i = 0; i < addCount; i++) {
                //添加指示点
                addDot(orientation);
            }
        }

        for (int i = 0; i < count; i++) {
            View indicator = getChildAt(i);//获取视图下指定的视图
            if (selectedPos == i) {
                indicator.setBackgroundResource(selectedBackgroundRes);

                instantSelectAnimator.setTarget(indicator);
                instantSelectAnimator.start();//即使动画执行的时间为零，也必须调用一次开始
                // end applies the final values at once, so each dot's look is fixed before the
                // loop points the same animator at the next dot.
                instantSelectAnimator.end();
            } else {
                indicator.setBackgroundResource(unselectedBackgroundRes);
                instantUnselectAnimator.setTarget(indicator);
                instantUnselectAnimator.start();
                instantUnselectAnimator.end();
            }
        }
        currentPosition = selectedPos;
    }

    /**
     * Margins go on both sides along the row, so neighbouring dots are two margins apart and the
     * ends have one. A margin of 15 px gives 30 px gaps.
     */
    protected void addDot(int orientation) {
        View dot = new View(getContext());
        LayoutParams params = generateDefaultLayoutParams();//生成用于浏览的默认布局参数。
        params.width = indicatorWidth;
        params.height = indicatorHeight;
        if (orientation == HORIZONTAL) {
            params.leftMargin = params.rightMargin = indicatorMargin;
        } else {
            params.topMargin = params.bottomMargin = indicatorMargin;
        }
        addView(dot, params);//将子视图添加到此视图中
    }
    /**
     * Maps progress t to 1 - t: 0 becomes 1, 0.25 becomes 0.75 and 1 becomes 0. The animation
     * therefore runs from its end values back to its start values.
     */
    protected class ReverseInterpolator implements Interpolator{

        @Override
        public float getInterpolation(float input) {
            return Math.abs(1.0f-input);
        }
    }

}
