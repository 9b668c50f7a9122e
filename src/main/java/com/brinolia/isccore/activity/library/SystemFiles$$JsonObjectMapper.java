/*
 * Converts SystemFiles objects to and from JSON with Jackson's streaming API. parse reads one
 * object key by key and hands each value to parseField. parseField maps nine string keys and the
 * boolean isHeader key to their setters and ignores any other key. serialize writes the non-null
 * strings and always writes isHeader.
 */
package com.brinolia.isccore.activity.library;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SystemFiles$$JsonObjectMapper extends JsonMapper<SystemFiles> {

  @Override
  public SystemFiles parse(JsonParser jsonParser) throws IOException {
SystemFiles instance = new SystemFiles();
// A fresh parser has no current token, so the first one is read before the object check.
if (jsonParser.getCurrentToken() == null) {
jsonParser.nextToken();
}
// A non-object value, such as an array or null, is skipped and yields null rather than a
// SystemFiles instance.
if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
jsonParser.skipChildren();
return null;
}
while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
String fieldName = jsonParser.getCurrentName();
// Steps from the key onto its value, which parseField then reads.
jsonParser.nextToken();
parseField(instance, fieldName, jsonParser);
// Skips the contents of any nested object or array, so the loop resumes at the next key. For
// {"LFID":"3","tags":[1,2]}, LFID becomes "3" and the array is passed over.
jsonParser.skipChildren();
}
return instance;
}

  
  @Override
  public void parseField(SystemFiles instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("DisplayDate".equals(fieldName)) {
        // getValueAsString(null) turns a JSON null or a structured value into null, overwriting
        // the "" default. Numeric values become their text.
        instance.setDisplayDate(jsonParser.getValueAsString(null));
    }
    else if ("FileName".equals(fieldName)) {
        instance.setFileName(jsonParser.getValueAsString(null));
    }
    else if ("FileSize".equals(fieldName)) {
        instance.setFileSize(jsonParser.getValueAsString(null));
    }
    else if ("FileTitle".equals(fieldName)) {
        instance.setFileTitle(jsonParser.getValueAsString(null));
    }
    else if ("FileType".equals(fieldName)) {
        instance.setFileType(jsonParser.getValueAsString(null));
    }
    else if ("FolderType".equals(fieldName)) {
        instance.setFolderType(jsonParser.getValueAsString(null));
    }
    else if ("LFID".equals(fieldName)) {
        instance.setLFID(jsonParser.getValueAsString(null));
    }
    else if ("PublishOn".equals(fieldName)) {
        instance.setPublishOn(jsonParser.getValueAsString(null));
    }
    else if ("VideoType".equals(fieldName)) {
        instance.setVideoType(jsonParser.getValueAsString(null));
    }
    else if ("isHeader".equals(fieldName)) {
        // Jackson's getValueAsBoolean() gives true for a JSON true, for a non-zero integer and for
        // the string "true", and false for anything else. A malformed value therefore reads as
        // false rather than failing.
        instance.setHeader(jsonParser.getValueAsBoolean());
    }
  }

  
  @Override
  public void serialize(SystemFiles object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, the fields are written into an object that the caller has already opened and
    // will close.
    if (writeStartAndEnd) {
jsonGenerator.writeStartObject();
}
    if (object.getDisplayDate() != null) {
        jsonGenerator.writeStringField("DisplayDate", object.getDisplayDate());
    }
    if (object.getFileName() != null) {
        jsonGenerator.writeStringField("FileName", object.getFileName());
    }
    if (object.getFileSize() != null) {
        jsonGenerator.writeStringField("FileSize", object.getFileSize());
    }
    if (object.getFileTitle() != null) {
        jsonGenerator.writeStringField("FileTitle", object.getFileTitle());
    }
    if (object.getFileType() != null) {
        jsonGenerator.writeStringField("FileType", object.getFileType());
    }
    if (object.getFolderType() != null) {
        jsonGenerator.writeStringField("FolderType", object.getFolderType());
    }
    if (object.getLFID() != null) {
        jsonGenerator.writeStringField("LFID", object.getLFID());
    }
    if (object.getPublishOn() != null) {
        jsonGenerator.writeStringField("PublishOn", object.getPublishOn());
    }
    if (object.getVideoType() != null) {
        jsonGenerator.writeStringField("VideoType", object.getVideoType());
    }
    // A primitive boolean cannot be null, so isHeader is written on every call, including when it
    // is false.
    jsonGenerator.writeBooleanField("isHeader", object.isHeader());
    if (writeStartAndEnd) {
jsonGenerator.writeEndObject();
}
  }
}
