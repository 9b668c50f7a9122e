/*
 * Holds the settings of one practice paper as plain public fields with matching accessors, so
 * screens can fill it step by step and later read it back or pass it on whole through Java
 * serialization. Nothing here checks or converts a value: every field is a String that starts
 * empty, and the one list starts as an empty ArrayList.
 */
package com.brinolia.isccore.tempmodel;

import com.brinolia.isccore.model.SetPaperQuestionTypes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The practice paper being set up or opened, held app-wide in App.practiesPaperObj. SubjectID is the
 * subject whose content is used (the mapped one when IsMapped), OldSubjectID the chosen subject;
 * ChapterID and StudentQuestionTypeID are comma-separated id lists.
 */
public class PractiesPaper implements Serializable {

    /**
     * Each String field starts as "", so a field that was never set reads as empty rather than
     * null, but a setter given null stores null.
     */
    public String SubjectID = "";
    public String OldSubjectID = "";
    public String IsMapped = "";
    public String SubjectName = "";
    public String SubjectIcon = "";
    /**
     * TotalTest, TotalMarks and Duration are kept as text, so a caller that needs a number must
     * parse it, and Integer.parseInt on the untouched "" throws NumberFormatException.
     */
    public String TotalTest = "";
    public String PaperTypeID = "";
    public String ExamTypeID = "";
    public String ExamTypeName = "";
    public String ExamTypePatternId = "";
    public String ChapterID = "";
    public String ChapterNumber = "";
    public String TotalMarks = "";
    public String Duration = "";
    public String StudentQuestionPaperID = "";
    public String StudentQuestionTypeID = "";
    /**
     * The list is public and mutable and no setter replaces it, so callers add to it directly.
     * Serializing this object succeeds only if SetPaperQuestionTypes is itself Serializable,
     * because ArrayList writes out each element.
     */
    public ArrayList<SetPaperQuestionTypes> setPaperQuestionTypesArray = new ArrayList<>();

    public String getSubjectID() {
        return SubjectID;
    }

    public String getOldSubjectID() {
        return OldSubjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getSubjectIcon() {
        return SubjectIcon;
    }

    public String getTotalTest() {
        return TotalTest;
    }

    public String getPaperTypeID() {
        return PaperTypeID;
    }

    public String getExamTypeID() {
        return ExamTypeID;
    }

    public String getExamTypeName() {
        return ExamTypeName;
    }

    public String getExamTypePatternId() {
        return ExamTypePatternId;
    }

    public String getChapterID() {
        return ChapterID;
    }

    public String getChapterNumber() {
        return ChapterNumber;
    }

    public String getTotalMarks() {
        return TotalMarks;
    }

    public String getDuration() {
        return Duration;
    }

    public String getStudentQuestionPaperID() {
        return StudentQuestionPaperID;
    }

    public String getStudentQuestionTypeID() {
        return StudentQuestionTypeID;
    }

    public void setSubjectID(String value) {
        this.SubjectID = value;
    }

    public void setOldSubjectID(String value) {
        this.OldSubjectID = value;
    }

    /**
     * IsMapped is stored exactly as given; this class attaches no check or meaning to its text,
     * and readers use the public field.
     */
    public void setIsMapped(String value) {
        this.IsMapped = value;
    }

    public void setSubjectName(String value) {
        this.SubjectName = value;
    }

    public void setSubjectIcon(String value) {
        this.SubjectIcon = value;
    }

    public void setTotalTest(String value) {
        this.TotalTest = value;
    }

    public void setPaperTypeID(String value) {
        this.PaperTypeID = value;
    }

    public void setExamTypeID(String value) {
        this.ExamTypeID = value;
    }

    public void setExamTypeName(String value) {
        this.ExamTypeName = value;
    }

    public void setExamTypePatternId(String value) {
        this.ExamTypePatternId = value;
    }

    public void setChapterID(String value) {
        this.ChapterID = value;
    }

    public void setChapterNumber(String value) {
        this.ChapterNumber = value;
    }

    public void setTotalMarks(String value) {
        this.TotalMarks = value;
    }

    public void setDuration(String value) {
        this.Duration = value;
    }

    public void setStudentQuestionPaperID(String value) {
        this.StudentQuestionPaperID = value;
    }

    public void setStudentQuestionTypeID(String value) {
        this.StudentQuestionTypeID = value;
    }
}
