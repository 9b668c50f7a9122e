/*
 * Adapts the library's scroll view to this package's callback interface. Each callback given here
 * is wrapped in one of the library's callbacks that forwards every report unchanged. The only
 * exception is the scroll state, which is turned into this package's enum.
 */
package com.brinolia.isccore.observscroll;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's ObservableScrollView, taking this package's ObservableScrollViewCallbacks (the
 * screens implement those) and passing the library's reports on to them.
 */
public class ObservableScrollView extends com.github.ksoichiro.android.observablescrollview.ObservableScrollView
        implements Scrollable {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setScrollViewCallbacks(final ObservableScrollViewCallbacks callbacks) {
        // Passing null clears the library's callbacks instead of wrapping null, so no wrapper is
        // left calling a missing target.
        if (callbacks == null) {
            super.setScrollViewCallbacks(null);
            return;
        }
        super.setScrollViewCallbacks(new com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                callbacks.onScrollChanged(scrollY, firstScroll, dragging);
            }

            @Override
            public void onDownMotionEvent() {
                callbacks.onDownMotionEvent();
            }

            @Override
            public void onUpOrCancelMotionEvent(com.github.ksoichiro.android.observablescrollview.ScrollState scrollState) {
                // The state is matched by constant name. valueOf throws IllegalArgumentException
                // for a name this package's ScrollState lacks. A null state stays null.
                callbacks.onUpOrCancelMotionEvent(scrollState == null ? null : ScrollState.valueOf(scrollState.name()));
            }
        });
    }
}
