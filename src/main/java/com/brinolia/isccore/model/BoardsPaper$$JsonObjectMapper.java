/*
 * Reads one JSON object into a new BoardsPaper and writes one back, using the field names as keys.
 * parse loops over the object's keys, and parseField copies each known key's value into its field
 * as a string; unknown keys are ignored. serialize writes only the fields that are not null.
 * Fields missing from the JSON keep whatever defaults BoardsPaper's constructor leaves.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps BoardsPaper to and from JSON through its public fields; the keys are the field names.
 */
public final class BoardsPaper$$JsonObjectMapper extends JsonMapper<BoardsPaper> {
  @Override
  public BoardsPaper parse(JsonParser jsonParser) throws IOException {
    BoardsPaper instance = new BoardsPaper();
    // A parser fresh from its input has no current token yet, so it is moved onto the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // For an array this moves past its end; for a scalar it does nothing, so the parser is left
      // after the value either way.
      jsonParser.skipChildren();
      return null;
    }
    // On each pass the current token is a key; nextToken moves onto its value before parseField
    // reads it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // An object or array value that parseField did not read is skipped to its end, so the loop
      // resumes at the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BoardsPaper instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("BoardPaperID".equals(fieldName)) {
      // Every field here is read with getValueAsString(null): a number such as 12 becomes "12",
      // and a JSON null becomes null.
      instance.BoardPaperID = jsonParser.getValueAsString(null);
    } else if ("BoardID".equals(fieldName)) {
      instance.BoardID = jsonParser.getValueAsString(null);
    } else if ("MediumID".equals(fieldName)) {
      instance.MediumID = jsonParser.getValueAsString(null);
    } else if ("StandardID".equals(fieldName)) {
      instance.StandardID = jsonParser.getValueAsString(null);
    } else if ("SubjectID".equals(fieldName)) {
      instance.SubjectID = jsonParser.getValueAsString(null);
    } else if ("BoardPaperName".equals(fieldName)) {
      instance.BoardPaperName = jsonParser.getValueAsString(null);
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
  public void serialize(BoardsPaper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null field is left out, so reading the JSON back leaves that field at its default rather
    // than null.
    if (object.BoardPaperID != null) {
      jsonGenerator.writeStringField("BoardPaperID", object.BoardPaperID);
    }
    if (object.BoardID != null) {
      jsonGenerator.writeStringField("BoardID", object.BoardID);
    }
    if (object.MediumID != null) {
      jsonGenerator.writeStringField("MediumID", object.MediumID);
    }
    if (object.StandardID != null) {
      jsonGenerator.writeStringField("StandardID", object.StandardID);
    }
    if (object.SubjectID != null) {
      jsonGenerator.writeStringField("SubjectID", object.SubjectID);
    }
    if (object.BoardPaperName != null) {
      jsonGenerator.writeStringField("BoardPaperName", object.BoardPaperName);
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
