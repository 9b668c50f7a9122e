/*
 * Converts JSON objects to and from StudentMcqTestChap through LoganSquare's JsonMapper, using
 * Jackson's streaming parser and generator. parse walks one object and passes each field to
 * parseField. Two keys are read as text and StudentMCQTestChapterID as an int. serialize writes
 * the two text keys only when they are non-null and always writes the number.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class StudentMcqTestChap$$JsonObjectMapper extends JsonMapper<StudentMcqTestChap> {

  /**
   * Gives null for any non-object input. Inside the loop, skipChildren steps over nested values so
   * that only top-level fields are read.
   */
  @Override
  public StudentMcqTestChap parse(JsonParser jsonParser) throws IOException {
    StudentMcqTestChap instance = new StudentMcqTestChap();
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

  @Override
  public void parseField(StudentMcqTestChap instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ChapterID".equals(fieldName)) {
      instance.setChapterid(jsonParser.getValueAsString(null));
    } else if ("StudentMCQTestChapterID".equals(fieldName)) {
      // getValueAsInt converts the value where it can: "12" or 12 gives 12, and 12.9 is truncated
      // to 12. Text that is not a number, a JSON null or a nested value gives 0. So a null in the
      // JSON replaces the -1 default with 0.
      instance.setStudentMCQTestchapterid(jsonParser.getValueAsInt());
    } else if ("StudentMCQTestHDRID".equals(fieldName)) {
      instance.setStudentMCQTestHDRID(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(StudentMcqTestChap object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getChapterid() != null) {
      jsonGenerator.writeStringField("ChapterID", object.getChapterid());
    }
    // An int cannot be null, so this key is always present in the output, even with the untouched
    // default of -1.
    jsonGenerator.writeNumberField("StudentMCQTestChapterID", object.getStudentMCQTestchapterid());
    if (object.getStudentMCQTestHDRID() != null) {
      jsonGenerator.writeStringField("StudentMCQTestHDRID", object.getStudentMCQTestHDRID());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
