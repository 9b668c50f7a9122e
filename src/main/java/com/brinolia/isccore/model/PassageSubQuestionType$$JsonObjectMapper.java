/*
 * Converts JSON objects to and from PassageSubQuestionType with the Jackson streaming API,
 * following LoganSquare's JsonMapper contract. parse walks the tokens of one object and hands each
 * field name, with the parser already on its value, to parseField. parseField matches eight exact
 * names to the model's setters. serialize writes those same eight names back through the getters.
 * Unknown names are dropped when reading, and null values are left out when writing.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PassageSubQuestionType$$JsonObjectMapper extends JsonMapper<PassageSubQuestionType> {

  /**
   * Returns a filled instance, or null when the current token is not START_OBJECT. For example,
   * the input "abc" or [1,2] gives null, and skipChildren consumes the whole array so the parser
   * ends past it.
   */
  @Override
  public PassageSubQuestionType parse(JsonParser jsonParser) throws IOException {
    PassageSubQuestionType instance = new PassageSubQuestionType();
    // A fresh parser has no current token yet, so it is advanced once; a parser already placed on
    // an object's start is used as is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a FIELD_NAME, steps onto its value and then calls skipChildren. For an
    // object or array value getValueAsString yields null, and skipChildren jumps to its matching
    // end, so the next nextToken lands on the following field name rather than inside the nested
    // value.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Names are compared exactly and case-sensitively, so "label" does not match "Label".
   * getValueAsString turns numbers and booleans into text (7 becomes "7"). A JSON null becomes
   * null and replaces the model's "" default.
   */
  @Override
  public void parseField(PassageSubQuestionType instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("CreatedBy".equals(fieldName)) {
      instance.setCreatedBy(jsonParser.getValueAsString(null));
    } else if ("CreatedOn".equals(fieldName)) {
      instance.setCreatedOn(jsonParser.getValueAsString(null));
    } else if ("Label".equals(fieldName)) {
      instance.setLabel(jsonParser.getValueAsString(null));
    } else if ("Mark".equals(fieldName)) {
      instance.setMark(jsonParser.getValueAsString(null));
    } else if ("ModifiedBy".equals(fieldName)) {
      instance.setModifiedBy(jsonParser.getValueAsString(null));
    } else if ("ModifiedOn".equals(fieldName)) {
      instance.setModifiedOn(jsonParser.getValueAsString(null));
    } else if ("PassageSubQuestionTypeID".equals(fieldName)) {
      instance.setPassageSubQuestionTypeID(jsonParser.getValueAsString(null));
    } else if ("QuestionTypeID".equals(fieldName)) {
      instance.setQuestionTypeID(jsonParser.getValueAsString(null));
    }
  }

  /**
   * With writeStartAndEnd false, only the fields are written, so the caller can place them inside
   * an object it has already opened. A null field is omitted entirely, while an empty string is
   * written as "".
   */
  @Override
  public void serialize(PassageSubQuestionType object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCreatedBy() != null) {
      jsonGenerator.writeStringField("CreatedBy", object.getCreatedBy());
    }
    if (object.getCreatedOn() != null) {
      jsonGenerator.writeStringField("CreatedOn", object.getCreatedOn());
    }
    if (object.getLabel() != null) {
      jsonGenerator.writeStringField("Label", object.getLabel());
    }
    if (object.getMark() != null) {
      jsonGenerator.writeStringField("Mark", object.getMark());
    }
    if (object.getModifiedBy() != null) {
      jsonGenerator.writeStringField("ModifiedBy", object.getModifiedBy());
    }
    if (object.getModifiedOn() != null) {
      jsonGenerator.writeStringField("ModifiedOn", object.getModifiedOn());
    }
    if (object.getPassageSubQuestionTypeID() != null) {
      jsonGenerator.writeStringField("PassageSubQuestionTypeID", object.getPassageSubQuestionTypeID());
    }
    if (object.getQuestionTypeID() != null) {
      jsonGenerator.writeStringField("QuestionTypeID", object.getQuestionTypeID());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
