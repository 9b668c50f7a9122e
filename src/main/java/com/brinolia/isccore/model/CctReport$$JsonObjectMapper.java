/*
 * Turns CctReport objects into JSON and back with Jackson's streaming parser and generator. parse
 * walks one object key by key and passes each value to parseField, which fills the four known
 * string fields and ignores every other key. serialize writes those fields back and leaves out any
 * that are null.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps CctReport to and from JSON through its public fields; the keys are the field names.
 */
public final class CctReport$$JsonObjectMapper extends JsonMapper<CctReport> {
  @Override
  public CctReport parse(JsonParser jsonParser) throws IOException {
    CctReport instance = new CctReport();
    // A parser fresh from its factory has no current token yet, so it is advanced once. When parse
    // is called on a nested value, the parser already sits on the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // When an unknown key's value is an object or array, this jumps past its closing token so
      // that the loop's next token is the following key; after a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CctReport instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("SubjectID".equals(fieldName)) {
      instance.SubjectID = jsonParser.getValueAsString(null);
    } else if ("SubjectName".equals(fieldName)) {
      instance.SubjectName = jsonParser.getValueAsString(null);
    } else if ("Total".equals(fieldName)) {
      instance.Total = jsonParser.getValueAsString(null);
    } else if ("Acuuracy".equals(fieldName)) {
      instance.Acuuracy = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(CctReport object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.SubjectID != null) {
      jsonGenerator.writeStringField("SubjectID", object.SubjectID);
    }
    if (object.SubjectName != null) {
      jsonGenerator.writeStringField("SubjectName", object.SubjectName);
    }
    if (object.Total != null) {
      jsonGenerator.writeStringField("Total", object.Total);
    }
    if (object.Acuuracy != null) {
      jsonGenerator.writeStringField("Acuuracy", object.Acuuracy);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
