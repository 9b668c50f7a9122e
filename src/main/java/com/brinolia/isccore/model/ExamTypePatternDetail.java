/*
 * Holds eighteen text values for one record, readable as public fields or through getters and
 * setters. The JSON mapper reads and writes these values only through the accessors. Every field
 * starts as an empty string rather than null, which decides which keys appear when an instance is
 * serialized. Serializable lets whole instances pass through Java serialization.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class ExamTypePatternDetail implements Serializable {

    /**
     * Every field defaults to "", not null. A new instance, or one parsed from JSON that omits a
     * key, therefore serializes that key as an empty string. Only an explicit null makes the
     * mapper leave the key out, whether it comes from a setter or from a JSON null.
     */
    @JsonField
    public String ExamTypePatternDetailID="";
    @JsonField
    public String ExamTypePatternID ="";
    @JsonField
    public String ExamTypeID="";
    @JsonField
    public String QuestionTypeID ="";
    @JsonField
    public String QuestionNO ="";
    @JsonField
    public String SubQuestionNO ="";
    @JsonField
    public String QuestionTypeText ="";
    @JsonField
    public String QuestionMarks ="";
    @JsonField
    public String NoOfQuestion ="";
    @JsonField
    public String DisplayOrder ="";
    /**
     * isQuestion and isQuestionVisible are Strings, not booleans. A JSON true is stored as the
     * text "true" and written back out as a quoted string.
     */
    @JsonField
    public String isQuestion ="";
    @JsonField
    public String isQuestionVisible ="";
    @JsonField
    public String ChapterID ="";
    @JsonField
    public String CreatedBy ="";
    @JsonField
    public String CreatedOn ="";
    @JsonField
    public String ModifiedBy ="";
    @JsonField
    public String ModifiedOn ="";
    /**
     * PageNo is declared last, but its getter and setter appear first below. Field order has no
     * effect on the JSON, whose key order is fixed by the mapper.
     */
    @JsonField
    public String PageNo="";

    /**
     * Getters return the stored reference. Setters replace it without any check, so null is
     * accepted, and a null value later keeps its key out of serialized JSON.
     */
    public String getExamTypePatternDetailID() {
        return ExamTypePatternDetailID;
    }
    public String getPageNo() {
        return PageNo;
    }

    public void setPageNo(String pageNo) {
        PageNo = pageNo;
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

    /**
     * This setter and setIsQuestionVisible need "this." because the parameter has exactly the
     * field's name. The other setters differ from their field only by a lower-case first letter.
     */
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
