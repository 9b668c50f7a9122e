/*
 * Reads and writes EMcqPaper as a flat JSON object of string values. parse() walks the object key
 * by key and hands each value to parseField(), which sets the matching field. serialize() writes
 * each non-null field under the same key. Keys are matched case-sensitively, and unknown keys are
 * ignored.
 */
package com.brinolia.isccore.activity.iconnect;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps EMcqPaper to and from JSON through its public fields; the keys are the field names.
 */
public final class EMcqPaper$$JsonObjectMapper extends JsonMapper<EMcqPaper> {
  @Override
  public EMcqPaper parse(JsonParser jsonParser) throws IOException {
    EMcqPaper instance = new EMcqPaper();
    // A fresh parser has no current token yet, so it is moved onto the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token, and the following nextToken() moves onto that key's
    // value.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array value whole; for a scalar it does nothing. An unexpected
      // structured value therefore cannot throw the loop off its next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EMcqPaper instance, String fieldName, JsonParser jsonParser) throws IOException {
    // getValueAsString(null) returns strings as they are and turns numbers and booleans into text,
    // so TakenTest: 1 becomes "1". A JSON null or an object gives null, replacing the field's ""
    // default.
    if ("PaperID".equals(fieldName)) {
      instance.PaperID = jsonParser.getValueAsString(null);
    } else if ("SubjectName".equals(fieldName)) {
      instance.SubjectName = jsonParser.getValueAsString(null);
    } else if ("PublishType".equals(fieldName)) {
      instance.PublishType = jsonParser.getValueAsString(null);
    } else if ("StartTime".equals(fieldName)) {
      instance.StartTime = jsonParser.getValueAsString(null);
    } else if ("EndTime".equals(fieldName)) {
      instance.EndTime = jsonParser.getValueAsString(null);
    } else if ("ExpiryDate".equals(fieldName)) {
      instance.ExpiryDate = jsonParser.getValueAsString(null);
    } else if ("TakenTest".equals(fieldName)) {
      instance.TakenTest = jsonParser.getValueAsString(null);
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
  public void serialize(EMcqPaper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, the fields are written into an object the caller has already opened and will
    // close.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out. A field parsed from JSON null is therefore not written, and
    // parsing the output again leaves it at its "" default.
    if (object.PaperID != null) {
      jsonGenerator.writeStringField("PaperID", object.PaperID);
    }
    if (object.SubjectName != null) {
      jsonGenerator.writeStringField("SubjectName", object.SubjectName);
    }
    if (object.PublishType != null) {
      jsonGenerator.writeStringField("PublishType", object.PublishType);
    }
    if (object.StartTime != null) {
      jsonGenerator.writeStringField("StartTime", object.StartTime);
    }
    if (object.EndTime != null) {
      jsonGenerator.writeStringField("EndTime", object.EndTime);
    }
    if (object.ExpiryDate != null) {
      jsonGenerator.writeStringField("ExpiryDate", object.ExpiryDate);
    }
    if (object.TakenTest != null) {
      jsonGenerator.writeStringField("TakenTest", object.TakenTest);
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
