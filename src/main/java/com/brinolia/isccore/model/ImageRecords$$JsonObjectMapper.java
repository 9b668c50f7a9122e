/*
 * Converts ImageRecords to and from JSON, reading and writing one key, QuestionImages, as an array
 * of strings. Every other key is ignored by parseField and skipped by parse.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps ImageRecords to and from JSON through its public fields; the keys are the field names.
 */
public final class ImageRecords$$JsonObjectMapper extends JsonMapper<ImageRecords> {
  @Override
  public ImageRecords parse(JsonParser jsonParser) throws IOException {
    ImageRecords instance = new ImageRecords();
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
  public void parseField(ImageRecords instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("QuestionImages".equals(fieldName)) {
      // Any value other than an array, including JSON null, sets the list to null instead of
      // leaving the empty default list in place.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> list = new ArrayList<String>();
        // An empty array ends the loop at once and stores an empty list.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is read as text, so a number 5 becomes "5" and a JSON null element is
          // added as null.
          list.add(jsonParser.getValueAsString(null));
        }
        instance.QuestionImages = list;
      } else {
        instance.QuestionImages = null;
      }
    }
  }

  @Override
  public void serialize(ImageRecords object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<String> lQuestionImages = object.QuestionImages;
    // A null list omits the key, while an empty list writes "QuestionImages": [].
    if (lQuestionImages != null) {
      jsonGenerator.writeFieldName("QuestionImages");
      jsonGenerator.writeStartArray();
      for (String element : lQuestionImages) {
        // Null entries are dropped: ["a", null, "b"] read in becomes three entries but is written
        // back as ["a","b"].
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
