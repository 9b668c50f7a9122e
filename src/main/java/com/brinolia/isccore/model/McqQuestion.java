package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Row of the mcqquestion table, downloaded page by page by getMcqQuetions. The fields after
 * Duration hold the state of one test on the device: optionsArray is filled from mcqoption,
 * selectedAns is the chosen option id (-1 for none), isAttempted 1 or 0, isRight whether the
 * chosen option is the correct one, and isHeader marks a section row in the summary lists.
 * clone() is shallow: the copy shares optionsArray until a caller replaces it.
 */
@JsonObject
public class McqQuestion implements Serializable, Cloneable {

    @JsonField
    public String MCQQuestionID = "";
    @JsonField
    public String BoardID = "";
    @JsonField
    public String MediumID = "";
    @JsonField
    public String StandardID = "";
    @JsonField
    public String SubjectID = "";
    @JsonField
    public String ChapterID = "";
    @JsonField
    public String QuestionLevelID = "";
    @JsonField
    public String Question = "";
    @JsonField
    public String Solution = "";
    @JsonField
    public String Duration = "";
    @JsonField
    public String CreatedBy = "";
    @JsonField
    public String CreatedOn = "";
    @JsonField
    public String ModifiedBy = "";
    @JsonField
    public String ModifiedOn = "";
    public int selectedAns = -1;
    public int isAttempted = 0;
    public boolean isRight = false;
    public boolean isHeader = false;
    public ArrayList<McqOption> optionsArray = new ArrayList<>();

    public String getMCQQuestionID() {
        return MCQQuestionID;
    }

    public String getQuestion() {
        return Question;
    }

    public String getSolution() {
        return Solution;
    }

    public String getQuestionLevelID() {
        return QuestionLevelID;
    }

    public String getDuration() {
        return Duration;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
