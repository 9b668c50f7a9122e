package com.brinolia.isccore.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers of the calendar screen.
 */
public class Utils {

    public static int dpi2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Slides the list so that its top sits y pixels below the top of the coordinator layout
     * (over the calendar above it), animated over duration ms.
     */
    public static void scrollTo(final CoordinatorLayout parent, final RecyclerView child, int y, int duration) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(params.topMargin, y);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            params.topMargin = (int) animation.getAnimatedValue();
            child.setLayoutParams(params);
            parent.dispatchDependentViewsChanged(child);
        });
        animator.start();
    }
}
