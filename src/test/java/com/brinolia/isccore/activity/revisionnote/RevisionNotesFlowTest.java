/*
 * Robolectric tests that drive the revision-notes screens from a logged-in dashboard: downloading
 * the bank and listing subjects, choosing a chapter and its question types, paging through the
 * notes, and building the printable preview. Each test starts from the dashboard that loggedIn
 * builds. The static helpers downloaded, chapters, types and notes chain one step into the next.
 * Each helper takes the Intent the previous screen started, checks its target class and builds
 * that activity from it, so a test can reach any step in one call. page and pageList find a notes
 * page by the "position" argument of its fragment.
 */
package com.brinolia.isccore.activity.revisionnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.referal.ReferalActivity;
import com.brinolia.isccore.activity.revisionnote.activity.PreviewPdfActivity;
import com.brinolia.isccore.activity.revisionnote.activity.PreviewRevisionNoteActivity;
import com.brinolia.isccore.activity.revisionnote.activity.RevisionChapterActivity;
import com.brinolia.isccore.activity.revisionnote.activity.RevisionNoteSubjectActivity;
import com.brinolia.isccore.activity.revisionnote.activity.SelectQueTypeActivity;
import com.brinolia.isccore.activity.revisionnote.adapter.PreviewRevisionNoteAdapter;
import com.brinolia.isccore.activity.revisionnote.adapter.RevisionNoteSubjectAdapter;
import com.brinolia.isccore.activity.revisionnote.fragment.PreviewRevisionNoteFragment;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.model.TableRecords;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The revision bank downloaded from the dashboard and the subjects listed; a chapter, its
 * question types and the notes, one page per type; the printable notes.
 */
@RunWith(RobolectricTestRunner.class)
public class RevisionNotesFlowTest {

    /**
     * Login preferences from TestUser.logIn, set again before every test.
     */
    private MySharedPref pref;
    /**
     * Dashboard built for the logged-in student; every flow in this class starts from it.
     */
    private DashBoardActivity home;

    @Before
    public void loggedIn() throws Exception {
        pref = TestUser.logIn();
        home = TestUser.dashboard(pref);
    }

    /** Taps the dashboard's Revision tile and the download icon; returns the subject screen once it lists the subjects. */
    public static RevisionNoteSubjectActivity downloaded(DashBoardActivity home) throws InterruptedException {
        // TestUser.tap returns the Intent the tile started, so the next line can check its target
        // before the screen is built.
        Intent open = TestUser.tap(home, R.string.dash_revision);
        assertEquals(RevisionNoteSubjectActivity.class.getName(), open.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are clicked.
        RevisionNoteSubjectActivity subjects = Robolectric.buildActivity(RevisionNoteSubjectActivity.class, open).setup().get();
        subjects.findViewById(R.id.mDownloadMcqTest).performClick();
        RecyclerView list = subjects.findViewById(R.id.recycler_view);
        View overlay = subjects.findViewById(R.id.mTransViewMcqTest);
        // The wait ends only when the progress overlay is hidden and the list has laid out at
        // least one row; either condition alone is not enough to return a usable list.
        TestUser.await(() -> overlay.getVisibility() == View.GONE && list.getChildCount() > 0, "the subjects are listed");
        return subjects;
    }

    @Test
    public void revisionBankIsDownloadedAndTheStandardsSubjectsListedWithTheBanner() throws Exception {
        // A first visit, before any download, shows the overlay with the download prompt rather
        // than the list.
        Intent open = TestUser.tap(home, R.string.dash_revision);
        RevisionNoteSubjectActivity first = Robolectric.buildActivity(RevisionNoteSubjectActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.mTransViewMcqTest).getVisibility());
        assertEquals("Click on the icon to download Revision.",
                ((TextView) first.findViewById(R.id.mProgressMcqTestValue)).getText().toString());

        RevisionNoteSubjectActivity subjects = downloaded(home);
        // The database that the download filled; each table count below is checked against the
        // dashboard's expected counts.
        MyDBManager db = subjects.mDb;
        TableRecords expected = home.tableRecords;
        assertEquals(expected.getSubjects(), db.getTableCount(Constant.subjects));
        assertEquals(expected.getChapters(), db.getTableCount(Constant.chapters));
        assertEquals(expected.getPaper_type(), db.getTableCount(Constant.paper_type));
        assertEquals(expected.getExamtype_subject(), db.getTableCount(Constant.examtype_subject));
        assertEquals(expected.getExamtypes(), db.getTableCount(Constant.examtypes));
        assertEquals(expected.getExam_type_pattern(), db.getTableCount(Constant.exam_type_pattern));
        assertEquals(expected.getExam_type_pattern_detail(), db.getTableCount(Constant.exam_type_pattern_detail));
        assertEquals(expected.getMaster_passage_sub_question(), db.getTableCount(Constant.master_passage_sub_question));
        assertEquals(expected.getPassage_sub_question_type(), db.getTableCount(Constant.passage_sub_question_type));
        assertEquals(expected.getSub_question_types(), db.getTableCount(Constant.sub_question_types));
        assertEquals(expected.getQuestion_types(), db.getTableCount(Constant.question_types));
        assertEquals(expected.getMasterquestion(), db.getTableCount(Constant.masterquestion));
        // The bound comes from the assertion message: the question table must fill more than one
        // page.
        assertTrue("more than one page of questions", db.getTableCount(Constant.masterquestion) > 25);
        // The images are checked separately from the rows: the flag must be set, and the wait
        // allows the three files to be written after the list appears.
        assertTrue(pref.getMasterImageDownloadStatus());
        File pictures = new File(Constant.LOCAL_IMAGE_PATH + "/Uploads/master");
        TestUser.await(() -> pictures.exists() && pictures.list().length == 3, "the pictures of the questions are saved");

        // the student's standard (10): Mathematics and Science, with today's banner as the third row
        RecyclerView list = subjects.findViewById(R.id.recycler_view);
        // A non-empty banner image is what adds a third row after the standard's two subjects,
        // giving 2 + 1 = 3.
        assertFalse(TextUtils.isEmpty(App.bannerImage));
        assertEquals(3, list.getAdapter().getItemCount());
        ConnectivityManager network = (ConnectivityManager) subjects.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Dropping the active network while the list is shown must not change the row count. The
        // saved info is restored afterwards so later steps stay online.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("the network going away while the list is shown moves no row", 3, list.getAdapter().getItemCount());
        shadowOf(network).setActiveNetworkInfo(online);
        assertNotNull(TestUser.find(list, "Mathematics"));
        assertNotNull(TestUser.find(list, "Science"));
        // Scrolling and idling the main looper let the banner row at position 2 be bound and laid
        // out before findViewByPosition reads it.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        View banner = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.mBannerView);
        banner.performClick();
        // The expected target depends on App.categoryImage: a case-insensitive match with
        // Constant.Subscribe expects ChooseOptionActivity, and anything else expects
        // ReferalActivity.
        Class<?> offer = Constant.Subscribe.equalsIgnoreCase(App.categoryImage) ? ChooseOptionActivity.class : ReferalActivity.class;
        assertEquals(offer.getName(), TestUser.next(subjects));

        // the next visit lists the subjects at once
        RevisionNoteSubjectActivity again = Robolectric.buildActivity(RevisionNoteSubjectActivity.class, open).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.mTransViewMcqTest).getVisibility());
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // with a single subject there is no third row for the banner: the subject alone is listed
        Subject only = new Subject();
        only.setSubjectName("Mathematics");
        RecyclerView single = again.findViewById(R.id.recycler_view);
        // new ArrayList gives the adapter a mutable copy of the immutable List.of. With one
        // subject, getItemCount is 1 and no banner row follows.
        single.setAdapter(new RevisionNoteSubjectAdapter(new ArrayList<>(List.of(only)), again));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, single.getAdapter().getItemCount());
        assertNotNull(TestUser.find(single, "Mathematics"));
    }

    @Test
    public void aDemoChapterOpensItsQuestionTypesAndTheNotesOnePagePerTypeInTheOrderTicked() throws Exception {
        RevisionChapterActivity chapters = chapters(home, "Mathematics");
        // Tapping Next with no chapter ticked shows the toast and starts no activity.
        chapters.btn_next.performClick();
        assertEquals("Please select atleast 1 Chapter", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chapters).getNextStartedActivity());
        // the full version's chapters are locked; select-all offers the purchase
        assertFalse(TestUser.groupCheck(chapters.expChapter, "Polynomials").isEnabled());
        // Select-all stays unchecked and opens a dialog instead; the positive button leads to
        // ChooseOptionActivity.
        chapters.cbSelectAll.performClick();
        assertFalse(chapters.cbSelectAll.isChecked());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChooseOptionActivity.class.getName(), TestUser.next(chapters));

        SelectQueTypeActivity types = types(chapters, "Real Numbers");
        // Ticking Real Numbers sends its id "101" and its number "1" on to the question types.
        assertEquals("101", types.ChapterIds);
        assertEquals("1", types.ChapterNumber);
        assertEquals(4, types.lin_que_types.getChildCount());
        assertEquals("Read the passage and answer (5 Marks)", ((CheckBox) types.lin_que_types.getChildAt(3)).getText().toString());
        // Rows are ticked as 3 then 0. Row 3 is type 14 (the passage) and row 0 is type 11, as the
        // all-rows test shows, so the IDs keep that order: "14,11".
        PreviewRevisionNoteActivity notes = notes(types, 3, 0);
        assertEquals("14,11", notes.QuestionTypeIDs);

        // There is one page per ticked type, so two pages, and the counter starts at "1/2".
        assertEquals(2, notes.viewPager.getAdapter().getCount());
        assertEquals("1/2", notes.tv_pager_count.getText().toString());
        // Page 0 is the passage type: one item whose HTML table holds part A and part B.
        PreviewRevisionNoteAdapter passage = page(notes, 0);
        assertEquals(1, passage.getItemCount());
        String question = passage.getItem(0).getQuestion();
        assertTrue(question, question.startsWith("<table >") && question.contains("A)</b>")
                && question.contains("Is r always smaller than b?") && question.contains("B)</b>"));

        // The right floating button moves to the second page; idling lets the counter update
        // before it is read.
        notes.float_right_button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", notes.tv_pager_count.getText().toString());
        PreviewRevisionNoteAdapter blanks = page(notes, 1);
        assertEquals(2, blanks.getItemCount());
        assertEquals("11", blanks.getItem(0).getQuestionTypeID());
        // The solution button on the first blanks row shows the solution panel. The WebView's
        // loaded HTML must contain that question's answer.
        View first = pageList(notes, 1).getChildAt(0);
        first.findViewById(R.id.btn_solution).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.lin_solution).getVisibility());
        WebView solution = first.findViewById(R.id.sWebView);
        assertTrue(shadowOf(solution).getLastLoadDataWithBaseURL().data.contains(blanks.getItem(0).getAnswer()));

        // The home icon asks for confirmation first. Only the positive button starts the dashboard
        // and finishes the notes screen.
        notes.img_home.performClick();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sure about visiting the dashboard?", shadowOf(sure).getMessage().toString());
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DashBoardActivity.class.getName(), TestUser.next(notes));
        assertTrue(notes.isFinishing());
    }

    @Test
    public void theNotesPrintableQuestionAndAnswerPreviewHasEveryChosenTypeWithItsAnswers() throws Exception {
        // Ticks all four rows in order 0 to 3, so the preview receives the type ids in that same
        // order.
        PreviewRevisionNoteActivity notes = notes(types(chapters(home, "Mathematics"), "Real Numbers"), 0, 1, 2, 3);
        notes.btn_preview_paper.performClick();
        Intent open = shadowOf(notes).getNextStartedActivity();
        assertEquals(PreviewPdfActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("11,12,13,14", open.getStringExtra("selectedQuesTypeIDs"));
        PreviewPdfActivity printable = Robolectric.buildActivity(PreviewPdfActivity.class, open).setup().get();
        // The preview page is built asynchronously; the wait ends once the WebView has loaded
        // data.
        TestUser.await(() -> shadowOf(printable.pdfview).getLastLoadDataWithBaseURL() != null, "the page is built");
        String html = shadowOf(printable.pdfview).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Mathematics"));
        // each type's heading, its questions with their answers, the passage's parts with theirs
        for (String part : new String[]{"Fill in the blanks", "HCF(8, 12) = ____.", "Answer in brief", "Show that &radic;2 is irrational.",
                "Match the columns", "HCF(6, 9)", "Read the passage and answer", "Is r always smaller than b?"}) {
            assertTrue(part, html.contains(part));
        }
        // The loop above has already proven each marker is present, so no indexOf returns -1.
        // Blanks come before brief, and brief before match, following the tick order.
        assertTrue("the order of the types", html.indexOf("HCF(8, 12)") < html.indexOf("irrational") && html.indexOf("irrational") < html.indexOf("HCF(6, 9)"));
        // Nothing is asserted after the print tap; the test only requires that it does not throw.
        printable.imgprint.performClick();
    }

    /** The chapter screen of the subject, tapped in the downloaded subject list. */
    static RevisionChapterActivity chapters(DashBoardActivity home, String subject) throws InterruptedException {
        // Uses a fresh download, taps the subject's row and checks that App.subObj now names that
        // subject. It then builds the chapter screen and idles so its list is filled.
        RevisionNoteSubjectActivity subjects = downloaded(home);
        TestUser.find(subjects.findViewById(R.id.recycler_view), subject).performClick();
        Intent open = shadowOf(subjects).getNextStartedActivity();
        assertEquals(RevisionChapterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(subject, App.subObj.getSubjectName());
        RevisionChapterActivity chapters = Robolectric.buildActivity(RevisionChapterActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chapters;
    }

    /** Ticks the chapter group and goes on to the question types. */
    static SelectQueTypeActivity types(RevisionChapterActivity chapters, String chapter) {
        // Ticks the chapter's group checkbox, taps Next, checks that the Intent targets
        // SelectQueTypeActivity and builds that screen from it.
        TestUser.groupCheck(chapters.expChapter, chapter).performClick();
        chapters.btn_next.performClick();
        Intent open = shadowOf(chapters).getNextStartedActivity();
        assertEquals(SelectQueTypeActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(SelectQueTypeActivity.class, open).setup().get();
    }

    /** Ticks the question types at these rows, in this order, and opens the notes. */
    static PreviewRevisionNoteActivity notes(SelectQueTypeActivity types, int... rows) {
        // Rows are clicked in the order given, and that order carries through to the question type
        // ids the notes screen receives.
        for (int row : rows) {
            types.lin_que_types.getChildAt(row).performClick();
        }
        types.btn_next.performClick();
        Intent open = shadowOf(types).getNextStartedActivity();
        assertEquals(PreviewRevisionNoteActivity.class.getName(), open.getComponent().getClassName());
        PreviewRevisionNoteActivity notes = Robolectric.buildActivity(PreviewRevisionNoteActivity.class, open).setup().get();
        // Idling lets the pager create its fragments, which page and pageList look up.
        shadowOf(Looper.getMainLooper()).idle();
        return notes;
    }

    /**
     * The notes adapter of the page at this pager position.
     */
    private static PreviewRevisionNoteAdapter page(PreviewRevisionNoteActivity notes, int position) {
        return (PreviewRevisionNoteAdapter) pageList(notes, position).getAdapter();
    }

    private static RecyclerView pageList(PreviewRevisionNoteActivity notes, int position) {
        // Scans the notes screen's fragments for the one whose "position" argument matches. If
        // none matches, it fails with an AssertionError.
        for (Fragment fragment : notes.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("position") == position) {
                return ((PreviewRevisionNoteFragment) fragment).recyclerView;
            }
        }
        throw new AssertionError("no page " + position);
    }
}
