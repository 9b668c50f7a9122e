/*
 * Holds thirteen text values for one record as public fields, which the JSON mapper reaches
 * through the getters and setters. Fields start as null. The no-argument constructor leaves them
 * null for parsing, and the full constructor fills all thirteen at once.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * LoganSquare annotations mark the class and each field for JSON mapping, and the mapper uses each
 * field's exact name as its JSON key.
 */
@JsonObject
public class ExamTypes implements Serializable {
    @JsonField
    public String ExamTypeID;
    @JsonField
    public String ExamTypeName;
    @JsonField
    public String PaperType;
    @JsonField
    public String BoardID;
    @JsonField
    public String MediumID;
    @JsonField
    public String StandardID;
    /**
     * TotalMarks and Duration are Strings, so any arithmetic on them first needs parsing. A value
     * that is not a number fails only at that point.
     */
    @JsonField
    public String TotalMarks;
    @JsonField
    public String Duration;
    @JsonField
    public String Instruction;
    @JsonField
    public String CreatedBy;
    @JsonField
    public String CreatedOn;
    @JsonField
    public String ModifiedBy;
    @JsonField
    public String ModifiedOn;

    /**
     * The mapper needs this constructor, because it creates an empty instance before filling in
     * fields.
     */
    public ExamTypes() {
    }

    /**
     * All thirteen parameters are Strings, taken in the declared field order. Arguments passed in
     * a different order compile but land in the wrong fields, and null arguments are stored as
     * given.
     */
    public ExamTypes(String examTypeID, String examTypeName, String paperType, String boardID, String mediumID, String standardID, String totalMarks, String duration, String instruction, String createdBy, String createdOn, String modifiedBy, String modifiedOn) {
        ExamTypeID = examTypeID;
        ExamTypeName = examTypeName;
        PaperType = paperType;
        BoardID = boardID;
        MediumID = mediumID;
        StandardID = standardID;
        TotalMarks = totalMarks;
        Duration = duration;
        Instruction = instruction;
        CreatedBy = createdBy;
        CreatedOn = createdOn;
        ModifiedBy = modifiedBy;
        ModifiedOn = modifiedOn;
    }

    public String getExamTypeID() {
        return ExamTypeID;
    }

    public void setExamTypeID(String examTypeID) {
        ExamTypeID = examTypeID;
    }

    public String getExamTypeName() {
        return ExamTypeName;
    }

    public void setExamTypeName(String examTypeName) {
        ExamTypeName = examTypeName;
    }

    public String getPaperType() {
        return PaperType;
    }

    public void setPaperType(String paperType) {
        PaperType = paperType;
    }

    public String getBoardID() {
        return BoardID;
    }

    public void setBoardID(String boardID) {
        BoardID = boardID;
    }

    public String getMediumID() {
        return MediumID;
    }

    public void setMediumID(String mediumID) {
        MediumID = mediumID;
    }

    public String getStandardID() {
        return StandardID;
    }

    public void setStandardID(String standardID) {
        StandardID = standardID;
    }

    public String getTotalMarks() {
        return TotalMarks;
    }

    public void setTotalMarks(String totalMarks) {
        TotalMarks = totalMarks;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getInstruction() {
        return Instruction;
    }

    public void setInstruction(String instruction) {
        Instruction = instruction;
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
