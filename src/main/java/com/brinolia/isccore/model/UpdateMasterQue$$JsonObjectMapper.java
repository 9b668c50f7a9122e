/*
 * Converts UpdateMasterQue objects to and from a JSON object with the two keys MQuestionID and
 * old_question_id. It uses the same streaming scheme as the subject mapper. parse reads keys in a
 * loop and passes each value to parseField. serialize writes the non-null fields, optionally
 * wrapped in braces.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UpdateMasterQue$$JsonObjectMapper extends JsonMapper<UpdateMasterQue> {
  @Override
  public UpdateMasterQue parse(JsonParser jsonParser) throws IOException {
    UpdateMasterQue instance = new UpdateMasterQue();
    // The parser is advanced only if it has not yet read a token, as at the top level of a
    // document.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object returns null after skipChildren steps over it, keeping the
    // stream in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // This skips any nested object or array value, so the loop resumes on the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UpdateMasterQue instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys match exactly, and other keys are ignored. A JSON number 42 arrives as "42", and a JSON
    // null sets the field to null.
    if ("MQuestionID".equals(fieldName)) {
      instance.setMQuestionID(jsonParser.getValueAsString(null));
    }
    else if ("old_question_id".equals(fieldName)) {
      instance.setOld_question_id(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(UpdateMasterQue object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Both fields start as "", so a new object is written as
    // {"MQuestionID":"","old_question_id":""}. A field is left out only if it has been set to
    // null.
    if (object.getMQuestionID() != null) {
      jsonGenerator.writeStringField("MQuestionID", object.getMQuestionID());
    }
    if (object.getOld_question_id() != null) {
      jsonGenerator.writeStringField("old_question_id", object.getOld_question_id());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
