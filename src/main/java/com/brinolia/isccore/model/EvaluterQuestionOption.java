package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * One option of a class-test (CCT) question. isCorrect is "1" for the right option; isRightAns is
 * set to 1 on the device when the student chose this correct option.
 */
public class EvaluterQuestionOption implements Serializable {

    public String MCQOPtionID = "";
    public String Options = "";
    public String isCorrect = "";
    public int isRightAns = 0;
    public boolean isRight = false;

    public String getIsCorrect() {
        return isCorrect;
    }

    public String getMCQOPtionID() {
        return MCQOPtionID;
    }

    public String getOptions() {
        return Options;
    }

    public void setIsCorrect(String value) {
        this.isCorrect = value;
    }

    public void setMCQOPtionID(String value) {
        this.MCQOPtionID = value;
    }

    public void setOptions(String value) {
        this.Options = value;
    }
}
