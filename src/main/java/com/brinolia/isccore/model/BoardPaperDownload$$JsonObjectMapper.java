/*
 * Reads one JSON object token by token into a new BoardPaperDownload and writes one back as fields
 * of the same names. parse walks the keys and hands each value to parseField; serialize writes the
 * int id every time but leaves out null strings. A null string therefore reads back as the ""
 * default of the new instance.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps BoardPaperDownload to and from JSON through its public fields; the keys are the field names.
 */
public final class BoardPaperDownload$$JsonObjectMapper extends JsonMapper<BoardPaperDownload> {
  @Override
  public BoardPaperDownload parse(JsonParser jsonParser) throws IOException {
    BoardPaperDownload instance = new BoardPaperDownload();
    // A parser fresh from its input has no current token yet, so it is moved onto the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // On each pass the current token is a key; nextToken moves onto its value before parseField
    // reads it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // An object or array value that parseField did not read is skipped to its end, so the next
      // pass starts at a key; on a scalar this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BoardPaperDownload instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("BoardPaperDownloadID".equals(fieldName)) {
      // getValueAsInt gives 0 for a value it cannot convert, such as null, so such a row parses
      // with id 0 rather than the -1 default.
      instance.BoardPaperDownloadID = jsonParser.getValueAsInt();
    } else if ("StudentID".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null, replacing the "" default.
      instance.StudentID = jsonParser.getValueAsString(null);
    } else if ("SubjectID".equals(fieldName)) {
      instance.SubjectID = jsonParser.getValueAsString(null);
    } else if ("BoardPaperID".equals(fieldName)) {
      instance.BoardPaperID = jsonParser.getValueAsString(null);
    } else if ("BoardPaperAnswers".equals(fieldName)) {
      instance.BoardPaperAnswers = jsonParser.getValueAsString(null);
    } else if ("CreatedOn".equals(fieldName)) {
      instance.CreatedOn = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(BoardPaperDownload object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("BoardPaperDownloadID", object.BoardPaperDownloadID);
    if (object.StudentID != null) {
      jsonGenerator.writeStringField("StudentID", object.StudentID);
    }
    if (object.SubjectID != null) {
      jsonGenerator.writeStringField("SubjectID", object.SubjectID);
    }
    if (object.BoardPaperID != null) {
      jsonGenerator.writeStringField("BoardPaperID", object.BoardPaperID);
    }
    if (object.BoardPaperAnswers != null) {
      jsonGenerator.writeStringField("BoardPaperAnswers", object.BoardPaperAnswers);
    }
    if (object.CreatedOn != null) {
      jsonGenerator.writeStringField("CreatedOn", object.CreatedOn);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
