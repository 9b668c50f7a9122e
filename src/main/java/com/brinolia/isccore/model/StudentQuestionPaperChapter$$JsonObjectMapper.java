/*
 * Maps StudentQuestionPaperChapter to and from a JSON object with one string key and two integer
 * keys, using the LoganSquare mapper contract on Jackson's streaming API. parse positions on the
 * opening brace, hands each key's value to parseField and skips any nested value a key carries.
 * serialize writes the keys back and drops only a null ChapterID.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class StudentQuestionPaperChapter$$JsonObjectMapper extends JsonMapper<StudentQuestionPaperChapter> {
  @Override
  public StudentQuestionPaperChapter parse(JsonParser jsonParser) throws IOException {
    StudentQuestionPaperChapter instance = new StudentQuestionPaperChapter();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, JSON null included, makes parse return null; if the value is an array,
    // it is skipped first.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keeps the parser in step when an unrecognised key holds an object or an array.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StudentQuestionPaperChapter instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ChapterID".equals(fieldName)) {
      instance.setChapterID(jsonParser.getValueAsString(null));
    } else if ("StudentQuestionPaperChapterID".equals(fieldName)) {
      // getValueAsInt returns 0 for JSON null or for text that is not a number, so such input
      // overwrites the -1 default.
      instance.setStudentQuestionPaperChapterID(jsonParser.getValueAsInt());
    } else if ("StudentQuestionPaperID".equals(fieldName)) {
      instance.setStudentQuestionPaperID(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(StudentQuestionPaperChapter object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getChapterID() != null) {
      jsonGenerator.writeStringField("ChapterID", object.getChapterID());
    }
    // Both ints are always written; StudentQuestionPaperID comes out as 0 when it was never set.
    jsonGenerator.writeNumberField("StudentQuestionPaperChapterID", object.getStudentQuestionPaperChapterID());
    jsonGenerator.writeNumberField("StudentQuestionPaperID", object.getStudentQuestionPaperID());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
