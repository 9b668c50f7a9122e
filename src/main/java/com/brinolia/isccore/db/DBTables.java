package com.brinolia.isccore.db;

import com.brinolia.isccore.model.BoardModel;
import com.brinolia.isccore.model.BoardPaperDownload;
import com.brinolia.isccore.model.BoardsPaper;
import com.brinolia.isccore.model.CctReport;
import com.brinolia.isccore.model.Chapter;
import com.brinolia.isccore.model.ClassQuestionPaperSubQuestion;
import com.brinolia.isccore.model.EvaluterMcqTestMain;
import com.brinolia.isccore.model.ExamTypePattern;
import com.brinolia.isccore.model.ExamTypePatternDetail;
import com.brinolia.isccore.model.ExamTypeSubject;
import com.brinolia.isccore.model.ExamTypes;
import com.brinolia.isccore.model.MasterPassageSubQuestion;
import com.brinolia.isccore.model.MasterQuestion;
import com.brinolia.isccore.model.McqOption;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.model.MediumModel;
import com.brinolia.isccore.model.NotificationType;
import com.brinolia.isccore.model.Paper_type;
import com.brinolia.isccore.model.PassageSubQuestionType;
import com.brinolia.isccore.model.QuestionTypes;
import com.brinolia.isccore.model.StandardModel;
import com.brinolia.isccore.model.StudentIncorrectQuestion;
import com.brinolia.isccore.model.StudentMcqTestChap;
import com.brinolia.isccore.model.StudentMcqTestDtl;
import com.brinolia.isccore.model.StudentMcqTestHdr;
import com.brinolia.isccore.model.StudentMcqTestLevel;
import com.brinolia.isccore.model.StudentQuestionPaper;
import com.brinolia.isccore.model.StudentQuestionPaperChapter;
import com.brinolia.isccore.model.StudentQuestionPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperQuestionType;
import com.brinolia.isccore.model.StudentnotAppearednQuestion;
import com.brinolia.isccore.model.SubQuestionTypes;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.model.TempMcqTestChap;
import com.brinolia.isccore.model.TempMcqTestDtl;
import com.brinolia.isccore.model.TempMcqTestHdr;
import com.brinolia.isccore.model.TempMcqTestLevel;
import com.brinolia.isccore.model.UpdateMasterQue;
import com.brinolia.isccore.model.Zooki;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Creates the tables of the local database through MyDBManager.createTable ("create table if not
 * EXISTS", so a call on an existing table changes nothing).
 * <p>
 * A table's columns are the public fields of the classes stored in it, the way MyDBManager's
 * insert methods write them: every field of a type that takes a String, and every int / Integer
 * field, is a column of the same name; a field that insertRow stores under another name
 * (MyDBManager.replaceName) has that column as well, and the fields MyDBManager.shouldInclude
 * rules out have none. The table's own id is INTEGER PRIMARY KEY, so a row inserted with id -1
 * gets the next id, which insertRow returns. Tables that no class is written to list their
 * columns here.
 */
public class DBTables {

    /**
     * String fields whose values the SQL of DBQueries / DBNewQuery sorts or compares as numbers
     * (ORDER BY DisplayOrder, sqt.Marks <= n ...). They get INTEGER affinity, like the ids.
     */
    private static final List<String> NUMBER_COLUMNS = Arrays.asList("DisplayOrder", "SubjectOrder", "RevisionNo", "Marks", "Mark");

    public void createAll(MyDBManager db) {
        // master content, downloaded from the server
        create(db, "subjects", "SubjectID", Subject.class);
        create(db, "chapters", "ChapterID", Chapter.class);
        create(db, "paper_type", "PaperTypeID", Paper_type.class);
        create(db, "mcqquestion", "MCQQuestionID", McqQuestion.class);
        create(db, "mcqoption", "MCQOPtionID", McqOption.class);
        create(db, "masterquestion", "MQuestionID", MasterQuestion.class);
        create(db, "question_types", "QuestionTypeID", QuestionTypes.class);
        create(db, "examtypes", "ExamTypeID", ExamTypes.class);
        create(db, "examtype_subject", "ExamTypeSubjectID", ExamTypeSubject.class);
        create(db, "exam_type_pattern", "ExamTypePatternID", ExamTypePattern.class);
        create(db, "exam_type_pattern_detail", "ExamTypePatternDetailID", ExamTypePatternDetail.class);
        create(db, "master_passage_sub_question", "MPSQID", MasterPassageSubQuestion.class);
        create(db, "passage_sub_question_type", "PassageSubQuestionTypeID", PassageSubQuestionType.class);
        create(db, "sub_question_types", "SubQuestionTypeID", SubQuestionTypes.class);
        create(db, "boards_paper", "BoardPaperID", BoardsPaper.class);
        create(db, "updated_masterquetion", null, UpdateMasterQue.class);
        create(db, "zooki", "AdvertisementID", Zooki.class);
        create(db, "standards", "StandardID", StandardModel.class);
        create(db, "boards", "BoardID", BoardModel.class);
        create(db, "mediums", "MediumID", MediumModel.class);
        // no class is stored in these two; board_paper_files has the columns DBQueries joins on
        createWritten(db, "board_paper_files", null, "BoardPaperID", "SubjectID", "BoardID", "MediumID", "StandardID");
        createWritten(db, "boards_paper_data", "BoardPaperDataID", "BoardPaperID");

        // MCQ tests: the temp tables hold the running test, the student tables the saved ones
        create(db, "temp_mcq_test_hdr", "TempMCQTestHDRID", TempMcqTestHdr.class);
        create(db, "temp_mcq_test_dtl", "TempMCQTestDTLID", TempMcqTestDtl.class);
        create(db, "temp_mcq_test_chapter", "StudentMCQTestChapterID", TempMcqTestChap.class);
        create(db, "temp_mcq_test_level", "StudentMCQTestLevelID", TempMcqTestLevel.class);
        // a saved header is a server row or a TempMcqTestHdr copied in by QuestionPagerActivity
        create(db, "student_mcq_test_hdr", "StudentMCQTestHDRID", StudentMcqTestHdr.class, TempMcqTestHdr.class);
        create(db, "student_mcq_test_dtl", "StudentMCQTestDTLID", StudentMcqTestDtl.class);
        create(db, "student_mcq_test_chapter", "StudentMCQTestChapterID", StudentMcqTestChap.class);
        create(db, "student_mcq_test_level", "StudentMCQTestLevelID", StudentMcqTestLevel.class);
        create(db, "student_incorrect_question", null, StudentIncorrectQuestion.class);
        create(db, "student_not_appeared_question", null, StudentnotAppearednQuestion.class);

        // generated papers
        student_question_paper(db);
        student_question_paper_chapter(db);
        student_question_paper_detail(db);
        student_set_paper_question_type(db);
        student_set_paper_detail(db);
        create(db, "class_question_paper_sub_question", "ClassQuestionPaperSubQuestionID", ClassQuestionPaperSubQuestion.class);

        // board paper downloads, class tests, reports, notifications
        create(db, "board_paper_download", "BoardPaperDownloadID", BoardPaperDownload.class);
        create(db, "class_evaluater_mcq_test_temp", null, EvaluterMcqTestMain.class);
        class_evaluater_cct_count(db);
        create(db, "notification", "id", NotificationType.class);
    }

    public void class_evaluater_cct_count(MyDBManager db) {
        create(db, "class_evaluater_cct_count", null, CctReport.class);
    }

    public void student_question_paper(MyDBManager db) {
        create(db, "student_question_paper", "StudentQuestionPaperID", StudentQuestionPaper.class);
    }

    public void student_question_paper_chapter(MyDBManager db) {
        create(db, "student_question_paper_chapter", "StudentQuestionPaperChapterID", StudentQuestionPaperChapter.class);
    }

    public void student_question_paper_detail(MyDBManager db) {
        create(db, "student_question_paper_detail", "StudentQuestionPaperDetailID", StudentQuestionPaperDetail.class);
    }

    public void student_set_paper_question_type(MyDBManager db) {
        create(db, "student_set_paper_question_type", "StudentSetPaperQuestionTypeID", StudentSetPaperQuestionType.class);
    }

    public void student_set_paper_detail(MyDBManager db) {
        create(db, "student_set_paper_detail", "StudentSetPaperDetailID", StudentSetPaperDetail.class);
    }

    private void create(MyDBManager db, String table, String id, Class<?>... rowClasses) {
        db.createTable(columns(db, id, rowClasses), table);
    }

    private void createWritten(MyDBManager db, String table, String id, String... names) {
        LinkedHashMap<String, String> columns = columns(db, id);
        for (String name : names) {
            addColumn(columns, name, type(name));
        }
        db.createTable(columns, table);
    }

    /**
     * Columns in order: the id (when given), then the fields of each class as reflection lists them.
     */
    private LinkedHashMap<String, String> columns(MyDBManager db, String id, Class<?>... rowClasses) {
        LinkedHashMap<String, String> columns = new LinkedHashMap<>();
        if (id != null) {
            addColumn(columns, id, "INTEGER PRIMARY KEY");
        }
        for (Class<?> rowClass : rowClasses) {
            for (Field field : rowClass.getFields()) {
                String name = field.getName();
                if (!db.shouldInclude(name)) {
                    continue;
                }
                String type;
                if (field.getType().isAssignableFrom(String.class)) {
                    type = type(name);
                } else if (field.getType() == int.class || field.getType() == Integer.class) {
                    type = "INTEGER";
                } else {
                    continue;
                }
                addColumn(columns, db.replaceName(name), type);
                addColumn(columns, name, type);
            }
        }
        return columns;
    }

    private String type(String name) {
        return name.endsWith("ID") || NUMBER_COLUMNS.contains(name) ? "INTEGER" : "TEXT";
    }

    /**
     * Skips a name already there in any case (SQLite column names ignore case). Names are quoted,
     * since some are SQL words (zooki's "Order").
     */
    private void addColumn(LinkedHashMap<String, String> columns, String name, String type) {
        String quoted = "\"" + name + "\"";
        for (String existing : columns.keySet()) {
            if (existing.equalsIgnoreCase(quoted)) {
                return;
            }
        }
        columns.put(quoted, type);
    }
}
