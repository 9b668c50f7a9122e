/*
 * Describes one line of an exam type pattern: its question type, question and sub question
 * numbers, marks, count, display order, visibility flags and chapter. The line also carries the
 * master questions chosen for it in tempMasterArray. Every string starts empty rather than null,
 * so a getter returns null only if a caller stores null. All fields are public, and the accessors
 * only wrap them.
 */
package com.brinolia.isccore.tempmodel;

import java.io.Serializable;
import java.util.ArrayList;

public class TempExamTypePatternDetail implements Serializable {
    public String ExamTypePatternDetailID = "";
    public String ExamTypePatternID = "";
    public String ExamTypeID = "";
    public String QuestionTypeID = "";
    public String QuestionNO = "";
    public String SubQuestionNO = "";
    public String QuestionTypeText = "";
    /**
     * QuestionMarks, NoOfQuestion and DisplayOrder are text. Ordering by DisplayOrder as strings
     * puts "10" before "9", so numeric order needs parsing, and Integer.parseInt on an empty value
     * throws NumberFormatException.
     */
    public String QuestionMarks = "";
    public String NoOfQuestion = "";
    public String DisplayOrder = "";
    /**
     * isQuestion and isQuestionVisible are strings, not booleans, so they are tested by comparing
     * text.
     */
    public String isQuestion = "";
    public String isQuestionVisible = "";
    /**
     * A single string, so one pattern line holds at most one chapter value.
     */
    public String ChapterID = "";
    public String CreatedBy = "";
    public String CreatedOn = "";
    public String ModifiedBy = "";
    public String ModifiedOn = "";
    /**
     * Each instance gets its own empty list and no accessor, so callers add and remove master
     * questions on the field directly. Serializing a detail also writes every listed question,
     * since MasterQuestionWithSubQue is Serializable.
     */
    public ArrayList<MasterQuestionWithSubQue> tempMasterArray = new ArrayList<>();

    public String getExamTypePatternDetailID() {
        return ExamTypePatternDetailID;
    }

    public void setExamTypePatternDetailID(String examTypePatternDetailID) {
        ExamTypePatternDetailID = examTypePatternDetailID;
    }

    public String getExamTypePatternID() {
        return ExamTypePatternID;
    }

    public void setExamTypePatternID(String examTypePatternID) {
        ExamTypePatternID = examTypePatternID;
    }

    public String getExamTypeID() {
        return ExamTypeID;
    }

    public void setExamTypeID(String examTypeID) {
        ExamTypeID = examTypeID;
    }

    public String getQuestionTypeID() {
        return QuestionTypeID;
    }

    public void setQuestionTypeID(String questionTypeID) {
        QuestionTypeID = questionTypeID;
    }

    public String getQuestionNO() {
        return QuestionNO;
    }

    public void setQuestionNO(String questionNO) {
        QuestionNO = questionNO;
    }

    public String getSubQuestionNO() {
        return SubQuestionNO;
    }

    public void setSubQuestionNO(String subQuestionNO) {
        SubQuestionNO = subQuestionNO;
    }

    public String getQuestionTypeText() {
        return QuestionTypeText;
    }

    public void setQuestionTypeText(String questionTypeText) {
        QuestionTypeText = questionTypeText;
    }

    public String getQuestionMarks() {
        return QuestionMarks;
    }

    public void setQuestionMarks(String questionMarks) {
        QuestionMarks = questionMarks;
    }

    public String getNoOfQuestion() {
        return NoOfQuestion;
    }

    public void setNoOfQuestion(String noOfQuestion) {
        NoOfQuestion = noOfQuestion;
    }

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getIsQuestion() {
        return isQuestion;
    }

    public void setIsQuestion(String isQuestion) {
        this.isQuestion = isQuestion;
    }

    public String getIsQuestionVisible() {
        return isQuestionVisible;
    }

    public void setIsQuestionVisible(String isQuestionVisible) {
        this.isQuestionVisible = isQuestionVisible;
    }

    public String getChapterID() {
        return ChapterID;
    }

    public void setChapterID(String chapterID) {
        ChapterID = chapterID;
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
