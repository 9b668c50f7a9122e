/*
 * Robolectric tests that run on a plain Application with a question bank seeded directly into the
 * database, without a login or download. Before each test, reflection clears the database and
 * preference singletons so no state carries over from earlier tests. The setup then creates the
 * tables, seeds three question types and four questions, and selects Science as the current
 * subject. The tests cover the chapter ids and numbers sent on to the question types, the revision
 * screen when no sync counts exist, and how a paper returned by the server is stored against a
 * local paper id.
 */
package com.brinolia.isccore.activity.revisionnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.revisionnote.activity.RevisionChapterActivity;
import com.brinolia.isccore.activity.revisionnote.activity.RevisionNoteSubjectActivity;
import com.brinolia.isccore.db.DBTables;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.Chapter;
import com.brinolia.isccore.model.MasterQuestion;
import com.brinolia.isccore.model.QuestionTypes;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.utils.MySharedPref;
import com.brinolia.isccore.utils.Prefs;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The question types of the chosen chapters, then one page of notes per type in the order
 * ticked; the chapter numbers sent on, the revision screen without table counts, restored papers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectQueTypeTest {

    @Before
    public void questionBankWithThreeTypes() throws Exception {
        // Clearing sInstance makes getInstance build a new manager for this test's application
        // instead of reusing an earlier test's.
        Field instance = MyDBManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field prefs = Prefs.class.getDeclaredField("singleton"); // the counts a sync stored in an earlier test
        prefs.setAccessible(true);
        prefs.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // The database must be opened before createAll builds the tables in it.
        MyDBManager db = MyDBManager.getInstance(app);
        db.open(app);
        new DBTables().createAll(db);

        // Types 21, 22 and 23 get revision numbers 1 to 3. Chapter 11 has one type-21 question,
        // chapter 12 has two type-22 questions, and chapter 13 has one type-23 question.
        type(db, "21", "Fill in the blanks", "1");
        type(db, "22", "Answer in brief", "2");
        type(db, "23", "Long answer", "3");
        question(db, "1", "11", "21", "Force is ____.");
        question(db, "2", "12", "22", "What is work?");
        question(db, "3", "12", "22", "What is power?");
        question(db, "4", "13", "23", "Derive the lens formula.");

        // Subject ID "2" matches the SubjectID the chapter and question helpers write.
        App.subObj = new Subject();
        App.subObj.SubjectID = "2";
        App.subObj.SubjectName = "Science";
    }

    @Test
    public void theChapterNumbersSentOnAreThoseOfTheChaptersTickedNow() {
        new MySharedPref(RuntimeEnvironment.getApplication()).setVersion("0");
        MyDBManager db = MyDBManager.getInstance(RuntimeEnvironment.getApplication());
        // Two chapters numbered 1 and 2, inserted before the screen is built so its list shows
        // them.
        chapter(db, "11", "1", "Force");
        chapter(db, "12", "2", "Work and energy");
        // The screen is built without an Intent; idling the main looper fills the chapter list
        // before it is searched.
        RevisionChapterActivity chapters = Robolectric.buildActivity(RevisionChapterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        CheckBox force = TestUser.groupCheck(chapters.expChapter, "Force");
        // With only Force ticked, the Intent carries ChapterNumber "1".
        force.performClick();
        chapters.btn_next.performClick();
        assertEquals("1", shadowOf(chapters).getNextStartedActivity().getStringExtra("ChapterNumber"));

        // back on the chapters: Force unticked, Work and energy ticked instead
        force.performClick();
        TestUser.groupCheck(chapters.expChapter, "Work and energy").performClick();
        chapters.btn_next.performClick();
        Intent types = shadowOf(chapters).getNextStartedActivity();
        assertEquals("12", types.getStringExtra("ChapterIds"));
        assertEquals("2", types.getStringExtra("ChapterNumber"));
    }

    @Test
    public void withoutTheTableCountsOfASyncTheRevisionScreenStillOffersTheDownload() {
        // Preferences were reset before the test, so no sync counts exist. tableRecords is null,
        // yet the download prompt is still shown.
        RevisionNoteSubjectActivity subjects = Robolectric.buildActivity(RevisionNoteSubjectActivity.class).setup().get();
        assertNull(subjects.tableRecords);
        assertEquals(View.VISIBLE, subjects.findViewById(R.id.mTransViewMcqTest).getVisibility());
        assertEquals("Click on the icon to download Revision.",
                ((TextView) subjects.findViewById(R.id.mProgressMcqTestValue)).getText().toString());
    }

    @Test
    public void aRestoredPaperKeepsItsChaptersAndItsQuestionsPointAtTheLocalPaper() throws Exception {
        // a ready paper as the server gives it back: without the other device's ids
        String paper = "[{\"StudentID\":\"5\",\"SubjectID\":\"2\",\"PaperTypeID\":\"2\",\"ExamTypePatternID\":\"7\","
                + "\"chapterArray\":[{\"ChapterID\":\"11\"},{\"ChapterID\":\"12\"}],"
                + "\"detailArray\":[{\"MQuestionID\":\"2\",\"ExamTypePatternDetailID\":\"15\"}],\"queTypeArray\":[]}]";
        RevisionNoteSubjectActivity subjects = Robolectric.buildActivity(RevisionNoteSubjectActivity.class).setup().get();
        // The JSON holds one paper with chapters 11 and 12 and one detail row for question 2.
        subjects.parseWebGeneratePaperDataNew(new JSONArray(paper));

        MyDBManager db = subjects.mDb;
        // The id the local insert assigned; the chapter and detail rows must point at it.
        String local = TestUser.column(db.myDb, "SELECT StudentQuestionPaperID FROM student_question_paper").get(0);
        // group_concat joins the paper's chapter ids into a single row, so both chapters give
        // "11,12".
        assertEquals(List.of("11,12"), TestUser.column(db.myDb, "SELECT group_concat(ChapterID) FROM student_question_paper_chapter WHERE StudentQuestionPaperID = " + local));
        assertEquals(List.of("2"), TestUser.column(db.myDb, "SELECT MQuestionID FROM student_question_paper_detail WHERE StudentQuestionPaperID = " + local));
    }

    /**
     * A top-level chapter (ParentChapterID "0") of subject 2, not a demo chapter, with
     * DisplayOrder equal to its number.
     */
    private static void chapter(MyDBManager db, String id, String number, String name) {
        Chapter chapter = new Chapter();
        chapter.ChapterID = id;
        chapter.ChapterNumber = number;
        chapter.ParentChapterID = "0";
        chapter.SubjectID = "2";
        chapter.ChapterName = name;
        chapter.isDemo = "0";
        chapter.isGeneratePaper = "1";
        chapter.DisplayOrder = number;
        db.insertRow(chapter, "chapters");
    }

    /**
     * A non-passage type whose Marks and RevisionNo both take the same value.
     */
    private static void type(MyDBManager db, String id, String name, String revisionNo) {
        QuestionTypes type = new QuestionTypes();
        type.QuestionTypeID = id;
        type.QuestionType = name;
        type.Marks = revisionNo;
        type.RevisionNo = revisionNo;
        type.isPassage = "0";
        db.insertRow(type, "question_types");
    }

    /**
     * A Science question; every answer is "-".
     */
    private static void question(MyDBManager db, String id, String chapter, String type, String text) {
        MasterQuestion question = new MasterQuestion();
        question.MQuestionID = id;
        question.SubjectID = "2";
        question.ChapterID = chapter;
        question.QuestionTypeID = type;
        question.Question = text;
        question.Answer = "-";
        db.insertRow(question, "masterquestion");
    }
}
