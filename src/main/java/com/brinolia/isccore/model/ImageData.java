package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Reply of the question-image requests: a status flag and, under "data", the image list.
 */
@JsonObject
public class ImageData implements Serializable {

    @JsonField
    public boolean status;
    @JsonField
    public ImageRecords data;

    public boolean isStatus() {
        return status;
    }

    public ImageRecords getImageRecordsList() {
        return data;
    }
}
