/*
 * Reads and writes McqOption objects on a Jackson stream. parse requires a JSON object, sends each
 * key and value through parseField into one of nine String fields, and returns the filled
 * instance. serialize emits the same nine keys in order. isRightAns is outside both paths, so it
 * is 0 after every parse and never appears in the output.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps McqOption to and from JSON through its public fields; the keys are the field names.
 */
public final class McqOption$$JsonObjectMapper extends JsonMapper<McqOption> {
  @Override
  public McqOption parse(JsonParser jsonParser) throws IOException {
    McqOption instance = new McqOption();
    // Steps onto the first token only when the parser has not started, so a parser already placed
    // on the object is not pushed past it.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // For each key, the loop reads the name, advances to the value and stores it. It then calls
    // skipChildren past any nested structure, so the loop's next token is the next key or the
    // closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(McqOption instance, String fieldName, JsonParser jsonParser) throws IOException {
    // The key "MCQOPtionID" is matched with its capitals as written, so "MCQOptionID" would fall
    // through and leave the field "". isCorrect arrives as text, so a numeric 1 is stored as "1".
    if ("MCQOPtionID".equals(fieldName)) {
      instance.MCQOPtionID = jsonParser.getValueAsString(null);
    } else if ("MCQQuestionID".equals(fieldName)) {
      instance.MCQQuestionID = jsonParser.getValueAsString(null);
    } else if ("Options".equals(fieldName)) {
      instance.Options = jsonParser.getValueAsString(null);
    } else if ("OptionNo".equals(fieldName)) {
      instance.OptionNo = jsonParser.getValueAsString(null);
    } else if ("isCorrect".equals(fieldName)) {
      instance.isCorrect = jsonParser.getValueAsString(null);
    } else if ("CreatedBy".equals(fieldName)) {
      instance.CreatedBy = jsonParser.getValueAsString(null);
    } else if ("CreatedOn".equals(fieldName)) {
      instance.CreatedOn = jsonParser.getValueAsString(null);
    } else if ("ModifiedBy".equals(fieldName)) {
      instance.ModifiedBy = jsonParser.getValueAsString(null);
    } else if ("ModifiedOn".equals(fieldName)) {
      instance.ModifiedOn = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(McqOption object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Nulls are skipped, and everything else, including "", is written as a string.
    if (object.MCQOPtionID != null) {
      jsonGenerator.writeStringField("MCQOPtionID", object.MCQOPtionID);
    }
    if (object.MCQQuestionID != null) {
      jsonGenerator.writeStringField("MCQQuestionID", object.MCQQuestionID);
    }
    if (object.Options != null) {
      jsonGenerator.writeStringField("Options", object.Options);
    }
    if (object.OptionNo != null) {
      jsonGenerator.writeStringField("OptionNo", object.OptionNo);
    }
    if (object.isCorrect != null) {
      jsonGenerator.writeStringField("isCorrect", object.isCorrect);
    }
    if (object.CreatedBy != null) {
      jsonGenerator.writeStringField("CreatedBy", object.CreatedBy);
    }
    if (object.CreatedOn != null) {
      jsonGenerator.writeStringField("CreatedOn", object.CreatedOn);
    }
    if (object.ModifiedBy != null) {
      jsonGenerator.writeStringField("ModifiedBy", object.ModifiedBy);
    }
    if (object.ModifiedOn != null) {
      jsonGenerator.writeStringField("ModifiedOn", object.ModifiedOn);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
