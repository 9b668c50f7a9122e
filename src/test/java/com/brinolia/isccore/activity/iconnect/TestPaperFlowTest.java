/*
 * Drives the teacher's test-paper list and the screens it opens: the ready, set and uploaded
 * papers, previews, the exam timers and the answer-sheet upload. It runs under Robolectric against
 * the stub server and, in one test, a local HttpServer that refuses uploads. Before each test it
 * logs in, opens the test papers and waits for five papers. row(id) then finds a paper's row
 * through its index in paperArray. Timed behaviour is checked by advancing the main looper's
 * clock. Photo tests write PNG files to Pictures and pass them through the ImagesSelectorActivity
 * picker via pick. One test repoints the static Constant.HTTPS and puts it back in finally.
 */
package com.brinolia.isccore.activity.iconnect;

import static com.brinolia.isccore.activity.iconnect.Screens.findText;
import static com.brinolia.isccore.TestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.MobiLoginActivity;
import com.brinolia.isccore.activity.iconnect.activity.IGeneratePaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.IPreviewPaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.ISetPaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.PaperPDFPreviewActivity;
import com.brinolia.isccore.activity.iconnect.activity.TestPaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.UploadPaperImagesActivity;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;
import com.brinolia.isccore.utils.Utils;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;

import stubserver.StubServer;

/**
 * The teacher's test papers with play and upload inside their windows; papers sat in their
 * windows, with preview, model answer, the ten-minute warning and the forced end; photos of the
 * answer sheet picked, compressed and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPaperFlowTest {

    /**
     * The test-paper list, opened from a fresh dashboard before each test.
     */
    private TestPaperActivity papers;

    @Before
    public void loggedInOnTheTestPapers() throws Exception {
        Intent open = TestUser.tap(TestUser.dashboard(TestUser.logIn()), R.string.dash_test_papers);
        papers = Robolectric.buildActivity(TestPaperActivity.class, open).setup().get();
        // Five papers must have arrived before any row is looked up.
        TestUser.await(() -> papers.paperArray.size() == 5, "the test papers are listed");
    }

    @Test
    public void playAndUploadShowInsideTheirWindowsAndPlayRecordsTheEnterTimeFirst() throws Exception {
        // Papers 1 to 3 are inside their sitting window: play is shown and upload is hidden.
        for (String open : new String[]{"1", "2", "3"}) {
            assertEquals(View.VISIBLE, row(open).findViewById(R.id.img_play).getVisibility());
            assertEquals(View.GONE, row(open).findViewById(R.id.img_upload).getVisibility());
        }
        // Paper 8 has ended but is inside its upload window, so only upload is shown.
        assertEquals("over, in its upload window", View.GONE, row("8").findViewById(R.id.img_play).getVisibility());
        assertEquals(View.VISIBLE, row("8").findViewById(R.id.img_upload).getVisibility());
        // Paper 4 was yesterday and is marked: no play or upload, only its marks.
        View marked = row("4");
        assertEquals("yesterday's", View.GONE, marked.findViewById(R.id.img_play).getVisibility());
        assertEquals(View.GONE, marked.findViewById(R.id.img_upload).getVisibility());
        assertEquals("17/18 Marks", text(marked, R.id.tv_marks));

        // Play on the ready paper opens IGeneratePaperActivity with type TESTPAPER and the paper's
        // own end time. The enter time reaches the server, which enteredOn polls for.
        row("1").findViewById(R.id.img_play).performClick();
        Intent ready = shadowOf(papers).getNextStartedActivity();
        assertEquals(IGeneratePaperActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals("TESTPAPER", ready.getStringExtra(Constant.TYPE));
        assertEquals(paper("1").getEndTime(), ready.getStringExtra(Constant.ENDTIME));
        TestUser.await(() -> !enteredOn("1").isEmpty(), "the server has the enter time");

        row("2").findViewById(R.id.img_play).performClick();
        // TestUser.next gives the class name of the next started activity; paper 2 is a set paper.
        assertEquals(ISetPaperActivity.class.getName(), TestUser.next(papers));
        row("3").findViewById(R.id.img_play).performClick();
        Intent uploaded = shadowOf(papers).getNextStartedActivity();
        assertEquals(PaperPDFPreviewActivity.class.getName(), uploaded.getComponent().getClassName());
        // Paper 3 is an uploaded PDF, opened in the PDF preview by its link.
        assertTrue(uploaded.getStringExtra(Constant.PAPERLINK).endsWith("/maths_class_test_3.pdf"));

        row("8").findViewById(R.id.img_upload).performClick();
        Intent sheets = shadowOf(papers).getNextStartedActivity();
        assertEquals(UploadPaperImagesActivity.class.getName(), sheets.getComponent().getClassName());
        // Upload on paper 8 passes its id to the upload screen.
        assertEquals("8", sheets.getStringExtra(Constant.PAPERID));
    }

    @Test
    public void theReadyPaperIsSatInItsWindowUntilTheForcedEnd() throws Exception {
        row("1").findViewById(R.id.img_play).performClick();
        Intent sit = shadowOf(papers).getNextStartedActivity();
        IGeneratePaperActivity paper = Robolectric.buildActivity(IGeneratePaperActivity.class, sit).setup().get();
        // The ready paper has two pages.
        TestUser.await(() -> paper.viewPager.getAdapter() != null && paper.viewPager.getAdapter().getCount() == 2, "its two pages come");
        // Upload is offered while the paper is being sat.
        assertEquals("upload during the paper", View.VISIBLE, paper.img_home.getVisibility());
        // The model answer button shows because answers are available from today.
        assertEquals("answers from today", View.VISIBLE, paper.btn_model_paper.getVisibility());
        paper.float_right_button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", paper.tv_pager_count.getText().toString());

        // The preview activity is built from the intent the preview button started. The question
        // is the first non-empty one of the first page, taken from the static list the paper
        // screen filled.
        paper.btn_privew_paper.performClick();
        IPreviewPaperActivity preview = Robolectric.buildActivity(IPreviewPaperActivity.class, shadowOf(paper).getNextStartedActivity()).setup().get();
        String question = IGeneratePaperActivity.questionsList.get(0).prelimList.stream()
                .filter(q -> !q.Question.isEmpty()).findFirst().get().Question;
        TestUser.await(() -> shown(preview).contains(question), "the whole paper is previewed");
        // The plain preview has no answers; the model-answer preview shows "Ans. " and its own
        // title.
        assertTrue(!shown(preview).contains("Ans. "));
        paper.btn_model_paper.performClick();
        IPreviewPaperActivity model = Robolectric.buildActivity(IPreviewPaperActivity.class, shadowOf(paper).getNextStartedActivity()).setup().get();
        TestUser.await(() -> shown(model).contains("Ans. "), "the model answers are shown");
        assertEquals("Model Answer Paper", model.tv_title.getText().toString());

        // ten minutes before the end a warning, at the end the paper closes
        long left = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.ENGLISH).parse(sit.getStringExtra(Constant.ENDTIME)).getTime()
                - System.currentTimeMillis();
        // left is the time in ms until the end, parsed as a 12-hour time with AM/PM.
        View screen = paper.getWindow().getDecorView();
        // The clock is run to 5 s before the ten-minute mark: with 40 minutes left (2,400,000 ms),
        // it idles 2,400,000 − 600,000 − 5,000 = 1,795,000 ms, and no warning is there yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left - 10 * 60000 - 5000));
        assertNull(findText(screen, "Exam over in"));
        // Then one second at a time for up to 30 s, until the warning text appears.
        for (int second = 0; second < 30 && findText(screen, "Exam over in") == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertNotNull("the ten-minute warning", findText(screen, "Exam over in"));
        // Ten more minutes passes the end, and the time-up dialog is shown over the paper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Dialog timeUp = Screens.dialog(paper);
        assertEquals("You have completed your time limit for your test.\n All the best", TestUser.message(timeUp));
        // Pressing the positive button finishes the paper screen.
        Screens.press(timeUp, android.R.id.button1);
        assertTrue(paper.isFinishing());
    }

    @Test
    public void theSetAndTheUploadedPaperAreSatInTheirWindows() throws Exception {
        row("2").findViewById(R.id.img_play).performClick();
        ISetPaperActivity set = Robolectric.buildActivity(ISetPaperActivity.class, shadowOf(papers).getNextStartedActivity()).setup().get();
        // A set paper has a page per question type; here there are two, starting with fill in the
        // blanks.
        TestUser.await(() -> set.viewPager.getAdapter() != null && set.viewPager.getAdapter().getCount() == 2, "a page per question type");
        assertEquals(View.VISIBLE, set.img_home.getVisibility());
        assertEquals("Fill in the blanks", ISetPaperActivity.questionsList.get(0).prelimSetList.get(0).getQuestionType());

        row("3").findViewById(R.id.img_play).performClick();
        PaperPDFPreviewActivity pdf = Robolectric.buildActivity(PaperPDFPreviewActivity.class, shadowOf(papers).getNextStartedActivity()).setup().get();
        // The PDF is saved under LOCAL_IMAGE_PATH/board-paper-file/ with the paper id as the file
        // name; the test waits until the file exists and pages are shown.
        File file = new File(Constant.LOCAL_IMAGE_PATH + "/board-paper-file/3");
        TestUser.await(() -> file.isFile() && pdf.pdfview.getChildCount() > 0, "the paper is downloaded and shown");
        assertTrue(file.length() > 0);
        // imgadd asks for confirmation first; the positive button opens the upload screen with
        // type UPLOAD.
        pdf.imgadd.performClick();
        assertEquals("Are You Sure You want To Upload Paper ?", Screens.dialogMessage());
        Screens.press(android.R.id.button1);
        Intent sheets = shadowOf(pdf).getNextStartedActivity();
        assertEquals(UploadPaperImagesActivity.class.getName(), sheets.getComponent().getClassName());
        assertEquals("UPLOAD", sheets.getStringExtra(Constant.TYPE));
    }

    @Test
    public void answerSheetPhotosArePickedCompressedAndUploaded() throws Exception {
        // Nine photos are written before the upload screen opens, so the picker can offer them.
        photos(9);
        row("8").findViewById(R.id.img_upload).performClick();
        UploadPaperImagesActivity upload = Robolectric.buildActivity(UploadPaperImagesActivity.class, shadowOf(papers).getNextStartedActivity()).setup().get();
        RecyclerView grid = upload.findViewById(R.id.recycler_list);
        // With nothing picked, the upload button only shows a toast.
        upload.findViewById(R.id.img_home).performClick();
        assertEquals("Please Select Images", ShadowToast.getTextOfLatestToast());

        // the "Add More" tile opens the picker; the nine photos chosen come back compressed
        assertEquals("Add More", text(Screens.row(grid, 0), R.id.tv_imgttl));
        // All nine offered photos are picked; the grid then holds the Add More tile plus nine
        // photos, ten in all.
        assertEquals(9, pick(upload, 9));
        assertEquals(10, grid.getAdapter().getItemCount());

        // one is taken out again; down the grid and back up, the tile is still first and the photos after it
        Screens.row(grid, 9).findViewById(R.id.mImgDelete).performClick();
        // Idle so the removal reaches the adapter before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, grid.getAdapter().getItemCount());
        // Walks from the bottom back to position 0 so rows are scrolled and rebound. Only position
        // 0 shows the picker, and every other row shows its photo.
        for (int tile = 8; tile >= 0; tile--) {
            View shown = Screens.row(grid, tile);
            assertEquals(tile == 0 ? View.VISIBLE : View.GONE, shown.findViewById(R.id.mImagePicker).getVisibility());
            assertEquals(tile == 0 ? View.GONE : View.VISIBLE, shown.findViewById(R.id.mSelectedImage).getVisibility());
        }

        // Uploading the eight photos finishes the screen; the toast and the server both count
        // eight sheets for paper 8 and this student.
        upload.findViewById(R.id.img_home).performClick();
        TestUser.await(upload::isFinishing, "the upload is answered and the screen closes");
        assertEquals("8 pictures uploaded, 8 in all", ShadowToast.getTextOfLatestToast());
        assertEquals(8, StubServer.answerSheets("8", TestUser.STUDENT_ID).size());
    }

    @Test
    public void anUploadTheServerCannotTakeLeavesNoSpinnerAndARefusedSessionSignsOut() throws Exception {
        // One photo is enough to start an upload.
        photos(1);
        row("8").findViewById(R.id.img_upload).performClick();
        UploadPaperImagesActivity upload = Robolectric.buildActivity(UploadPaperImagesActivity.class, shadowOf(papers).getNextStartedActivity()).setup().get();
        pick(upload, 1);
        // The base URL is kept so finally can restore it for the other tests.
        String server = Constant.HTTPS;
        // Port 0 lets the system pick a free port. Every request body is read, then answered with
        // 401 and the two-byte body "{}".
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(401, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        refusing.start();
        try {
            // Loopback port 1 is taken as having no listener, so the upload fails to connect. The
            // spinner is showing right after the click and must be hidden after the failure.
            Constant.HTTPS = "http://127.0.0.1:1/web_services/";
            upload.findViewById(R.id.img_home).performClick();
            assertTrue(Utils.dialog.isShowing());
            TestUser.await(() -> Utils.dialog == null || !Utils.dialog.isShowing(), "the failed upload hides the spinner");

            // Now pointing at the refusing server. Earlier started activities are cleared first,
            // so the one checked comes from this upload; the 401 leads to the login screen and an
            // empty stored student id.
            Constant.HTTPS = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/web_services/";
            shadowOf(upload).clearNextStartedActivities();
            upload.findViewById(R.id.img_home).performClick();
            TestUser.await(() -> shadowOf(upload).peekNextStartedActivity() != null, "the refused session is answered");
            assertEquals(MobiLoginActivity.class.getName(), TestUser.next(upload));
            assertEquals("", new MySharedPref(upload).getStudentID());
        } finally {
            // Restored even when an assertion fails, together with stopping the server.
            Constant.HTTPS = server;
            refusing.stop(0);
        }
    }

    /** Saves count blank answer-sheet photos in the device's Pictures folder. */
    private static void photos(int count) throws Exception {
        // mkdirs returns false when the folder already exists, hence the isDirectory fallback.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.mkdirs() || pictures.isDirectory());
        for (int page = 1; page <= count; page++) {
            // Blank 900 × 1200 RGB PNGs named sheet_1.png up to sheet_<count>.png.
            ImageIO.write(new BufferedImage(900, 1200, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "sheet_" + page + ".png"));
        }
    }

    /** Picks the first count photos offered through the upload screen's "Add More" tile; returns how many were offered. */
    private static int pick(UploadPaperImagesActivity upload, int count) {
        // The tile starts the picker for a result; the picker is built from that same intent.
        Screens.row(upload.findViewById(R.id.recycler_list), 0).findViewById(R.id.mImagePicker).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        ImagesSelectorActivity picker = Robolectric.buildActivity(ImagesSelectorActivity.class, pick).setup().get();
        // The choice list is the second child of the content view's first child, so it depends on
        // the picker's layout.
        ListView choices = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < count; i++) {
            // Positions 0 to count − 1 are clicked with a null view, ticking the first count
            // photos.
            choices.performItemClick(null, i, i);
        }
        findText(picker.getWindow().getDecorView(), "Done").performClick();
        // The picker's result code and intent are fed back to the upload screen as its result. The
        // idle lets the screen add the photos before the grid is read.
        shadowOf(upload).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The number of photos the picker listed, not the number picked.
        return choices.getAdapter().getCount();
    }

    @Test
    public void aPaperOpenedWithoutItsWindowHasNoTimers() throws Exception {
        // as the notification centre opens a test paper: its id and type only
        Intent notified = new Intent(RuntimeEnvironment.getApplication(), IGeneratePaperActivity.class)
                .putExtra("id", "1").putExtra(Constant.TYPE, "TESTPAPER")
                .putExtra(Constant.isOnlyQuestionPaper, "1").putExtra(Constant.AnswerPaperDate, "");
        // Only the id, type, question-only flag and an empty answer date are passed, with no end
        // time.
        IGeneratePaperActivity paper = Robolectric.buildActivity(IGeneratePaperActivity.class, notified).setup().get();
        TestUser.await(() -> paper.viewPager.getAdapter() != null && paper.viewPager.getAdapter().getCount() == 2, "the pages come");
        // Three hours of clock pass with no warning, no time-up dialog and the screen still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
        assertNull(findText(paper.getWindow().getDecorView(), "Exam over in"));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> findText(d.getWindow().getDecorView(), "You have completed") != null));
        assertTrue(!paper.isFinishing());
    }

    /**
     * A linear search by paper id; an unknown id fails the test, so row() never gets index −1.
     */
    private com.brinolia.isccore.activity.iconnect.ITestPaper paper(String id) {
        for (com.brinolia.isccore.activity.iconnect.ITestPaper p : papers.paperArray) {
            if (p.getPaperID().equals(id)) {
                return p;
            }
        }
        throw new AssertionError("no paper " + id);
    }

    private View row(String paperId) {
        return Screens.row(papers.recycler_mcq_sub, papers.paperArray.indexOf(paper(paperId)));
    }

    /** When the server has the student entering the paper ("" if never). */
    private static String enteredOn(String paperId) {
        // Reads the server's recent paper activity for this student. It returns the first row for
        // the paper, "" if there is none, and wraps any JSON error as AssertionError for use in
        // await.
        try {
            JSONArray rows = new JSONObject(TestUser.server("get_recent_question_paper_activity?StudentID=" + TestUser.STUDENT_ID)).getJSONArray("data");
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getString("PaperID").equals(paperId)) {
                    return rows.getJSONObject(i).getString("EnteredOn");
                }
            }
            return "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String shown(IPreviewPaperActivity preview) {
        // The preview's content is the data last loaded into its web view, or "" before any load,
        // so contains checks stay false until then.
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page = shadowOf(preview.pdfView).getLastLoadDataWithBaseURL();
        return page == null ? "" : page.data;
    }
}
