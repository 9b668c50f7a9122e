/*
 * Converts JSON objects to and from QuestionTypes with the Jackson streaming API, under
 * LoganSquare's JsonMapper contract. parse steps through the fields of one object and passes each
 * to parseField, which maps sixteen exact names onto the model's setters. serialize writes the
 * same sixteen names through the getters and skips any that are null. Two of the names, isMTC and
 * isPassage, start with a lowercase letter in the JSON, unlike the rest.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class QuestionTypes$$JsonObjectMapper extends JsonMapper<QuestionTypes> {

  /**
   * Returns null when the input is not an object; for example, a top-level array is skipped whole
   * and yields null.
   */
  @Override
  public QuestionTypes parse(JsonParser jsonParser) throws IOException {
    QuestionTypes instance = new QuestionTypes();
    // Advances only when the parser has not yet been started, so this works both on a fresh parser
    // and on one already positioned at '{'.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after every field moves past a nested object or array value, which parseField
    // reads as null. Without it, the loop would treat the inner tokens as fields of this object.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Matching is exact, so a key spelled "IsMTC" or "ispassage" is ignored and that field keeps its
   * previous value. All values are taken as text: JSON true for isPassage becomes "true", and the
   * number 5 for Marks becomes "5". JSON null sets the field to null.
   */
  @Override
  public void parseField(QuestionTypes instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("BoardID".equals(fieldName)) {
      instance.setBoardID(jsonParser.getValueAsString(null));
    } else if ("ClassID".equals(fieldName)) {
      instance.setClassID(jsonParser.getValueAsString(null));
    } else if ("CreatedBy".equals(fieldName)) {
      instance.setCreatedBy(jsonParser.getValueAsString(null));
    } else if ("CreatedOn".equals(fieldName)) {
      instance.setCreatedOn(jsonParser.getValueAsString(null));
    } else if ("Marks".equals(fieldName)) {
      instance.setMarks(jsonParser.getValueAsString(null));
    } else if ("MediumID".equals(fieldName)) {
      instance.setMediumID(jsonParser.getValueAsString(null));
    } else if ("ModifiedBy".equals(fieldName)) {
      instance.setModifiedBy(jsonParser.getValueAsString(null));
    } else if ("ModifiedOn".equals(fieldName)) {
      instance.setModifiedOn(jsonParser.getValueAsString(null));
    } else if ("QuestionType".equals(fieldName)) {
      instance.setQuestionType(jsonParser.getValueAsString(null));
    } else if ("QuestionTypeID".equals(fieldName)) {
      instance.setQuestionTypeID(jsonParser.getValueAsString(null));
    } else if ("RevisionNo".equals(fieldName)) {
      instance.setRevisionNo(jsonParser.getValueAsString(null));
    } else if ("StandardID".equals(fieldName)) {
      instance.setStandardID(jsonParser.getValueAsString(null));
    } else if ("SubjectID".equals(fieldName)) {
      instance.setSubjectID(jsonParser.getValueAsString(null));
    } else if ("Type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("isMTC".equals(fieldName)) {
      instance.setIsMTC(jsonParser.getValueAsString(null));
    } else if ("isPassage".equals(fieldName)) {
      instance.setIsPassage(jsonParser.getValueAsString(null));
    }
  }

  /**
   * writeStartAndEnd controls only the surrounding braces, and field order is fixed by the
   * statements below, not by the input.
   */
  @Override
  public void serialize(QuestionTypes object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getBoardID() != null) {
      jsonGenerator.writeStringField("BoardID", object.getBoardID());
    }
    if (object.getClassID() != null) {
      jsonGenerator.writeStringField("ClassID", object.getClassID());
    }
    if (object.getCreatedBy() != null) {
      jsonGenerator.writeStringField("CreatedBy", object.getCreatedBy());
    }
    if (object.getCreatedOn() != null) {
      jsonGenerator.writeStringField("CreatedOn", object.getCreatedOn());
    }
    if (object.getMarks() != null) {
      jsonGenerator.writeStringField("Marks", object.getMarks());
    }
    if (object.getMediumID() != null) {
      jsonGenerator.writeStringField("MediumID", object.getMediumID());
    }
    if (object.getModifiedBy() != null) {
      jsonGenerator.writeStringField("ModifiedBy", object.getModifiedBy());
    }
    if (object.getModifiedOn() != null) {
      jsonGenerator.writeStringField("ModifiedOn", object.getModifiedOn());
    }
    if (object.getQuestionType() != null) {
      jsonGenerator.writeStringField("QuestionType", object.getQuestionType());
    }
    if (object.getQuestionTypeID() != null) {
      jsonGenerator.writeStringField("QuestionTypeID", object.getQuestionTypeID());
    }
    if (object.getRevisionNo() != null) {
      jsonGenerator.writeStringField("RevisionNo", object.getRevisionNo());
    }
    if (object.getStandardID() != null) {
      jsonGenerator.writeStringField("StandardID", object.getStandardID());
    }
    if (object.getSubjectID() != null) {
      jsonGenerator.writeStringField("SubjectID", object.getSubjectID());
    }
    // Type is the only model field that starts as "" rather than null, so serializing new
    // QuestionTypes() with braces gives {"Type":""} and no other keys.
    if (object.getType() != null) {
      jsonGenerator.writeStringField("Type", object.getType());
    }
    // These keys are written with a lowercase first letter to match what parseField reads, so a
    // round trip keeps the isMTC and isPassage values.
    if (object.getIsMTC() != null) {
      jsonGenerator.writeStringField("isMTC", object.getIsMTC());
    }
    if (object.getIsPassage() != null) {
      jsonGenerator.writeStringField("isPassage", object.getIsPassage());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
