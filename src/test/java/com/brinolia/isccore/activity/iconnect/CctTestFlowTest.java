/*
 * Runs one class test from opening to review against the shared stub server. A plain Application
 * is configured, so the app's own Application class is not created and the database is prepared by
 * hand. Setup points both HTTP and HTTPS at the server, sets the student and selection in
 * MainUser, and stores the goal values in preferences. It then resets the MyDBManager singleton,
 * creates the tables and inserts a "cct" notification row. The test answers through
 * CctTestActivity's page fragments and submits. It then checks the server's stored result, the
 * notification row's cctSubmit flag, the result screen and the three-tab review.
 */
package com.brinolia.isccore.activity.iconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.activity.CctTestActivity;
import com.brinolia.isccore.activity.iconnect.activity.CctSummaryActivity;
import com.brinolia.isccore.activity.iconnect.activity.CctTestResultActivity;
import com.brinolia.isccore.activity.iconnect.fragment.CctTestFrgment;
import com.brinolia.isccore.db.DBTables;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.EvaluterMcqTestMain;
import com.brinolia.isccore.model.EvaluterQuestionOption;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.model.NotificationType;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * A class test opened from its notification, answered page by page and submitted to the server;
 * its report (counts, levels, accuracy bars) and the review of the answers in three tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CctTestFlowTest {

    private String base;
    private MyDBManager db;

    @Before
    public void loggedInWithAPushedClassTest() throws Exception {
        // StubServer.shared() supplies the port, and the same base serves both HTTP and HTTPS, so
        // every request the screens make reaches the stub.
        base = "http://127.0.0.1:" + StubServer.shared() + "/web_services/";
        Constant.HTTP = base;
        Constant.HTTPS = base;
        MainUser.setStudentId("3001");
        MainUser.setBoardID("1");
        MainUser.setMediumID("1");
        MainUser.setStandardID("10");
        MySharedPref pref = new MySharedPref(RuntimeEnvironment.getApplication());
        // The target 90 and previous target 78 reappear later in the report's goal bar and
        // previous-goal text.
        pref.setTarget("90");
        pref.setlblPrviousTarget("78");

        // Clearing sInstance through reflection makes getInstance build a manager for this test's
        // application instead of reusing one left from an earlier test.
        Field instance = MyDBManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        db = MyDBManager.getInstance(app);
        db.open(app);
        // The tables must exist before the notification row is inserted.
        new DBTables().createAll(db);
        NotificationType pushed = new NotificationType();
        pushed.setModuleType("cct");
        pushed.setNotification_type_id("1");
        // A "cct" row is needed because the submit later sets its cctSubmit column, which the test
        // reads back.
        db.insertRow(pushed, "notification");
    }

    @Test
    public void classTestComesFromTheServerAndTheAnswersAreSubmittedThenReportedAndReviewed() throws Exception {
        // The extra "id" selects the class test, and NotificationID is passed as an int, not a
        // string.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CctTestActivity.class)
                .putExtra("id", "1").putExtra("NotificationID", 7);
        CctTestActivity test = Robolectric.buildActivity(CctTestActivity.class, open).setup().get();
        // The adapter is only assigned once the questions have arrived from the server, so its
        // presence means loading is done.
        TestUser.await(() -> test.cctTestAdapter != null, "the test's questions come");
        // EvalMainArray is a static list on the activity, filled with all five questions.
        assertEquals(5, CctTestActivity.EvalMainArray.size());
        assertEquals(5, test.viewPager.getAdapter().getCount());

        // question 1 answered right, question 2 wrong and flagged for review, the rest left
        tapOption(test, 0, true);
        // Moving the pager to page 1 and idling creates that page's fragment, which page() must
        // find before tapping.
        test.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        tapOption(test, 1, false);
        page(test, 1).chk_flag.performClick();
        // App.flags is keyed by question index, so the flag set on the second page is stored under
        // 1.
        assertEquals(Boolean.TRUE, App.flags.get(1));
        assertTrue(test.tv_attempt.getText().toString().contains("2"));

        // Advancing the clock 75 seconds lets the test's timer count, so the TestTime the server
        // stores is at least 75.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(75)); // the student thinks for a while
        test.btn_submit.performClick();
        // Submitting asks for confirmation; the positive button sends the answers.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUser.await(() -> shadowOf(test).peekNextStartedActivity() != null, "the report opens");
        Intent report = shadowOf(test).getNextStartedActivity();
        assertEquals(CctTestResultActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("taken_id"));
        assertEquals("1", report.getStringExtra("type"));

        // Of five questions, one answered right, one wrong and three left unanswered give
        // TotalRight 1, TotalIncorrectQue 1 and TotalNotAppeared 3.
        JSONObject result = new JSONObject(get("get_mcq_test_result_activity?TakenID=1&StudentID=3001")).getJSONObject("data");
        assertEquals("1", result.getString("TotalRight"));
        assertEquals("1", result.getString("TotalIncorrectQue"));
        assertEquals("3", result.getString("TotalNotAppeared"));

        Cursor cursor = db.getAllRows("SELECT cctSubmit FROM notification WHERE ModuleType = 'cct'");
        assertTrue(cursor.moveToFirst());
        // After the submit, the notification row is marked with cctSubmit "1".
        assertEquals("now opens the report", "1", cursor.getString(0));
        cursor.close();

        // The report, then the answer review in its three tabs
        CctTestResultActivity shown = Robolectric.buildActivity(CctTestResultActivity.class, report).setup().get();
        // The result loads asynchronously; tv_right reading "1" shows the server's data has been
        // bound.
        TestUser.await(() -> "1".equals(shown.tv_right.getText().toString()), "the result comes");
        assertEquals("5", shown.tv_total_que.getText().toString());
        assertEquals("1 Correct", shown.tv_correct.getText().toString());
        assertEquals("1 Incorrect", shown.tv_incorrect.getText().toString());
        assertEquals("3 Not answerred", shown.tv_non_attempted.getText().toString());
        int took = Integer.parseInt(result.getString("TestTime"));
        assertTrue(took >= 75);
        // The time is split into minutes and seconds: for example, 75 seconds gives "01:15".
        assertEquals(String.format("Total Taken Time %02d:%02d Min:Sec", took / 60, took % 60), shown.tv_totla_time.getText().toString());
        int levels = 0;
        for (android.widget.TextView level : new android.widget.TextView[]{shown.tv_total_one, shown.tv_total_two, shown.tv_total_three}) {
            levels += Integer.parseInt(level.getText().toString());
        }
        // The three level counts split all five questions between them, so they must sum to 5.
        assertEquals(5, levels);
        String bar = shadowOf(shown.GoalStaticsProgress).getLastLoadDataWithBaseURL().data;
        // ME is the score, one right of five, which is 20%. MY GOAL is the stored target of 90%.
        // The bar is HTML, so spaces appear as &nbsp;.
        assertTrue(bar.contains("ME&nbsp;(20%)") && bar.contains("MY&nbsp;GOAL&nbsp;(90%)"));
        assertTrue(shown.tv_previous_goal.getText().toString().contains("78%"));

        shown.rel_summary.performClick();
        TestUser.await(() -> shadowOf(shown).peekNextStartedActivity() != null, "the answer review opens");
        CctSummaryActivity review = Robolectric.buildActivity(CctSummaryActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
        // The review's label keeps three leading spaces before the count.
        assertEquals("   1 Incorrect", review.tv_incorrect.getText().toString());
        // Tab 0 lists the one correct answer and tab 2 the three unanswered questions; tab 1,
        // checked below, holds the wrong one.
        assertEquals(1, reviewed(review, 0).getAdapter().getItemCount());
        assertEquals(3, reviewed(review, 2).getAdapter().getItemCount());
        // the wrong pick drawn wrong, the right answer drawn right
        RecyclerView incorrect = reviewed(review, 1);
        assertEquals(1, incorrect.getAdapter().getItemCount());
        // incorectAnsArray is a static list on the review activity; its first entry is the
        // question answered wrong.
        EvaluterMcqTestMain wrong = CctSummaryActivity.incorectAnsArray.get(0);
        int[] circles = {R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d};
        for (int k = 0; k < 4; k++) {
            EvaluterQuestionOption option = wrong.optionArray.get(k);
            android.graphics.drawable.Drawable circle = incorrect.getChildAt(0).findViewById(circles[k]).getBackground();
            // Of the four circles, the correct option must be drawn right and the picked wrong
            // option drawn wrong; the other options are not checked.
            if (option.getIsCorrect().equals("1")) {
                assertEquals(R.drawable.circle_button_right, shadowOf(circle).getCreatedFromResId());
            } else if (option.getMCQOPtionID().equals(wrong.getAnswerID())) {
                assertEquals(R.drawable.circle_button_wrong, shadowOf(circle).getCreatedFromResId());
            }
        }
    }

    /** The answer list of the review's tab at index, once that tab is shown. */
    private RecyclerView reviewed(CctSummaryActivity review, int tab) {
        // Switching the pager and idling shows the tab. The first resumed fragment whose scroll
        // view is a RecyclerView is then taken as that tab's list.
        review.mPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : review.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getView() != null && f.getView().findViewById(R.id.scroll) instanceof RecyclerView) {
                return f.getView().findViewById(R.id.scroll);
            }
        }
        throw new AssertionError("no list on tab " + tab);
    }

    /** Taps the row of the right (or of a wrong) option on the page of the question at index. */
    private void tapOption(CctTestActivity test, int index, boolean right) {
        EvaluterMcqTestMain question = CctTestActivity.EvalMainArray.get(index);
        int option = 0;
        // Scans from option 0 for the first option whose correctness matches the request. For
        // example, asking for a wrong answer when option 0 is correct stops at option 1.
        while (question.optionArray.get(option).getIsCorrect().equals("1") != right) {
            option++;
        }
        int[] rows = {R.id.lin_a, R.id.lin_b, R.id.lin_c, R.id.lin_d};
        // The row ids lin_a to lin_d line up with option indexes 0 to 3, inside the page
        // fragment's view v.
        page(test, index).v.findViewById(rows[option]).performClick();
        // The tap must record the tapped option's ID as the question's answer.
        assertEquals(question.optionArray.get(option).getMCQOPtionID(), question.getAnswerID());
    }

    private CctTestFrgment page(CctTestActivity test, int index) {
        for (androidx.fragment.app.Fragment f : test.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their pageNumber instead of fragment order, since the manager
            // may hold several pages.
            if (f instanceof CctTestFrgment && ((CctTestFrgment) f).pageNumber == index) {
                return (CctTestFrgment) f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    private String get(String path) throws Exception {
        try (InputStream in = new URL(base + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole response body is copied and then decoded as UTF-8 for JSON parsing.
            in.transferTo(out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
