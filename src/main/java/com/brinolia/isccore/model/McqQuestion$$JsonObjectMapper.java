/*
 * Maps the fourteen JSON-backed fields of McqQuestion in both directions on a Jackson stream.
 * parse checks for an object, loops over its keys and lets parseField assign each value as text;
 * serialize writes the non-null ones back in a fixed order. selectedAns, isAttempted, isRight,
 * isHeader and optionsArray are never read or written. A parsed question therefore starts with
 * selectedAns -1, isAttempted 0 and an empty optionsArray, and serializing a test in progress
 * carries none of that state.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps McqQuestion to and from JSON through its public fields; the keys are the field names.
 */
public final class McqQuestion$$JsonObjectMapper extends JsonMapper<McqQuestion> {
  @Override
  public McqQuestion parse(JsonParser jsonParser) throws IOException {
    McqQuestion instance = new McqQuestion();
    // A parser with no current token is advanced once; otherwise parsing starts at the token
    // already under it.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Returning here means callers receive null, not an empty McqQuestion, for a JSON null,
      // string, number or array.
      jsonParser.skipChildren();
      return null;
    }
    // The loop expects a key token on each pass. After the value is handled, skipChildren moves
    // over any unread nested value, so the loop stays on key boundaries until END_OBJECT.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(McqQuestion instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Values such as Duration or QuestionLevelID are kept as text, so {"Duration": 60} stores
    // "60". A JSON null stores null over the "" default, and keys not listed are ignored.
    if ("MCQQuestionID".equals(fieldName)) {
      instance.MCQQuestionID = jsonParser.getValueAsString(null);
    } else if ("BoardID".equals(fieldName)) {
      instance.BoardID = jsonParser.getValueAsString(null);
    } else if ("MediumID".equals(fieldName)) {
      instance.MediumID = jsonParser.getValueAsString(null);
    } else if ("StandardID".equals(fieldName)) {
      instance.StandardID = jsonParser.getValueAsString(null);
    } else if ("SubjectID".equals(fieldName)) {
      instance.SubjectID = jsonParser.getValueAsString(null);
    } else if ("ChapterID".equals(fieldName)) {
      instance.ChapterID = jsonParser.getValueAsString(null);
    } else if ("QuestionLevelID".equals(fieldName)) {
      instance.QuestionLevelID = jsonParser.getValueAsString(null);
    } else if ("Question".equals(fieldName)) {
      instance.Question = jsonParser.getValueAsString(null);
    } else if ("Solution".equals(fieldName)) {
      instance.Solution = jsonParser.getValueAsString(null);
    } else if ("Duration".equals(fieldName)) {
      instance.Duration = jsonParser.getValueAsString(null);
    } else if ("CreatedBy".equals(fieldName)) {
      instance.CreatedBy = jsonParser.getValueAsString(null);
    } else if ("CreatedOn".equals(fieldName)) {
      instance.CreatedOn = jsonParser.getValueAsString(null);
    } else if ("ModifiedBy".equals(fieldName)) {
      instance.ModifiedBy = jsonParser.getValueAsString(null);
    } else if ("ModifiedOn".equals(fieldName)) {
      instance.ModifiedOn = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(McqQuestion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // false leaves the braces to the caller, who can then add more pairs to the same object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each non-null field becomes one string pair, so numeric-looking values are written quoted.
    if (object.MCQQuestionID != null) {
      jsonGenerator.writeStringField("MCQQuestionID", object.MCQQuestionID);
    }
    if (object.BoardID != null) {
      jsonGenerator.writeStringField("BoardID", object.BoardID);
    }
    if (object.MediumID != null) {
      jsonGenerator.writeStringField("MediumID", object.MediumID);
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
    if (object.QuestionLevelID != null) {
      jsonGenerator.writeStringField("QuestionLevelID", object.QuestionLevelID);
    }
    if (object.Question != null) {
      jsonGenerator.writeStringField("Question", object.Question);
    }
    if (object.Solution != null) {
      jsonGenerator.writeStringField("Solution", object.Solution);
    }
    if (object.Duration != null) {
      jsonGenerator.writeStringField("Duration", object.Duration);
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
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
