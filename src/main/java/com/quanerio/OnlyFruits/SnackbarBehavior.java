/*
 * A CoordinatorLayout behavior that lifts an IndicatorBase above Snackbars. layoutDependsOn makes
 * every SnackbarLayout a dependency. Each move of one calls adjustForSnackbar, which works out the
 * offset again from all overlapping Snackbars, and the removal of one resets the offset.
 */
package com.quanerio.OnlyFruits;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class SnackbarBehavior extends CoordinatorLayout.Behavior {

    public SnackbarBehavior() {
    }

    public boolean isSnackbarLayout(@NonNull View view) {
        return view instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent,
                                   @NonNull View child, @NonNull View dependency) {
        // The child must be an IndicatorBase; any other view makes this cast throw
        // ClassCastException.
        IndicatorBase indicator=(IndicatorBase)child;//强制转换类型
        return isSnackbarLayout(dependency);//返回这个视图是否依赖于另一个视图（Snackbar）
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent,
                                          @NonNull View child, @NonNull View dependency) {
        return adjustForSnackbar(parent, (IndicatorBase) child);
    }

    // A dismissed Snackbar is removed before its last move reaches onDependentViewChanged.
    @Override
    public void onDependentViewRemoved(@NonNull CoordinatorLayout parent,
                                       @NonNull View child, @NonNull View dependency) {
        child.setTranslationY(0);
    }

    /**
     * CoordinatorLayout calls this constructor when the behavior is named in a layout_behavior
     * attribute.
     */
    public SnackbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the most negative (translationY - height) over the overlapping Snackbars. Starting
     * from 0 means the indicator is never pushed down. A 144 px Snackbar at translationY 48,
     * partway through sliding in, gives -96; fully shown at 0, it gives -144. Returning true tells
     * CoordinatorLayout the child moved.
     */
    public boolean adjustForSnackbar(@NonNull CoordinatorLayout parent, @NonNull IndicatorBase child) {
        final List<View> dependencies;
            dependencies = parent.getDependencies(child);//getDependencies返回它依赖的视图。
        final int dependencyCount = dependencies.size();//依赖视图个数
        float translationY = 0;

        for (int i = 0; i < dependencyCount; i++) {
            final View dependency = dependencies.get(i);
            if (dependency instanceof Snackbar.SnackbarLayout
                    && parent.doViewsOverlap(child, dependency)) {
//检查两个视图是不是重叠（似乎进行平面投影）
                // If the anchor is an SnackbarLayout which is set at the bottom of
                // the parent, shift the indicator up so that it doesn't collide with
                // the Snackbar.
                translationY = Math.min(translationY, dependency.getTranslationY()
                        - dependency.getHeight());
            }
        }
            child.setTranslationY(translationY);
            return true;

    }
}
