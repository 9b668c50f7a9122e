package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Row of the chapters table, downloaded by getChapterTable. subChapters is filled on the device
 * from the rows whose ParentChapterID is this chapter; it is not a column and not in the JSON.
 */
@JsonObject
public class Chapter implements Serializable {

    @JsonField
    public String ChapterID = "";
    @JsonField
    public String ChapterNumber = "";
    @JsonField
    public String ParentChapterID = "";
    @JsonField
    public String BoardID = "";
    @JsonField
    public String MediumID = "";
    @JsonField
    public String StandardID = "";
    @JsonField
    public String SubjectID = "";
    @JsonField
    public String ChapterName = "";
    @JsonField
    public String CreatedBy = "";
    @JsonField
    public String CreatedOn = "";
    @JsonField
    public String ModifiedBy = "";
    @JsonField
    public String ModifiedOn = "";
    @JsonField
    public String isDemo = "";
    @JsonField
    public String isMCQ = "";
    @JsonField
    public String DisplayOrder = "";
    @JsonField
    public String isGeneratePaper = "";
    public ArrayList<Chapter> subChapters = new ArrayList<>();

    public String getChapterID() {
        return ChapterID;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public String getChapterNumber() {
        return ChapterNumber;
    }

    public String getIsDemo() {
        return isDemo;
    }

    public void setChapterName(String value) {
        this.ChapterName = value;
    }
}
