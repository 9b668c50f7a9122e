package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * Row of the temp_mcq_test_chapter table: a chapter of the test being taken. Same columns as
 * student_mcq_test_chapter, where the rows are copied when the test is saved.
 */
public class TempMcqTestChap implements Serializable {

    public int StudentMCQTestChapterID = -1;
    public String StudentMCQTestHDRID = "";
    public String ChapterID = "";

    public String getChapterid() {
        return ChapterID;
    }

    public void setChapterid(String value) {
        this.ChapterID = value;
    }

    public void setStudentMCQTestHDRID(String value) {
        this.StudentMCQTestHDRID = value;
    }
}
