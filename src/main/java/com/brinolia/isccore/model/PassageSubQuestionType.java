/*
 * Holds the eight text attributes of one passage sub-question type record. @JsonObject and
 * @JsonField mark the class for LoganSquare, whose generated mapper reads and writes it through
 * the getters and setters below. Serializable allows it to be passed through Java serialization.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class PassageSubQuestionType implements Serializable {
    /**
     * Every field starts as "" rather than null, so a new instance serialized by the mapper writes
     * all eight names with empty strings. A field becomes null only when a setter receives null,
     * as when the JSON value is null.
     */
    @JsonField
    public String PassageSubQuestionTypeID = "";

    @JsonField
    public String QuestionTypeID = "";

    @JsonField
    public String Label = "";

    /**
     * Mark, like the dates and IDs, is kept as text; nothing here parses or checks its format.
     */
    @JsonField
    public String Mark = "";

    @JsonField
    public String CreatedBy = "";

    @JsonField
    public String CreatedOn = "";

    @JsonField
    public String ModifiedBy = "";

    @JsonField
    public String ModifiedOn = "";

    public String getPassageSubQuestionTypeID(){
        return this.PassageSubQuestionTypeID;
    }

    /**
     * The setters store whatever they are given, null included, without validation.
     */
    public void setPassageSubQuestionTypeID(String PassageSubQuestionTypeID){
        this.PassageSubQuestionTypeID = PassageSubQuestionTypeID;
    }

    public String getQuestionTypeID(){
        return this.QuestionTypeID;
    }

    public void setQuestionTypeID(String QuestionTypeID){
        this.QuestionTypeID = QuestionTypeID;
    }

    public String getLabel(){
        return this.Label;
    }

    public void setLabel(String Label){
        this.Label = Label;
    }

    public String getMark(){
        return this.Mark;
    }

    public void setMark(String Mark){
        this.Mark = Mark;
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
}
