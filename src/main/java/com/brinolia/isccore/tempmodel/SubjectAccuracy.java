/*
 * Holds one subject's record as public fields with plain accessors, including price, order, icon,
 * mapping fields, an integer accuracy score, a last date and a count of subject tests. Field
 * declarations are interleaved with the accessors, which has no effect on behavior. The int fields
 * start at 0, Last_Date and OldSubjectID start as empty strings, and every other string starts
 * null.
 */
package com.brinolia.isccore.tempmodel;

import java.io.Serializable;

public class SubjectAccuracy implements Serializable {
    public String SubjectID;
    public String SubjectName;
    public String BoardID;
    public String MediumID;
    public String StandardID;
    public String CreatedBy;
    public String CreatedOn;
    public String ModifiedBy;
    public String ModifiedOn;
    /**
     * Price and SubjectOrder are text, so arithmetic or numeric sorting must parse them first.
     * Compared as strings, "10" comes before "9".
     */
    public String Price;
    public String SubjectOrder;

    public String getIsMapped() {
        return IsMapped;
    }

    public void setIsMapped(String isMapped) {
        IsMapped = isMapped;
    }

    public String getMappedSubjectID() {
        return MappedSubjectID;
    }

    public void setMappedSubjectID(String mappedSubjectID) {
        MappedSubjectID = mappedSubjectID;
    }

    /**
     * Both fields start null, so getIsMapped returns null until a value is set.
     */
    public String IsMapped;
    public String MappedSubjectID;

    public int getAccuracy1() {
        return accuracy1;
    }

    public void setAccuracy1(int accuracy1) {
        this.accuracy1 = accuracy1;
    }

    /**
     * Starts at 0, so a subject with no score reads as zero. As a plain int, it has no value that
     * marks the score as absent.
     */
    public int accuracy1 = 0;
    /**
     * Starts as an empty string rather than null, so string methods can be called on a fresh
     * object without a null check.
     */
    public String Last_Date = "";
    /**
     * Starts at 0. As an int, incrementing it past Integer.MAX_VALUE wraps it to a negative count.
     */
    public int TotalSubjectTest = 0;
    public String isMCQ;
    public String isGeneratePaper;

    public String getLast_Date() {

        return Last_Date;
    }

    public void setLast_Date(String last_Date) {
        Last_Date = last_Date;
    }

    public int getTotalSubjectTest() {
        return TotalSubjectTest;
    }

    public void setTotalSubjectTest(int totalSubjectTest) {
        TotalSubjectTest = totalSubjectTest;
    }

    public String getIsMCQ() {
        return isMCQ;
    }

    public void setIsMCQ(String isMCQ) {
        this.isMCQ = isMCQ;
    }

    public String getIsGeneratePaper() {
        return isGeneratePaper;
    }

    public void setIsGeneratePaper(String isGeneratePaper) {
        this.isGeneratePaper = isGeneratePaper;
    }

    public String SubjectIcon;

    public String getSubjectOrder() {
        return SubjectOrder;
    }

    public void setSubjectOrder(String subjectOrder) {
        SubjectOrder = subjectOrder;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getSubjectIcon() {
        return SubjectIcon;
    }

    public void setSubjectIcon(String subjectIcon) {
        SubjectIcon = subjectIcon;
    }

    public String getOldSubjectID() {
        return OldSubjectID;
    }

    public void setOldSubjectID(String oldSubjectID) {
        OldSubjectID = oldSubjectID;
    }

    /**
     * Declared after its accessors and initialized to an empty string, so getOldSubjectID returns
     * "" for a fresh object.
     */
    public String OldSubjectID = "";

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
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
