/*
 * Data holder for one question-type block of a set paper. It keeps string fields for IDs and
 * counts, one int ID, and a list of StudentSetPaperDetail entries. The @JsonField annotations tie
 * each field to the JSON key the generated mapper uses. The class is Serializable.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

@JsonObject
public class StudentSetPaperQuestionType implements Serializable {

    @JsonField(name = "StudentSetPaperQuestionTypeID")
    public int StudentSetPaperQuestionTypeID = -1;

    @JsonField(name = "StudentQuestionPaperID")
    public String StudentQuestionPaperID = "";

    @JsonField(name = "QuestionTypeID")
    public String QuestionTypeID = "";

    /**
     * Totals are held as text even when the JSON gives a number, because the mapper reads them
     * with getValueAsString.
     */
    @JsonField(name = "TotalAsk")
    public String TotalAsk = "";

    @JsonField(name = "ToAnswer")
    public String ToAnswer = "";

    @JsonField(name = "TotalMark")
    public String TotalMark = "";

    @JsonField(name = "setdetailArray")
    public ArrayList<StudentSetPaperDetail> setdetailArray = new ArrayList<>();

    public int getStudentSetPaperQuestionTypeID() {
        return this.StudentSetPaperQuestionTypeID;
    }

    public void setStudentSetPaperQuestionTypeID(int value) {
        this.StudentSetPaperQuestionTypeID = value;
    }

    public String getStudentQuestionPaperID() {
        return this.StudentQuestionPaperID;
    }

    public void setStudentQuestionPaperID(String value) {
        this.StudentQuestionPaperID = value;
    }

    public String getQuestionTypeID() {
        return this.QuestionTypeID;
    }

    public void setQuestionTypeID(String value) {
        this.QuestionTypeID = value;
    }

    public String getTotalAsk() {
        return this.TotalAsk;
    }

    public void setTotalAsk(String value) {
        this.TotalAsk = value;
    }

    public String getToAnswer() {
        return this.ToAnswer;
    }

    public void setToAnswer(String value) {
        this.ToAnswer = value;
    }

    public String getTotalMark() {
        return this.TotalMark;
    }

    public void setTotalMark(String value) {
        this.TotalMark = value;
    }

    public ArrayList<StudentSetPaperDetail> getSetdetailArray() {
        // Returns the stored list itself, so changes made by a caller show up in this object.
        return setdetailArray;
    }

    public void setSetdetailArray(ArrayList<StudentSetPaperDetail> setdetailArray) {
        this.setdetailArray = setdetailArray;
    }

}
