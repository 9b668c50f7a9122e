/*
 * Serializable record for one test question. Its string fields are filled by setters with values
 * from outside, and four more fields are changed on the device while the student answers. Those
 * four have no accessors and are used through the public fields. Because EvaluterQuestionOption is
 * Serializable too, the question travels with its options when serialized.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question of a class test (CCT) with its options. IsAttempt and IsRight are "1" or "0";
 * selectedAns is the chosen option id (-1 for none) and isRightt whether it was the right one.
 */
public class EvaluterMcqTestMain implements Serializable {

    public String ClassMCQTestHDRID = "";
    public String ClassMCQTestDTLID = "";
    public String QuestionID = "";
    public String Question = "";
    public String Level = "";
    public String MasterorCustomized = "";
    public String IsAttempt = "";
    public String IsRight = "";
    public String AnswerID = "";
    public int selectedAns = -1;
    public boolean isRightt = false;
    /**
     * An int that starts at 0 and is kept apart from the text field IsAttempt; the two are not
     * linked, so setting one does not change the other.
     */
    public int isAttemptedd = 0;
    /**
     * Starts empty, never null, so callers can add options or loop over it without a null check.
     */
    public ArrayList<EvaluterQuestionOption> optionArray = new ArrayList<>();

    public String getQuestion() {
        return Question;
    }

    public String getLevel() {
        return Level;
    }

    public String getAnswerID() {
        return AnswerID;
    }

    public String getIsAttempt() {
        return IsAttempt;
    }

    public String getIsRight() {
        return IsRight;
    }

    public void setClassMCQTestHDRID(String value) {
        this.ClassMCQTestHDRID = value;
    }

    public void setClassMCQTestDTLID(String value) {
        this.ClassMCQTestDTLID = value;
    }

    public void setQuestionID(String value) {
        this.QuestionID = value;
    }

    public void setQuestion(String value) {
        this.Question = value;
    }

    public void setLevel(String value) {
        this.Level = value;
    }

    public void setMasterorCustomized(String value) {
        this.MasterorCustomized = value;
    }

    public void setIsAttempt(String value) {
        this.IsAttempt = value;
    }

    public void setIsRight(String value) {
        this.IsRight = value;
    }

    public void setAnswerID(String value) {
        this.AnswerID = value;
    }
}
