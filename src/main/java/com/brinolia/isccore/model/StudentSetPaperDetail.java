/*
 * Data holder for one set-paper detail row. Its public fields have matching getters and setters
 * and are annotated so the generated mapper reads and writes each one under its JSON key. The
 * class is Serializable.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

@JsonObject
public class StudentSetPaperDetail implements Serializable {

    @JsonField(name = "StudentSetPaperDetailID")
    public int StudentSetPaperDetailID = -1;

    @JsonField(name = "StudentSetPaperQuestionTypeID")
    public int StudentSetPaperQuestionTypeID = 0;

    @JsonField(name = "MQuestionID")
    public String MQuestionID = "";

    @JsonField(name = "setdetailArray")
    public ArrayList<ClassQuestionPaperSubQuestion> subQuesArray = new ArrayList<>();

    public int getStudentSetPaperDetailID() {
        return this.StudentSetPaperDetailID;
    }

    public void setStudentSetPaperDetailID(int value) {
        this.StudentSetPaperDetailID = value;
    }

    public int getStudentSetPaperQuestionTypeID() {
        return this.StudentSetPaperQuestionTypeID;
    }

    public void setStudentSetPaperQuestionTypeID(int value) {
        this.StudentSetPaperQuestionTypeID = value;
    }

    public String getMQuestionID() {
        return this.MQuestionID;
    }

    public void setMQuestionID(String value) {
        this.MQuestionID = value;
    }

    public ArrayList<ClassQuestionPaperSubQuestion> getSubQuesArray() {
        return subQuesArray;
    }

    public void setSubQuesArray(ArrayList<ClassQuestionPaperSubQuestion> subQuesArray) {
        this.subQuesArray = subQuesArray;
    }
}
