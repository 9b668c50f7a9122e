/*
 * Links one level id to a test header, with both held as strings and the row's own id starting at
 * -1 until it is assigned.
 */
package com.brinolia.isccore.model;

import java.io.Serializable;

public class TempMcqTestLevel implements Serializable {

    /**
     * -1 means not yet assigned, while the header link below is a String, so header 7 is stored as
     * "7".
     */
    public int StudentMCQTestLevelID = -1;
    public String StudentMCQTestHDRID = "";
    public String LevelID = "";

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
