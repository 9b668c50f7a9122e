/*
 * Holds the header of a temporary MCQ test: who takes it, the board, medium and subject ids,
 * timing values and the chosen levels. Detail and level rows point back to it through its id. It
 * is a plain data holder whose fields are public and can be read or written directly, besides the
 * accessors.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

public class TempMcqTestHdr implements Serializable {

    /**
     * -1 marks a header that has not yet received an id.
     */
    public int TempMCQTestHDRID = -1;
    /**
     * The string fields start as "" rather than null, so unset values read back as empty strings.
     */
    public String StudentID = "";
    public String BoardID = "";
    public String MediumID = "";
    public String SubjectID = "";
    public String CreatedBy = "";
    public String CreatedOn = "";
    public String ModifiedBy = "";
    public String ModifiedOn = "";
    /**
     * Starts as "A" rather than empty, so a new header carries that value unless a caller
     * overwrites it.
     */
    public String AddType = "A";
    /**
     * TestTime and Timeleft are both text, so any arithmetic on them needs parsing first.
     */
    public String TestTime = "";
    public String Timeleft = "";
    /**
     * TimerStatus has no initializer and, as an int field, starts at 0.
     */
    public int TimerStatus;
    /**
     * The level ids the test was set at, as chosen (e.g. "2" or "1,3"); copied to
     * student_mcq_test_hdr, whose LevelID the per-subject level counts of the reports read.
     */
    public String LevelID = "";

    public int getTempMCQTestHDRID() {
        return TempMCQTestHDRID;
    }

    public void setTempMCQTestHDRID(int tempMCQTestHDRID) {
        TempMCQTestHDRID = tempMCQTestHDRID;
    }

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String studentID) {
        StudentID = studentID;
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

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getTimeleft() {
        return Timeleft;
    }

    public void setTimeleft(String timeleft) {
        Timeleft = timeleft;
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

    public String getAddType() {
        return AddType;
    }

    public void setAddType(String addType) {
        AddType = addType;
    }

    public String getTestTime() {
        return TestTime;
    }

    public void setTestTime(String testTime) {
        TestTime = testTime;
    }

    public int getTimerStatus() {
        return TimerStatus;
    }

    public void setTimerStatus(int timerStatus) {
        TimerStatus = timerStatus;
    }

    /**
     * LevelID has a setter but no getter, so it is read through the public field.
     */
    public void setLevelID(String levelID) {
        LevelID = levelID;
    }
}
