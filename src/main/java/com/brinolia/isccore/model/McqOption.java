package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Row of the mcqoption table, downloaded page by page by getMCQOptions. isCorrect is "1" for the
 * right option. isRightAns is set to 1 on the device when the student chose this correct option.
 */
@JsonObject
public class McqOption implements Serializable {

    @JsonField
    public String MCQOPtionID = "";
    @JsonField
    public String MCQQuestionID = "";
    @JsonField
    public String Options = "";
    @JsonField
    public String OptionNo = "";
    @JsonField
    public String isCorrect = "";
    @JsonField
    public String CreatedBy = "";
    @JsonField
    public String CreatedOn = "";
    @JsonField
    public String ModifiedBy = "";
    @JsonField
    public String ModifiedOn = "";
    public int isRightAns = 0;

    public String getMCQOPtionID() {
        return MCQOPtionID;
    }

    public String getOptionNo() {
        return OptionNo;
    }

    public String getOptions() {
        return Options;
    }
}
