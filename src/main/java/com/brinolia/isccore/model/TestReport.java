/*
 * Holds one per-subject row of a test report, a subject id and name with four counts. Every value,
 * the counts included, is text that starts as "" and is set by callers.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

public class TestReport implements Serializable {

    /**
     * Counts are strings, so totalling them means parsing each one. An unset count is "", and
     * Integer.parseInt("") throws NumberFormatException.
     */
    public String TotalTest = "";
    public String SubjectID = "";
    public String Ready = "";
    public String SubjectName = "";
    /**
     * SetPaper and Prelim follow the same rule as TotalTest: text, empty until set.
     */
    public String SetPaper = "";
    public String Prelim = "";

    public String getTotalTest() {
        return TotalTest;
    }

    public void setTotalTest(String totalTest) {
        TotalTest = totalTest;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getReady() {
        return Ready;
    }

    public void setReady(String ready) {
        Ready = ready;
    }

    public String getSetPaper() {
        return SetPaper;
    }

    public void setSetPaper(String setPaper) {
        SetPaper = setPaper;
    }

    public String getPrelim() {
        return Prelim;
    }

    public void setPrelim(String prelim) {
        Prelim = prelim;
    }
}
