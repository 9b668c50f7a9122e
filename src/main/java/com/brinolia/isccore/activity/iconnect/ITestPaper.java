/*
 * Carries one paper's values as public strings, with a getter for each field and no setters, so
 * fields are filled or changed directly. It holds only String fields and implements Serializable,
 * so the whole object can be written to an Intent extra or Bundle.
 */
package com.brinolia.isccore.activity.iconnect;

import java.io.Serializable;

/**
 * One test or practice paper set by the teacher, filled by name from the server's JSON. Type tells
 * the kind of paper; the start/end and upload start/end times bound when it can be sat and when
 * the answer sheet can be uploaded.
 */
public class ITestPaper implements Serializable {

    /**
     * Every field starts as "", so a value the source lacks reads as empty rather than null.
     */
    public String PaperID = "";
    public String HistoryID = "";
    public String Type = "";
    public String PaperTypeName = "";
    public String SubjectName = "";
    public String PaperDate = "";
    public String QuestionPaperDate = "";
    public String AnswerPaperDate = "";
    /**
     * The start, end and upload times are kept as text exactly as received; nothing here parses or
     * compares them.
     */
    public String StartTime = "";
    public String EndTime = "";
    public String OnlyStartTime = "";
    public String OnlyEndTime = "";
    public String UploadStartTime = "";
    public String UploadEndTime = "";
    /**
     * Marks and flags such as TotalMarks, StudentMark and IsStudentMarkUploaded are text too, so a
     * caller must parse or compare them as strings.
     */
    public String TotalMarks = "";
    public String StudentMark = "";
    public String IsStudentMarkUploaded = "";
    public String IsOnlyQuestionPaper = "";
    public String QuestionPaperFile = "";

    public String getPaperID() {
        return PaperID;
    }

    public String getHistoryID() {
        return HistoryID;
    }

    public String getType() {
        return Type;
    }

    public String getPaperTypeName() {
        return PaperTypeName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getPaperDate() {
        return PaperDate;
    }

    public String getQuestionPaperDate() {
        return QuestionPaperDate;
    }

    public String getAnswerPaperDate() {
        return AnswerPaperDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getOnlyStartTime() {
        return OnlyStartTime;
    }

    public String getOnlyEndTime() {
        return OnlyEndTime;
    }

    public String getUploadStartTime() {
        return UploadStartTime;
    }

    public String getUploadEndTime() {
        return UploadEndTime;
    }

    public String getTotalMarks() {
        return TotalMarks;
    }

    public String getStudentMark() {
        return StudentMark;
    }

    public String getIsStudentMarkUploaded() {
        return IsStudentMarkUploaded;
    }

    public String getIsOnlyQuestionPaper() {
        return IsOnlyQuestionPaper;
    }

    public String getQuestionPaperFile() {
        return QuestionPaperFile;
    }
}
