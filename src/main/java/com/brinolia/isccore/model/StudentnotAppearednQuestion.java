/*
 * Plain Serializable holder for a student ID, a question ID and a creation time, all kept as
 * strings defaulting to "". Unlike its neighbours it carries no LoganSquare annotations.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

public class StudentnotAppearednQuestion implements Serializable {

    public String StudentID = "";
    public String CreatedOn = "";
    public String QuestionID = "";

    public String getCreatedOn() {
        return this.CreatedOn;
    }

    public void setCreatedOn(String value) {
        this.CreatedOn = value;
    }

    public String getStudentID() {
        return this.StudentID;
    }

    public void setStudentID(String value) {
        this.StudentID = value;
    }

    public String getQuestionID() {
        return this.QuestionID;
    }

    public void setQuestionID(String value) {
        this.QuestionID = value;
    }

}
