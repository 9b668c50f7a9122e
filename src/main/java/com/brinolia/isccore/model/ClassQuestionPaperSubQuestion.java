package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Row of the class_question_paper_sub_question table: the passage sub-question MPSQID chosen for a
 * paper. DetailID is the student_question_paper_detail row for ready papers and the
 * student_set_paper_detail row for set papers.
 */
@JsonObject
public class ClassQuestionPaperSubQuestion implements Serializable {

    @JsonField
    public int ClassQuestionPaperSubQuestionID = -1;
    @JsonField
    public String PaperID = "";
    @JsonField
    public String DetailID = "";
    @JsonField
    public String MPSQID = "";

    public String getPaperID() {
        return PaperID;
    }

    public void setPaperID(String value) {
        this.PaperID = value;
    }

    public void setDetailID(String value) {
        this.DetailID = value;
    }

    public void setMPSQID(String value) {
        this.MPSQID = value;
    }
}
