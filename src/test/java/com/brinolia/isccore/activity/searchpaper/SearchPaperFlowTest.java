/*
 * Robolectric tests of the two search screens, each opened from a dashboard tile after TestUser
 * logs in. The MCQ test seeds data by taking and submitting a test through McqRun. The
 * practice-paper test downloads the practice content and then inserts one ready paper and one set
 * paper. The helpers read rows by scrolling the RecyclerView to each position, and tick drawer
 * choices. After a filter tap, they wait until the serial AsyncTask executor has run everything
 * queued before a marker, then idle the main looper so the filtered list is shown. Clicking the
 * same choice again unticks it.
 */
package com.brinolia.isccore.activity.searchpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.mcq.McqRun;
import com.brinolia.isccore.activity.mcq.QuestionPagerActivity;
import com.brinolia.isccore.activity.mcq.TestSummaryActivity;
import com.brinolia.isccore.activity.practiespaper.activity.PractiesPaperSolutionActivity;
import com.brinolia.isccore.activity.practiespaper.activity.PractiesSubjectActivity;
import com.brinolia.isccore.activity.practiespaper.activity.setpaper.SetPaperSolutionActivity;
import com.brinolia.isccore.activity.searchpaper.mcq.SearchTestReportActivity;
import com.brinolia.isccore.db.DBConstant;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.ClassQuestionPaperSubQuestion;
import com.brinolia.isccore.model.StudentQuestionPaper;
import com.brinolia.isccore.model.StudentQuestionPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperQuestionType;
import com.brinolia.isccore.tempmodel.PrelimQuestionListModel;
import com.brinolia.isccore.utils.MySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Past MCQ tests, filtered, with their report; past practice papers, filtered, with their solutions. */
@RunWith(RobolectricTestRunner.class)
public class SearchPaperFlowTest {

    /**
     * Login preferences, set again before every test.
     */
    private MySharedPref pref;
    /**
     * Dashboard the search tiles are tapped on.
     */
    private DashBoardActivity home;

    @Before
    public void loggedIn() throws Exception {
        pref = TestUser.logIn();
        home = TestUser.dashboard(pref);
    }

    /**
     * Taps the tile, checks that the Intent targets SearchPaperActivity, builds the screen and
     * idles so its first list is loaded.
     */
    private SearchPaperActivity open(int tile) {
        Intent open = TestUser.tap(home, tile);
        assertEquals(SearchPaperActivity.class.getName(), open.getComponent().getClassName());
        SearchPaperActivity search = Robolectric.buildActivity(SearchPaperActivity.class, open).setup().get();
        McqRun.idle();
        return search;
    }

    /** The texts of each row of the list, row by row (the given text views), scrolling to each. */
    private static List<String> rows(RecyclerView list, int... views) {
        McqRun.idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and idling before each read make the view holder at position i exist;
            // findViewHolderForAdapterPosition returns null for a position that is not laid out.
            list.scrollToPosition(i);
            McqRun.idle();
            View shown = list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder row = new StringBuilder();
            for (int view : views) {
                row.append(row.length() == 0 ? "" : " | ").append(((TextView) shown.findViewById(view)).getText());
            }
            rows.add(row.toString());
        }
        // Scrolls back to the top so a later row lookup starts from the first position.
        list.scrollToPosition(0);
        McqRun.idle();
        return rows;
    }

    /** The list's row that shows text, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            McqRun.idle();
            View shown = list.findViewHolderForAdapterPosition(i).itemView;
            // The whole list is searched for the text. Position i is accepted only when the
            // matching view is the row just scrolled to, so the first row showing the text is
            // returned.
            if (TestUser.find((ViewGroup) shown.getParent(), text) == shown) {
                return shown;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Ticks the drawer's row titled name, taps the drawer's Filter and waits for the filter's query. */
    private static void filter(SearchPaperActivity search, int drawer, String... names) throws InterruptedException {
        // The drawers are framework fragments, so they are found through getFragmentManager, not
        // the support manager.
        View layout = ((Fragment) search.getFragmentManager().findFragmentById(drawer)).getView();
        RecyclerView choices = layout.findViewById(R.id.recycler_paper);
        McqRun.idle();
        for (String name : names) {
            View row = TestUser.find(choices, name);
            assertNotNull("no choice " + name, row);
            (row.findViewById(R.id.chk_group) != null ? row.findViewById(R.id.chk_group) : row).performClick();
        }
        layout.findViewById(R.id.btn_filter).performClick();
        CountDownLatch queried = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order. This countdown therefore
        // runs only after any task queued on it before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(queried::countDown);
        TestUser.await(() -> queried.getCount() == 0, "the filter's query has run");
        // The 100 ms of main-looper time let the results posted back from the query reach the
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void pastTestsAreListedNewestFirstFilteredBySubjectAndLevelAndOpenTheirReport() throws Exception {
        // a test now: Real Numbers, levels 1 and 3, the first of its 4 questions right; its upload
        // brings the student's two earlier tests from the server
        QuestionPagerActivity test = McqRun.start(home, "Real Numbers", new int[]{0, 2}, R.id.rb_random, false);
        McqRun.answer(test, 0, true);
        McqRun.submit(test);

        SearchPaperActivity search = open(R.string.dash_search_mcq);
        assertEquals("MCQ Tests", search.tv_title.getText().toString());
        RecyclerView list = search.findViewById(R.id.recycler_mcq_sub);
        int[] columns = {R.id.tv_subject_name, R.id.tv_accuracy, R.id.tv_total_que, R.id.tv_right_ans, R.id.tv_date};
        List<String> all = rows(list, columns);
        // There are three tests, newest first. Today's shows 1 of 4 = 25%, followed by the two
        // earlier tests from the server at 50% each (1 of 2 and 2 of 4).
        assertEquals(3, all.size());
        assertTrue(all.get(0), all.get(0).startsWith("Mathematics | Accuracy 25% | 4 | 1 | "));
        assertEquals(List.of("Mathematics | Accuracy 50% | 2 | 1 | 12-05-2024", "Science | Accuracy 50% | 4 | 2 | 10-05-2024"), all.subList(1, 3));

        // Opens the left drawer before its Science choice is ticked.
        search.findViewById(R.id.left_button).performClick();
        filter(search, R.id.fragment_left_drawer, "Science");
        assertEquals(List.of("Science | 10-05-2024"), rows(list, R.id.tv_subject_name, R.id.tv_date));

        // Ticking Science again clears the subject filter before Level 3 is applied in the right
        // drawer.
        filter(search, R.id.fragment_left_drawer, "Science");
        filter(search, R.id.fragment_right_drawer, "Level 3");
        List<String> level3 = rows(list, R.id.tv_subject_name, R.id.tv_date);
        assertEquals("the test of levels 1 and 3, and the earlier one of level 3", 2, level3.size());
        assertEquals("Mathematics | 12-05-2024", level3.get(1));

        // Opens the earlier 12-05-2024 test. Its report gives 1 correct and 1 incorrect out of 2.
        row(list, "12-05-2024").performClick();
        TestUser.await(() -> shadowOf(search).peekNextStartedActivity() != null, "the test's report opens");
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchTestReportActivity.class.getName(), open.getComponent().getClassName());
        SearchTestReportActivity report = Robolectric.buildActivity(SearchTestReportActivity.class, open).setup().get();
        assertEquals("Mathematics Subject", report.tv_subName.getText().toString());
        assertEquals("1 Correct", report.tv_correct.getText().toString());
        assertEquals("1 Incorrect", report.tv_incorrect.getText().toString());
        assertEquals("2", report.tv_total_three.getText().toString());
        assertEquals("1", report.tv_right.getText().toString());
        report.tv_viewSummary.performClick();
        assertEquals(TestSummaryActivity.class.getName(), TestUser.next(report));
    }

    @Test
    public void pastPapersAreListedFilteredByTypeAndSubjectAndOpenTheirSolutions() throws Exception {
        // the practice master data, then what the ready- and set-paper screens left on this device
        Intent practice = TestUser.tap(home, R.string.dash_practice);
        PractiesSubjectActivity download = Robolectric.buildActivity(PractiesSubjectActivity.class, practice).setup().get();
        download.findViewById(R.id.mDownloadMcqTest).performClick();
        RecyclerView subjects = download.findViewById(R.id.recycler_view);
        TestUser.await(() -> subjects.getVisibility() == View.VISIBLE && subjects.getChildCount() > 0, "the practice content is downloaded");
        MyDBManager db = download.mDb;
        readyPaper(db);
        setPaper(db);

        SearchPaperActivity search = open(R.string.dash_search_paper);
        assertEquals("Practice Papers", search.tv_title.getText().toString());
        RecyclerView list = search.findViewById(R.id.recycler_practise_paper);
        TestUser.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, "the papers are listed");
        int[] columns = {R.id.tv_subject_name, R.id.tv_paper_type, R.id.tv_marks};
        // Both papers are listed: the set paper with the 6 marks it was given, and the ready paper
        // at 14.
        assertEquals(List.of("Science | Set Paper | 6", "Mathematics | Unit Test | 14"), rows(list, columns));

        // Ticking Ready Paper leaves one row; ticking it again clears the type filter before
        // Science is applied.
        filter(search, R.id.fragment_rright_drawer, "Ready Paper");
        TestUser.await(() -> list.getAdapter().getItemCount() == 1, "the ready papers are left");
        assertEquals(List.of("Mathematics | Unit Test | 14"), rows(list, columns));
        filter(search, R.id.fragment_rright_drawer, "Ready Paper");
        filter(search, R.id.fragment_lleft_drawer, "Science");
        TestUser.await(() -> rows(list, columns).equals(List.of("Science | Set Paper | 6")), "the Science papers are left");

        // Unticking Science restores both papers before the ready paper's solutions are opened.
        filter(search, R.id.fragment_lleft_drawer, "Science");
        TestUser.await(() -> list.getAdapter().getItemCount() == 2, "all papers again");
        row(list, "Mathematics").performClick();
        TestUser.await(() -> shadowOf(search).peekNextStartedActivity() != null, "the solutions open");
        Intent solutions = shadowOf(search).getNextStartedActivity();
        assertEquals(PractiesPaperSolutionActivity.class.getName(), solutions.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<PrelimQuestionListModel> pages = (ArrayList<PrelimQuestionListModel>) solutions.getSerializableExtra("questionsList");
        assertEquals(2, pages.size());
        assertEquals("1", pages.get(0).getPos());
        assertEquals("the paper's first page: 2 headings and 5 questions", 7, pages.get(0).prelimList.size());
        assertEquals("Every composite number can be written as a product of ____.", pages.get(0).prelimList.get(1).getQuestion());
        assertEquals("primes", pages.get(0).prelimList.get(1).getAnswer());
        assertEquals("14", App.practiesPaperObj.getTotalMarks());
        // The first question on page 2 containing "B)" is the passage. Its HTML must not show a W
        // or Q directly before a digit after a tag.
        String passage = pages.get(1).prelimList.stream().map(q -> q.getQuestion()).filter(q -> q != null && q.contains("B)")).findFirst().get();
        assertFalse("marks without a stray letter: " + passage, java.util.regex.Pattern.compile(">[WQ]\\d").matcher(passage).find());

        // The set paper opens the set-paper solution screen. The question type id list stored for
        // it has two entries, one per seeded type.
        row(list, "Science").performClick();
        TestUser.await(() -> shadowOf(search).peekNextStartedActivity() != null, "the set paper's solutions open");
        assertEquals(SetPaperSolutionActivity.class.getName(), TestUser.next(search));
        assertEquals(2, App.practiesPaperObj.getStudentQuestionTypeID().split(",").length);
    }

    /** A Mathematics ready paper of the Unit Test pattern (seed pattern 1), chapter Real Numbers. */
    private static void readyPaper(MyDBManager db) {
        // The ready paper has no total marks set; the listed 14 comes from its pattern.
        StudentQuestionPaper paper = new StudentQuestionPaper();
        paper.setStudentID(TestUser.STUDENT_ID);
        paper.setSubjectID("1");
        paper.setPaperTypeID("2");
        paper.setExamTypePatternID("1");
        long id = db.insertRow(paper, DBConstant.student_question_paper);
        // Each pair is an exam pattern detail id and a question id.
        String[][] slots = {{"2", "1"}, {"3", "2"}, {"5", "5"}, {"6", "6"}, {"7", "7"}, {"9", "3"}, {"10", "4"}, {"12", "8"}};
        long passage = 0;
        for (String[] slot : slots) {
            StudentQuestionPaperDetail question = new StudentQuestionPaperDetail();
            question.setStudentQuestionPaperID((int) id);
            question.setExamTypePatternDetailID(slot[0]);
            question.setMQuestionID(slot[1]);
            // Each insert overwrites passage, so after the loop it holds the row id of the last
            // slot, {"12", "8"}.
            passage = db.insertRow(question, DBConstant.student_question_paper_detail);
        }
        for (int part = 1; part <= 7; part++) { // the passage (question 8, the last slot) with its parts under labels A and B
            ClassQuestionPaperSubQuestion sub = new ClassQuestionPaperSubQuestion();
            sub.setPaperID(String.valueOf(id));
            sub.setDetailID(String.valueOf(passage));
            sub.setMPSQID(String.valueOf(part));
            db.insertRow(sub, "class_question_paper_sub_question");
        }
    }

    /** A Science set paper: two fill-in-the-blanks (1 mark) and two answer-in-brief (2 marks). */
    private static void setPaper(MyDBManager db) {
        // The total of 6 equals the two types' marks: 2 + 4.
        StudentQuestionPaper paper = new StudentQuestionPaper();
        paper.setStudentID(TestUser.STUDENT_ID);
        paper.setSubjectID("2");
        paper.setPaperTypeID("3");
        paper.setTotalMarks("6");
        paper.Duration = "30";
        long id = db.insertRow(paper, DBConstant.student_question_paper);
        // Each entry is a question type id, its total marks and two question ids.
        String[][] types = {{"21", "2", "33", "34"}, {"22", "4", "35", "36"}};
        for (String[] type : types) {
            StudentSetPaperQuestionType questionType = new StudentSetPaperQuestionType();
            questionType.StudentQuestionPaperID = String.valueOf(id);
            questionType.QuestionTypeID = type[0];
            questionType.TotalAsk = "2";
            questionType.ToAnswer = "2";
            questionType.TotalMark = type[1];
            long typeId = db.insertRow(questionType, DBConstant.student_set_paper_question_type);
            // q runs over 2 and 3, taking the entry's two question ids.
            for (int q = 2; q < 4; q++) {
                StudentSetPaperDetail question = new StudentSetPaperDetail();
                // Each question points at the row id of the type row just inserted.
                question.StudentSetPaperQuestionTypeID = (int) typeId;
                question.MQuestionID = type[q];
                db.insertRow(question, DBConstant.student_set_paper_detail);
            }
        }
    }
}
