/*
 * Callback that declares a single no-argument method, otpReceived.
 */
package com.brinolia.isccore.custominterface;

public interface CursorNullListner {

    public void otpReceived();
}
