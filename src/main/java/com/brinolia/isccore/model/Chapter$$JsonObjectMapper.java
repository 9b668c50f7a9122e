/*
 * Converts Chapter objects to and from JSON, reading and writing sixteen string keys that have the
 * same names as the fields. parse steps through one object; for each key it moves onto the value
 * and lets parseField copy it. serialize writes the same keys in a fixed order. The subChapters
 * list is never read or written here, so it is not carried through JSON and starts empty after
 * each parse.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps Chapter to and from JSON through its public fields; the keys are the field names.
 */
public final class Chapter$$JsonObjectMapper extends JsonMapper<Chapter> {
  @Override
  public Chapter parse(JsonParser jsonParser) throws IOException {
    Chapter instance = new Chapter();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // The loop ends on the object's closing brace, so a JSON object with no keys yields a Chapter
    // whose fields all keep their empty-string defaults.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the key name onto its value, which is the token parseField then reads.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Needed only for keys whose value is an object or array: parseField reads scalars only, so
      // this moves past the whole nested value before the next key is read.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Chapter instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are matched by exact, case-sensitive comparison, so "chapterID" would be ignored. If a
    // key repeats in the input, the later value overwrites the earlier one.
    if ("ChapterID".equals(fieldName)) {
      // A JSON number such as 3 is stored as the text "3", and a JSON null stores null in place of
      // the empty-string default.
      instance.ChapterID = jsonParser.getValueAsString(null);
    } else if ("ChapterNumber".equals(fieldName)) {
      instance.ChapterNumber = jsonParser.getValueAsString(null);
    } else if ("ParentChapterID".equals(fieldName)) {
      instance.ParentChapterID = jsonParser.getValueAsString(null);
    } else if ("BoardID".equals(fieldName)) {
      instance.BoardID = jsonParser.getValueAsString(null);
    } else if ("MediumID".equals(fieldName)) {
      instance.MediumID = jsonParser.getValueAsString(null);
    } else if ("StandardID".equals(fieldName)) {
      instance.StandardID = jsonParser.getValueAsString(null);
    } else if ("SubjectID".equals(fieldName)) {
      instance.SubjectID = jsonParser.getValueAsString(null);
    } else if ("ChapterName".equals(fieldName)) {
      instance.ChapterName = jsonParser.getValueAsString(null);
    } else if ("CreatedBy".equals(fieldName)) {
      instance.CreatedBy = jsonParser.getValueAsString(null);
    } else if ("CreatedOn".equals(fieldName)) {
      instance.CreatedOn = jsonParser.getValueAsString(null);
    } else if ("ModifiedBy".equals(fieldName)) {
      instance.ModifiedBy = jsonParser.getValueAsString(null);
    } else if ("ModifiedOn".equals(fieldName)) {
      instance.ModifiedOn = jsonParser.getValueAsString(null);
    } else if ("isDemo".equals(fieldName)) {
      instance.isDemo = jsonParser.getValueAsString(null);
    } else if ("isMCQ".equals(fieldName)) {
      instance.isMCQ = jsonParser.getValueAsString(null);
    } else if ("DisplayOrder".equals(fieldName)) {
      instance.DisplayOrder = jsonParser.getValueAsString(null);
    } else if ("isGeneratePaper".equals(fieldName)) {
      instance.isGeneratePaper = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Chapter object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller that has already opened an object add these keys to it; the
    // caller then closes that object itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null. So a field parsed from null drops
    // its key here, and parsing that output again gives an empty string instead of null.
    if (object.ChapterID != null) {
      jsonGenerator.writeStringField("ChapterID", object.ChapterID);
    }
    if (object.ChapterNumber != null) {
      jsonGenerator.writeStringField("ChapterNumber", object.ChapterNumber);
    }
    if (object.ParentChapterID != null) {
      jsonGenerator.writeStringField("ParentChapterID", object.ParentChapterID);
    }
    if (object.BoardID != null) {
      jsonGenerator.writeStringField("BoardID", object.BoardID);
    }
    if (object.MediumID != null) {
      jsonGenerator.writeStringField("MediumID", object.MediumID);
    }
    if (object.StandardID != null) {
      jsonGenerator.writeStringField("StandardID", object.StandardID);
    }
    if (object.SubjectID != null) {
      jsonGenerator.writeStringField("SubjectID", object.SubjectID);
    }
    if (object.ChapterName != null) {
      jsonGenerator.writeStringField("ChapterName", object.ChapterName);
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
    if (object.isDemo != null) {
      jsonGenerator.writeStringField("isDemo", object.isDemo);
    }
    if (object.isMCQ != null) {
      jsonGenerator.writeStringField("isMCQ", object.isMCQ);
    }
    if (object.DisplayOrder != null) {
      jsonGenerator.writeStringField("DisplayOrder", object.DisplayOrder);
    }
    if (object.isGeneratePaper != null) {
      jsonGenerator.writeStringField("isGeneratePaper", object.isGeneratePaper);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
