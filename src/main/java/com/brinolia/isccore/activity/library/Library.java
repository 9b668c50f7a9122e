/*
 * JSON-mapped, Serializable record for one library folder. Each @JsonField string is read and
 * written under a key equal to its field name by Library$$JsonObjectMapper, through the getters
 * and setters below.
 */
package com.brinolia.isccore.activity.library;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class Library implements Serializable {

	/**
	 * Every field starts as "". A key missing from the JSON leaves that default in place, but a
	 * JSON null makes the getter return null.
	 */
	@JsonField
    public String ChapterID = "";
	@JsonField
    public String FolderID = "";
	@JsonField
    public String ParentID = "";
	@JsonField
    public String FolderName = "";
	@JsonField
    public String FolderIcon = "";
	/**
	 * The count is kept as text, so it must be parsed before it can be used as a number.
	 */
	@JsonField
    public String FileCount = "";
	@JsonField
    public String FolderType = "";
	@JsonField
    public String SubjectID = "";

    public String getChapterID() {
        return ChapterID;
    }

    public void setChapterID(String chapterID) {
        ChapterID = chapterID;
    }

    public String getFolderID() {
        return FolderID;
    }

    public void setFolderID(String folderID) {
        FolderID = folderID;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getFolderName() {
        return FolderName;
    }

    public void setFolderName(String folderName) {
        FolderName = folderName;
    }

    public String getFolderIcon() {
        return FolderIcon;
    }

    public void setFolderIcon(String folderIcon) {
        FolderIcon = folderIcon;
    }

    public String getFileCount() {
        return FileCount;
    }

    public void setFileCount(String fileCount) {
        FileCount = fileCount;
    }

    public String getFolderType() {
        return FolderType;
    }

    public void setFolderType(String folderType) {
        FolderType = folderType;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }
}
