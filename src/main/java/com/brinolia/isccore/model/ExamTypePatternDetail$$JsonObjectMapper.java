/*
 * Converts ExamTypePatternDetail objects to and from JSON with the Jackson streaming API, under
 * LoganSquare's JsonMapper contract. parse walks one JSON object token by token and hands each key
 * and its value to parseField. parseField matches the key exactly against eighteen names and
 * stores the value as text through the matching setter. serialize writes the same eighteen keys
 * back as string fields and skips any that are null. Both directions use only strings, so a
 * numeric or boolean JSON value comes back as its text form.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ExamTypePatternDetail$$JsonObjectMapper extends JsonMapper<ExamTypePatternDetail> {
  public ExamTypePatternDetail parse(JsonParser jsonParser) throws IOException {
    // The instance is created before the token check, so the model's field defaults stand for any
    // key the JSON leaves out.
    ExamTypePatternDetail instance = new ExamTypePatternDetail();
    // A parser that has not been read yet has no current token. Advancing once lets parse accept
    // either a fresh parser or one already positioned on the object's opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object yields null. For an array, skipChildren moves past the whole
    // value so the caller's parser is left after it; for a scalar it does nothing.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a key: this nextToken lands on FIELD_NAME, and the second nextToken
    // moves onto its value. The loop stops at this object's own closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For a nested object or array value, parseField reads only its opening token, so
      // skipChildren jumps to its end. Without this, the next key read would come from inside the
      // nested value. Example: {"PageNo":{"a":1},"QuestionNO":"3"} sets PageNo to null and
      // QuestionNO to "3".
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Keys are compared exactly, so "pageNo" or "IsQuestion" match nothing and are ignored, as is
   * any unknown key. getValueAsString returns the text of a string, number or boolean. It returns
   * the null default for a JSON null, object or array, so those values overwrite the field with
   * null. A repeated key is applied each time, so its last value wins.
   */
  public void parseField(ExamTypePatternDetail instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ChapterID".equals(fieldName)) {
      instance.setChapterID(jsonParser.getValueAsString(null));
    } else if ("CreatedBy".equals(fieldName)) {
      instance.setCreatedBy(jsonParser.getValueAsString(null));
    } else if ("CreatedOn".equals(fieldName)) {
      instance.setCreatedOn(jsonParser.getValueAsString(null));
    } else if ("DisplayOrder".equals(fieldName)) {
      instance.setDisplayOrder(jsonParser.getValueAsString(null));
    } else if ("ExamTypeID".equals(fieldName)) {
      instance.setExamTypeID(jsonParser.getValueAsString(null));
    } else if ("ExamTypePatternDetailID".equals(fieldName)) {
      instance.setExamTypePatternDetailID(jsonParser.getValueAsString(null));
    } else if ("ExamTypePatternID".equals(fieldName)) {
      instance.setExamTypePatternID(jsonParser.getValueAsString(null));
    } else if ("ModifiedBy".equals(fieldName)) {
      instance.setModifiedBy(jsonParser.getValueAsString(null));
    } else if ("ModifiedOn".equals(fieldName)) {
      instance.setModifiedOn(jsonParser.getValueAsString(null));
    } else if ("NoOfQuestion".equals(fieldName)) {
      instance.setNoOfQuestion(jsonParser.getValueAsString(null));
    } else if ("PageNo".equals(fieldName)) {
      instance.setPageNo(jsonParser.getValueAsString(null));
    } else if ("QuestionMarks".equals(fieldName)) {
      instance.setQuestionMarks(jsonParser.getValueAsString(null));
    } else if ("QuestionNO".equals(fieldName)) {
      instance.setQuestionNO(jsonParser.getValueAsString(null));
    } else if ("QuestionTypeID".equals(fieldName)) {
      instance.setQuestionTypeID(jsonParser.getValueAsString(null));
    } else if ("QuestionTypeText".equals(fieldName)) {
      instance.setQuestionTypeText(jsonParser.getValueAsString(null));
    } else if ("SubQuestionNO".equals(fieldName)) {
      instance.setSubQuestionNO(jsonParser.getValueAsString(null));
    } else if ("isQuestion".equals(fieldName)) {
      instance.setIsQuestion(jsonParser.getValueAsString(null));
    } else if ("isQuestionVisible".equals(fieldName)) {
      instance.setIsQuestionVisible(jsonParser.getValueAsString(null));
    }
  }

  /**
   * Passing writeStartAndEnd as false writes only the fields, for a caller that has already opened
   * the enclosing object. A null field writes no key, while an empty string writes the key with
   * "". So a value parsed from a JSON null is dropped when the object is written back out.
   */
  public void serialize(ExamTypePatternDetail object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getChapterID() != null) {
      jsonGenerator.writeStringField("ChapterID", object.getChapterID());
    }
    if (object.getCreatedBy() != null) {
      jsonGenerator.writeStringField("CreatedBy", object.getCreatedBy());
    }
    if (object.getCreatedOn() != null) {
      jsonGenerator.writeStringField("CreatedOn", object.getCreatedOn());
    }
    if (object.getDisplayOrder() != null) {
      jsonGenerator.writeStringField("DisplayOrder", object.getDisplayOrder());
    }
    if (object.getExamTypeID() != null) {
      jsonGenerator.writeStringField("ExamTypeID", object.getExamTypeID());
    }
    if (object.getExamTypePatternDetailID() != null) {
      jsonGenerator.writeStringField("ExamTypePatternDetailID", object.getExamTypePatternDetailID());
    }
    if (object.getExamTypePatternID() != null) {
      jsonGenerator.writeStringField("ExamTypePatternID", object.getExamTypePatternID());
    }
    if (object.getModifiedBy() != null) {
      jsonGenerator.writeStringField("ModifiedBy", object.getModifiedBy());
    }
    if (object.getModifiedOn() != null) {
      jsonGenerator.writeStringField("ModifiedOn", object.getModifiedOn());
    }
    if (object.getNoOfQuestion() != null) {
      jsonGenerator.writeStringField("NoOfQuestion", object.getNoOfQuestion());
    }
    if (object.getPageNo() != null) {
      jsonGenerator.writeStringField("PageNo", object.getPageNo());
    }
    if (object.getQuestionMarks() != null) {
      jsonGenerator.writeStringField("QuestionMarks", object.getQuestionMarks());
    }
    if (object.getQuestionNO() != null) {
      jsonGenerator.writeStringField("QuestionNO", object.getQuestionNO());
    }
    if (object.getQuestionTypeID() != null) {
      jsonGenerator.writeStringField("QuestionTypeID", object.getQuestionTypeID());
    }
    if (object.getQuestionTypeText() != null) {
      jsonGenerator.writeStringField("QuestionTypeText", object.getQuestionTypeText());
    }
    if (object.getSubQuestionNO() != null) {
      jsonGenerator.writeStringField("SubQuestionNO", object.getSubQuestionNO());
    }
    if (object.getIsQuestion() != null) {
      jsonGenerator.writeStringField("isQuestion", object.getIsQuestion());
    }
    if (object.getIsQuestionVisible() != null) {
      jsonGenerator.writeStringField("isQuestionVisible", object.getIsQuestionVisible());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
