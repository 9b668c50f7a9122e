package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Row of the board_paper_download table: one board paper the student opened. The rows made after
 * the last board-paper sync are uploaded with Gson; the server's rows come back through LoganSquare.
 */
@JsonObject
public class BoardPaperDownload implements Serializable {

    @JsonField
    public int BoardPaperDownloadID = -1;
    @JsonField
    public String StudentID = "";
    @JsonField
    public String SubjectID = "";
    @JsonField
    public String BoardPaperID = "";
    @JsonField
    public String BoardPaperAnswers = "";
    @JsonField
    public String CreatedOn = "";

    public void setStudentID(String value) {
        this.StudentID = value;
    }

    public void setSubjectID(String value) {
        this.SubjectID = value;
    }

    public void setBoardPaperID(String value) {
        this.BoardPaperID = value;
    }

    public void setBoardPaperAnswers(String value) {
        this.BoardPaperAnswers = value;
    }

    public void setCreatedOn(String value) {
        this.CreatedOn = value;
    }
}
