/*
 * Holds one question bank row as twenty public Strings that its JsonObjectMapper reads and writes
 * by name. Serializable allows Java object serialization, and every field is a String, which is
 * serializable too.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Row of the masterquestion table (practice-paper and revision question bank), downloaded page by
 * page by getMasterQuestions.
 */
@JsonObject
public class MasterQuestion implements Serializable {

    /**
     * The "" defaults mean a field missing from the JSON reads back as "" from the getters; only a
     * JSON null or a direct assignment makes it null.
     */
    @JsonField
    public String MQuestionID = "";
    @JsonField
    public String Question = "";
    @JsonField
    public String ImageURL = "";
    @JsonField
    public String Answer = "";
    @JsonField
    public String BoardID = "";
    @JsonField
    public String MediumID = "";
    @JsonField
    public String ClassID = "";
    @JsonField
    public String StandardID = "";
    @JsonField
    public String SubjectID = "";
    @JsonField
    public String ChapterID = "";
    @JsonField
    public String QuestionTypeID = "";
    @JsonField
    public String isBoard = "";
    @JsonField
    public String ExerciseNo = "";
    @JsonField
    public String QuestionNo = "";
    @JsonField
    public String Question_Year = "";
    @JsonField
    public String CreatedBy = "";
    @JsonField
    public String CreatedOn = "";
    @JsonField
    public String ModifiedBy = "";
    @JsonField
    public String ModifiedOn = "";
    @JsonField
    public String is_demo = "";

    /**
     * The four getters return the fields unchanged, with no trimming or null check.
     */
    public String getMQuestionID() {
        return MQuestionID;
    }

    public String getQuestion() {
        return Question;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getQuestionTypeID() {
        return QuestionTypeID;
    }
}
