package com.brinolia.isccore.tempmodel;

import java.io.Serializable;

/**
 * Questions and right answers of one level in one MCQ test (DBNewQuery.get_level_wise_report).
 */
public class LevelTestReportMCQ implements Serializable {

    public int Total_MCQ_Que = 0;
    public int Total_right = 0;

    public int getTotal_MCQ_Que() {
        return Total_MCQ_Que;
    }

    public int getTotal_right() {
        return Total_right;
    }
}
