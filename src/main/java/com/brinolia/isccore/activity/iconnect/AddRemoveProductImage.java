package com.brinolia.isccore.activity.iconnect;

/**
 * Told by the answer-sheet photo grid when the student taps to add a photo at a position or to
 * remove the photo with the given name.
 */
public interface AddRemoveProductImage {
    void onAddImage(int pos);

    void onRemoveImage(int pos, String name);
}
