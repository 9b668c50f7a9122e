/*
 * Turns one JSON object into a MasterPassageSubQuestion and back, using Jackson's streaming parser
 * and generator. parse positions on the object and passes each key and value to parseField, which
 * fills the matching field. serialize writes the non-null fields in one fixed order. The ten key
 * strings appear in both methods and must match exactly, because equals is case-sensitive.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps MasterPassageSubQuestion to and from JSON through its public fields; the keys are the field names.
 */
public final class MasterPassageSubQuestion$$JsonObjectMapper extends JsonMapper<MasterPassageSubQuestion> {
  @Override
  public MasterPassageSubQuestion parse(JsonParser jsonParser) throws IOException {
    MasterPassageSubQuestion instance = new MasterPassageSubQuestion();
    // Advancing only when there is no current token lets parse start either on a fresh parser or
    // on one a caller has already moved onto the object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a key: the name is taken and the parser steps to its value. After
    // parseField, skipChildren jumps over any nested object or array left unread, so the next
    // nextToken reaches the following key; for a plain value it does nothing.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MasterPassageSubQuestion instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys fall through and leave the field at its "" default. getValueAsString turns a
    // number or boolean into text (3 becomes "3") and gives null for a JSON null, object or array,
    // which replaces the default. A repeated key keeps its last value.
    if ("MPSQID".equals(fieldName)) {
      instance.MPSQID = jsonParser.getValueAsString(null);
    } else if ("MQuestionID".equals(fieldName)) {
      instance.MQuestionID = jsonParser.getValueAsString(null);
    } else if ("PassageSubQuestionTypeID".equals(fieldName)) {
      instance.PassageSubQuestionTypeID = jsonParser.getValueAsString(null);
    } else if ("SubQuestionTypeID".equals(fieldName)) {
      instance.SubQuestionTypeID = jsonParser.getValueAsString(null);
    } else if ("Question".equals(fieldName)) {
      instance.Question = jsonParser.getValueAsString(null);
    } else if ("Answer".equals(fieldName)) {
      instance.Answer = jsonParser.getValueAsString(null);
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
  public void serialize(MasterPassageSubQuestion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false writes only the pairs, for a caller that has opened the enclosing object
    // itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are omitted while "" is written as an empty string, so a field that parsed as
    // null drops out on the next write.
    if (object.MPSQID != null) {
      jsonGenerator.writeStringField("MPSQID", object.MPSQID);
    }
    if (object.MQuestionID != null) {
      jsonGenerator.writeStringField("MQuestionID", object.MQuestionID);
    }
    if (object.PassageSubQuestionTypeID != null) {
      jsonGenerator.writeStringField("PassageSubQuestionTypeID", object.PassageSubQuestionTypeID);
    }
    if (object.SubQuestionTypeID != null) {
      jsonGenerator.writeStringField("SubQuestionTypeID", object.SubQuestionTypeID);
    }
    if (object.Question != null) {
      jsonGenerator.writeStringField("Question", object.Question);
    }
    if (object.Answer != null) {
      jsonGenerator.writeStringField("Answer", object.Answer);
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
