/*
 * Builds SQL statements as plain strings for a local SQLite database; every method here only
 * returns text and runs nothing. Many methods build a list of QueryParam key/value pairs and pass
 * it to getAllQuery or getCustomFields, which walk the list in order and turn each pair into a SQL
 * fragment. The other methods concatenate the whole statement directly. Subject queries read the
 * static fields of MainUser (subjects, BoardID, MediumID, StandardID), so those must be filled
 * before the strings are built. Arguments are spliced into the text exactly as given, bare or
 * inside single quotes, so id lists must already be comma-separated, as in "3,5,9".
 */
package com.brinolia.isccore.db;

import android.util.Log;

import com.brinolia.isccore.App;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.model.TempMcqTestDtl;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds only static query builders plus one instance field; nothing is cached between calls, so
 * each call returns a fresh string.
 */
public class DBQueries {
    /**
     * Filled from App.getInstance() by the DBQueries() method below; none of the static builders
     * read it.
     */
    public App app;
    private static final String TAG = "DBQueries";

    public void DBQueries() {
        app = App.getInstance();
    }

    /**
     * Tracing MainUser.subjects "3,5", BoardID 1, MediumID 2 and StandardID 9 yields " select  *
     * from  subjects  where SubjectID IN (3,5)  AND BoardID=1  AND MediumID=2  AND StandardID=9
     * ORDER BY SubjectOrder ASC ".
     */
    public static String getAllSubjects() {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        // The trailing space in the key is needed: getAllQuery only joins key and value without
        // "=" when the key contains " IN ", otherwise this would render as "SubjectID IN=(3,5)".
        list.add(new QueryParam("SubjectID IN ", "(" + MainUser.subjects + ")"));
        list.add(new QueryParam("ext", "AND"));
        list.add(new QueryParam("BoardID", MainUser.BoardID));
        list.add(new QueryParam("ext", "AND"));
        list.add(new QueryParam("MediumID", MainUser.MediumID));
        list.add(new QueryParam("ext", "AND"));
        list.add(new QueryParam("StandardID", MainUser.StandardID));
        list.add(new QueryParam("ext", "ORDER BY SubjectOrder ASC"));
        return getAllQuery("subjects", list);
    }

    /**
     * The join keeps only subjects that have at least one board paper file, and DISTINCT collapses
     * the repeated subject rows produced when a subject has several files.
     */
    public static String getAllSubjectBoardpaper() {
        String query = "SELECT distinct s.* FROM subjects s JOIN board_paper_files bpf on s.SubjectID = bpf.SubjectID where s.SubjectID IN (" + MainUser.subjects + ") AND s.BoardID=" + MainUser.BoardID + " AND s.MediumID=" + MainUser.MediumID + " AND s.StandardID=" + MainUser.StandardID + " ORDER BY SubjectOrder ASC";

        return query;
    }

    /**
     * A board paper with several files for the same subject would appear once per file without
     * DISTINCT; the subject id is inserted bare, so it must be numeric text.
     */
    public static String getAllBoardpaper(String sUBJECTid) {
        String query = "SELECT distinct bp.* FROM boards_paper bp JOIN board_paper_files bpf on bp.BoardPaperID = bpf.BoardPaperID AND bpf.SubjectID = " + sUBJECTid;
        return query;
    }

    /**
     * Returns the user's subjects flagged isMCQ, in SubjectOrder; the logged text is built
     * separately from the returned string.
     */
    public static String getAllSubjectMCQ() {
        Utils.Log("TAG mcq QUERY::--> ", "SELECT * FROM subjects where SubjectID IN (" + MainUser.subjects + ") AND BoardID=" + MainUser.BoardID + " AND MediumID=" + MainUser.MediumID + " AND StandardID=" + MainUser.StandardID + " AND isMCQ='1' ORDER BY SubjectOrder ASC");
        return "SELECT * FROM subjects where SubjectID IN (" + MainUser.subjects + ") AND BoardID=" + MainUser.BoardID + " AND MediumID=" + MainUser.MediumID + " AND StandardID=" + MainUser.StandardID + " AND isMCQ = 1 ORDER BY SubjectOrder ASC";
    }

    public static String getChapter(String studentQuestionPaperID) {
        return "SELECT * FROM student_question_paper_chapter where StudentQuestionPaperID = " + studentQuestionPaperID;
    }

    /**
     * GROUP_CONCAT(DISTINCT ...) folds all matches into one row with one comma-separated text
     * value, so chapter ids "4,7,8" whose ChapterNumber values are 2, 2 and 5 give a single value
     * holding 2 and 5.
     */
    public static String getChapterNumber(String chapIDS) {
        Utils.Log("TAG QUERY::-->", "SELECT GROUP_CONCAT(DISTINCT ChapterNumber) as ChapterNumber FROM chapters WHERE ChapterID IN (" + chapIDS + ")");
        return "SELECT GROUP_CONCAT(DISTINCT ChapterNumber) as ChapterNumber FROM chapters WHERE ChapterID IN (" + chapIDS + ")";
    }

    /**
     * Same user filters as getAllSubjectMCQ, but keeps subjects flagged isGeneratePaper instead of
     * isMCQ.
     */
    public static String getAllSubjectGenrate() {
        return "SELECT * FROM subjects where SubjectID IN (" + MainUser.subjects + ") AND BoardID=" + MainUser.BoardID + " AND MediumID=" + MainUser.MediumID + " AND StandardID=" + MainUser.StandardID + " AND isGeneratePaper='1' ORDER BY SubjectOrder ASC";
    }

    /**
     * The argument filters StudentMCQTestHDRID, so "12" yields " select  * from
     * student_mcq_test_dtl  where StudentMCQTestHDRID=12 ".
     */
    public static String getStudentMcqDtl(String mcqsubjectID) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("StudentMCQTestHDRID", mcqsubjectID));
        return getAllQuery("student_mcq_test_dtl", list);
    }

    /**
     * Same header filter as getStudentMcqDtl, applied to the level table.
     */
    public static String getStudentMcqLevel(String mcqsubjectID) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("StudentMCQTestHDRID", mcqsubjectID));
        return getAllQuery("student_mcq_test_level", list);
    }

    /**
     * Same header filter again, applied to the chapter table; getStudentMCQChapters produces
     * identical text.
     */
    public static String getStudentMcqChap(String mcqsubjectID) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("StudentMCQTestHDRID", mcqsubjectID));
        return getAllQuery("student_mcq_test_chapter", list);
    }

    /**
     * An empty createdOn returns the whole table; otherwise only rows strictly later than the
     * value are kept, compared against a quoted literal, so the value must use the same format as
     * stored CreatedOn values. A null argument throws NullPointerException at isEmpty().
     */
    public static String getAllStudentHdr(String createdOn) {
        if (createdOn.isEmpty())
            return "Select * From 'student_mcq_test_hdr'";
        else
            return "Select * From 'student_mcq_test_hdr' where CreatedOn > '" + createdOn + "'";
    }

    /**
     * Same empty-or-later-than rule as getAllStudentHdr, for question papers.
     */
    public static String getAllStudentQuestionPaper(String createdOn) {
        if (createdOn.isEmpty())
            return "Select * From 'student_question_paper'";
        else
            return "Select * From 'student_question_paper' where CreatedOn > '" + createdOn + "'";
    }

    /**
     * Same empty-or-later-than rule as getAllStudentHdr, for board paper downloads.
     */
    public static String getAllBoardPapereDownload(String createdOn) {
        if (createdOn.isEmpty())
            return "Select * From 'board_paper_download'";
        else
            return "Select * From 'board_paper_download' where CreatedOn > '" + createdOn + "'";
    }

    /**
     * Chapters recorded for one student question paper, matched by StudentQuestionPaperID with the
     * id inserted bare.
     */
    public static String getStudentQuePaperChap(String paperid) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("StudentQuestionPaperID", paperid));
        return getAllQuery("student_question_paper_chapter", list);
    }

    /**
     * Question rows of one student question paper, using the same bare-id filter as
     * getStudentQuePaperChap.
     */
    public static String getStudentQuePaperDetail(String paperid) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("StudentQuestionPaperID", paperid));
        return getAllQuery("student_question_paper_detail", list);
    }

    /**
     * Question-type rows of a set paper, keyed by the paper's StudentQuestionPaperID.
     */
    public static String getStudentSetPaperQueType(String paperid) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("StudentQuestionPaperID", paperid));
        return getAllQuery("student_set_paper_question_type", list);
    }

    /**
     * Filters by StudentSetPaperQuestionTypeID, the key of a question-type row from
     * getStudentSetPaperQueType, not by the paper id.
     */
    public static String getStudentSetPaperDtl(String id) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("StudentSetPaperQuestionTypeID", id));
        return getAllQuery("student_set_paper_detail", list);
    }

    /**
     * Sub-questions stored for one class question paper detail row; detailid is inserted bare.
     */
    public static String getClassSubQue(String detailid) {
        String query =
                "SELECT * FROM `class_question_paper_sub_question` where DetailID = " + detailid;

        return query;

    }

    public static String getAllSubject() {

        String query = "SELECT * FROM `subjects` where SubjectID IN '(" + MainUser.subjects + ")' AND BoardID '" + MainUser.BoardID + "' AND MediumID '" + MainUser.MediumID + "' AND StandardID '" + MainUser.StandardID + "' AND  ORDER BY SubjectOrder' ASC";
        return query;
    }

    /**
     * Builds a DELETE, not a SELECT; comppmletedids is a comma list such as "4,9", and an empty
     * string gives "IN ()", which SQLite accepts and which matches no rows.
     */
    public static String deletCompletedNotification(String comppmletedids) {
        return "delete from notification where id IN (" + comppmletedids + ")";
    }

    /**
     * All board papers of one subject, with the subject id inserted bare.
     */
    public static String getBoardPAPER(String id) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("SubjectID", id));
        return getAllQuery("boards_paper", list);
    }

    /**
     * Both conditions must hold, so subid "3" and boardid "7" yield " select  * from
     * board_paper_files  where SubjectID=3  AND BoardID=7 " with the key BoardPaperID.
     */
    public static String getGanratPDF(String subid, String boardid) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("SubjectID", subid));
        list.add(new QueryParam("ext", "AND"));
        list.add(new QueryParam("BoardPaperID", boardid));
        return getAllQuery("board_paper_files", list);
    }

    /**
     * Only the question id of the passed object is used; a null object throws NullPointerException
     * before any text is built.
     */
    public static String getAllMcqDtl(TempMcqTestDtl tempMcqTestDtl) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("QuestionID", tempMcqTestDtl.getQuestionID()));
        return getAllQuery("temp_mcq_test_dtl", list);
    }

    /**
     * Returns every question type of the subject, whether or not any question uses it, ordered by
     * RevisionNo.
     */
    public static String getSubjectWiseQuesTypes(String subjectID) {
        return "SELECT * FROM `question_types` where SubjectID='" + subjectID + "' ORDER BY RevisionNo";
    }

    /**
     * Unlike the one-argument overload, this returns only types that have at least one
     * masterquestion row in the given chapters; GROUP BY reduces the many question rows to one row
     * per type.
     */
    public static String getSubjectWiseQuesTypes(String subjectID, String chapterIDs) {
        return "SELECT `qt`.`QuestionTypeID`, `qt`.`QuestionType`, `qt`.`Marks` " +
                "FROM `masterquestion` `qm` " +
                "JOIN `question_types` `qt` ON `qt`.`QuestionTypeID` = `qm`.`QuestionTypeID` " +
                "WHERE `qm`.`SubjectID` = '" + subjectID + "' " +
                "AND `qm`.`ChapterID` IN (" + chapterIDs + ") " +
                "GROUP BY `qt`.`QuestionTypeID` " +
                "ORDER BY `qt`.`RevisionNo` ASC";
    }

    /**
     * Adds a per-type count, so a type with four questions in the chosen chapters gets
     * TotalQuestion 4; there is no ORDER BY, so row order is left to SQLite.
     */
    public static String getSubjectWiseQuesTypesSetpaper(String subjectID, String chapterIDs) {
        return "SELECT COUNT(qm.MQuestionID) as TotalQuestion, `qt`.`QuestionTypeID`, `qt`.`QuestionType`, `qt`.`Marks` " +
                "FROM `masterquestion` `qm` " +
                "JOIN `question_types` `qt` ON `qt`.`QuestionTypeID` = `qm`.`QuestionTypeID` " +
                "WHERE `qm`.`SubjectID` = '" + subjectID + "' " +
                "AND `qm`.`ChapterID` IN (" + chapterIDs + ")" +
                "GROUP BY `qt`.`QuestionTypeID` ";
    }


    /**
     * All answer options of one MCQ question, matched by MCQQuestionID.
     */
    public static String getMCQAnswers(String id) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("MCQQuestionID", id));
        return getAllQuery("mcqoption", list);
    }

    /**
     * Every chapter row of a subject, with no parent or flag filter and no ordering.
     */
    public static String getChapters(String subjectID) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("SubjectID", subjectID));
        return getAllQuery("chapters", list);
    }

    /**
     * Keeps only top-level rows (ParentChapterID = 0) that are flagged for MCQ, in DisplayOrder.
     */
    public static String getChapterMCQ(String subjectID) {
        return "select  * from chapters where SubjectID = " + subjectID + " AND ParentChapterID = 0 AND isMCQ = 1 ORDER BY DisplayOrder ASC ";
    }

    /**
     * Returns the rows whose ParentChapterID equals the argument, again limited to isMCQ = 1 and
     * sorted by DisplayOrder.
     */
    public static String getSubChapter(String ParentChapterID) {
        return "select  * from chapters where ParentChapterID = " + ParentChapterID + " AND isMCQ = 1 ORDER BY DisplayOrder ASC ";
    }

    /**
     * Same top-level selection as getChapterMCQ, but filtered on isGeneratePaper.
     */
    public static String getChapterGenrate(String subjectID) {
        return "select  * from chapters where SubjectID = " + subjectID + " AND ParentChapterID = 0 AND isGeneratePaper = 1 ORDER BY DisplayOrder ASC ";
    }

    /**
     * Children of one parent chapter, filtered on isGeneratePaper instead of isMCQ.
     */
    public static String getSubChapterGenrate(String ParentChapterID) {
        return "select  * from chapters where ParentChapterID = " + ParentChapterID + " AND isGeneratePaper = 1 ORDER BY DisplayOrder ASC ";
    }

    /**
     * Produces the same text as getStudentMcqChap for the same argument.
     */
    public static String getStudentMCQChapters(String dtlID) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("StudentMCQTestHDRID", dtlID));
        return getAllQuery("student_mcq_test_chapter", list);
    }

    /**
     * The level value is a literal string inside the QueryParam, so the result ends in "where
     * LevelID=1 ".
     */
    public static String getlevelid1() {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("LevelID", "1"));
        return getAllQuery("student_mcq_test_hdr", list);
    }

    /**
     * Same as getlevelid1 with level 2.
     */
    public static String getlevelid2() {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("LevelID", "2"));
        return getAllQuery("student_mcq_test_hdr", list);
    }

    /**
     * Same as getlevelid1 with level 3.
     */
    public static String getlevelid3() {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("LevelID", "3"));
        return getAllQuery("student_mcq_test_hdr", list);
    }

    /**
     * Produces the same text as getStudentMcqDtl for the same argument.
     */
    public static String getStudentMCQDetail(String dtlID) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("StudentMCQTestHDRID", dtlID));
        return getAllQuery("student_mcq_test_dtl", list);
    }

    /**
     * Same rows as getStudentMCQDetail, but ordered by StudentMCQTestDTLID so questions come back
     * in insertion-id order.
     */
    public static String getStudentMCQDetai(String dtlID) {
        return " select  * from student_mcq_test_dtl where StudentMCQTestHDRID = " + dtlID + " ORDER BY StudentMCQTestDTLID ASC";
    }

    /**
     * For header 12 this yields " select  * from  student_mcq_test_dtl  where
     * StudentMCQTestHDRID=12  AND IsAttempt=1 ", keeping attempted rows only.
     */
    public static String getStudentMCQAttempted(String dtlID) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("StudentMCQTestHDRID", dtlID));
        list.add(new QueryParam("ext", "AND"));
        list.add(new QueryParam("IsAttempt", "1"));
        return getAllQuery("student_mcq_test_dtl", list);
    }

    /**
     * The id list is wrapped in parentheses here; the final "ext" entry has an empty value and
     * only appends spaces to the text.
     */
    public static String getAttemptedQuetion(String mcQQuestionID) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("MCQQuestionID IN ", "(" + mcQQuestionID + ")"));
        list.add(new QueryParam("ext", ""));
        return getAllQuery("mcqquestion", list);
    }

    /**
     * PaperType holds comma-separated values, and the four tests match paperType as first item,
     * middle item, last item or the whole value, so "2" matches "2,5", "1,2,5", "5,2" and "2" but
     * not "12,5". RANDOM() with LIMIT 1 then picks one matching exam type.
     */
    public static String getRandomExamTypeTest(String examTypeId, String paperType) {
        String query = " select  * from  examtypes where ExamTypeID IN (" + examTypeId + ") AND (PaperType LIKE '" + paperType + ",%' OR PaperType LIKE '%," + paperType + ",%' OR PaperType LIKE '%," + paperType + "' OR PaperType = '" + paperType + "') ORDER BY RANDOM() LIMIT 1";
        Log.d("DBQueries", "getRandomExamTypeTest: " + query);
        return query;
    }

    /**
     * Selects only the ExamTypeID column, giving " select  ExamTypeID from  examtype_subject
     * where subjectID=5 " for subject 5.
     */
    public static String getExamtypesID(String subjectID) {
        ArrayList<QueryParam> list = new ArrayList<>();
        list.add(new QueryParam("ext", "where"));
        list.add(new QueryParam("subjectID", subjectID));
        Log.d("DBQueries", "getExamtypesID: " + subjectID);
        return getCustomFields("ExamTypeID", "examtype_subject", list);
    }

    /**
     * Strips one trailing comma, so "4,9," becomes "4,9"; strings of length 0 or 1 are left
     * unchanged. An empty ids gives "NOT IN ()", which SQLite treats as true for every row.
     */
    public static String getRandomSubQuestionSubjectWise(String subjectID, String quesTypeID, String ids) {
        ids = ids.length() > 1 ? ids.replaceAll(",$", "") : ids;
        String query = "select * from masterquestion where SubjectID = '" + subjectID + "' AND QuestionTypeID = '" + quesTypeID + "' AND MQuestionID NOT IN (" + ids + ") ORDER BY Random() LIMIT 1";
        Log.d("DBQueries", "getRandomSubQuestionSubjectWise: " + query);
        return query;
    }

    public static String getExamTypePatternId(String subjectID, String examTypeID) {
        // There is no LIMIT, so every matching pattern id comes back in shuffled order.
        String query = "select ExamTypePatternID from exam_type_pattern where ExamTypeID='" + examTypeID + "' AND SubjectID='" + subjectID + "' ORDER BY Random()";
        Log.d("DBQueries", "getExamTypePatternId: " + query);
        return query;
    }

    /**
     * The LIKE is a plain substring test, so unlike the list matching in getExamTypeTest,
     * paperType "2" also matches a PaperType of "12".
     */
    public static String getExamTypePatternCount(String subjectID, String paperType) {
        return "SELECT ExamTypePatternID FROM exam_type_pattern ETP " +
                "INNER JOIN examtypes  ET ON ETP.ExamTypeID = ET.ExamTypeID " +
                "WHERE ETP.SubjectID=" + subjectID + " " +
                "AND ET.PaperType LIKE ('%" + paperType + "%')";
    }

    /**
     * All pattern ids of one subject, with the subject id quoted.
     */
    public static String getExamTypePatternIdBySubject(String subjectID) {
        return "select ExamTypePatternID from exam_type_pattern where SubjectID='" + subjectID + "'";
    }

    /**
     * All pattern ids of one exam type, across every subject.
     */
    public static String getExamTypePatternIdByExamType(String examTypeID) {
        return "select ExamTypePatternID from exam_type_pattern where ExamTypeID='" + examTypeID + "'";
    }


    /**
     * Picks one random question of the type from the listed chapters; chapterID may be a comma
     * list.
     */
    public static String getRandomSubQuestion(String chapterID, String quesTypeID) {
        return "select distinct * from masterquestion where ChapterID IN (" + chapterID + ") AND QuestionTypeID = '" + quesTypeID + "' ORDER BY Random() LIMIT 1";
    }

    /**
     * Trims ids like getRandomSubQuestionSubjectWise, then adds each filter only when its string
     * is non-empty.
     */
    public static String getRandomSubQuestionWithID(String chapterID, String quesTypeID, String ids) {
        ids = ids.length() > 1 ? ids.replaceAll(",$", "") : ids;
        String query = "select distinct * from masterquestion where QuestionTypeID = '" + quesTypeID + "'";
        // With chapterID "", ids "7," and type "3", the result is "select distinct * from
        // masterquestion where QuestionTypeID = '3' AND MQuestionID NOT IN (7)  ORDER BY Random()
        // LIMIT 1 ".
        query = !chapterID.equals("") ? query + " AND ChapterID IN (" + chapterID + ") " : query;
        query = !ids.equals("") ? query + " AND MQuestionID NOT IN (" + ids + ") " : query;
        query = query + " ORDER BY Random() LIMIT 1 ";

        Log.d("DBQueries", "getRandomSubQuestionWithID: " + query);
        return query;
    }
    /**
     * Returns a row only when the type is flagged isMTC = '1', so an empty result means the type
     * is not of that kind.
     */
    public static String checkQusTypeisMTC(String quesTypeID) {
        return "select * from question_types where QuestionTypeID = "+quesTypeID+" AND isMTC='1'";
    }

    public static String checkQusTypeisPassage(String mquIDs) {
        // The inner scalar subquery looks up the question's type; when no master question has that
        // id it yields NULL and the outer query returns no rows. The argument must be a single id.
        Utils.Log("Is PAssage :-> ", "SELECT `isPassage` FROM `question_types` WHERE QuestionTypeID = (SELECT QuestionTypeID FROM masterquestion WHERE MQuestionID =" + mquIDs + ")");
        return "SELECT `isPassage` FROM `question_types` WHERE QuestionTypeID = (SELECT QuestionTypeID FROM masterquestion WHERE MQuestionID =" + mquIDs + ")";
    }



    /**
     * The third argument becomes the LIMIT count, so "3" returns up to three random questions
     * rather than one.
     */
    public static String getRandomSubQuestion(String chapterID, String quesTypeID, String marks) {
        return "select distinct * from masterquestion where ChapterID IN (" + chapterID + ") AND QuestionTypeID = '" + quesTypeID + "' ORDER BY Random() LIMIT " + marks;
    }

    public static String getLabel(String questionTypeID) {
        // The argument is matched against MQuestionID, and the labels come from that question's
        // type through the inner subquery.
        Utils.Log("LABEL :-> ", "SELECT PassageSubQuestionTypeID,Label, Mark FROM passage_sub_question_type WHERE QuestionTypeID = (SELECT QuestionTypeID FROM masterquestion WHERE MQuestionID=" + questionTypeID);
        return "SELECT PassageSubQuestionTypeID,Label, Mark FROM passage_sub_question_type WHERE QuestionTypeID = (SELECT QuestionTypeID FROM masterquestion WHERE MQuestionID=" + questionTypeID + ")";
    }

    /**
     * Picks one random sub-question of a passage question that has not been chosen yet and whose
     * sub-type marks fit within remainingMarks. With remainingMarks 2, rows whose sqt.Marks is 3
     * are dropped. The correlated subquery also requires the passage sub-type to belong to
     * questionTypeID, and ids must be a comma list such as "11,14".
     */
    public static String getPassageSubquetions(String ids, String passageQueID, String questionTypeID, String remainingMarks, String subQuesTypeID) {
        String query = "SELECT sqt.Marks, mpsb.MPSQID, psqtt.PassageSubQuestionTypeID, mpsb.SubQuestionTypeID\n" +
                " FROM master_passage_sub_question as mpsb LEFT JOIN passage_sub_question_type as psqtt ON\n" +
                " mpsb.PassageSubQuestionTypeID=psqtt.PassageSubQuestionTypeID JOIN sub_question_types as sqt ON\n" +
                " mpsb.SubQuestionTypeID=sqt.SubQuestionTypeID where mpsb.PassageSubQuestionTypeID=" + subQuesTypeID + " AND mpsb.MQuestionID = " + passageQueID + " AND mpsb.MPSQID NOT IN(" + ids + ") AND mpsb.PassageSubQuestionTypeID =\n" +
                " (SELECT PassageSubQuestionTypeID from passage_sub_question_type as psqt WHERE\n" +
                " psqt.QuestionTypeID=" + questionTypeID + " AND psqt.PassageSubQuestionTypeID=mpsb.PassageSubQuestionTypeID)\n" +
                " AND sqt.Marks <= " + remainingMarks +
                " ORDER BY Random() LIMIT 1";

        Utils.Log("getPassageSubquetions", query);
        return query;
    }

    /**
     * Uses the same joins and filters as getPassageSubquetions but has no marks cap, no random
     * pick and no LIMIT, returning the sub-question text and answer for every match in passage
     * sub-type order.
     */
    public static String getPassageSubquetionsRivistion(String ids, String passageQueID, String questionTypeID, String remainingMarks, String subQuesTypeID) {
        String query = "SELECT sqt.Marks, mpsb.MPSQID, mpsb.Question as SubQuestion, mpsb.Answer as SubAnswer, psqtt.PassageSubQuestionTypeID, mpsb.SubQuestionTypeID, sqt.QuestionType as SubQuestionType \n" +
                " FROM master_passage_sub_question as mpsb LEFT JOIN passage_sub_question_type as psqtt ON\n" +
                " mpsb.PassageSubQuestionTypeID=psqtt.PassageSubQuestionTypeID JOIN sub_question_types as sqt ON\n" +
                " mpsb.SubQuestionTypeID=sqt.SubQuestionTypeID where mpsb.PassageSubQuestionTypeID=" + subQuesTypeID + " AND mpsb.MQuestionID = " + passageQueID + " AND mpsb.MPSQID NOT IN(" + ids + ") AND mpsb.PassageSubQuestionTypeID =\n" +
                " (SELECT PassageSubQuestionTypeID from passage_sub_question_type as psqt WHERE\n" +
                " psqt.QuestionTypeID=" + questionTypeID + " AND psqt.PassageSubQuestionTypeID=mpsb.PassageSubQuestionTypeID)\n" +
                "ORDER BY psqtt.PassageSubQuestionTypeID";

        Utils.Log("getPassageSubquetions", query);
        return query;
    }

    public static String get_paper_master_sub_question_type_by_id(String paper_id, String detail_id, String passageSubQuestionID) {
        // Reads sub-questions already saved for a paper in class_question_paper_sub_question and
        // joins them to their master text, label and marks; all three ids are compared as quoted
        // strings.
        String query = "SELECT `Question`, `Answer`, `cqpsq`.`MPSQID`, `sqt`.`SubQuestionTypeID`, \n" +
                "`cqpsq`.`ClassQuestionPaperSubQuestionID`, `cqpsq`.`DetailID`, `psqt`.`Label`, `psqt`.`Mark`,\n" +
                " `sqt`.`QuestionType`, `mpsq`.`SubQuestionTypeID`, `psqt`.`PassageSubQuestionTypeID`,\n" +
                " `sqt`.`Marks` as `QuestionTypeMarks`\n" +
                "FROM `class_question_paper_sub_question` `cqpsq`\n" +
                "JOIN `master_passage_sub_question` `mpsq` ON `cqpsq`.`MPSQID` = `mpsq`.`MPSQID`\n" +
                "JOIN `passage_sub_question_type` `psqt` ON `mpsq`.`PassageSubQuestionTypeID` = `psqt`.`PassageSubQuestionTypeID`\n" +
                "JOIN `sub_question_types` `sqt` ON `mpsq`.`SubQuestionTypeID` = `sqt`.`SubQuestionTypeID`\n" +
                "WHERE `cqpsq`.`PaperID` = '" + paper_id + "'\n" +
                "AND `cqpsq`.`DetailID` = '" + detail_id + "'\n" +
                "AND `psqt`.`PassageSubQuestionTypeID` = '" + passageSubQuestionID + "'";

        Utils.Log("get_paper_master_sub_question_type_by_id", query);

        return query;
    }

    public static String get_paper_master_sub_question_type_by_id_total(String paper_id, String detail_id, String passageSubQuestionID, String subQuesid) {
        // Same joins and filters as get_paper_master_sub_question_type_by_id plus one more filter
        // on SubQuestionTypeID; the log line reuses the other method's tag.
        String query = "SELECT `Question`, `Answer`, `cqpsq`.`MPSQID`, `sqt`.`SubQuestionTypeID`, \n" +
                "`cqpsq`.`ClassQuestionPaperSubQuestionID`, `cqpsq`.`DetailID`, `psqt`.`Label`, `psqt`.`Mark`,\n" +
                " `sqt`.`QuestionType`, `mpsq`.`SubQuestionTypeID`, `psqt`.`PassageSubQuestionTypeID`,\n" +
                " `sqt`.`Marks` as `QuestionTypeMarks`\n" +
                "FROM `class_question_paper_sub_question` `cqpsq`\n" +
                "JOIN `master_passage_sub_question` `mpsq` ON `cqpsq`.`MPSQID` = `mpsq`.`MPSQID`\n" +
                "JOIN `passage_sub_question_type` `psqt` ON `mpsq`.`PassageSubQuestionTypeID` = `psqt`.`PassageSubQuestionTypeID`\n" +
                "JOIN `sub_question_types` `sqt` ON `mpsq`.`SubQuestionTypeID` = `sqt`.`SubQuestionTypeID`\n" +
                "WHERE `cqpsq`.`PaperID` = '" + paper_id + "'\n" +
                "AND `cqpsq`.`DetailID` = '" + detail_id + "'\n" +
                "AND `psqt`.`PassageSubQuestionTypeID` = '" + passageSubQuestionID + "'" +"AND `sqt`.`SubQuestionTypeID` = '" + subQuesid + "'";

        Utils.Log("get_paper_master_sub_question_type_by_id", query);

        return query;
    }

    public static String getExamTypePatternDetail(String id) {
        // Detail rows of one pattern, ordered by DisplayOrder, with the id quoted.
        Utils.Log("TAG MOdelAns getExamTypePatternDetail::-->", "select  * from  exam_type_pattern_detail where ExamTypePatternID = '" + id + "' order by DisplayOrder");
        return "select  * from  exam_type_pattern_detail where ExamTypePatternID = '" + id + "' order by DisplayOrder";
    }

    public static String getAllRowQuery(String table) {
        // The table name is inserted unquoted, so it must be a plain identifier.
        return " select  * from  " + table;
    }

    public static String getAllSujectviseHdrID(String subjmcq) {
        // All test headers for one subject, with the id inserted bare.
        return "select * from student_mcq_test_hdr where SubjectID = " + subjmcq;
    }

    public static String getAllSujectviseHdrIDONE(String subjmcq, String levelid) {
        // Subject and level filters together, both inserted bare.
        return "select * from student_mcq_test_hdr where SubjectID = " + subjmcq + " AND LevelID = " + levelid;
    }

    public static String getAllRowQueryStdMCQDetail(String table) {
        // Only valid for tables that have a TempMCQTestDTLID column, which the ORDER BY names.
        return " select  * from  " + table + " ORDER BY TempMCQTestDTLID ASC";
    }

    public static String getQuestions(String paperId, String quesTypeID, String chapIDs) {
        // Candidate questions for the type list and chapter list with type name, marks and
        // isPassage; ordering by RevisionNo and then type id keeps questions of one type together.
        String query = "SELECT  distinct qt.isPassage, `q`.`MQuestionID`, `q`.`QuestionTypeID`, `q`.`Question`, `q`.`Answer`, `qt`.`QuestionType`, `qt`.`Marks` FROM `masterquestion` `q` JOIN `question_types` `qt` ON `q`.`QuestionTypeID` = `qt`.`QuestionTypeID` WHERE q.QuestionTypeID IN (" + quesTypeID + ") AND q.ChapterID IN (" + chapIDs + ") ORDER BY `qt`.`RevisionNo`,`q`.`QuestionTypeID` ";
        return query;
    }

    public static String getQuestions(String paperId, String patternDetailID) {
        // Returns the questions already placed in a student paper for one pattern detail, together
        // with the detail row id that links them.
        String query =
                "SELECT `qm`.`Question`, `qm`.`Answer`,`qm`.`MQuestionID`, `qm`.`QuestionTypeID`,qpd.StudentQuestionPaperDetailID FROM `student_question_paper_detail` `qpd` JOIN `masterquestion` `qm` ON `qpd`.`MQuestionID` = `qm`.`MQuestionID` WHERE `qpd`.`StudentQuestionPaperID` = '" + paperId + "' AND `qpd`.`ExamTypePatternDetailID` = '" + patternDetailID + "'";
        Utils.Log("MODEL ANS QUery::->", query);
        return query;
    }

    public static String getQuestions(String StudentSetPaperQuestionTypeIds) {
        // The LEFT JOINs keep a question-type row even when it has no detail rows, with null
        // question columns; otherwise each type row repeats once per stored question.
        String query =
                "SELECT mq.Question, mq.Answer, sspd.MQuestionID, qt.QuestionType, sspq.QuestionTypeID, sspq.TotalAsk, sspq.ToAnswer, sspq.TotalMark FROM student_set_paper_question_type sspq LEFT JOIN question_types qt ON qt.QuestionTypeID = sspq.QuestionTypeID LEFT JOIN student_set_paper_detail sspd ON sspd.StudentSetPaperQuestionTypeID = sspq.StudentSetPaperQuestionTypeID LEFT JOIN masterquestion mq on mq.MQuestionID=sspd.MQuestionID WHERE sspq.StudentSetPaperQuestionTypeID IN (" + StudentSetPaperQuestionTypeIds + ")";
        return query;
    }

    public static String getExamTypeTest(String examTypeId, String paperType) {
        // Same comma-list PaperType matching as getRandomExamTypeTest, but returns all matches
        // without a random pick.
        String query = " select  * from  examtypes where ExamTypeID IN (" + examTypeId + ") AND (PaperType LIKE '" + paperType + ",%' OR PaperType LIKE '%," + paperType + ",%' OR PaperType LIKE '%," + paperType + "' OR PaperType = '" + paperType + "')";
        return query;
    }

    public static String getRandomExamTypeId(String examTypeId, String paperType) {
        // Same matching again, returning only one random ExamTypeID.
        String query = " select  ExamTypeID from  examtypes where ExamTypeID IN (" + examTypeId + ") AND (PaperType LIKE '" + paperType + ",%' OR PaperType LIKE '%," + paperType + ",%' OR PaperType LIKE '%," + paperType + "' OR PaperType = '" + paperType + "') ORDER BY Random() LIMIT 1";
        return query;
    }

    // Appends the entries in reverse insertion order
    public static String getAllQuery(String table, LinkedHashMap<String, String> where) {
        // Map keys are unique, so each key, including "ext", can appear only once, and re-putting
        // a key keeps its first position. Entries put as BoardID→"1" then ext→"where" yield "
        // select  * from  t where BoardID=1 ".
        String query = " select  * from  " + table + " ";
        List<String> arVlas = new ArrayList<>(where.values());
        List<String> arKeys = new ArrayList<>(where.keySet());
        // Counts down from size to 1 and reads index i - 1, so the last inserted entry is written
        // first.
        for (int i = arVlas.size(); i > 0; i--) {
            // Prints each key and value as it is processed.
            Utils.SystemOutPrintln(arKeys.get(i - 1), "====>" + arVlas.get(i - 1));
            if (arKeys.get(i - 1).equals("ext")) {
                query = query + arVlas.get(i - 1) + " ";
            } else if (arKeys.get(i - 1).equals(" IN ")) {
                query = query + arKeys.get(i - 1) + arVlas.get(i - 1) + " ";
            } else {
                // Values are written as given, so text values need their own quotes.
                query = query + arKeys.get(i - 1) + "=" + arVlas.get(i - 1) + " ";
            }
        }
        return query;
    }

    /**
     * Counts attempted rows whose chosen option is flagged correct; the WHERE on op.isCorrect also
     * drops rows with no matching option. The argument may be a comma list of header ids to total
     * across several tests.
     */
    public static String getTotalMCQCorrectAnswers(String studentTestHdrId) {
        return "SELECT count(StudentMCQTestDTLID) as total_right FROM student_mcq_test_dtl dtl LEFT JOIN mcqoption op ON dtl.AnswerID = op.MCQOPtionID WHERE   dtl.StudentMCQTestHDRID in(" + studentTestHdrId + ") AND dtl.IsAttempt = 1 AND op.isCorrect = 1";
    }

    public static String getTotalMCQAttempted(String studentTestHdrId) {
        // Counts every detail row of the listed headers, attempted or not, under the same alias
        // total_right.
        return "SELECT count(StudentMCQTestDTLID) as total_right FROM student_mcq_test_dtl dtl WHERE   dtl.StudentMCQTestHDRID in(" + studentTestHdrId + ")";
    }

    public static String getAccuracy_cct(String subid) {
        // Reads the Acuuracy column for one subject, with the id inserted bare.
        return "select Acuuracy from class_evaluater_cct_count where SubjectID = " + subid;
    }

    public static String getNoOfLastMCQTest(int totalTest) {

        // The latest totalTest headers by id, newest first; with totalTest 5 the text ends in
        // "limit 5". The LEFT JOIN keeps headers with no matching subject, giving a null
        // SubjectName.
        return "SELECT h.StudentMCQTestHDRID, h.CreatedOn, s.SubjectName FROM student_mcq_test_hdr h LEFT JOIN subjects s on h.SubjectID=s.SubjectID ORDER BY StudentMCQTestHDRID DESC limit " + totalTest;
    }

    public static String getNoOfLastMCQTestSubjectWise(String subjectID) {
        // The WHERE on s.SubjectID removes headers without a matching subject, and there is no
        // LIMIT here.
        return "SELECT h.StudentMCQTestHDRID, h.CreatedOn, s.SubjectName FROM student_mcq_test_hdr h LEFT JOIN subjects s on h.SubjectID=s.SubjectID where s.SubjectID=" + subjectID + "  ORDER BY StudentMCQTestHDRID DESC ";
    }
    public static String getNoOfLastMCQTestSubjectWise(String subjectID,int levelid) {
        // Same as the one-argument overload plus a LevelID filter, with the int level inserted
        // bare.
        return "SELECT h.StudentMCQTestHDRID, h.CreatedOn, s.SubjectName FROM student_mcq_test_hdr h LEFT JOIN subjects s on h.SubjectID=s.SubjectID where s.SubjectID=" + subjectID + " AND h.LevelID="+levelid+" ORDER BY StudentMCQTestHDRID DESC ";
    }

    public static String getGenratPaperTestSubjectWise(String subjectID, String paperTypeID) {
        // strftime rewrites CreatedOn as two-digit day, two-digit month and four-digit year joined
        // by dashes. Marks and duration come both from the exam type and from the paper itself,
        // the latter under the aliases SetPaperMarks and SetPaperDuration. Rows are limited to
        // MainUser.getStudentId().
        return "SELECT sqp.StudentQuestionPaperID, strftime('%d-%m-%Y',sqp.CreatedOn) as CreatedOn, s.SubjectName,et.Duration, et.ExamTypeName, et.TotalMarks, sqp.PaperTypeID, pt.PaperTypeName, pt.PaperTypeID,sqp.TotalMarks AS SetPaperMarks,sqp.Duration AS SetPaperDuration,sqp.ExamTypePatternID FROM `student_question_paper` `sqp` " +
                "LEFT JOIN `exam_type_pattern` `etp` ON `sqp`.`ExamTypePatternID` = `etp`.`ExamTypePatternID` " +
                "LEFT JOIN `examtypes` `et` ON `etp`.`ExamTypeID` = `et`.`ExamTypeID` " +
                "LEFT JOIN `paper_type` `pt` ON `sqp`.`PaperTypeID` = `pt`.`PaperTypeID` " +
                "LEFT JOIN `subjects` `s` ON `sqp`.`SubjectID` = `s`.`SubjectID` " +
                "WHERE `sqp`.`StudentID` = '" + MainUser.getStudentId() + "' " +
                "AND `sqp`.`SubjectID` = '" + subjectID + "' " +
                "AND `sqp`.`PaperTypeID` = '" + paperTypeID + "' " +
                "ORDER BY sqp.StudentQuestionPaperID DESC ";
    }

    public static String getGenratPaperTestSubjectWise(int totalTest) {
        // Latest totalTest papers over all subjects, with no student filter and CreatedOn left in
        // its stored form.
        return "SELECT sqp.StudentQuestionPaperID, sqp.CreatedOn, s.SubjectName, et.ExamTypeName, et.Duration, et.TotalMarks,sqp.ExamTypePatternID,pt.PaperTypeName,sqp.PaperTypeID,sqp.TotalMarks AS SetPaperMarks,sqp.Duration AS SetPaperDuration FROM student_question_paper sqp " +
                "LEFT JOIN exam_type_pattern etp ON sqp.ExamTypePatternID = etp.ExamTypePatternID " +
                "LEFT JOIN examtypes et ON etp.ExamTypeID = et.ExamTypeID " +
                "LEFT JOIN subjects s ON sqp.SubjectID = s.SubjectID " +
                "LEFT JOIN paper_type pt ON sqp.PaperTypeID=pt.PaperTypeID " +
                "ORDER BY sqp.StudentQuestionPaperID DESC limit " + totalTest;
    }

    public static String getQuestionTypes(String paperId) {
        // Question-type rows of one set paper, with the paper id quoted.
        return "select * from student_set_paper_question_type where StudentQuestionPaperID='" + paperId + "'";
    }

    public static String getInstruction(String examTypeID, String lastSub) {
        // lastSub is matched as the SubjectID, and LIMIT 1 keeps the first instruction if several
        // patterns match.
        String query = "SELECT `Instruction` FROM `exam_type_pattern` WHERE `SubjectID` = '" + lastSub + "' AND `ExamTypeID` = '" + examTypeID + "' LIMIT 1";
        return query;
    }

    public static String getBoardPapersRecords(String boardID, String mediumID, String StandardID) {
        // All board paper files for one board, medium and standard, each compared as a quoted
        // string.
        return "Select * from board_paper_files where BoardID='" + boardID + "' AND MediumID='" + mediumID + "' AND StandardID='" + StandardID + "'";
    }

    // "ext" values are appended verbatim, keys containing " IN " are joined directly with their value
    public static String getAllQuery(String table, ArrayList<QueryParam> where) {
        // Parameters are applied in list order, and the " IN " test runs first, so such a key is
        // never treated as "ext" or "LIMIT". The list [ext:"where", SubjectID:"3", LIMIT:"10"] on
        // chapters yields " select  * from  chapters  where SubjectID=3  LIMIT 10 ", and an empty
        // list gives the whole table.
        String query = " select  * from  " + table + " ";
        for (QueryParam param : where) {
            if (param.key.contains(" IN ")) {
                query = query + param.key + param.value + " ";
            } else if (param.key.equals("ext")) {
                query = query + " " + param.value + " ";
            } else if (param.key.equals("LIMIT")) {
                query = query + " LIMIT " + param.value + " ";
            } else {
                query = query + param.key + "=" + param.value + " ";
            }
        }
        return query;
    }

    public static String getCustomFields(String fields, String table, ArrayList<QueryParam> where) {
        // Follows the same parameter rules as the list-based getAllQuery; only the column list
        // after SELECT differs.
        String query = " select  " + fields + " from  " + table + " ";
        for (QueryParam param : where) {
            if (param.key.contains(" IN ")) {
                query = query + param.key + param.value + " ";
            } else if (param.key.equals("ext")) {
                query = query + " " + param.value + " ";
            } else if (param.key.equals("LIMIT")) {
                query = query + " LIMIT " + param.value + " ";
            } else {
                query = query + param.key + "=" + param.value + " ";
            }
        }
        return query;
    }

    public static String getBoardQuestions(String quesTypeID, String chapIDs) {
        // Same selection and ordering as the three-argument getQuestions, but limited to rows with
        // isBoard=1 and without the isPassage column.
        String query = "SELECT  distinct `q`.`MQuestionID`, `q`.`QuestionTypeID`, `q`.`Question`, `q`.`Answer`, `qt`.`QuestionType`, `qt`.`Marks` FROM `masterquestion` `q` JOIN `question_types` `qt` ON `q`.`QuestionTypeID` = `qt`.`QuestionTypeID` WHERE q.QuestionTypeID IN (" + quesTypeID + ") AND q.ChapterID IN (" + chapIDs + ") AND q.isBoard=1 ORDER BY `qt`.`RevisionNo`,`q`.`QuestionTypeID` ";
        return query;
    }

    public static String getAllNotification() {
        return "SELECT * FROM notification";
    }

    public static String getAllPaperDtl() {
        return "SELECT * FROM student_question_paper_detail";
    }

    public static String getAttemptedEvaluterMCQ() {
        // Evaluator MCQ rows marked as attempted.
        return "select * from class_evaluater_mcq_test_temp where IsAttempt=1";
    }

    public static String getCctReport() {
        return "SELECT * FROM class_evaluater_cct_count";
    }

    public static String getEvaMCQ() {
        // All evaluator MCQ rows, attempted or not.
        return "select * from class_evaluater_mcq_test_temp";
    }

    public static String getIncorrect() {
        return "Select * From student_incorrect_question";
    }

    public static String getNotAppeared() {
        return "Select * From student_not_appeared_question";
    }

    public static String getTotalAttemptedSubjectsCount() {
        // The count of tests per subject is returned under the column name StudentMCQTestHDRID.
        return "SELECT COUNT(student_mcq_test_hdr.StudentMCQTestHDRID) as StudentMCQTestHDRID, student_mcq_test_hdr.SubjectID, subjects.SubjectName FROM student_mcq_test_hdr LEFT JOIN subjects on student_mcq_test_hdr.SubjectID=subjects.SubjectID GROUP BY student_mcq_test_hdr.SubjectID";
    }
    public static String getTotalAttemptedSubjectsWithName() {
        // GROUP_CONCAT gives each subject one comma list of header ids such as "3,8,11", the form
        // that getTotalMCQCorrectAnswers and getTotalMCQAttempted place inside in( ).
        return "SELECT GROUP_CONCAT(student_mcq_test_hdr.StudentMCQTestHDRID) as StudentMCQTestHDRID, student_mcq_test_hdr.SubjectID as SubjectID, subjects.SubjectName FROM student_mcq_test_hdr LEFT JOIN subjects on student_mcq_test_hdr.SubjectID=subjects.SubjectID GROUP BY student_mcq_test_hdr.SubjectID";
    }

    public static String getTotalGenratePaperSubjectsCount() {
        // The count of papers per subject is returned under the column name
        // StudentQuestionPaperID.
        return "SELECT COUNT(student_question_paper.StudentQuestionPaperID) as StudentQuestionPaperID, student_question_paper.SubjectID, subjects.SubjectName FROM student_question_paper LEFT JOIN subjects on student_question_paper.SubjectID=subjects.SubjectID GROUP BY student_question_paper.SubjectID";
    }
    public static String getTotalTest(String subjectID) {

        return "SELECT count(StudentQuestionPaperID) as total FROM student_question_paper dtl WHERE   dtl.SubjectID=subjects.SubjectID";
    }
    public static String getTotalTestSubjectsWithName() {
        // One comma list of paper ids per subject, built the same way as
        // getTotalAttemptedSubjectsWithName.
        return "SELECT GROUP_CONCAT(student_question_paper.StudentQuestionPaperID) as StudentQuestionPaperID, student_question_paper.SubjectID as SubjectID, subjects.SubjectName FROM student_question_paper LEFT JOIN subjects on student_question_paper.SubjectID=subjects.SubjectID GROUP BY student_question_paper.SubjectID";
    }
    public static String getlevel() {
        // Level-1 headers with the level written as a quoted literal, built directly instead of
        // through getAllQuery.
        return " select * from student_mcq_test_hdr where LevelID = '1'";
    }
}
