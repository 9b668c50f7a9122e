/*
 * Reads and writes MainData's status flag, its "data" payload and the MCQLastSync text. Two nested
 * mappers, fetched once from LoganSquare into static fields, handle the payload: one for the
 * TableRecords object and one for each StudentMcqTestHdr element. Reading one shape leaves the
 * other field untouched, and serialize writes back at most one of them under "data".
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Maps MainData to and from JSON. The "data" key holds either the table counts (an object) or the
 * MCQ test headers (an array); the token type decides which field it fills.
 */
public final class MainData$$JsonObjectMapper extends JsonMapper<MainData> {
  private static final JsonMapper<TableRecords> TABLERECORDS__JSONOBJECTMAPPER = LoganSquare.mapperFor(TableRecords.class);
  private static final JsonMapper<StudentMcqTestHdr> STUDENTMCQTESTHDR__JSONOBJECTMAPPER = LoganSquare.mapperFor(StudentMcqTestHdr.class);

  @Override
  public MainData parse(JsonParser jsonParser) throws IOException {
    MainData instance = new MainData();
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MainData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("status".equals(fieldName)) {
      instance.status = jsonParser.getValueAsBoolean();
    } else if ("data".equals(fieldName)) {
      // Any token other than an array start, even a JSON null, goes to the TableRecords mapper in
      // the else branch.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<StudentMcqTestHdr> list = new ArrayList<StudentMcqTestHdr>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed on its own. An element that is not an object comes back null
          // and is still added, so the list keeps one entry per array element.
          list.add(STUDENTMCQTESTHDR__JSONOBJECTMAPPER.parse(jsonParser));
        }
        // This replaces the initial empty list. data stays null here, so serialize writes the
        // array back.
        instance.studentMcqTestHdrs = list;
      } else {
        instance.data = TABLERECORDS__JSONOBJECTMAPPER.parse(jsonParser);
      }
    } else if ("MCQLastSync".equals(fieldName)) {
      instance.MCQLastSync = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(MainData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeBooleanField("status", object.status);
    // The counts win when both are set, since one key can hold only one of them.
    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      TABLERECORDS__JSONOBJECTMAPPER.serialize(object.data, jsonGenerator, true);
    } else if (object.studentMcqTestHdrs != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (StudentMcqTestHdr element : object.studentMcqTestHdrs) {
        if (element != null) {
          STUDENTMCQTESTHDR__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.MCQLastSync != null) {
      jsonGenerator.writeStringField("MCQLastSync", object.MCQLastSync);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
