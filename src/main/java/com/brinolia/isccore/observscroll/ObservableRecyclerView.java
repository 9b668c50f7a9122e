/*
 * Reports the list's vertical scroll offset to a ScrollTracker after every scroll and sends it
 * every touch. When an interception view group is set, it also watches drag direction and lets
 * that group take over once the list reaches its end in that direction.
 */
package com.brinolia.isccore.observscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An AndroidX RecyclerView that reports its vertical scroll offset and touches to
 * ObservableScrollViewCallbacks.
 */
public class ObservableRecyclerView extends RecyclerView implements Scrollable {

    private final ScrollTracker tracker = new ScrollTracker();
    private ViewGroup touchInterceptionViewGroup;
    /**
     * Y of the previous touch event. It is only updated while an interception view group is set.
     */
    private float lastTouchY;

    public ObservableRecyclerView(Context context) {
        super(context);
        init();
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The offset comes from RecyclerView's own computeVerticalScrollOffset (worked out
                // by the layout manager), not from adding up dy.
                tracker.onScrolled(computeVerticalScrollOffset());
            }
        });
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        tracker.setCallbacks(callbacks);
    }

    /**
     * Once the list cannot scroll further in the finger's direction, viewGroup is allowed to
     * intercept the rest of the drag (e.g. to move a header).
     */
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptionViewGroup = viewGroup;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tracker.onTouch(ev);
        if (touchInterceptionViewGroup != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dy = ev.getY() - lastTouchY;
                // A positive dy means the finger moves down and the content heads toward the top,
                // so the check is whether the list can still scroll up (-1). When it cannot, the
                // group and its parents are allowed to intercept again.
                if (dy != 0 && !canScrollVertically(dy > 0 ? -1 : 1)) {
                    touchInterceptionViewGroup.requestDisallowInterceptTouchEvent(false);
                }
            }
            // Recorded for every action, including down, so the first move of a drag is measured
            // from the point where the finger landed.
            lastTouchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
