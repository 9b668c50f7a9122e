/*
 * Holds four integer values, two strings and a list of ClassQuestionPaperSubQuestion items, all as
 * public @JsonField members. StudentQuestionPaperDetail$$JsonObjectMapper reads and writes them
 * through the accessors below. The class is Serializable, so it can also be passed through Java
 * object serialization.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

@JsonObject
public class StudentQuestionPaperDetail implements Serializable{

    /**
     * Both ids start at -1, while the next two ints start at 0, the same value a JSON null parses
     * to.
     */
    @JsonField
    public int StudentQuestionPaperDetailID = -1;
    @JsonField
    public int StudentQuestionPaperID = -1;
    @JsonField
    public int MasterorCustomized = 0;
    @JsonField
    public int CQuestionID = 0;

    @JsonField
    public String MQuestionID = "";   //master Question ID
    @JsonField
    public String ExamTypePatternDetailID = "";

    /**
     * Starts as an empty list, so a new object serializes an empty array. Parsing input whose
     * subQuesArray is not an array leaves it null, so callers of getSubQuesArray must allow for
     * that.
     */
    @JsonField(name = "subQuesArray")
    public ArrayList<ClassQuestionPaperSubQuestion> subQuesArray = new ArrayList<>();

    public int getMasterorCustomized() {
        return MasterorCustomized;
    }

    public void setMasterorCustomized(int masterorCustomized) {
        MasterorCustomized = masterorCustomized;
    }

    public int getStudentQuestionPaperDetailID() {
        return StudentQuestionPaperDetailID;
    }

    public void setStudentQuestionPaperDetailID(int studentQuestionPaperDetailID) {
        StudentQuestionPaperDetailID = studentQuestionPaperDetailID;
    }

    public int getStudentQuestionPaperID() {
        return StudentQuestionPaperID;
    }

    public void setStudentQuestionPaperID(int studentQuestionPaperID) {
        StudentQuestionPaperID = studentQuestionPaperID;
    }

    public String getExamTypePatternDetailID() {
        return ExamTypePatternDetailID;
    }

    public void setExamTypePatternDetailID(String examTypePatternDetailID) {
        ExamTypePatternDetailID = examTypePatternDetailID;
    }

    public String getMQuestionID() {
        return MQuestionID;
    }

    public void setMQuestionID(String mQuestionID) {
        MQuestionID = mQuestionID;
    }

    public int getCQuestionID() {
        return CQuestionID;
    }

    public void setCQuestionID(int cQuestionID) {
        CQuestionID = cQuestionID;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public ArrayList<ClassQuestionPaperSubQuestion> getSubQuesArray() {
        return subQuesArray;
    }

    /**
     * Keeps the given reference as it is, null included, without copying it.
     */
    public void setSubQuesArray(ArrayList<ClassQuestionPaperSubQuestion> subQuesArray) {
        this.subQuesArray = subQuesArray;
    }
}
