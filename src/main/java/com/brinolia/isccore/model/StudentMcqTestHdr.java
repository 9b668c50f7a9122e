/*
 * Holds one MCQ test header as public fields that its LoganSquare mapper reads and writes by name,
 * with getters for the ID and the three child lists and setters for most of the strings.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Row of the student_mcq_test_hdr table: one finished MCQ test. The three lists carry its child
 * rows for the upload (Gson, field names as keys) and the server's copy (LoganSquare, same keys);
 * they are not columns. LevelID is a column the report queries filter on.
 */
@JsonObject
public class StudentMcqTestHdr implements Serializable {

    /**
     * -1 marks an ID that was never assigned; a parsed header keeps -1 only when the key is
     * absent, since a JSON null converts to 0.
     */
    @JsonField
    public int StudentMCQTestHDRID = -1;
    @JsonField
    public String StudentID = "";
    @JsonField
    public String BoardID = "";
    @JsonField
    public String MediumID = "";
    @JsonField
    public String SubjectID = "";
    @JsonField
    public String CreatedBy = "";
    @JsonField
    public String CreatedOn = "";
    @JsonField
    public String ModifiedBy = "";
    @JsonField
    public String ModifiedOn = "";
    @JsonField
    public String AddType = "";
    @JsonField
    public String TestTime = "";
    @JsonField
    public String Timeleft = "";
    /**
     * The mapper always writes this int, so 0 is sent even when it was never set.
     */
    @JsonField
    public int TimerStatus = 0;
    @JsonField
    public String LevelID = "";
    /**
     * Lists start empty rather than null, but parsing a non-array value for the key replaces them
     * with null, so readers should check before iterating.
     */
    @JsonField
    public ArrayList<StudentMcqTestChap> chapterArray = new ArrayList<>();
    @JsonField
    public ArrayList<StudentMcqTestDtl> detailArray = new ArrayList<>();
    @JsonField
    public ArrayList<StudentMcqTestLevel> levelArray = new ArrayList<>();

    public int getStudentMCQTestHDRID() {
        return StudentMCQTestHDRID;
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller alter this header and
     * what it serializes.
     */
    public ArrayList<StudentMcqTestChap> getChapterArray() {
        return chapterArray;
    }

    public ArrayList<StudentMcqTestDtl> getDetailArray() {
        return detailArray;
    }

    public ArrayList<StudentMcqTestLevel> getLevelArray() {
        return levelArray;
    }

    public void setStudentID(String value) {
        this.StudentID = value;
    }

    public void setBoardID(String value) {
        this.BoardID = value;
    }

    public void setMediumID(String value) {
        this.MediumID = value;
    }

    public void setSubjectID(String value) {
        this.SubjectID = value;
    }

    public void setTimeleft(String value) {
        this.Timeleft = value;
    }

    public void setAddType(String value) {
        this.AddType = value;
    }

    public void setCreatedBy(String value) {
        this.CreatedBy = value;
    }

    public void setCreatedOn(String value) {
        this.CreatedOn = value;
    }

    public void setModifiedBy(String value) {
        this.ModifiedBy = value;
    }

    public void setModifiedOn(String value) {
        this.ModifiedOn = value;
    }
}
