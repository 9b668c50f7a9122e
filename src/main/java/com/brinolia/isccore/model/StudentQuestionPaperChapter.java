/*
 * Plain Serializable holder of three JSON-mapped values, which
 * StudentQuestionPaperChapter$$JsonObjectMapper reads and writes through its accessors.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class StudentQuestionPaperChapter implements Serializable{

    @JsonField
    public int StudentQuestionPaperChapterID = -1;
    /**
     * Unlike the other id, this has no initializer, so it starts at Java's int default of 0 and an
     * unset value cannot be told apart from a parsed 0.
     */
    @JsonField
    public int StudentQuestionPaperID;
    /**
     * Starts as "" and is left out of the output only after being set to null.
     */
    @JsonField
    public String ChapterID = "";

    public int getStudentQuestionPaperChapterID() {
        return StudentQuestionPaperChapterID;
    }

    public void setStudentQuestionPaperChapterID(int studentQuestionPaperChapterID) {
        StudentQuestionPaperChapterID = studentQuestionPaperChapterID;
    }

    public int getStudentQuestionPaperID() {
        return StudentQuestionPaperID;
    }

    public void setStudentQuestionPaperID(int studentQuestionPaperID) {
        StudentQuestionPaperID = studentQuestionPaperID;
    }

    public String getChapterID() {
        return ChapterID;
    }

    public void setChapterID(String chapterID) {
        ChapterID = chapterID;
    }
}
