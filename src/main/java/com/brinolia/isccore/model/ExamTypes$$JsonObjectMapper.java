/*
 * Converts ExamTypes objects to and from JSON with Jackson's streaming parser and generator, under
 * LoganSquare's JsonMapper. parse expects the parser on or just before an object, feeds each key
 * and its value to parseField, and skips any nested content. parseField copies thirteen known keys
 * into the model as text. serialize writes those keys back as string fields in alphabetical order,
 * leaving out nulls.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ExamTypes$$JsonObjectMapper extends JsonMapper<ExamTypes> {
  public ExamTypes parse(JsonParser jsonParser) throws IOException {
    // A new ExamTypes has null fields, so any key missing from the JSON stays null.
    ExamTypes instance = new ExamTypes();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level value that is not an object is skipped and parse returns null, so callers must
    // handle a null result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of a nested object or array value, so the next token read is either the
      // following key or the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Numeric values are kept as text: TotalMarks 100 becomes "100" and Duration 1.5 becomes "1.5".
   * A JSON null, array or object becomes null. Matching is exact, and unknown keys are ignored.
   */
  public void parseField(ExamTypes instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("BoardID".equals(fieldName)) {
      instance.setBoardID(jsonParser.getValueAsString(null));
    } else if ("CreatedBy".equals(fieldName)) {
      instance.setCreatedBy(jsonParser.getValueAsString(null));
    } else if ("CreatedOn".equals(fieldName)) {
      instance.setCreatedOn(jsonParser.getValueAsString(null));
    } else if ("Duration".equals(fieldName)) {
      instance.setDuration(jsonParser.getValueAsString(null));
    } else if ("ExamTypeID".equals(fieldName)) {
      instance.setExamTypeID(jsonParser.getValueAsString(null));
    } else if ("ExamTypeName".equals(fieldName)) {
      instance.setExamTypeName(jsonParser.getValueAsString(null));
    } else if ("Instruction".equals(fieldName)) {
      instance.setInstruction(jsonParser.getValueAsString(null));
    } else if ("MediumID".equals(fieldName)) {
      instance.setMediumID(jsonParser.getValueAsString(null));
    } else if ("ModifiedBy".equals(fieldName)) {
      instance.setModifiedBy(jsonParser.getValueAsString(null));
    } else if ("ModifiedOn".equals(fieldName)) {
      instance.setModifiedOn(jsonParser.getValueAsString(null));
    } else if ("PaperType".equals(fieldName)) {
      instance.setPaperType(jsonParser.getValueAsString(null));
    } else if ("StandardID".equals(fieldName)) {
      instance.setStandardID(jsonParser.getValueAsString(null));
    } else if ("TotalMarks".equals(fieldName)) {
      instance.setTotalMarks(jsonParser.getValueAsString(null));
    }
  }

  /**
   * With writeStartAndEnd false, only the field entries are written, so the caller must open and
   * close the object itself.
   */
  public void serialize(ExamTypes object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getBoardID() != null) {
      jsonGenerator.writeStringField("BoardID", object.getBoardID());
    }
    if (object.getCreatedBy() != null) {
      jsonGenerator.writeStringField("CreatedBy", object.getCreatedBy());
    }
    if (object.getCreatedOn() != null) {
      jsonGenerator.writeStringField("CreatedOn", object.getCreatedOn());
    }
    if (object.getDuration() != null) {
      jsonGenerator.writeStringField("Duration", object.getDuration());
    }
    if (object.getExamTypeID() != null) {
      jsonGenerator.writeStringField("ExamTypeID", object.getExamTypeID());
    }
    if (object.getExamTypeName() != null) {
      jsonGenerator.writeStringField("ExamTypeName", object.getExamTypeName());
    }
    if (object.getInstruction() != null) {
      jsonGenerator.writeStringField("Instruction", object.getInstruction());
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
    if (object.getPaperType() != null) {
      jsonGenerator.writeStringField("PaperType", object.getPaperType());
    }
    if (object.getStandardID() != null) {
      jsonGenerator.writeStringField("StandardID", object.getStandardID());
    }
    if (object.getTotalMarks() != null) {
      jsonGenerator.writeStringField("TotalMarks", object.getTotalMarks());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
