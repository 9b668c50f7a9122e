/*
 * Drives the MCQ section the way a logged-in student taps through it, with Robolectric building
 * each screen from the intent the previous one started. Every test begins from the dashboard made
 * in the setup method. The shared downloaded helper opens the subject screen and triggers the
 * content download, and every other check waits for that download first. The download test
 * compares each local table's count with the count the dashboard holds in tableRecords. The
 * chapter tests reach the chapter screen through mathsChapters and check what a demo user and a
 * full-version user may tick, reading the choices back from the static App.mcqdata.
 */
package com.brinolia.isccore.activity.mcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The MCQ content downloaded from the dashboard and the subjects listed; the chapters, locked for a demo user. */
@RunWith(RobolectricTestRunner.class)
public class SubjectChapterFlowTest {

    /**
     * Both fields are set again before each test, so no test relies on another test's login or
     * dashboard.
     */
    private MySharedPref pref;
    private DashBoardActivity home;

    @Before
    public void loggedIn() throws Exception {
        // Logging in comes first because the dashboard is built from the preferences that the
        // login returns.
        pref = TestUser.logIn();
        home = TestUser.dashboard(pref);
    }

    /** Taps the dashboard's MCQ tile and the download icon; returns the subject screen once it lists the subjects. */
    public static SubjectMcqActivity downloaded(DashBoardActivity home) throws InterruptedException {
        // The class-name check confirms the tile leads to the subject screen before that screen is
        // built from the same intent.
        Intent open = TestUser.tap(home, R.string.dash_mcq);
        assertEquals(SubjectMcqActivity.class.getName(), open.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are clicked.
        SubjectMcqActivity subjects = Robolectric.buildActivity(SubjectMcqActivity.class, open).setup().get();
        subjects.findViewById(R.id.mDownloadMcqTest).performClick();
        RecyclerView list = subjects.findViewById(R.id.recycler_view);
        // The list is checked only once it is visible and has children; checking right after the
        // click would see the list from before the download.
        TestUser.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0, "the subjects are listed");
        return subjects;
    }

    @Test
    public void contentIsDownloadedAndTheSubjectsListedThenASubjectOpensItsChapters() throws Exception {
        SubjectMcqActivity subjects = downloaded(home);

        MyDBManager db = subjects.mDb;
        // Each table must hold exactly the number of rows the dashboard recorded for it, so a
        // table that was only partly downloaded fails here.
        assertEquals(home.tableRecords.getSubjects(), db.getTableCount(Constant.subjects));
        assertEquals(home.tableRecords.getChapters(), db.getTableCount(Constant.chapters));
        assertEquals(home.tableRecords.getPaper_type(), db.getTableCount(Constant.paper_type));
        assertEquals(home.tableRecords.getMcqquestion(), db.getTableCount(Constant.mcqquestion));
        assertEquals(home.tableRecords.getMcqoption(), db.getTableCount(Constant.mcqoption));
        // The message ties the threshold of 25 questions to one page, so a download that stopped
        // after its first page would fail.
        assertTrue("more than one page of questions", db.getTableCount(Constant.mcqquestion) > 25);
        assertTrue(pref.getMcqImageDownloadStatus());
        // The && short-circuits, so list() is called only once the folder exists; on a missing
        // folder list() would return null.
        TestUser.await(() -> new File(Constant.LOCAL_IMAGE_PATH + "/Uploads/mcq").exists()
                && new File(Constant.LOCAL_IMAGE_PATH + "/Uploads/mcq").list().length > 0, "the question pictures are saved");

        RecyclerView list = subjects.findViewById(R.id.recycler_view);
        View maths = TestUser.find(list, "Mathematics");
        assertNotNull(maths);
        assertNotNull(TestUser.find(list, "Science"));
        maths.performClick();
        // The click must start the chapter screen, and the chosen subject is read from App.mcqdata
        // rather than from the intent.
        assertEquals(ChapterMcqActivity.class.getName(), TestUser.next(subjects));
        assertEquals("Mathematics", App.mcqdata.subObj.getSubjectName());
        assertEquals("1", App.mcqdata.subObj.getSubjectID());
    }

    @Test
    public void demoUserTicksTheDemoChapterOnlyAndIsOfferedThePurchaseForTheRest() throws Exception {
        ChapterMcqActivity chapters = mathsChapters();
        // Next with no chapter chosen only shows a toast; getNextStartedActivity returning null
        // proves no screen was started.
        chapters.btn_next.performClick();
        assertEquals("Kindly select minimum 1 chapter.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chapters).getNextStartedActivity());

        // a locked chapter: not ticked, the purchase is offered, Subscribe opens the plans
        TestUser.groupCheck(chapters.expChapter, "Polynomials").performClick();
        // A chapter the demo user cannot use stays unticked after the click, and the purchase
        // dialog appears in its place.
        assertFalse(TestUser.groupCheck(chapters.expChapter, "Polynomials").isChecked());
        AlertDialog offer = purchaseOffer();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click posted, so the plans screen has
        // been started before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChooseOptionActivity.class.getName(), TestUser.next(chapters));

        // select-all is for the full version only
        chapters.cbSelectAll.performClick();
        // Select-all is refused in the same way as a locked chapter: its box stays unticked and
        // the purchase dialog is shown.
        assertFalse(chapters.cbSelectAll.isChecked());
        purchaseOffer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the offer with the negative button must leave no chapter selected.
        assertEquals(0, chapters.chapterAdapter.getSelectedChaptersCount());

        // Real Numbers is the one chapter the demo user may tick; its id, 101, becomes the whole
        // selection string.
        TestUser.groupCheck(chapters.expChapter, "Real Numbers").performClick();
        chapters.btn_next.performClick();
        assertEquals(DifficultyLevelActivity.class.getName(), TestUser.next(chapters));
        assertEquals("101", App.mcqdata.getSelctedChapID());
    }

    @Test
    public void fullVersionSelectsEveryChapterAndSubChapter() throws Exception {
        // Setting the version to "0" runs the rest of this test as the full version that the
        // test's name describes.
        pref.setVersion("0");
        ChapterMcqActivity chapters = mathsChapters();
        chapters.cbSelectAll.performClick();
        // With the full version, select-all must not raise the purchase AlertDialog.
        assertFalse("no offer", org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestUser.groupCheck(chapters.expChapter, "Real Numbers").isChecked());
        assertTrue(TestUser.groupCheck(chapters.expChapter, "Polynomials").isChecked());
        chapters.btn_next.performClick();
        assertEquals(DifficultyLevelActivity.class.getName(), TestUser.next(chapters));
        // The expected string is comma-joined with no spaces and in the order the adapter builds
        // it, so a change in that order fails the comparison even when the same ids are chosen.
        assertEquals("a chapter with parts gives its parts", "101,104,105,103", App.mcqdata.getSelctedChapID());
    }

    @Test
    public void typeOfQuestionsOpensFromTheDashboard() {
        // This tile opens an information screen with no download step.
        Intent open = TestUser.tap(home, R.string.dash_type_of_questions);
        assertEquals(TypeOfQuestionsActivity.class.getName(), open.getComponent().getClassName());
        TypeOfQuestionsActivity info = Robolectric.buildActivity(TypeOfQuestionsActivity.class, open).setup().get();
        // The search runs over the whole content view because this screen has no list to search
        // in.
        assertNotNull(TestUser.find((android.view.ViewGroup) info.findViewById(android.R.id.content), "Type of Questions"));
    }

    /**
     * The download is repeated for each test that calls this helper, because every test begins
     * from a fresh login.
     */
    private ChapterMcqActivity mathsChapters() throws InterruptedException {
        SubjectMcqActivity subjects = downloaded(home);
        TestUser.find(subjects.findViewById(R.id.recycler_view), "Mathematics").performClick();
        Intent open = shadowOf(subjects).getNextStartedActivity();
        ChapterMcqActivity chapters = Robolectric.buildActivity(ChapterMcqActivity.class, open).setup().get();
        // The idle lets the chapter list fill before the subject name and the rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mathematics", chapters.tv_subName.getText().toString());
        return chapters;
    }

    private static AlertDialog purchaseOffer() {
        // The helper fails unless the latest dialog is a showing androidx AlertDialog; the cast is
        // reached only after that check passes.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }
}
