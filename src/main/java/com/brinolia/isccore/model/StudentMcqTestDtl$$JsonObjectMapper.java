/*
 * Converts StudentMcqTestDtl objects to and from JSON through the LoganSquare mapper contract on
 * top of Jackson's streaming parser and generator. parse walks one JSON object token by token and
 * hands each key to parseField. parseField matches the key and stores the converted value through
 * the model's setters. serialize writes the fields back under the same keys. Keys that are not
 * listed are read past and dropped, so the matching fields keep their initial values.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class StudentMcqTestDtl$$JsonObjectMapper extends JsonMapper<StudentMcqTestDtl> {
  @Override
  public StudentMcqTestDtl parse(JsonParser jsonParser) throws IOException {
    // The instance is created before the token check, so when the input is not an object it is
    // simply discarded and null is returned.
    StudentMcqTestDtl instance = new StudentMcqTestDtl();
    // A parser that has not been advanced yet has no current token, so stepping once lets parse
    // accept both a fresh parser and one already sitting on START_OBJECT, as when it is called for
    // an array element.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // For a JSON null or a scalar, skipChildren does nothing; for an array it skips to the
    // matching END_ARRAY so the caller's stream stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token: the name is read, the parser moves onto the value,
    // and parseField consumes it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // An unknown key with an object or array value would otherwise leave the parser inside it,
      // so this jumps past that nested value; on scalars it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StudentMcqTestDtl instance, String fieldName, JsonParser jsonParser) throws IOException {
    // getValueAsString(null) yields text for any scalar, so a number 12 arrives as "12". It yields
    // null for JSON null, which overwrites the "" default instead of keeping it.
    if ("AnswerID".equals(fieldName)) {
      instance.setAnswerID(jsonParser.getValueAsString(null));
    } else if ("CreatedBy".equals(fieldName)) {
      instance.setCreatedBy(jsonParser.getValueAsString(null));
    } else if ("CreatedOn".equals(fieldName)) {
      instance.setCreatedOn(jsonParser.getValueAsString(null));
    } else if ("IsAttempt".equals(fieldName)) {
      instance.setIsAttempt(jsonParser.getValueAsString(null));
    } else if ("ModifiedBy".equals(fieldName)) {
      instance.setModifiedBy(jsonParser.getValueAsString(null));
    } else if ("ModifiedOn".equals(fieldName)) {
      instance.setModifiedOn(jsonParser.getValueAsString(null));
    } else if ("QuestionID".equals(fieldName)) {
      instance.setQuestionID(jsonParser.getValueAsString(null));
    } else if ("QuestionTime".equals(fieldName)) {
      instance.setQuestionTime(jsonParser.getValueAsString(null));
    } else if ("StudentMCQTestDTLID".equals(fieldName)) {
      // getValueAsInt turns JSON null or non-numeric text into 0, so {"StudentMCQTestDTLID":null}
      // stores 0, not the -1 default.
      instance.setStudentMCQTestDTLID(jsonParser.getValueAsInt());
    } else if ("StudentMCQTestHDRID".equals(fieldName)) {
      instance.setStudentMCQTestHDRID(jsonParser.getValueAsInt());
    } else if ("srNo".equals(fieldName)) {
      instance.setSrNo(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(StudentMcqTestDtl object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, only the fields are emitted, letting a caller add them to an
    // object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null strings are left out rather than written as JSON null. When read back the key is
    // absent, so the field takes its initial value: "" for most of them and null for QuestionTime.
    if (object.getAnswerID() != null) {
      jsonGenerator.writeStringField("AnswerID", object.getAnswerID());
    }
    if (object.getCreatedBy() != null) {
      jsonGenerator.writeStringField("CreatedBy", object.getCreatedBy());
    }
    if (object.getCreatedOn() != null) {
      jsonGenerator.writeStringField("CreatedOn", object.getCreatedOn());
    }
    if (object.getIsAttempt() != null) {
      jsonGenerator.writeStringField("IsAttempt", object.getIsAttempt());
    }
    if (object.getModifiedBy() != null) {
      jsonGenerator.writeStringField("ModifiedBy", object.getModifiedBy());
    }
    if (object.getModifiedOn() != null) {
      jsonGenerator.writeStringField("ModifiedOn", object.getModifiedOn());
    }
    if (object.getQuestionID() != null) {
      jsonGenerator.writeStringField("QuestionID", object.getQuestionID());
    }
    if (object.getQuestionTime() != null) {
      jsonGenerator.writeStringField("QuestionTime", object.getQuestionTime());
    }
    // The int fields have no null state, so both are always written, including the -1 default.
    jsonGenerator.writeNumberField("StudentMCQTestDTLID", object.getStudentMCQTestDTLID());
    jsonGenerator.writeNumberField("StudentMCQTestHDRID", object.getStudentMCQTestHDRID());
    if (object.getSrNo() != null) {
      jsonGenerator.writeStringField("srNo", object.getSrNo());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
