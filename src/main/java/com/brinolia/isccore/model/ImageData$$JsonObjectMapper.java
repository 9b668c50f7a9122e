/*
 * Converts ImageData to and from JSON: a boolean status and a nested "data" object that is handed
 * to the ImageRecords mapper. That mapper is looked up once through LoganSquare.mapperFor and kept
 * in a static field for every call.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps ImageData to and from JSON through its public fields; the keys are the field names.
 */
public final class ImageData$$JsonObjectMapper extends JsonMapper<ImageData> {
  private static final JsonMapper<ImageRecords> IMAGERECORDS__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageRecords.class);

  @Override
  public ImageData parse(JsonParser jsonParser) throws IOException {
    ImageData instance = new ImageData();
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
  public void parseField(ImageData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("status".equals(fieldName)) {
      // JSON true gives true. A JSON null, or a value that cannot be read as a boolean, gives
      // false, and a missing key leaves the primitive's false default.
      instance.status = jsonParser.getValueAsBoolean();
    } else if ("data".equals(fieldName)) {
      // The nested parse stops on the inner closing brace, so the skipChildren in parse's loop has
      // nothing left to skip. A value that is not an object makes data null.
      instance.data = IMAGERECORDS__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(ImageData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Always written, since a boolean cannot be null.
    jsonGenerator.writeBooleanField("status", object.status);
    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      IMAGERECORDS__JSONOBJECTMAPPER.serialize(object.data, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
