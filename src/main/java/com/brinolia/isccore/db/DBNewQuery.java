/*
 * Builds SQL text for a local exam-practice database covering MCQ accuracy reports, random
 * question picks, practice-paper assembly and row cleanup. Every method is static and returns a
 * String; none of them runs a query, so the caller executes the text and reads the columns named
 * here. Arguments are concatenated verbatim, so ids must already be valid SQL literals, and
 * parameters used inside IN (...) must be comma-separated id lists such as "3,7,12". Nothing is
 * shared between calls except the TAG constant, so calls can be made in any order. Several
 * builders log the finished text before returning it.
 */
package com.brinolia.isccore.db;

import android.util.Log;

import com.brinolia.isccore.utils.Utils;

public class DBNewQuery {
    /**
     * Log tag used only by getAllSubjectGenrate; the other builders pass literal tags to
     * Utils.Log.
     */
    private static final String TAG = "DBNewQuery";

    /**
     * Returns one row per top-level MCQ chapter of the subject, with all chapter columns plus an
     * accuracy percentage. Top-level means ParentChapterID=0, and rows come in DisplayOrder.
     */
    public static String get_chapter_for_mcq_with_accuracy(String subject) {

        // Both counts take answers whose question sits in the chapter itself or in a direct child
        // chapter; grandchildren are not reached. The numerator keeps only correct options. Both
        // counts are integers, so the division truncates: 7 correct out of 9 gives 700/9 = 77. A
        // chapter with no answers has a zero divisor, and SQLite then returns NULL for acuracy.
        String query = "select main_c.*, " +
                "(((" +
                " select count(smtd.StudentMCQTestDTLID)" +
                " from student_mcq_test_dtl smtd " +
                " join mcqoption as mo on mo.MCQOPtionID=smtd.AnswerID " +
                " join mcqquestion as mq on mq.MCQQuestionID=mo.MCQQuestionID " +
                " where ((mq.ChapterID=main_c.ChapterID) or (mq.ChapterID in (select c.ChapterID from chapters as c where c.ParentChapterID=main_c.ChapterID))) AND mo.isCorrect=1 )*100)/" +
                "(select count(smtd.StudentMCQTestDTLID)" +
                " from student_mcq_test_dtl smtd " +
                " join mcqoption as mo on mo.MCQOPtionID=smtd.AnswerID " +
                " join mcqquestion as mq on mq.MCQQuestionID=mo.MCQQuestionID " +
                " where ((mq.ChapterID=main_c.ChapterID) or (mq.ChapterID in (select c.ChapterID from chapters as c where c.ParentChapterID=main_c.ChapterID)))))" +
                " as acuracy" +
                " from chapters as main_c where main_c.ParentChapterID=0 AND main_c.SubjectID=" + subject + " AND main_c.isMCQ=1" +
                " ORDER BY main_c.DisplayOrder ASC ";
        return query;
    }

    /**
     * Lists the MCQ child chapters of one parent chapter in DisplayOrder; this is the second level
     * beneath get_chapter_for_mcq_with_accuracy.
     */
    public static String get_child_chapter_for_mcq(String mainChapterId) {

        String query = "select  * from chapters where ParentChapterID = " + mainChapterId + " AND isMCQ = 1 ORDER BY DisplayOrder ASC ";
        return query;
    }

    /**
     * Returns one row with the attempt count, the correct count and the accuracy for one question
     * level, limited to the given chapter ids and to tests of the given subject.
     */
    public static String get_level_wise_accuraccy(String level, String subject, String chapterIds) {

        // Total_attempt_level counts every detail row at the level whether or not IsAttempt is
        // set, while Right_Answer_level also needs IsAttempt=1 and a correct option. Skipped
        // questions therefore lower the accuracy: 6 right out of 10 rows gives 600/10 = 60. The
        // outer FROM over student_mcq_test_hdr with LIMIT 1 only serves to emit a single row, so a
        // subject with no test header returns no row at all.
        String query = "select " +
                "(select count (StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqquestion as mq on mq.MCQQuestionID=dtl.QuestionID  where mq.QuestionLevelID=" + level + " AND mq.ChapterID IN(" + chapterIds + ") and EXISTS  (select StudentMCQTestHDRID from student_mcq_test_hdr hdr where hdr.StudentMCQTestHDRID=dtl.StudentMCQTestHDRID and hdr.SubjectID=" + subject + ")) as Total_attempt_level, " +
                "(select count(StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqoption as opt on opt.MCQOPtionID=dtl.AnswerID  left join mcqquestion as mq on mq.MCQQuestionID=dtl.QuestionID where dtl.IsAttempt=1 and opt.isCorrect=1  and mq.QuestionLevelID=" + level + " AND mq.ChapterID IN(" + chapterIds + ") and EXISTS (select StudentMCQTestHDRID from student_mcq_test_hdr hdr where hdr.StudentMCQTestHDRID=dtl.StudentMCQTestHDRID and hdr.SubjectID=" + subject + ")) as Right_Answer_level , " +
                "(((select count(StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqoption as opt on opt.MCQOPtionID=dtl.AnswerID  left join mcqquestion as mq on mq.MCQQuestionID=dtl.QuestionID where dtl.IsAttempt=1 and opt.isCorrect=1 and mq.QuestionLevelID=" + level + " AND mq.ChapterID IN(" + chapterIds + ") and EXISTS (select StudentMCQTestHDRID from student_mcq_test_hdr hdr where hdr.StudentMCQTestHDRID=dtl.StudentMCQTestHDRID and hdr.SubjectID=" + subject + "))    *100) / (select count (StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqquestion as mq on mq.MCQQuestionID=dtl.QuestionID  where mq.QuestionLevelID=" + level + " AND mq.ChapterID IN(" + chapterIds + ") and EXISTS  (select StudentMCQTestHDRID from student_mcq_test_hdr hdr where hdr.StudentMCQTestHDRID=dtl.StudentMCQTestHDRID and hdr.SubjectID=" + subject + "))) as accuracy" +
                " from student_mcq_test_hdr as smth where smth.SubjectID=" + subject + " limit 1";
        Utils.Log("TAg ", "Digf LEVEL :-> " + query);
        return query;
    }

    /**
     * Same accuracy as the accuracy column of get_chapter_wise_accuraccy's sibling
     * get_level_wise_accuraccy, but summed over every question level of the given chapters.
     */
    public static String get_chapter_wise_accuraccy(String level, String subject, String chaperId) {

        // Returns only the accuracy column. The divisor counts all detail rows for the chapters,
        // attempted or not, and the integer division truncates toward zero. As above, no test
        // header for the subject means no row.
        String query = "select " +
                "(((select count(StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqoption as opt on opt.MCQOPtionID=dtl.AnswerID  left join mcqquestion as mq on mq.MCQQuestionID=dtl.QuestionID where dtl.IsAttempt=1 and opt.isCorrect=1  AND mq.ChapterID IN(" + chaperId + ") and EXISTS (select StudentMCQTestHDRID from student_mcq_test_hdr hdr where hdr.StudentMCQTestHDRID=dtl.StudentMCQTestHDRID and hdr.SubjectID=" + subject + "))    *100) / (select count (StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqquestion as mq on mq.MCQQuestionID=dtl.QuestionID  where  mq.ChapterID IN(" + chaperId + ") and EXISTS  (select StudentMCQTestHDRID from student_mcq_test_hdr hdr where hdr.StudentMCQTestHDRID=dtl.StudentMCQTestHDRID and hdr.SubjectID=" + subject + "))) as accuracy" +
                " from student_mcq_test_hdr as smth where smth.SubjectID=" + subject + " limit 1";
        return query;
    }

    /**
     * Fetches every option row of one MCQ question; the caller supplies the question id as a SQL
     * literal.
     */
    public static String get_mcq_option(String questionId) {
        return " select  * from  mcqoption  where MCQQuestionID=" + questionId;
    }

    /**
     * Picks up to 20 random questions, restricted to board, medium, standard, subject and
     * chapters, from those listed in student_not_appeared_question.
     */
    public static String get_mcq_notAppeard_diff(String board, String medium, String standard, String subject, String
            mcqLevel, String chapterIds) {

        // ORDER BY Random() with LIMIT 20 draws a new random sample on each run; fewer rows come
        // back when fewer than 20 match.
        String query = "select  * from  mcqquestion  where BoardID=" + board + "  AND MediumID=" + medium + "  AND StandardID=" + standard + "  AND SubjectID=" + subject + "   AND ChapterID IN (" + chapterIds + ") and MCQQuestionID in (select QuestionID from student_not_appeared_question)  ORDER BY Random() LIMIT 20 ";
        Utils.Log("TAG", "student_not_appeared_question \u200a " + query);
        return query;
    }

    /**
     * Same pick as get_mcq_notAppeard_diff, except the pool is the ids in
     * student_incorrect_question.
     */
    public static String get_mcq_incorect_diff(String board, String medium, String standard, String subject, String
            mcqLevel, String chapterIds) {

        String query = "select  * from  mcqquestion  where BoardID=" + board + "  AND MediumID=" + medium + "  AND StandardID=" + standard + "  AND SubjectID=" + subject + " AND ChapterID IN (" + chapterIds + ") and MCQQuestionID in (select QuestionID from student_incorrect_question)  ORDER BY Random() LIMIT 20 ";
        Utils.Log("TAG", "student_incorrect_question \u200a " + query);
        return query;
    }

    /**
     * Random practice set of up to 20 questions for the subject, the given question levels and the
     * given chapters. mcqLevel, like chapterIds, is placed inside IN (...) and may list several
     * levels.
     */
    public static String get_mcq_random(String board, String medium, String standard, String
            filter_val, String subject, String mcqLevel, String chapterIds) {

        String query1 = "select  * from  mcqquestion  where SubjectID=" + subject + "  AND QuestionLevelID in (" + mcqLevel + ")  AND ChapterID IN (" + chapterIds + ")";

        // The board, medium and standard filters are added only when filter_val is exactly "0";
        // any other value draws from every board. A null filter_val throws NullPointerException
        // here.
        if (filter_val.equals("0")) {
            query1 = query1 + " AND BoardID=" + board + "  AND MediumID=" + medium + "  AND StandardID=" + standard + "  AND SubjectID=" + subject;
        }

        query1 = query1 + " ORDER BY Random() LIMIT 20 ";

        return query1;
    }

    /**
     * Same filters as get_mcq_random, limited to questions listed in
     * student_not_appeared_question.
     */
    public static String get_mcq_notAppeard(String board, String medium, String standard, String
            filter_val, String subject, String mcqLevel, String chapterIds) {

        String query1 = "select  * from  mcqquestion  where SubjectID=" + subject + "  AND QuestionLevelID in (" + mcqLevel + ")  AND ChapterID IN (" + chapterIds + ")";

        if (filter_val.equals("0")) {
            query1 = query1 + " AND BoardID=" + board + "  AND MediumID=" + medium + "  AND StandardID=" + standard + "  AND SubjectID=" + subject;
        }

        // The IN subquery keeps a question only if its id appears among the stored QuestionID
        // values; an empty table yields no rows.
        query1 = query1 + " and MCQQuestionID in (select QuestionID from student_not_appeared_question) ORDER BY Random() LIMIT 20 ";

        Utils.Log("TAG", "student_not_appeared_question :-> " + query1);
        return query1;
    }

    /**
     * Same filters as get_mcq_random, limited to questions listed in student_incorrect_question.
     */
    public static String get_mcq_incorect(String board, String medium, String standard, String
            filter_val, String subject, String mcqLevel, String chapterIds) {

        String query1 = "select  * from  mcqquestion  where SubjectID=" + subject + "  AND QuestionLevelID in (" + mcqLevel + ")  AND ChapterID IN (" + chapterIds + ")";

        if (filter_val.equals("0")) {
            query1 = query1 + " AND BoardID=" + board + "  AND MediumID=" + medium + "  AND StandardID=" + standard + "  AND SubjectID=" + subject;
        }

        query1 = query1 + " and MCQQuestionID in (select QuestionID from student_incorrect_question) ORDER BY Random() LIMIT 20 ";

        Utils.Log("TAG", "student_incorrect_question :-> " + query1);
        return query1;
    }

    /**
     * Same filters as get_mcq_random, with a pool that joins the incorrect and not-appeared lists.
     * A question present in both tables still appears once, because the rows come from
     * mcqquestion.
     */
    public static String get_mcq_incorect_and_notAppeard(String board, String medium, String standard, String
            filter_val, String subject, String mcqLevel, String chapterIds) {

        String query1 = "select  * from  mcqquestion  where SubjectID=" + subject + "  AND QuestionLevelID in (" + mcqLevel + ")  AND ChapterID IN (" + chapterIds + ")";

        if (filter_val.equals("0")) {
            query1 = query1 + " AND BoardID=" + board + "  AND MediumID=" + medium + "  AND StandardID=" + standard + "  AND SubjectID=" + subject;
        }

        // Both question sets are grouped so the subject/level/chapter filters apply to each of them
        query1 = query1 + " and (MCQQuestionID in (select QuestionID from student_incorrect_question) OR (MCQQuestionID in (select QuestionID from student_not_appeared_question))) ORDER BY Random() LIMIT 20 ";

        return query1;
    }

    /**
     * Returns a per-test, per-level tally: Total_MCQ_Que counts every detail row of the test at
     * the level, and Total_right counts the attempted rows whose option is correct. No percentage
     * is computed here.
     */
    public static String get_level_wise_report(String student_test_id, String levelId) {
        String query = "select " +
                "count (StudentMCQTestDTLID) as Total_MCQ_Que," +
                "(select count(StudentMCQTestDTLID) as Total_Right " +
                "   from student_mcq_test_dtl as dtl left join mcqoption as opt on opt.MCQOPtionID=dtl.AnswerID " +
                "  left join mcqquestion as mq1 on mq1.MCQQuestionID=dtl.QuestionID " +
                " where dtl.IsAttempt=1 " +
                "    and opt.isCorrect=1 and StudentMCQTestHDRID==" + student_test_id + " and mq1.QuestionLevelID=" + levelId + ") " +
                "   as Total_right" +
                " from student_mcq_test_dtl as dtl left join mcqoption as opt on opt.MCQOPtionID=dtl.AnswerID " +
                "     left join mcqquestion as mq on mq.MCQQuestionID=dtl.QuestionID " +
                " where  StudentMCQTestHDRID=" + student_test_id + " and mq.QuestionLevelID=" + levelId;
        return query;
    }

    /**
     * Lists distinct questions of the chosen types and chapters together with the type's name,
     * marks and passage flag. Rows are grouped by the type's RevisionNo and then by type id, so
     * all questions of one type sit together.
     */
    public static String getQuestions(String question_types, String chapter_ids) {
        String query = "SELECT  distinct qt.isPassage, `q`.`MQuestionID`, `q`.`QuestionTypeID`, `q`.`Question`, `q`.`Answer`, `qt`.`QuestionType`, `qt`.`Marks`" +
                " FROM `masterquestion` `q`" +
                " JOIN `question_types` `qt` ON `q`.`QuestionTypeID` = `qt`.`QuestionTypeID`" +
                " WHERE q.QuestionTypeID IN (" + question_types + ") AND q.ChapterID IN (" + chapter_ids + ")" +
                " ORDER BY `qt`.`RevisionNo`,`q`.`QuestionTypeID` ";
        return query;
    }

    /**
     * Lists past MCQ tests, newest first, with subject name, correct count, question count and
     * accuracy1 for each test. subject and level are optional comma-separated id lists; an empty
     * string disables that filter.
     */
    public static String getFilterSubjectTest(String subject, String
            level) {

        // "where 1" is always true, so each later filter can be appended starting with " and".
        // accuracy1 is an integer percentage of correct attempted answers over all detail rows of
        // the test, for example 15 of 20 gives 75.
        String query = "select s.SubjectID,s.SubjectName,  ((  (select count(StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqoption as opt on opt.MCQOPtionID=dtl.AnswerID  where dtl.IsAttempt=1 and opt.isCorrect=1 and dtl.StudentMCQTestHDRID =smth.StudentMCQTestHDRID)*  100) / (select count (StudentMCQTestDTLID) from student_mcq_test_dtl dtl where dtl.StudentMCQTestHDRID =smth.StudentMCQTestHDRID) ) as accuracy1," +
                "(select count(StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqoption as opt on opt.MCQOPtionID=dtl.AnswerID  where dtl.IsAttempt=1 and opt.isCorrect=1 and dtl.StudentMCQTestHDRID =smth.StudentMCQTestHDRID) as Total_Right," +
                "(select count (StudentMCQTestDTLID) from student_mcq_test_dtl dtl where dtl.StudentMCQTestHDRID =smth.StudentMCQTestHDRID) as Total_que," +
                " smth.StudentMCQTestHDRID," +
                " smth.CreatedOn from student_mcq_test_hdr as smth left join subjects as s on s.SubjectID=smth.SubjectID  " +
                "where 1 ";

        // A non-empty subject rebuilds the whole text with the same columns plus a subject IN
        // filter, so a change to the columns has to be made in both copies. A null subject or
        // level throws NullPointerException.
        if (!subject.equals("")) {
            query = "select s.SubjectID,s.SubjectName,  ((  (select count(StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqoption as opt on opt.MCQOPtionID=dtl.AnswerID  where dtl.IsAttempt=1 and opt.isCorrect=1 and dtl.StudentMCQTestHDRID =smth.StudentMCQTestHDRID)*  100) / (select count (StudentMCQTestDTLID) from student_mcq_test_dtl dtl where dtl.StudentMCQTestHDRID =smth.StudentMCQTestHDRID) ) as accuracy1," +
                    "(select count(StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqoption as opt on opt.MCQOPtionID=dtl.AnswerID  where dtl.IsAttempt=1 and opt.isCorrect=1 and dtl.StudentMCQTestHDRID =smth.StudentMCQTestHDRID) as Total_Right," +
                    "(select count (StudentMCQTestDTLID) from student_mcq_test_dtl dtl where dtl.StudentMCQTestHDRID =smth.StudentMCQTestHDRID) as Total_que," +
                    " smth.StudentMCQTestHDRID," +
                    " smth.CreatedOn from student_mcq_test_hdr as smth left join subjects as s on s.SubjectID=smth.SubjectID  " +
                    "where 1  and s.SubjectID in("+subject+") ";
        }

        // Keeps only tests that have at least one student_mcq_test_level row whose LevelID is in
        // the given list.
        if (!level.equals("")) {
            query = query + " and smth.StudentMCQTestHDRID IN (select StudentMCQTestHDRID from student_mcq_test_level where LevelID IN (" + level + ")) ";
        }

        // The ORDER BY goes last so it follows whichever filters were appended.
        query = query + " order by smth.CreatedOn DESC ";
        Utils.Log("TAg ", "Query " + query);
        return query;
    }

    /**
     * One row per paper-capable subject of the standard, with the number of saved practice papers
     * and the CreatedOn of the latest one. Last_Date is NULL when the subject has no paper.
     */
    public static String getAllSubjectPractiesPaper(String standardID) {
        String query = "SELECT s.*," +
                "(select count(StudentQuestionPaperID) from student_question_paper as sqp where sqp.SubjectID = s.SubjectID) as TotalSubjectTest, " +
                "(select CreatedOn from student_question_paper as lsqp where lsqp.SubjectID = s.SubjectID order by lsqp.CreatedOn desc limit 1) as Last_Date " +
                "FROM subjects as s " +
                "where s.StandardID=" + standardID + " AND s.isGeneratePaper='1' " +
                "ORDER BY s.SubjectOrder ASC";
        return query;
    }

    /**
     * Lists every paper type together with the number of papers of that type for one subject and
     * the time of the latest one (last_attempt).
     */
    public static String getPractiesPaperType(String subjectId) {
        // Because the WHERE clause compares s.SubjectID, the left join to Subjects acts as an
        // inner join, and only papers of the given subject are counted. Types with no such paper
        // still appear, with TotalTest 0 and last_attempt NULL.
        String query = "select pt.*," +
                " (select count(StudentQuestionPaperID) from student_question_paper as sqp left " +
                " join Subjects as s on sqp.SubjectID=s.SubjectID where sqp.PaperTypeID = pt.PaperTypeID AND s.SubjectID= " + subjectId + ") as TotalTest, " +
                "\n (select lsqp.CreatedOn from student_question_paper as lsqp left\n" +
                " join Subjects as s on lsqp.SubjectID=s.SubjectID where lsqp.PaperTypeID = pt.PaperTypeID AND s.SubjectID=" + subjectId + "                 order by lsqp.CreatedOn desc limit 1) as last_attempt" +
                "  from paper_type as pt";

        return query;
    }

    /**
     * Returns the exam types listed in examtypeIds that allow the given paper type, along with the
     * subject's instruction for each type.
     */
    public static String getExamTypeTest(String examtypeIds, String
            paperTypeId, String subjectId) {

        // MainInstruction is a scalar subquery; LIMIT 1 keeps one pattern row's Instruction, and
        // the value is NULL if the subject has no pattern for that type.
        String query = "select  et.*,(SELECT `Instruction` FROM `exam_type_pattern` WHERE `SubjectID` = " + subjectId + " AND `ExamTypeID` = et.ExamTypeID LIMIT 1) as MainInstruction from  examtypes as et where " +
                "ExamTypeID IN (" + examtypeIds + ") " +
                "AND (PaperType LIKE  '" + paperTypeId + ",%' OR PaperType LIKE '%," + paperTypeId + ",%' OR PaperType LIKE '%," + paperTypeId + "' OR PaperType = '" + paperTypeId + "')";
        return query;
    }

    /**
     * Top-level chapters of a subject that are enabled for paper generation, in DisplayOrder.
     */
    public static String getChapterPractiesPaper(String subjectId) {
        String query = "select  * from chapters" +
                " where SubjectID = " + subjectId + " AND ParentChapterID = 0 AND isGeneratePaper = 1 ORDER BY DisplayOrder ASC ";
        return query;
    }

    /**
     * Child chapters of one parent that are enabled for paper generation, in DisplayOrder.
     */
    public static String getSubChapterPractiesPaper(String parentId) {
        String query = "select  * from chapters" +
                " where ParentChapterID = " + parentId + " AND isGeneratePaper = 1 ORDER BY DisplayOrder ASC ";
        return query;
    }


    /**
     * For set papers, returns one row per question type found in the chosen subject and chapters,
     * with TotalQuestion giving how many master questions of that type exist there. Rows come in
     * the type's RevisionNo order.
     */
    public static String getSubjectWiseQuesTypesSetpaper(String subject_id, String chapter_ids) {
        String query = "SELECT COUNT(qm.MQuestionID) as TotalQuestion, `qt`.`QuestionTypeID`, `qt`.`QuestionType`, `qt`.`Marks`" +
                " FROM `masterquestion` `qm`" +
                " JOIN `question_types` `qt` ON `qt`.`QuestionTypeID` = `qm`.`QuestionTypeID`" +
                " WHERE `qm`.`SubjectID` = '" + subject_id + "' AND `qm`.`ChapterID` IN (" + chapter_ids + ")" +
                "GROUP BY `qt`.`QuestionTypeID`  ORDER BY `RevisionNo` ASC ";

        return query;
    }

    /**
     * Loads the questions saved for set-paper question types; the argument is a comma-separated
     * list of StudentSetPaperQuestionTypeID values.
     */
    public static String getSetPaperQuestions(String student_setPaperQuestionType) {

        // The LEFT JOINs keep a question type that has no detail rows, so it still yields one row,
        // with NULL question, answer and MQuestionID. Rows are ordered by question-type id so that
        // each type's questions stay together.
        String query = "SELECT sspd.StudentSetPaperDetailID, qt.isPassage, mq.Question, mq.Answer, sspd.MQuestionID, qt.QuestionType, sspq.QuestionTypeID, sspq.TotalAsk, sspq.ToAnswer, sspq.TotalMark FROM student_set_paper_question_type sspq "
                + "LEFT JOIN question_types qt ON qt.QuestionTypeID = sspq.QuestionTypeID "
                + "LEFT JOIN student_set_paper_detail sspd ON sspd.StudentSetPaperQuestionTypeID = sspq.StudentSetPaperQuestionTypeID "
                + "LEFT JOIN masterquestion mq on mq.MQuestionID=sspd.MQuestionID "
                + "WHERE sspq.StudentSetPaperQuestionTypeID IN (" + student_setPaperQuestionType + ") "
                + " ORDER BY sspd.StudentSetPaperQuestionTypeID  ";

        return query;
    }

    /**
     * Lays out a prelim paper from its exam pattern: one row per pattern detail, in DisplayOrder,
     * with the question and answer filled in where the paper has one.
     */
    public static String getPrelimPaperQuestions(String student_question_paper_ID) {
        // The pattern comes from the paper row, so an unknown paper id makes the comparison
        // against NULL and returns no rows. Question and Answer are scalar subqueries; they are
        // NULL for a slot with no assigned question, and if several questions share a slot only
        // one of them is returned.
        String query = "select etpd.        ExamTypePatternDetailID, etpd.QuestionNo, etpd.SubQuestionNo, etpd.QuestionTypeText, etpd.isQuestion, etpd.PageNo, etpd.QuestionMarks,etpd.QuestionTypeID," +
                "                (select mq.Question from student_question_paper_detail as sqpd" +
                "        Left join masterquestion as mq on mq.MQuestionID = sqpd.MQuestionID" +
                "        where StudentQuestionPaperID = " + student_question_paper_ID + " AND sqpd.        ExamTypePatternDetailID = etpd.ExamTypePatternDetailID)as Question," +
                "        (select mq.Answer from student_question_paper_detail as sqpd" +
                "        Left join masterquestion as mq on mq.MQuestionID = sqpd.MQuestionID" +
                "        where StudentQuestionPaperID = " + student_question_paper_ID + " AND sqpd.        ExamTypePatternDetailID = etpd.ExamTypePatternDetailID)as Answer" +
                "        from exam_type_pattern_detail as etpd" +
                "        where etpd.ExamTypePatternID = (select ExamTypePatternID from student_question_paper where        StudentQuestionPaperID = " + student_question_paper_ID + ")" +
                "        Order by etpd.DisplayOrder";
        return query;
    }

    /**
     * Same layout as getPrelimPaperQuestions, but built with joins so that the detail row id,
     * MQuestionID and the type's isPassage flag also come back.
     */
    public static String getPrelimPaperQuestionsIsPassage(String student_question_paper_ID) {
        // Unlike the scalar subqueries in getPrelimPaperQuestions, the left join repeats a pattern
        // row once for each question assigned to that slot. A slot with no question still appears,
        // with NULL question columns.
        String query = "select etpd.ExamTypePatternDetailID, etpd.QuestionNo, etpd.SubQuestionNo, etpd.QuestionTypeText,\n" +
                "etpd.isQuestion, etpd.PageNo, etpd.QuestionMarks,etpd.QuestionTypeID,sqpd.StudentQuestionPaperDetailID,mq.MQuestionID, mq.Question, mq.Answer, qt.isPassage\n" +
                "from exam_type_pattern_detail as etpd\n" +
                "left join student_question_paper_detail as sqpd on (sqpd.StudentQuestionPaperID = " + student_question_paper_ID + " AND sqpd.\n" +
                "ExamTypePatternDetailID = etpd.ExamTypePatternDetailID)\n" +
                "Left join masterquestion as mq on mq.MQuestionID = sqpd.MQuestionID\n" +
                "Left join question_types as qt on qt.QuestionTypeID = mq.QuestionTypeID\n" +
                "where etpd.ExamTypePatternID = (select ExamTypePatternID from student_question_paper where\n" +
                "StudentQuestionPaperID = " + student_question_paper_ID + ")\n" +
                "Order by etpd.DisplayOrder";
        return query;
    }

    /**
     * Builds the same text as getChapterPractiesPaper: top-level, paper-enabled chapters of a
     * subject in DisplayOrder.
     */
    public static String getChapterGenrate(String subjectId) {
        String query = "select  * from chapters" +
                " where SubjectID = " + subjectId + " AND ParentChapterID = 0 AND isGeneratePaper = 1 ORDER BY DisplayOrder ASC ";
        return query;
    }

    /**
     * Builds the same text as getSubChapterPractiesPaper for one parent chapter.
     */
    public static String getSubChapterGenrate(String parentId) {
        String query = "select  * from chapters" +
                " where ParentChapterID = " + parentId + " AND isGeneratePaper = 1 ORDER BY DisplayOrder ASC ";
        return query;
    }

    /**
     * Lists the paper-enabled subjects for one board, medium and standard, in SubjectOrder.
     */
    public static String getAllSubjectGenrate(String bordID, String mediumID, String standardId) {
        // Logs the raw arguments at debug level before they are concatenated into the query.
        Log.d(TAG, "getAllSubjectGenrate() called with: bordId = [" + bordID + "], mediumId = [" + mediumID + "], standardId = [" + standardId + "]");
        String query = "SELECT * FROM subjects where BoardID=" + bordID + " AND MediumID=" + mediumID + " AND StandardID=" + standardId + " AND isGeneratePaper='1' ORDER BY SubjectOrder ASC";
        return query;
    }


    /**
     * Distinct question types available in the chosen subject and chapters, one row per type
     * thanks to GROUP BY, ordered by RevisionNo. Unlike getSubjectWiseQuesTypesSetpaper, it
     * returns no count.
     */
    public static String getSubjectWiseQuesTypes(String subject_id, String chapter_ids) {
        String query = "SELECT `qt`.`QuestionTypeID`, `qt`.`QuestionType`, `qt`.`Marks`" +
                " FROM `masterquestion` `qm`" +
                " JOIN `question_types` `qt` ON `qt`.`QuestionTypeID` = `qm`.`QuestionTypeID`" +
                " WHERE `qm`.`SubjectID` = '" + subject_id + "' AND `qm`.`ChapterID` IN (" + chapter_ids + ")" +
                " GROUP BY `qt`.`QuestionTypeID`" +
                " ORDER BY `qt`.`RevisionNo` ASC";
        return query;
    }

    /**
     * Same as getSubjectWiseQuesTypes, but only master questions flagged isBoard=1 are considered,
     * so a type with only non-board questions is left out.
     */
    public static String getSubjectWiseBoardQuesTypes(String subject_id, String chapter_ids) {
        String query = "SELECT `qt`.`QuestionTypeID`, `qt`.`QuestionType`, `qt`.`Marks`" +
                " FROM `masterquestion` `qm`" +
                " JOIN `question_types` `qt` ON `qt`.`QuestionTypeID` = `qm`.`QuestionTypeID`" +
                " WHERE `qm`.`SubjectID` = " + subject_id + " " +
                " AND `qm`.`ChapterID` IN (" + chapter_ids + ") AND `qm`.isBoard=1 " +
                " GROUP BY `qt`.`QuestionTypeID`" +
                " ORDER BY `qt`.`RevisionNo` ASC";
        return query;
    }

    /**
     * Board-flagged version of getQuestions, returned without the isPassage column.
     */
    public static String getBoardQuestions(String question_types, String chapter_ids) {
        String query = "SELECT  distinct `q`.`MQuestionID`, `q`.`QuestionTypeID`, `q`.`Question`, `q`.`Answer`" +
                ", `qt`.`QuestionType`, `qt`.`Marks` FROM `masterquestion` `q` JOIN `question_types` `qt`" +
                " ON `q`.`QuestionTypeID` = `qt`.`QuestionTypeID` WHERE q.QuestionTypeID " +
                "IN (" + question_types + ") AND q.ChapterID IN (" + chapter_ids + ") AND q.isBoard=1" +
                " ORDER BY `qt`.`RevisionNo`,`q`.`QuestionTypeID` ";
        return query;
    }

    /**
     * Lists the student's saved practice papers, newest id first, with exam-type and paper-type
     * details. subject and paperType are optional comma-separated id lists, and an empty string
     * skips that filter.
     */
    public static String getFilterPractisePaper(String student_id, String subject, String
            paperType) {
        // The ExamTypeName, Duration and TotalMarks columns come through the paper's exam pattern,
        // and they are NULL when the paper has no matching pattern. SetPaperMarks and
        // SetPaperDuration are read from the paper row itself.
        String query = "SELECT sqp.StudentQuestionPaperID, sqp.CreatedOn as CreatedOn, s.SubjectName,et.Duration, et.ExamTypeName, et.TotalMarks, sqp.PaperTypeID, pt.PaperTypeName, pt.PaperTypeID,sqp.TotalMarks AS SetPaperMarks,sqp.Duration AS SetPaperDuration,sqp.ExamTypePatternID FROM `student_question_paper` `sqp` LEFT JOIN `exam_type_pattern` `etp` ON `sqp`.`ExamTypePatternID` = `etp`.`ExamTypePatternID` LEFT JOIN `examtypes` `et` ON `etp`.`ExamTypeID` = `et`.`ExamTypeID` LEFT JOIN `paper_type` `pt` ON `sqp`.`PaperTypeID` = `pt`.`PaperTypeID` LEFT JOIN `subjects` `s` ON `sqp`.`SubjectID` = `s`.`SubjectID` WHERE `sqp`.`StudentID` = " + student_id;
        if (!subject.equals("")) {
            query = query + " AND `sqp`.`SubjectID` in(" + subject + ") ";
        }
        if (!paperType.equals("")) {
            query = query + " AND `sqp`.PaperTypeID in(" + paperType + ") ";
        }
        // Sorting by the id rather than CreatedOn assumes ids grow with insertion order.
        query = query + " ORDER BY sqp.StudentQuestionPaperID DESC ";
        Utils.Log("TAg ", "Query " + query);
        return query;
    }


    /**
     * Returns the set-paper question-type ids of one paper. These are the keys
     * getSetPaperQuestions and DeleteStudent_set_question_paper_detal take.
     */
    public static String getSetPaperQuestionTypeID(String student_question_paper_ID) {
        String query = "select StudentSetPaperQuestionTypeID from student_set_paper_question_type where StudentQuestionPaperID=" + student_question_paper_ID;
        return query;

    }

    /**
     * Selects the MCQ test headers that have a level row whose LevelID equals the argument; the
     * caller gets the count from the number of rows.
     */
    public static String getLevelviseTestCount(String student_question_paper_ID) {
        String query = "select StudentMCQTestHDRID from student_mcq_test_hdr where StudentMCQTestHDRID" +
                " IN (select StudentMCQTestHDRID from  student_mcq_test_level  where\n" +
                "LevelID=" + student_question_paper_ID + ")";
        return query;

    }

    /**
     * Any row returned means the question is already in the incorrect list.
     */
    public static String CheckQueIncorrect(String QuestionId) {
        String query = "select * from student_incorrect_question where QuestionID = " + QuestionId;
        return query;
    }

    /**
     * Any row returned means the question is already in the not-appeared list.
     */
    public static String CheckQueNotAppeared(String QuestionId) {
        String query = "select * from student_not_appeared_question where QuestionID = " + QuestionId;
        return query;
    }

    /**
     * Removes every incorrect-list row for the question, including any duplicates.
     */
    public static String DeleteQueIncorrect(String QuestionId) {
        String query = "DELETE from student_incorrect_question where QuestionID = " + QuestionId;
        return query;
    }

    /**
     * Removes every not-appeared row for the question.
     */
    public static String DelteQueNotAppeared(String QuestionId) {
        String query = "DELETE  from student_not_appeared_question where QuestionID = " + QuestionId;
        return query;
    }

    /**
     * With no WHERE clause, this empties the named table completely. The name is placed unquoted.
     */
    public static String DelteTabelRecord(String tableName) {
        String query = "DELETE  from " + tableName;
        return query;
    }

    /**
     * Returns a single Accuracy percentage over all MCQ tests created between the two dates.
     * BETWEEN includes both bounds.
     */
    public static String get_total_mcq_test_accuracy_by_student(String startdate, String enddate) {

        // x and y are one-row derived tables joined as a cross product. TotalRight is already
        // multiplied by 100, so 45 correct of 60 gives 4500/60 = 75, then ROUND(75). The division
        // is between integers, so the fraction is dropped before ROUND runs. With no detail rows,
        // TotalQuestion is 0 and Accuracy is NULL.
        String query = "SELECT ROUND(TotalRight/TotalQuestion) as Accuracy from (SELECT COUNT(`dtl`.`StudentMCQTestDTLID`)*100 as TotalRight FROM `student_mcq_test_dtl` `dtl` JOIN `mcqoption` `op`ON `dtl`.`AnswerID` = `op`.`MCQOPtionID` " +
                "WHERE `dtl`.`IsAttempt` = 1 AND `op`.`isCorrect` = 1 " +
                "AND dtl.StudentMCQTestHDRID IN(SELECT DISTINCT smth.StudentMCQTestHDRID as StudentMCQTestHDRID FROM `student_mcq_test_hdr` `smth` WHERE  `smth`.`CreatedOn` BETWEEN '" + startdate + "' and '" + enddate + "') ) x, " +
                "(SELECT COUNT(`dtl`.`StudentMCQTestDTLID`) as TotalQuestion FROM `student_mcq_test_dtl` `dtl` " +
                "WHERE StudentMCQTestHDRID IN(SELECT DISTINCT smth.StudentMCQTestHDRID as StudentMCQTestHDRID FROM `student_mcq_test_hdr` `smth` WHERE `smth`.`CreatedOn` BETWEEN '" + startdate + "' and '" + enddate + "')) y";

        Utils.Log("QUERY", "==>" + query);
        return query;
    }

    /**
     * Returns one row per subject, with its MCQ accuracy and its count of question papers between
     * the two dates. Subjects with no activity in the range are still listed.
     */
    public static String get_mcq_subject_accuracy_by_student(String startdate, String enddate) {

        // The Accuracy subquery repeats the x/y arithmetic of
        // get_total_mcq_test_accuracy_by_student, correlated on s.SubjectID, so it gives NULL for
        // a subject with no detail rows in range.
        String query = "select s.SubjectID, s.SubjectName, (SELECT ROUND(TotalRight/TotalQuestion) from ( " +
                "SELECT COUNT(`dtl`.`StudentMCQTestDTLID`)*100 as TotalRight FROM student_mcq_test_dtl dtl JOIN `mcqoption` `op` ON `dtl`.`AnswerID` = `op`.`MCQOPtionID` " +
                "WHERE `dtl`.`IsAttempt` = 1 AND `op`.`isCorrect` = 1 " +
                "AND dtl.StudentMCQTestHDRID IN(SELECT DISTINCT smth.StudentMCQTestHDRID as StudentMCQTestHDRID FROM `student_mcq_test_hdr` `smth` WHERE `smth`.`SubjectID` = s.SubjectID AND `smth`.`CreatedOn` BETWEEN '" + startdate + "' and '" + enddate + "') ) x, " +
                "(SELECT COUNT(`dtl`.`StudentMCQTestDTLID`) as TotalQuestion FROM student_mcq_test_dtl dtl " +
                "WHERE StudentMCQTestHDRID IN(SELECT DISTINCT smth.StudentMCQTestHDRID as StudentMCQTestHDRID FROM `student_mcq_test_hdr` `smth` WHERE `smth`.`SubjectID` = s.SubjectID AND `smth`.`CreatedOn` BETWEEN '" + startdate + "' and '" + enddate + "') )) as Accuracy," +
                " (select count(StudentQuestionPaperID) as Total from student_question_paper where SubjectID=s.SubjectID and CreatedOn BETWEEN '" + startdate + "' and '" + enddate + "') as TotalPaper from subjects as s";

        return query;
    }


    /**
     * Counts the question papers whose CreatedOn lies between the two dates, with both ends
     * included.
     */
    public static String get_paper_test_details(String startdate, String enddate) {
        String query = "select count(StudentQuestionPaperID) as TotalPaper from student_question_paper where CreatedOn between '" + startdate + "' and '" + enddate + "'";
        return query;

    }

    /**
     * Used for incremental loads: it returns only the notifications whose _id is greater than
     * lastId. Passing the largest id seen so far fetches just the newer rows.
     */
    public static String getNotificatonDash(int lastId) {
        String query = "Select * from notification where _id > " + lastId;
        Utils.Log("TAG", "query:-> " + query);
        return query;
    }

    //set_paper
    public static String DeleteStudent_question_paper(int id) {

        // Deletes the paper header only. Its chapter, question-type and detail rows need the three
        // builders below.
        String query = "DELETE from student_question_paper where StudentQuestionPaperID = " + id;

        return query;
    }

    /**
     * Keyed by StudentSetPaperQuestionTypeID, not by paper id. Clearing a paper's details
     * therefore needs the type ids from getSetPaperQuestionTypeID, collected before
     * DeleteStudent_set_question_type removes them.
     */
    public static String DeleteStudent_set_question_paper_detal(int id) {

        String query = "DELETE from student_set_paper_detail where StudentSetPaperQuestionTypeID = " + id;

        return query;
    }

    /**
     * Removes every chapter link of one paper.
     */
    public static String DeleteStudent_set_question_paper_Chapter(int id) {

        String query = "DELETE from student_question_paper_chapter where StudentQuestionPaperID = " + id;

        return query;
    }

    /**
     * Removes the question-type rows of one paper. Once these are gone, their ids can no longer be
     * looked up for DeleteStudent_set_question_paper_detal.
     */
    public static String DeleteStudent_set_question_type(int id) {

        String query = "DELETE from student_set_paper_question_type where StudentQuestionPaperID = " + id;

        return query;
    }


    public static String getAllRows(String tableNUme) {

        String query = "select * from paper_type";

        return query;
    }

    /**
     * Lists every MCQ test, newest first, with its subject, correct count, question count and
     * integer accuracy1. It uses the same per-test subqueries as getFilterSubjectTest, without any
     * filter.
     */
    public static String getNoOfLastMCQTest( ) {

        // GROUP BY on the header id keeps one row per test even when the subject join finds no
        // match.
        String query = "select s.SubjectID,s.SubjectName, " +
                "((  (select count(StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqoption as opt on opt.MCQOPtionID=dtl.AnswerID  where dtl.IsAttempt=1 and opt.isCorrect=1 and dtl.StudentMCQTestHDRID =smth.StudentMCQTestHDRID)*  100) / (select count (StudentMCQTestDTLID) from student_mcq_test_dtl dtl where dtl.StudentMCQTestHDRID =smth.StudentMCQTestHDRID) ) as accuracy1," +
                "(select count(StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqoption as opt on opt.MCQOPtionID=dtl.AnswerID  where dtl.IsAttempt=1 and opt.isCorrect=1 and dtl.StudentMCQTestHDRID =smth.StudentMCQTestHDRID) as Total_Right," +
                "(select count (StudentMCQTestDTLID) from student_mcq_test_dtl dtl where dtl.StudentMCQTestHDRID =smth.StudentMCQTestHDRID) as Total_que," +
                " smth.StudentMCQTestHDRID," +
                " smth.CreatedOn from student_mcq_test_hdr as smth left join subjects as s on s.SubjectID=smth.SubjectID " +
                "group by smth.StudentMCQTestHDRID " +
                "order by smth.CreatedOn DESC";

        return query;
    }

    /**
     * Returns every notification row; getNotificatonDash is the incremental form.
     */
    public static String getNotificaton() {
        String query = "Select * from notification";
        return query;
    }

    /**
     * Subjects enabled for paper generation, across all standards, in SubjectOrder.
     */
    public static String getPractiesSubject() {
        String query = "select * from subjects where isGeneratePaper = 1 order by SubjectOrder";
        return query;
    }

    /**
     * Same columns as getFilterPractisePaper, except PaperTypeID appears only once, for every
     * student and with no filter, newest id first.
     */
    public static String getRecentPractisePaper() {
        String query = "SELECT sqp.StudentQuestionPaperID, sqp.CreatedOn, s.SubjectName, et.ExamTypeName, et.Duration, et.TotalMarks,sqp.ExamTypePatternID,pt.PaperTypeName," +
                "sqp.PaperTypeID,sqp.TotalMarks AS SetPaperMarks,sqp.Duration AS SetPaperDuration " +
                "FROM student_question_paper sqp " +
                "LEFT JOIN exam_type_pattern etp ON sqp.ExamTypePatternID = etp.ExamTypePatternID " +
                "LEFT JOIN examtypes et ON etp.ExamTypeID = et.ExamTypeID " +
                "LEFT JOIN subjects s ON sqp.SubjectID = s.SubjectID " +
                "LEFT JOIN paper_type pt ON sqp.PaperTypeID=pt.PaperTypeID " +
                "ORDER BY sqp.StudentQuestionPaperID DESC ";

        return query;
    }

    /**
     * Subjects enabled for MCQ tests, in SubjectOrder.
     */
    public static String getSubject() {
        String query = "select * from subjects where isMCQ = 1 order by SubjectOrder";
        return query;
    }

    /**
     * Returns one row per MCQ subject with the date of its latest test, its test count and its
     * overall accuracy1.
     */
    public static String get_subject_for_mcq_with_accuracy() {

        // The left join plus GROUP BY keeps subjects with no tests: their
        // count(smth.StudentMCQTestHDRID) is 0, Last_Date is NULL, and accuracy1 is NULL because
        // its divisor is zero. accuracy1 pools every test of the subject: 30 correct of 40 rows
        // gives 3000/40 = 75.
        String query = "select s.*," +
                "(select CreatedOn  from student_mcq_test_hdr as sthd where sthd.SubjectID=s.SubjectID order by CreatedOn desc limit 1) as Last_Date," +
                " count(smth.StudentMCQTestHDRID) as TotalSubjectTest , " +
                "((  (select count(StudentMCQTestDTLID) from student_mcq_test_dtl as dtl left join mcqoption as opt on opt.MCQOPtionID=dtl.AnswerID" +
                "  where dtl.IsAttempt=1 and opt.isCorrect=1 and EXISTS  (select StudentMCQTestHDRID from student_mcq_test_hdr hdr where hdr.StudentMCQTestHDRID=dtl.StudentMCQTestHDRID and hdr.SubjectID=s.SubjectID ) )    *100) / " +
                "(select count (StudentMCQTestDTLID) from student_mcq_test_dtl dtl where EXISTS  (select StudentMCQTestHDRID from student_mcq_test_hdr hdr where hdr.StudentMCQTestHDRID=dtl.StudentMCQTestHDRID and hdr.SubjectID=s.SubjectID )) ) as accuracy1" +
                " from subjects as s left join student_mcq_test_hdr as smth on s.SubjectID=smth.SubjectID WHERE s.isMCQ = 1 " +
                " group by s.SubjectID order by s.SubjectOrder ";
        return query;
    }

    /**
     * Returns every row of the zooki table.
     */
    public static String zooki() {

        String query = "select * from zooki";

        return query;
    }
}
