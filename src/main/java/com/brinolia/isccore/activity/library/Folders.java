/*
 * Serializable holder for one folder's identifiers, name and file count, all kept as strings that
 * default to empty. mType is a public int with no accessor, so callers read and write it directly.
 */
package com.brinolia.isccore.activity.library;

import java.io.Serializable;

public class Folders implements Serializable
{
	public String FolderID = "";
	public String StandardID = "";
	public String ClassID = "";
	public String ParentID = "";
	public String FolderName = "";

	/**
	 * The count is text rather than a number, so anyone doing arithmetic on it has to parse it
	 * first.
	 */
	public String FileCount = "";
	public int mType;

	public String getFolderID()
	{
		return FolderID;
	}

	public void setFolderID(String folderID)
	{
		FolderID = folderID;
	}

	public String getStandardID()
	{
		return StandardID;
	}

	public void setStandardID(String standardID)
	{
		StandardID = standardID;
	}

	public String getClassID()
	{
		return ClassID;
	}

	public void setClassID(String classID)
	{
		ClassID = classID;
	}

	public String getParentID()
	{
		return ParentID;
	}

	public void setParentID(String parentID)
	{
		ParentID = parentID;
	}

	public String getFolderName()
	{
		return FolderName;
	}

	public void setFolderName(String folderName)
	{
		FolderName = folderName;
	}

	public String getFileCount()
	{
		return FileCount;
	}

	public void setFileCount(String fileCount)
	{
		FileCount = fileCount;
	}
}
