/*
 * Holds one question slot as thirteen JSON-mapped strings plus one local boolean, exposed through
 * public fields and getter/setter pairs that read or write those same fields directly.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * One question slot of a prelim or ready paper: the exam-pattern detail joined with the chosen
 * question (DBNewQuery.getPrelimPaperQuestionsIsPassage), or one element of a teacher's paper
 * ("prelimList"). isSolution is set on the device to show the answer.
 */
@JsonObject
public class PrelimTestRecord implements Serializable {

    /**
     * Every mapped field defaults to "", so a record built in code or parsed from JSON lacking a
     * key gives "" rather than null; null appears only after an explicit JSON null or a null
     * assigned through a setter or the field.
     */
    @JsonField
    public String ExamTypePatternDetailID = "";
    @JsonField
    public String QuestionNo = "";
    @JsonField
    public String SubQuestionNo = "";
    @JsonField
    public String QuestionTypeText = "";
    /**
     * isQuestion and isPassage hold text as read by the mapper, not booleans, so callers compare
     * them as strings.
     */
    @JsonField
    public String isQuestion = "";
    @JsonField
    public String PageNo = "";
    @JsonField
    public String QuestionMarks = "";
    @JsonField
    public String QuestionTypeID = "";
    @JsonField
    public String StudentQuestionPaperDetailID = "";
    @JsonField
    public String MQuestionID = "";
    @JsonField
    public String Question = "";
    @JsonField
    public String Answer = "";
    @JsonField
    public String isPassage = "";
    /**
     * Not annotated, so the JSON mapper neither reads nor writes it and every parsed record starts
     * with false; as a non-transient field it is still kept by Java serialization.
     */
    public boolean isSolution = false;

    public String getQuestion() {
        return Question;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getExamTypePatternDetailID() {
        return ExamTypePatternDetailID;
    }

    public String getIsQuestion() {
        return isQuestion;
    }

    public String getPageNo() {
        return PageNo;
    }

    public String getQuestionNo() {
        return QuestionNo;
    }

    public String getSubQuestionNo() {
        return SubQuestionNo;
    }

    public String getQuestionTypeText() {
        return QuestionTypeText;
    }

    public String getQuestionMarks() {
        return QuestionMarks;
    }

    public String getQuestionTypeID() {
        return QuestionTypeID;
    }

    public String getIsPassage() {
        return isPassage;
    }

    /**
     * MQuestionID and StudentQuestionPaperDetailID have getters but no setters; they change only
     * through the public fields or the mapper.
     */
    public String getMQuestionID() {
        return MQuestionID;
    }

    public String getStudentQuestionPaperDetailID() {
        return StudentQuestionPaperDetailID;
    }

    /**
     * Setters store the value as given, null included; a null then drops that key when the record
     * is serialized to JSON.
     */
    public void setQuestion(String value) {
        this.Question = value;
    }

    public void setAnswer(String value) {
        this.Answer = value;
    }

    public void setExamTypePatternDetailID(String value) {
        this.ExamTypePatternDetailID = value;
    }

    public void setIsQuestion(String value) {
        this.isQuestion = value;
    }

    public void setPageNo(String value) {
        this.PageNo = value;
    }

    public void setQuestionNo(String value) {
        this.QuestionNo = value;
    }

    public void setSubQuestionNo(String value) {
        this.SubQuestionNo = value;
    }

    public void setQuestionTypeText(String value) {
        this.QuestionTypeText = value;
    }

    public void setQuestionMarks(String value) {
        this.QuestionMarks = value;
    }

    public void setQuestionTypeID(String value) {
        this.QuestionTypeID = value;
    }

    public void setIsPassage(String value) {
        this.isPassage = value;
    }
}
