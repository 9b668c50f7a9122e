/*
 * Callbacks through which the HTTP helper hands a response, with its request kind, back to the
 * caller.
 */
package com.brinolia.isccore.utils;

public interface AsyncTaskListner {
    public void onTaskCompleted(String result, Constant.REQUESTS request);
    public void onProgressUpdate(String chatId, int counts);
    public void onProgressComplete(String chatId, String result, Constant.REQUESTS request);
}
