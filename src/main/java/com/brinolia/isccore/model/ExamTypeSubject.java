/*
 * Carries three text values, readable as public fields or through getters and setters. The
 * no-argument constructor serves the JSON mapper, and the three-argument one builds filled
 * instances directly.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class ExamTypeSubject implements Serializable {


    public ExamTypeSubject() {
    }

    /**
     * Arguments go to ExamTypeSubjectID, ExamTypeID and SubjectID in that order. All three are
     * Strings, so swapped arguments still compile and quietly store the wrong values.
     */
    public ExamTypeSubject(String examTypeSubjectID, String examTypeID, String subjectID) {
        ExamTypeSubjectID = examTypeSubjectID;
        ExamTypeID = examTypeID;
        SubjectID = subjectID;
    }

    /**
     * These fields have no initial values, so they stay null until set.
     */
    @JsonField
    public String ExamTypeSubjectID;
    @JsonField
    public String ExamTypeID;
    @JsonField
    public String SubjectID;

    public String getExamTypeSubjectID() {
        return ExamTypeSubjectID;
    }

    public void setExamTypeSubjectID(String examTypeSubjectID) {
        ExamTypeSubjectID = examTypeSubjectID;
    }

    public String getExamTypeID() {
        return ExamTypeID;
    }

    public void setExamTypeID(String examTypeID) {
        ExamTypeID = examTypeID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }
}
