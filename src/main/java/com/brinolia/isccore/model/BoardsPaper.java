/*
 * Serializable data holder with ten public string fields, each marked @JsonField for LoganSquare
 * mapping and each starting as an empty string, so a newly built object holds no nulls until
 * something assigns one.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Row of the boards_paper table: a past board paper of a subject.
 */
@JsonObject
public class BoardsPaper implements Serializable {

    @JsonField
    public String BoardPaperID = "";
    @JsonField
    public String BoardID = "";
    @JsonField
    public String MediumID = "";
    @JsonField
    public String StandardID = "";
    @JsonField
    public String SubjectID = "";
    @JsonField
    public String BoardPaperName = "";
    @JsonField
    public String CreatedBy = "";
    @JsonField
    public String CreatedOn = "";
    @JsonField
    public String ModifiedBy = "";
    @JsonField
    public String ModifiedOn = "";
}
