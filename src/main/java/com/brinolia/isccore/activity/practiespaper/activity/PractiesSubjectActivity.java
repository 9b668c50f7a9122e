/*
 * Fills a set of local master tables from the server and then lists subjects in a RecyclerView.
 * Downloading is a chain: each step compares one table's local row count with the server count in
 * tableRecords, and then either empties and requests that table or calls the next step. Each reply
 * reaches onTaskCompleted, an AsyncTask inserts it off the main thread, and that task's
 * onPostExecute calls the next step. Master questions follow page by page, then image URLs are
 * queued for download and setdata builds the list. A second chain uploads local MCQ tests,
 * generated papers and board-paper downloads, and stores what the server sends back.
 */
package com.brinolia.isccore.activity.practiespaper.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.practiespaper.adapter.PractiesSubjectAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.DBTables;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.BoardPaperDownload;
import com.brinolia.isccore.model.BoardsPaper;
import com.brinolia.isccore.model.Chapter;
import com.brinolia.isccore.model.ClassQuestionPaperSubQuestion;
import com.brinolia.isccore.model.ExamTypePattern;
import com.brinolia.isccore.model.ExamTypePatternDetail;
import com.brinolia.isccore.model.ExamTypeSubject;
import com.brinolia.isccore.model.ExamTypes;
import com.brinolia.isccore.model.ImageData;
import com.brinolia.isccore.model.ImageRecords;
import com.brinolia.isccore.model.MainData;
import com.brinolia.isccore.model.MasterPassageSubQuestion;
import com.brinolia.isccore.model.MasterQuestion;
import com.brinolia.isccore.model.Paper_type;
import com.brinolia.isccore.model.PassageSubQuestionType;
import com.brinolia.isccore.model.QuestionTypes;
import com.brinolia.isccore.model.StudentMcqTestChap;
import com.brinolia.isccore.model.StudentMcqTestDtl;
import com.brinolia.isccore.model.StudentMcqTestHdr;
import com.brinolia.isccore.model.StudentMcqTestLevel;
import com.brinolia.isccore.model.StudentQuestionPaper;
import com.brinolia.isccore.model.StudentQuestionPaperChapter;
import com.brinolia.isccore.model.StudentQuestionPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperQuestionType;
import com.brinolia.isccore.model.SubQuestionTypes;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.PractiesPaper;
import com.brinolia.isccore.tempmodel.SubjectAccuracy;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.ItemOffsetDecoration;
import com.brinolia.isccore.utils.MessageEvent;
import com.brinolia.isccore.utils.RobotoTextView;
import com.brinolia.isccore.utils.Utils;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is also the AsynchTaskListner for every CallRequest it creates. All server replies,
 * whichever chain they belong to, arrive through onTaskCompleted and are routed there by request
 * type.
 */
public class PractiesSubjectActivity extends BaseActivity implements AsynchTaskListner {

    /**
     * Opened in onCreate and closed in onDestroy. The insert tasks use it from background threads
     * while the main thread reads table counts from it. Every download step checks isDbOpen before
     * using it.
     */
    public MyDBManager mDb;
    public static App app;

    private static final String TAG = "PractiesSubjectActivity";

    @BindView(R.id.tv_title)
    RobotoTextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.img_refresh)
    ImageView img_refresh;
    @BindView(R.id.mProgressMcqTestValue)
    TextView mProgressMcqTestValue;
    @BindView(R.id.mErrorMsg)
    TextView mErrorMsg;
    @BindView(R.id.mTransViewMcqTest)
    RelativeLayout mTransViewMcqTest;
    @BindView(R.id.mDownloadMcqTest)
    ImageView mDownloadMcqTest;

    @BindView(R.id.mProgressMcqTest)
    ProgressBar mProgressMcqTest;

    /**
     * Turns the current row of a Cursor into the model instance passed in, and the result is cast
     * back to that type. Every cursor loop in this class shares this one parser.
     */
    public CursorParserUniversal cParse;

    /**
     * Static, so the header list is shared by every instance and outlives the activity.
     * getMCQDataDownloadNew clears it first, so headers from an earlier run are not uploaded
     * again.
     */
    public static ArrayList<StudentMcqTestHdr> StuHdrArray = new ArrayList<>();
    /**
     * Filled with local papers for upload in getGeneratePaperDataNew, and replaced by the parsed
     * server list in parseWebGeneratePaperDataNew.
     */
    public List<StudentQuestionPaper> StuQuePaperArray = new ArrayList<>();
    /**
     * Filled with local board-paper records for upload, and replaced by the parsed server list in
     * parseWebBoardPaperDataNew.
     */
    public List<BoardPaperDownload> BoardpaperArray = new ArrayList<>();

    public static StudentMcqTestHdr StudentHdrObj;
    public static StudentMcqTestChap StudentChapObj;
    public static StudentMcqTestDtl mcqTestDtl;
    public static StudentMcqTestLevel mcqTestLevel;
    /**
     * Static JSON forms of the upload lists. Each builder sets its own array to null before
     * building it again.
     */
    public static JsonArray jStudHdrArray, jNotAppeared, jIncorrect, jStudQuePaperArray, jBoardPaperArray;
    /**
     * ParseArrayBoard keeps the data array of the last board-paper reply; it is set just before
     * that array is imported.
     */
    public static JSONArray ParseArrayPracties,  ParseArrayBoard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_subject);
        ButterKnife.bind(this);
        img_refresh.setVisibility(View.VISIBLE);

        cParse = new CursorParserUniversal();

        app = App.getInstance();

        // The database must be open before callProgressUpdate runs at the end of onCreate, because
        // progress is counted only while isDbOpen is true.
        mDb = MyDBManager.getInstance(this);
        mDb.open(this);

        Utils.logUser();

        tvTitle.setText("Select Subject");

        // Each time this screen is created, a fresh PractiesPaper replaces whatever the App-wide
        // static slot held before.
        App.practiesPaperObj = new PractiesPaper();


        /* set padding*/
        int verticalSpacing = getResources().getDimensionPixelOffset(R.dimen._4sdp);
        // The spacing is the _4sdp dimension converted to whole pixels. It is applied around every
        // item in the list.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(verticalSpacing);
        recyclerView.addItemDecoration(itemDecoration);

        // Only the layout manager and the animation are set here. The adapter is attached later by
        // setdata, once the data counts as complete.
        setupRecyclerView();

        // The maximum must be set before callProgressUpdate, because the percentage there divides
        // the current progress by this maximum.
        setProgressMaxValue();
        mProgressMcqTestValue.setText("Click on the icon to download Practice Paper.");
        // With false the bar stays hidden. If the local data is already complete, this call goes
        // straight on to the image step or to setdata; otherwise it shows the download overlay.
        callProgressUpdate(false);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down));
        recyclerView.scheduleLayoutAnimation();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * The maximum is the sum of the twelve server-side row counts, which match the twelve local
     * counts summed in callProgressUpdate. If tableRecords is null, the bar keeps its current
     * maximum, which is 100 for a ProgressBar that was never changed.
     */
    private void setProgressMaxValue() {
        if (tableRecords != null) {
            int totalRecords = tableRecords.getSubjects() +
                    tableRecords.getChapters() +
                    tableRecords.getPaper_type() +
                    tableRecords.getMasterquestion() +
                    tableRecords.getExamtype_subject() +
                    tableRecords.getExamtypes() +
                    tableRecords.getExam_type_pattern() +
                    tableRecords.getExam_type_pattern_detail() +
                    tableRecords.getMaster_passage_sub_question() +
                    tableRecords.getPassage_sub_question_type() +
                    tableRecords.getSub_question_types() +
                    tableRecords.getQuestion_types();

            mProgressMcqTest.setMax(totalRecords);
        }
    }

    /**
     * Sums the local row counts of the same twelve tables and shows them as a share of the server
     * total, then decides what comes next. At 99 percent or more the data counts as complete and
     * control moves to the image step, or to setdata once images are marked done. Below that the
     * download overlay is shown. The flag only controls whether the bar and the percentage text
     * are visible.
     */
    private void callProgressUpdate(boolean setProgress) {
        if (mDb != null && mDb.isDbOpen()) {
            int totalProgress = mDb.getTableCount(Constant.subjects)
                    + mDb.getTableCount(Constant.chapters)
                    + mDb.getTableCount(Constant.paper_type)
                    + mDb.getTableCount(Constant.masterquestion)
                    + mDb.getTableCount(Constant.examtype_subject)
                    + mDb.getTableCount(Constant.examtypes)
                    + mDb.getTableCount(Constant.exam_type_pattern)
                    + mDb.getTableCount(Constant.exam_type_pattern_detail)
                    + mDb.getTableCount(Constant.master_passage_sub_question)
                    + mDb.getTableCount(Constant.passage_sub_question_type)
                    + mDb.getTableCount(Constant.sub_question_types)
                    + mDb.getTableCount(Constant.question_types);

            if (mProgressMcqTest != null) {
                // setProgress clamps the value to the bar's range, so a local total above the
                // server total still reads as the maximum.
                mProgressMcqTest.setProgress(totalProgress);
                Log.d(TAG, "callProgressUpdate: " + totalProgress);

                // Integer division truncates the result. With a maximum of 5000, 4100 local rows
                // give 4100 * 100 / 5000 = 82, and 4960 rows give 99, which already counts as
                // complete.
                int maxProgress = mProgressMcqTest.getProgress() * 100 / mProgressMcqTest.getMax();

                if (mProgressMcqTestValue != null) {
                    if (setProgress) {
                        mProgressMcqTest.setVisibility(View.VISIBLE);
                        /*don't remove %*/
                        if (maxProgress < 99)
                            mProgressMcqTestValue.setText(String.format(getString(R.string.progress_per), maxProgress) + "%");
                    } else {
                        // With false the bar is hidden but the text is left unchanged. Callers
                        // therefore write their own message before calling.
                        mProgressMcqTest.setVisibility(View.GONE);

                    }
                }


                // The 99 threshold rather than 100 lets a total that falls a few rows short of the
                // server total still unlock the subject list.
                if (maxProgress >= 99) {
                    // The flag is set only after an image list reply has been processed. Until
                    // then, every check that reaches 99 percent requests the image list again.
                    if (mySharedPref.getMasterImageDownloadStatus()) {
                        setdata();
                    } else {
                        callDownloadImage(true);
                    }
                }else{
                    // The overlay with the download controls stays visible for as long as progress
                    // is below 99 percent.
                    mTransViewMcqTest.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void callDownloadImage(boolean setProgress) {
        // The text is fixed at 99 percent while the image list is requested. The reply comes back
        // to onTaskCompleted as getMasterQuestionImages and is handled by
        // downloadMasterQuestionImages.
        mProgressMcqTestValue.setText(String.format(getString(R.string.progress_per), 99) + "%");
        new CallRequest(this).getMasterQuestionImages();
    }

    /**
     * Hides the overlay, then loads the per-subject rows for the stored standard ID through
     * CustomDatabaseQuery and shows them. get() makes the main thread wait for the query to
     * finish. Any failure is only printed, and the list keeps its previous adapter, or has none.
     */
    public void setdata() {
        mTransViewMcqTest.setVisibility(View.GONE);
        try {

            String paperTypeCodeID = mySharedPref.getStandardID();
            List<SubjectAccuracy> modeList = (ArrayList) new CustomDatabaseQuery(this, new SubjectAccuracy()).execute(DBNewQuery.getAllSubjectPractiesPaper(paperTypeCodeID)).get();
            PractiesSubjectAdapter adapter = new PractiesSubjectAdapter((ArrayList<SubjectAccuracy>) modeList, this);
            recyclerView.setAdapter(adapter);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point of the table download chain. When offline it only shows a toast and starts
     * nothing.
     */
    private void callDownloadEvent() {
        if (Utils.isNetworkAvailable(this)) {
            subjectDataDownloadNew();
        } else {
            Utils.showToast(getString(R.string.no_internet_msg), PractiesSubjectActivity.this);
        }
    }

    /**
     * First link of the table chain. The views are shown and the old error is cleared before any
     * check, so they change even when the chain cannot start. If the database is closed or
     * tableRecords is null, nothing is requested and no later step runs.
     */
    public void subjectDataDownloadNew() {
        mProgressMcqTestValue.setVisibility(View.VISIBLE);
        mProgressMcqTest.setVisibility(View.VISIBLE);
        mErrorMsg.setText("");

        if (mDb.isDbOpen()) {
            int localRecords = mDb.getTableCount(Constant.subjects);

            if (tableRecords != null) {
                int serverRecord = tableRecords.getSubjects();

                // A short table is emptied and downloaded in full, never topped up. For example,
                // with a server count of 150, a local count of 120 empties the table and fetches
                // all 150 rows, while 150 or 160 moves on to the next step. A local count of 0
                // always triggers a fetch, even when the server count is also 0.
                if (localRecords == 0 || localRecords < serverRecord) {
                    mDb.emptyTable(Constant.subjects);
                    CallRequest request = new CallRequest(this);
                    // This method does not move on by itself. The reply arrives in onTaskCompleted
                    // as getSubjectTable, and insertSubjectRow stores it and then calls
                    // chapterDataDownloadNew.
                    request.getSubjectTable();
                } else {
                    chapterDataDownloadNew();
                }
            }
        }
    }

    /**
     * Uses the same count rule as the subject step, here for chapters. After the insert finishes,
     * the chain continues at paperTypesDownloadNew.
     */
    public void chapterDataDownloadNew() {
        if (mDb.isDbOpen()) {
            int localRecords = mDb.getTableCount(Constant.chapters);

            if (tableRecords != null) {
                int serverRecord = tableRecords.getChapters();

                if (localRecords == 0 || localRecords < serverRecord) {
                    mDb.emptyTable(Constant.chapters);
                    CallRequest request = new CallRequest(this);
                    request.getChapterTable();
                } else {
                    paperTypesDownloadNew();
                }
            }
        }
    }

    /**
     * Paper types step. It uses the same empty-and-refetch rule, and its insert task continues at
     * the exam-type subject step.
     */
    public void paperTypesDownloadNew() {
        if (mDb.isDbOpen()) {
            int localRecords = mDb.getTableCount(Constant.paper_type);

            if (tableRecords != null) {
                int serverRecord = tableRecords.getPaper_type();

                if (localRecords == 0 || localRecords < serverRecord) {
                    mDb.emptyTable(Constant.paper_type);
                    CallRequest request = new CallRequest(this);
                    request.getPaper_Type();
                } else {
                    examTypesSubjectDownloadNew();
                }
            }
        }
    }

    /**
     * Exam-type subject step. A completed insert, or an up-to-date table, leads to
     * examTypesDownloadNew.
     */
    public void examTypesSubjectDownloadNew() {
        if (mDb.isDbOpen()) {
            int localRecords = mDb.getTableCount(Constant.examtype_subject);

            if (tableRecords != null) {
                int serverRecord = tableRecords.getExamtype_subject();

                if (localRecords == 0 || localRecords < serverRecord) {
                    mDb.emptyTable(Constant.examtype_subject);
                    CallRequest request = new CallRequest(this);
                    request.getExamTypeSubject();
                } else {
                    examTypesDownloadNew();
                }
            }
        }
    }

    /**
     * Last step of the table chain, and the only one that pages instead of emptying the table. It
     * sends the value returned by getLastRecordIDForRequest for MQuestionID along with the
     * request. insertMasterQuestionRow calls back here after each non-empty page, so the loop ends
     * when the counts meet or when a page comes back empty.
     */
    public void masterQuestionsDownloadNew() {
        if (mDb.isDbOpen()) {

            int localRecords = mDb.getTableCount(Constant.masterquestion);
            int lastID = mDb.getLastRecordIDForRequest(Constant.masterquestion, "MQuestionID");
            Log.d(TAG, "masterQuestionsDownloadNew: total " + localRecords);

                if (tableRecords != null) {
                    Log.d(TAG, "masterQuestionsDownloadNew: --> " + tableRecords.getMasterquestion());
                    // For example, a server count of 9000 with 8000 local rows requests another
                    // page, while 9000 or more moves to images. Here a local count of 0 needs no
                    // special case, because the comparison alone decides. If tableRecords is null,
                    // the chain stops at this point.
                    if (localRecords < tableRecords.getMasterquestion()) {
                        CallRequest request = new CallRequest(PractiesSubjectActivity.this);
                        request.getMasterQuestions(lastID);
                    } else {
                        callDownloadImage(true);
                    }
                }


        }
    }

    /**
     * Exam types step. A completed insert, or an up-to-date table, continues at the exam-type
     * pattern step.
     */
    public void examTypesDownloadNew() {
        if (mDb.isDbOpen()) {
            int localRecords = mDb.getTableCount(Constant.examtypes);

            if (tableRecords != null) {
                int serverRecord = tableRecords.getExamtypes();

                if (localRecords == 0 || localRecords < serverRecord) {
                    mDb.emptyTable(Constant.examtypes);
                    CallRequest request = new CallRequest(this);
                    request.getExamTypes();
                } else {
                    examTypePatternDownloadNew();
                }
            }
        }
    }

    /**
     * Exam-type pattern step. It empties and refetches when the table is short, otherwise it goes
     * on to pattern details.
     */
    public void examTypePatternDownloadNew() {
        if (mDb.isDbOpen()) {
            int localRecords = mDb.getTableCount(Constant.exam_type_pattern);

            if (tableRecords != null) {
                int serverRecord = tableRecords.getExam_type_pattern();

                if (localRecords == 0 || localRecords < serverRecord) {
                    mDb.emptyTable(Constant.exam_type_pattern);
                    CallRequest request = new CallRequest(this);
                    request.getExamTypePattern();
                } else {
                    examTypePatternDetailDownloadNew();
                }
            }
        }
    }

    /**
     * Pattern detail step. The next step is the master passage sub-question table.
     */
    public void examTypePatternDetailDownloadNew() {
        if (mDb.isDbOpen()) {
            int localRecords = mDb.getTableCount(Constant.exam_type_pattern_detail);

            if (tableRecords != null) {
                int serverRecord = tableRecords.getExam_type_pattern_detail();

                if (localRecords == 0 || localRecords < serverRecord) {
                    mDb.emptyTable(Constant.exam_type_pattern_detail);
                    CallRequest request = new CallRequest(this);
                    request.getExamTypePatternDetail();
                } else {
                    get_master_passage_sub_questionNew();
                }
            }
        }
    }

    /**
     * Master passage sub-question step. It is followed by the passage sub-question type step.
     */
    public void get_master_passage_sub_questionNew() {
        if (mDb.isDbOpen()) {
            int localRecords = mDb.getTableCount(Constant.master_passage_sub_question);

            if (tableRecords != null) {
                int serverRecord = tableRecords.getMaster_passage_sub_question();

                if (localRecords == 0 || localRecords < serverRecord) {
                    mDb.emptyTable(Constant.master_passage_sub_question);
                    CallRequest request = new CallRequest(this);
                    request.get_master_passage_sub_question();
                } else {
                    get_passage_sub_question_typesNew();
                }
            }
        }
    }

    /**
     * Passage sub-question type step. It is followed by the sub-question types step.
     */
    public void get_passage_sub_question_typesNew() {
        if (mDb.isDbOpen()) {
            int localRecords = mDb.getTableCount(Constant.passage_sub_question_type);

            if (tableRecords != null) {
                int serverRecord = tableRecords.getPassage_sub_question_type();

                if (localRecords == 0 || localRecords < serverRecord) {
                    mDb.emptyTable(Constant.passage_sub_question_type);
                    CallRequest request = new CallRequest(this);
                    request.get_passage_sub_question_types();
                } else {
                    get_sub_question_typesNew();
                }
            }
        }
    }

    /**
     * Sub-question types step. It empties the table by its literal name, and the next step is
     * question types.
     */
    public void get_sub_question_typesNew() {
        if (mDb.isDbOpen()) {
            int localRecords = mDb.getTableCount(Constant.sub_question_types);

            if (tableRecords != null) {
                int serverRecord = tableRecords.getSub_question_types();

                if (localRecords == 0 || localRecords < serverRecord) {
                    mDb.emptyTable("sub_question_types");
                    CallRequest request = new CallRequest(this);
                    request.get_sub_question_types();
                } else {
                    questionTypesDownloadNew();
                }
            }
        }
    }

    /**
     * Question types step. It is the last whole-table step before the paged master-question
     * download.
     */
    public void questionTypesDownloadNew() {
        if (mDb.isDbOpen()) {
            int localRecords = mDb.getTableCount(Constant.question_types);

            if (tableRecords != null) {
                int serverRecord = tableRecords.getQuestion_types();

                if (localRecords == 0 || localRecords < serverRecord) {
                    mDb.emptyTable(Constant.question_types);
                    CallRequest request = new CallRequest(this);
                    request.getQuesTypeTable();
                } else {
                    masterQuestionsDownloadNew();
                }
            }
        }
    }

    //new call request
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        // A null or empty response is dropped with no progress update and no next step. The chain
        // it belonged to stops there until the user starts it again.
        if (response != null && !response.isEmpty()) {
            // The progress is read before the insert task for this response starts, so the bar
            // shows the rows stored before this table's data. At 99 or more this call can itself
            // start setdata or another image request. The image list's reply does not refresh it.
            if (request != Constant.REQUESTS.getMasterQuestionImages) {
                callProgressUpdate(true);
            }
            switch (request) {
                // Each case gives the raw body to a new AsyncTask, because an AsyncTask instance
                // can be executed only once. That task's onPostExecute picks the next step, so the
                // order of the chain lives in the tasks rather than in this switch.
                case getSubjectTable:
                    insertSubjectRow subRow = new insertSubjectRow();
                    subRow.execute(response);
                    break;

                case getChapterTable:
                    insertChapterRow chapRow = new insertChapterRow();
                    chapRow.execute(response);
                    break;

                case getPaper_Type:
                    insertPaperTypesRow ptRow = new insertPaperTypesRow();
                    ptRow.execute(response);
                    break;

                case getExamtype_subject:
                    insertExamTypesSubjectRow etsRow = new insertExamTypesSubjectRow();
                    etsRow.execute(response);
                    break;

                case getExamtypes:
                    insertExamTypesRow etRow = new insertExamTypesRow();
                    etRow.execute(response);
                    break;

                case getExamTypePattern:
                    insertExamTypePatternsRow epRow = new insertExamTypePatternsRow();
                    epRow.execute(response);
                    break;

                case getExamTypePatternDetail:
                    insertExamTypePatternDetailRow epdRow = new insertExamTypePatternDetailRow();
                    epdRow.execute(response);
                    break;

                case get_master_passage_sub_question:
                    insertMasterPassageSubQuestionRow mpsqRow = new insertMasterPassageSubQuestionRow();
                    mpsqRow.execute(response);
                    break;

                case get_passage_sub_question_types:
                    insertMasterPassageSubQuestionTypeRow mpsqtRow = new insertMasterPassageSubQuestionTypeRow();
                    mpsqtRow.execute(response);
                    break;

                case get_sub_question_types:
                    insertSubQuestionTypeRow sub_qtRow = new insertSubQuestionTypeRow();
                    sub_qtRow.execute(response);
                    break;

                case getQuesTypeTable:
                    insertQuestionTypeRow qtRow = new insertQuestionTypeRow();
                    qtRow.execute(response);
                    break;

                // Master-question pages loop back through masterQuestionsDownloadNew from the
                // task, which adds one page per round trip.
                case getMasterQuestionTable:
                    insertMasterQuestionRow mqRow = new insertMasterQuestionRow();
                    mqRow.execute(response);
                    break;
                // The upload replies form their own chain. The MCQ reply leads to the
                // generated-paper upload, that reply leads to the board-paper upload, and the
                // board-paper reply ends with a progress check.
                case sendMcqDataNew:
                    insertParseWebMCQDataNewRow parseWebMCQRowNew = new insertParseWebMCQDataNewRow();
                    parseWebMCQRowNew.execute(response);
                    break;

                // The board paper list is stored, and then the table chain resumes at the
                // paper-type step.
                case getBoardsPaperTable:
                    insertBoardsPaperRow BoardpaperRow = new insertBoardsPaperRow();
                    BoardpaperRow.execute(response);
                    break;

                case sendGanreatPaperNew:
                    insertGeneratePaperRow ganreatePaperRow = new insertGeneratePaperRow();
                    ganreatePaperRow.execute(response);
                    break;

                case sendBoardPaperDownload:
                    insertBoardPaperRow BoardDownRow = new insertBoardPaperRow();
                    BoardDownRow.execute(response);
                    break;

                // This reply is excluded from the progress update above. The task marks images as
                // done and checks progress again on its own.
                case getMasterQuestionImages:
                    new downloadMasterQuestionImages().execute(response);
                    break;
            }
        }
    }

    /**
     * Gathers the MCQ test headers changed since the last MCQ sync time, attaches each header's
     * chapter and detail rows, and uploads them as a JSON array. When nothing has changed, an
     * empty array is still sent, so the server reply and the rest of the upload chain still
     * follow. Level rows are not gathered here.
     */
    public void getMCQDataDownloadNew() {
        // Both static holders are reset first, so a repeated run starts from an empty list instead
        // of adding to the previous one.
        StuHdrArray.clear();
        jStudHdrArray = null;

        Cursor stuHdrCursor = mDb.getAllRows(DBQueries.getAllStudentHdr(mySharedPref.getLastMCQSyncTime()));

        if (stuHdrCursor != null && stuHdrCursor.moveToFirst()) {
            do {
                StudentHdrObj = new StudentMcqTestHdr();
                StudentHdrObj = (StudentMcqTestHdr) cParse.parseCursor(stuHdrCursor, new StudentMcqTestHdr());
                StuHdrArray.add(StudentHdrObj);

            } while (stuHdrCursor.moveToNext());
        }
        if (stuHdrCursor != null)
            stuHdrCursor.close();


        for (StudentMcqTestHdr currentHdr : StuHdrArray) {
            // The ID is turned into a String because the DBQueries builders used below take String
            // IDs.
            String mcqHdrID = String.valueOf(currentHdr.getStudentMCQTestHDRID());

            // Getting Student HDR CHAP Data
            Cursor stuChapCursor = mDb.getAllRows(DBQueries.getStudentMcqChap(mcqHdrID));

            if (stuChapCursor != null && stuChapCursor.moveToFirst()) {
                do {
                    StudentChapObj = new StudentMcqTestChap();
                    StudentChapObj = (StudentMcqTestChap) cParse.parseCursor(stuChapCursor, new StudentMcqTestChap());
                    currentHdr.chapterArray.add(StudentChapObj);
                } while (stuChapCursor.moveToNext());

            }//for STUDENT Chapter
            if (stuChapCursor != null)
                stuChapCursor.close();

            // Getting Student HDR dtl Data
            Cursor stuDtlCursor = mDb.getAllRows(DBQueries.getStudentMcqDtl(mcqHdrID));

            if (stuDtlCursor != null && stuDtlCursor.moveToFirst()) {
                do {
                    mcqTestDtl = new StudentMcqTestDtl();
                    mcqTestDtl = (StudentMcqTestDtl) cParse.parseCursor(stuDtlCursor, new StudentMcqTestDtl());

                    currentHdr.detailArray.add(mcqTestDtl);
                } while (stuDtlCursor.moveToNext());

            }//for STUDENT DTL
            if (stuDtlCursor != null)
                stuDtlCursor.close();


        }

        // Gson serializes each header together with the nested lists filled above. The array's
        // size decides only which of the two send calls is made.
        jStudHdrArray = new GsonBuilder().create().toJsonTree(StuHdrArray).getAsJsonArray();

        if (jStudHdrArray.size() > 0) {
            CallRequest request = new CallRequest(this);
            request.sendMcqDataLoginNew(jStudHdrArray.toString());

        } else {
            CallRequest request = new CallRequest(this);
            request.sendMcqDataLoginNew("[]");
        }
    }

    /**
     * Collects the question papers created since the last generate-paper sync, fills each paper's
     * children according to its paper type, and uploads the whole tree as JSON. An empty array is
     * sent when there are no papers. This runs on the main thread, and every sub-question lookup
     * waits on a CustomDatabaseQuery result.
     */
    public void getGeneratePaperDataNew() {
        StuQuePaperArray.clear();
        jStudQuePaperArray = null;

        Cursor rows = mDb.getAllRows(DBQueries.getAllStudentQuestionPaper(mySharedPref.getLastGeneratePaperSyncTime()));

        if (rows != null && rows.moveToFirst()) {
            do {
                StudentQuestionPaper rec = (StudentQuestionPaper) cParse.parseCursor(rows, new StudentQuestionPaper());
                StuQuePaperArray.add(rec);

            } while (rows.moveToNext());
        }
        if (rows != null)
            rows.close();
        for (StudentQuestionPaper obj : StuQuePaperArray) {
            String StudentQuePaperID = String.valueOf(obj.getStudentQuestionPaperID());

            // The type ID is compared both as a String and as a boxed Integer, so the test matches
            // whichever form the model holds. Type 1 gets details only, and type 2 gets chapters
            // and details. Any other type gets chapters plus the set-paper question types, with
            // their details and sub-questions.
            if (obj.getPaperTypeID().equals("1") || obj.getPaperTypeID().equals(1)) {
                StudentQuePaperDetailNew(obj, StudentQuePaperID);

            } else if (obj.getPaperTypeID().equals("2") || obj.getPaperTypeID().equals(2)) {
                StudentQuePaperChapNew(obj, StudentQuePaperID);
                StudentQuePaperDetailNew(obj, StudentQuePaperID);

            } else {

                // When the database is closed this branch is skipped, and the paper is uploaded
                // with no children.
                if (mDb.isDbOpen()) {
                    StudentQuePaperChapNew(obj, StudentQuePaperID);

                    Cursor studentSetPaperQuestionType;
                    studentSetPaperQuestionType = mDb.getAllRows(DBQueries.getStudentSetPaperQueType(StudentQuePaperID));

                    if (studentSetPaperQuestionType != null && studentSetPaperQuestionType.moveToFirst()) {
                        do {
                            StudentSetPaperQuestionType StudSetPaperQueTyObj = new StudentSetPaperQuestionType();
                            StudSetPaperQueTyObj = (StudentSetPaperQuestionType) cParse.parseCursor(studentSetPaperQuestionType, new StudentSetPaperQuestionType());
                            obj.queTypeArray.add(StudSetPaperQueTyObj);
                        } while (studentSetPaperQuestionType.moveToNext());
                    }
                    if (studentSetPaperQuestionType != null)
                        studentSetPaperQuestionType.close();
                    // Details are loaded per question type, using that type's own ID.
                    for (StudentSetPaperQuestionType StudentQuePaType : obj.queTypeArray) {
                        String StudentSetPaperQuestionTyIDD = String.valueOf(StudentQuePaType.getStudentSetPaperQuestionTypeID());
                        Cursor studentSetPaperDetail = mDb.getAllRows(DBQueries.getStudentSetPaperDtl(StudentSetPaperQuestionTyIDD));
                        if (studentSetPaperDetail != null && studentSetPaperDetail.moveToFirst()) {
                            do {
                                StudentSetPaperDetail StudSetPaperDtlObj = new StudentSetPaperDetail();
                                StudSetPaperDtlObj = (StudentSetPaperDetail) cParse.parseCursor(studentSetPaperDetail, new StudentSetPaperDetail());
                                StudentQuePaType.setdetailArray.add(StudSetPaperDtlObj);

                                // This inner pass runs after each added row, over every detail
                                // gathered so far, so earlier details have their sub-questions
                                // queried again. After the last row, every detail holds its own
                                // sub-question list. An interrupted or failed query leaves that
                                // detail's list as it was.
                                for (StudentSetPaperDetail StudentSetPaperDetailObj : StudentQuePaType.setdetailArray) {
                                    String StudSetPdDetailID = String.valueOf(StudentSetPaperDetailObj.getStudentSetPaperDetailID());
                                    try {
                                        StudentSetPaperDetailObj.subQuesArray = (ArrayList) new CustomDatabaseQuery(this, new ClassQuestionPaperSubQuestion()).execute(DBQueries.getClassSubQue(StudSetPdDetailID)).get();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                }

                            } while (studentSetPaperDetail.moveToNext());
                        }
                        if (studentSetPaperDetail != null)
                            studentSetPaperDetail.close();

                    }

                }
            }
        }//for StuQuePaperArray

        jStudQuePaperArray = new GsonBuilder().create().toJsonTree(StuQuePaperArray).getAsJsonArray();

        if (jStudQuePaperArray.size() > 0) {
            CallRequest request = new CallRequest(this);
            request.sendGanreatPaperLoginNew(String.valueOf(jStudQuePaperArray));

        } else {
            CallRequest request = new CallRequest(this);
            request.sendGanreatPaperLoginNew("[]");
        }

    }

    /**
     * Collects the board-paper download records since the last board-paper sync and uploads them.
     * A closed database gives an empty list, which is still sent as "[]" so that the reply, and
     * the progress check it leads to, still arrive.
     */
    public void getBoardPaperDataNew() {
        BoardpaperArray.clear();
        jBoardPaperArray = null;
        BoardPaperDownload currObj = null;
        if (mDb.isDbOpen()) {

            Cursor stuBoardPaperCursor = mDb.getAllRows(DBQueries.getAllBoardPapereDownload(mySharedPref.getLastBoardPaperDownloadSyncTime()));
            if (stuBoardPaperCursor != null && stuBoardPaperCursor.moveToFirst()) {
                do {
                    currObj = (BoardPaperDownload) cParse.parseCursor(stuBoardPaperCursor, new BoardPaperDownload());
                    BoardpaperArray.add(currObj);
                } while (stuBoardPaperCursor.moveToNext());
            }
            if (stuBoardPaperCursor != null)
                stuBoardPaperCursor.close();
        }

        jBoardPaperArray = new GsonBuilder().create().toJsonTree(BoardpaperArray).getAsJsonArray();

        if (jBoardPaperArray.size() > 0) {
            CallRequest request = new CallRequest(PractiesSubjectActivity.this);
            request.sendBoardPaperDownloadLogin(String.valueOf(jBoardPaperArray));

        } else {
            CallRequest request = new CallRequest(this);
            request.sendBoardPaperDownloadLogin("[]");
        }
    }

    /**
     * Rebuilds the local generated papers from the server's JSON. Each insert returns the new
     * local row ID, which is written into the children as their parent key before they are
     * inserted, so parents must go in before children. Math.toIntExact needs API 24, which is why
     * the method is marked for N, and it throws if an ID does not fit in an int.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void parseWebGeneratePaperDataNew(JSONArray ttt) throws IOException {
        StuQuePaperArray.clear();

        // The field is replaced by the parsed list, so the clear above only empties the old list
        // object.
        StuQuePaperArray = LoganSquare.parseList(ttt.toString(), StudentQuestionPaper.class);

        if (mDb.isDbOpen()) {
            for (int i = 0; i < StuQuePaperArray.size(); i++) {
                StudentQuestionPaper object = StuQuePaperArray.get(i);

                // A missing paper table stops the whole import at this paper. A missing child
                // table only ends that one child loop.
                if (!mDb.isTableExists(Constant.student_question_paper))
                    return;

                int StudentQuestionPaperID = Math.toIntExact(mDb.insertWebRow(object, Constant.student_question_paper));
                List<StudentQuestionPaperChapter> waterProofArray = object.getChapterArray();

                for (int j = 0; j < waterProofArray.size(); j++) {
                    StudentQuestionPaperChapter subObject = waterProofArray.get(j);
                    // Each chapter takes the new local paper ID as its parent key.
                    subObject.setStudentQuestionPaperID(StudentQuestionPaperID);
                    if (!mDb.isTableExists(Constant.student_question_paper_chapter)) {
                        break;
                    }
                    mDb.insertWebRow(subObject, Constant.student_question_paper_chapter);
                }

                List<StudentQuestionPaperDetail> StudentQuestionPaperDetailArray = object.getDetailArray();

                for (int j = 0; j < StudentQuestionPaperDetailArray.size(); j++) {
                    StudentQuestionPaperDetail subObject = StudentQuestionPaperDetailArray.get(j);

                    if (!mDb.isTableExists(Constant.student_question_paper_detail)) {
                        break;
                    }

                    // The returned row ID becomes the parent key of this detail's sub-questions.
                    // parseInt throws if the ID is larger than an int can hold.
                    int StudentQuestionPaperDetailID = Integer.parseInt("" + mDb.insertWebRow(subObject, Constant.student_question_paper_detail));

                    List<ClassQuestionPaperSubQuestion> ClassSubQueArray = subObject.getSubQuesArray();
                    for (int k = 0; k < ClassSubQueArray.size(); k++) {
                        ClassQuestionPaperSubQuestion subObject1 = ClassSubQueArray.get(k);
                        // Question-paper sub-questions get only the new detail ID. The set-paper
                        // sub-questions below also get the paper ID.
                        subObject1.setDetailID("" + StudentQuestionPaperDetailID);

                        if (!mDb.isTableExists(Constant.class_question_paper_sub_question)) {
                            break;
                        }

                        mDb.insertWebRow(subObject1, Constant.class_question_paper_sub_question);
                    }
                }

                List<StudentSetPaperQuestionType> StudentSetPaperQuestionTypeArray = object.getQueTypeArray();

                for (int k = 0; k < StudentSetPaperQuestionTypeArray.size(); k++) {
                    StudentSetPaperQuestionType subObject1 = StudentSetPaperQuestionTypeArray.get(k);
                    // Set-paper question types take the paper ID as a String, while their details
                    // below take the new type ID as an int.
                    subObject1.setStudentQuestionPaperID(String.valueOf(StudentQuestionPaperID));

                    if (!mDb.isTableExists(Constant.student_set_paper_question_type)) {
                        break;
                    }

                    long StudentSetPaperQuestionTypeID = mDb.insertWebRow(subObject1, Constant.student_set_paper_question_type);

                    for (int l = 0; l < subObject1.getSetdetailArray().size(); l++) {
                        StudentSetPaperDetail subObject2 = subObject1.getSetdetailArray().get(l);
                        subObject2.setStudentSetPaperQuestionTypeID(Math.toIntExact(StudentSetPaperQuestionTypeID));

                        if (!mDb.isTableExists(Constant.student_set_paper_detail)) {
                            break;
                        }

                        int StudentSetPaperDetailID = Integer.parseInt("" + mDb.insertWebRow(subObject2, Constant.student_set_paper_detail));

                        for (int m = 0; m < subObject2.getSubQuesArray().size(); m++) {

                            ClassQuestionPaperSubQuestion subObject3 = subObject2.getSubQuesArray().get(m);
                            subObject3.setPaperID(String.valueOf(StudentQuestionPaperID));
                            subObject3.setDetailID(String.valueOf(StudentSetPaperDetailID));

                            if (!mDb.isTableExists(Constant.class_question_paper_sub_question)) {
                                break;
                            }

                            mDb.insertWebRow(subObject3, Constant.class_question_paper_sub_question);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the stored detail rows of one paper to allQue.detailArray and loads each detail's
     * sub-questions. When there are no rows it shows a toast instead. allQue must not be null,
     * because the JSON step at the end reads it whatever the check inside the loop found.
     */
    public void StudentQuePaperDetailNew(StudentQuestionPaper allQue, String StuQueID) {
        Cursor studentQuestionPaperDetail;
        studentQuestionPaperDetail = mDb.getAllRows(DBQueries.getStudentQuePaperDetail(StuQueID));

        if (studentQuestionPaperDetail != null && studentQuestionPaperDetail.moveToFirst()) {
            do {
                StudentQuestionPaperDetail QuePaperDtlObj = new StudentQuestionPaperDetail();
                QuePaperDtlObj = (StudentQuestionPaperDetail) cParse.parseCursor(studentQuestionPaperDetail, new StudentQuestionPaperDetail());
                if (allQue != null) {
                    allQue.detailArray.add(QuePaperDtlObj);

                    // Each new row repeats the sub-question query for every detail collected so
                    // far. When the cursor is exhausted, each detail holds the list for its own
                    // ID.
                    for (StudentQuestionPaperDetail QueDetailObj : allQue.detailArray) {
                        String StuQuePaperDetailIDD = String.valueOf(QueDetailObj.getStudentQuestionPaperDetailID());
                        try {
                            QueDetailObj.subQuesArray = (ArrayList) new CustomDatabaseQuery(this, new ClassQuestionPaperSubQuestion()).execute(DBQueries.getClassSubQue(StuQuePaperDetailIDD)).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } while (studentQuestionPaperDetail.moveToNext());

        } else {
            Utils.showToast("Not any SubjectAccuracy detail Found from : ", this);
        }
        if (studentQuestionPaperDetail != null)
            studentQuestionPaperDetail.close();

        JsonArray jDetailArray = new GsonBuilder().create().toJsonTree(allQue.detailArray).getAsJsonArray();
    }

    /**
     * Adds one paper's stored chapter rows to allQue.chapterArray, or shows a toast when there are
     * none. With a closed database it does nothing, and the paper keeps whatever chapters it
     * already had.
     */
    public void StudentQuePaperChapNew(StudentQuestionPaper allQue, String StuQueID) {
        Cursor studentQuestionPaperChap;

        if (mDb.isDbOpen()) {
            studentQuestionPaperChap = mDb.getAllRows(DBQueries.getStudentQuePaperChap(StuQueID));

            if (studentQuestionPaperChap != null && studentQuestionPaperChap.moveToFirst()) {
                do {
                    StudentQuestionPaperChapter QuePaperDtlObj = new StudentQuestionPaperChapter();
                    QuePaperDtlObj = (StudentQuestionPaperChapter) cParse.parseCursor(studentQuestionPaperChap, new StudentQuestionPaperChapter());
                    allQue.chapterArray.add(QuePaperDtlObj);

                } while (studentQuestionPaperChap.moveToNext());
            } else {
                Utils.showToast("Not any SubjectAccuracy Found from : ", this);
            }
            if (studentQuestionPaperChap != null)
                studentQuestionPaperChap.close();

            JsonArray jStuQuePaperChaparray = new GsonBuilder().create().toJsonTree(allQue.chapterArray).getAsJsonArray();
        }
    }

    /**
     * Stores the server's MCQ headers together with their chapter, detail and level rows, writing
     * the new local header ID into each child before inserting it. The parameter hides the static
     * StuHdrArray, so only the list passed in is read. parseInt of the row ID throws if the ID
     * does not fit in an int, and the calling task catches that and stops the import at that
     * header.
     */
    public void parseWebMCQDataNew(List<StudentMcqTestHdr> StuHdrArray) {
        if (mDb.isDbOpen()) {
            if (StuHdrArray != null && StuHdrArray.size() > 0) {
                for (int i = 0; i < StuHdrArray.size(); i++) {
                    StudentMcqTestHdr obj = StuHdrArray.get(i);
                    int studentMCQTestHDRID = Integer.parseInt("" + mDb.insertWebRow(obj, Constant.student_mcq_test_hdr));

                    for (int j = 0; j < obj.getChapterArray().size(); j++) {
                        StudentMcqTestChap subObject = obj.getChapterArray().get(j);
                        // Chapter and level rows take the header ID as a String and detail rows
                        // take it as an int, matching the types their setters accept.
                        subObject.setStudentMCQTestHDRID("" + studentMCQTestHDRID);
                        mDb.insertWebRow(subObject, Constant.student_mcq_test_chapter);
                    }

                    for (int j = 0; j < obj.getDetailArray().size(); j++) {
                        StudentMcqTestDtl subObject = obj.getDetailArray().get(j);
                        subObject.setStudentMCQTestHDRID(studentMCQTestHDRID);
                        mDb.insertWebRow(subObject, Constant.student_mcq_test_dtl);
                    }

                    for (int j = 0; j < obj.getLevelArray().size(); j++) {
                        StudentMcqTestLevel subObject = obj.getLevelArray().get(j);
                        subObject.setStudentMCQTestHDRID("" + studentMCQTestHDRID);
                        mDb.insertWebRow(subObject, Constant.student_mcq_test_level);
                    }
                }
            }
        }
    }

    /**
     * Inserts every board-paper download record sent by the server, then drops the
     * class_evaluater_cct_count table if the database is open. The field is replaced by the parsed
     * list, so the clear above only empties the old list.
     */
    public void parseWebBoardPaperDataNew(JSONArray ttt) throws IOException {

        BoardpaperArray.clear();

        BoardpaperArray = LoganSquare.parseList(ttt.toString(), BoardPaperDownload.class);

        for (int i = 0; i < BoardpaperArray.size(); i++) {
            BoardPaperDownload object = BoardpaperArray.get(i);
            mDb.insertWebRow(object, Constant.board_paper_download);
        }

        if (mDb.isDbOpen()) {
            mDb.removeTable(Constant.class_evaluater_cct_count);
        }

    }

    /**
     * Queues one image with Fetch unless a file already exists at the target path, so running the
     * image step again only fetches files that were not saved yet. A successful enqueue only logs.
     * An enqueue error shows a toast, and the image step still counts as done.
     */
    private void downloadFile(String url, String file_path) {
        Log.d(TAG, "downloadFile() called with: url = [" + url + "], path = [" + file_path + "]");
        if (!new File(file_path).exists()) {
            final Request request = new Request(url, file_path);
            request.setPriority(Priority.HIGH);
            request.setNetworkType(NetworkType.ALL);

            fetch.enqueue(request, updatedRequest -> {
                //Request was successfully enqueued for download.
                Log.d(TAG, "manageImagesDownload: ");
            }, error -> {
                //An error occurred enqueuing the request.
                Toast.makeText(PractiesSubjectActivity.this, "error enqueue download!!!", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Resolves both paths with getCanonicalPath, which removes "." and ".." segments and follows
     * links, then checks that the file path starts with the base path plus a separator. The
     * separator is added so that a sibling folder such as base-other does not count as inside
     * base. For example, base /img and file /img/a/../../x.png resolve to /img and /x.png, so the
     * result is false.
     */
    private static boolean isInsideFolder(String base, File file) throws IOException {
        String basePath = new File(base).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    public int myImgTempCounter = 0;
    public LinkedHashMap<String, String> mapImages = new LinkedHashMap<>();

    /* download master question images*/
    public class downloadMasterQuestionImages extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        /**
         * Parses the image list reply. For each URL it derives a folder and file name under
         * LOCAL_IMAGE_PATH, creates the folder, and queues the download when the network is up. A
         * false status or a parse error queues nothing, but onPostExecute still marks images as
         * done.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                ImageData jsonObject = LoganSquare.parse(strings[0], ImageData.class);

                if (jsonObject.isStatus()) {

                    ImageRecords object = jsonObject.getImageRecordsList();

                    if (object.getQuestionImages() != null) {
                        for (int j = 0; j < object.getQuestionImages().size(); j++) {

                            // A fixed number of leading characters is cut from the text, one count
                            // when it contains "http:" and another count otherwise. What remains
                            // up to the last slash becomes the folder, so a URL with no slash left
                            // after the cut throws and ends the whole loop.
                            String oo = String.valueOf(object.getQuestionImages().get(j));
                            String targetFolder = "";
                            if (oo.contains("http:")) {
                                targetFolder = oo.substring(26);
                                targetFolder = targetFolder.substring(0, targetFolder.lastIndexOf("/"));
                            } else {
                                targetFolder = oo.substring(27);
                                targetFolder = targetFolder.substring(0, targetFolder.lastIndexOf("/"));
                            }

                            // Every "../" is removed from the folder text. The canonical check
                            // below still tests the final path.
                            if (targetFolder.contains("../")) {
                                targetFolder = targetFolder.replace("../", "");
                            }

                            // Escaped ampersands in the folder are turned back into plain "&"
                            // characters, so the folder on disk uses the plain character.
                            if (targetFolder.contains("&amp;")) {
                                targetFolder = targetFolder.replaceAll("&amp;", "&");
                            }

                            final String file_url = object.getQuestionImages().get(j);
                            // The file name is taken from the original URL, not from the cleaned
                            // folder. Any "&amp;" in the name part is kept as it is.
                            String filename_with_path = file_url.substring(file_url.lastIndexOf("/") + 1);

                            String file_path = Constant.LOCAL_IMAGE_PATH + "/" + targetFolder + "/" + filename_with_path;

                            File file = new File(file_path);

                            // A path that resolves outside the image root is skipped, and nothing
                            // is queued for that URL.
                            if (!isInsideFolder(String.valueOf(Constant.LOCAL_IMAGE_PATH), file)) {
                                continue;
                            }

                            // With no network the folder is not created and nothing is queued for
                            // this URL. The loop still runs through the rest of the list.
                            if (Utils.isNetworkAvailable(PractiesSubjectActivity.this)) {
                                File f = new File(file.getParent());
                                if (!f.exists()) {
                                    f.mkdirs();
                                }

                                downloadFile(object.getQuestionImages().get(j), file_path);
                            }

                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String strings) {
            // This runs whether or not any download was queued, and queuing does not mean the
            // download finished. The flag only records that the list was processed.
            // callProgressUpdate then sees the flag and calls setdata when the data is complete.
            mySharedPref.setMasterImageDownloadStatus(true);
            mProgressMcqTestValue.setText("done!");

            callProgressUpdate(false);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Stores one subject reply. Wrapping the body in a JSONArray first means a reply that is not a
     * JSON array throws and is caught. onPostExecute still moves on to chapters, so a failed
     * insert does not stop the chain but leaves the emptied table empty.
     */
    public class insertSubjectRow extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                List<Subject> subList = LoganSquare.parseList(new JSONArray(params[0]).toString(), Subject.class);

                for (int i = 0; i < subList.size(); i++) {
                    mDb.insertRow(subList.get(i), Constant.subjects);
                }

                Utils.setTransaction(mDb);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            chapterDataDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Stores the chapter reply, skipping the inserts when the database is closed. The chain
     * continues at paper types either way.
     */
    public class insertChapterRow extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONArray jsonArray = new JSONArray(params[0]);
                List<Chapter> chapterList = LoganSquare.parseList(jsonArray.toString(), Chapter.class);

                if (mDb.isDbOpen()) {
                    for (int i = 0; i < chapterList.size(); i++) {
                        mDb.insertRow(chapterList.get(i), Constant.chapters);
                    }
                    Utils.setTransaction(mDb);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            paperTypesDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Stores the paper types. An empty parsed list inserts nothing, and the chain still moves on
     * to exam-type subjects.
     */
    public class insertPaperTypesRow extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONArray jsonArray = new JSONArray(params[0]);
                List<Paper_type> papertypeList = LoganSquare.parseList(jsonArray.toString(), Paper_type.class);

                if (papertypeList != null && papertypeList.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < papertypeList.size(); i++) {
                            mDb.insertRow(papertypeList.get(i), Constant.paper_type);
                        }
                        Utils.setTransaction(mDb);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            examTypesSubjectDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * The Boolean result is there only to fit the AsyncTask type. It is always false and
     * onPostExecute ignores it. The chain goes on to exam types even after a parse failure.
     */
    public class insertExamTypesSubjectRow extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                JSONArray jsonArray = new JSONArray(params[0]);
                List<ExamTypeSubject> examtypesubList = LoganSquare.parseList(jsonArray.toString(), ExamTypeSubject.class);

                if (examtypesubList != null && examtypesubList.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < examtypesubList.size(); i++) {
                            mDb.insertRow(examtypesubList.get(i), Constant.examtype_subject);
                        }
                        Utils.setTransaction(mDb);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            examTypesDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Stores exam types, then continues at the exam-type pattern step, whether or not the insert
     * worked.
     */
    public class insertExamTypesRow extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                JSONArray jsonArray = new JSONArray(params[0]);
                List<ExamTypes> examTypesList = LoganSquare.parseList(jsonArray.toString(), ExamTypes.class);

                if (examTypesList != null && examTypesList.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mDb.insertRow(examTypesList.get(i), Constant.examtypes);
                        }
                        Utils.setTransaction(mDb);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            examTypePatternDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * The body goes straight to LoganSquare without first passing through JSONArray, so malformed
     * JSON fails inside parseList and is caught there.
     */
    public class insertExamTypePatternsRow extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<ExamTypePattern> examtypepatternList = LoganSquare.parseList(params[0], ExamTypePattern.class);

                if (examtypepatternList != null && examtypepatternList.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < examtypepatternList.size(); i++) {
                            mDb.insertRow(examtypepatternList.get(i), Constant.exam_type_pattern);
                        }
                        Utils.setTransaction(mDb);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            examTypePatternDetailDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Stores the pattern details, then moves on to the master passage sub-question step.
     */
    public class insertExamTypePatternDetailRow extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<ExamTypePatternDetail> examtypepatterndtlList = LoganSquare.parseList(params[0], ExamTypePatternDetail.class);

                if (examtypepatterndtlList != null && examtypepatterndtlList.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < examtypepatterndtlList.size(); i++) {
                            mDb.insertRow(examtypepatterndtlList.get(i), Constant.exam_type_pattern_detail);
                        }
                        Utils.setTransaction(mDb);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            get_master_passage_sub_questionNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Stores the master passage sub-questions, then moves on to the passage sub-question type
     * step.
     */
    public class insertMasterPassageSubQuestionRow extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<MasterPassageSubQuestion> masterPasageSubQuestionList = LoganSquare.parseList(params[0], MasterPassageSubQuestion.class);

                if (masterPasageSubQuestionList != null && masterPasageSubQuestionList.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < masterPasageSubQuestionList.size(); i++) {
                            MasterPassageSubQuestion obj = masterPasageSubQuestionList.get(i);
                            mDb.insertRow(obj, Constant.master_passage_sub_question);
                        }
                        Utils.setTransaction(mDb);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            get_passage_sub_question_typesNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Stores the passage sub-question types, then moves on to sub-question types.
     */
    public class insertMasterPassageSubQuestionTypeRow extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<PassageSubQuestionType> masterPasageSubQuestionTypeList = LoganSquare.parseList(params[0], PassageSubQuestionType.class);

                if (masterPasageSubQuestionTypeList != null && masterPasageSubQuestionTypeList.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < masterPasageSubQuestionTypeList.size(); i++) {
                            mDb.insertRow(masterPasageSubQuestionTypeList.get(i), Constant.passage_sub_question_type);
                        }
                        Utils.setTransaction(mDb);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            get_sub_question_typesNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Stores the sub-question types, then moves on to question types.
     */
    public class insertSubQuestionTypeRow extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<SubQuestionTypes> subQuestionTypesList = LoganSquare.parseList(params[0], SubQuestionTypes.class);

                if (subQuestionTypesList != null && subQuestionTypesList.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < subQuestionTypesList.size(); i++) {
                            mDb.insertRow(subQuestionTypesList.get(i), Constant.sub_question_types);
                        }
                        Utils.setTransaction(mDb);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            questionTypesDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Stores the question types. Its onPostExecute starts the paged master-question download.
     */
    public class insertQuestionTypeRow extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<QuestionTypes> questionTypesList = LoganSquare.parseList(params[0], QuestionTypes.class);

                if (questionTypesList != null && questionTypesList.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < questionTypesList.size(); i++) {
                            mDb.insertRow(questionTypesList.get(i), Constant.question_types);
                        }
                        Utils.setTransaction(mDb);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            masterQuestionsDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Unlike the other insert tasks, its Boolean result decides the next step.
     */
    public class insertMasterQuestionRow extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // This flag becomes true when the parsed page is null or empty, or when parsing or
            // inserting throws. In either case onPostExecute moves on to the image step instead of
            // requesting the same page again.
            boolean lastObject = false;
            try {
                List<MasterQuestion> masterList = LoganSquare.parseList(params[0], MasterQuestion.class);

                if (masterList != null && masterList.size() > 0) {

                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < masterList.size(); i++) {
                            mDb.insertRow(masterList.get(i), Constant.masterquestion);
                        }
                        Utils.setTransaction(mDb);
                    }

                } else {
                    // an empty page means every master question has been downloaded
                    lastObject = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
                lastObject = true;
            }
            return lastObject;
        }

        @Override
        protected void onPostExecute(Boolean isLastDownload) {
            if (isLastDownload) {
                callDownloadImage(true);
            } else
                masterQuestionsDownloadNew();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Handles the MCQ upload reply and parses it as MainData. When status is true, it stores a
     * non-empty MCQ sync time as both the MCQ sync time and the general sync time, then imports
     * the returned headers. onPostExecute starts the generated-paper upload even when the reply
     * failed.
     */
    public class insertParseWebMCQDataNewRow extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                jStudHdrArray = null;

                MainData jsonObject = LoganSquare.parse(strings[0], MainData.class);
                if (jsonObject.isStatus()) {
                    if (!TextUtils.isEmpty(jsonObject.getMCQLastSync())) {
                        mySharedPref.setLastMCQlastSync(jsonObject.getMCQLastSync());
                        mySharedPref.setLastSyncTime(jsonObject.getMCQLastSync());
                    }
                    parseWebMCQDataNew(jsonObject.getStudentMcqTestHdrs());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String strings) {
            getGeneratePaperDataNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Stores the boards paper list into boards_paper. It then resumes the table chain at the
     * paper-type step, so subjects and chapters are not checked again from here.
     */
    public class insertBoardsPaperRow extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {

                JSONArray jArray = new JSONArray(params[0]);
                List<BoardsPaper> boardsPaper = LoganSquare.parseList(jArray.toString(), BoardsPaper.class);

                if (boardsPaper != null && boardsPaper.size() > 0) {
                    if (mDb.isDbOpen()) {

                        for (int i = 0; i < boardsPaper.size(); i++)
                            mDb.insertRow(boardsPaper.get(i), "boards_paper");

                        Utils.setTransaction(mDb);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            paperTypesDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Final task of the upload chain. It saves the board-paper sync time, imports the returned
     * records and drops class_evaluater_cct_count, then checks progress again. The drop below also
     * runs when status is false.
     */
    public class insertBoardPaperRow extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                JSONObject jbject = new JSONObject(params[0]);

                if (jbject.getBoolean("status")) {
                    if (jbject.has("BoardPaperLastSync")) {
                        String syncDate = jbject.getString("BoardPaperLastSync");
                        mySharedPref.setLastBoardPaperDownloadSyncTime(syncDate);
                        mySharedPref.setLastSyncTime(syncDate);
                    }
                    if (jbject.has("data")) {
                        ParseArrayBoard = jbject.getJSONArray("data");
                        parseWebBoardPaperDataNew(ParseArrayBoard);
                    }
                }

                if (mDb.isDbOpen())
                    mDb.removeTable("class_evaluater_cct_count");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            // callProgressUpdate(true) may itself start the image step or setdata when the data is
            // complete.
            callProgressUpdate(true);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Handles the generated-paper upload reply. onPostExecute starts the board-paper upload
     * whatever happened here.
     */
    public class insertGeneratePaperRow extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        /**
         * The API mark is needed because this method calls parseWebGeneratePaperDataNew, which
         * carries the same requirement.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                JSONObject jbject = new JSONObject(params[0]);

                if (jbject.getBoolean("status")) {
                    if (jbject.has("GeneratePaperLastSync")) {
                        String syncDate = jbject.getString("GeneratePaperLastSync");
                        mySharedPref.setLastGeneratePaperlastSync(syncDate);
                        mySharedPref.setLastSyncTime(syncDate);
                    }
                    // getJSONArray throws when "data" is missing or is not an array. Control then
                    // goes to the catch before any table is dropped, so the local papers stay as
                    // they were.
                    if (jbject.getJSONArray("data") != null) {
                        JSONArray jsonArray = jbject.getJSONArray("data");

                        if (mDb.isDbOpen()) {
                            // These five tables are dropped and rebuilt from the server response
                            // alone, and the sub-questions emptied. Any local paper missing from
                            // the response is gone afterwards.
                            // The tables must be recreated before parseWebGeneratePaperDataNew,
                            // because it returns or breaks as soon as a table is missing.
                            if (mDb.isTableExists(Constant.class_question_paper_sub_question))
                                mDb.emptyTable(Constant.class_question_paper_sub_question);
                            mDb.removeTable("student_question_paper");
                            mDb.removeTable("student_question_paper_detail");
                            mDb.removeTable("student_question_paper_chapter");
                            mDb.removeTable("student_set_paper_question_type");
                            mDb.removeTable("student_set_paper_detail");

                            DBTables dBTables = new DBTables();
                            // The five tables are recreated in parent-then-child order, in the
                            // same order they were dropped.
                            dBTables.student_question_paper(mDb);
                            dBTables.student_question_paper_detail(mDb);
                            dBTables.student_question_paper_chapter(mDb);
                            dBTables.student_set_paper_question_type(mDb);
                            dBTables.student_set_paper_detail(mDb);

                            parseWebGeneratePaperDataNew(jsonArray);
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            getBoardPaperDataNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    @OnClick({R.id.img_back, R.id.img_refresh, R.id.mDownloadMcqTest})
    public void onViewClicked(View view) {
        // Both the refresh icon and the download icon check the network and start the same chain.
        // Refresh also shows the overlay first, while the download icon leaves its visibility as
        // it is.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_refresh: {
                if (Utils.isNetworkAvailable(this)) {
                    /*call progress update to show background progress*/
                    mTransViewMcqTest.setVisibility(View.VISIBLE);
                    callDownloadEvent();
                } else {
                    Utils.showToast(getString(R.string.no_internet_msg), this);
                }
                break;
            }
            case R.id.mDownloadMcqTest: {
                if (Utils.isNetworkAvailable(this)) {
                    callDownloadEvent();
                } else {
                    Utils.showToast(getString(R.string.no_internet_msg), this);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if a subscriber registers twice, so the check stops a second onStart
        // from failing. The registration is kept until onDestroy, so events are also delivered
        // while the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the database, the Fetch instance and the EventBus registration made in onStart.
        Utils.closeDb(mDb);
        fetch.close();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the views can be changed directly. It resets the prompt and
     * runs the progress check with the bar hidden, which may move on to images or setdata. A
     * failed event also adds a retry note.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        mProgressMcqTestValue.setText("Click on the icon to download Practice Paper.");
        callProgressUpdate(false);

        if(event.isFaild())
            mErrorMsg.setText("Please retry.");
    }
}
