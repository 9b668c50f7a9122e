package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * A row of the OneSignal SDK's own "notification" table, read by column name. full_data is the
 * pushed JSON, whose "custom" -> "a" object carries the app's keys.
 */
public class NotificationOneSignal implements Serializable {

    public String _id = "";
    public String android_notification_id = "";
    public String opened = "";
    public String full_data = "";
    public String message = "";
    public String title = "";

    public String get_id() {
        return _id;
    }

    public String getFull_data() {
        return full_data;
    }

    public String getOpened() {
        return opened;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
