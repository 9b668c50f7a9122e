/*
 * Builds a student's history through the screens and the stub server, then opens the reports
 * screen and checks each of its four tabs. One MCQ test is taken on the device, and its upload
 * brings two earlier tests. Two papers are inserted straight into the local table, and a class
 * test is submitted directly to the server. The row helper finds a grid row by its subject and
 * joins chosen texts, and the tab helper switches the pager page before reading its view.
 */
package com.brinolia.isccore.activity.reports;

import static com.brinolia.isccore.TestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.mcq.McqRun;
import com.brinolia.isccore.activity.mcq.QuestionPagerActivity;
import com.brinolia.isccore.db.DBConstant;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.StudentQuestionPaper;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The reports of a student's MCQ tests, papers and class tests, tab by tab. */
@RunWith(RobolectricTestRunner.class)
public class ReportsFlowTest {

    /** The texts of the grid's row that shows subject, at the given view ids. */
    private static String row(GridView grid, String subject, int... ids) {
        // Each row is rendered fresh from the adapter, so its texts come from the adapter's data
        // rather than from what is on screen; matching the subject plus a space keeps one subject
        // name from matching another that merely starts with it.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            if (text(row, R.id.tv_sub_name).startsWith(subject + " ")) {
                StringBuilder texts = new StringBuilder();
                for (int id : ids) {
                    // Texts are joined with single spaces, so total and accuracy of Science give
                    // "(1) (50)%".
                    texts.append(texts.length() == 0 ? "" : " ").append(text(row, id));
                }
                return texts.toString();
            }
        }
        // A missing subject fails the test with its name instead of yielding an empty string.
        throw new AssertionError("no row " + subject);
    }

    private static View tab(ReportsActivity reports, int position) {
        ViewPager pager = reports.findViewById(R.id.viewpager);
        // McqRun.idle runs after setCurrentItem so the page can be built before its view is taken
        // from the fragment the adapter's getItem returns.
        pager.setCurrentItem(position);
        McqRun.idle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void overallMcqPractiseAndComparisonTabsShowTheStudentsWork() throws Exception {
        MySharedPref pref = TestUser.logIn();
        DashBoardActivity home = TestUser.dashboard(pref);
        // an MCQ test of level 1 now (1 of 2 right); its upload brings the two earlier tests:
        // Science levels 1-2 (2 of 4 right) and Mathematics level 3 (1 of 2 right)
        QuestionPagerActivity test = McqRun.start(home, "Real Numbers", new int[]{0}, R.id.rb_random, false);
        McqRun.answer(test, 0, true);
        McqRun.answer(test, 1, false);
        McqRun.submit(test);
        // a ready paper of Mathematics and a set paper of Science made on this device
        MyDBManager db = test.mDb;
        // Each pair is a subject id and a paper type id; the practise tab is expected to count the
        // first as a ready paper of Mathematics and the second as a set paper of Science.
        for (String[] made : new String[][]{{"1", "2"}, {"2", "3"}}) {
            StudentQuestionPaper paper = new StudentQuestionPaper();
            paper.setStudentID(TestUser.STUDENT_ID);
            paper.setSubjectID(made[0]);
            paper.setPaperTypeID(made[1]);
            db.insertRow(paper, DBConstant.student_question_paper);
        }
        // class test 1 (Mathematics) taken: its first question of five right
        JSONArray questions = new JSONObject(TestUser.server("get_cct_test?PaperID=1&StudentID=1001"))
                .getJSONObject("data").getJSONArray("question_list");
        JSONArray options = questions.getJSONObject(0).getJSONArray("Question_option");
        JSONObject answer = new JSONObject();
        // The correct option is found by its isCorrect flag and sent as the only answer, so the
        // class test scores 1 of 5, the 20% the comparison tab shows.
        for (int i = 0; i < options.length(); i++) {
            if (options.getJSONObject(i).getString("isCorrect").equals("1")) {
                answer.put("QuestionID", questions.getJSONObject(0).getString("QuestionID"));
                answer.put("AnswerID", options.getJSONObject(i).getString("MCQOPtionID"));
            }
        }
        // The answers array is URL-encoded because it travels as a query parameter.
        String sent = URLEncoder.encode(new JSONArray().put(answer).toString(), StandardCharsets.UTF_8.name());
        assertTrue(new JSONObject(TestUser.server("submit_cct_test?PaperID=1&StudentID=1001&TestTime=120&data=" + sent)).getBoolean("status"));

        Intent open = TestUser.tap(home, R.string.dash_reports);
        assertEquals(ReportsActivity.class.getName(), open.getComponent().getClassName());
        ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class, open).setup().get();
        // Accuracy over every MCQ answer: 2 of 4 and 1 of 2 from the earlier tests plus 1 of 2
        // here gives 4 of 8, that is 50.
        assertEquals("4 right of 8 answers", "50", reports.tv_accuracy_level.getText().toString());
        // The class-test report is stored asynchronously; waiting until its table exists and holds
        // one row keeps the comparison tab from being read empty.
        TestUser.await(() -> db.isTableExists(Constant.class_evaluater_cct_count)
                && db.getAllRecords(Constant.class_evaluater_cct_count) == 1, "the class test report is stored");

        View overall = tab(reports, 0);
        // Three MCQ tests and two practise papers are counted; no board paper was downloaded, so
        // that count is 0.
        assertEquals("3", text(overall, R.id.tv_mcq_count));
        assertEquals("50% Accuracy", text(overall, R.id.tv_mcq_accuracy));
        assertEquals("2", text(overall, R.id.tv_paractiespaper_count));
        assertEquals("0", text(overall, R.id.tv_boardpaper_count));

        View mcq = tab(reports, 1);
        assertEquals("3", text(mcq, R.id.tv_total_test));
        // Levels are counted per test holding questions of that level: the test here and the
        // levels 1-2 test give 2 at level 1, and levels 2 and 3 get 1 each.
        assertEquals("tests with level 1 questions", "2", text(mcq, R.id.tv_defLevel1));
        assertEquals("1", text(mcq, R.id.tv_defLevel2));
        assertEquals("1", text(mcq, R.id.tv_defLevel3));
        assertEquals("50% Accuracy", text(mcq, R.id.tv_mcq_accuracy));
        GridView subjects = mcq.findViewById(R.id.grid_view);
        // Mathematics: 2 tests, 2 of 4 right; the level 1 test taken here: 1 of 2
        assertEquals("(2) (50)% 1 50% 0 0%", row(subjects, "Mathematics", R.id.tv_Total_attempt, R.id.tv_accuracy_level,
                R.id.tv_attempt_one, R.id.tv_accuracy_one, R.id.tv_attempt_two, R.id.tv_accuracy_two));
        assertEquals("(1) (50)%", row(subjects, "Science", R.id.tv_Total_attempt, R.id.tv_accuracy_level));

        View practise = tab(reports, 2);
        assertEquals("2", text(practise, R.id.tv_total));
        assertEquals("0", text(practise, R.id.tv_PrelimsPaperDownload));
        assertEquals("1", text(practise, R.id.tv_ReadyPaperDownload));
        assertEquals("1", text(practise, R.id.tv_SetPaperDownload));
        GridView papers = practise.findViewById(R.id.grid_view);
        // Each subject has one paper: Mathematics the ready one, Science the set one, and neither
        // a prelim.
        assertEquals("1 0 1 0", row(papers, "Mathematics", R.id.tv_total, R.id.tv_prelim, R.id.tv_ready, R.id.tv_set));
        assertEquals("1 0 0 1", row(papers, "Science", R.id.tv_total, R.id.tv_prelim, R.id.tv_ready, R.id.tv_set));

        View comparison = tab(reports, 3);
        GridView bySubject = comparison.findViewById(R.id.grid_view);
        int[] columns = {R.id.tv_total_mcq, R.id.tv_accuracy_mcq, R.id.tv_total_cct, R.id.tv_accuracy_cct, R.id.tv_genratepaper_total};
        // Science took no class test, so its class-test columns show 0 at 0%.
        assertEquals("MCQ 2 at 50%, class tests 1 at 20%, 1 paper", "2 50% 1 20% 1", row(bySubject, "Mathematics", columns));
        assertEquals("1 50% 0 0% 1", row(bySubject, "Science", columns));
    }
}
