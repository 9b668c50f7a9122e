/*
 * Carries one subject's MCQ report as eleven String fields with getters and setters. Nothing here
 * computes, so counts and accuracies arrive already formatted as text.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * MCQ report of one subject: the ids of its tests (GROUP_CONCAT, DBQueries.getTotalAttemptedSubjectsWithName)
 * and the counts and accuracies the report screen works out, overall and per level (one, two, three).
 */
public class McqReport implements Serializable {

    /**
     * StudentMCQTestHDRID, SubjectID and SubjectName have no setters and are set by assigning the
     * public fields. Every field starts as "", so an unset value reads as "" rather than null.
     */
    public String StudentMCQTestHDRID = "";
    public String SubjectID = "";
    public String SubjectName = "";
    public String TotalTest = "";
    public String TotalDFLone = "";
    public String TotalDFLtwo = "";
    public String TotalDFLthree = "";
    public String TotalAccuraacy = "";
    public String AccuLone = "";
    public String AccuLtwo = "";
    public String Accuthree = "";

    public String getSubjectID() {
        return SubjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getTotalTest() {
        return TotalTest;
    }

    public String getTotalDFLone() {
        return TotalDFLone;
    }

    public String getTotalDFLtwo() {
        return TotalDFLtwo;
    }

    public String getTotalDFLthree() {
        return TotalDFLthree;
    }

    /**
     * TotalAccuraacy is spelled this way in the field, getter and setter alike, so code using it
     * must match that spelling.
     */
    public String getTotalAccuraacy() {
        return TotalAccuraacy;
    }

    public String getAccuLone() {
        return AccuLone;
    }

    public String getAccuLtwo() {
        return AccuLtwo;
    }

    public String getAccuthree() {
        return Accuthree;
    }

    /**
     * The setters store the value unchanged, null included, so a getter returns exactly what was
     * last set.
     */
    public void setTotalTest(String value) {
        this.TotalTest = value;
    }

    public void setTotalDFLone(String value) {
        this.TotalDFLone = value;
    }

    public void setTotalDFLtwo(String value) {
        this.TotalDFLtwo = value;
    }

    public void setTotalDFLthree(String value) {
        this.TotalDFLthree = value;
    }

    public void setTotalAccuraacy(String value) {
        this.TotalAccuraacy = value;
    }

    public void setAccuLone(String value) {
        this.AccuLone = value;
    }

    public void setAccuLtwo(String value) {
        this.AccuLtwo = value;
    }

    public void setAccuthree(String value) {
        this.Accuthree = value;
    }
}
