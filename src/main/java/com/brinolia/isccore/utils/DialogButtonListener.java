/*
 * Callbacks for a dialog's positive and negative buttons.
 */
package com.brinolia.isccore.utils;

public interface DialogButtonListener {
    public void onPositiveButtonClicked();
    public void onNegativButtonClicked();
}
