/*
 * Converts Library objects to and from JSON with Jackson's streaming parser and generator, using
 * the JsonMapper contract. parse walks one JSON object key by key and hands each value to
 * parseField. parseField matches the eight known keys to Library setters and ignores any other
 * key. serialize writes each non-null string property under the same key names.
 */
package com.brinolia.isccore.activity.library;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Library$$JsonObjectMapper extends JsonMapper<Library> {

  @Override
  public Library parse(JsonParser jsonParser) throws IOException {
Library instance = new Library();
// When parsing starts on a fresh parser, no token has been read yet, so the parser is advanced
// onto the first one.
if (jsonParser.getCurrentToken() == null) {
jsonParser.nextToken();
}
// Any value that is not an object, such as an array or null, is skipped and the method returns
// null instead of a Library.
if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
jsonParser.skipChildren();
return null;
}
while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
String fieldName = jsonParser.getCurrentName();
// Moves from the field name onto its value before parseField reads it.
jsonParser.nextToken();
parseField(instance, fieldName, jsonParser);
// If the value was an object or array, this skips to its end so the next nextToken() lands on the
// following key. For example, {"FolderID":"7","Extra":{"a":1}} sets only FolderID to "7", and the
// nested Extra object is passed over.
jsonParser.skipChildren();
}
return instance;
}

  
  @Override
  public void parseField(Library instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ChapterID".equals(fieldName)) {
        // getValueAsString(null) returns null for a JSON null or a non-scalar value, which
        // replaces the field's "" default. Numbers come back as their text.
        instance.setChapterID(jsonParser.getValueAsString(null));
    }
    else if ("FileCount".equals(fieldName)) {
        instance.setFileCount(jsonParser.getValueAsString(null));
    }
    else if ("FolderID".equals(fieldName)) {
        instance.setFolderID(jsonParser.getValueAsString(null));
    }
    else if ("FolderIcon".equals(fieldName)) {
        instance.setFolderIcon(jsonParser.getValueAsString(null));
    }
    else if ("FolderName".equals(fieldName)) {
        instance.setFolderName(jsonParser.getValueAsString(null));
    }
    else if ("FolderType".equals(fieldName)) {
        instance.setFolderType(jsonParser.getValueAsString(null));
    }
    else if ("ParentID".equals(fieldName)) {
        instance.setParentID(jsonParser.getValueAsString(null));
    }
    else if ("SubjectID".equals(fieldName)) {
        instance.setSubjectID(jsonParser.getValueAsString(null));
    }
  }

  
  @Override
  public void serialize(Library object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
jsonGenerator.writeStartObject();
}
    // Null properties are left out entirely, while empty strings are still written as "".
    if (object.getChapterID() != null) {
        jsonGenerator.writeStringField("ChapterID", object.getChapterID());
    }
    if (object.getFileCount() != null) {
        jsonGenerator.writeStringField("FileCount", object.getFileCount());
    }
    if (object.getFolderID() != null) {
        jsonGenerator.writeStringField("FolderID", object.getFolderID());
    }
    if (object.getFolderIcon() != null) {
        jsonGenerator.writeStringField("FolderIcon", object.getFolderIcon());
    }
    if (object.getFolderName() != null) {
        jsonGenerator.writeStringField("FolderName", object.getFolderName());
    }
    if (object.getFolderType() != null) {
        jsonGenerator.writeStringField("FolderType", object.getFolderType());
    }
    if (object.getParentID() != null) {
        jsonGenerator.writeStringField("ParentID", object.getParentID());
    }
    if (object.getSubjectID() != null) {
        jsonGenerator.writeStringField("SubjectID", object.getSubjectID());
    }
    if (writeStartAndEnd) {
jsonGenerator.writeEndObject();
}
  }
}
