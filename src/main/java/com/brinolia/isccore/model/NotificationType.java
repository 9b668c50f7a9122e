package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * Row of the app's own "notification" table, copied from the OneSignal rows. OneSignalID is the
 * OneSignal row id; ModuleType is the pushed "type" (notice_board, cct, test_paper, library, zooki)
 * and notification_type_id the id of the item it opens. cctSubmit starts at "0" (class test not
 * yet submitted), so a pushed class test opens the test itself.
 */
public class NotificationType implements Serializable {

    public int id = -1;
    public int OneSignalID = -1;
    public String CreatedOn = "";
    public String isOpen = "";
    public String isTypeOpen = "";
    public String SubjectName = "";
    public String notification_type_id = "";
    public String ModuleType = "";
    public String Message = "";
    public String Title = "";
    public String cctSubmit = "0";
    public String PaperType = "";
    public String android_notification_id = "";

    public String getTitle() {
        return Title;
    }

    public String getMessage() {
        return Message;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getModuleType() {
        return ModuleType;
    }

    public String getCctSubmit() {
        return cctSubmit;
    }

    public String getNotification_type_id() {
        return notification_type_id;
    }

    public String getAndroid_notification_id() {
        return android_notification_id;
    }

    public String getPaperType() {
        return PaperType;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setOneSignalID(int value) {
        this.OneSignalID = value;
    }

    public void setCreatedOn(String value) {
        this.CreatedOn = value;
    }

    public void setIsOpen(String value) {
        this.isOpen = value;
    }

    public void setIsTypeOpen(String value) {
        this.isTypeOpen = value;
    }

    public void setSubjectName(String value) {
        this.SubjectName = value;
    }

    public void setNotification_type_id(String value) {
        this.notification_type_id = value;
    }

    public void setModuleType(String value) {
        this.ModuleType = value;
    }

    public void setMessage(String value) {
        this.Message = value;
    }

    public void setTitle(String value) {
        this.Title = value;
    }
}
