/*
 * Takes MCQ tests from start to report through the McqRun helper, which starts a test for a
 * chapter, a set of level indexes, a question-order option and a timer flag, and which stays on
 * pages, answers them and submits. The checks read the static arrays that QuestionPagerActivity
 * keeps (mcqArray for the questions, timerArray for each page's milliseconds) and query the local
 * database through TestUser.column. Answers are checked in the temp tables while the test runs,
 * and in the student tables once it is submitted. One test depends on the order of its
 * submissions: the wrong and unanswered questions one test records decide what the incorrect-only
 * option, and the option that adds unanswered questions, offer next. finishedTest builds one fixed
 * test whose report and summary two tests inspect.
 */
package com.brinolia.isccore.activity.mcq;

import static com.brinolia.isccore.TestUser.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A test taken page by page; submitted, scored, kept and uploaded; its report; its
 * answers reviewed. The tests are of Mathematics, chapter Real Numbers (seed: two questions per
 * level).
 */
@RunWith(RobolectricTestRunner.class)
public class TakeTestFlowTest {

    /**
     * Both fields are set again before each test.
     */
    private MySharedPref pref;
    private DashBoardActivity home;

    @Before
    public void loggedIn() throws Exception {
        pref = TestUser.logIn();
        home = TestUser.dashboard(pref);
    }

    /**
     * Collapses each run of whitespace into one space, so the counter compares equal however the
     * layout pads or breaks it; for example "Attempt  1\n/4" becomes "Attempt 1 /4".
     */
    private static String attempt(QuestionPagerActivity test) {
        return test.tv_attempt.getText().toString().replaceAll("\\s+", " ");
    }

    @Test
    public void questionsOfTheChosenChapterAndLevelsArePagedAndEachPageKeepsItsAnswerAndTime() throws Exception {
        // Level indexes 0 and 2 stand for the first and third levels, which the loop below checks
        // as LevelIDs "1" and "3"; at two questions per level the pager has 4 pages.
        QuestionPagerActivity test = McqRun.start(home, "Real Numbers", new int[]{0, 2}, R.id.rb_random, true);
        MyDBManager db = test.mDb;
        assertEquals(4, test.viewPager.getAdapter().getCount());
        for (McqQuestion question : QuestionPagerActivity.mcqArray) {
            assertEquals("101", question.ChapterID);
            assertTrue(question.QuestionLevelID.equals("1") || question.QuestionLevelID.equals("3"));
        }
        // Every temp detail row starts unattempted, one row per page.
        assertEquals(List.of("0", "0", "0", "0"), column(db.myDb, "select IsAttempt from temp_mcq_test_dtl"));
        assertEquals("Attempt 0 /4", attempt(test));
        // As the message says, 2 x 60 s + 2 x 120 s = 360 s, which shows as 06 : 00; 05 : 59 is
        // also accepted in case one second has already ticked.
        assertTrue("2 x 60 s + 2 x 120 s", test.tv_time.getText().toString().trim().matches("06 : 00|05 : 59"));

        McqRun.stay(test, 0, 5);
        // answer returns the option id it chose; that id is stored with IsAttempt 1, and the
        // counter moves to 1.
        String wrong = McqRun.answer(test, 0, false);
        String q0 = QuestionPagerActivity.mcqArray.get(0).MCQQuestionID;
        assertEquals(List.of(wrong + "/1"), column(db.myDb, "select AnswerID || '/' || IsAttempt from temp_mcq_test_dtl where QuestionID = " + q0));
        assertEquals("Attempt 1 /4", attempt(test));
        // A second answer on the same page overwrites the single row, so the counter stays at 1.
        String right = McqRun.answer(test, 0, true);
        assertEquals("a changed answer replaces the first", List.of(right + "/1"),
                column(db.myDb, "select AnswerID || '/' || IsAttempt from temp_mcq_test_dtl where QuestionID = " + q0));
        assertEquals("Attempt 1 /4", attempt(test));

        McqRun.stay(test, 1, 3);
        McqRun.answer(test, 1, true);
        assertEquals("Attempt 2 /4", attempt(test));
        McqRun.stay(test, 0, 1);
        McqQuestion first = QuestionPagerActivity.mcqArray.get(0);
        int chosen = 0;
        // Finds the position of the right option among the question's options, so that the
        // matching mark from A to D can be checked below.
        while (!first.optionsArray.get(chosen).getMCQOPtionID().equals(right)) {
            chosen++;
        }
        int[] marks = {R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d};
        // Coming back to the first page, the chosen option must still carry the blue background.
        assertEquals("the first page still shows its answer", R.drawable.circle_button_blue,
                shadowOf(test.fragments.get(0).v.findViewById(marks[chosen]).getBackground()).getCreatedFromResId());
        // Page 0 was shown for 5 + 1 s and page 1 for 3 s, so page 0's time is larger; page 2 was
        // never shown and keeps 0.
        assertTrue("each page keeps its own time", QuestionPagerActivity.timerArray.get(0) > QuestionPagerActivity.timerArray.get(1));
        assertTrue(QuestionPagerActivity.timerArray.get(1) > 0);
        assertEquals(0L, (long) QuestionPagerActivity.timerArray.get(2));
        // After about 5 + 3 + 1 = 9 s the 06 : 00 clock reads 05 : 51, so it must begin with "05 :
        // 5".
        assertTrue("the test clock runs down", test.tv_time.getText().toString().trim().startsWith("05 : 5"));
    }

    @Test
    public void submittedTestIsScoredKeptAndUploadedAndTheServerSendsTheEarlierTests() throws Exception {
        // Levels 0 and 1 give LevelIDs 1 and 2, which the header below stores as "1,2".
        QuestionPagerActivity test = McqRun.start(home, "Real Numbers", new int[]{0, 1}, R.id.rb_random, true);
        MyDBManager db = test.mDb;
        List<String> ids = new ArrayList<>();
        for (McqQuestion question : QuestionPagerActivity.mcqArray) {
            ids.add(question.MCQQuestionID);
        }
        // One right answer, one wrong answer and two pages left blank give the counts 1, 1 and 2
        // that the report's extras are checked against.
        McqRun.stay(test, 0, 2);
        McqRun.answer(test, 0, true);
        McqRun.stay(test, 1, 6);
        McqRun.answer(test, 1, false);
        McqRun.stay(test, 2, 4);
        McqRun.stay(test, 3, 1);
        long[] seconds = new long[4];
        Intent report = McqRun.submit(test);
        // timerArray is read after submitting and converted to whole seconds, to match the
        // QuestionTime values stored for each question.
        for (int i = 0; i < 4; i++) {
            seconds[i] = QuestionPagerActivity.timerArray.get(i) / 1000L;
        }

        assertEquals(1, ((ArrayList<?>) report.getSerializableExtra("rightAnsArray")).size());
        assertEquals(1, ((ArrayList<?>) report.getSerializableExtra("incorectAnsArray")).size());
        assertEquals(2, ((ArrayList<?>) report.getSerializableExtra("nonAttemptAnsArray")).size());
        assertTrue(report.getBooleanExtra("isTime", false));
        int header = report.getIntExtra("temp", -1);
        // The first test on the device is stored under header id 0, which the queries below use.
        assertEquals("the first test on this device", 0, header);

        // the test is kept under its header, the temp tables are emptied
        assertEquals(List.of("1/1001/1/1,2"), column(db.myDb, "select SubjectID || '/' || StudentID || '/' || TimerStatus || '/' || LevelID"
                + " from student_mcq_test_hdr where StudentMCQTestHDRID = " + header));
        int spent = Integer.parseInt(column(db.myDb, "select TestTime from student_mcq_test_hdr where StudentMCQTestHDRID = " + header).get(0));
        assertEquals("seconds spent on the test clock", report.getIntExtra("TotalDuration", -1), spent);
        // The lower bound is the 2 + 6 + 4 + 1 = 13 s spent across the pages.
        assertTrue(spent >= 13 && spent < 300);
        for (int i = 0; i < 4; i++) {
            assertEquals("time of page " + (i + 1) + " on its own question", List.of(String.valueOf(seconds[i])),
                    column(db.myDb, "select QuestionTime from student_mcq_test_dtl where StudentMCQTestHDRID = " + header + " and QuestionID = " + ids.get(i)));
        }
        // Pages 1 and 2 were shown for different times (6 s and 4 s), so distinct values prove
        // that each row holds its own page's time.
        assertNotEquals(seconds[1], seconds[2]);
        assertEquals(List.of("101"), column(db.myDb, "select ChapterID from student_mcq_test_chapter where StudentMCQTestHDRID = " + header));
        assertEquals(List.of("1", "2"), column(db.myDb, "select LevelID from student_mcq_test_level where StudentMCQTestHDRID = " + header + " order by LevelID"));
        for (String temp : new String[]{"temp_mcq_test_hdr", "temp_mcq_test_dtl", "temp_mcq_test_chapter", "temp_mcq_test_level"}) {
            // All four temp tables must be empty once the test has been moved into the student
            // tables.
            assertEquals(temp, 0, db.getAllRecords(temp));
        }
        // what to ask again: the wrong answer and the questions left
        assertEquals(List.of(ids.get(1)), column(db.myDb, "select QuestionID from student_incorrect_question"));
        // Ordering by rowid keeps the pages in the order they were stored, so the two unanswered
        // questions appear in page order.
        assertEquals(List.of(ids.get(2), ids.get(3)), column(db.myDb, "select QuestionID from student_not_appeared_question order by rowid"));

        // the server took the upload and sent the two tests the student took earlier
        assertFalse(pref.getLastMCQSyncTime().isEmpty());
        // The query leaves out this test's header and counts details per header, giving subject,
        // question count and creation time for each earlier test in creation order; those tests
        // can only have come from the server.
        assertEquals(List.of("2/4/2024-05-10 09:30:00", "1/2/2024-05-12 18:00:00"), column(db.myDb, "select h.SubjectID || '/' || count(d.StudentMCQTestDTLID)"
                + " || '/' || h.CreatedOn from student_mcq_test_hdr h join student_mcq_test_dtl d on d.StudentMCQTestHDRID = h.StudentMCQTestHDRID"
                + " where h.StudentMCQTestHDRID != " + header + " group by h.StudentMCQTestHDRID order by h.CreatedOn"));
    }

    @Test
    public void aTestSubmittedWhileTheServerCannotBeReachedStillOpensItsReport() throws Exception {
        // An untimed test of a single level, with its first question answered right.
        QuestionPagerActivity test = McqRun.start(home, "Real Numbers", new int[]{0}, R.id.rb_random, false);
        McqRun.answer(test, 0, true);
        String server = Constant.HTTPS;
        // Port 1 on the loopback address gives the upload nothing to connect to; the finally block
        // puts back the static address so later tests reach the server.
        Constant.HTTPS = "http://127.0.0.1:1/web_services/";
        try {
            assertEquals(1, ((ArrayList<?>) McqRun.submit(test).getSerializableExtra("rightAnsArray")).size());
            // Even with the upload failing, the report opens with its score and the test screen
            // finishes.
            assertTrue(test.isFinishing());
        } finally {
            Constant.HTTPS = server;
        }
    }

    @Test
    public void laterTestsDrawTheWrongAndTheLeftQuestionsUntilTheyAreAnsweredRight() throws Exception {
        // The first test leaves page 0 wrong and page 1 unanswered, which sets up the two lists
        // the later tests draw from.
        QuestionPagerActivity first = McqRun.start(home, "Real Numbers", new int[]{0}, R.id.rb_random, false);
        String wrong = QuestionPagerActivity.mcqArray.get(0).MCQQuestionID;
        String left = QuestionPagerActivity.mcqArray.get(1).MCQQuestionID;
        McqRun.answer(first, 0, false);
        McqRun.submit(first);

        // The incorrect-only option, even with all three levels chosen, must offer just the
        // question answered wrong.
        QuestionPagerActivity second = McqRun.start(home, "Real Numbers", new int[]{0, 1, 2}, R.id.rb_incorrect, false);
        assertEquals(List.of(wrong), ids());
        McqRun.answer(second, 0, true);
        McqRun.submit(second);

        // With the option that adds unanswered questions, the question now answered right drops
        // out and only the unanswered one is left.
        QuestionPagerActivity third = McqRun.start(home, "Real Numbers", new int[]{0, 1, 2}, R.id.rb_incorrect_not_appear, false);
        assertEquals("the one answered right is not asked again", List.of(left), ids());
        // The wrong question was stored by the first two tests, both untimed, so it has two detail
        // rows and each has QuestionTime 0.
        assertEquals(List.of("0", "0"), column(third.mDb.myDb, "select QuestionTime from student_mcq_test_dtl where QuestionID = " + wrong));
    }

    @Test
    public void whenTheTimeIsOverTheStudentMayGoOnOrHaveTheTestSavedAsItIs() throws Exception {
        QuestionPagerActivity test = McqRun.start(home, "Real Numbers", new int[]{0}, R.id.rb_random, true);
        McqRun.answer(test, 0, true);
        // Staying 121 s on a clock of 2 x 60 = 120 s runs the time out, and the dialog offering to
        // continue appears.
        McqRun.stay(test, 0, 121);
        android.app.AlertDialog over = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        assertEquals("Do you still wish to continue ?", shadowOf(over).getMessage().toString());
        // The negative button saves the test as it stands instead of going on.
        over.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestUser.await(() -> shadowOf(test).peekNextStartedActivity() != null, "the test is saved and the report opens");
        Intent report = shadowOf(test).getNextStartedActivity();
        assertEquals(TestReportActivity.class.getName(), report.getComponent().getClassName());
        // The stored duration is the full allowance of 120 s, not the 121 s spent on the page.
        assertEquals("the whole 2 x 60 s", 120, report.getIntExtra("TotalDuration", 0));
        assertEquals(1, ((ArrayList<?>) report.getSerializableExtra("rightAnsArray")).size());
        assertEquals(List.of("120"), column(test.mDb.myDb, "select TestTime from student_mcq_test_hdr where StudentMCQTestHDRID = 0"));
    }

    /**
     * Lists the current test's question ids in page order from the static mcqArray.
     */
    private static List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (McqQuestion question : QuestionPagerActivity.mcqArray) {
            ids.add(question.MCQQuestionID);
        }
        return ids;
    }

    /** A test of Real Numbers, level 1, timed: the first question answered right, the second wrong; its report screen. */
    private TestReportActivity finishedTest() throws InterruptedException {
        // Levels 0 and 2 again give four questions: two are answered, after 30 s each, and two are
        // left blank.
        QuestionPagerActivity test = McqRun.start(home, "Real Numbers", new int[]{0, 2}, R.id.rb_random, true);
        McqRun.stay(test, 0, 30);
        McqRun.answer(test, 0, true);
        McqRun.stay(test, 1, 30);
        McqRun.answer(test, 1, false);
        Intent report = McqRun.submit(test);
        TestReportActivity screen = Robolectric.buildActivity(TestReportActivity.class, report).setup().get();
        // The test waits for the accuracy text before returning, because it is filled in after the
        // screen is set up.
        TestUser.await(() -> !screen.tv_all_sub_accuracy.getText().toString().isEmpty(), "the report's figures are computed");
        return screen;
    }

    @Test
    public void reportShowsTheScoreLevelsTimeAndAccuracyOfTheTest() throws Exception {
        TestReportActivity report = finishedTest();
        assertEquals("Score of Test 1", report.tv_testName.getText().toString());
        assertEquals("Mathematics Subject", report.tv_subName.getText().toString());
        assertEquals("1 Correct", report.tv_correct.getText().toString());
        assertEquals("1 Incorrect", report.tv_incorrect.getText().toString());
        assertEquals("2 Not Appeared", report.tv_non_attempted.getText().toString());
        // The totals per level read 2, 0 and 2 because only the first and third levels were
        // chosen; they add up to the 4 questions.
        assertEquals("2", report.tv_total_one.getText().toString());
        assertEquals("0", report.tv_total_two.getText().toString());
        assertEquals("2", report.tv_total_three.getText().toString());
        assertEquals("4", report.tv_total_que.getText().toString());
        assertEquals("1", report.tv_right.getText().toString());
        int spent = report.getIntent().getIntExtra("TotalDuration", 0);
        // Two stays of 30 s give at least 60 s, with up to 3 s allowed for the time spent
        // answering.
        assertTrue("two pages of about 30 s", spent >= 60 && spent <= 63);
        // The total is shown as minutes and seconds; for example 61 s becomes "01:01".
        assertEquals(String.format("%02d:%02d", spent / 60, spent % 60), report.tv_totla_time.getText().toString());
        // Integer division gives 60 / 4 = 15 s per question, and anything from 60 to 63 s also
        // gives 15, so the average is "00:15".
        assertEquals("about 60 s over 4 questions", "00:15", report.tv_avg_per_que.getText().toString());
        // The expected text keeps its trailing space exactly.
        assertEquals("Your Previous Year School Result : 78% ", report.tv_prev_goal.getText().toString());
        // 1 of 4 here; the earlier Mathematics test from the server: 1 of 2; Science 2 of 4
        assertEquals("Your Accuracy For All Subject : 40%", report.tv_all_sub_accuracy.getText().toString());
        // the accuracy bars' page with the Bootstrap and jQuery it loads
        TestUser.assetsOf(shadowOf(report.GoalStaticsProgress).getLastLoadDataWithBaseURL().data);

        // Starting a new test returns to the subject list and finishes the report screen.
        report.btn_start_new.performClick();
        assertEquals(SubjectMcqActivity.class.getName(), TestUser.next(report));
        assertTrue(report.isFinishing());
    }

    @Test
    public void summaryListsTheCorrectIncorrectAndLeftAnswersWithTheirSolutions() throws Exception {
        TestReportActivity report = finishedTest();
        report.rel_summary.performClick();
        // The summary is built from the intent the report started.
        Intent open = shadowOf(report).getNextStartedActivity();
        assertEquals(TestSummaryActivity.class.getName(), open.getComponent().getClassName());
        TestSummaryActivity summary = Robolectric.buildActivity(TestSummaryActivity.class, open).setup().get();
        // The idle lets the summary's pager create its fragments before their lists are read.
        McqRun.idle();
        assertEquals("1 Correct", summary.tv_correct.getText().toString().trim());
        assertEquals("1 Incorrect", summary.tv_incorrect.getText().toString().trim());
        assertEquals("2 Not Appeared", summary.tv_non_attempted.getText().toString().trim());

        // The right answers are read from the static array on TestSummaryActivity, in the same
        // order as the rows.
        McqQuestion right = TestSummaryActivity.rightAnsArray.get(0);
        View row = row(summary, 0, 0);
        // The row shows the question rendered from HTML, so the expected value goes through
        // Html.fromHtml too.
        assertEquals(android.text.Html.fromHtml(right.getQuestion()).toString(), ((TextView) row.findViewById(R.id.tv_q)).getText().toString());
        row.findViewById(R.id.btn_solution).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lin_solution).getVisibility());
        assertEquals(android.text.Html.fromHtml(right.getSolution().trim()).toString(),
                ((TextView) row.findViewById(R.id.tv_solution)).getText().toString());

        McqQuestion wrong = TestSummaryActivity.incorectAnsArray.get(0);
        summary.findViewById(R.id.pager);
        ((androidx.viewpager.widget.ViewPager) summary.findViewById(R.id.pager)).setCurrentItem(1);
        McqRun.idle();
        int chosen = 0;
        // Finds the position of the option the student picked, by comparing option ids with
        // selectedAns, so its mark can be checked for the wrong-answer background.
        while (!wrong.optionsArray.get(chosen).getMCQOPtionID().equals(String.valueOf(wrong.selectedAns))) {
            chosen++;
        }
        int[] marks = {R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d};
        View wrongRow = row(summary, 1, 0);
        assertEquals(R.drawable.circle_button_wrong,
                shadowOf(wrongRow.findViewById(marks[chosen]).getBackground()).getCreatedFromResId());

        ((androidx.viewpager.widget.ViewPager) summary.findViewById(R.id.pager)).setCurrentItem(2);
        McqRun.idle();
        // Page 2 holds the two questions left unanswered.
        RecyclerView left = list(summary, 2);
        assertEquals(2, left.getAdapter().getItemCount());
    }

    private static RecyclerView list(TestSummaryActivity summary, int page) {
        // The pager's fragments do not carry their page number, so each page is found by its
        // fragment type, counting only fragments whose view already holds the scroll list.
        for (androidx.fragment.app.Fragment f : summary.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.scroll) != null
                    && ((page == 0 && f instanceof com.brinolia.isccore.activity.mcq.fragment.CorrectSummaryFragment)
                    || (page == 1 && f instanceof com.brinolia.isccore.activity.mcq.fragment.IncorrectFragment)
                    || (page == 2 && f instanceof com.brinolia.isccore.activity.mcq.fragment.NotAppearedFragment))) {
                return f.getView().findViewById(R.id.scroll);
            }
        }
        // Fails the test when no created fragment matches the page.
        throw new AssertionError("no list on page " + page);
    }

    private static View row(TestSummaryActivity summary, int page, int index) {
        RecyclerView list = list(summary, page);
        // Idling lays out the list before getChildAt, and index counts visible child views rather
        // than adapter positions.
        McqRun.idle();
        return list.getChildAt(index);
    }
}
