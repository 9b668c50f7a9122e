/*
 * Two no-argument callbacks: onInsertRecorComplite and onGetRecorComplite.
 */
package com.brinolia.isccore.custominterface;

public interface OnTaskCompletedDashboard {

    public void onInsertRecorComplite();
    public void onGetRecorComplite();
}
