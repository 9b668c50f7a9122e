/*
 * Holds eleven JSON-mapped values, nine strings and two ints, as public @JsonField members.
 * StudentMcqTestDtl$$JsonObjectMapper reads and writes them through the accessors below. The class
 * is Serializable, so instances can also go through Java object serialization.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class StudentMcqTestDtl implements Serializable{

    /**
     * This is the only string without an initializer, so it starts as null and the mapper leaves
     * it out of the output until it is set.
     */
    @JsonField
    public String QuestionTime;
    /**
     * Starts at -1, and parsing replaces it only when the key is present; a JSON null under that
     * key becomes 0.
     */
    @JsonField
    public int StudentMCQTestDTLID = -1;
    @JsonField
    public int StudentMCQTestHDRID = -1;
    /**
     * Strings start as "", so the mapper writes them by default; calling a setter with null
     * removes the key from the output.
     */
    @JsonField
    public String QuestionID = "";
    @JsonField
    public String AnswerID = "";
    @JsonField
    public String IsAttempt = "";
    @JsonField
    public String srNo = "";

    @JsonField
    public String CreatedBy = "";
    @JsonField
    public String CreatedOn = "";
    @JsonField
    public String ModifiedBy = "";
    @JsonField
    public String ModifiedOn = "";

    public String getQuestionTime() {
        return QuestionTime;
    }

    /**
     * Setters store the value as given with no checks, null included, and the mapper calls them
     * for every parsed key it knows.
     */
    public void setQuestionTime(String questionTime) {
        QuestionTime = questionTime;
    }

    public int getStudentMCQTestDTLID() {
        return StudentMCQTestDTLID;
    }

    public void setStudentMCQTestDTLID(int studentMCQTestDTLID) {
        StudentMCQTestDTLID = studentMCQTestDTLID;
    }

    public int getStudentMCQTestHDRID() {
        return StudentMCQTestHDRID;
    }

    public void setStudentMCQTestHDRID(int studentMCQTestHDRID) {
        StudentMCQTestHDRID = studentMCQTestHDRID;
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
