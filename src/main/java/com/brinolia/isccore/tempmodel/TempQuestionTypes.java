/*
 * Holds a question or question type entry with its text, answer, type, marks and flags. It also
 * holds a list of entries of the same class, so entries can nest under one another. Every string
 * starts as "" and both booleans start false.
 */
package com.brinolia.isccore.tempmodel;

import java.io.Serializable;
import java.util.ArrayList;

public class TempQuestionTypes implements Serializable {
    public String MQuestionID = "";
    public String QuestionTypeID = "";
    public String Question = "";
    public String Answer = "";
    public String QuestionType = "";
    /**
     * Both flags have no accessors, so callers read and set the public fields directly.
     */
    public boolean isSolution = false;
    public boolean isQuestionType = false;
    public String Type = "";
    /**
     * Marks is text, so totals need parsing first.
     */
    public String Marks = "";
    public String isPassage = "";

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMQuestionID() {
        return MQuestionID;
    }

    public void setMQuestionID(String MQuestionID) {
        this.MQuestionID = MQuestionID;
    }

    public String getQuestionTypeID() {
        return QuestionTypeID;
    }

    public void setQuestionTypeID(String questionTypeID) {
        QuestionTypeID = questionTypeID;
    }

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

    public String getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(String questionType) {
        QuestionType = questionType;
    }

    /**
     * Each instance gets its own empty list of this same class, with no accessor. Serializing an
     * entry writes every nested entry, and each of their lists in turn.
     */
    public ArrayList<TempQuestionTypes> tempQuestionTypesArrayList = new ArrayList<>();

    public String getMarks() {
        return Marks;
    }

    public void setMarks(String marks) {
        Marks = marks;
    }

    public String getIsPassage() {
        return isPassage;
    }

    public void setIsPassage(String isPassage) {
        this.isPassage = isPassage;
    }

}
