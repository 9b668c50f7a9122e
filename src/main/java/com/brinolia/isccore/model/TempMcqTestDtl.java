/*
 * Holds one detail row of a temporary MCQ test: a question, the chosen answer, an attempt marker,
 * a question time and a serial number, linked to a header by its id. It is a plain data holder
 * with public fields and matching accessors. It has no logic of its own, so every value is
 * whatever callers store.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

public class TempMcqTestDtl implements Serializable {

    /**
     * -1 stands for an id not yet assigned. The row id is an int, but the header link below is a
     * String, so header id 12 is stored here as "12".
     */
    public int TempMCQTestDTLID = -1;
    /**
     * The string fields start as "" rather than null, so reading them before they are assigned
     * returns an empty string.
     */
    public String TempMCQTestHDRID = "";
    public String QuestionID = "";
    public String AnswerID = "";
    public String IsAttempt = "";
    public String CreatedBy = "";
    public String CreatedOn = "";
    public String ModifiedBy = "";
    public String ModifiedOn = "";
    public String QuestionTime = "";
    /**
     * The serial number is text, so any numeric use needs parsing; Integer.parseInt on the default
     * "" throws NumberFormatException.
     */
    public String srNo = "";

    public int getTempMCQTestDTLID() {
        return TempMCQTestDTLID;
    }

    public void setTempMCQTestDTLID(int tempMCQTestDTLID) {
        TempMCQTestDTLID = tempMCQTestDTLID;
    }

    public String getTempMCQTestHDRID() {
        return TempMCQTestHDRID;
    }

    public void setTempMCQTestHDRID(String tempMCQTestHDRID) {
        TempMCQTestHDRID = tempMCQTestHDRID;
    }

    /**
     * QuestionTime is held as text in whatever format the caller writes.
     */
    public String getQuestionTime() {
        return QuestionTime;
    }

    public void setQuestionTime(String questionTime) {
        QuestionTime = questionTime;
    }

    public String getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    public String getAnswerID() {
        return AnswerID;
    }

    public void setAnswerID(String answerID) {
        AnswerID = answerID;
    }

    public String getIsAttempt() {
        return IsAttempt;
    }

    public void setIsAttempt(String isAttempt) {
        IsAttempt = isAttempt;
    }

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }
}
