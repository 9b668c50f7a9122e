/*
 * Maps StudentSetPaperQuestionType to and from JSON as a streaming Jackson mapper in LoganSquare
 * form. parse reads one object and gives each key to parseField, and serialize writes the
 * properties back in a fixed order. Its "setdetailArray" holds StudentSetPaperDetail objects and
 * is handled by that class's mapper. That mapper in turn sends its own "setdetailArray" to the
 * sub-question mapper, so one call here walks three levels of nesting. The same key name carries a
 * different element type at each level.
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

public final class StudentSetPaperQuestionType$$JsonObjectMapper extends JsonMapper<StudentSetPaperQuestionType> {
  /**
   * Shared static lookup, created once at class load, used for every element of the detail list.
   */
  private static final JsonMapper<StudentSetPaperDetail> COM_BRINOLIA_ISCCORE_MODEL_STUDENTSETPAPERDETAIL__JSONOBJECTMAPPER = LoganSquare.mapperFor(StudentSetPaperDetail.class);

  @Override
  public StudentSetPaperQuestionType parse(JsonParser jsonParser) throws IOException {
    StudentSetPaperQuestionType instance = new StudentSetPaperQuestionType();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or scalar in place of the object gives null to the caller, who may be this
    // class's own array loop in a parent mapper.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the value of an unrecognised key when it is an object or array, keeping the parser
      // aligned on key boundaries.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StudentSetPaperQuestionType instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("QuestionTypeID".equals(fieldName)) {
      // Each string property takes any scalar as text, so the number 3 is stored as "3". JSON null
      // stores null, which serialize then omits.
      instance.setQuestionTypeID(jsonParser.getValueAsString(null));
    } else if ("StudentQuestionPaperID".equals(fieldName)) {
      instance.setStudentQuestionPaperID(jsonParser.getValueAsString(null));
    } else if ("StudentSetPaperQuestionTypeID".equals(fieldName)) {
      // This is the only int property. A missing key keeps -1, while a null or non-numeric value
      // sets 0.
      instance.setStudentSetPaperQuestionTypeID(jsonParser.getValueAsInt());
    } else if ("ToAnswer".equals(fieldName)) {
      instance.setToAnswer(jsonParser.getValueAsString(null));
    } else if ("TotalAsk".equals(fieldName)) {
      instance.setTotalAsk(jsonParser.getValueAsString(null));
    } else if ("TotalMark".equals(fieldName)) {
      instance.setTotalMark(jsonParser.getValueAsString(null));
    } else if ("setdetailArray".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<StudentSetPaperDetail> collection1 = new ArrayList<StudentSetPaperDetail>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element goes through the detail mapper's full parse, including its own nested
          // sub-question array. A null element is kept in the list as null.
          StudentSetPaperDetail instance1 = COM_BRINOLIA_ISCCORE_MODEL_STUDENTSETPAPERDETAIL__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(instance1);
        }
        instance.setSetdetailArray(collection1);
      } else {
        // Any non-array value, JSON null included, leaves the property null instead of an empty
        // list.
        instance.setSetdetailArray(null);
      }
    }
  }

  @Override
  public void serialize(StudentSetPaperQuestionType object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getQuestionTypeID() != null) {
      jsonGenerator.writeStringField("QuestionTypeID", object.getQuestionTypeID());
    }
    if (object.getStudentQuestionPaperID() != null) {
      jsonGenerator.writeStringField("StudentQuestionPaperID", object.getStudentQuestionPaperID());
    }
    // Written even when untouched, because an int cannot be null.
    jsonGenerator.writeNumberField("StudentSetPaperQuestionTypeID", object.getStudentSetPaperQuestionTypeID());
    if (object.getToAnswer() != null) {
      jsonGenerator.writeStringField("ToAnswer", object.getToAnswer());
    }
    if (object.getTotalAsk() != null) {
      jsonGenerator.writeStringField("TotalAsk", object.getTotalAsk());
    }
    if (object.getTotalMark() != null) {
      jsonGenerator.writeStringField("TotalMark", object.getTotalMark());
    }
    List<StudentSetPaperDetail> lsetdetailArray = object.getSetdetailArray();
    if (lsetdetailArray != null) {
      jsonGenerator.writeFieldName("setdetailArray");
      jsonGenerator.writeStartArray();
      for (StudentSetPaperDetail element : lsetdetailArray) {
        // Null entries are left out of the written array.
        if (element != null) {
          COM_BRINOLIA_ISCCORE_MODEL_STUDENTSETPAPERDETAIL__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
