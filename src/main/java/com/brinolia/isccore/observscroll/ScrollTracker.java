/*
 * Keeps the drag flags and the last known offset for one view. Its owner must feed it every touch
 * through onTouch and each new offset through onScrolled. A down records the offset, and the
 * matching up or cancel compares it with the latest one to pick the ScrollState. Each method does
 * nothing but update its state while no callbacks are set.
 */
package com.brinolia.isccore.observscroll;

import android.view.MotionEvent;

/**
 * Turns the touches and scroll offsets of one view into ObservableScrollViewCallbacks calls.
 * Shared by ObservableRecyclerView and ObservableExpandableListView.
 */
final class ScrollTracker {

    private ObservableScrollViewCallbacks callbacks;
    private boolean dragging;
    private boolean firstScroll;
    private int scrollY;
    /**
     * The offset when the current touch began; the next up or cancel compares against it.
     */
    private int downScrollY;

    void setCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    void onTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                firstScroll = true;
                downScrollY = scrollY;
                if (callbacks != null) {
                    callbacks.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                firstScroll = false;
                if (callbacks != null) {
                    // Example: down at offset 100, last offset 250 gives UP; 40 gives DOWN; 100
                    // gives STOP.
                    ScrollState state = scrollY > downScrollY ? ScrollState.UP
                            : scrollY < downScrollY ? ScrollState.DOWN : ScrollState.STOP;
                    callbacks.onUpOrCancelMotionEvent(state);
                }
                break;
            default:
                break;
        }
    }

    void onScrolled(int newScrollY) {
        scrollY = newScrollY;
        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        // Cleared after the first report, so only the first scroll after a down carries
        // firstScroll true.
        firstScroll = false;
    }
}
