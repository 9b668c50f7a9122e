package com.brinolia.isccore.observscroll;

/**
 * Told by an observable scrolling view where its content is and when a touch starts and ends.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * scrollY is the content's offset from its top in pixels. firstScroll is true for the first
     * report after a finger went down, dragging while the finger is still down.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
