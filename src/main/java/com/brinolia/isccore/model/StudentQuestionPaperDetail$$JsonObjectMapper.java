/*
 * Converts StudentQuestionPaperDetail to and from JSON through the LoganSquare mapper contract on
 * Jackson's streaming parser and generator. parseField and serialize handle the scalar keys
 * inline. The subQuesArray key is a JSON array whose elements are passed one by one to the
 * ClassQuestionPaperSubQuestion mapper held in a static field. parse drives the token walk and
 * relies on parseField leaving the parser on the last token of each value.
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

public final class StudentQuestionPaperDetail$$JsonObjectMapper extends JsonMapper<StudentQuestionPaperDetail> {
  /**
   * Looked up once when this class is initialised and shared by every parse and serialize call for
   * list elements.
   */
  private static final JsonMapper<ClassQuestionPaperSubQuestion> SUBQUESARRAY__JSONOBJECTMAPPER = LoganSquare.mapperFor(ClassQuestionPaperSubQuestion.class);

  @Override
  public StudentQuestionPaperDetail parse(JsonParser jsonParser) throws IOException {
    StudentQuestionPaperDetail instance = new StudentQuestionPaperDetail();
    // Advancing a fresh parser lets parse accept input either before its first token or already on
    // START_OBJECT.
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
      // After the array branch the current token is END_ARRAY, so this call does nothing; for
      // unknown keys with nested values it skips them.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StudentQuestionPaperDetail instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("CQuestionID".equals(fieldName)) {
      // getValueAsInt maps JSON null or non-numeric text to 0, which is the same as this field's
      // default.
      instance.setCQuestionID(jsonParser.getValueAsInt());
    } else if ("ExamTypePatternDetailID".equals(fieldName)) {
      instance.setExamTypePatternDetailID(jsonParser.getValueAsString(null));
    } else if ("MQuestionID".equals(fieldName)) {
      instance.setMQuestionID(jsonParser.getValueAsString(null));
    } else if ("MasterorCustomized".equals(fieldName)) {
      instance.setMasterorCustomized(jsonParser.getValueAsInt());
    } else if ("StudentQuestionPaperDetailID".equals(fieldName)) {
      instance.setStudentQuestionPaperDetailID(jsonParser.getValueAsInt());
    } else if ("StudentQuestionPaperID".equals(fieldName)) {
      instance.setStudentQuestionPaperID(jsonParser.getValueAsInt());
    } else if ("subQuesArray".equals(fieldName)) {
      // Any value other than an array, JSON null included, sets the list to null and replaces the
      // empty default list; serialize then leaves the key out.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ClassQuestionPaperSubQuestion> list = new ArrayList<ClassQuestionPaperSubQuestion>();
        // Each nextToken moves onto the next element, and the sub-mapper reads that element
        // through to its end, so the loop stops on the closing bracket. Whatever the sub-mapper
        // returns, null included, is added as is.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ClassQuestionPaperSubQuestion collectionItem = SUBQUESARRAY__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(collectionItem);
        }
        instance.setSubQuesArray(list);
      } else {
        instance.setSubQuesArray(null);
      }
    }
  }

  @Override
  public void serialize(StudentQuestionPaperDetail object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Ints are written every time; the strings and the list are written only when not null.
    jsonGenerator.writeNumberField("CQuestionID", object.getCQuestionID());
    if (object.getExamTypePatternDetailID() != null) {
      jsonGenerator.writeStringField("ExamTypePatternDetailID", object.getExamTypePatternDetailID());
    }
    if (object.getMQuestionID() != null) {
      jsonGenerator.writeStringField("MQuestionID", object.getMQuestionID());
    }
    jsonGenerator.writeNumberField("MasterorCustomized", object.getMasterorCustomized());
    jsonGenerator.writeNumberField("StudentQuestionPaperDetailID", object.getStudentQuestionPaperDetailID());
    jsonGenerator.writeNumberField("StudentQuestionPaperID", object.getStudentQuestionPaperID());
    List<ClassQuestionPaperSubQuestion> lslist = object.getSubQuesArray();
    if (lslist != null) {
      jsonGenerator.writeFieldName("subQuesArray");
      jsonGenerator.writeStartArray();
      // Null entries are dropped, so a list [a, null, b] is written as a two-element array.
      for (ClassQuestionPaperSubQuestion lstanime : lslist) {
        if (lstanime != null) {
          // Passing true makes the sub-mapper wrap each element in its own braces inside the
          // array.
          SUBQUESARRAY__JSONOBJECTMAPPER.serialize(lstanime, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
