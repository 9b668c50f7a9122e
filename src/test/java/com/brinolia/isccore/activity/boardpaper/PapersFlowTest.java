/*
 * Follows a logged-in student from the dashboard into the board, moderator and sure-shot paper
 * screens, with data served by the local server. Each test taps a dashboard tile through
 * TestUser.tap, builds the screen from the returned intent, waits for the subject spinner or list,
 * and opens a paper in its preview. The helpers share the repeated steps: subjectsListed checks
 * the spinner's three entries, search picks a subject and waits for results, shown waits for the
 * PDF view's single text child, and printed runs the preview's print adapter into a temp file.
 * Board paper searches are also checked in the local board_paper_download table and, after the
 * sync, on the server.
 */
package com.brinolia.isccore.activity.boardpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.boardpaper.pdfview.PDFView;
import com.brinolia.isccore.activity.moderatepaper.ModeratePaperActivity;
import com.brinolia.isccore.activity.moderatepaper.ModeratePreviewActivity;
import com.brinolia.isccore.activity.sureshot.SureShotActivity;
import com.brinolia.isccore.activity.sureshot.SureShotPreviewActivity;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;
import com.brinolia.isccore.utils.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

/**
 * Board papers of a subject found, opened, printed and shared, and the download log synced;
 * moderator papers; sure-shot papers.
 */
@RunWith(RobolectricTestRunner.class)
public class PapersFlowTest {

    /**
     * Set before each test by TestUser.logIn; the board-paper log's sync time is read from it.
     */
    private MySharedPref pref;
    /**
     * The dashboard whose tiles open each paper screen, built from the logged-in prefs.
     */
    private DashBoardActivity home;

    @Before
    public void loggedIn() throws Exception {
        pref = TestUser.logIn();
        home = TestUser.dashboard(pref);
    }

    @Test
    public void boardAndModeratorPapersOpenWhenTheSubjectsArriveBeforeTheFirstLayout() throws Exception {
        for (Intent open : new Intent[]{TestUser.tap(home, R.string.dash_board_papers), TestUser.tap(home, R.string.dash_moderate_papers)}) {
            // Class.forName on the component name lets one loop build both screens from their tap
            // intents. Only create is run at first, so the subjects can arrive before any layout.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).create();
            Spinner subjects = controller.get().findViewById(R.id.spSubject);
            subjectsListed(subjects);
            assertEquals("not laid out yet", 0, subjects.getChildCount());
            // The spinner already has its adapter but no child views. After start, resume and
            // visible, plus an idle main looper, it draws the placeholder as its first child.
            controller.start().resume().visible();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Select Subject", ((TextView) subjects.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void boardPapersOfASubjectAreFoundOpenedPrintedSharedAndTheDownloadLogSynced() throws Exception {
        Intent open = TestUser.tap(home, R.string.dash_board_papers);
        assertEquals(BoardPaperActivity.class.getName(), open.getComponent().getClassName());
        BoardPaperActivity papers = Robolectric.buildActivity(BoardPaperActivity.class, open).setup().get();
        subjectsListed(papers.spSubject);
        // With the placeholder still selected, tapping Search only shows the "Select Subject"
        // toast.
        papers.btn_search.performClick();
        assertEquals("Select Subject", ShadowToast.getTextOfLatestToast());
        RecyclerView list = search(papers.spSubject, "Mathematics", papers.btn_search, papers.recycler_board_paper);
        assertEquals(2, list.getAdapter().getItemCount());
        // The row is found now, before it is clicked further down. The second row holds March
        // 2018.
        View march2019 = TestUser.find(list, "March 2019");
        assertEquals("March 2018", ((TextView) list.getChildAt(1).findViewById(R.id.tv_paper_name)).getText().toString());

        // the search is logged for the student and the subject
        Cursor log = papers.mDb.getAllRows("SELECT * FROM board_paper_download");
        // Exactly one row: the Mathematics search wrote one entry for the logged-in student with
        // subject id 1.
        assertEquals(1, log.getCount());
        log.moveToFirst();
        assertEquals(TestUser.STUDENT_ID, log.getString(log.getColumnIndexOrThrow("StudentID")));
        assertEquals("1", log.getString(log.getColumnIndexOrThrow("SubjectID")));
        log.close();

        // The view link opens the preview with the paper's file name. Setup then stores the file
        // under board-paper-file in LOCAL_IMAGE_PATH, and the wait dialog in Utils.dialog must be
        // gone or hidden.
        march2019.findViewById(R.id.tv_view_paper).performClick();
        Intent view = shadowOf(papers).getNextStartedActivity();
        assertEquals(BoardPaperPreviewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("maths_march_2019.pdf", view.getStringExtra("PaperName"));
        BoardPaperPreviewActivity preview = Robolectric.buildActivity(BoardPaperPreviewActivity.class, view).setup().get();
        shown(preview.pdfview, "maths_march_2019.pdf\n1 page");
        assertTrue("the wait is over", Utils.dialog == null || !Utils.dialog.isShowing());
        assertTrue(new File(Constant.LOCAL_IMAGE_PATH + "/board-paper-file/maths_march_2019.pdf").isFile());

        // the download log goes up; the server gives it to the student's next device
        TestUser.await(() -> !pref.getLastBoardPaperDownloadSyncTime().isEmpty(), "the log is synced");
        // To read the server's copy, the test logs in the same number itself: it asks for an OTP
        // and verifies it. It then calls the log endpoint with an empty JSON array, whose reply
        // lists the student's stored rows, the first with subject 1.
        String otp = new JSONObject(TestUser.server("sendOtp?RegMobNo=9000000001")).getString("Otp");
        TestUser.server("verifyOtp?RegMobNo=9000000001&Otp=" + otp);
        String onServer = TestUser.server("sendBoardPaperDownloadLogin?StudID=" + TestUser.STUDENT_ID + "&data=%5B%5D");
        assertEquals(onServer, "1", new JSONObject(onServer).getJSONArray("data").getJSONObject(0).getString("SubjectID"));

        // The print must write exactly the downloaded file's bytes. The adapter is passed as a
        // supplier, so printed reads preview.pda only after tapping print.
        assertEquals(new String(Files.readAllBytes(preview.pdf.toPath())), new String(printed(preview, () -> preview.pda)));
        preview.img_share.performClick();
        // The share starts a chooser. The send intent inside its EXTRA_INTENT carries a file URI
        // of the downloaded paper as its stream.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("file://" + preview.pdf, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // the file gone by the time the print is written: nothing is printed
        preview.pdf = new File(preview.pdf.getParentFile(), "gone.pdf");
        assertNull(printed(preview, () -> preview.pda));
    }

    @Test
    public void aSearchAnsweredWithNoPaperShowsTheEmptyViewAndLogsNothing() throws Exception {
        BoardPaperActivity papers = Robolectric.buildActivity(BoardPaperActivity.class, TestUser.tap(home, R.string.dash_board_papers)).setup().get();
        subjectsListed(papers.spSubject);
        // The server's reply is fed straight to onTaskCompleted with the board-paper request code,
        // so no request is made. An empty boardpaper array shows the empty view and writes no log
        // row.
        papers.onTaskCompleted("{\"status\":true,\"boardpaper\":[],\"message\":\"\"}", Constant.REQUESTS.get_boardpaper);
        assertEquals(View.VISIBLE, papers.findViewById(R.id.empty_view).getVisibility());
        assertEquals("No Paper Available", papers.tv_empty.getText().toString());
        assertEquals(0, papers.mDb.getTableCount("board_paper_download"));
    }

    @Test
    public void moderatorPapersOfASubjectAreFoundAndTheAnswersOpened() throws Exception {
        Intent open = TestUser.tap(home, R.string.dash_moderate_papers);
        assertEquals(ModeratePaperActivity.class.getName(), open.getComponent().getClassName());
        ModeratePaperActivity papers = Robolectric.buildActivity(ModeratePaperActivity.class, open).setup().get();
        assertEquals("Moderator Paper", papers.tv_title.getText().toString());
        subjectsListed(papers.spSubject);
        RecyclerView list = search(papers.spSubject, "Mathematics", papers.btn_search, papers.recycler_board_paper);
        assertEquals(2, list.getAdapter().getItemCount());
        // The solution link of Moderator Paper 1 opens the answers in ModeratePreviewActivity.
        TestUser.find(list, "Moderator Paper 1").findViewById(R.id.tv_solution).performClick();
        Intent view = shadowOf(papers).getNextStartedActivity();
        assertEquals(ModeratePreviewActivity.class.getName(), view.getComponent().getClassName());

        for (int visit = 0; visit < 2; visit++) { // the second visit shows the paper kept from the first
            // Each visit builds a new preview from the same intent. Both must show the one-page
            // answers file and print its stored bytes.
            ModeratePreviewActivity preview = Robolectric.buildActivity(ModeratePreviewActivity.class, view).setup().get();
            assertEquals("Answer Paper", preview.tv_title.getText().toString());
            shown(preview.pdfview, "maths_moderator_1_answers.pdf\n1 page");
            assertEquals(new String(Files.readAllBytes(preview.pdf.toPath())), new String(printed(preview, () -> preview.pda)));
        }
    }

    @Test
    public void sureShotPapersAreListedAndTheQuestionAndAnswerPapersOpened() throws Exception {
        Intent open = TestUser.tap(home, R.string.dash_sure_shot);
        assertEquals(SureShotActivity.class.getName(), open.getComponent().getClassName());
        SureShotActivity papers = Robolectric.buildActivity(SureShotActivity.class, open).setup().get();
        RecyclerView list = papers.recycler_sure_shot;
        // Sure-shot papers need no subject choice: the list fills itself. The wait ends once two
        // rows are laid out, with Science at index 1.
        TestUser.await(() -> list.getAdapter() != null && list.getChildCount() == 2, "the papers are listed");
        View maths = TestUser.find(list, "Mathematics Sure Shot Set A");
        assertEquals(1, list.indexOfChild(TestUser.find(list, "Science Sure Shot Set A")));

        assertEquals("View Paper", ((TextView) maths.findViewById(R.id.tv_view_paper)).getText().toString());
        assertEquals("Solution", ((TextView) maths.findViewById(R.id.tv_solution)).getText().toString());
        maths.findViewById(R.id.tv_view_paper).performClick();
        Intent question = shadowOf(papers).getNextStartedActivity();
        assertEquals(SureShotPreviewActivity.class.getName(), question.getComponent().getClassName());
        SureShotPreviewActivity preview = Robolectric.buildActivity(SureShotPreviewActivity.class, question).setup().get();
        assertEquals("Question Paper", preview.tv_title.getText().toString());
        shown(preview.pdfview, "maths_sure_shot_a.pdf 1\n1 page");

        // The same row's solution link opens the same preview screen, titled Answer Paper for the
        // answers file, which is then shared like a board paper.
        maths.findViewById(R.id.tv_solution).performClick();
        Intent answers = shadowOf(papers).getNextStartedActivity();
        SureShotPreviewActivity answerPreview = Robolectric.buildActivity(SureShotPreviewActivity.class, answers).setup().get();
        assertEquals("Answer Paper", answerPreview.tv_title.getText().toString());
        shown(answerPreview.pdfview, "maths_sure_shot_a_answers.pdf 1\n1 page");
        answerPreview.img_share.performClick();
        Intent share = shadowOf(answerPreview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("file://" + answerPreview.pdf, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    /** The spinner gets the subjects that have papers, after the "Select Subject" placeholder. */
    private static void subjectsListed(Spinner subjects) throws InterruptedException {
        TestUser.await(() -> subjects.getAdapter() != null, "the subjects are listed");
        // Three entries: the placeholder first, then the two subjects in this order.
        assertEquals(3, subjects.getAdapter().getCount());
        assertEquals("Select Subject", subjects.getAdapter().getItem(0));
        assertEquals("Mathematics", subjects.getAdapter().getItem(1));
        assertEquals("Science", subjects.getAdapter().getItem(2));
    }

    /** Chooses the subject in the spinner and taps Search; returns the list once it shows papers. */
    private static RecyclerView search(Spinner subjects, String subject, View searchButton, RecyclerView list) throws InterruptedException {
        // Selects the entry whose text equals the subject; if the text appears twice, the last
        // match wins. An unlisted subject leaves the placeholder selected, and the wait below then
        // fails.
        for (int i = 0; i < subjects.getAdapter().getCount(); i++) {
            if (subject.equals(subjects.getAdapter().getItem(i))) {
                subjects.setSelection(i);
            }
        }
        // Idling lets the spinner's selection listener run before Search reads the choice.
        shadowOf(Looper.getMainLooper()).idle();
        searchButton.performClick();
        TestUser.await(() -> list.getAdapter() != null && list.getChildCount() > 0, "the papers are listed");
        return list;
    }

    /** The PDF stand-in shows the downloaded file's name and page count. */
    private static void shown(PDFView pdf, String summary) throws InterruptedException {
        // Done when the PDF view holds exactly one child and that child is a TextView; its text is
        // the summary compared below.
        TestUser.await(() -> pdf.getChildCount() == 1 && pdf.getChildAt(0) instanceof TextView, "the paper is shown");
        assertEquals(summary, ((TextView) pdf.getChildAt(0)).getText().toString());
    }

    /** Taps print and lets the screen's print adapter write the paper out; returns what it wrote, null if it wrote nothing. */
    private static byte[] printed(Activity preview, Supplier<PrintDocumentAdapter> adapter) throws Exception {
        preview.findViewById(R.id.imgprint).performClick();
        // The temp file is the print destination, opened read-write. Its bytes are returned once
        // the callback has reported the write finished.
        File out = File.createTempFile("printed", ".pdf");
        // (not closed: Robolectric's close needs java.io opened to it)
        ParcelFileDescriptor destination = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE);
        // The one-element array lets the anonymous callback set the flag. The flag is read right
        // after onWrite returns, so a write that finishes later counts as nothing printed.
        boolean[] finished = {false};
        adapter.get().onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        finished[0] = true;
                    }
                });
        return finished[0] ? Files.readAllBytes(out.toPath()) : null;
    }
}
