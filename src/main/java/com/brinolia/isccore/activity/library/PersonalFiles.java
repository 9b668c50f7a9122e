/*
 * Serializable record that holds both folder-level and file-level details in one object, all as
 * strings that default to empty. It carries no JSON annotations, so its values are set through the
 * plain setters or the public fields directly.
 */
package com.brinolia.isccore.activity.library;

import java.io.Serializable;

public class PersonalFiles implements Serializable {

	/**
	 * Identifiers that place the entry under its parent, standard and class. Two entries are told
	 * apart only by comparing these strings.
	 */
	public String FolderID = "";
	public String FileID = "";
	public String StandardID = "";
	public String ClassID = "";
	public String ParentID = "";
	public String FolderName = "";
	/**
	 * Type tags for the folder and the file, kept as raw strings with no fixed set of allowed
	 * values.
	 */
	public String FolderType = "";
	public String FileType = "";
	/**
	 * Count kept as text, so it needs parsing before any arithmetic.
	 */
	public String FileCount = "";

	/**
	 * Name, title and size of the file, all stored as strings. FileSize is not converted to a
	 * number here.
	 */
	public String FileName = "";
	public String FileTitle = "";
	public String FileSize = "";

	/**
	 * Both dates are stored exactly as received. Nothing here parses them, formats them or checks
	 * that they are valid.
	 */
	public String DisplayDate = "";
	public String PublishOn = "";

	public String VideoType = "";

	public String getFileID() {
		return FileID;

	}

	public void setFileID(String fileID) {
		FileID = fileID;
	}

	public String getStandardID() {
		return StandardID;
	}

	public void setStandardID(String standardID) {
		StandardID = standardID;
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

	/**
	 * The parameter name is unusual, but the setter only assigns FolderName.
	 */
	public void setFolderName(String FolderNaame) {
		FolderName = FolderNaame;
	}

	public String getFileCount() {
		return FileCount;
	}

	public void setFileCount(String fileCount) {
		FileCount = fileCount;
	}

	public String getVideoType() {
		return VideoType;
	}

	public void setVideoType(String videoType) {
		VideoType = videoType;
	}

	public String getDisplayDate() {
		return DisplayDate;
	}

	public void setDisplayDate(String displayDate) {
		DisplayDate = displayDate;
	}

	public String getPublishOn() {
		return PublishOn;
	}

	public void setPublishOn(String publishOn) {
		PublishOn = publishOn;
	}

	public String getFolderID() {
		return FolderID;
	}

	public void setFolderID(String folderID) {
		FolderID = folderID;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getFolderType() {
		return FolderType;
	}

	public void setFolderType(String folderType) {
		FolderType = folderType;
	}

	public String getFileType() {
		return FileType;
	}

	public void setFileType(String fileType) {
		FileType = fileType;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getFileTitle() {
		return FileTitle;
	}

	public void setFileTitle(String fileTitle) {
		FileTitle = fileTitle;
	}

	public String getFileSize() {
		return FileSize;
	}

	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}
}
