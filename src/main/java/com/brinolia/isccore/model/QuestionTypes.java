/*
 * Holds one question-type record as sixteen text fields, covering IDs, marks, type flags and audit
 * stamps, all kept as strings. LoganSquare annotations tie each field to a JSON key of the same
 * name, and the generated mapper fills an instance made by the no-argument constructor through the
 * setters. A fifteen-argument constructor sets every field except isPassage. Serializable allows
 * the object to travel through Java serialization.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class QuestionTypes implements Serializable {
    /**
     * Fields without an initializer start as null, and the mapper then leaves them out when
     * writing.
     */
    @JsonField
    public String QuestionTypeID;

    @JsonField
    public String QuestionType;

    @JsonField
    public String BoardID;

    @JsonField
    public String MediumID;

    @JsonField
    public String ClassID;

    @JsonField
    public String StandardID;

    @JsonField
    public String SubjectID;

    @JsonField
    public String Marks;

    /**
     * Starts as "" instead of null, so this key is always written unless a setter or the
     * constructor stores null.
     */
    @JsonField
    public String Type="";

    @JsonField
    public String CreatedBy;

    @JsonField
    public String CreatedOn;

    @JsonField
    public String ModifiedBy;

    @JsonField
    public String ModifiedOn;

    @JsonField
    public String RevisionNo;

    /**
     * The accessors for isPassage and isMTC sit next to their fields rather than with the rest,
     * and they work the same way as the other accessors.
     */
    public String getIsPassage() {
        return isPassage;
    }

    public void setIsPassage(String isPassage) {
        this.isPassage = isPassage;
    }

    @JsonField
    public String isPassage;

    /**
     * The mapper's parse creates instances through this constructor, so it must stay public and
     * take no arguments.
     */
    public QuestionTypes() {
    }

    public String getIsMTC() {
        return isMTC;
    }

    public void setIsMTC(String isMTC) {
        this.isMTC = isMTC;
    }

    @JsonField
    public String isMTC;

    public String getQuestionTypeID(){
        return this.QuestionTypeID;
    }

    public void setQuestionTypeID(String QuestionTypeID){
        this.QuestionTypeID = QuestionTypeID;
    }

    public String getQuestionType(){
        return this.QuestionType;
    }

    public void setQuestionType(String QuestionType){
        this.QuestionType = QuestionType;
    }

    public String getBoardID(){
        return this.BoardID;
    }

    public void setBoardID(String BoardID){
        this.BoardID = BoardID;
    }

    public String getMediumID(){
        return this.MediumID;
    }

    public void setMediumID(String MediumID){
        this.MediumID = MediumID;
    }

    public String getClassID(){
        return this.ClassID;
    }

    public void setClassID(String ClassID){
        this.ClassID = ClassID;
    }

    public String getStandardID(){
        return this.StandardID;
    }

    public void setStandardID(String StandardID){
        this.StandardID = StandardID;
    }

    public String getSubjectID(){
        return this.SubjectID;
    }

    public void setSubjectID(String SubjectID){
        this.SubjectID = SubjectID;
    }

    public String getMarks(){
        return this.Marks;
    }

    public void setMarks(String Marks){
        this.Marks = Marks;
    }

    public String getType(){
        return this.Type;
    }

    public void setType(String Type){
        this.Type = Type;
    }

    public String getCreatedBy(){
        return this.CreatedBy;
    }

    public void setCreatedBy(String CreatedBy){
        this.CreatedBy = CreatedBy;
    }

    public String getCreatedOn(){
        return this.CreatedOn;
    }

    public void setCreatedOn(String CreatedOn){
        this.CreatedOn = CreatedOn;
    }

    public String getModifiedBy(){
        return this.ModifiedBy;
    }

    public void setModifiedBy(String ModifiedBy){
        this.ModifiedBy = ModifiedBy;
    }

    public String getModifiedOn(){
        return this.ModifiedOn;
    }

    public void setModifiedOn(String ModifiedOn){
        this.ModifiedOn = ModifiedOn;
    }

    public String getRevisionNo(){
        return this.RevisionNo;
    }

    public void setRevisionNo(String RevisionNo){
        this.RevisionNo = RevisionNo;
    }

    /**
     * Every parameter is a String and each is copied in declared order, so passing two arguments
     * in swapped positions still compiles and silently puts values into the wrong fields.
     * isPassage is not a parameter and stays null, while a null Type argument replaces the ""
     * default.
     */
    public QuestionTypes(String QuestionTypeID, String QuestionType, String BoardID, String MediumID, String ClassID, String StandardID, String SubjectID, String Marks, String Type, String CreatedBy, String CreatedOn, String ModifiedBy, String ModifiedOn,String RevisionNo, String isMTC){
        this.QuestionTypeID = QuestionTypeID;
        this.QuestionType = QuestionType;
        this.BoardID = BoardID;
        this.MediumID = MediumID;
        this.ClassID = ClassID;
        this.StandardID = StandardID;
        this.SubjectID = SubjectID;
        this.Marks = Marks;
        this.Type = Type;
        this.CreatedBy = CreatedBy;
        this.CreatedOn = CreatedOn;
        this.ModifiedBy = ModifiedBy;
        this.ModifiedOn = ModifiedOn;
        this.RevisionNo = RevisionNo;
        this.isMTC = isMTC;
    }
}
