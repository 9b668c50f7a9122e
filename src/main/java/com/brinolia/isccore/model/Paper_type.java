/*
 * Plain data holder for one paper type, filled and written by its LoganSquare mapper and read
 * through two getters.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Row of the paper_type table (1 prelim, 2 ready, 3 set paper), downloaded by getPaper_Type.
 */
@JsonObject
public class Paper_type implements Serializable {

    /**
     * Each field starts as an empty string, so a key missing from the JSON reads as "" while an
     * explicit JSON null leaves null.
     */
    @JsonField
    public String PaperTypeID = "";
    @JsonField
    public String PaperTypeName = "";
    @JsonField
    public String CreatedBy = "";
    @JsonField
    public String CreatedOn = "";
    @JsonField
    public String ModifiedBy = "";
    @JsonField
    public String ModifiedOn = "";

    public String getPaperTypeID() {
        return PaperTypeID;
    }

    public String getPaperTypeName() {
        return PaperTypeName;
    }
}
