package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * One question type offered for a set paper (DBNewQuery.getSubjectWiseQuesTypesSetpaper):
 * TotalQuestion questions of the type exist for the chosen chapters. The int fields hold the
 * student's choice: isSelected -2 chosen / -1 not, how many questions to ask, to answer and
 * the marks. Type "footer" marks the closing row of the list.
 */
public class SetPaperQuestionTypes implements Serializable {

    public String QuestionTypeID = "";
    public String QuestionType = "";
    public String Marks = "";
    public String TotalQuestion = "";
    public String Type = "";
    public int isSelected = -1;
    public int noOfQuestion = 0;
    public int noOfAnswer = 0;
    public int noOfMarks = 0;

    public String getQuestionTypeID() {
        return QuestionTypeID;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public String getMarks() {
        return Marks;
    }

    public String getTotalQuestion() {
        return TotalQuestion;
    }

    public String getType() {
        return Type;
    }

    public int getNoOfQuestion() {
        return noOfQuestion;
    }

    public int getNoOfAnswer() {
        return noOfAnswer;
    }

    public int getNoOfMarks() {
        return noOfMarks;
    }

    public void setNoOfQuestion(int value) {
        this.noOfQuestion = value;
    }

    public void setNoOfAnswer(int value) {
        this.noOfAnswer = value;
    }

    public void setNoOfMarks(int value) {
        this.noOfMarks = value;
    }
}
