/*
 * Data holder for one sub-question type record, with board, medium, class, standard and subject
 * IDs, a marks value, and created and modified audit fields. Every field is a public String
 * annotated with its JSON key and defaulting to "". Each one has a plain getter and setter, which
 * the generated mapper uses on both read and write. The class is Serializable.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SubQuestionTypes implements Serializable {

    @JsonField(name = "SubQuestionTypeID")
    public String SubQuestionTypeID = "";

    @JsonField(name = "QuestionType")
    public String QuestionType = "";

    @JsonField(name = "BoardID")
    public String BoardID = "";

    @JsonField(name = "MediumID")
    public String MediumID = "";

    @JsonField(name = "ClassID")
    public String ClassID = "";

    @JsonField(name = "StandardID")
    public String StandardID = "";

    @JsonField(name = "SubjectID")
    public String SubjectID = "";

    /**
     * Kept as text, so any arithmetic on marks must parse it first. A value such as "" or null
     * will not parse as a number.
     */
    @JsonField(name = "Marks")
    public String Marks = "";

    @JsonField(name = "CreatedBy")
    public String CreatedBy = "";

    @JsonField(name = "CreatedOn")
    public String CreatedOn = "";

    @JsonField(name = "ModifiedBy")
    public String ModifiedBy = "";

    @JsonField(name = "ModifiedOn")
    public String ModifiedOn = "";

    public String getSubQuestionTypeID() {
        // Returns the stored value as is, which may be null after parsing a JSON null.
        return this.SubQuestionTypeID;
    }

    public void setSubQuestionTypeID(String value) {
        this.SubQuestionTypeID = value;
    }

    public String getQuestionType() {
        return this.QuestionType;
    }

    public void setQuestionType(String value) {
        this.QuestionType = value;
    }

    public String getBoardID() {
        return this.BoardID;
    }

    public void setBoardID(String value) {
        this.BoardID = value;
    }

    public String getMediumID() {
        return this.MediumID;
    }

    public void setMediumID(String value) {
        this.MediumID = value;
    }

    public String getClassID() {
        return this.ClassID;
    }

    public void setClassID(String value) {
        this.ClassID = value;
    }

    public String getStandardID() {
        return this.StandardID;
    }

    public void setStandardID(String value) {
        this.StandardID = value;
    }

    public String getSubjectID() {
        return this.SubjectID;
    }

    public void setSubjectID(String value) {
        this.SubjectID = value;
    }

    public String getMarks() {
        return this.Marks;
    }

    public void setMarks(String value) {
        this.Marks = value;
    }

    public String getCreatedBy() {
        return this.CreatedBy;
    }

    public void setCreatedBy(String value) {
        this.CreatedBy = value;
    }

    public String getCreatedOn() {
        return this.CreatedOn;
    }

    public void setCreatedOn(String value) {
        this.CreatedOn = value;
    }

    public String getModifiedBy() {
        return this.ModifiedBy;
    }

    public void setModifiedBy(String value) {
        this.ModifiedBy = value;
    }

    public String getModifiedOn() {
        return this.ModifiedOn;
    }

    public void setModifiedOn(String value) {
        this.ModifiedOn = value;
    }

}
