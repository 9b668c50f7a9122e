/*
 * Completion callback, overloaded with and without a file name argument.
 */
package com.brinolia.isccore.custominterface;

public interface OnTaskCompleted {

    public void onCompleted();

    public void onCompleted(String fileName);
}
