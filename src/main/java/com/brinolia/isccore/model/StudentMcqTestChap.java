/*
 * Links a chapter ID to an MCQ test header ID, with its own integer row ID, for LoganSquare JSON
 * mapping and Java serialization. The two text fields start as "" and the integer starts at -1.
 * The getter and setter names use their own casing (Chapterid, StudentMCQTestchapterid), and the
 * generated mapper calls them by exactly those names.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class StudentMcqTestChap implements Serializable {
    @JsonField
    public String StudentMCQTestHDRID = "";
    @JsonField
    public String ChapterID = "";
    /**
     * Stays -1 after parsing only when the JSON has no StudentMCQTestChapterID key at all; a
     * present but unconvertible value becomes 0 through the mapper.
     */
    @JsonField
    public int StudentMCQTestChapterID=-1;
    public int getStudentMCQTestchapterid(){
        return this.StudentMCQTestChapterID;
    }

    public void setStudentMCQTestchapterid(int StudentMCQTestChapterID){
        this.StudentMCQTestChapterID = StudentMCQTestChapterID;
    }
    public String getStudentMCQTestHDRID(){
        return this.StudentMCQTestHDRID;
    }

    public void setStudentMCQTestHDRID(String StudentMCQTestHDRID){
        this.StudentMCQTestHDRID = StudentMCQTestHDRID;
    }
    public String getChapterid(){
        return this.ChapterID;
    }

    /**
     * Renaming this accessor or the chapter-ID accessors requires the same change in
     * StudentMcqTestChap$$JsonObjectMapper, which calls them directly.
     */
    public void setChapterid(String ChapterID){
        this.ChapterID = ChapterID;
    }
}
