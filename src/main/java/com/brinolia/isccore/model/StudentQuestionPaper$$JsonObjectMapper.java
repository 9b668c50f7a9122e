/*
 * Converts between StudentQuestionPaper and a JSON object holding eleven scalar keys and three
 * arrays of child objects, chapters, details and question types, each converted by its own
 * LoganSquare mapper. parse steps through the object and lets parseField assign one field per key,
 * reading StudentQuestionPaperID with getValueAsInt and every other scalar as text. serialize
 * writes the ID first without a null check, then each non-null string and each non-null list in a
 * fixed order.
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
 * Maps StudentQuestionPaper to and from JSON through its public fields; the keys are the field names.
 */
public final class StudentQuestionPaper$$JsonObjectMapper extends JsonMapper<StudentQuestionPaper> {
  /**
   * Looked up once at class load and shared by every call; each converts one element of the
   * matching array in both directions.
   */
  private static final JsonMapper<StudentQuestionPaperChapter> STUDENTQUESTIONPAPERCHAPTER__JSONOBJECTMAPPER = LoganSquare.mapperFor(StudentQuestionPaperChapter.class);
  private static final JsonMapper<StudentQuestionPaperDetail> STUDENTQUESTIONPAPERDETAIL__JSONOBJECTMAPPER = LoganSquare.mapperFor(StudentQuestionPaperDetail.class);
  private static final JsonMapper<StudentSetPaperQuestionType> STUDENTSETPAPERQUESTIONTYPE__JSONOBJECTMAPPER = LoganSquare.mapperFor(StudentSetPaperQuestionType.class);

  @Override
  public StudentQuestionPaper parse(JsonParser jsonParser) throws IOException {
    StudentQuestionPaper instance = new StudentQuestionPaper();
    // A fresh parser has no current token yet, so it is moved onto the first one before the object
    // check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Stops on the matching END_OBJECT and leaves the parser there, so a caller reading further
    // tokens continues right after this object.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array value under a key parseField ignored; known arrays are already
      // consumed to END_ARRAY and scalars need nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StudentQuestionPaper instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("StudentQuestionPaperID".equals(fieldName)) {
      // A numeric string like "7" becomes 7; a JSON null or non-numeric text becomes 0.
      instance.StudentQuestionPaperID = jsonParser.getValueAsInt();
    } else if ("StudentID".equals(fieldName)) {
      instance.StudentID = jsonParser.getValueAsString(null);
    } else if ("SubjectID".equals(fieldName)) {
      // Strings keep their text and numbers or booleans become text, e.g. TotalMarks: 80 is stored
      // as "80"; a JSON null gives null.
      instance.SubjectID = jsonParser.getValueAsString(null);
    } else if ("PaperTypeID".equals(fieldName)) {
      instance.PaperTypeID = jsonParser.getValueAsString(null);
    } else if ("ExamTypePatternID".equals(fieldName)) {
      instance.ExamTypePatternID = jsonParser.getValueAsString(null);
    } else if ("TotalMarks".equals(fieldName)) {
      instance.TotalMarks = jsonParser.getValueAsString(null);
    } else if ("Duration".equals(fieldName)) {
      instance.Duration = jsonParser.getValueAsString(null);
    } else if ("CreatedBy".equals(fieldName)) {
      instance.CreatedBy = jsonParser.getValueAsString(null);
    } else if ("CreatedOn".equals(fieldName)) {
      instance.CreatedOn = jsonParser.getValueAsString(null);
    } else if ("ModifiedBy".equals(fieldName)) {
      instance.ModifiedBy = jsonParser.getValueAsString(null);
    } else if ("ModifiedOn".equals(fieldName)) {
      instance.ModifiedOn = jsonParser.getValueAsString(null);
    } else if ("chapterArray".equals(fieldName)) {
      // A JSON null or any non-array value sets the list to null rather than leaving it as it was.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<StudentQuestionPaperChapter> list = new ArrayList<StudentQuestionPaperChapter>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each nextToken lands on an element's first token before the child mapper parses it;
          // the result is added as returned, with no null check.
          list.add(STUDENTQUESTIONPAPERCHAPTER__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.chapterArray = list;
      } else {
        instance.chapterArray = null;
      }
    } else if ("detailArray".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<StudentQuestionPaperDetail> list = new ArrayList<StudentQuestionPaperDetail>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(STUDENTQUESTIONPAPERDETAIL__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.detailArray = list;
      } else {
        instance.detailArray = null;
      }
    } else if ("queTypeArray".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<StudentSetPaperQuestionType> list = new ArrayList<StudentSetPaperQuestionType>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(STUDENTSETPAPERQUESTIONTYPE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.queTypeArray = list;
      } else {
        instance.queTypeArray = null;
      }
    }
  }

  @Override
  public void serialize(StudentQuestionPaper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // False lets a caller write these keys into an object it has already started.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // No null check here, so this key appears in every output.
    jsonGenerator.writeNumberField("StudentQuestionPaperID", object.StudentQuestionPaperID);
    if (object.StudentID != null) {
      jsonGenerator.writeStringField("StudentID", object.StudentID);
    }
    if (object.SubjectID != null) {
      jsonGenerator.writeStringField("SubjectID", object.SubjectID);
    }
    if (object.PaperTypeID != null) {
      jsonGenerator.writeStringField("PaperTypeID", object.PaperTypeID);
    }
    if (object.ExamTypePatternID != null) {
      jsonGenerator.writeStringField("ExamTypePatternID", object.ExamTypePatternID);
    }
    if (object.TotalMarks != null) {
      jsonGenerator.writeStringField("TotalMarks", object.TotalMarks);
    }
    if (object.Duration != null) {
      jsonGenerator.writeStringField("Duration", object.Duration);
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
    // Read into a local once so the check and the loop use the same reference; a null list writes
    // no key at all, while an empty one writes [].
    List<StudentQuestionPaperChapter> lchapterArray = object.chapterArray;
    if (lchapterArray != null) {
      jsonGenerator.writeFieldName("chapterArray");
      jsonGenerator.writeStartArray();
      for (StudentQuestionPaperChapter element : lchapterArray) {
        // Null entries are dropped, so the written array can be shorter than the list.
        if (element != null) {
          STUDENTQUESTIONPAPERCHAPTER__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<StudentQuestionPaperDetail> ldetailArray = object.detailArray;
    if (ldetailArray != null) {
      jsonGenerator.writeFieldName("detailArray");
      jsonGenerator.writeStartArray();
      for (StudentQuestionPaperDetail element : ldetailArray) {
        if (element != null) {
          STUDENTQUESTIONPAPERDETAIL__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<StudentSetPaperQuestionType> lqueTypeArray = object.queTypeArray;
    if (lqueTypeArray != null) {
      jsonGenerator.writeFieldName("queTypeArray");
      jsonGenerator.writeStartArray();
      for (StudentSetPaperQuestionType element : lqueTypeArray) {
        if (element != null) {
          // Each element writes its own braces because only the array, not an object, is open at
          // this point.
          STUDENTSETPAPERQUESTIONTYPE__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
