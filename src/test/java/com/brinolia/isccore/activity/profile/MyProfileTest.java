/*
 * Drives the profile screen under Robolectric against a stub server reached through TestUser and
 * StubServer. The first test reads the profile fields and follows the subscribe and edit buttons
 * through the intents the shadow activity records. It saves an edit, then checks it on screen
 * after a pause and resume, and in the server's stored user. The second test seeds the local
 * tables with one row of each synced kind and syncs twice: once as this device, once with emptied
 * tables and cleared sync times, counting the database rows after each. Both tests wait with
 * TestUser.await because the screens finish their work asynchronously.
 */
package com.brinolia.isccore.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.BoardPaperDownload;
import com.brinolia.isccore.model.StudentMcqTestDtl;
import com.brinolia.isccore.model.StudentMcqTestHdr;
import com.brinolia.isccore.model.StudentQuestionPaper;
import com.brinolia.isccore.model.StudentQuestionPaperDetail;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The profile shows the student and the demo licence with its subscribe link, an edit is
 * saved on the server and shown again; the sync sends the device's MCQ tests, papers and board-paper
 * downloads and stores what the server gives back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Test
    public void profileShowsTheDemoLicenceAndAnEditComesBack() throws Exception {
        // Logging in first stores the student in shared preferences, which the profile reads
        // during setup; the returned preferences are kept to check the licence version at the end.
        MySharedPref user = TestUser.logIn();
        // setup() runs create, start and resume, so the fields are filled before the asserts; the
        // controller is kept so the same activity can be paused and resumed later.
        ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class).setup();
        MyProfileActivity profile = controller.get();
        assertEquals("Demo Student", profile.tv_name.getText().toString());
        assertEquals("STU1001", profile.tv_stud_id.getText().toString());
        assertEquals("9000000001", profile.tv_mobile.getText().toString());
        assertEquals("City High School", profile.tv_SchoolName.getText().toString());
        assertEquals("SSB", profile.tv_board.getText().toString());
        assertEquals("Standard 10 (SSB English)", profile.tv_std.getText().toString());
        // A demo licence is expected together with a visible subscribe button, and a click on it
        // must start ChooseOptionActivity.
        assertEquals("Licence : Demo", profile.tv_licence_status.getText().toString());
        assertEquals(View.VISIBLE, profile.btn_subscrib.getVisibility());
        profile.btn_subscrib.performClick();
        assertEquals(ChooseOptionActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // The edit icon's recorded intent is fed straight into a new EditProfileActivity, so
        // whatever extras the profile puts in it reach the editor as they would in the app.
        profile.img_edit_prof.performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        assertEquals("demo.student@example.com", editor.et_email.getText().toString());
        editor.et_first_name.setText("Asha");
        editor.et_school.setText("Model School");
        // An invalid address must be refused with an error on the field; only the second click,
        // with a valid address, is expected to save.
        editor.et_email.setText("not an address");
        editor.btn_save.performClick();
        assertEquals("Enter appropriate Email ID", editor.et_email.getError().toString());
        editor.et_email.setText("asha@example.com");
        editor.btn_save.performClick();
        // The save completes asynchronously, and the editor finishing is taken as the sign that it
        // is done.
        TestUser.await(editor::isFinishing, "the edit is saved");

        // Pausing and resuming the same controller makes the profile show the stored user again;
        // only the first name was changed, so the full name keeps its second part.
        controller.pause().resume();
        assertEquals("Asha Student", profile.tv_name.getText().toString());
        assertEquals("Model School", profile.tv_SchoolName.getText().toString());
        assertEquals("asha@example.com", profile.tv_email.getText().toString());
        // The server's own record is checked too, so the edit must have been sent and not only
        // kept locally; the version still being 1 means an edit leaves the demo licence as it was.
        JsonObject saved = StubServer.user(TestUser.STUDENT_ID);
        assertEquals("Asha", saved.get("FirstName").getAsString());
        assertEquals("Model School", saved.get("SchoolName").getAsString());
        assertEquals("still a demo", "1", user.getVersion());
    }

    /**
     * Returns the number getAllRecordsUsingQuery gives for the query, which the asserts treat as
     * the count of matching rows.
     */
    private static int count(MyDBManager db, String query) {
        return db.getAllRecordsUsingQuery(query);
    }

    @Test
    public void syncSendsTheDevicesRowsAndStoresWhatComesBack() throws Exception {
        MySharedPref user = TestUser.logIn();
        // The rows are written through MyDBManager.getInstance, the manager the sync started below
        // is expected to read from.
        MyDBManager db = MyDBManager.getInstance(RuntimeEnvironment.getApplication());
        // what the MCQ, paper and board-paper screens leave on this device
        StudentMcqTestHdr test = new StudentMcqTestHdr();
        test.setStudentID("1001");
        test.setBoardID("1");
        test.setMediumID("1");
        test.setSubjectID("1");
        test.setCreatedOn("2026-01-10 10:00:00");
        // insertWebRow's result is used as the new row's id, so the answer row below points at its
        // test header; the paper and its detail are linked the same way.
        int testId = (int) db.insertWebRow(test, Constant.student_mcq_test_hdr);
        StudentMcqTestDtl answer = new StudentMcqTestDtl();
        answer.setStudentMCQTestHDRID(testId);
        answer.setQuestionID("1");
        answer.setAnswerID("2");
        answer.setIsAttempt("1");
        answer.setSrNo("1");
        db.insertWebRow(answer, Constant.student_mcq_test_dtl);
        StudentQuestionPaper paper = new StudentQuestionPaper();
        paper.setStudentID("1001");
        paper.setSubjectID("1");
        paper.setPaperTypeID("1");
        paper.setExamTypePatternID("1");
        paper.setTotalMarks("77");
        paper.setCreatedOn("2026-01-10 10:05:00");
        int paperId = (int) db.insertWebRow(paper, Constant.student_question_paper);
        StudentQuestionPaperDetail question = new StudentQuestionPaperDetail();
        question.setStudentQuestionPaperID(paperId);
        question.setExamTypePatternDetailID("1");
        question.setMQuestionID("1");
        db.insertWebRow(question, Constant.student_question_paper_detail);
        BoardPaperDownload download = new BoardPaperDownload();
        download.setStudentID("1001");
        download.setSubjectID("1");
        download.setBoardPaperID("2");
        download.setBoardPaperAnswers("1");
        download.setCreatedOn("2026-01-10 10:10:00");
        db.insertWebRow(download, Constant.board_paper_download);

        MyProfileActivity profile = Robolectric.setupActivity(MyProfileActivity.class);
        profile.fab_sync.performClick();
        // The sync runs MCQ tests, papers and board-paper downloads in turn; the wait uses the
        // board-paper sync time as the sign that all three steps are done.
        TestUser.await(() -> !user.getLastBoardPaperDownloadSyncTime().isEmpty(), "the three steps finish");
        // Three tests are expected: the one seeded here plus two the server already had for this
        // student.
        assertEquals("the seed's two tests taken on another device came back", 3, count(db, "select * from student_mcq_test_hdr"));
        assertTrue(profile.tv_sync_time.getText().length() > 0);

        // another device: the same student logs in there with empty tables
        String otp = new JSONObject(TestUser.server("sendOtp?RegMobNo=9000000001")).getString("Otp");
        assertTrue(new JSONObject(TestUser.server("verifyOtp?RegMobNo=9000000001&Otp=" + otp)).getBoolean("status"));
        for (String table : new String[]{Constant.student_mcq_test_hdr, Constant.student_mcq_test_dtl,
                Constant.student_question_paper, Constant.student_question_paper_detail, Constant.board_paper_download}) {
            db.emptyTable(table);
        }
        user.setLastMCQlastSync("");
        user.setLastGeneratePaperlastSync("");
        user.setLastBoardPaperDownloadSyncTime("");
        profile.fab_sync.performClick();
        TestUser.await(() -> !user.getLastBoardPaperDownloadSyncTime().isEmpty(), "the second device's sync finishes");
        // The second sync must bring back what the first one uploaded. That means the three tests,
        // plus the seeded test, its answer, the 77-mark paper, its detail row and the download,
        // each exactly once, so nothing is duplicated.
        assertEquals(3, count(db, "select * from student_mcq_test_hdr"));
        assertEquals(1, count(db, "select * from student_mcq_test_hdr where CreatedOn = '2026-01-10 10:00:00'"));
        assertEquals(1, count(db, "select * from student_mcq_test_dtl where QuestionID = '1' and AnswerID = '2'"));
        assertEquals(1, count(db, "select * from student_question_paper where TotalMarks = '77'"));
        assertEquals(1, count(db, "select * from student_question_paper_detail"));
        // The board-paper row is read through the raw database so that its BoardPaperID value is
        // compared, not only a count.
        try (Cursor c = db.myDb.rawQuery("select BoardPaperID from board_paper_download", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("2", c.getString(0));
            assertEquals(1, c.getCount());
        }
    }
}
