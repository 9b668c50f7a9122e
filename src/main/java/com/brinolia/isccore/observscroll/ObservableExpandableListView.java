/*
 * Follows the list's scroll position in pixels, which ExpandableListView does not report directly.
 * An internal scroll listener remembers each row's height by flat position and adds up the rows
 * above the first visible one. It feeds the total to a ScrollTracker, which also sees every touch.
 * A listener the app sets is kept apart and called first, so that setting one never removes the
 * tracking.
 */
package com.brinolia.isccore.observscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that reports its scroll offset in pixels and its touches to
 * ObservableScrollViewCallbacks. The offset adds up the heights (and dividers) of the rows above
 * the first visible one, as they were last seen. A listener set with setOnScrollListener still gets every
 * scroll event.
 */
public class ObservableExpandableListView extends ExpandableListView implements Scrollable {

    private final ScrollTracker tracker = new ScrollTracker();
    /**
     * Flat list position (group and child rows counted together) mapped to the height that row had
     * when last visible. Entries are never cleared, so a row that changes height while off screen
     * keeps its old value.
     */
    private final SparseIntArray rowHeights = new SparseIntArray();
    private OnScrollListener appScrollListener;

    public ObservableExpandableListView(Context context) {
        super(context);
        init();
    }

    public ObservableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Registered on super because this class's own setOnScrollListener only stores the app's
        // listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (appScrollListener != null) {
                    appScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (appScrollListener != null) {
                    appScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                reportScroll(firstVisibleItem);
            }
        });
    }

    private void reportScroll(int firstVisibleItem) {
        View first = getChildAt(0);
        // With no child views (an empty list, or one not laid out yet) there is no position to
        // report.
        if (first == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            rowHeights.put(firstVisibleItem + i, getChildAt(i).getHeight());
        }
        // Starts from how far the first visible row is pushed above the top padding. If that row's
        // top is at -30 with padding 0, this begins at 30.
        int scrollY = getPaddingTop() - first.getTop();
        for (int position = 0; position < firstVisibleItem; position++) {
            // A row never measured is taken to be as tall as the current first row. Example: first
            // visible 2, rows 0 and 1 seen at 100 px each, divider 2 and top -30: 30 + 102 + 102 =
            // 234.
            scrollY += rowHeights.get(position, first.getHeight()) + getDividerHeight();
        }
        tracker.onScrolled(scrollY);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        appScrollListener = l;
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        tracker.setCallbacks(callbacks);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker sees the touch before the list handles it. A down is therefore recorded
        // before any scroll the same gesture causes.
        tracker.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }
}
