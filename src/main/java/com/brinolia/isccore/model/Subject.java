/*
 * Holds one subject record as string properties, each a public field with a getter and setter. The
 * fields marked @JsonField are read and written by the LoganSquare mapper under their exact field
 * names. Price carries no annotation, so JSON parsing never fills it and it has to be set through
 * its setter or field. Serializable allows a whole record to be passed through Java serialization.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * LoganSquare's mapper creates instances with new Subject(), so the class must keep a no-argument
 * constructor; here it is the implicit one.
 */
@JsonObject
public class Subject implements Serializable {
    /**
     * Unlike the Temp models, these fields have no initializer and start as null. The mapper omits
     * null fields when writing.
     */
    @JsonField
    public String SubjectID;
    @JsonField
    public String SubjectName;
    @JsonField
    public String BoardID;
    @JsonField
    public String MediumID;
    @JsonField
    public String StandardID;
    @JsonField
    public String CreatedBy;
    @JsonField
    public String CreatedOn;
    @JsonField
    public String ModifiedBy;
    @JsonField
    public String ModifiedOn;
    @JsonField
    public String SubjectIcon;

    /**
     * The order is held as text, so numeric ordering needs parsing first; compared as strings,
     * "10" sorts before "2".
     */
    @JsonField
    public String SubjectOrder;
    public String Price;
    /**
     * isMCQ and isGeneratePaper keep a lower-case first letter, and that spelling is also their
     * JSON key.
     */
    @JsonField
    public String isMCQ;
    @JsonField
    public String isGeneratePaper;

    @JsonField
    public String MappedSubjectID;
    /**
     * Flags are stored as text, so a JSON boolean true arrives here as the string "true".
     */
    @JsonField
    public String IsMapped;

    public String getIsMapped() {
        return IsMapped;
    }

    public void setIsMapped(String isMapped) {
        IsMapped = isMapped;
    }

    public String getMappedSubjectID() {
        return MappedSubjectID;
    }

    public void setMappedSubjectID(String mappedSubjectID) {
        MappedSubjectID = mappedSubjectID;
    }

    public String getIsMCQ() {
        return isMCQ;
    }
    public void setIsMCQ(String isMCQ) {
        this.isMCQ = isMCQ;
    }
    public String getIsGeneratePaper() {
        return isGeneratePaper;
    }
    public void setIsGeneratePaper(String isGeneratePaper) {
        this.isGeneratePaper = isGeneratePaper;
    }

    public String getSubjectOrder() {
        return SubjectOrder;
    }

    public void setSubjectOrder(String subjectOrder) {
        SubjectOrder = subjectOrder;
    }

    /**
     * Price is only reachable through this pair or the public field, never through the JSON
     * mapper.
     */
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getSubjectIcon() {
        return SubjectIcon;
    }

    public void setSubjectIcon(String subjectIcon) {
        SubjectIcon = subjectIcon;
    }




    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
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


}
