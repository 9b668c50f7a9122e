/*
 * Converts Subject objects to and from JSON objects using Jackson's streaming parser and
 * generator, under LoganSquare's JsonMapper contract. parse walks one JSON object key by key and
 * passes each value to parseField. parseField matches the exact key spelling and stores the value
 * as text through the matching setter, ignoring unknown keys. serialize writes each non-null
 * property as a string field in a fixed order, with optional braces so the output can be nested
 * inside an object the caller has already opened.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Subject$$JsonObjectMapper extends JsonMapper<Subject> {
  @Override
  public Subject parse(JsonParser jsonParser) throws IOException {
    Subject instance = new Subject();
    // At top level the parser may not yet have read a token, so it is advanced once to reach the
    // opening brace. When parsing a nested value, the current token is already set and this is
    // skipped.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as a JSON null, array or number, yields null.
    // skipChildren consumes a whole array or object so the caller's stream stays in step, and does
    // nothing for a scalar.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name, and nextToken moves to its value before parseField runs.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an object or array value, parseField reads only its opening token, so this jumps to
      // the matching close. Without it, the next pass would read keys from inside the nested
      // value.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Subject instance, String fieldName, JsonParser jsonParser) throws IOException {
    // getValueAsString(null) turns numbers and booleans into text (5 becomes "5", true becomes
    // "true"). It returns null for JSON null, objects and arrays, so a nested value leaves the
    // property null.
    if ("BoardID".equals(fieldName)) {
      instance.setBoardID(jsonParser.getValueAsString(null));
    }
    else if ("CreatedBy".equals(fieldName)) {
      instance.setCreatedBy(jsonParser.getValueAsString(null));
    }
    else if ("CreatedOn".equals(fieldName)) {
      instance.setCreatedOn(jsonParser.getValueAsString(null));
    }
    else if ("IsMapped".equals(fieldName)) {
      instance.setIsMapped(jsonParser.getValueAsString(null));
    }
    else if ("MappedSubjectID".equals(fieldName)) {
      instance.setMappedSubjectID(jsonParser.getValueAsString(null));
    }
    else if ("MediumID".equals(fieldName)) {
      instance.setMediumID(jsonParser.getValueAsString(null));
    }
    else if ("ModifiedBy".equals(fieldName)) {
      instance.setModifiedBy(jsonParser.getValueAsString(null));
    }
    else if ("ModifiedOn".equals(fieldName)) {
      instance.setModifiedOn(jsonParser.getValueAsString(null));
    }
    else if ("StandardID".equals(fieldName)) {
      instance.setStandardID(jsonParser.getValueAsString(null));
    }
    else if ("SubjectID".equals(fieldName)) {
      instance.setSubjectID(jsonParser.getValueAsString(null));
    }
    else if ("SubjectIcon".equals(fieldName)) {
      instance.setSubjectIcon(jsonParser.getValueAsString(null));
    }
    else if ("SubjectName".equals(fieldName)) {
      instance.setSubjectName(jsonParser.getValueAsString(null));
    }
    else if ("SubjectOrder".equals(fieldName)) {
      instance.setSubjectOrder(jsonParser.getValueAsString(null));
    }
    else if ("isGeneratePaper".equals(fieldName)) {
      instance.setIsGeneratePaper(jsonParser.getValueAsString(null));
    }
    else if ("isMCQ".equals(fieldName)) {
      instance.setIsMCQ(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Subject object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller that has already written an opening brace append these fields to
    // its own object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null property is left out rather than written as JSON null, so after a round trip an
    // absent key and an explicit null look the same. Price is neither read nor written by this
    // mapper.
    if (object.getBoardID() != null) {
      jsonGenerator.writeStringField("BoardID", object.getBoardID());
    }
    if (object.getCreatedBy() != null) {
      jsonGenerator.writeStringField("CreatedBy", object.getCreatedBy());
    }
    if (object.getCreatedOn() != null) {
      jsonGenerator.writeStringField("CreatedOn", object.getCreatedOn());
    }
    if (object.getIsMapped() != null) {
      jsonGenerator.writeStringField("IsMapped", object.getIsMapped());
    }
    if (object.getMappedSubjectID() != null) {
      jsonGenerator.writeStringField("MappedSubjectID", object.getMappedSubjectID());
    }
    if (object.getMediumID() != null) {
      jsonGenerator.writeStringField("MediumID", object.getMediumID());
    }
    if (object.getModifiedBy() != null) {
      jsonGenerator.writeStringField("ModifiedBy", object.getModifiedBy());
    }
    if (object.getModifiedOn() != null) {
      jsonGenerator.writeStringField("ModifiedOn", object.getModifiedOn());
    }
    if (object.getStandardID() != null) {
      jsonGenerator.writeStringField("StandardID", object.getStandardID());
    }
    if (object.getSubjectID() != null) {
      jsonGenerator.writeStringField("SubjectID", object.getSubjectID());
    }
    if (object.getSubjectIcon() != null) {
      jsonGenerator.writeStringField("SubjectIcon", object.getSubjectIcon());
    }
    if (object.getSubjectName() != null) {
      jsonGenerator.writeStringField("SubjectName", object.getSubjectName());
    }
    if (object.getSubjectOrder() != null) {
      jsonGenerator.writeStringField("SubjectOrder", object.getSubjectOrder());
    }
    if (object.getIsGeneratePaper() != null) {
      jsonGenerator.writeStringField("isGeneratePaper", object.getIsGeneratePaper());
    }
    if (object.getIsMCQ() != null) {
      jsonGenerator.writeStringField("isMCQ", object.getIsMCQ());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
