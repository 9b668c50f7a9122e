/*
 * Callback receiving an HTTP result string with its Constant.REQUESTS value.
 */
package com.brinolia.isccore.custominterface;

import com.brinolia.isccore.utils.Constant;

public interface AsynchTaskListner {

    void onTaskCompleted(String httpResult, Constant.REQUESTS request);
}
