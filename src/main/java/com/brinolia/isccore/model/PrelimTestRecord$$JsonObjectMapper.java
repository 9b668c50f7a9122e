/*
 * Converts between PrelimTestRecord and a flat JSON object of thirteen string keys. parse reads
 * one object token by token, passing each key to parseField with the parser on its value; keys
 * parseField does not know fall through and have any nested content skipped. serialize writes each
 * non-null field in the same order the model declares them. isSolution has no key here, so it
 * never travels through JSON.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps PrelimTestRecord to and from JSON through its public fields; the keys are the field names.
 */
public final class PrelimTestRecord$$JsonObjectMapper extends JsonMapper<PrelimTestRecord> {
  @Override
  public PrelimTestRecord parse(JsonParser jsonParser) throws IOException {
    PrelimTestRecord instance = new PrelimTestRecord();
    // Advancing only when no token is current lets the method start from a fresh parser or from
    // one already moved onto the object, as the array loops in the other mappers do.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // The loop stops on the object's own END_OBJECT and leaves the parser there, so a caller
    // reading an array of records continues right after this one.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // parseField leaves the parser on the last token of the value: for a scalar that is the
      // value itself and this call does nothing, for an object or array under an unknown key it
      // jumps to the matching close.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PrelimTestRecord instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ExamTypePatternDetailID".equals(fieldName)) {
      instance.ExamTypePatternDetailID = jsonParser.getValueAsString(null);
    } else if ("QuestionNo".equals(fieldName)) {
      instance.QuestionNo = jsonParser.getValueAsString(null);
    } else if ("SubQuestionNo".equals(fieldName)) {
      instance.SubQuestionNo = jsonParser.getValueAsString(null);
    } else if ("QuestionTypeText".equals(fieldName)) {
      instance.QuestionTypeText = jsonParser.getValueAsString(null);
    } else if ("isQuestion".equals(fieldName)) {
      instance.isQuestion = jsonParser.getValueAsString(null);
    } else if ("PageNo".equals(fieldName)) {
      instance.PageNo = jsonParser.getValueAsString(null);
    } else if ("QuestionMarks".equals(fieldName)) {
      instance.QuestionMarks = jsonParser.getValueAsString(null);
    } else if ("QuestionTypeID".equals(fieldName)) {
      instance.QuestionTypeID = jsonParser.getValueAsString(null);
    } else if ("StudentQuestionPaperDetailID".equals(fieldName)) {
      instance.StudentQuestionPaperDetailID = jsonParser.getValueAsString(null);
    } else if ("MQuestionID".equals(fieldName)) {
      instance.MQuestionID = jsonParser.getValueAsString(null);
    } else if ("Question".equals(fieldName)) {
      instance.Question = jsonParser.getValueAsString(null);
    } else if ("Answer".equals(fieldName)) {
      instance.Answer = jsonParser.getValueAsString(null);
    } else if ("isPassage".equals(fieldName)) {
      instance.isPassage = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(PrelimTestRecord object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A field set to null, by a setter or a JSON null, disappears from the output and parses back
    // as the model's default "".
    if (object.ExamTypePatternDetailID != null) {
      jsonGenerator.writeStringField("ExamTypePatternDetailID", object.ExamTypePatternDetailID);
    }
    if (object.QuestionNo != null) {
      jsonGenerator.writeStringField("QuestionNo", object.QuestionNo);
    }
    if (object.SubQuestionNo != null) {
      jsonGenerator.writeStringField("SubQuestionNo", object.SubQuestionNo);
    }
    if (object.QuestionTypeText != null) {
      jsonGenerator.writeStringField("QuestionTypeText", object.QuestionTypeText);
    }
    if (object.isQuestion != null) {
      jsonGenerator.writeStringField("isQuestion", object.isQuestion);
    }
    if (object.PageNo != null) {
      jsonGenerator.writeStringField("PageNo", object.PageNo);
    }
    if (object.QuestionMarks != null) {
      jsonGenerator.writeStringField("QuestionMarks", object.QuestionMarks);
    }
    if (object.QuestionTypeID != null) {
      jsonGenerator.writeStringField("QuestionTypeID", object.QuestionTypeID);
    }
    if (object.StudentQuestionPaperDetailID != null) {
      jsonGenerator.writeStringField("StudentQuestionPaperDetailID", object.StudentQuestionPaperDetailID);
    }
    if (object.MQuestionID != null) {
      jsonGenerator.writeStringField("MQuestionID", object.MQuestionID);
    }
    if (object.Question != null) {
      jsonGenerator.writeStringField("Question", object.Question);
    }
    if (object.Answer != null) {
      jsonGenerator.writeStringField("Answer", object.Answer);
    }
    if (object.isPassage != null) {
      jsonGenerator.writeStringField("isPassage", object.isPassage);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
