/*
 * Converts StudentSetPaperDetail objects to and from JSON using Jackson's streaming parser and
 * generator, in the form LoganSquare mappers take. parse walks one JSON object key by key and
 * hands each value to parseField, which sets the matching property. serialize writes the
 * properties back. Each element of the nested "setdetailArray" list is passed to the
 * ClassQuestionPaperSubQuestion mapper kept in a static field, so nested objects follow the same
 * parse and serialize path.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StudentSetPaperDetail$$JsonObjectMapper extends JsonMapper<StudentSetPaperDetail> {
  /**
   * Looked up once when the class loads, then shared by every parse and serialize call for the
   * sub-question list.
   */
  private static final JsonMapper<ClassQuestionPaperSubQuestion> COM_BRINOLIA_ISCCORE_MODEL_CLASSQUESTIONPAPERSUBQUESTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(ClassQuestionPaperSubQuestion.class);

  @Override
  public StudentSetPaperDetail parse(JsonParser jsonParser) throws IOException {
    StudentSetPaperDetail instance = new StudentSetPaperDetail();
    // A fresh parser has no current token yet, so it is advanced once. When this is called for an
    // array element, the parser already sits on the element's first token and is not moved.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, such as JSON null or a number, is skipped and gives null instead of an
    // empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unknown key whose value is an object or array, this skips the whole value so the
      // loop resumes at the next key. For handled keys the parser already sits on the value's last
      // token, so nothing is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StudentSetPaperDetail instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("MQuestionID".equals(fieldName)) {
      instance.setMQuestionID(jsonParser.getValueAsString(null));
    } else if ("StudentSetPaperDetailID".equals(fieldName)) {
      // getValueAsInt reads both 7 and "7" as 7. A null or non-numeric value gives 0, which
      // overwrites the model's -1 default.
      instance.setStudentSetPaperDetailID(jsonParser.getValueAsInt());
    } else if ("StudentSetPaperQuestionTypeID".equals(fieldName)) {
      instance.setStudentSetPaperQuestionTypeID(jsonParser.getValueAsInt());
    } else if ("setdetailArray".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ClassQuestionPaperSubQuestion> collection1 = new ArrayList<ClassQuestionPaperSubQuestion>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A null element comes back from the nested mapper as null and is still added, so the
          // list keeps the array's length.
          ClassQuestionPaperSubQuestion instance1 = COM_BRINOLIA_ISCCORE_MODEL_CLASSQUESTIONPAPERSUBQUESTION__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(instance1);
        }
        instance.setSubQuesArray(collection1);
      } else {
        // A non-array value, including JSON null, replaces the default empty list with null.
        instance.setSubQuesArray(null);
      }
    }
  }

  @Override
  public void serialize(StudentSetPaperDetail object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getMQuestionID() != null) {
      jsonGenerator.writeStringField("MQuestionID", object.getMQuestionID());
    }
    jsonGenerator.writeNumberField("StudentSetPaperDetailID", object.getStudentSetPaperDetailID());
    jsonGenerator.writeNumberField("StudentSetPaperQuestionTypeID", object.getStudentSetPaperQuestionTypeID());
    List<ClassQuestionPaperSubQuestion> lsubQuesArray = object.getSubQuesArray();
    if (lsubQuesArray != null) {
      jsonGenerator.writeFieldName("setdetailArray");
      jsonGenerator.writeStartArray();
      for (ClassQuestionPaperSubQuestion element : lsubQuesArray) {
        // Null elements are dropped, so a parsed [{...}, null] is written back with one element.
        if (element != null) {
          COM_BRINOLIA_ISCCORE_MODEL_CLASSQUESTIONPAPERSUBQUESTION__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
