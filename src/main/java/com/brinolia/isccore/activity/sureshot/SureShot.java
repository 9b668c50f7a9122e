/*
 * Holds one sure-shot paper entry as six string fields, each read or replaced through its own
 * getter and setter. SureShotActivity fills one instance per JSON item. SureShotAdapter reads the
 * question file, answer file, names and ID from it to build the preview launches.
 */
package com.brinolia.isccore.activity.sureshot;

import java.io.Serializable;

public class SureShot implements Serializable {
    /**
     * Every field starts as an empty string, so a getter returns null only after its setter has
     * been given null.
     */
    public String SureShotPaperID = "";
    public String QFile="";
    public String QAFile="";
    public String SureShotPaperName="";
    public String PaperName = "";
    public String AnswerPaperName = "";

    public String getSureShotPaperID() {
        return SureShotPaperID;
    }

    public void setSureShotPaperID(String sureShotPaperID) {
        SureShotPaperID = sureShotPaperID;
    }

    public String getQFile() {
        return QFile;
    }

    public void setQFile(String QFile) {
        this.QFile = QFile;
    }

    public String getQAFile() {
        return QAFile;
    }

    public void setQAFile(String QAFile) {
        this.QAFile = QAFile;
    }

    public String getSureShotPaperName() {
        return SureShotPaperName;
    }

    public void setSureShotPaperName(String sureShotPaperName) {
        SureShotPaperName = sureShotPaperName;
    }

    public String getPaperName() {
        return PaperName;
    }

    public void setPaperName(String paperName) {
        PaperName = paperName;
    }

    public String getAnswerPaperName() {
        return AnswerPaperName;
    }

    public void setAnswerPaperName(String answerPaperName) {
        AnswerPaperName = answerPaperName;
    }
}
