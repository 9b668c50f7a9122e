/*
 * Reads a NoticeBoard from a Jackson token stream and writes one back. parse puts the parser on an
 * object, walks its keys and hands each value to parseField, which sets the matching field.
 * serialize writes each non-null field as a string under its own name. The two halves share only
 * the five key names, so a key renamed in one must be renamed in the other.
 */
package com.brinolia.isccore.activity.iconnect;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps NoticeBoard to and from JSON through its public fields; the keys are the field names.
 */
public final class NoticeBoard$$JsonObjectMapper extends JsonMapper<NoticeBoard> {
  @Override
  public NoticeBoard parse(JsonParser jsonParser) throws IOException {
    // Created before the shape check; when the input is not an object it is dropped and null is
    // returned.
    NoticeBoard instance = new NoticeBoard();
    // A fresh parser has no current token yet, so it is advanced once; a parser already on the
    // opening brace stays where it is.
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
      // If the value was an object or array, this moves past its end so the next nextToken lands
      // on the following key; for a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NoticeBoard instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unmatched keys reach no branch and are ignored. A JSON null, or an object or array value,
    // yields the null default, so it replaces the empty-string start value with null.
    if ("NoticeBoardID".equals(fieldName)) {
      instance.NoticeBoardID = jsonParser.getValueAsString(null);
    } else if ("Title".equals(fieldName)) {
      instance.Title = jsonParser.getValueAsString(null);
    } else if ("Description".equals(fieldName)) {
      instance.Description = jsonParser.getValueAsString(null);
    } else if ("Image".equals(fieldName)) {
      instance.Image = jsonParser.getValueAsString(null);
    } else if ("CreatedOn".equals(fieldName)) {
      instance.CreatedOn = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(NoticeBoard object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false the caller has opened the object and will close it, so only the fields are
    // written.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null, so a field parsed from null comes
    // back absent.
    if (object.NoticeBoardID != null) {
      jsonGenerator.writeStringField("NoticeBoardID", object.NoticeBoardID);
    }
    if (object.Title != null) {
      jsonGenerator.writeStringField("Title", object.Title);
    }
    if (object.Description != null) {
      jsonGenerator.writeStringField("Description", object.Description);
    }
    if (object.Image != null) {
      jsonGenerator.writeStringField("Image", object.Image);
    }
    if (object.CreatedOn != null) {
      jsonGenerator.writeStringField("CreatedOn", object.CreatedOn);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
