/*
 * Holds the figures of one finished test, all as text: counts of right, incorrect and unanswered
 * questions, per-level counts, accuracy figures and timing. Every field starts as an empty string
 * and each getter returns its field unchanged. A figure the reply lacked therefore reads as empty
 * and must be checked before it is parsed as a number.
 */
package com.brinolia.isccore.activity.iconnect;

import java.io.Serializable;

/**
 * Result of one class test (CCT), filled by name from the server's JSON. TestTime is in seconds.
 */
public class TestResult implements Serializable {

    /**
     * Read together with TotalQquestion: right answers out of all questions.
     */
    public String TotalRight = "";
    public String TotalQquestion = "";
    /**
     * Each level has a pair of fields: right answers at that level and questions at that level.
     */
    public String Total_right_level_1 = "";
    public String Total_level_1 = "";
    public String Total_right_level_2 = "";
    public String Total_level_2 = "";
    public String Total_right_level_3 = "";
    public String Total_level_3 = "";
    public String Accuracy = "";
    public String Subject_accuracy = "";
    public String Over_all_accuracy = "";
    public String TotalIncorrectQue = "";
    public String TotalNotAppeared = "";
    public String TestTime = "";
    public String AvaragePerQuestionTime = "";

    public String getTotalRight() {
        return TotalRight;
    }

    public String getTotalQquestion() {
        return TotalQquestion;
    }

    public String getTotal_right_level_1() {
        return Total_right_level_1;
    }

    public String getTotal_level_1() {
        return Total_level_1;
    }

    public String getTotal_right_level_2() {
        return Total_right_level_2;
    }

    public String getTotal_level_2() {
        return Total_level_2;
    }

    public String getTotal_right_level_3() {
        return Total_right_level_3;
    }

    public String getTotal_level_3() {
        return Total_level_3;
    }

    public String getAccuracy() {
        return Accuracy;
    }

    public String getSubject_accuracy() {
        return Subject_accuracy;
    }

    public String getOver_all_accuracy() {
        return Over_all_accuracy;
    }

    public String getTotalIncorrectQue() {
        return TotalIncorrectQue;
    }

    public String getTotalNotAppeared() {
        return TotalNotAppeared;
    }

    public String getTestTime() {
        return TestTime;
    }

    public String getAvaragePerQuestionTime() {
        return AvaragePerQuestionTime;
    }
}
