package com.brinolia.isccore.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Row counts of the master tables on the server, the "data" object of the getTableRecords reply.
 * Each key and field is the name of the local table it counts. A download step empties and
 * re-downloads its table while the local count is below the figure here. It is also saved to
 * the prefs with Gson, so the field names are the keys there too.
 */
@JsonObject
public class TableRecords implements Serializable {

    @JsonField
    public int subjects = 0;
    @JsonField
    public int chapters = 0;
    @JsonField
    public int paper_type = 0;
    @JsonField
    public int masterquestion = 0;
    @JsonField
    public int examtype_subject = 0;
    @JsonField
    public int examtypes = 0;
    @JsonField
    public int exam_type_pattern = 0;
    @JsonField
    public int exam_type_pattern_detail = 0;
    @JsonField
    public int master_passage_sub_question = 0;
    @JsonField
    public int passage_sub_question_type = 0;
    @JsonField
    public int sub_question_types = 0;
    @JsonField
    public int question_types = 0;
    @JsonField
    public int mcqquestion = 0;
    @JsonField
    public int mcqoption = 0;

    public int getSubjects() {
        return subjects;
    }

    public int getChapters() {
        return chapters;
    }

    public int getPaper_type() {
        return paper_type;
    }

    public int getMasterquestion() {
        return masterquestion;
    }

    public int getExamtype_subject() {
        return examtype_subject;
    }

    public int getExamtypes() {
        return examtypes;
    }

    public int getExam_type_pattern() {
        return exam_type_pattern;
    }

    public int getExam_type_pattern_detail() {
        return exam_type_pattern_detail;
    }

    public int getMaster_passage_sub_question() {
        return master_passage_sub_question;
    }

    public int getPassage_sub_question_type() {
        return passage_sub_question_type;
    }

    public int getSub_question_types() {
        return sub_question_types;
    }

    public int getQuestion_types() {
        return question_types;
    }

    public int getMcqquestion() {
        return mcqquestion;
    }

    public int getMcqoption() {
        return mcqoption;
    }
}
