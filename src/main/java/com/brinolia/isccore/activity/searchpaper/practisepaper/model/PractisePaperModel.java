/*
 * Plain holder whose String fields all start as "", so a value that is never set reads as an empty
 * string, not null. It has a setter for each field. HeaderID and TestNO have no getters and are
 * read through their public fields. Serializable lets it be stored in a Bundle or Intent extra.
 */
package com.brinolia.isccore.activity.searchpaper.practisepaper.model;

import java.io.Serializable;

/**
 * One past practice paper in the search list (student_question_paper joined with its exam type).
 */
public class PractisePaperModel implements Serializable {

    /**
     * Fields are public, so callers may read or write them directly as well as through the
     * accessors.
     */
    public String HeaderID = "";
    public String StudentQuestionPaperID = "";
    public String PaperTypeID = "";
    public String TestNO = "";
    public String SubjectName = "";
    public String ExamTypeName = "";
    public String ExamTypePatternID = "";
    /**
     * Marks, duration and date are kept as text exactly as set; no parsing or formatting happens
     * here.
     */
    public String TotalMarks = "";
    public String Duration = "";
    public String CreatedOn = "";

    public String getStudentQuestionPaperID() {
        return StudentQuestionPaperID;
    }

    public String getPaperTypeID() {
        return PaperTypeID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getExamTypeName() {
        return ExamTypeName;
    }

    public String getExamTypePatternID() {
        return ExamTypePatternID;
    }

    public String getTotalMarks() {
        return TotalMarks;
    }

    public String getDuration() {
        return Duration;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setHeaderID(String value) {
        this.HeaderID = value;
    }

    public void setStudentQuestionPaperID(String value) {
        this.StudentQuestionPaperID = value;
    }

    public void setPaperTypeID(String value) {
        this.PaperTypeID = value;
    }

    public void setTestNO(String value) {
        this.TestNO = value;
    }

    public void setSubjectName(String value) {
        this.SubjectName = value;
    }

    public void setExamTypeName(String value) {
        this.ExamTypeName = value;
    }

    public void setExamTypePatternID(String value) {
        this.ExamTypePatternID = value;
    }

    public void setTotalMarks(String value) {
        this.TotalMarks = value;
    }

    public void setDuration(String value) {
        this.Duration = value;
    }

    public void setCreatedOn(String value) {
        this.CreatedOn = value;
    }
}
