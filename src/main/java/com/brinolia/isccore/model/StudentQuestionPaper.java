/*
 * Holds one question paper as plain public fields that both JSON libraries read and write
 * directly. The getters return the live child lists rather than copies, so adding rows through
 * them fills the paper itself. All String fields start as "" instead of null, so Gson and
 * LoganSquare write each key even when no setter was called. Nothing here checks or converts
 * values: IDs, marks and duration are carried as the strings the callers pass.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Row of the student_question_paper table: one generated paper (PaperTypeID 1 prelim, 2 ready,
 * 3 set). The three lists carry its child rows for the upload (Gson, field names as keys) and the
 * server's copy (LoganSquare, same keys); they are not columns.
 */
@JsonObject
public class StudentQuestionPaper implements Serializable {

    /**
     * Starts at -1 until a real ID is assigned; getStudentQuestionPaperID returns it unchanged.
     */
    @JsonField
    public int StudentQuestionPaperID = -1;
    @JsonField
    public String StudentID = "";
    @JsonField
    public String SubjectID = "";
    @JsonField
    public String PaperTypeID = "";
    @JsonField
    public String ExamTypePatternID = "";
    @JsonField
    public String TotalMarks = "";
    @JsonField
    public String Duration = "";
    @JsonField
    public String CreatedBy = "";
    @JsonField
    public String CreatedOn = "";
    @JsonField
    public String ModifiedBy = "";
    @JsonField
    public String ModifiedOn = "";
    @JsonField
    public ArrayList<StudentQuestionPaperChapter> chapterArray = new ArrayList<>();
    @JsonField
    public ArrayList<StudentQuestionPaperDetail> detailArray = new ArrayList<>();
    @JsonField
    public ArrayList<StudentSetPaperQuestionType> queTypeArray = new ArrayList<>();

    public int getStudentQuestionPaperID() {
        return StudentQuestionPaperID;
    }

    public String getPaperTypeID() {
        return PaperTypeID;
    }

    public ArrayList<StudentQuestionPaperChapter> getChapterArray() {
        return chapterArray;
    }

    public ArrayList<StudentQuestionPaperDetail> getDetailArray() {
        return detailArray;
    }

    public ArrayList<StudentSetPaperQuestionType> getQueTypeArray() {
        return queTypeArray;
    }

    public void setStudentID(String value) {
        this.StudentID = value;
    }

    public void setSubjectID(String value) {
        this.SubjectID = value;
    }

    public void setPaperTypeID(String value) {
        this.PaperTypeID = value;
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
