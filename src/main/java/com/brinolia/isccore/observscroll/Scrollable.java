package com.brinolia.isccore.observscroll;

/**
 * A scrolling view that reports its scrolling to ObservableScrollViewCallbacks.
 */
public interface Scrollable {

    void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);
}
