/*
 * Checks the board-question screens for a logged-in student once the revision bank is on the
 * device. boardQuestions walks from the dashboard tile through the subject list, the chapter list
 * and the question-type ticks into the paged questions screen. page finds a page's list adapter
 * among the screen's fragments. One test instead writes question_types and masterquestion rows
 * directly and opens the paged screen from its own intent, to reach the last of many pages.
 */
package com.brinolia.isccore.activity.boardquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.revisionnote.RevisionNotesFlowTest;
import com.brinolia.isccore.activity.revisionnote.adapter.PreviewRevisionNoteAdapter;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.MasterQuestion;
import com.brinolia.isccore.model.QuestionTypes;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.utils.MySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Board questions of the chosen subject, chapters and types, page by page; their printable preview. */
@RunWith(RobolectricTestRunner.class)
public class BoardQuestionsFlowTest {

    /**
     * The dashboard built before each test from the logged-in prefs.
     */
    private DashBoardActivity home;

    @Before
    public void loggedIn() throws Exception {
        MySharedPref pref = TestUser.logIn();
        home = TestUser.dashboard(pref);
    }

    @Test
    public void boardQuestionsOfTheChosenChapterAndTypesArePagedInTheOrderTicked() throws Exception {
        // Two ticked types give two pages. The first page holds only the board question of the
        // first type ticked, id 35; after the right arrow, the second page holds id 33.
        BoardPreviewRevisionNoteActivity questions = boardQuestions();
        assertEquals("Science Paper", questions.tv_title.getText().toString());
        assertEquals(2, questions.viewPager.getAdapter().getCount());
        PreviewRevisionNoteAdapter brief = page(questions, 0);
        assertEquals("only the board question of the type", 1, brief.getItemCount());
        assertEquals("35", brief.getItem(0).getMQuestionID());
        questions.img_right.performClick();
        // Idling lets the pager settle before its counter is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", questions.tv_pager_count.getText().toString());
        assertEquals("33", page(questions, 1).getItem(0).getMQuestionID());
    }

    @Test
    public void thePrintablePreviewHasTheBoardQuestionsOnly() throws Exception {
        BoardPreviewRevisionNoteActivity questions = boardQuestions();
        questions.btn_preview_paper.performClick();
        Intent open = shadowOf(questions).getNextStartedActivity();
        assertEquals(BoardPreviewActivity.class.getName(), open.getComponent().getClassName());
        BoardPreviewActivity preview = Robolectric.buildActivity(BoardPreviewActivity.class, open).setup().get();
        // The preview's view is a WebView. Robolectric's shadow records its last
        // loadDataWithBaseURL, so the test waits for that call and reads the HTML from it.
        TestUser.await(() -> shadowOf(preview.pdfview).getLastLoadDataWithBaseURL() != null, "the page is built");
        String html = shadowOf(preview.pdfview).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Science"));
        assertTrue(html.contains("Why should a chemical equation be balanced?"));
        assertTrue(html.contains("A reaction in which heat is given out is"));
        assertFalse("not a board question", html.contains("What is a displacement reaction?"));
        assertTrue("the revision order", html.indexOf("heat is given out") < html.indexOf("balanced?"));
        // Print is tapped only to run its handler; nothing is checked after it.
        preview.imgprint.performClick();
    }

    @Test
    public void beforeTheRevisionBankIsDownloadedTheSubjectListSaysWhere() throws Exception {
        // RevisionNotesFlowTest.downloaded is not called here, so the subject list stays empty and
        // its empty text shows.
        Intent open = TestUser.tap(home, R.string.dash_board_questions);
        BoardSubjectActivity subjects = Robolectric.buildActivity(BoardSubjectActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, subjects.tv_empty.getVisibility());
        assertEquals(0, subjects.recycler_view.getAdapter().getItemCount());
    }

    @Test
    public void theNextButtonsGoOnToTheLastOfManyPages() throws Exception {
        MyDBManager db = MyDBManager.getInstance(RuntimeEnvironment.getApplication());
        StringBuilder types = new StringBuilder();
        // Makes thirteen types, ids 101 to 113 with revision numbers 1 to 13. Each gets one board
        // question in chapter 201 of subject 2.
        for (int t = 1; t <= 13; t++) {
            QuestionTypes type = new QuestionTypes();
            type.QuestionTypeID = String.valueOf(100 + t);
            type.QuestionType = "Type " + t;
            type.Marks = "1";
            type.RevisionNo = String.valueOf(t);
            type.isPassage = "0";
            db.insertRow(type, "question_types");
            MasterQuestion question = new MasterQuestion();
            question.MQuestionID = String.valueOf(t);
            question.SubjectID = "2";
            question.ChapterID = "201";
            question.QuestionTypeID = type.QuestionTypeID;
            question.Question = "Question " + t;
            question.Answer = "-";
            question.isBoard = "1";
            db.insertRow(question, "masterquestion");
            // A comma goes before every id but the first, giving "101,102" and so on up to 113
            // with no trailing separator.
            types.append(t == 1 ? "" : ",").append(type.QuestionTypeID);
        }
        // The paged screen reads its subject from App.subObj. The subject list would set it, so it
        // is set here by hand.
        App.subObj = new Subject();
        App.subObj.SubjectName = "Science";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BoardPreviewRevisionNoteActivity.class)
                .putExtra("ChapterIds", "201").putExtra("ChapterNumber", "1").putExtra("selectedQuesTypeIDs", types.toString());
        BoardPreviewRevisionNoteActivity questions = Robolectric.buildActivity(BoardPreviewRevisionNoteActivity.class, open).setup().get();
        // Eleven taps of the floating button and one of the right arrow make twelve moves from
        // page 1, ending on page 13 of 13.
        for (int i = 0; i < 11; i++) {
            questions.float_right_button.performClick();
        }
        questions.img_right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13/13", questions.tv_pager_count.getText().toString());
    }

    /** The revision bank downloaded, then Board Questions: Science, its demo chapter, two types ticked. */
    private BoardPreviewRevisionNoteActivity boardQuestions() throws Exception {
        RevisionNotesFlowTest.downloaded(home);
        Intent open = TestUser.tap(home, R.string.dash_board_questions);
        assertEquals(BoardSubjectActivity.class.getName(), open.getComponent().getClassName());
        BoardSubjectActivity subjects = Robolectric.buildActivity(BoardSubjectActivity.class, open).setup().get();
        // Two subjects are listed. Tapping Science sets App.subObj and starts the chapter screen.
        assertEquals(2, subjects.recycler_view.getAdapter().getItemCount());
        TestUser.find(subjects.recycler_view, "Science").performClick();
        assertEquals("Science", App.subObj.getSubjectName());
        Intent chapterScreen = shadowOf(subjects).getNextStartedActivity();
        assertEquals(BoardChapterActivity.class.getName(), chapterScreen.getComponent().getClassName());
        BoardChapterActivity chapters = Robolectric.buildActivity(BoardChapterActivity.class, chapterScreen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the demo chapter can be ticked; a full-version chapter has its check disabled.
        assertFalse("a full-version chapter", TestUser.groupCheck(chapters.expChapter, "Life Processes").isEnabled());
        TestUser.groupCheck(chapters.expChapter, "Chemical Reactions").performClick();
        chapters.btn_next.performClick();
        Intent typeScreen = shadowOf(chapters).getNextStartedActivity();
        assertEquals(SelecteBoardQueTypeActivity.class.getName(), typeScreen.getComponent().getClassName());
        assertEquals("201", typeScreen.getStringExtra("ChapterIds"));
        SelecteBoardQueTypeActivity types = Robolectric.buildActivity(SelecteBoardQueTypeActivity.class, typeScreen).setup().get();
        // the chapter's types that have board questions (its match-the-columns rows have none)
        assertEquals(3, types.lin_que_types.getChildCount());
        assertEquals("Answer in brief (2 Marks)", ((CheckBox) types.lin_que_types.getChildAt(1)).getText().toString());
        // Row 1 is ticked before row 0, and the extra reads "22,21". The ids follow the order of
        // ticking, not the order of the rows.
        types.lin_que_types.getChildAt(1).performClick();
        types.lin_que_types.getChildAt(0).performClick();
        types.btn_next.performClick();
        Intent pages = shadowOf(types).getNextStartedActivity();
        assertEquals(BoardPreviewRevisionNoteActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals("22,21", pages.getStringExtra("selectedQuesTypeIDs"));
        BoardPreviewRevisionNoteActivity questions = Robolectric.buildActivity(BoardPreviewRevisionNoteActivity.class, pages).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return questions;
    }

    private static PreviewRevisionNoteAdapter page(BoardPreviewRevisionNoteActivity questions, int position) {
        // Matches on each fragment's position argument. If no fragment stands for that page, the
        // test fails with an AssertionError.
        for (Fragment fragment : questions.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("position") == position) {
                return (PreviewRevisionNoteAdapter) ((BoardPreviewFragment) fragment).recyclerView.getAdapter();
            }
        }
        throw new AssertionError("no page " + position);
    }
}
