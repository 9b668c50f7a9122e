package com.brinolia.isccore.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Server replies of the sync chain, read through the hand-written mappers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // App joins the build with its missing classes
public class StudentPaperSyncJsonTest {

    @Test
    public void restoredPaperKeepsItsChildRows() throws Exception {
        // One ready paper as sendGanreatPaperLoginNew returns it (parseWebGeneratePaperDataNew).
        String json = "[{\"StudentQuestionPaperID\":12,\"StudentID\":\"5\",\"SubjectID\":\"3\",\"PaperTypeID\":\"2\","
                + "\"ExamTypePatternID\":\"7\",\"TotalMarks\":\"80\",\"Duration\":\"180\","
                + "\"CreatedOn\":\"2024-01-02 10:00:00\","
                + "\"chapterArray\":[{\"StudentQuestionPaperChapterID\":1,\"StudentQuestionPaperID\":12,\"ChapterID\":\"41\"}],"
                + "\"detailArray\":[{\"StudentQuestionPaperDetailID\":30,\"StudentQuestionPaperID\":12,"
                + "\"MQuestionID\":\"900\",\"ExamTypePatternDetailID\":\"15\",\"subQuesArray\":"
                + "[{\"ClassQuestionPaperSubQuestionID\":2,\"PaperID\":\"12\",\"DetailID\":\"30\",\"MPSQID\":\"77\"}]}],"
                + "\"queTypeArray\":[{\"StudentSetPaperQuestionTypeID\":4,\"QuestionTypeID\":\"9\",\"TotalAsk\":\"5\","
                + "\"setdetailArray\":[{\"StudentSetPaperDetailID\":8,\"MQuestionID\":\"901\"}]}]}]";

        List<StudentQuestionPaper> papers = LoganSquare.parseList(json, StudentQuestionPaper.class);

        assertEquals(1, papers.size());
        StudentQuestionPaper paper = papers.get(0);
        assertEquals(12, paper.getStudentQuestionPaperID());
        assertEquals("2", paper.getPaperTypeID());
        assertEquals("7", paper.ExamTypePatternID);
        assertEquals("2024-01-02 10:00:00", paper.CreatedOn);
        assertEquals("41", paper.getChapterArray().get(0).ChapterID);
        StudentQuestionPaperDetail detail = paper.getDetailArray().get(0);
        assertEquals(30, detail.getStudentQuestionPaperDetailID());
        assertEquals("900", detail.getMQuestionID());
        ClassQuestionPaperSubQuestion subQuestion = detail.getSubQuesArray().get(0);
        assertEquals("77", subQuestion.MPSQID);
        assertEquals("12", subQuestion.getPaperID());
        StudentSetPaperQuestionType type = paper.getQueTypeArray().get(0);
        assertEquals("9", type.QuestionTypeID);
        assertEquals("901", type.setdetailArray.get(0).MQuestionID);
    }

    @Test
    public void dataIsTheTableCountsOrTheTestHeaders() throws Exception {
        MainData counts = LoganSquare.parse("{\"status\":true,\"data\":{\"subjects\":4,\"mcqquestion\":250,"
                + "\"exam_type_pattern_detail\":31}}", MainData.class);
        assertTrue(counts.isStatus());
        assertEquals(4, counts.getData().getSubjects());
        assertEquals(250, counts.getData().getMcqquestion());
        assertEquals(31, counts.getData().getExam_type_pattern_detail());

        MainData mcqSync = LoganSquare.parse("{\"status\":true,\"MCQLastSync\":\"2024-03-04 05:06:07\","
                + "\"data\":[{\"StudentMCQTestHDRID\":6,\"SubjectID\":\"3\",\"chapterArray\":[{\"ChapterID\":\"41\"}],"
                + "\"detailArray\":[{\"QuestionID\":\"88\",\"AnswerID\":\"352\",\"IsAttempt\":\"1\"}],"
                + "\"levelArray\":[{\"LevelID\":\"2\"}]}]}", MainData.class);
        assertNull(mcqSync.getData());
        assertEquals("2024-03-04 05:06:07", mcqSync.getMCQLastSync());
        StudentMcqTestHdr header = mcqSync.getStudentMcqTestHdrs().get(0);
        assertEquals(6, header.getStudentMCQTestHDRID());
        assertEquals("3", header.SubjectID);
        assertEquals("41", header.getChapterArray().get(0).getChapterid());
        assertEquals("352", header.getDetailArray().get(0).getAnswerID());
        assertEquals("2", header.getLevelArray().get(0).getLevelID());
    }
}
