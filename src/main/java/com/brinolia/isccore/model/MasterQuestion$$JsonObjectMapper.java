/*
 * Converts between a JSON object and a MasterQuestion with Jackson's streaming API. parse accepts
 * only an object and walks its keys, passing each to parseField, which stores the value as text in
 * one of twenty fields. serialize writes those twenty fields back as string pairs in the same
 * order, skipping nulls. Keys are matched exactly, so "isBoard" and "is_demo" must keep their
 * mixed styles.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps MasterQuestion to and from JSON through its public fields; the keys are the field names.
 */
public final class MasterQuestion$$JsonObjectMapper extends JsonMapper<MasterQuestion> {
  @Override
  public MasterQuestion parse(JsonParser jsonParser) throws IOException {
    MasterQuestion instance = new MasterQuestion();
    // A parser not yet started has no current token, and one step moves it onto the object. A
    // parser already on a token is used where it stands.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // skipChildren consumes a rejected array or object whole, leaving the parser at its end so
      // reading can go on from there.
      jsonParser.skipChildren();
      return null;
    }
    // The loop runs once per key and ends on the object's closing token. The skipChildren after
    // parseField keeps the loop aligned: a value such as {"Answer": {"x": 1}} is left unread by
    // getValueAsString, and without the skip the next nextToken would land inside it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MasterQuestion instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Worked case: {"MQuestionID": 12, "is_demo": null, "Extra": "x"} gives MQuestionID "12" and
    // is_demo null, and the other eighteen fields stay "". "Extra" matches no branch and is
    // dropped. A duplicated key overwrites, so the last one wins.
    if ("MQuestionID".equals(fieldName)) {
      instance.MQuestionID = jsonParser.getValueAsString(null);
    } else if ("Question".equals(fieldName)) {
      instance.Question = jsonParser.getValueAsString(null);
    } else if ("ImageURL".equals(fieldName)) {
      instance.ImageURL = jsonParser.getValueAsString(null);
    } else if ("Answer".equals(fieldName)) {
      instance.Answer = jsonParser.getValueAsString(null);
    } else if ("BoardID".equals(fieldName)) {
      instance.BoardID = jsonParser.getValueAsString(null);
    } else if ("MediumID".equals(fieldName)) {
      instance.MediumID = jsonParser.getValueAsString(null);
    } else if ("ClassID".equals(fieldName)) {
      instance.ClassID = jsonParser.getValueAsString(null);
    } else if ("StandardID".equals(fieldName)) {
      instance.StandardID = jsonParser.getValueAsString(null);
    } else if ("SubjectID".equals(fieldName)) {
      instance.SubjectID = jsonParser.getValueAsString(null);
    } else if ("ChapterID".equals(fieldName)) {
      instance.ChapterID = jsonParser.getValueAsString(null);
    } else if ("QuestionTypeID".equals(fieldName)) {
      instance.QuestionTypeID = jsonParser.getValueAsString(null);
    } else if ("isBoard".equals(fieldName)) {
      instance.isBoard = jsonParser.getValueAsString(null);
    } else if ("ExerciseNo".equals(fieldName)) {
      instance.ExerciseNo = jsonParser.getValueAsString(null);
    } else if ("QuestionNo".equals(fieldName)) {
      instance.QuestionNo = jsonParser.getValueAsString(null);
    } else if ("Question_Year".equals(fieldName)) {
      instance.Question_Year = jsonParser.getValueAsString(null);
    } else if ("CreatedBy".equals(fieldName)) {
      instance.CreatedBy = jsonParser.getValueAsString(null);
    } else if ("CreatedOn".equals(fieldName)) {
      instance.CreatedOn = jsonParser.getValueAsString(null);
    } else if ("ModifiedBy".equals(fieldName)) {
      instance.ModifiedBy = jsonParser.getValueAsString(null);
    } else if ("ModifiedOn".equals(fieldName)) {
      instance.ModifiedOn = jsonParser.getValueAsString(null);
    } else if ("is_demo".equals(fieldName)) {
      instance.is_demo = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(MasterQuestion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When writeStartAndEnd is false the caller owns the braces, and these pairs are emitted into
    // its open object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Every field is written with writeStringField, so values parsed from numbers come back as
    // JSON strings ("12", not 12). Null fields are left out, so a parse followed by a serialize
    // can lose keys but never add them.
    if (object.MQuestionID != null) {
      jsonGenerator.writeStringField("MQuestionID", object.MQuestionID);
    }
    if (object.Question != null) {
      jsonGenerator.writeStringField("Question", object.Question);
    }
    if (object.ImageURL != null) {
      jsonGenerator.writeStringField("ImageURL", object.ImageURL);
    }
    if (object.Answer != null) {
      jsonGenerator.writeStringField("Answer", object.Answer);
    }
    if (object.BoardID != null) {
      jsonGenerator.writeStringField("BoardID", object.BoardID);
    }
    if (object.MediumID != null) {
      jsonGenerator.writeStringField("MediumID", object.MediumID);
    }
    if (object.ClassID != null) {
      jsonGenerator.writeStringField("ClassID", object.ClassID);
    }
    if (object.StandardID != null) {
      jsonGenerator.writeStringField("StandardID", object.StandardID);
    }
    if (object.SubjectID != null) {
      jsonGenerator.writeStringField("SubjectID", object.SubjectID);
    }
    if (object.ChapterID != null) {
      jsonGenerator.writeStringField("ChapterID", object.ChapterID);
    }
    if (object.QuestionTypeID != null) {
      jsonGenerator.writeStringField("QuestionTypeID", object.QuestionTypeID);
    }
    if (object.isBoard != null) {
      jsonGenerator.writeStringField("isBoard", object.isBoard);
    }
    if (object.ExerciseNo != null) {
      jsonGenerator.writeStringField("ExerciseNo", object.ExerciseNo);
    }
    if (object.QuestionNo != null) {
      jsonGenerator.writeStringField("QuestionNo", object.QuestionNo);
    }
    if (object.Question_Year != null) {
      jsonGenerator.writeStringField("Question_Year", object.Question_Year);
    }
    if (object.CreatedBy != null) {
      jsonGenerator.writeStringField("CreatedBy", object.CreatedBy);
    }
    if (object.CreatedOn != null) {
      jsonGenerator.writeStringField("CreatedOn", object.CreatedOn);
    }
    if (object.ModifiedBy != null) {
      jsonGenerator.writeStringField("ModifiedBy", object.ModifiedBy);
    }
    if (object.ModifiedOn != null) {
      jsonGenerator.writeStringField("ModifiedOn", object.ModifiedOn);
    }
    if (object.is_demo != null) {
      jsonGenerator.writeStringField("is_demo", object.is_demo);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
