/*
 * Two no-argument callbacks, one for the right drawer and one for the left.
 */
package com.brinolia.isccore.custominterface;

public interface FilterArrayListListener {

     void onRightDrawerItemSelected();

     void onLeftDrawerItemSelected();
}
