package com.brinolia.isccore.tempmodel;

import java.io.Serializable;

/**
 * The MCQ test being set up, held app-wide in App.mcqdata: the subject (subObj), the chosen chapter
 * and level ids (comma separated), which questions to draw (QueAppear: "isRandom",
 * "inCorect_and_NotAppear", "notAppear" or "inCorect") and whether the test is timed.
 */
public class McqData implements Serializable {

    public SubjectAccuracy subObj;
    public String SelctedChapID = "";
    public String Level = "";
    public String QueAppear = "";
    public boolean Timer = false;

    public String getSelctedChapID() {
        return SelctedChapID;
    }

    public String getLevel() {
        return Level;
    }

    public String getQueAppear() {
        return QueAppear;
    }

    public void setSelctedChapID(String value) {
        this.SelctedChapID = value;
    }

    public void setLevel(String value) {
        this.Level = value;
    }

    public void setQueAppear(String value) {
        this.QueAppear = value;
    }

    public void setTimer(boolean value) {
        this.Timer = value;
    }

    public boolean isTimer() {
        return Timer;
    }
}
