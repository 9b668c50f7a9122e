/*
 * Records that a student got a question wrong as three text fields (creation time, student ID and
 * question ID). Each starts as "" rather than null, and the fields are public as well as reachable
 * through plain getters and setters. It has no JSON annotations.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

public class StudentIncorrectQuestion implements Serializable {
    /**
     * An empty string stands for "not set" here, so callers that check for null will not detect a
     * missing value.
     */
    public String CreatedOn = "";
    public String StudentID = "";
    public String QuestionID = "";

    public String getCreatedOn(){
        return this.CreatedOn;
    }

    public void setCreatedOn(String CreatedOn){
        this.CreatedOn = CreatedOn;
    }

    public String getStudentID(){
        return this.StudentID;
    }

    public void setStudentID(String StudentID){
        this.StudentID = StudentID;
    }

    public String getQuestionID(){
        return this.QuestionID;
    }

    public void setQuestionID(String QuestionID){
        this.QuestionID = QuestionID;
    }

}
