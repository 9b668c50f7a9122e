/*
 * Holder for one board paper entry as the paper list reply describes it: question and answer file
 * references, display names and the subject name.
 */
package com.brinolia.isccore.activity.boardpaper;

public class BoardPaperPreview {

    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until its
     * setter is called.
     */
    public String QFile ="";
    public String QAFile ="";
    public String PaperName ="";
    public String AnswerPaperName ="";
    public String BoardPaperName ="";
    public String SubjectName ="";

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

    public String getBoardPaperName() {
        return BoardPaperName;
    }

    public void setBoardPaperName(String boardPaperName) {
        BoardPaperName = boardPaperName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }
}
