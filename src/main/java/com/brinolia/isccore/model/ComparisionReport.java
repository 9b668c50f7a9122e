package com.brinolia.isccore.model;

import java.io.Serializable;

/**
 * One subject of the comparison report: MCQ tests, class tests (CCT) and generated papers, with the
 * accuracies, all as display text.
 */
public class ComparisionReport implements Serializable {

    public String SubjectID = "";
    public String SubjectName = "";
    public String TotalMcq = "";
    public String Accuracy_MCQ = "";
    public String TotalCct = "";
    public String Accuracy_cct = "";
    public String ToatalGenratPaper = "";

    public String getSubjectName() {
        return SubjectName;
    }

    public String getTotalMcq() {
        return TotalMcq;
    }

    public String getAccuracy_MCQ() {
        return Accuracy_MCQ;
    }

    public String getTotalCct() {
        return TotalCct;
    }

    public String getAccuracy_cct() {
        return Accuracy_cct;
    }

    public String getToatalGenratPaper() {
        return ToatalGenratPaper;
    }
}
