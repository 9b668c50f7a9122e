/*
 * Reads and writes StudentMcqTestLevel as a flat JSON object with three keys, using the
 * LoganSquare mapper contract over Jackson's streaming parser and generator. parse steps through
 * the object, passing each key to parseField and skipping any nested value. serialize emits the
 * same keys and can omit the surrounding braces when the caller opens the object itself.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class StudentMcqTestLevel$$JsonObjectMapper extends JsonMapper<StudentMcqTestLevel> {
  @Override
  public StudentMcqTestLevel parse(JsonParser jsonParser) throws IOException {
    StudentMcqTestLevel instance = new StudentMcqTestLevel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, such as JSON null, yields null instead of an instance.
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
  public void parseField(StudentMcqTestLevel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("LevelID".equals(fieldName)) {
      instance.setLevelID(jsonParser.getValueAsString(null));
    } else if ("StudentMCQTestHDRID".equals(fieldName)) {
      // StudentMCQTestHDRID is a string in this model, so a numeric value like 42 is kept as the
      // text "42" and is written back as a JSON string, not a number.
      instance.setStudentMCQTestHDRID(jsonParser.getValueAsString(null));
    } else if ("StudentMCQTestLevelID".equals(fieldName)) {
      // JSON null or non-numeric text gives 0 here, replacing the -1 default.
      instance.setStudentMCQTestLevelID(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(StudentMcqTestLevel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLevelID() != null) {
      jsonGenerator.writeStringField("LevelID", object.getLevelID());
    }
    if (object.getStudentMCQTestHDRID() != null) {
      jsonGenerator.writeStringField("StudentMCQTestHDRID", object.getStudentMCQTestHDRID());
    }
    // Written unconditionally, since an int cannot be null.
    jsonGenerator.writeNumberField("StudentMCQTestLevelID", object.getStudentMCQTestLevelID());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
