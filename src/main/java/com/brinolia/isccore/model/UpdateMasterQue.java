/*
 * Carries a pair of question ids, MQuestionID and old_question_id. Both fields are mapped to JSON
 * under those exact names.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class UpdateMasterQue implements Serializable {

    /**
     * Both fields start as "", so a key missing from parsed JSON leaves "" rather than null.
     */
    @JsonField
    public String MQuestionID="";
    @JsonField
    public String old_question_id="";

    public String getMQuestionID() {
        return MQuestionID;
    }

    public void setMQuestionID(String MQuestionID) {
        this.MQuestionID = MQuestionID;
    }

    public String getOld_question_id() {
        return old_question_id;
    }

    public void setOld_question_id(String old_question_id) {
        this.old_question_id = old_question_id;
    }
}
