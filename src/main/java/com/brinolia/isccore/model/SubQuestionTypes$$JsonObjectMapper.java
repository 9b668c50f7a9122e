/*
 * Reads and writes SubQuestionTypes JSON with Jackson's streaming API in LoganSquare's mapper
 * form. parse checks that an object starts, then loops over its keys, calling parseField for each
 * and skipping any nested value left unread. serialize writes back only the non-null properties.
 * Every property is a string, so numbers in the input come back out as quoted text.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SubQuestionTypes$$JsonObjectMapper extends JsonMapper<SubQuestionTypes> {
  @Override
  public SubQuestionTypes parse(JsonParser jsonParser) throws IOException {
    SubQuestionTypes instance = new SubQuestionTypes();
    // Advances a parser that has not yet been moved, which is the case when reading a standalone
    // document.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null for any top-level value that is not an object, after skipping past it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Unknown keys fall through parseField untouched. This skips their object or array values so
      // the next nextToken lands on a key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SubQuestionTypes instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are matched exactly and case-sensitively, so "boardID" is ignored.
    if ("BoardID".equals(fieldName)) {
      instance.setBoardID(jsonParser.getValueAsString(null));
    } else if ("ClassID".equals(fieldName)) {
      instance.setClassID(jsonParser.getValueAsString(null));
    } else if ("CreatedBy".equals(fieldName)) {
      instance.setCreatedBy(jsonParser.getValueAsString(null));
    } else if ("CreatedOn".equals(fieldName)) {
      instance.setCreatedOn(jsonParser.getValueAsString(null));
    } else if ("Marks".equals(fieldName)) {
      // Marks is read as text: a JSON number 5 is stored as "5", and serialize later writes
      // "Marks":"5".
      instance.setMarks(jsonParser.getValueAsString(null));
    } else if ("MediumID".equals(fieldName)) {
      instance.setMediumID(jsonParser.getValueAsString(null));
    } else if ("ModifiedBy".equals(fieldName)) {
      instance.setModifiedBy(jsonParser.getValueAsString(null));
    } else if ("ModifiedOn".equals(fieldName)) {
      instance.setModifiedOn(jsonParser.getValueAsString(null));
    } else if ("QuestionType".equals(fieldName)) {
      instance.setQuestionType(jsonParser.getValueAsString(null));
    } else if ("StandardID".equals(fieldName)) {
      instance.setStandardID(jsonParser.getValueAsString(null));
    } else if ("SubQuestionTypeID".equals(fieldName)) {
      // A JSON null here, or for any field, stores null through getValueAsString's null default.
      instance.setSubQuestionTypeID(jsonParser.getValueAsString(null));
    } else if ("SubjectID".equals(fieldName)) {
      instance.setSubjectID(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SubQuestionTypes object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each property is written only when non-null. A default "" is written as an empty string, but
    // a null read from JSON disappears from the output.
    if (object.getBoardID() != null) {
      jsonGenerator.writeStringField("BoardID", object.getBoardID());
    }
    if (object.getClassID() != null) {
      jsonGenerator.writeStringField("ClassID", object.getClassID());
    }
    if (object.getCreatedBy() != null) {
      jsonGenerator.writeStringField("CreatedBy", object.getCreatedBy());
    }
    if (object.getCreatedOn() != null) {
      jsonGenerator.writeStringField("CreatedOn", object.getCreatedOn());
    }
    if (object.getMarks() != null) {
      jsonGenerator.writeStringField("Marks", object.getMarks());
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
    if (object.getQuestionType() != null) {
      jsonGenerator.writeStringField("QuestionType", object.getQuestionType());
    }
    if (object.getStandardID() != null) {
      jsonGenerator.writeStringField("StandardID", object.getStandardID());
    }
    if (object.getSubQuestionTypeID() != null) {
      jsonGenerator.writeStringField("SubQuestionTypeID", object.getSubQuestionTypeID());
    }
    if (object.getSubjectID() != null) {
      jsonGenerator.writeStringField("SubjectID", object.getSubjectID());
    }
    // Closes the object only when this call opened it, so a caller passing false can add more
    // fields inside the same object.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
