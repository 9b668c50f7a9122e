package com.brinolia.isccore.utils;

/**
 * EventBus event posted by MySecureAsynchHttpRequest when a request could not be completed (no
 * network, or an IOException). The object is the exception, or null when there was no network.
 */
public class MessageEvent {

    public Object object;
    public boolean faild;

    public MessageEvent(Object object, boolean faild) {
        this.object = object;
        this.faild = faild;
    }

    public boolean isFaild() {
        return faild;
    }
}
