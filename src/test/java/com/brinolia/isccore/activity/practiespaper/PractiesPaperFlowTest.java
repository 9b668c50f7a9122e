/*
 * Walks the practice-paper section through Robolectric, building each screen from the intent its
 * predecessor started. The static helpers chain into a path: downloaded fetches the master data,
 * paperTypes opens a subject, chapters picks a paper type and returns the chapter screen's
 * controller, tick checks a chapter, and generate, or the set-paper screens, produce a paper.
 * shown loads a paper's page and text flattens that HTML for string checks. State passes between
 * the screens through App.practiesPaperObj and the local database, which the tests also query
 * directly. The backup test relies on its order of steps: the paper is uploaded, the local paper
 * tables are emptied, the student logs in again, and only a second generation brings the first
 * paper back.
 */
package com.brinolia.isccore.activity.practiespaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.practiespaper.activity.PaperTypeActivity;
import com.brinolia.isccore.activity.practiespaper.activity.PractiesAndReadyPreviewPdfActivity;
import com.brinolia.isccore.activity.practiespaper.activity.PractiesChapterActivity;
import com.brinolia.isccore.activity.practiespaper.activity.PractiesPaperSolutionActivity;
import com.brinolia.isccore.activity.practiespaper.activity.PractiesSubjectActivity;
import com.brinolia.isccore.activity.practiespaper.activity.setpaper.SetAskQueActivity;
import com.brinolia.isccore.activity.practiespaper.activity.setpaper.SetAskQuePreviewActivity;
import com.brinolia.isccore.activity.practiespaper.activity.setpaper.SetPaperSolutionActivity;
import com.brinolia.isccore.activity.practiespaper.activity.setpaper.SetPreviewPdfActivity;
import com.brinolia.isccore.activity.practiespaper.adapter.SetPaperTypeAdapter;
import com.brinolia.isccore.db.DBConstant;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Practice papers from the dashboard, as the seed's demo student taps through them: the
 * master data download, paper type and chapters (demo gates), a ready paper and a set paper made,
 * browsed, previewed and printed, and the papers backed up to the server and restored.
 */
@RunWith(RobolectricTestRunner.class)
public class PractiesPaperFlowTest {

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

    /** Taps the dashboard's practice-paper tile and the download icon; returns the subjects once listed. */
    static PractiesSubjectActivity downloaded(DashBoardActivity home) throws InterruptedException {
        Intent open = TestUser.tap(home, R.string.dash_practice);
        // The class-name check confirms the tile leads to the practice subject screen before that
        // screen is built.
        assertEquals(PractiesSubjectActivity.class.getName(), open.getComponent().getClassName());
        PractiesSubjectActivity subjects = Robolectric.buildActivity(PractiesSubjectActivity.class, open).setup().get();
        // The download icon on this screen has the same view id as the MCQ screen's.
        subjects.findViewById(R.id.mDownloadMcqTest).performClick();
        RecyclerView list = subjects.findViewById(R.id.recycler_view);
        // The subjects are checked only once the list is visible and has children, that is, after
        // the download has filled it.
        TestUser.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0, "the subjects are listed");
        return subjects;
    }

    /** Downloads, taps the subject and returns its paper-type screen. */
    static PaperTypeActivity paperTypes(DashBoardActivity home, String subject) throws InterruptedException {
        PractiesSubjectActivity subjects = downloaded(home);
        TestUser.find(subjects.findViewById(R.id.recycler_view), subject).performClick();
        // The paper-type screen is built from whatever intent the subject click started, without
        // checking its class.
        return Robolectric.buildActivity(PaperTypeActivity.class, shadowOf(subjects).getNextStartedActivity()).setup().get();
    }

    /** Chooses the paper type whose title starts with name (its first exam type stays chosen), taps Next: the chapters. */
    static ActivityController<PractiesChapterActivity> chapters(PaperTypeActivity types, String name) {
        // Chooses the type by the start of its label; if several labels match, the last one wins,
        // and the assertion fails if none does.
        RadioGroup group = types.findViewById(R.id.rg_paper_type);
        RadioButton choice = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().startsWith(name)) {
                choice = (RadioButton) group.getChildAt(i);
            }
        }
        assertNotNull("no paper type " + name, choice);
        choice.performClick();
        // Idling runs the work the choice posted, such as the exam-type list, before Next is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        types.btn_next.performClick();
        Intent open = shadowOf(types).getNextStartedActivity();
        assertEquals(PractiesChapterActivity.class.getName(), open.getComponent().getClassName());
        // The controller is returned rather than the activity, so a caller can pause and resume
        // the chapter screen later.
        ActivityController<PractiesChapterActivity> chapters = Robolectric.buildActivity(PractiesChapterActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return chapters;
    }

    /** Ticks the chapter's group box. */
    static void tick(PractiesChapterActivity chapters, String chapter) {
        View row = TestUser.find(chapters.expChapter, chapter);
        assertNotNull("no chapter row " + chapter, row);
        // Clicks the row's group checkbox rather than the row itself.
        row.findViewById(R.id.chk_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Next on the ready-paper chapters and returns the paper's page screen once generated. */
    static PractiesPaperSolutionActivity generate(PractiesChapterActivity chapters) throws InterruptedException {
        chapters.btn_next.performClick();
        // Generation finishes later than the click; peekNextStartedActivity leaves the intent in
        // place, so getNextStartedActivity below still receives it.
        TestUser.await(() -> shadowOf(chapters).peekNextStartedActivity() != null, "the paper is generated");
        Intent open = shadowOf(chapters).getNextStartedActivity();
        assertEquals(PractiesPaperSolutionActivity.class.getName(), open.getComponent().getClassName());
        PractiesPaperSolutionActivity paper = Robolectric.buildActivity(PractiesPaperSolutionActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return paper;
    }

    /** Opens the screen the button starts and returns the page its WebView shows once built. */
    static String shown(Activity from, View button, Class<? extends Activity> screen) throws InterruptedException {
        // The print icon is tapped only after the page has loaded, and the HTML returned is the
        // last one loaded after that tap.
        button.performClick();
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(screen, open).setup().get();
        WebView page = preview.findViewById(R.id.pdfView);
        TestUser.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, "the paper is shown");
        preview.findViewById(R.id.imgprint).performClick();
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    /** The page's visible text, in one line. */
    static String text(String html) {
        // Keeps the text from "<body" on, removes scripts (with (?s) so a script can span lines,
        // non-greedy so each stops at its own end tag), puts a space for every tag and for &nbsp;,
        // then collapses the whitespace. For example
        // "<body><p>HCF&nbsp;=</p><script>x</script>4</body>" gives " HCF = 4 ". A page with no
        // "<body" makes indexOf return -1, and substring then throws.
        return html.substring(html.indexOf("<body")).replaceAll("(?s)<script.*?</script>", " ").replaceAll("<[^>]+>", " ")
                .replace("&nbsp;", " ").replaceAll("\\s+", " ");
    }

    /**
     * Counts matches that do not overlap, since find() resumes after the end of each match; for
     * example "aa" in "aaa" counts 1.
     */
    static int count(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    @Test
    public void masterDataAndPicturesAreDownloadedAndASubjectOpensItsPaperTypes() throws Exception {
        PractiesSubjectActivity subjects = downloaded(home);

        MyDBManager db = subjects.mDb;
        // Each master table must hold exactly the number of rows the dashboard recorded for it.
        assertEquals(home.tableRecords.getSubjects(), db.getTableCount(Constant.subjects));
        assertEquals(home.tableRecords.getExamtypes(), db.getTableCount(Constant.examtypes));
        assertEquals(home.tableRecords.getExam_type_pattern_detail(), db.getTableCount(Constant.exam_type_pattern_detail));
        assertEquals(home.tableRecords.getMaster_passage_sub_question(), db.getTableCount(Constant.master_passage_sub_question));
        assertEquals(home.tableRecords.getQuestion_types(), db.getTableCount(Constant.question_types));
        assertEquals(home.tableRecords.getMasterquestion(), db.getTableCount(Constant.masterquestion));
        // As with the MCQ download, more than 25 questions shows that the download went past its
        // first page.
        assertTrue("more than one page of questions", db.getTableCount(Constant.masterquestion) > 25);
        assertTrue(pref.getMasterImageDownloadStatus());
        File picture = new File(Constant.LOCAL_IMAGE_PATH + "/Uploads/passage/burning_magnesium.png");
        // The test waits for one known picture of a passage to be saved as a file.
        TestUser.await(picture::isFile, "the pictures of the sub-questions are saved");

        RecyclerView list = subjects.findViewById(R.id.recycler_view);
        View maths = TestUser.find(list, "Mathematics");
        assertNotNull(TestUser.find(list, "Science"));
        // No paper has been made yet, so the subject's test total is 0.
        assertEquals("TOTAL TEST : 0", ((TextView) maths.findViewById(R.id.tv_totalTeat)).getText().toString());
        maths.performClick();
        assertEquals(PaperTypeActivity.class.getName(), TestUser.next(subjects));
        assertEquals("1", App.practiesPaperObj.getSubjectID());
        assertEquals("Mathematics", App.practiesPaperObj.getSubjectName());
    }

    @Test
    public void paperTypeAndExamTypeAreChosenThenOnlyTheDemoChapterCanBeTicked() throws Exception {
        PaperTypeActivity types = paperTypes(home, "Mathematics");
        RadioGroup group = types.findViewById(R.id.rg_paper_type);
        // Three paper types are offered; the one at index 1 is the ready paper, and its label
        // carries its test count.
        assertEquals(3, group.getChildCount());
        assertEquals("Ready Paper (Total Test 0)", ((RadioButton) group.getChildAt(1)).getText().toString());
        types.btn_next.performClick();
        // Next with no paper type chosen only shows a toast.
        assertEquals("Kindly select a paper type.", ShadowToast.getTextOfLatestToast());

        group.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View unitTest = TestUser.find(types.recycler_view, "Unit Test");
        assertNotNull("the exam types offering a ready paper", unitTest);
        // Only one exam type offers a ready paper, Unit Test, at 14 marks.
        assertEquals(1, types.recycler_view.getAdapter().getItemCount());
        assertEquals("(14 Marks)", ((TextView) unitTest.findViewById(R.id.tv_marks)).getText().toString());
        PractiesChapterActivity chapters = chapters(types, "Ready Paper").get();
        assertTrue(chapters.getIntent().hasExtra("ReadyPaper"));
        // Choosing the type fills App.practiesPaperObj with the paper type, exam type, marks and
        // duration that the printed paper shows later.
        assertEquals("2", App.practiesPaperObj.getPaperTypeID());
        assertEquals("Unit Test", App.practiesPaperObj.getExamTypeName());
        assertEquals("14", App.practiesPaperObj.getTotalMarks());
        assertEquals("45", App.practiesPaperObj.getDuration());
        assertEquals("Mathematics", chapters.tv_subName.getText().toString());

        chapters.btn_next.performClick();
        assertEquals("Kindly select minimum 1 chapter.", ShadowToast.getTextOfLatestToast());
        // Unlike the MCQ chapters, a locked chapter's checkbox is disabled instead of raising the
        // purchase offer.
        assertFalse("a full-version chapter is locked",
                TestUser.find(chapters.expChapter, "Polynomials").findViewById(R.id.chk_group).isEnabled());
        chapters.cbSelectAll.performClick();
        assertFalse(chapters.cbSelectAll.isChecked());
        // android.R.id.button1 is the dialog's positive button, and it leads to the plans screen.
        TestUser.dialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChooseOptionActivity.class.getName(), TestUser.next(chapters));
        tick(chapters, "Real Numbers");
        // Ticking the one open chapter makes its id the whole selection.
        assertEquals("101", chapters.chapterAdapter.getSelectedChapters());

        // the set paper has no exam type; it goes on to the question types
        group.getChildAt(2).performClick();
        // Choosing the set paper hides the exam-type section, and Next opens a screen whose intent
        // carries the SetPaper extra.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, types.findViewById(R.id.lin_exam_type).getVisibility());
        types.btn_next.performClick();
        assertTrue(shadowOf(types).getNextStartedActivity().hasExtra("SetPaper"));
    }

    @Test
    public void readyPaperIsGeneratedBrowsedWithSolutionsAndPrintedAsQuestionAndModelAnswerPaper() throws Exception {
        PractiesChapterActivity chapters = chapters(paperTypes(home, "Mathematics"), "Ready Paper").get();
        tick(chapters, "Real Numbers");
        PractiesPaperSolutionActivity paper = generate(chapters);
        MyDBManager db = MyDBManager.getInstance(chapters);
        // Generating saves the paper's chapter and the eight questions of its pattern in the local
        // paper tables.
        assertEquals(List.of("101"), TestUser.column(db.myDb, "select ChapterID from student_question_paper_chapter"));
        assertEquals("the pattern's eight questions", 8, db.getTableCount(DBConstant.student_question_paper_detail));

        // page 1: fill in the blanks and match the columns, each question with its solution
        assertEquals("1/2", paper.tv_pager_count.getText().toString());
        // The pager's first child is the first page's view, whose list holds the question-type
        // heading and then the questions.
        ViewPager pager = paper.findViewById(R.id.pager);
        RecyclerView questions = pager.getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals("1 Fill in the blanks", ((TextView) questions.getChildAt(0).findViewById(R.id.tv_que_type)).getText().toString());
        View blank = questions.getChildAt(1);
        blank.findViewById(R.id.btn_solution).performClick();
        assertEquals(View.VISIBLE, blank.findViewById(R.id.lin_solution).getVisibility());
        String solution = shadowOf((WebView) blank.findViewById(R.id.sWebView)).getLastLoadDataWithBaseURL().data;
        // Either blank's answer is accepted, because either fill-in question may sit in the second
        // row.
        assertTrue(solution, List.of("4", "primes").contains(text(solution).trim()));
        // The right arrow moves to the last of the two pages.
        paper.float_right_button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", paper.tv_pager_count.getText().toString());

        String questionPaper = shown(paper, paper.btn_privew_paper, PractiesAndReadyPreviewPdfActivity.class);
        String printed = text(questionPaper);
        assertTrue(printed, printed.contains("Exam : Unit Test Mathematics Marks : 14"));
        assertTrue(printed.contains("Time : 45"));
        assertTrue(printed.contains("HCF(8, 12) = ____.") && printed.contains("Show that &radic;2 is irrational."));
        // Matches must be numbered from 1, so " 0) " must not appear.
        assertTrue("matches numbered from 1", printed.contains(" 1) ") && printed.contains(" 3) ") && !printed.contains(" 0) "));
        // Each of the three matches adds one mtcarray.push call to the page's script.
        assertEquals("every match is shuffled", 3, count(questionPaper, "mtcarray.push"));
        // The pattern finds a tag end followed at once by W or Q and a digit; none may appear.
        assertEquals("marks without a stray letter", 0, count(questionPaper, ">[WQ]\\d"));
        assertTrue(printed.contains("Euclid's division lemma"));
        // The question paper shows no answers; only the model paper adds " Ans ".
        assertFalse(printed.contains(" Ans "));

        String modelPaper = text(shown(paper, paper.btn_model_paper, PractiesAndReadyPreviewPdfActivity.class));
        // The model answer paper writes "Ans" and the answer after each question.
        assertTrue(modelPaper, modelPaper.contains("HCF(8, 12) = ____. Ans 4"));
        assertTrue(modelPaper.contains("Every composite number can be written as a product of ____. Ans primes"));
        assertTrue(modelPaper.contains("HCF(6, 9) Ans 3"));
    }

    /** Ticks the question type titled name on the set-paper screen and types how many to ask and to answer. */
    static void choose(SetAskQueActivity types, String name, int ask, int answer) {
        View row = TestUser.find(types.recycler_view, name);
        // Rows off screen are not child views, so the list is scrolled one position at a time
        // until the row is found or the adapter's items run out.
        for (int i = 0; row == null && i < types.recycler_view.getAdapter().getItemCount(); i++) {
            types.recycler_view.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            row = TestUser.find(types.recycler_view, name);
        }
        assertNotNull("no question type " + name, row);
        // The type is ticked before its counts are typed.
        row.findViewById(R.id.chk_que).performClick();
        ((EditText) row.findViewById(R.id.et_to_ask)).setText(String.valueOf(ask));
        ((EditText) row.findViewById(R.id.et_to_ans)).setText(String.valueOf(answer));
    }

    /** The set paper's question-type screen, for Science's Chemical Reactions. */
    private SetAskQueActivity setPaperTypes() throws Exception {
        PractiesChapterActivity chapters = chapters(paperTypes(home, "Science"), "Set Paper").get();
        // Chemical Reactions is the Science chapter that is ticked here.
        tick(chapters, "Chemical Reactions");
        chapters.btn_next.performClick();
        // The question-type screen is built from the intent that the chapters' Next started.
        SetAskQueActivity types = Robolectric.buildActivity(SetAskQueActivity.class, shadowOf(chapters).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return types;
    }

    @Test
    public void aQuestionTypeBoundOnARowLeftWithMoreToAnswerKeepsItsOwnCounts() throws Exception {
        SetAskQueActivity types = setPaperTypes();
        choose(types, "Fill in the blanks", 2, 1);
        choose(types, "Match the columns", 3, 3);
        SetPaperTypeAdapter adapter = (SetPaperTypeAdapter) types.recycler_view.getAdapter();
        // Both indexes default to 0 when a type is absent, and each ends at the last position
        // holding its title.
        int blanks = 0, matches = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            blanks = "Fill in the blanks".equals(adapter.getItem(i).getQuestionType()) ? i : blanks;
            matches = "Match the columns".equals(adapter.getItem(i).getQuestionType()) ? i : matches;
        }
        // the row showing 3 to answer is recycled for the type with 2 to ask and 1 to answer
        adapter.bindViewHolder(types.recycler_view.findViewHolderForAdapterPosition(matches), blanks);
        // After the rebind, the blanks type must still count 1 to answer; the row's 3 must not be
        // written into it.
        assertEquals(1, adapter.getItem(blanks).getNoOfAnswer());
    }

    @Test
    public void setPaperIsBuiltFromChosenQuestionTypesBrowsedAndPrintedAsQuestionAndAnswerPaper() throws Exception {
        SetAskQueActivity types = setPaperTypes();
        // The list holds one item more than the four question types.
        assertEquals("four types and the closing row", 5, types.recycler_view.getAdapter().getItemCount());
        choose(types, "Fill in the blanks", 2, 1);
        choose(types, "Match the columns", 3, 3);
        choose(types, "Read the passage and answer", 1, 1);
        types.btn_next.performClick();

        SetAskQuePreviewActivity confirm = Robolectric.buildActivity(SetAskQuePreviewActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
        confirm.findViewById(R.id.btn_next).performClick();
        // Next with no duration chosen only shows a toast.
        assertEquals("Please Select Time", ShadowToast.getTextOfLatestToast());
        ((Spinner) confirm.findViewById(R.id.etDuration)).setSelection(2);
        // Entry 2 of the duration list is the one saved as "1 Hour" in the check below.
        confirm.findViewById(R.id.btn_next).performClick();
        TestUser.await(() -> shadowOf(confirm).peekNextStartedActivity() != null, "the set paper is generated");
        Intent open = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SetPaperSolutionActivity.class.getName(), open.getComponent().getClassName());
        // The saved paper row joins its total marks, duration and paper type; paper type 3 is the
        // set paper here.
        assertEquals(List.of("9,1 Hour,3"), TestUser.column(MyDBManager.getInstance(types).myDb,
                "select TotalMarks || ',' || Duration || ',' || PaperTypeID from student_question_paper"));

        // one page per question type
        SetPaperSolutionActivity paper = Robolectric.buildActivity(SetPaperSolutionActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Three question types were chosen, so the pager has three pages.
        assertEquals("1/3", paper.tv_pager_count.getText().toString());

        String questionPaper = shown(paper, paper.btn_privew_paper, SetPreviewPdfActivity.class);
        String printed = text(questionPaper);
        assertTrue(printed, printed.contains("Exam : set Paper Science Marks : 9"));
        assertTrue(printed.contains("Chapter: 1 Time : 1 Hour"));
        assertTrue(printed.contains("Q.1) Fill in the blanks( any one )") && printed.contains("Q.3) Read the passage and answer"));
        assertEquals("the sub-questions' pictures are the saved copies", 0, count(questionPaper, "src=\"/Uploads/"));
        assertTrue(count(questionPaper, "src=\"file://[^\"]*/Uploads/passage/burning_magnesium.png") > 0);
        // Each of the three matches adds one product push to the page's script.
        assertEquals("every match is shuffled", 3, count(questionPaper, "obj.product\\d\\.push"));
        assertTrue(questionPaper.contains("var $i=0;"));
        TestUser.assetsOf(questionPaper); // MathJax, jqMath and the jQuery of the shuffle
        for (String jqMath : new String[]{"mathscribe/jqmath-etc-0.4.6.min.js", "mathscribe/jqmath-0.4.3.css"}) {
            // Reads up to the first 40 bytes of each bundled asset and checks they begin with the
            // MIT licence header; the resources block closes each stream.
            try (InputStream file = paper.getAssets().open(jqMath)) {
                assertTrue(jqMath + " keeps its licence", new String(file.readNBytes(40), StandardCharsets.UTF_8).startsWith("/*\nMIT License\n"));
            }
        }
        // A passage's sub-question type may be headed at most twice, once under each of its two
        // labels.
        assertTrue("a passage's sub-question type is headed once under each of its two labels", count(printed, "True or false") <= 2);
        assertTrue("label B, which begins with the type label A ended with", printed.contains("A.)") && printed.contains("B.)"));

        String answerPage = shown(paper, paper.btn_model_paper, SetPreviewPdfActivity.class);
        // The answer page shuffles the same three matches.
        assertEquals(3, count(answerPage, "obj.product\\d\\.push"));
        String answerPaper = text(answerPage);
        assertTrue(answerPaper.contains("Marks : 9"));
        // Each match answer appears after "Ans)".
        for (String match : new String[]{"Ans) combination", "Ans) decomposition", "Ans) displacement"}) {
            assertTrue(answerPaper, answerPaper.contains(match));
        }
        assertTrue("a passage part with its answer", answerPaper.contains("? Ans. Yes"));
    }

    @Test
    public void papersGoUpToTheServerAndComeBackToTheStudentsNextDevice() throws Exception {
        ActivityController<PractiesChapterActivity> screen = chapters(paperTypes(home, "Mathematics"), "Ready Paper");
        // The controller is kept so the chapter screen can be paused and resumed after logging in
        // again.
        PractiesChapterActivity chapters = screen.get();
        MyDBManager db = MyDBManager.getInstance(chapters);
        tick(chapters, "Real Numbers");
        generate(chapters);
        // The test waits until the backup has set the last sync time.
        TestUser.await(() -> !pref.getLastGeneratePaperSyncTime().isEmpty(), "the paper is backed up");
        // Ordering by ExamTypePatternDetailID gives a fixed sequence to compare with the restored
        // paper.
        List<String> questions = TestUser.column(db.myDb, "select MQuestionID from student_question_paper_detail order by ExamTypePatternDetailID");
        assertEquals(8, questions.size());

        // the papers are gone from this device; the student logs in again
        for (String table : new String[]{DBConstant.student_question_paper, DBConstant.student_question_paper_chapter,
                DBConstant.student_question_paper_detail, DBConstant.class_question_paper_sub_question}) {
            // Empties all four paper tables, so the device holds no papers.
            db.emptyTable(table);
        }
        // Clearing the sync time lets the next sync run as on a device that has never synced.
        pref.setLastGeneratePaperlastSync("");
        // Reads the one-time code from the server's reply and verifies it, which logs the student
        // in again.
        String otp = new JSONObject(TestUser.server("sendOtp?RegMobNo=9000000001")).getString("Otp");
        TestUser.server("verifyOtp?RegMobNo=9000000001&Otp=" + otp);

        // back on the chapters, a new paper (made in a later second: the server tells papers apart by
        // their contents); its screen sends it up and brings the first one back
        Thread.sleep(1000);
        // Pausing and resuming runs the chapter screen's lifecycle callbacks again before the
        // second paper is made.
        screen.pause().resume();
        PractiesPaperSolutionActivity second = generate(chapters);
        assertEquals("the new paper has its own pages only", "1/2", second.tv_pager_count.getText().toString());
        // The test waits until the server's copy of the first paper has been written next to the
        // new one.
        TestUser.await(() -> db.getTableCount(DBConstant.student_question_paper) == 2, "the first paper is restored");
        // The restored paper is taken to be the one with the highest id.
        String restored = "(select max(StudentQuestionPaperID) from student_question_paper)";
        assertEquals("pattern 1 of a ready paper in Mathematics", List.of("1,2,1"), TestUser.column(db.myDb,
                "select ExamTypePatternID || ',' || PaperTypeID || ',' || SubjectID from student_question_paper where StudentQuestionPaperID = " + restored));
        assertEquals(List.of("101"), TestUser.column(db.myDb, "select ChapterID from student_question_paper_chapter where StudentQuestionPaperID = " + restored));
        // The restored paper must hold the same questions in the same order as the one uploaded.
        assertEquals(questions, TestUser.column(db.myDb, "select MQuestionID from student_question_paper_detail where StudentQuestionPaperID = " + restored
                + " order by ExamTypePatternDetailID"));
    }

    @Test
    public void aPrelimPaperNoPatternFitsTellsTheDemoUserToPurchaseAndCloses() throws Exception {
        // the preliminary exam asks four blanks; the demo chapter has two
        PractiesChapterActivity chapters = chapters(paperTypes(home, "Mathematics"), "Prelim Paper").get();
        // The prelim type brings the Preliminary Exam, whose pattern asks four blanks.
        assertEquals("Preliminary Exam", App.practiesPaperObj.getExamTypeName());
        tick(chapters, "Real Numbers");
        chapters.btn_next.performClick();
        // The test waits for a showing AlertDialog, which appears once the paper has been tried.
        TestUser.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(),
                "the answer is shown");
        assertEquals("Alert! To view this please purchase the complete version.", TestUser.message(TestUser.dialog()));
        // No paper row is saved when no pattern fits.
        assertEquals(0, MyDBManager.getInstance(chapters).getTableCount(DBConstant.student_question_paper));
        // android.R.id.button2 is the dialog's negative button; it closes the chapter screen
        // without starting another.
        TestUser.dialog().findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chapters.isFinishing());
        assertNull(shadowOf(chapters).getNextStartedActivity());
    }
}
