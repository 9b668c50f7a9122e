/*
 * Combines a question's identifier, text and answer with its question type and with counts for how
 * many questions are asked, how many must be answered and the total mark. Flags mark header and
 * solution entries, and identifiers link the entry to set paper records. All fields are public,
 * and the accessors only wrap them.
 */
package com.brinolia.isccore.tempmodel;

import java.io.Serializable;

public class SetPaperQuestionAndTypes implements Serializable {
    public String MQuestionID;
    public String Question = "";
    public String Answer = "";
    public String QuestionTypeID;
    public String QuestionType;
    /**
     * TotalAsk, ToAnswer and TotalMark are strings with no default. They read as null until set
     * and need parsing before any arithmetic.
     */
    public String TotalAsk;
    public String ToAnswer;
    public String TotalMark;
    /**
     * isHeader and isSolution have no accessors and start false, so callers set and test the
     * public fields directly.
     */
    public boolean isHeader = false;
    public boolean isSolution = false;
    /**
     * These identifiers and isPassage start as empty strings, as do Question and Answer above.
     * MQuestionID and the type and count fields start null, so a check for an unset value must
     * handle both cases.
     */
    public String StudentSetPaperQuestionTypeID = "";
    public String isPassage = "";
    public String StudentSetPaperDetailID = "";

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getMQuestionID() {
        return MQuestionID;
    }

    public void setMQuestionID(String MQuestionID) {
        this.MQuestionID = MQuestionID;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(String questionType) {
        QuestionType = questionType;
    }

    public String getQuestionTypeID() {
        return QuestionTypeID;
    }

    public void setQuestionTypeID(String questionTypeID) {
        QuestionTypeID = questionTypeID;
    }

    public String getTotalAsk() {
        return TotalAsk;
    }

    public void setTotalAsk(String totalAsk) {
        TotalAsk = totalAsk;
    }

    public String getToAnswer() {
        return ToAnswer;
    }

    public void setToAnswer(String toAnswer) {
        ToAnswer = toAnswer;
    }

    public String getTotalMark() {
        return TotalMark;
    }

    public void setTotalMark(String totalMark) {
        TotalMark = totalMark;
    }

    public String getStudentSetPaperDetailID() {
        return StudentSetPaperDetailID;
    }

    public void setStudentSetPaperDetailID(String studentSetPaperDetailID) {
        StudentSetPaperDetailID = studentSetPaperDetailID;
    }

    public String getStudentSetPaperQuestionTypeID() {
        return StudentSetPaperQuestionTypeID;
    }

    public void setStudentSetPaperQuestionTypeID(String studentSetPaperQuestionTypeID) {
        StudentSetPaperQuestionTypeID = studentSetPaperQuestionTypeID;
    }

    public String getIsPassage() {
        return isPassage;
    }

    public void setIsPassage(String isPassage) {
        this.isPassage = isPassage;
    }

}
