/*
 * Holds one paper's values as public strings, read and written by its generated JSON mapper. Every
 * field starts as "", so a key absent from the JSON reads as empty rather than null, while a JSON
 * null does set it to null. Only some fields have getters, and there are no setters.
 */
package com.brinolia.isccore.activity.iconnect;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * One class test (CCT) of the student's class. TakenTest is "1" once the student has taken it.
 */
@JsonObject
public class EMcqPaper implements Serializable {

    @JsonField
    public String PaperID = "";
    @JsonField
    public String SubjectName = "";
    @JsonField
    public String PublishType = "";
    @JsonField
    public String StartTime = "";
    @JsonField
    public String EndTime = "";
    @JsonField
    public String ExpiryDate = "";
    @JsonField
    public String TakenTest = "";
    /**
     * CreatedBy, CreatedOn and ModifiedBy have no getter and are read through the public fields.
     */
    @JsonField
    public String CreatedBy = "";
    @JsonField
    public String CreatedOn = "";
    @JsonField
    public String ModifiedBy = "";
    @JsonField
    public String ModifiedOn = "";

    public String getPaperID() {
        return PaperID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getPublishType() {
        return PublishType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public String getTakenTest() {
        return TakenTest;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }
}
