/*
 * Holds one chapter's record with an integer accuracy score and a list of child chapters of the
 * same type, so a chapter tree can be built and serialized as one object graph. All data fields
 * except name are public, so callers may read and write them directly, and the getters and setters
 * only wrap them. Fields without an initializer start as null, while acuracy starts at 0 and
 * isDemo at an empty string.
 */
package com.brinolia.isccore.tempmodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ChapterAccuracy implements Serializable {
    /**
     * Static, so one value is shared by every instance rather than held per chapter. Java
     * serialization does not write static fields, so deserializing a chapter does not restore it.
     */
    public static int isChecked = -1;
    /**
     * Fixed stream version, so serialized chapters stay readable while this value is unchanged.
     * Changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    public String ChapterID;
    public String ChapterNumber;
    public String ParentChapterID;
    public String BoardID;
    public String MediumID;
    public String StandardID;
    public String SubjectID;
    public String ChapterName;
    public String CreatedBy;
    public String CreatedOn;
    /**
     * Has a setter but no getter, so callers read the public field directly. It defaults to false.
     */
    public boolean isSelected;
    public String ModifiedBy;
    public String ModifiedOn;
    /**
     * Starts at 0, so a chapter with no score assigned reads as zero rather than as missing.
     */
    public int acuracy = 0;
    public String isDemo = "";
    public String isMCQ;
    public String DisplayOrder;
    public String isGeneratePaper;
    /**
     * The only private field, reachable only through getName and setName.
     */
    private String name;

    public int getAcuracy() {
        return acuracy;
    }

    public void setAcuracy(int acuracy) {
        this.acuracy = acuracy;
    }

    public String getIsDemo() {
        return isDemo;
    }

    public void setIsDemo(String isDemo) {
        this.isDemo = isDemo;
    }

    public String getIsMCQ() {
        return isMCQ;
    }

    public void setIsMCQ(String isMCQ) {
        this.isMCQ = isMCQ;
    }

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getIsGeneratePaper() {
        return isGeneratePaper;
    }

    public void setIsGeneratePaper(String isGeneratePaper) {
        this.isGeneratePaper = isGeneratePaper;
    }

    /**
     * Each instance gets its own empty list, so adding a sub chapter never affects another
     * chapter. Because the elements are ChapterAccuracy, serializing a parent also writes every
     * nested child.
     */
    public ArrayList<ChapterAccuracy> subChapters = new ArrayList<>();

    public String getChapterID() {
        return ChapterID;
    }

    public void setChapterID(String chapterID) {
        ChapterID = chapterID;
    }

    public String getChapterNumber() {
        return ChapterNumber;
    }

    public void setChapterNumber(String chapterNumber) {
        ChapterNumber = chapterNumber;
    }

    public String getParentChapterID() {
        return ParentChapterID;
    }

    public void setParentChapterID(String parentChapterID) {
        ParentChapterID = parentChapterID;
    }

    public String getBoardID() {
        return BoardID;
    }

    public void setBoardID(String boardID) {
        BoardID = boardID;
    }

    public String getMediumID() {
        return MediumID;
    }

    public void setMediumID(String mediumID) {
        MediumID = mediumID;
    }

    public String getStandardID() {
        return StandardID;
    }

    public void setStandardID(String standardID) {
        StandardID = standardID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
