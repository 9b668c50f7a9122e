/*
 * Single-method callback that receives a path string on a breadcrumb click.
 */
package com.brinolia.isccore.custominterface;

public interface BredcumbListner {

    void onBreadcumbClick(String path);
}
