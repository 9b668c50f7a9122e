/*
 * Carries three JSON-mapped values, two strings and one int, with plain accessors that
 * StudentMcqTestLevel$$JsonObjectMapper uses. The class is Serializable for Java object
 * serialization.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class StudentMcqTestLevel implements Serializable {

    /**
     * Both strings start as "", so they are written out unless set to null.
     */
    @JsonField
    public String StudentMCQTestHDRID = "";
    @JsonField
    public String LevelID = "";
    /**
     * Stays -1 until a parsed key or a setter call replaces it.
     */
    @JsonField
    public int StudentMCQTestLevelID  = -1;

    public int getStudentMCQTestLevelID() {
        return StudentMCQTestLevelID;
    }

    public void setStudentMCQTestLevelID(int studentMCQTestLevelID) {
        StudentMCQTestLevelID = studentMCQTestLevelID;
    }

    public String getStudentMCQTestHDRID() {
        return StudentMCQTestHDRID;
    }

    public void setStudentMCQTestHDRID(String studentMCQTestHDRID) {
        StudentMCQTestHDRID = studentMCQTestHDRID;
    }

    public String getLevelID() {
        return LevelID;
    }

    public void setLevelID(String levelID) {
        LevelID = levelID;
    }
}
