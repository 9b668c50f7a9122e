/*
 * Reads and writes TableRecords with Jackson's streaming parser and generator. parse checks that
 * the input is an object, then hands each field to parseField. parseField fills the matching int
 * field and ignores any key it does not know. serialize writes every count, whether or not it was
 * set.
 */
package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps TableRecords to and from JSON through its public fields; the keys are the field names.
 */
public final class TableRecords$$JsonObjectMapper extends JsonMapper<TableRecords> {
  @Override
  public TableRecords parse(JsonParser jsonParser) throws IOException {
    TableRecords instance = new TableRecords();
    // A parser that has not been advanced yet has no current token, so it is moved once onto the
    // first token before the check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass stands on a field name. It reads the name, steps onto the value, and then stores
    // it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      // Keys missing from the input leave their field at 0.
      parseField(instance, fieldName, jsonParser);
      // After a scalar value this does nothing. After an object or array it skips to that value's
      // end, so the next pass starts at the following field name instead of inside the nested
      // value.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TableRecords instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("subjects".equals(fieldName)) {
      // getValueAsInt converts rather than failing: "12" gives 12, while text that is not a
      // number, null, or an object or array gives 0. A count that arrives in an unexpected form
      // therefore reads as 0.
      instance.subjects = jsonParser.getValueAsInt();
    } else if ("chapters".equals(fieldName)) {
      instance.chapters = jsonParser.getValueAsInt();
    } else if ("paper_type".equals(fieldName)) {
      instance.paper_type = jsonParser.getValueAsInt();
    } else if ("masterquestion".equals(fieldName)) {
      instance.masterquestion = jsonParser.getValueAsInt();
    } else if ("examtype_subject".equals(fieldName)) {
      instance.examtype_subject = jsonParser.getValueAsInt();
    } else if ("examtypes".equals(fieldName)) {
      instance.examtypes = jsonParser.getValueAsInt();
    } else if ("exam_type_pattern".equals(fieldName)) {
      instance.exam_type_pattern = jsonParser.getValueAsInt();
    } else if ("exam_type_pattern_detail".equals(fieldName)) {
      instance.exam_type_pattern_detail = jsonParser.getValueAsInt();
    } else if ("master_passage_sub_question".equals(fieldName)) {
      instance.master_passage_sub_question = jsonParser.getValueAsInt();
    } else if ("passage_sub_question_type".equals(fieldName)) {
      instance.passage_sub_question_type = jsonParser.getValueAsInt();
    } else if ("sub_question_types".equals(fieldName)) {
      instance.sub_question_types = jsonParser.getValueAsInt();
    } else if ("question_types".equals(fieldName)) {
      instance.question_types = jsonParser.getValueAsInt();
    } else if ("mcqquestion".equals(fieldName)) {
      instance.mcqquestion = jsonParser.getValueAsInt();
    } else if ("mcqoption".equals(fieldName)) {
      instance.mcqoption = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(TableRecords object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, only the fields are written and the caller must supply the surrounding braces,
    // as when the object is written inline inside an outer one.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Every field is written on every call, so a count of 0 still appears in the output. The keys
    // match the ones parseField accepts, so written output reads back to the same values.
    jsonGenerator.writeNumberField("subjects", object.subjects);
    jsonGenerator.writeNumberField("chapters", object.chapters);
    jsonGenerator.writeNumberField("paper_type", object.paper_type);
    jsonGenerator.writeNumberField("masterquestion", object.masterquestion);
    jsonGenerator.writeNumberField("examtype_subject", object.examtype_subject);
    jsonGenerator.writeNumberField("examtypes", object.examtypes);
    jsonGenerator.writeNumberField("exam_type_pattern", object.exam_type_pattern);
    jsonGenerator.writeNumberField("exam_type_pattern_detail", object.exam_type_pattern_detail);
    jsonGenerator.writeNumberField("master_passage_sub_question", object.master_passage_sub_question);
    jsonGenerator.writeNumberField("passage_sub_question_type", object.passage_sub_question_type);
    jsonGenerator.writeNumberField("sub_question_types", object.sub_question_types);
    jsonGenerator.writeNumberField("question_types", object.question_types);
    jsonGenerator.writeNumberField("mcqquestion", object.mcqquestion);
    jsonGenerator.writeNumberField("mcqoption", object.mcqoption);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
