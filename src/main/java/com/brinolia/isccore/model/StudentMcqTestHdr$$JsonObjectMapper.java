/*
 * Converts between StudentMcqTestHdr and a JSON object of scalar keys plus three arrays of child
 * objects. Array elements are handed one by one to the mappers for StudentMcqTestChap,
 * StudentMcqTestDtl and StudentMcqTestLevel, which LoganSquare supplies once when this class
 * loads. parse drives the token loop and parseField fills one field per key, leaving the parser on
 * the last token of each value so parse's skipChildren stays correct. serialize mirrors this: the
 * two int keys are always written, strings and lists only when non-null.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps StudentMcqTestHdr to and from JSON through its public fields; the keys are the field names.
 */
public final class StudentMcqTestHdr$$JsonObjectMapper extends JsonMapper<StudentMcqTestHdr> {
  /**
   * Held in static finals so each nested lookup happens once and every parse or serialize of a
   * header reuses the same child mappers.
   */
  private static final JsonMapper<StudentMcqTestChap> STUDENTMCQTESTCHAP__JSONOBJECTMAPPER = LoganSquare.mapperFor(StudentMcqTestChap.class);
  private static final JsonMapper<StudentMcqTestDtl> STUDENTMCQTESTDTL__JSONOBJECTMAPPER = LoganSquare.mapperFor(StudentMcqTestDtl.class);
  private static final JsonMapper<StudentMcqTestLevel> STUDENTMCQTESTLEVEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(StudentMcqTestLevel.class);

  @Override
  public StudentMcqTestHdr parse(JsonParser jsonParser) throws IOException {
    StudentMcqTestHdr instance = new StudentMcqTestHdr();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass begins on a key; after parseField the parser sits on the value's last token, so
    // the next nextToken yields the following key or the closing END_OBJECT.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an array field parseField has already consumed up to END_ARRAY, so this does nothing;
      // it only matters for nested content under keys parseField ignores.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StudentMcqTestHdr instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("StudentMCQTestHDRID".equals(fieldName)) {
      // getValueAsInt turns a numeric string such as "12" into 12 and gives 0 for a JSON null or
      // non-numeric text, so an absent key keeps the model's -1 but a null one becomes 0.
      instance.StudentMCQTestHDRID = jsonParser.getValueAsInt();
    } else if ("StudentID".equals(fieldName)) {
      instance.StudentID = jsonParser.getValueAsString(null);
    } else if ("BoardID".equals(fieldName)) {
      instance.BoardID = jsonParser.getValueAsString(null);
    } else if ("MediumID".equals(fieldName)) {
      instance.MediumID = jsonParser.getValueAsString(null);
    } else if ("SubjectID".equals(fieldName)) {
      instance.SubjectID = jsonParser.getValueAsString(null);
    } else if ("CreatedBy".equals(fieldName)) {
      instance.CreatedBy = jsonParser.getValueAsString(null);
    } else if ("CreatedOn".equals(fieldName)) {
      instance.CreatedOn = jsonParser.getValueAsString(null);
    } else if ("ModifiedBy".equals(fieldName)) {
      instance.ModifiedBy = jsonParser.getValueAsString(null);
    } else if ("ModifiedOn".equals(fieldName)) {
      instance.ModifiedOn = jsonParser.getValueAsString(null);
    } else if ("AddType".equals(fieldName)) {
      instance.AddType = jsonParser.getValueAsString(null);
    } else if ("TestTime".equals(fieldName)) {
      instance.TestTime = jsonParser.getValueAsString(null);
    } else if ("Timeleft".equals(fieldName)) {
      instance.Timeleft = jsonParser.getValueAsString(null);
    } else if ("TimerStatus".equals(fieldName)) {
      instance.TimerStatus = jsonParser.getValueAsInt();
    } else if ("LevelID".equals(fieldName)) {
      instance.LevelID = jsonParser.getValueAsString(null);
    } else if ("chapterArray".equals(fieldName)) {
      // Only a real array fills the list; a JSON null or any other value sets the field to null,
      // overriding the model's empty-list default, and an object in that place is then skipped by
      // parse.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<StudentMcqTestChap> list = new ArrayList<StudentMcqTestChap>();
        // nextToken moves onto each element's first token before the child mapper parses it, and
        // the loop relies on that mapper ending on the element's last token; its result is added
        // with no null check.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(STUDENTMCQTESTCHAP__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.chapterArray = list;
      } else {
        instance.chapterArray = null;
      }
    } else if ("detailArray".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<StudentMcqTestDtl> list = new ArrayList<StudentMcqTestDtl>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(STUDENTMCQTESTDTL__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.detailArray = list;
      } else {
        instance.detailArray = null;
      }
    } else if ("levelArray".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<StudentMcqTestLevel> list = new ArrayList<StudentMcqTestLevel>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(STUDENTMCQTESTLEVEL__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.levelArray = list;
      } else {
        instance.levelArray = null;
      }
    }
  }

  @Override
  public void serialize(StudentMcqTestHdr object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Written without a check because it is an int; a header whose ID was never set goes out as
    // -1.
    jsonGenerator.writeNumberField("StudentMCQTestHDRID", object.StudentMCQTestHDRID);
    if (object.StudentID != null) {
      jsonGenerator.writeStringField("StudentID", object.StudentID);
    }
    if (object.BoardID != null) {
      jsonGenerator.writeStringField("BoardID", object.BoardID);
    }
    if (object.MediumID != null) {
      jsonGenerator.writeStringField("MediumID", object.MediumID);
    }
    if (object.SubjectID != null) {
      jsonGenerator.writeStringField("SubjectID", object.SubjectID);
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
    if (object.AddType != null) {
      jsonGenerator.writeStringField("AddType", object.AddType);
    }
    if (object.TestTime != null) {
      jsonGenerator.writeStringField("TestTime", object.TestTime);
    }
    if (object.Timeleft != null) {
      jsonGenerator.writeStringField("Timeleft", object.Timeleft);
    }
    jsonGenerator.writeNumberField("TimerStatus", object.TimerStatus);
    if (object.LevelID != null) {
      jsonGenerator.writeStringField("LevelID", object.LevelID);
    }
    // Read once into a local so the null check and the loop see the same list; a null list writes
    // no key, an empty one writes [].
    List<StudentMcqTestChap> lchapterArray = object.chapterArray;
    if (lchapterArray != null) {
      jsonGenerator.writeFieldName("chapterArray");
      jsonGenerator.writeStartArray();
      for (StudentMcqTestChap element : lchapterArray) {
        // Null entries are left out, so the written array can be shorter than the list.
        if (element != null) {
          // true makes each child write its own braces, since only the array is open at this
          // point.
          STUDENTMCQTESTCHAP__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<StudentMcqTestDtl> ldetailArray = object.detailArray;
    if (ldetailArray != null) {
      jsonGenerator.writeFieldName("detailArray");
      jsonGenerator.writeStartArray();
      for (StudentMcqTestDtl element : ldetailArray) {
        if (element != null) {
          STUDENTMCQTESTDTL__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<StudentMcqTestLevel> llevelArray = object.levelArray;
    if (llevelArray != null) {
      jsonGenerator.writeFieldName("levelArray");
      jsonGenerator.writeStartArray();
      for (StudentMcqTestLevel element : llevelArray) {
        if (element != null) {
          STUDENTMCQTESTLEVEL__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
