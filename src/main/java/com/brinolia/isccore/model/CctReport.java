package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Row of the class_evaluater_cct_count table: the class-test (CCT) count and accuracy of one
 * subject, as the getIcctReport reply gives them. Total and Acuuracy (sic) are whole numbers in text.
 */
@JsonObject
public class CctReport implements Serializable {

    @JsonField
    public String SubjectID = "";
    @JsonField
    public String SubjectName = "";
    @JsonField
    public String Total = "";
    @JsonField
    public String Acuuracy = "";

    public String getSubjectName() {
        return SubjectName;
    }

    public String getTotal() {
        return Total;
    }

    public String getAcuuracy() {
        return Acuuracy;
    }
}
