/*
 * Places ViewPager pages by their actual on-screen position, measured from the pager's scroll
 * offset, rather than by the position argument. The centered page keeps full size, and its
 * neighbours shrink and are pulled toward the center.
 */
package com.brinolia.isccore.utils;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Scales and shifts pages by their distance from the center of the ViewPager.
 */
@SuppressWarnings("FieldCanBeLocal")
public class CustPagerTransformer implements ViewPager.PageTransformer{

    private int maxTranslateOffsetX;
    private ViewPager viewPager;

    public CustPagerTransformer(Context context) {
        // 180 dp in pixels, rounded to nearest: at density 2.0 this is 360 px.
        this.maxTranslateOffsetX = dp2px(context, 180);
    }

    @Override
    public void transformPage(View view, float position) {

        if (viewPager == null) {
            // The parent is fetched on the first call and cached, so the page views must be direct
            // children of the ViewPager.
            viewPager = (ViewPager) view.getParent();
        }

        int leftInScreen = view.getLeft() - viewPager.getScrollX();
        int centerXInViewPager = leftInScreen + view.getMeasuredWidth() / 2;
        int offsetX = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
        // Example: a pager 1000 px wide with a page centered 500 px right of its middle gives
        // offsetRate 0.19, scale 0.81 and, at 360 px maximum, translationX of about -68 px, a
        // shift toward the center.
        float offsetRate = (float) offsetX * 0.38f / viewPager.getMeasuredWidth();
        float scaleFactor = 1 - Math.abs(offsetRate);
        if (scaleFactor > 0) {
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }
    }

    private int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);

    }
}
