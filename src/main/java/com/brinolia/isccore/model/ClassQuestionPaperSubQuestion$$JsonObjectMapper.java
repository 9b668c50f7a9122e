/*
 * Converts ClassQuestionPaperSubQuestion objects to and from JSON: one integer key and three
 * string keys. They are read through parseField inside parse's key loop and written back by
 * serialize; unknown keys are skipped.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps ClassQuestionPaperSubQuestion to and from JSON through its public fields; the keys are the field names.
 */
public final class ClassQuestionPaperSubQuestion$$JsonObjectMapper extends JsonMapper<ClassQuestionPaperSubQuestion> {
  @Override
  public ClassQuestionPaperSubQuestion parse(JsonParser jsonParser) throws IOException {
    ClassQuestionPaperSubQuestion instance = new ClassQuestionPaperSubQuestion();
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ClassQuestionPaperSubQuestion instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ClassQuestionPaperSubQuestionID".equals(fieldName)) {
      // getValueAsInt turns a numeric string such as "42" into 42. It yields 0 for a JSON null or
      // for text that is not a number, so a bad value becomes 0 rather than the -1 default; a
      // missing key leaves -1.
      instance.ClassQuestionPaperSubQuestionID = jsonParser.getValueAsInt();
    } else if ("PaperID".equals(fieldName)) {
      instance.PaperID = jsonParser.getValueAsString(null);
    } else if ("DetailID".equals(fieldName)) {
      instance.DetailID = jsonParser.getValueAsString(null);
    } else if ("MPSQID".equals(fieldName)) {
      instance.MPSQID = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ClassQuestionPaperSubQuestion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The int is written every time, because a primitive cannot be null to be checked; an object
    // whose ID was never set goes out as -1.
    jsonGenerator.writeNumberField("ClassQuestionPaperSubQuestionID", object.ClassQuestionPaperSubQuestionID);
    // The string fields are omitted when null, so the output can lack keys that the integer field
    // always has.
    if (object.PaperID != null) {
      jsonGenerator.writeStringField("PaperID", object.PaperID);
    }
    if (object.DetailID != null) {
      jsonGenerator.writeStringField("DetailID", object.DetailID);
    }
    if (object.MPSQID != null) {
      jsonGenerator.writeStringField("MPSQID", object.MPSQID);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
