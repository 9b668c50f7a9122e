/*
 * Reads and writes ExamTypePattern objects as JSON through LoganSquare's mapper contract. parse
 * walks one JSON object token by token and passes each key with its value to parseField, which
 * copies a known key into the matching setter. serialize writes every non-null getter value as a
 * string field.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ExamTypePattern$$JsonObjectMapper extends JsonMapper<ExamTypePattern> {
  @Override
  public ExamTypePattern parse(JsonParser jsonParser) throws IOException {
    ExamTypePattern obj = new ExamTypePattern();
    // A parser that has not been advanced yet has no current token, so it moves once to reach the
    // first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // For a JSON null this returns null. For an array, skipChildren first moves past the whole
      // array, so the caller's parser stays in line with the stream.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(obj, fieldName, jsonParser);
      // If a value was an object or array, parseField reads nothing from it, and this skips to its
      // end so the next loop step starts at a key. For scalar values it does nothing.
      jsonParser.skipChildren();
    }
    return obj;
  }

  @Override
  public void parseField(ExamTypePattern obj, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys match case-sensitively. An unknown key such as "boardid" falls through every branch and
    // leaves its field unchanged. A repeated key calls its setter again, so the last value wins.
    if ("BoardID".equals(fieldName)) {
      // getValueAsString(null) turns a number such as 100 into "100" and a JSON null into null,
      // which replaces the "" default.
      obj.setBoardID(jsonParser.getValueAsString(null));
    } else if ("CreatedBy".equals(fieldName)) {
      obj.setCreatedBy(jsonParser.getValueAsString(null));
    } else if ("CreatedOn".equals(fieldName)) {
      obj.setCreatedOn(jsonParser.getValueAsString(null));
    } else if ("Duration".equals(fieldName)) {
      obj.setDuration(jsonParser.getValueAsString(null));
    } else if ("ExamTypeID".equals(fieldName)) {
      obj.setExamTypeID(jsonParser.getValueAsString(null));
    } else if ("ExamTypePatternID".equals(fieldName)) {
      obj.setExamTypePatternID(jsonParser.getValueAsString(null));
    } else if ("Instruction".equals(fieldName)) {
      obj.setInstruction(jsonParser.getValueAsString(null));
    } else if ("MediumID".equals(fieldName)) {
      obj.setMediumID(jsonParser.getValueAsString(null));
    } else if ("ModifiedBy".equals(fieldName)) {
      obj.setModifiedBy(jsonParser.getValueAsString(null));
    } else if ("ModifiedOn".equals(fieldName)) {
      obj.setModifiedOn(jsonParser.getValueAsString(null));
    } else if ("PatternNo".equals(fieldName)) {
      obj.setPatternNo(jsonParser.getValueAsString(null));
    } else if ("StandardID".equals(fieldName)) {
      obj.setStandardID(jsonParser.getValueAsString(null));
    } else if ("SubjectID".equals(fieldName)) {
      obj.setSubjectID(jsonParser.getValueAsString(null));
    } else if ("TotalMarks".equals(fieldName)) {
      obj.setTotalMarks(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(ExamTypePattern obj, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Only null fields are left out. Empty strings are still written, so a new instance emits all
    // fourteen keys with "". A field parsed as null is omitted on output and reads back as "".
    if (obj.getBoardID() != null) {
      jsonGenerator.writeStringField("BoardID", obj.getBoardID());
    }
    if (obj.getCreatedBy() != null) {
      jsonGenerator.writeStringField("CreatedBy", obj.getCreatedBy());
    }
    if (obj.getCreatedOn() != null) {
      jsonGenerator.writeStringField("CreatedOn", obj.getCreatedOn());
    }
    if (obj.getDuration() != null) {
      jsonGenerator.writeStringField("Duration", obj.getDuration());
    }
    if (obj.getExamTypeID() != null) {
      jsonGenerator.writeStringField("ExamTypeID", obj.getExamTypeID());
    }
    if (obj.getExamTypePatternID() != null) {
      jsonGenerator.writeStringField("ExamTypePatternID", obj.getExamTypePatternID());
    }
    if (obj.getInstruction() != null) {
      jsonGenerator.writeStringField("Instruction", obj.getInstruction());
    }
    if (obj.getMediumID() != null) {
      jsonGenerator.writeStringField("MediumID", obj.getMediumID());
    }
    if (obj.getModifiedBy() != null) {
      jsonGenerator.writeStringField("ModifiedBy", obj.getModifiedBy());
    }
    if (obj.getModifiedOn() != null) {
      jsonGenerator.writeStringField("ModifiedOn", obj.getModifiedOn());
    }
    if (obj.getPatternNo() != null) {
      jsonGenerator.writeStringField("PatternNo", obj.getPatternNo());
    }
    if (obj.getStandardID() != null) {
      jsonGenerator.writeStringField("StandardID", obj.getStandardID());
    }
    if (obj.getSubjectID() != null) {
      jsonGenerator.writeStringField("SubjectID", obj.getSubjectID());
    }
    if (obj.getTotalMarks() != null) {
      jsonGenerator.writeStringField("TotalMarks", obj.getTotalMarks());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
