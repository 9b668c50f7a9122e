package com.brinolia.isccore.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;

/**
 * The numbered question tabs above a test's ViewPager. A bar under the tabs follows the pager,
 * tapping a tab opens that question, and setFlags() colours the tabs of the questions marked for
 * review in App.flags (keyed by page index).
 * The fields are public because the test screens drive the strip from their own page listener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** The tabs of the strip shown last; cleared when that strip is detached. */
    public static LinearLayout tabsContainer;

    private final LinearLayout tabs;

    public ViewPager pager;
    public ViewPager.OnPageChangeListener delegatePageListener;
    public int currentPosition = 0;
    public float currentPositionOffset = 0f;

    private final PageListener pageListener = new PageListener();
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        tabPadding = (int) (16 * density);
        indicatorPaint.setColor(getResources().getColor(R.color.views_tab_indicator));
        tabs = new LinearLayout(context);
        tabsContainer = tabs;
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tabsContainer = tabs;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            tabsContainer = tabs;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabsContainer == tabs) {
            tabsContainer = null;
        }
    }

    /** One tab per page, titled by the adapter's page title or else the page number from 1. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        PagerAdapter adapter = pager.getAdapter();
        pager.addOnPageChangeListener(pageListener);
        tabs.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title != null ? title : String.valueOf(i + 1));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColor(R.color.views_tab_text));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager.getCurrentItem();
        applyFlags(tabs);
        invalidate();
    }

    /** Gives each tab the flagged colour when App.flags marks its question, else none. */
    public static void setFlags() {
        if (tabsContainer == null) {
            return;
        }
        applyFlags(tabsContainer);
    }

    private static void applyFlags(LinearLayout container) {
        int flagged = container.getResources().getColor(R.color.views_tab_flagged);
        for (int i = 0; i < container.getChildCount(); i++) {
            Boolean flag = App.flags.get(i);
            container.getChildAt(i).setBackgroundColor(flag != null && flag ? flagged : 0);
        }
    }

    /** Scrolls so that the tab at position, moved on by offset pixels, sits in the middle. */
    public void scrollToChild(int position, int offset) {
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabs.getChildAt(currentPosition + 1);
        if (next != null && currentPositionOffset > 0f) {
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    /** Keeps the bar and the scroll position with the pager. */
    public class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabs.getChildAt(position);
            if (tab != null) {
                scrollToChild(position, (int) (tab.getWidth() * positionOffset));
            }
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            invalidate();
        }
    }
}
