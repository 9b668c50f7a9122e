/*
 * Stores one exam type's setup for a board, medium and standard as public strings with plain
 * accessors: its name, paper type, total marks, duration, instruction texts and audit fields.
 * Every field starts null, so a getter returns null until its setter runs or the field is assigned
 * directly.
 */
package com.brinolia.isccore.tempmodel;

import java.io.Serializable;

public class ExamTypesInstruction implements Serializable {
    public String ExamTypeID;
    public String ExamTypeName;
    public String PaperType;
    public String BoardID;
    public String MediumID;
    public String StandardID;
    /**
     * TotalMarks and Duration are text, so totals or timings must be parsed before any arithmetic.
     * A non-numeric value fails only at that parse.
     */
    public String TotalMarks;
    public String Duration;
    /**
     * Instruction and MainInstruction are separate fields with separate accessors, so setting one
     * leaves the other unchanged.
     */
    public String Instruction;
    public String MainInstruction;
    /**
     * The audit fields are plain strings and this class imposes no format on them, so any date
     * parsing is left to the caller.
     */
    public String CreatedBy;
    public String CreatedOn;
    public String ModifiedBy;
    public String ModifiedOn;

    /**
     * The MainInstruction accessors come first, but member order has no effect on behavior.
     * Default serialization also matches fields by name, not by position.
     */
    public String getMainInstruction() {
        return MainInstruction;
    }

    public void setMainInstruction(String mainInstruction) {
        MainInstruction = mainInstruction;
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
