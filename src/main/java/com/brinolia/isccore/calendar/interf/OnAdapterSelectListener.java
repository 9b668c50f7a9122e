/*
 * Callback pair for updating and cancelling a selection state.
 */
package com.brinolia.isccore.calendar.interf;

public interface OnAdapterSelectListener {

    void updateSelectState();


    void cancelSelectState();
}
