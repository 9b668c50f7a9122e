/*
 * Serializable holder for one moderate-paper entry, made of six string fields that start as the
 * empty string, so each getter returns "" rather than null until its setter runs.
 * ModeratePaperActivity fills one per element of the server's "ModeratePaper" array and passes the
 * list to ModeratePaperAdapter.
 */
package com.brinolia.isccore.activity.moderatepaper;

import java.io.Serializable;

public class ModeratePaper implements Serializable {

    /**
     * The fields are public as well as having getters and setters, so they can be read or written
     * directly without going through the accessors.
     */
    public String QFile="";
    public String QAFile="";
    public String ModeratePaperName="";
    public String PaperName="";
    public String ModeratePaperID="";
    public String AnswerPaperName="";

    public String getModeratePaperID() {
        return ModeratePaperID;
    }
    public void setModeratePaperID(String ModeratePaperID) {
        this.ModeratePaperID = ModeratePaperID;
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
    public String getModeratePaperName() {
        return ModeratePaperName;
    }
    public void setModeratePaperName(String ModeratePaperName) {
        this.ModeratePaperName = ModeratePaperName;
    }
    public String getPaperName() {
        return PaperName;
    }
    public void setPaperName(String PaperName) {
        this.PaperName = PaperName;
    }
    public String getAnswerPaperName() {
        return AnswerPaperName;
    }
    public void setAnswerPaperName(String AnswerPaperName) {
        this.AnswerPaperName = AnswerPaperName;
    }
}
