package com.brinolia.isccore.activity.iconnect;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * One notice of the class notice board; Image is the address of an attached picture, if any.
 */
@JsonObject
public class NoticeBoard implements Serializable {

    @JsonField
    public String NoticeBoardID = "";
    @JsonField
    public String Title = "";
    @JsonField
    public String Description = "";
    @JsonField
    public String Image = "";
    @JsonField
    public String CreatedOn = "";

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getImage() {
        return Image;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }
}
