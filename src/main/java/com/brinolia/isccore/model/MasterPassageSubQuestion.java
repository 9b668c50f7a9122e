/*
 * Plain data holder for one passage sub-question, filled and written by its JsonObjectMapper
 * through the public String fields.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Row of the master_passage_sub_question table: one sub-question of a passage question.
 */
@JsonObject
public class MasterPassageSubQuestion implements Serializable {

    /**
     * Every field starts as "", so a key absent from the JSON leaves "" rather than null.
     */
    @JsonField
    public String MPSQID = "";
    @JsonField
    public String MQuestionID = "";
    @JsonField
    public String PassageSubQuestionTypeID = "";
    @JsonField
    public String SubQuestionTypeID = "";
    @JsonField
    public String Question = "";
    @JsonField
    public String Answer = "";
    @JsonField
    public String CreatedBy = "";
    @JsonField
    public String CreatedOn = "";
    @JsonField
    public String ModifiedBy = "";
    @JsonField
    public String ModifiedOn = "";
}
