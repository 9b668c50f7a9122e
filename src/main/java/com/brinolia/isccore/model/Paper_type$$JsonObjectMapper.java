/*
 * Converts between Paper_type objects and JSON objects with six string keys, one per public field.
 * parse walks the tokens of one object and hands each key, with the parser already on its value,
 * to parseField, which fills the matching field and ignores any other key. serialize writes the
 * non-null fields back in a fixed order, so a JSON null read in becomes an absent key on the way
 * out.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps Paper_type to and from JSON through its public fields; the keys are the field names.
 */
public final class Paper_type$$JsonObjectMapper extends JsonMapper<Paper_type> {
  @Override
  public Paper_type parse(JsonParser jsonParser) throws IOException {
    Paper_type instance = new Paper_type();
    // A parser that has not read any token yet is advanced once, so parse works both on a fresh
    // parser and on one a caller has already placed on the object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If the value was an object or array, for instance under a key parseField ignores, this
      // jumps to its matching end token; on a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Paper_type instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("PaperTypeID".equals(fieldName)) {
      // getValueAsString(null) returns the text of strings and of other scalars, e.g. 5 becomes
      // "5", but null for a JSON null or an object or array value.
      instance.PaperTypeID = jsonParser.getValueAsString(null);
    } else if ("PaperTypeName".equals(fieldName)) {
      instance.PaperTypeName = jsonParser.getValueAsString(null);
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
  public void serialize(Paper_type object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out entirely, while an empty string is still written as "".
    if (object.PaperTypeID != null) {
      jsonGenerator.writeStringField("PaperTypeID", object.PaperTypeID);
    }
    if (object.PaperTypeName != null) {
      jsonGenerator.writeStringField("PaperTypeName", object.PaperTypeName);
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
