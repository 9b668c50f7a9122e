/*
 * Carries the text, answer, marks and type identifiers of one sub question as strings, with plain
 * accessors over public fields.
 */
package com.brinolia.isccore.tempmodel;

import java.io.Serializable;

public class ClassQuestionPaperSubQuestionRevision implements Serializable {

    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until a value
     * is set. Marks is held as text, so any arithmetic on it needs parsing first.
     */
    public String Marks = "";
    public String SubQuestion = "";
    public String SubAnswer = "";
    public String PassageSubQuestionTypeID = "";
    public String SubQuestionTypeID = "";
    public String SubQuestionType = "";
    public String MPSQID = "";

    public String getMarks() {
        return Marks;
    }

    public void setMarks(String marks) {
        Marks = marks;
    }

    public String getSubQuestion() {
        return SubQuestion;
    }

    public void setSubQuestion(String subQuestion) {
        SubQuestion = subQuestion;
    }

    public String getSubAnswer() {
        return SubAnswer;
    }

    public void setSubAnswer(String subAnswer) {
        SubAnswer = subAnswer;
    }

    public String getPassageSubQuestionTypeID() {
        return PassageSubQuestionTypeID;
    }

    public void setPassageSubQuestionTypeID(String passageSubQuestionTypeID) {
        PassageSubQuestionTypeID = passageSubQuestionTypeID;
    }

    public String getSubQuestionTypeID() {
        return SubQuestionTypeID;
    }

    public void setSubQuestionTypeID(String subQuestionTypeID) {
        SubQuestionTypeID = subQuestionTypeID;
    }

    public String getSubQuestionType() {
        return SubQuestionType;
    }

    public void setSubQuestionType(String subQuestionType) {
        SubQuestionType = subQuestionType;
    }

    public String getMPSQID() {
        return MPSQID;
    }

    /**
     * The parameter shadows the field, so the assignment goes through this. Without it, the setter
     * would only reassign its own argument.
     */
    public void setMPSQID(String MPSQID) {
        this.MPSQID = MPSQID;
    }

}
