package com.brinolia.isccore.activity.mcq;

/**
 * Declares a single callback, onPageVisible, which receives an int page position.
 */
public interface PagerListner {
    public void  onPageVisible(int pos);
}
