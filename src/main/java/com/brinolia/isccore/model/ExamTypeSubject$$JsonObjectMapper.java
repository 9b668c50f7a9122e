/*
 * Reads and writes ExamTypeSubject objects as JSON through the Jackson streaming API. parse checks
 * for an opening brace, loops over keys until the closing brace, passes each value to parseField
 * and skips any nested content. serialize writes the three values back as string fields.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ExamTypeSubject$$JsonObjectMapper extends JsonMapper<ExamTypeSubject> {
  public ExamTypeSubject parse(JsonParser jsonParser) throws IOException {
    // The model's fields start as null, so a key absent from the JSON stays null and serialize
    // later leaves it out.
    ExamTypeSubject instance = new ExamTypeSubject();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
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

  /**
   * Only ExamTypeID, ExamTypeSubjectID and SubjectID are matched, and the match is case-sensitive;
   * other keys are ignored. A number such as 7 is stored as "7", and a JSON null, object or array
   * is stored as null.
   */
  public void parseField(ExamTypeSubject instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ExamTypeID".equals(fieldName)) {
      instance.setExamTypeID(jsonParser.getValueAsString(null));
    } else if ("ExamTypeSubjectID".equals(fieldName)) {
      instance.setExamTypeSubjectID(jsonParser.getValueAsString(null));
    } else if ("SubjectID".equals(fieldName)) {
      instance.setSubjectID(jsonParser.getValueAsString(null));
    }
  }

  /**
   * Keys are written in alphabetical order, whatever the field order, and a null value writes no
   * key.
   */
  public void serialize(ExamTypeSubject object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getExamTypeID() != null) {
      jsonGenerator.writeStringField("ExamTypeID", object.getExamTypeID());
    }
    if (object.getExamTypeSubjectID() != null) {
      jsonGenerator.writeStringField("ExamTypeSubjectID", object.getExamTypeSubjectID());
    }
    if (object.getSubjectID() != null) {
      jsonGenerator.writeStringField("SubjectID", object.getSubjectID());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
