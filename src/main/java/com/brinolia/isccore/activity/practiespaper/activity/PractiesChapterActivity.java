/*
 * Lets the user pick chapters of the subject held in App.practiesPaperObj and then either opens
 * SetAskQueActivity or builds a ready practice paper in the local database. For a ready paper, the
 * getReadyTest task first finds an exam pattern whose every question slot can be filled from the
 * checked chapters. It then inserts the paper, its chapters, one detail row per picked question
 * and the passage sub-questions. After that it reloads the paper, turns passage records into HTML
 * tables and groups the records into pages. Finally it hands the result to onCompleted(String),
 * which opens the solution screen or shows a message. The task reads and writes this activity's
 * public fields, so only one generation should run at a time. Scrolling the chapter list drives a
 * collapsing header: the image, overlay and toolbar fade and move with the scroll.
 */
package com.brinolia.isccore.activity.practiespaper.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.nineoldandroids.view.ViewHelper;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.practiespaper.activity.setpaper.SetAskQueActivity;
import com.brinolia.isccore.activity.practiespaper.adapter.GenChapterExpandableAdapter;
import com.brinolia.isccore.custominterface.ChapterInterface;
import com.brinolia.isccore.custominterface.OnTaskCompleted;
import com.brinolia.isccore.db.DBConstant;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.Chapter;
import com.brinolia.isccore.model.ClassQuestionPaperSubQuestion;
import com.brinolia.isccore.model.ExamTypePatternDetail;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.model.PrelimTestRecord;
import com.brinolia.isccore.model.StudentQuestionPaper;
import com.brinolia.isccore.model.StudentQuestionPaperChapter;
import com.brinolia.isccore.model.StudentQuestionPaperDetail;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.observscroll.ObservableExpandableListView;
import com.brinolia.isccore.observscroll.ObservableScrollViewCallbacks;
import com.brinolia.isccore.observscroll.ScrollState;
import com.brinolia.isccore.observscroll.ScrollUtils;
import com.brinolia.isccore.tempmodel.MasterQuestionWithSubQue;
import com.brinolia.isccore.tempmodel.PrelimQuestionListModel;
import com.brinolia.isccore.tempmodel.SubQueKey;
import com.brinolia.isccore.tempmodel.SubQueLabel;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.RomanNumber;
import com.brinolia.isccore.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own scroll listener, as the adapter's select-all callback target and as the
 * OnTaskCompleted listener that getReadyTest reports back to.
 */
public class PractiesChapterActivity extends BaseActivity implements ObservableScrollViewCallbacks, ChapterInterface, OnTaskCompleted {

    public ImageView img_back, img_sub;
    private View mOverlayView;
    public GenChapterExpandableAdapter chapterAdapter;
    public ObservableExpandableListView expChapter;
    private View mListBackgroundView;
    private int mFlexibleSpaceImageHeight;
    private int mActionBarSize;
    private View mImageView;
    private Toolbar mToolbar;
    private View mFlexibleSpaceView;
    public TextView mTitleView;
    public TextView tv_subName, tv_totalAttempts;
    public CheckBox cbSelectAll;
    /**
     * Top-level chapters for the subject, each with a non-empty subChapters list. getChapter fills
     * it before the adapter is built on it.
     */
    public ArrayList<Chapter> chapterArray = new ArrayList<>();
    public Button btn_next;
    public PractiesChapterActivity instance;
    /**
     * Picked master question IDs and their chapter IDs, each followed by a comma. Both are
     * appended across generations and are not cleared in onPreExecute.
     */
    public String quesIds = "";
    public String chapterIds = "";
    public boolean checkcheckPattenId = false;
    /**
     * Guards btn_next against a second tap while a paper is being built or a screen is opening.
     * onResume clears it.
     */
    public boolean onClick = false;
    public boolean checkPatternDetail = false;
    /**
     * Page number of the group of records currently being collected in onPostExecute. It starts as
     * "" for each generation.
     */
    public String PageNo = "";
    public int count = 0;
    /**
     * Row id of the inserted student_question_paper, or -1 when no paper was inserted in this
     * generation. It is cast to int wherever it is stored in child rows.
     */
    public long StudentQuestionPaperID = -1;
    public long DetailID = -1;
    public PrelimTestRecord readyObj;
    public Subject subObj;
    public ArrayList<PrelimTestRecord> TempReadyTestRecordArrayList = new ArrayList<>();
    /**
     * Pages of questions, one PrelimQuestionListModel per page number, passed to
     * PractiesPaperSolutionActivity.
     */
    public ArrayList<PrelimQuestionListModel> ReadyquestionsList = new ArrayList<>();
    public ClassQuestionPaperSubQuestion subQuesObj;
    public ArrayList<ClassQuestionPaperSubQuestion> subQuesArray = new ArrayList<>();
    /**
     * Labels of the passage question being processed, each holding its keys and sub-questions. It
     * is cleared for every picked question.
     */
    public ArrayList<SubQueLabel> subQuesLabelArray = new ArrayList<>();
    public ExamTypePatternDetail examTypePatternDetail;
    public Chapter chapterObj;
    public SubQueKey subQueskeyObj;
    public SubQueLabel subQuesLabelObj;
    /**
     * Counters used while writing passage HTML in onPostExecute. n counts rows within a label, sq
     * counts question-type headings and sub_qt counts labels done. k is the printed question
     * number and sss numbers sub-questions within a type. SubQuestionTypeID is the type of the
     * previous row.
     */
    public int n = 1, sq = 0, sub_qt = 0, k = 1, sub_questions_total, sub_question_type_total, SubQuestionTypeID = -1, sss = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up after this layout is set. The header dimensions read below size the
        // collapsing area that onScrollChanged moves.
        setContentView(R.layout.activity_practies_chapter);

        btn_next = (Button) findViewById(R.id.btn_next);
        instance = this;
        mFlexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen._170sdp);
        // The flexible range used in onScrollChanged is this header height minus the action bar
        // size.
        mActionBarSize = getActionBarSize();
        expChapter = (ObservableExpandableListView) findViewById(R.id.expChapter);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mOverlayView = findViewById(R.id.overlay);
        mImageView = findViewById(R.id.image);
        mListBackgroundView = findViewById(R.id.list_background);
        expChapter.setScrollViewCallbacks(this);
        mFlexibleSpaceView = findViewById(R.id.flexible_space);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_sub = (ImageView) findViewById(R.id.img_sub);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        tv_subName = (TextView) findViewById(R.id.tv_subName);
        tv_totalAttempts = (TextView) findViewById(R.id.tv_totalAttempts);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The icon is read from the local image folder. When the file is missing, img_sub keeps
        // whatever the layout shows.
        final File file = new File(Constant.LOCAL_IMAGE_PATH + "/subject_icon/" + App.practiesPaperObj.getSubjectIcon());
        Utils.Log("Image Path :::: ", file.getPath());
        if (file.exists()) {
            Utils.setImage(this, file, img_sub, R.drawable.sub_english);
        }
        tv_subName.setText(App.practiesPaperObj.getSubjectName());
        // Shows the subject name and total test count stored on the shared practice paper object.
        tv_totalAttempts.setText("Total Test " + App.practiesPaperObj.getTotalTest());
        mTitleView.setText("Select Chapter");

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one chapter must be checked. Otherwise only a toast is shown and
                // nothing starts.
                if (chapterAdapter.getSelectedChaptersCount() == 0) {
                    Utils.showToast("Kindly select minimum 1 chapter.", instance);
                } else if (!onClick) {
                    // Set before starting work so repeated taps are ignored until onResume resets
                    // it.
                    onClick = true;
                    Utils.Log("TAG", "CH ID :-> " + chapterAdapter.getSelectedChapters());
                    // The adapter's selected IDs become the comma-separated chapter list that
                    // getReadyTest splits and passes into question queries.
                    App.practiesPaperObj.setChapterID(chapterAdapter.getSelectedChapters());
                    // The launching intent decides the flow. With "ReadyPaper" a paper is
                    // generated here; with "SetPaper" the user goes on to choose question types.
                    // With neither extra, nothing starts, and onClick stays true until the next
                    // resume.
                    if (getIntent().hasExtra("ReadyPaper")) {
                        new getReadyTest(instance).execute();
                    } else if (getIntent().hasExtra("SetPaper")) {
                        startActivity(new Intent(instance, SetAskQueActivity.class));
                    }
                }
            }
        });

        // The header must be added before the adapter is created, because it assigns cbSelectAll
        // and the adapter constructor receives that checkbox. The chapters must also be loaded
        // first, because the adapter is built on chapterArray.
        addHeaderInList();
        addFooterInList();
        getChapter();

        chapterAdapter = new GenChapterExpandableAdapter(instance, expChapter, chapterArray, cbSelectAll);
        expChapter.setAdapter(chapterAdapter);
        expChapter.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list expand and collapse groups on its own.
                return false;
            }
        });
        expChapter.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

    }

    /**
     * Adds a fixed-height footer so the last chapters can scroll clear of the bottom of the
     * screen. Being clickable keeps taps on the spacer from reaching the list.
     */
    public void addFooterInList() {
        View viewHeader = new View(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View footerView = inflater.inflate(R.layout.expand_footer, null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen._50sdp));
        footerView.setLayoutParams(layoutParams);
        footerView.setClickable(true);
        expChapter.addFooterView(footerView);
    }

    /**
     * Loads chapters and sub-chapters through CustomDatabaseQuery and waits on each with get(), so
     * the calling thread blocks until every query is done. It issues one query for the chapters,
     * then one more per chapter.
     */
    public void getChapter() {
        try {
            // If this query throws, the exception is printed and chapterArray keeps its previous
            // value, which is the empty list on first use.
            chapterArray = (ArrayList<Chapter>) new CustomDatabaseQuery(PractiesChapterActivity.this, new Chapter()).execute(DBNewQuery.getChapterPractiesPaper(App.practiesPaperObj.getSubjectID())).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (final Chapter c : chapterArray) {
            try {
                c.subChapters = (ArrayList<Chapter>) new CustomDatabaseQuery(PractiesChapterActivity.this, new Chapter()).execute(DBNewQuery.getSubChapterPractiesPaper(c.getChapterID())).get();

                // A chapter without sub-chapters is given itself as its only child, so every group
                // in the expandable list has at least one selectable row.
                if (c.subChapters.size() < 1) {
                    c.subChapters.add(c);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Adds a tall header that reserves room for the collapsing image and holds the select-all
     * checkbox. That checkbox is stored in cbSelectAll for the adapter and for onCheckBoxDeselect.
     */
    public void addHeaderInList() {
        View viewHeader = new View(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.expand_header, null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen._200sdp));
        headerView.setLayoutParams(layoutParams);
        headerView.setClickable(true);
        expChapter.addHeaderView(headerView);
        cbSelectAll = (CheckBox) headerView.findViewById(R.id.cbSelectAll);
        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all works only when the stored version is "0". For any other version the
                // tick is undone and a purchase dialog is shown instead.
                if (mySharedPref.getVersion().equals("0")) {
                    if (cbSelectAll.isChecked()) {
                        // notifyDataSetChanged redraws the rows so their checkboxes match the new
                        // selection.
                        chapterAdapter.selectAll();
                        chapterAdapter.notifyDataSetChanged();
                    } else {
                        chapterAdapter.deSelectAll();
                        chapterAdapter.notifyDataSetChanged();
                    }
                } else {
                    cbSelectAll.setChecked(false);

                    AlertDialog.Builder builder = new AlertDialog.Builder(PractiesChapterActivity.this);
                    builder.setMessage("Alert! To view this please purchase the complete version.");
                    builder.setCancelable(true);

                    builder.setNegativeButton("Close", (dialog, id) -> {
                        dialog.cancel();
                    });

                    builder.setPositiveButton("Subscribe", (dialog, id) -> {
                        dialog.cancel();
                        // Subscribe closes the dialog and opens ChooseOptionActivity. This
                        // activity stays on the back stack.
                        startActivity(new Intent(PractiesChapterActivity.this, ChooseOptionActivity.class));
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    /**
     * Called by the adapter so the header checkbox follows changes to individual chapters, for
     * example by unticking when one chapter is deselected.
     */
    @Override
    public void onCheckBoxDeselect(boolean b) {
        cbSelectAll.setChecked(b);
    }

    /**
     * Drives the collapsing header from the list's vertical scroll offset.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {


        // The distance over which the overlay fades from clear to opaque. For example, a 340 px
        // header and a 112 px action bar give 228 px.
        float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;

        // Translate overlay and image
        ViewHelper.setTranslationY(mFlexibleSpaceView, -scrollY);
        // The overlay moves up with the scroll but is kept between actionBarSize minus its own
        // height and 0, so it stops once it reaches the toolbar. The image uses the same bounds
        // but moves at half the scroll speed, with integer division, which gives a parallax
        // effect.
        ViewHelper.setTranslationY(mOverlayView, ScrollUtils.getFloat(-scrollY, mActionBarSize - mOverlayView.getHeight(), 0));
        ViewHelper.setTranslationY(mImageView, ScrollUtils.getFloat(-scrollY / 2, mActionBarSize - mOverlayView.getHeight(), 0));

        // Translate list background
        ViewHelper.setTranslationY(mListBackgroundView, Math.max(0, -scrollY + mFlexibleSpaceImageHeight));

        // Change alpha of overlay
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 1));

        // The toolbar colour reaches full opacity after 180 px of scroll. For example, scrollY 90
        // gives alpha 0.5 and any scroll of 180 or more gives 1.
        float alpha = Math.min(1, (float) scrollY / 180);
        mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, getResources().getColor(R.color.colorPrimary)));

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Only hides the progress indicator. The message-taking overload below handles the paper
     * result.
     */
    @Override
    public void onCompleted() {
        showProgress(false, true);
    }

    /**
     * Called by getReadyTest.onPostExecute with the background task's message. Any built pages
     * win: when at least one page exists, the solution screen opens and msg is ignored.
     */
    @Override
    public void onCompleted(String msg) {
        showProgress(false, true);

        if (ReadyquestionsList.size() > 0) {
            // The whole page list goes to the solution screen as an intent extra.
            startActivity(new Intent(instance, PractiesPaperSolutionActivity.class).putExtra("questionsList", ReadyquestionsList));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(instance);
            builder.setMessage(msg);
            builder.setCancelable(true);

            // Closing the message dialog also finishes this activity, so the user returns to the
            // previous screen.
            builder.setNegativeButton("Close", (dialog, id) -> {
                dialog.cancel();
                finish();
            });

            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    /**
     * Logs long text in pieces of at most 4000 characters by recursing on the remainder. For
     * example, 9000 characters are logged as 4000, 4000 and 1000.
     */
    public static void longInfo(String str, String TAG) {
        if (str.length() > 4000) {
            Log.i("TAG " + TAG + " -->", str.substring(0, 4000));
            longInfo(str.substring(4000), TAG);
        } else
            Log.i("TAG " + TAG + " -->", str);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables btn_next whenever the user comes back, such as after leaving the solution
        // screen.
        onClick = false;
    }

    /**
     * Builds a ready paper. doInBackground chooses a pattern and inserts the paper rows, and
     * onPostExecute reads them back, builds pages and reports to the listener. It writes several
     * fields of the enclosing activity.
     */
    public class getReadyTest extends AsyncTask<String, String, String> {
        Context context;
        public App app;
        public CursorParserUniversal cParse;
        private MyDBManager mDb;
        public OnTaskCompleted listener;
        public float mark = 0;
        /**
         * Comma-separated MPSQIDs of passage sub-questions already picked in this run. They are
         * passed back into getPassageSubquetions, and "0" marks that none are picked yet.
         */
        public String MPSQID = "0";
        String examTypesID = "";
        /**
         * Stays empty on success. Any non-empty value stops the pattern loop and is passed to
         * onCompleted.
         */
        String msg = "";

        /**
         * The given context must be the activity, because it is cast to OnTaskCompleted. Only the
         * application context is kept for later use, and the database is opened here before the
         * task runs.
         */
        private getReadyTest(Context context) {
            this.context = context.getApplicationContext();
            app = App.getInstance();
            cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(context);
            mDb.open(context);
            listener = (OnTaskCompleted) context;
        }

        @Override
        protected void onPreExecute() {
            // Shows progress on the UI thread before any work begins.
            showProgress(true, true);
            // each generation builds its own pages
            ReadyquestionsList = new ArrayList<>();
            // PageNo starts as "" so the first record always opens a new page in onPostExecute.
            // StudentQuestionPaperID goes back to -1 so a failed run does not reuse the previous
            // paper.
            PageNo = "";
            StudentQuestionPaperID = -1;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            Cursor examTypesCursor = mDb.getAllRows(DBQueries.getExamtypesID(App.practiesPaperObj.getSubjectID()));
            if (examTypesCursor != null) examTypesCursor.close();
            // Candidate patterns for the subject and exam type. getExamPatternID walks them from
            // the first row and stores the first usable pattern ID on the shared paper object.
            Cursor richFormatCursor = mDb.getAllRows(DBQueries.getExamTypePatternId(App.practiesPaperObj.getSubjectID(), App.practiesPaperObj.getExamTypeID()));
            if (richFormatCursor != null) {
                if (richFormatCursor.moveToFirst()) {
                    App.practiesPaperObj.setExamTypePatternId(getExamPatternID(richFormatCursor));
                }

            }
            richFormatCursor.close();
            // An empty pattern ID means no candidate could fill all its question slots from the
            // checked chapters. In that case nothing is inserted and only a message is returned.
            if (!App.practiesPaperObj.getExamTypePatternId().isEmpty()) {
                StudentQuestionPaper sqp = new StudentQuestionPaper();
                sqp.setExamTypePatternID(App.practiesPaperObj.getExamTypePatternId());
                sqp.setSubjectID(App.practiesPaperObj.getOldSubjectID());
                sqp.setStudentID(MainUser.getStudentId());
                sqp.setPaperTypeID(App.practiesPaperObj.getPaperTypeID());
                // The new row id becomes the parent key for every chapter, detail and sub-question
                // row inserted below.
                StudentQuestionPaperID = mDb.insertRow(sqp, DBConstant.student_question_paper);

                // One student_question_paper_chapter row is inserted for each comma-separated
                // chapter ID the user selected.
                List<String> chapterIdList = new ArrayList<>(Arrays.asList(App.practiesPaperObj.getChapterID().split(",")));
                for (int i = 0; i < chapterIdList.size(); i++) {
                    StudentQuestionPaperChapter sqpc = new StudentQuestionPaperChapter();
                    sqpc.setChapterID(chapterIdList.get(i).toString());
                    try {
                        sqpc.setStudentQuestionPaperID((int) StudentQuestionPaperID);
                    } catch (NumberFormatException e) {
                        sqpc.setStudentQuestionPaperID(-1);
                        e.printStackTrace();
                    }
                    mDb.insertRow(sqpc, DBConstant.student_question_paper_chapter);
                }

                // Walks the chosen pattern's detail rows in cursor order. Each question slot gets
                // questions of its type from the selected chapters.
                Cursor examTypePatternDetail = mDb.getAllRows(DBQueries.getExamTypePatternDetail(App.practiesPaperObj.getExamTypePatternId()));
                if (examTypePatternDetail != null && examTypePatternDetail.moveToFirst()) {
                    String ids = "";
                    do {
                        // The parsed row is stored on the activity field, so later lines and
                        // getExamPatternID share the latest slot read.
                        PractiesChapterActivity.this.examTypePatternDetail = (ExamTypePatternDetail) cParse.parseCursor(examTypePatternDetail, new ExamTypePatternDetail());

                        if (PractiesChapterActivity.this.examTypePatternDetail.getIsQuestion().equals("0")) {
                            PractiesChapterActivity.this.examTypePatternDetail = (ExamTypePatternDetail) cParse.parseCursor(examTypePatternDetail, new ExamTypePatternDetail());
                        } else {
                            // Only question slots pick questions.
                            Cursor randomQuestion = mDb.getAllRows(DBQueries.getRandomSubQuestionWithID(App.practiesPaperObj.getChapterID(), PractiesChapterActivity.this.examTypePatternDetail.getQuestionTypeID(), ids));
                            // Every row this query returns is used. Each one gets its own detail
                            // row, and passage questions also get sub-questions.
                            if (randomQuestion != null && randomQuestion.moveToFirst()) {
                                questionLoop:
                                do {
                                    subQuesLabelArray.clear();
                                    MasterQuestionWithSubQue mqSub = (MasterQuestionWithSubQue) cParse.parseCursor(randomQuestion, new MasterQuestionWithSubQue());
                                    quesIds += mqSub.getMQuestionID() + ",";
                                    chapterIds += mqSub.getChapterID() + ",";

                                    String queTypeTemp = mqSub.getQuestionTypeID();
                                    String query = DBQueries.checkQusTypeisMTC("" + queTypeTemp);
                                    mDb.getAllRecordsUsingQuery(query);

                                    // Picked IDs go into ids, which is passed to later slot
                                    // queries, so questions already used can be kept out of later
                                    // slots.
                                    ids += randomQuestion.getString(randomQuestion.getColumnIndex("MQuestionID")) + ",";
                                    StudentQuestionPaperDetail sqpd = new StudentQuestionPaperDetail();
                                    sqpd.setStudentQuestionPaperID((int) StudentQuestionPaperID);
                                    sqpd.setMQuestionID(mqSub.getMQuestionID());
                                    sqpd.setExamTypePatternDetailID(PractiesChapterActivity.this.examTypePatternDetail.getExamTypePatternDetailID());
                                    sqpd.setCQuestionID(0);
                                    sqpd.setMasterorCustomized(0);
                                    // DetailID is the new detail row's id and is the parent key
                                    // stored in every sub-question picked for this question.
                                    DetailID = mDb.insertRow(sqpd, DBConstant.student_question_paper_detail);

                                    // The first column of this query decides whether the question
                                    // is a passage. Any result other than 1, including no row,
                                    // skips sub-question picking.
                                    Cursor passageC = mDb.getAllRows(DBQueries.checkQusTypeisPassage(sqpd.getMQuestionID()));
                                    int isPassage = 0;
                                    if (passageC != null && passageC.moveToFirst()) {
                                        isPassage = passageC.getInt(0);
                                    }
                                    if (passageC != null) {
                                        passageC.close();
                                    }
                                    if (isPassage == 1) {


                                        // One row per label of the passage. Each row gives the
                                        // label text, its Mark budget and its
                                        // PassageSubQuestionTypeID.
                                        Cursor labelCursor = mDb.getAllRows(DBQueries.getLabel(randomQuestion.getString(randomQuestion.getColumnIndexOrThrow("MQuestionID"))));

                                        if (labelCursor != null && labelCursor.moveToFirst()) {
                                            do {
                                                subQuesLabelObj = new SubQueLabel();
                                                subQuesLabelObj.setLabel(labelCursor.getString(labelCursor.getColumnIndexOrThrow("Label")));
                                                mark = labelCursor.getInt(labelCursor.getColumnIndexOrThrow("Mark"));
                                                // pick sub questions until the label's marks are used up
                                                while (mark > 0) {
                                                    // The query receives the MPSQIDs already taken, the
                                                    // remaining mark as text and the label's
                                                    // sub-question type. The first row returned is the
                                                    // next pick. For example, a 5-mark label could take
                                                    // a 2-mark pick, leaving 3, and then a 3-mark pick,
                                                    // leaving 0, which ends the loop.
                                                    Cursor subQuestionCursor = mDb.getAllRows(DBQueries.getPassageSubquetions(MPSQID, randomQuestion.getString(randomQuestion.getColumnIndexOrThrow("MQuestionID")), queTypeTemp,
                                                            String.valueOf(mark), labelCursor.getString(labelCursor.getColumnIndexOrThrow("PassageSubQuestionTypeID"))));
                                                    if (subQuestionCursor != null && subQuestionCursor.moveToFirst()) {
                                                        try {
                                                            // The first pick replaces the "0" start value, and
                                                            // later picks are appended after a comma.
                                                            if (MPSQID.equals("0")) {
                                                                MPSQID = subQuestionCursor.getString(subQuestionCursor.getColumnIndex("MPSQID"));
                                                            } else {
                                                                MPSQID += "," + subQuestionCursor.getString(subQuestionCursor.getColumnIndex("MPSQID"));
                                                            }
                                                            mark -= (subQuestionCursor.getFloat(subQuestionCursor.getColumnIndexOrThrow("Marks")));
                                                            subQuesObj = new ClassQuestionPaperSubQuestion();
                                                            subQuesObj.setMPSQID(subQuestionCursor.getString(subQuestionCursor.getColumnIndex("MPSQID")));
                                                            subQuesObj.setDetailID(String.valueOf(DetailID));
                                                            subQuesObj.setPaperID(String.valueOf(StudentQuestionPaperID));
                                                            // Picks are grouped as label, then SubQuestionTypeID
                                                            // key, then sub-questions: a pick joins its label's
                                                            // key of the same type, or opens a new key.
                                                            subQueskeyObj = null;
                                                            // Finds the key for this pick's SubQuestionTypeID
                                                            // within the current label. When no key matches, a
                                                            // new one is created and added.
                                                            for (SubQueKey subQueKey : subQuesLabelObj.keyArray) {
                                                                if (subQueKey.getKey().equals(subQuestionCursor.getString(subQuestionCursor.getColumnIndex("SubQuestionTypeID")))) {
                                                                    subQueskeyObj = subQueKey;
                                                                }
                                                            }
                                                            if (subQueskeyObj == null) {
                                                                subQueskeyObj = new SubQueKey();
                                                                subQueskeyObj.setKey(subQuestionCursor.getString(subQuestionCursor.getColumnIndex("SubQuestionTypeID")));
                                                                subQuesLabelObj.keyArray.add(subQueskeyObj);
                                                            }
                                                            subQueskeyObj.internalArray.add(subQuesObj);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Utils.Log("In CATCH :-> ", "" + mark);
                                                            // If reading the pick fails, the paper row is
                                                            // deleted, both cursors are closed and the labelled
                                                            // break leaves the whole question loop with msg set.
                                                            mDb.dbQuery(DBNewQuery.DeleteStudent_question_paper((int) StudentQuestionPaperID));
                                                            subQuestionCursor.close();
                                                            labelCursor.close();
                                                            msg = "Sub Question Not Avaliable.!";
                                                            break questionLoop;
                                                        }
                                                        subQuestionCursor.close();


                                                    } else {
                                                        // No sub-question fits the remaining mark. The paper
                                                        // and its related rows are deleted by the queries
                                                        // below, msg is set and the labelled break ends work
                                                        // on all questions of this slot.
                                                        Utils.Log("In ELSE :-> ", "" + mark);
                                                        // delete student_set_question_paper_detail
                                                        mDb.dbQuery(DBNewQuery.DeleteStudent_set_question_paper_detal((int) StudentQuestionPaperID));
                                                        // delete student_set_question_paper_Chapter
                                                        mDb.dbQuery(DBNewQuery.DeleteStudent_set_question_paper_Chapter((int) StudentQuestionPaperID));
                                                        // delete student_set_question_type
                                                        mDb.dbQuery(DBNewQuery.DeleteStudent_set_question_type((int) StudentQuestionPaperID));
                                                        // delete student_question_paper
                                                        mDb.dbQuery(DBNewQuery.DeleteStudent_question_paper((int) StudentQuestionPaperID));
                                                        // Closed before the labelled break, because the
                                                        // break skips the close further down.
                                                        subQuestionCursor.close();
                                                        labelCursor.close();
                                                        msg = "Sub Question Not Avaliable.!";


                                                        break questionLoop;
                                                    }

                                                }


                                                // A label is added to subQuesLabelArray only if no
                                                // label with the same text is already there. A
                                                // repeated label text therefore keeps its first
                                                // object.
                                                boolean check = false;
                                                for (SubQueLabel subQueLabel : subQuesLabelArray) {
                                                    if (subQueLabel.getLabel().equals(subQuesLabelObj.getLabel())) {

                                                        check = true;
                                                        break;
                                                    }
                                                }

                                                if (!check) {
                                                    subQuesLabelArray.add(subQuesLabelObj);
                                                }
                                            } while (labelCursor.moveToNext());

                                            // Rows are written only after every label of the
                                            // question has met its marks, so a question that fails
                                            // midway leaves no sub-question rows of its own.
                                            labelCursor.close();

                                            // insert table from array
                                            for (SubQueLabel subQueLabel : subQuesLabelArray) {
                                                // Inserts each picked sub-question in order: label,
                                                // then key, then pick.
                                                for (SubQueKey subQueKey : subQueLabel.keyArray) {
                                                    for (ClassQuestionPaperSubQuestion paperSubQuestion : subQueKey.internalArray) {
                                                        mDb.insertRow(paperSubQuestion, DBConstant.class_question_paper_sub_question);

                                                    }

                                                }
                                            }
                                            new GsonBuilder().create().toJsonTree(subQuesLabelArray).getAsJsonArray();

                                        }
                                    }
                                } while (randomQuestion.moveToNext());
                            }
                            // Closed whether or not any rows were found. A non-empty msg then
                            // breaks out of the pattern-detail loop, so later slots are skipped.
                            if (randomQuestion != null) randomQuestion.close();
                            if (!msg.isEmpty()) break;
                        }

                    } while (examTypePatternDetail.moveToNext());
                }
                // If examTypePatternDetail is null, no detail rows were processed and the paper
                // keeps only its chapter rows.
                if (examTypePatternDetail != null) examTypePatternDetail.close();


            } else {

                showProgress(false, true);
                // Nothing was inserted, so StudentQuestionPaperID is still -1 and this message is
                // what onCompleted shows when no pages are built. The stored version decides
                // between a purchase notice and a reminder to read the instructions.
                msg = (mySharedPref.getVersion().equals("1")) ? "Alert! To view this please purchase the complete version." : (App.practiesPaperObj.getExamTypePatternId().equals("1")) ? "Please carefully read the instruction." : "Please read the instructions and selects chapters accordingly.";

            }

            // Handed to onPostExecute, which passes it on to the listener unchanged.
            return msg;
        }

        /**
         * Tries each candidate pattern row, starting at the cursor's current row, and runs a dry
         * pass over its detail rows without inserting anything. It returns the first column of the
         * first pattern whose every question slot gets a question, or "" when none qualify.
         */
        public String getExamPatternID(Cursor richFromatCSR) {
            String id = "";
            do {
                // Detail rows for the candidate whose ExamTypePatternID is in the current row.
                Cursor examTypePatternDetail = mDb.getAllRows(DBQueries.getExamTypePatternDetail(richFromatCSR.getString(richFromatCSR.getColumnIndex("ExamTypePatternID"))));
                if (examTypePatternDetail != null && examTypePatternDetail.moveToFirst()) {

                    String ids = "";
                    // a pattern is usable only if every question slot finds a question in the checked chapters
                    boolean allFound = false;
                    // allFound starts false, so a pattern without any question slots is never
                    // accepted.
                    do {
                        PractiesChapterActivity.this.examTypePatternDetail = (ExamTypePatternDetail) cParse.parseCursor(examTypePatternDetail, new ExamTypePatternDetail());
                        if (!PractiesChapterActivity.this.examTypePatternDetail.getIsQuestion().equals("0")) {

                            // ids collects the question found for each earlier slot, as in
                            // doInBackground, so the dry pass treats picked questions the same way
                            // as the real pass.
                            Cursor randomQuestion = mDb.getAllRows(DBQueries.getRandomSubQuestionWithID(App.practiesPaperObj.getChapterID(), PractiesChapterActivity.this.examTypePatternDetail.getQuestionTypeID(), ids));
                            if (randomQuestion != null && randomQuestion.moveToFirst()) {
                                ids += randomQuestion.getString(randomQuestion.getColumnIndex("MQuestionID")) + ",";
                                allFound = true;
                                randomQuestion.close();
                            } else {
                                if (randomQuestion != null) randomQuestion.close();
                                allFound = false;
                                // One empty slot rejects the whole pattern and skips its remaining
                                // detail rows.
                                break;
                            }
                        }
                    } while (examTypePatternDetail.moveToNext());
                    examTypePatternDetail.close();
                    if (allFound) {
                        checkPatternDetail = true;
                        // Returns at once with the first column of the accepted row. The loop does
                        // not go on to test later candidates.
                        return richFromatCSR.getString(0);
                    }
                    checkPatternDetail = false;

                }
                // The loop moves on to the next candidate unless checkPatternDetail is true, which
                // is still possible from a previous call because it is an activity field.
                if (checkPatternDetail) {
                    checkcheckPattenId = true;
                    break;
                }
            } while (richFromatCSR.moveToNext());
            return id;
        }

        /**
         * Runs on the UI thread. It reads the generated paper back, rewrites passage questions as
         * HTML, groups the records into pages and then calls the listener.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Loads the paper's records with their passage flag by StudentQuestionPaperID and
                // waits for the result. If this throws, the previous contents of
                // TempReadyTestRecordArrayList are kept.
                TempReadyTestRecordArrayList = (ArrayList<PrelimTestRecord>) new CustomDatabaseQuery(PractiesChapterActivity.this.instance, new PrelimTestRecord()).execute(DBNewQuery.getPrelimPaperQuestionsIsPassage(String.valueOf(StudentQuestionPaperID))).get();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The passage queries below read the paper ID back from the shared object, so it must
            // be stored first.
            App.practiesPaperObj.setStudentQuestionPaperID(String.valueOf(StudentQuestionPaperID));
            ArrayList<PrelimTestRecord> mainReadyquestionsList = new ArrayList<>();
            int i = 0;
            for (i = 0; i < TempReadyTestRecordArrayList.size(); i++) {
                // Only records flagged as passage ("1") have their question text replaced by a
                // table. Other records keep their text.
                if (TempReadyTestRecordArrayList.get(i).getIsPassage() != null && TempReadyTestRecordArrayList.get(i).getIsPassage().equals("1")) {
                    String que = "";
                    sub_qt = 0;
                    // One row per label of the passage. For each label, the picked sub-questions
                    // come back grouped by sub-question type.
                    Cursor cpaper = mDb.getAllRows(DBQueries.getLabel(TempReadyTestRecordArrayList.get(i).getMQuestionID()));
                    if (cpaper != null && cpaper.moveToFirst()) {
                        k = 1;
                        do {
                            // Sub-questions stored for this paper, detail and label, with their
                            // type, label, type text, type marks and question text.
                            Cursor par = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id(App.practiesPaperObj.getStudentQuestionPaperID(), TempReadyTestRecordArrayList.get(i).getStudentQuestionPaperDetailID(), cpaper.getString(cpaper.getColumnIndex("PassageSubQuestionTypeID"))));
                            if (par != null && par.moveToFirst()) {
                                sq = 0;
                                SubQuestionTypeID = -1;
                                n = 1;
                                do {
                                    Cursor par_total = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id_total(App.practiesPaperObj.getStudentQuestionPaperID(), TempReadyTestRecordArrayList.get(i).getStudentQuestionPaperDetailID(), cpaper.getString(cpaper.getColumnIndex("PassageSubQuestionTypeID")), par.getString(par.getColumnIndex("SubQuestionTypeID"))));
                                    // Number of sub-questions of the current type under this
                                    // label. It sets the type's total marks and decides whether
                                    // rows are numbered.
                                    sub_questions_total = par_total.getCount();
                                    par_total.close();
                                    if (n == 1) {
                                        // Run once per label, on its first row. It counts the
                                        // distinct sub-question types picked for the label, so a
                                        // single type is shown without a Roman numeral. If the
                                        // cursor is empty, the count from the previous label
                                        // stays.
                                        Cursor sub_ques = mDb.getAllRows("" +
                                                " SELECT DISTINCT(sqt.SubQuestionTypeID)\n" +
                                                "FROM `class_question_paper_sub_question` `cqpsq`\n" +
                                                "INNER JOIN `master_passage_sub_question` `mpsq` ON `cqpsq`.`MPSQID` = `mpsq`.`MPSQID`\n" +
                                                "INNER JOIN `passage_sub_question_type` `psqt` ON `mpsq`.`PassageSubQuestionTypeID` = `psqt`.`PassageSubQuestionTypeID`\n" +
                                                "INNER JOIN `sub_question_types` `sqt` ON `mpsq`.`SubQuestionTypeID` = `sqt`.`SubQuestionTypeID`\n" +
                                                "WHERE `cqpsq`.`PaperID` = '" + App.practiesPaperObj.getStudentQuestionPaperID() + "'\n" +
                                                "AND `cqpsq`.`DetailID` = '" + TempReadyTestRecordArrayList.get(i).getStudentQuestionPaperDetailID() + "'\n" +
                                                "AND `psqt`.`PassageSubQuestionTypeID` = '" + cpaper.getString(cpaper.getColumnIndex("PassageSubQuestionTypeID")) + "'");
                                        if (sub_ques != null && sub_ques.moveToFirst()) {
                                            sub_question_type_total = sub_ques.getCount();
                                            sub_ques.close();
                                        }
                                    }
                                    // The opening table tag is added only before the first row, so
                                    // one table holds every label of the record.
                                    que += (que.isEmpty() ? "<table>" : "") +
                                            " <tr class=\"margin_top\">\n" +
                                            "<td width=\"30\"></td>\n" +
                                            "<td width=\"30\" style=\"vertical-align: top;\"><b>";
                                    // The question number is written only on the first row of
                                    // the first label.
                                    if (sub_qt == 0 && n == 1) {
                                        que += k + " ";
                                    }
                                    que += "</b></td>";

                                    // question type
                                    if (SubQuestionTypeID != par.getInt(par.getColumnIndex("SubQuestionTypeID"))) {
                                        // A new type opens a heading. sq advances the Roman
                                        // numeral and sss restarts sub-question numbering at 1.
                                        SubQuestionTypeID = par.getInt(par.getColumnIndex("SubQuestionTypeID"));
                                        sq++;

                                        sss = 1;
                                        // The first row of a label also prints the label text.
                                        // Later type changes within the same label print only the
                                        // Roman numeral and the type text.
                                        if (n == 1) {
                                            que += "  <td width=\"660\">\n" +
                                                    "<table width=\"100%\">\n" +
                                                    "   <tr>\n" +
                                                    "       <td width=\"30\">\n" +
                                                    "           <b>" + par.getString(par.getColumnIndex("Label")) + ")" +
                                                    "           </b>\n" +
                                                    "       </td>\n" +
                                                    "       <td width=\"630\">\n";
                                            que += (sub_question_type_total == 1) ? par.getString(par.getColumnIndex("QuestionType")) :
                                                    RomanNumber.toRoman(sq) + ") " + par.getString(par.getColumnIndex("QuestionType"));
                                            que += "        </td>\n";

                                            // Heading marks are the count times the per-question
                                            // marks. For example, 3 sub-questions at 2.0 marks
                                            // print as "6", because DecimalFormat drops a zero
                                            // fraction, while 3 at 0.5 print as "1.5".
                                            double q = sub_questions_total * par.getFloat(par.getColumnIndex("QuestionTypeMarks"));
                                            DecimalFormat df = new DecimalFormat();
                                            df.setDecimalSeparatorAlwaysShown(false);
                                            que += " <td align=\"right\" width=\"30\">" + df.format(q) + "</td>";


                                            que += "   </tr>\n" +
                                                    "</table>\n" +
                                                    "</td>";


                                        } else {
                                            // A second or later type within the same label always
                                            // carries its Roman numeral, for example "ii) " when
                                            // sq is 2.
                                            que += "<td width=\"660\">\n" +
                                                    "<table>\n" +
                                                    "   <tr>\n" +
                                                    "       <td width=\"30\">\n" +
                                                    "       </td>\n" +
                                                    "       <td width=\"630\">\n" +
                                                    RomanNumber.toRoman(sq) + ") " + par.getString(par.getColumnIndex("QuestionType")) +
                                                    "       </td>\n";
                                            double q = sub_questions_total * par.getFloat(par.getColumnIndex("QuestionTypeMarks"));
                                            DecimalFormat df = new DecimalFormat();
                                            df.setDecimalSeparatorAlwaysShown(false);
                                            que += " <td align=\"right\" width=\"30\">" + df.format(q) + "</td>" +
                                                    "   </tr>\n" +
                                                    "</table>\n" +
                                                    "</td>    ";


                                        }
                                    }

                                    // Each sub-question gets its own indented row. It is numbered
                                    // "sss) " only when its type has more than one sub-question
                                    // under this label.
                                    que += "</tr> <tr class=\"margin_top\">\n" +
                                            "   <td width=\"30\"></td>\n" +
                                            "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                            "   <td width=\"660\" style=\"padding-left: 6%;\" class=\"sub\">\n";
                                    que += ((sub_questions_total) == 1) ? par.getString(par.getColumnIndex("Question")) :
                                            sss + ") " + par.getString(par.getColumnIndex("Question"));
                                    que += "   </td>\n" +
                                            "   <td align=\"right\" width=\"30\"></td>\n" +
                                            "</tr>      ";

                                    n++;
                                    sss++;
                                } while (par.moveToNext());
                                par.close();
                            }


                            // The passage text itself is written once, right after the first
                            // label's rows.
                            if (sub_qt == 0) {
                                que += "<tr class=\"margin_top\">\n" +
                                        "<td width=\"30\"></td>\n" +
                                        "<td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                        "<td width=\"660\">" + TempReadyTestRecordArrayList.get(i).getQuestion() + "</td>\n" +
                                        "<td align=\"right\" width=\"30\"></td>\n" +
                                        "</tr>     \n";
                            }


                            sub_qt++;
                        } while (cpaper.moveToNext());
                        cpaper.close();
                        // k goes up after the labels, but it was set back to 1 at the start of
                        // this record, so within a record only 1 is printed.
                        k++;

                    }
                    // The tag that closes the table is added even when no label rows were found,
                    // in which case the question becomes just "</table>".
                    TempReadyTestRecordArrayList.get(i).setQuestion(que + "</table>");
                }
                // Records are grouped by runs of the same PageNo, so the query's order decides the
                // pages. A page number that comes back after a different one starts a second
                // group.
                if (TempReadyTestRecordArrayList.get(i).getPageNo().equals(PageNo)) {
                    // Copies the fields the solution screen uses into a new record and adds it to
                    // the current page.
                    readyObj = new PrelimTestRecord();
                    readyObj.setAnswer(TempReadyTestRecordArrayList.get(i).getAnswer());
                    readyObj.setExamTypePatternDetailID(TempReadyTestRecordArrayList.get(i).getExamTypePatternDetailID());
                    readyObj.setIsQuestion(TempReadyTestRecordArrayList.get(i).getIsQuestion());
                    readyObj.setPageNo(TempReadyTestRecordArrayList.get(i).getPageNo());
                    readyObj.setQuestionNo(TempReadyTestRecordArrayList.get(i).getQuestionNo());
                    readyObj.setQuestionTypeText(TempReadyTestRecordArrayList.get(i).getQuestionTypeText());
                    readyObj.setSubQuestionNo(TempReadyTestRecordArrayList.get(i).getSubQuestionNo());
                    readyObj.setQuestion(TempReadyTestRecordArrayList.get(i).getQuestion());
                    readyObj.setIsPassage(TempReadyTestRecordArrayList.get(i).getIsPassage());
                    readyObj.setQuestionMarks(TempReadyTestRecordArrayList.get(i).getQuestionMarks());
                    readyObj.setQuestionTypeID(TempReadyTestRecordArrayList.get(i).getQuestionTypeID());
                    mainReadyquestionsList.add(readyObj);


                } else {
                    // A new page number closes the current group under the old PageNo. For the
                    // first record this adds an empty group with PageNo "", which is removed after
                    // the loop.
                    ReadyquestionsList.add(new PrelimQuestionListModel(PageNo, mainReadyquestionsList));
                    PageNo = TempReadyTestRecordArrayList.get(i).getPageNo();

                    mainReadyquestionsList = new ArrayList<>();


                    readyObj = new PrelimTestRecord();

                    readyObj.setAnswer(TempReadyTestRecordArrayList.get(i).getAnswer());
                    readyObj.setExamTypePatternDetailID(TempReadyTestRecordArrayList.get(i).getExamTypePatternDetailID());
                    readyObj.setIsQuestion(TempReadyTestRecordArrayList.get(i).getIsQuestion());
                    readyObj.setPageNo(TempReadyTestRecordArrayList.get(i).getPageNo());
                    readyObj.setQuestionNo(TempReadyTestRecordArrayList.get(i).getQuestionNo());
                    readyObj.setQuestionTypeText(TempReadyTestRecordArrayList.get(i).getQuestionTypeText());
                    readyObj.setSubQuestionNo(TempReadyTestRecordArrayList.get(i).getSubQuestionNo());
                    readyObj.setQuestion(TempReadyTestRecordArrayList.get(i).getQuestion());
                    readyObj.setIsPassage(TempReadyTestRecordArrayList.get(i).getIsPassage());
                    readyObj.setQuestionMarks(TempReadyTestRecordArrayList.get(i).getQuestionMarks());
                    readyObj.setQuestionTypeID(TempReadyTestRecordArrayList.get(i).getQuestionTypeID());

                    mainReadyquestionsList.add(readyObj);


                }
            }
            // Adds the last open group. Then remove(0) drops the leading "" group. For example,
            // records on pages A, A, B give "", A[2], B[1] and then A[2], B[1]. With no records
            // only the "" group exists, so the list ends up empty and onCompleted shows result.
            ReadyquestionsList.add(new PrelimQuestionListModel(PageNo, mainReadyquestionsList));
            ReadyquestionsList.remove(0);
            // result is the message from doInBackground. onCompleted(String) decides from
            // ReadyquestionsList whether to open the pages or show it.
            listener.onCompleted(result);

        }
    }

}
