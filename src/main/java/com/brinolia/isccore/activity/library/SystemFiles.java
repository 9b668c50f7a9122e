/*
 * JSON-mapped, Serializable record for one listed file, read and written by
 * SystemFiles$$JsonObjectMapper. Each annotated field uses its own name as the JSON key. The
 * boolean isHeader sits alongside the file fields in the same record.
 */
package com.brinolia.isccore.activity.library;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SystemFiles implements Serializable {

    /**
     * Every string field defaults to "". That value survives when the key is absent from the JSON,
     * but a JSON null sets the field to null.
     */
    @JsonField
    public String LFID = "";
    @JsonField
    public String FolderType = "";
    @JsonField
    public String FileType = "";
    @JsonField
    public String FileName = "";
    @JsonField
    public String FileTitle = "";
    @JsonField
    public String DisplayDate = "";
    @JsonField
    public String VideoType = "";
    @JsonField
    public String PublishOn = "";
    @JsonField
    public String FileSize = "";
    /**
     * Defaults to false and stays false unless the JSON supplies a value that reads as true.
     */
    @JsonField
    public boolean isHeader = false;

    public String getVideoType() {
        return VideoType;
    }

    public void setVideoType(String videoType) {
        VideoType = videoType;
    }

    /**
     * The getter and setter for isHeader are named isHeader and setHeader, and the mapper calls
     * exactly these names.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getDisplayDate() {
        return DisplayDate;
    }

    public void setDisplayDate(String displayDate) {
        DisplayDate = displayDate;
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

    public String getLFID() {
        return LFID;
    }

    public void setLFID(String LFID) {
        this.LFID = LFID;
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

    public String getPublishOn() {
        return PublishOn;
    }

    public void setPublishOn(String publishOn) {
        PublishOn = publishOn;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }
}
