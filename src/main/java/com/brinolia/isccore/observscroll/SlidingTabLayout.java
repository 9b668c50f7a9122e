/*
 * Builds one tab view per page of a ViewPager inside a horizontal LinearLayout, the TabStrip. A
 * page-change listener keeps the strip's bar position and the scroll in step with the pager. Taps
 * on a tab set the pager's current item. The tab layout and even-width settings are read only when
 * setViewPager builds the tabs, so they must be set before it. Tabs are built once per
 * setViewPager call, so later changes to the adapter's pages do not show up until it is called
 * again.
 */
package com.brinolia.isccore.observscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * opens its page; a coloured bar under the tabs follows the pager as it is swiped.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    /**
     * 0 means no custom layout: each tab is then a plain centred TextView.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower than the view, which
        // the even-width layout needs.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Each tab is inflated from layoutResId; its title goes into the TextView textViewId. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /** The bar colour for each position, repeated when there are more tabs than colours. */
    public void setSelectedIndicatorColors(int... colors) {
        // Read on every draw; an empty array draws no bar.
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    /** When true, the tabs share the whole width equally. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Old tabs are removed first, so calling this again rebuilds the row. Passing null leaves
        // no tabs.
        tabStrip.removeAllViews();
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 as the next page comes in. The scroll moves that
                // fraction of the current tab's width, so the row slides smoothly between tabs.
                tabStrip.onPageScrolled(position, positionOffset);
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    scrollToTab(position, (int) (tab.getWidth() * positionOffset));
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Snaps the bar and scroll to the chosen tab and marks only that tab as selected.
                tabStrip.onPageScrolled(position, 0f);
                scrollToTab(position, 0);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    tabStrip.getChildAt(i).setSelected(i == position);
                }
            }
        });
        populateTabs();
    }

    private void populateTabs() {
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter no tabs are made; the listener stays attached.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // If textViewId is not in the layout, titleView is null and the tab is added
                // without a title.
                titleView = tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                // 12 dp of padding on every side, converted to pixels.
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                titleView.setPadding(padding, padding, padding, padding);
                tabView = titleView;
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
            }
            if (distributeEvenly) {
                // Zero width with weight 1 makes every tab the same share of the strip, whatever
                // its title length.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
                tabView.setLayoutParams(lp);
            }
            final int position = i;
            tabView.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabView.setSelected(i == viewPager.getCurrentItem());
            tabStrip.addView(tabView);
        }
        // Places the bar under the current page before any scroll event arrives.
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
    }

    private void scrollToTab(int position, int offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the view. Example: left 300, tab width 100, view width 400 gives
            // 300 - 150 = 150. HorizontalScrollView clamps the value to its scroll range, so end
            // tabs stop at the edges.
            scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /** Holds the tabs and draws the bar under the selected one. */
    private static class TabStrip extends LinearLayout {

        private final Paint paint = new Paint();
        private final int barHeight;
        /**
         * Used until setSelectedIndicatorColors replaces it.
         */
        int[] colors = {0xFF33B5E5};
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, and without this the bar would never be drawn.
            setWillNotDraw(false);
            // 3 dp in pixels.
            barHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
        }

        void onPageScrolled(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null || colors.length == 0) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            // The bar's edges slide toward the next tab by the offset. Tab 0..100 and next tab
            // 100..250 at offset 0.5 give a bar from 50 to 175.
            if (next != null && offset > 0f) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            // The colour is chosen by position modulo the number of colours: with 3 colours,
            // position 4 uses colors[1].
            paint.setColor(colors[position % colors.length]);
            canvas.drawRect(left, getHeight() - barHeight, right, getHeight(), paint);
        }
    }
}
