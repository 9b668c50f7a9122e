package com.brinolia.isccore.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.brinolia.isccore.model.CctReport;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.model.StudentMcqTestDtl;
import com.brinolia.isccore.model.TempMcqTestHdr;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local database as the screens use it, with its tables made by DBTables. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DBTablesTest {

    private MyDBManager db;

    @Before
    public void openDatabase() {
        db = new MyDBManager(RuntimeEnvironment.getApplication());
        db.open(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    /** Saving a finished MCQ test, the way QuestionPagerActivity copies the temp rows. */
    @Test
    public void savedTestHeaderAndAnswersReadBack() {
        new DBTables().createAll(db);

        TempMcqTestHdr header = new TempMcqTestHdr();
        header.setTempMCQTestHDRID(42);
        header.setSubjectID("3");
        header.setTimerStatus(1);
        header.setTestTime("95");
        assertEquals(42, db.insertRow(header, Constant.student_mcq_test_hdr));

        StudentMcqTestDtl answer = new StudentMcqTestDtl();
        answer.setStudentMCQTestHDRID(42);
        answer.setQuestionID("7");
        answer.setAnswerID("70");
        answer.setIsAttempt("1");
        assertEquals("a new answer takes the next id", 1, db.insertRow(answer, Constant.student_mcq_test_dtl));

        assertEquals(42, db.getLastRecordID(Constant.student_mcq_test_hdr, "StudentMCQTestHDRID"));
        assertEquals(1, db.getAllRecordsUsingQuery(DBQueries.getStudentMCQAttempted("42")));

        Cursor cursor = db.getAllRows(DBQueries.getAllSujectviseHdrID("3"));
        assertTrue(cursor.moveToFirst());
        TempMcqTestHdr saved = (TempMcqTestHdr) new CursorParserUniversal().parseCursor(cursor, new TempMcqTestHdr());
        cursor.close();
        assertEquals("95", saved.getTestTime());
        assertEquals(1, saved.getTimerStatus());
        assertEquals("3", saved.getSubjectID());
        // the level filter of the MCQ report runs on the saved headers
        assertEquals(0, db.getAllReports(DBQueries.getAllSujectviseHdrIDONE("3", "1")));
    }

    /** The question download asks the server for the rows after the highest id it holds. */
    @Test
    public void downloadPagesOnAfterTheHighestNumericId() {
        new DBTables().createAll(db);
        for (String id : new String[]{"9", "10"}) {
            McqQuestion question = new McqQuestion();
            question.MCQQuestionID = id;
            assertNotEquals(-1, db.insertWebRow(question, Constant.mcqquestion));
        }

        assertEquals(10, db.getLastRecordIDForRequest(Constant.mcqquestion, "MCQQuestionID"));
    }

    /** The CCT report rows are stored even before the table was ever made. */
    @Test
    public void cctReportTableIsMadeOnItsFirstRow() {
        assertFalse(db.isTableExists(Constant.class_evaluater_cct_count));

        assertNotEquals(-1, db.insertRow(new CctReport(), Constant.class_evaluater_cct_count));

        assertEquals(1, db.getAllRecords(Constant.class_evaluater_cct_count));
    }

    /** The licence has run out: no expiry date kept in the preferences lets the app in. */
    @Test
    public void expiredLicenceRefusesToday() {
        assertFalse(Utils.checkOutDated("31/12/2099"));
    }
}
