/*
 * Downloads a fixed set of master tables from a server into the local database, one table at a
 * time, then fetches the question images and finally lists the subjects for the stored board,
 * medium and standard. Each step method compares a local row count with the expected count in
 * tableRecords and either empties the table and sends a request or moves on to the next step.
 * Server replies come back through onTaskCompleted, which hands them to a matching AsyncTask; its
 * doInBackground stores the rows and its onPostExecute calls the next step, so the chain always
 * advances on the main thread. callProgressUpdate turns the summed counts into a percentage and
 * decides, once 99% is reached, whether to show subjects or start the image sync. A second chain
 * uploads local MCQ, generated-paper and board-paper rows and imports the server's copies in the
 * same reply-driven way.
 */
package com.brinolia.isccore.activity.revisionnote.activity;

import android.database.Cursor;
import android.os.AsyncTask;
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
import com.brinolia.isccore.activity.revisionnote.adapter.RevisionNoteSubjectAdapter;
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
 * Server calls are made with new CallRequest(this), and the replies are routed through
 * onTaskCompleted by request code. The inherited fields tableRecords, mySharedPref and fetch hold
 * the expected row counts, the stored preferences and the download client.
 */
public class RevisionNoteSubjectActivity extends BaseActivity implements AsynchTaskListner {

    private static final String TAG = "RevisionNoteSubjectActi";

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    RobotoTextView tvTitle;
    @BindView(R.id.mDownloadMcqTest)
    ImageView mDownloadMcqTest;
    @BindView(R.id.mProgressMcqTest)
    ProgressBar mProgressMcqTest;
    @BindView(R.id.mProgressMcqTestValue)
    TextView mProgressMcqTestValue;
    @BindView(R.id.mTransViewMcqTest)
    RelativeLayout mTransViewMcqTest;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.mErrorMsg)
    TextView mErrorMsg;

    /**
     * These four are static, so every instance shares them and they keep their last values after
     * the activity is destroyed. Each parsed row overwrites them, so after a loop they hold only
     * the last row.
     */
    public static StudentMcqTestHdr StudentHdrObj;
    public static StudentMcqTestChap StudentChapObj;
    public static StudentMcqTestDtl mcqTestDtl;
    public static StudentMcqTestLevel mcqTestLevel;
    /**
     * Static and shared. getMCQDataDownloadNew clears it before filling it, so headers from an
     * earlier upload are not sent again.
     */
    public static ArrayList<StudentMcqTestHdr> StuHdrArray = new ArrayList<>();
    /**
     * Null until an upload method serializes its list into it. Each upload method, and the MCQ
     * reply handler, resets its array to null first, so a stale array from a previous run is never
     * reused.
     */
    public static JsonArray jStudHdrArray, jNotAppeared, jIncorrect;
    public static JsonArray jStudQuePaperArray, jBoardPaperArray;
    public List<StudentQuestionPaper> StuQuePaperArray = new ArrayList<>();
    public List<BoardPaperDownload> BoardpaperArray = new ArrayList<>();
    public int myImgTempCounter = 0;
    public LinkedHashMap<String, String> mapImages = new LinkedHashMap<>();
    /**
     * ParseArrayBoard keeps the last board-paper data array received by insertBoardPaperRow.
     */
    public static JSONArray ParseArrayPracties, ParseArrayBoard;
    @BindView(R.id.img_refresh)
    ImageView img_refresh;
    public static App app;
    public MyDBManager mDb;
    public CursorParserUniversal cParse;
    /**
     * True from the image request until downloadMasterQuestionImages finishes or a failed
     * MessageEvent arrives. While it is set, callDownloadImage returns at once, so a second image
     * request can't start. It is only read and written on the main thread.
     */
    private boolean imageSyncPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_subject);
        ButterKnife.bind(this);
        Utils.logUser();
        tvTitle.setText("Select Subject");
        img_refresh.setVisibility(View.VISIBLE);
        cParse = new CursorParserUniversal();

        app = App.getInstance();
        mDb = MyDBManager.getInstance(this);
        // The database has to be open before callProgressUpdate runs below. That method does
        // nothing at all when isDbOpen is false, and then the overlay would never appear.
        mDb.open(this);

        Utils.logUser();
        tvTitle.setText("Select Subject");

        // A fresh holder replaces any object left from an earlier screen each time this activity
        // is created.
        App.practiesPaperObj = new PractiesPaper();

        setupRecyclerView();

        // Must run before callProgressUpdate, so the percentage is taken against the expected
        // total and not the bar's default max.
        setProgressMaxValue();
        mProgressMcqTestValue.setText("Click on the icon to download Revision.");
        // With isInternet false the bar is hidden. If the tables are already full and the images
        // are done, the subjects show at once. If the tables are full but the images are not done,
        // the image sync starts. Otherwise the overlay stays visible until a tap starts the
        // download.
        callProgressUpdate(false);

    }

    private void setupRecyclerView() {
        int spacing = getResources().getDimensionPixelOffset(R.dimen._4sdp);
        // Scheduling the layout animation now makes it play on the first layout after setData
        // attaches the adapter.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(spacing));
    }

    /**
     * The max is the sum of the expected row counts of the twelve master tables.
     * callProgressUpdate sums the local counts of the same tables in the same way. Both lists must
     * hold the same tables, or the percentage no longer reaches 99. Without the counts (no sync
     * yet) the bar keeps its max.
     */
    private void setProgressMaxValue() {
        if (tableRecords == null) {
            return;
        }
        // With, say, 40 subjects, 600 chapters and 10,000 master questions expected, and the other
        // nine tables at 0, the max is 10,640.
        int max = 0;
        max += tableRecords.getSubjects()
                + tableRecords.getChapters()
                + tableRecords.getPaper_type()
                + tableRecords.getMasterquestion()
                + tableRecords.getExamtype_subject()
                + tableRecords.getExamtypes()
                + tableRecords.getExam_type_pattern()
                + tableRecords.getExam_type_pattern_detail()
                + tableRecords.getMaster_passage_sub_question()
                + tableRecords.getPassage_sub_question_type()
                + tableRecords.getSub_question_types()
                + tableRecords.getQuestion_types();

        mProgressMcqTest.setMax(max);
    }

    /**
     * isInternet is true while a download is running, so the bar and its percentage text are
     * shown. It is false at start and after the image sync, when the bar is hidden. Either way,
     * reaching 99% triggers the final step, so every reply checks whether the whole sync has
     * finished.
     */
    private void callProgressUpdate(boolean isInternet) {

        if (mDb != null && mDb.isDbOpen()) {
            int maxValue = 0;
            // The twelve tables here must be the same as in setProgressMaxValue. A table counted
            // only on one side shifts the percentage and can keep it below 99 or push it over too
            // early.
            maxValue = mDb.getTableCount(Constant.subjects)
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

            // ProgressBar clamps the value to its max, so more local rows than expected still give
            // at most 100%.
            mProgressMcqTest.setProgress(maxValue);
            // Integer division truncates. With max 10,640 and 10,560 local rows, 1,056,000 /
            // 10,640 = 99.2 becomes 99, which already counts as complete. With 10,000 rows the
            // result is 93 and the text shows 93%.
            int progressPerc = mProgressMcqTest.getProgress() * 100 / mProgressMcqTest.getMax();
            if (isInternet) {
                mProgressMcqTest.setVisibility(View.VISIBLE);
                // At 99% and above the text is left alone, so the 99% written by
                // callDownloadImage, or the "done!" written after the image sync, is not
                // overwritten.
                if (progressPerc < 99) {
                    mProgressMcqTestValue.setText(String.format(getString(R.string.progress_per), progressPerc) + "%");
                }
            } else {
                mProgressMcqTest.setVisibility(View.GONE);
            }

            // Complete tables lead to the subject list only if the image flag is already set.
            // Otherwise the image sync is started, and its guard stops repeat calls from sending a
            // second request.
            if (progressPerc >= 99) {
                if (mySharedPref.getMasterImageDownloadStatus())
                    setData();
                else
                    callDownloadImage(true);
            } else
                mTransViewMcqTest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the image-list request. The reply is handled by downloadMasterQuestionImages. The
     * isShow argument does not change what happens.
     */
    private void callDownloadImage(boolean isShow) {
        if (imageSyncPending) {
            return;
        }
        imageSyncPending = true;
        mProgressMcqTestValue.setText(String.format(getString(R.string.progress_per), 99) + "%");
        CallRequest callRequest = new CallRequest(this);
        callRequest.getMasterQuestionImages();
    }

    /**
     * Hides the download overlay and fills the list with the subjects that match the board, medium
     * and standard IDs stored in preferences. It is reached only from callProgressUpdate once the
     * tables are at 99% or more and the image flag is set.
     */
    public void setData() {
        mTransViewMcqTest.setVisibility(View.GONE);
        try {
            String mBoardID = mySharedPref.getBoardID();
            String mMediumID = mySharedPref.getMediumID();
            String mStandardID = mySharedPref.getStandardID();
            String ganrateQry = DBNewQuery.getAllSubjectGenrate(mBoardID, mMediumID, mStandardID);
            // get() makes the calling main thread wait for the query's result. If the wait is
            // interrupted or the query fails, the stack trace is printed and the list keeps its
            // previous adapter, or none.
            ArrayList<Subject> subjectList = (ArrayList<Subject>) new CustomDatabaseQuery(this, new Subject()).execute(ganrateQry).get();
            RevisionNoteSubjectAdapter mSubjectAdapter = new RevisionNoteSubjectAdapter(subjectList, this);
            recyclerView.setAdapter(mSubjectAdapter);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both click cases check the network before calling this, and it checks again. Offline it only
     * shows a toast and the chain does not start.
     */
    private void callDownloadEvent() {
        if (Utils.isNetworkAvailable(this)) {
            subjectDataDownloadNew();
        } else {
            Utils.showToast(getString(R.string.no_internet_msg), this);
        }
    }

    /**
     * First link of the download chain. Every link works the same way: if the local count is 0 or
     * below the expected count, the table is emptied and the whole table is requested again. For
     * example, 35 stored rows out of 40 expected discard all 35 and fetch 40. Otherwise the next
     * link runs at once.
     */
    public void subjectDataDownloadNew() {
        mProgressMcqTestValue.setVisibility(View.VISIBLE);
        mProgressMcqTest.setVisibility(View.VISIBLE);
        mErrorMsg.setText("");
        // If the database is closed or tableRecords is null, nothing is requested and the chain
        // ends here. The bar stays visible with its current text.
        if (mDb.isDbOpen()) {
            int subCount = mDb.getTableCount(Constant.subjects);
            if (tableRecords != null) {
                if (subCount == 0 || subCount < tableRecords.getSubjects()) {
                    mDb.emptyTable(Constant.subjects);
                    CallRequest callRequest = new CallRequest(this);
                    callRequest.getSubjectTable();
                } else {
                    chapterDataDownloadNew();
                }
            }
        }
    }

    /**
     * The chapter reply is stored by insertChapterRow, whose onPostExecute goes straight to
     * paperTypesDownloadNew without checking chapters again. A reply shorter than expected
     * therefore does not make this step repeat.
     */
    public void chapterDataDownloadNew() {
        if (mDb.isDbOpen()) {
            int chapCount = mDb.getTableCount(Constant.chapters);
            if (tableRecords != null) {
                if (chapCount == 0 || chapCount < tableRecords.getChapters()) {
                    mDb.emptyTable(Constant.chapters);
                    CallRequest callRequest = new CallRequest(this);
                    callRequest.getChapterTable();
                } else {
                    paperTypesDownloadNew();
                }
            }
        }
    }

    /**
     * Reached from the chapter step and also from insertBoardsPaperRow, so a board-paper reply
     * re-enters the chain at this point.
     */
    public void paperTypesDownloadNew() {
        if (mDb.isDbOpen()) {
            int pCount = mDb.getTableCount(Constant.paper_type);
            if (tableRecords != null) {
                if (pCount == 0 || pCount < tableRecords.getPaper_type()) {
                    mDb.emptyTable(Constant.paper_type);
                    CallRequest callRequest = new CallRequest(this);
                    callRequest.getPaper_Type();
                } else {
                    examTypesSubjectDownloadNew();
                }
            }
        }
    }

    /**
     * insertExamTypesSubjectRow stores the reply and then calls examTypesDownloadNew.
     */
    public void examTypesSubjectDownloadNew() {
        if (mDb.isDbOpen()) {
            int exSubCount = mDb.getTableCount(Constant.examtype_subject);
            if (tableRecords != null) {
                if (exSubCount == 0 || exSubCount < tableRecords.getExamtype_subject()) {
                    mDb.emptyTable(Constant.examtype_subject);
                    CallRequest callRequest = new CallRequest(this);
                    callRequest.getExamTypeSubject();
                } else {
                    examTypesDownloadNew();
                }
            }
        }
    }

    /**
     * Master questions are fetched in pages and the table is never emptied here. Each request asks
     * for rows after the highest stored MQuestionID, so an interrupted sync resumes where it
     * stopped. For example, 5,000 stored out of 12,000 requests the next page after the last
     * stored ID. Once the count reaches the expected number, the image sync starts.
     */
    public void masterQuestionsDownloadNew() {
        if (mDb.isDbOpen()) {
            int masterqstCount = mDb.getTableCount(Constant.masterquestion);
            int lastID = mDb.getLastRecordIDForRequest(Constant.masterquestion, "MQuestionID");
            if (tableRecords != null) {
                // There is no zero check here: an empty table is below any expected count above 0,
                // and an expected count of 0 goes straight to the images.
                if (masterqstCount < tableRecords.getMasterquestion()) {
                    CallRequest callRequest = new CallRequest(this);
                    callRequest.getMasterQuestions(lastID);
                } else {
                    callDownloadImage(true);
                }
            }
        }
    }

    /**
     * insertExamTypesRow stores the reply and continues with examTypePatternDownloadNew.
     */
    public void examTypesDownloadNew() {

        if (mDb.isDbOpen()) {
            int exTCount = mDb.getTableCount(Constant.examtypes);
            if (tableRecords != null) {
                if (exTCount == 0 || exTCount < tableRecords.getExamtypes()) {
                    mDb.emptyTable(Constant.examtypes);
                    CallRequest callRequest = new CallRequest(this);
                    callRequest.getExamTypes();
                } else {
                    examTypePatternDownloadNew();
                }
            }
        }
    }

    /**
     * insertExamTypePatternsRow stores the reply and continues with
     * examTypePatternDetailDownloadNew.
     */
    public void examTypePatternDownloadNew() {

        if (mDb.isDbOpen()) {
            int exTPCount = mDb.getTableCount(Constant.exam_type_pattern);
            if (tableRecords != null) {
                if (exTPCount == 0 || exTPCount < tableRecords.getExam_type_pattern()) {
                    mDb.emptyTable(Constant.exam_type_pattern);
                    CallRequest callRequest = new CallRequest(this);
                    callRequest.getExamTypePattern();
                } else {
                    examTypePatternDetailDownloadNew();
                }
            }
        }
    }

    /**
     * insertExamTypePatternDetailRow stores the reply and continues with
     * get_master_passage_sub_questionNew.
     */
    public void examTypePatternDetailDownloadNew() {

        if (mDb.isDbOpen()) {
            int exPDCount = mDb.getTableCount(Constant.exam_type_pattern_detail);
            if (tableRecords != null) {
                if (exPDCount == 0 || exPDCount < tableRecords.getExam_type_pattern_detail()) {
                    mDb.emptyTable(Constant.exam_type_pattern_detail);
                    CallRequest callRequest = new CallRequest(this);
                    callRequest.getExamTypePatternDetail();
                } else {
                    get_master_passage_sub_questionNew();
                }
            }
        }
    }

    /**
     * insertMasterPassageSubQuestionRow stores the reply and continues with
     * get_passage_sub_question_typesNew.
     */
    public void get_master_passage_sub_questionNew() {

        if (mDb.isDbOpen()) {
            int masterSubCount = mDb.getTableCount(Constant.master_passage_sub_question);
            if (tableRecords != null) {
                if (masterSubCount == 0 || masterSubCount < tableRecords.getMaster_passage_sub_question()) {
                    mDb.emptyTable(Constant.master_passage_sub_question);
                    CallRequest callRequest = new CallRequest(this);
                    callRequest.get_master_passage_sub_question();
                } else {
                    get_passage_sub_question_typesNew();
                }
            }
        }
    }

    /**
     * insertMasterPassageSubQuestionTypeRow stores the reply and continues with
     * get_sub_question_typesNew.
     */
    public void get_passage_sub_question_typesNew() {

        if (mDb.isDbOpen()) {
            int passageSubTypeCount = mDb.getTableCount(Constant.passage_sub_question_type);
            if (tableRecords != null) {
                if (passageSubTypeCount == 0 || passageSubTypeCount < tableRecords.getPassage_sub_question_type()) {
                    mDb.emptyTable(Constant.passage_sub_question_type);
                    CallRequest callRequest = new CallRequest(this);
                    callRequest.get_passage_sub_question_types();
                } else {
                    get_sub_question_typesNew();
                }
            }
        }
    }

    public void get_sub_question_typesNew() {

        if (mDb.isDbOpen()) {
            int subQstTypeCount = mDb.getTableCount(Constant.sub_question_types);
            if (tableRecords != null) {
                if (subQstTypeCount == 0 || subQstTypeCount < tableRecords.getSub_question_types()) {
                    // The literal here has to name the same table as Constant.sub_question_types
                    // used for the count. Otherwise rows are added on top of old ones, and the
                    // count and percentage would include the old rows.
                    mDb.emptyTable("sub_question_types");
                    CallRequest callRequest = new CallRequest(this);
                    callRequest.get_sub_question_types();
                } else {
                    questionTypesDownloadNew();
                }
            }
        }
    }

    /**
     * The last fixed-size table. After it, the chain switches to the paged master-question
     * download.
     */
    public void questionTypesDownloadNew() {

        if (mDb.isDbOpen()) {
            int quetTCount = mDb.getTableCount(Constant.question_types);
            if (tableRecords != null) {
                if (quetTCount == 0 || quetTCount < tableRecords.getQuestion_types()) {
                    mDb.emptyTable(Constant.question_types);
                    CallRequest callRequest = new CallRequest(this);
                    callRequest.getQuesTypeTable();
                } else {
                    masterQuestionsDownloadNew();
                }
            }
        }
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS reqCode) {
        // A null or empty reply is dropped without running any handler. Since the next step is
        // only called from a handler's onPostExecute, the chain stops at that table until the user
        // taps again.
        if (response != null && !response.isEmpty()) {
            // This runs before the reply's rows are stored, so the bar shows the counts as they
            // were before this reply. It can also reach 99% in the middle of master-question
            // paging and start the image sync early, and imageSyncPending keeps that to one
            // request.
            callProgressUpdate(true);

            // Each case starts a new AsyncTask. Its doInBackground stores the rows off the main
            // thread, and its onPostExecute runs the next step back on the main thread. A request
            // code not listed here is ignored.
            switch (reqCode) {
                case getSubjectTable:
                    new insertSubjectRow().execute(response);
                    break;
                case getChapterTable:
                    new insertChapterRow().execute(response);
                    break;
                case getPaper_Type:
                    new insertPaperTypesRow().execute(response);
                    break;
                case getExamtype_subject:
                    new insertExamTypesSubjectRow().execute(response);
                    break;
                case getExamtypes:
                    new insertExamTypesRow().execute(response);
                    break;
                case getExamTypePattern:
                    new insertExamTypePatternsRow().execute(response);
                    break;
                case getExamTypePatternDetail:
                    new insertExamTypePatternDetailRow().execute(response);
                    break;
                case get_master_passage_sub_question:
                    new insertMasterPassageSubQuestionRow().execute(response);
                    break;
                case get_passage_sub_question_types:
                    new insertMasterPassageSubQuestionTypeRow().execute(response);
                    break;
                case get_sub_question_types:
                    new insertSubQuestionTypeRow().execute(response);
                    break;
                case getQuesTypeTable:
                    new insertQuestionTypeRow().execute(response);
                    break;
                case getMasterQuestionTable:
                    new insertMasterQuestionRow().execute(response);
                    break;
                case sendMcqDataNew:
                    new insertParseWebMCQDataNewRow().execute(response);
                    break;
                case getBoardsPaperTable:
                    new insertBoardsPaperRow().execute(response);
                    break;
                case sendGanreatPaperNew:
                    new insertGeneratePaperRow().execute(response);
                    break;
                case sendBoardPaperDownload:
                    new insertBoardPaperRow().execute(response);
                    break;
                case getMasterQuestionImages:
                    new downloadMasterQuestionImages().execute(response);
                    break;
            }
        }
    }

    /**
     * Starts the upload chain: MCQ results, then generated papers, then board-paper downloads.
     * Each reply handler's onPostExecute calls the next upload method whether or not its own
     * import worked.
     */
    public void getMCQDataDownloadNew() {
        StuHdrArray.clear();
        jStudHdrArray = null;


        // Only headers newer than the last MCQ sync time in preferences are selected.
        // insertParseWebMCQDataNewRow moves that time forward with the value the server returns.
        Cursor cursor = mDb.getAllRows(DBQueries.getAllStudentHdr(mySharedPref.getLastMCQSyncTime()));
        if (cursor != null && cursor.moveToFirst()) {
            do {
                StudentHdrObj = new StudentMcqTestHdr();
                StudentHdrObj = (StudentMcqTestHdr) cParse.parseCursor(cursor, new StudentMcqTestHdr());
                StuHdrArray.add(StudentHdrObj);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Children are loaded per header by its local ID and attached to its chapterArray and
        // detailArray, so the JSON sent below nests them inside each header.
        for (StudentMcqTestHdr stuHdr : StuHdrArray) {
            String stuHdrID = String.valueOf(stuHdr.getStudentMCQTestHDRID());

            Cursor cursorChap = mDb.getAllRows(DBQueries.getStudentMcqChap(stuHdrID));
            if (cursorChap != null && cursorChap.moveToFirst()) {
                do {
                    StudentChapObj = new StudentMcqTestChap();
                    StudentChapObj = (StudentMcqTestChap) cParse.parseCursor(cursorChap, new StudentMcqTestChap());
                    stuHdr.chapterArray.add(StudentChapObj);
                } while (cursorChap.moveToNext());
            }
            if (cursorChap != null) {
                cursorChap.close();
            }

            Cursor cursorDtl = mDb.getAllRows(DBQueries.getStudentMcqDtl(stuHdrID));
            if (cursorDtl != null && cursorDtl.moveToFirst()) {
                do {
                    mcqTestDtl = new StudentMcqTestDtl();
                    mcqTestDtl = (StudentMcqTestDtl) cParse.parseCursor(cursorDtl, new StudentMcqTestDtl());
                    stuHdr.detailArray.add(mcqTestDtl);
                } while (cursorDtl.moveToNext());
            }
            if (cursorDtl != null) {
                cursorDtl.close();
            }
        }
        // Gson serializes the header list with its nested lists. An empty selection still sends a
        // request, with the literal [], so the reply handler and the rest of the chain run in both
        // cases.
        jStudHdrArray = new GsonBuilder().create().toJsonTree(StuHdrArray).getAsJsonArray();
        if (jStudHdrArray.size() > 0) {
            CallRequest callRequest = new CallRequest(this);
            callRequest.sendMcqDataLoginNew(jStudHdrArray.toString());
        } else {
            CallRequest callRequest = new CallRequest(this);
            callRequest.sendMcqDataLoginNew("[]");
        }
    }


    /**
     * Collects generated papers changed since the last generate-paper sync time, attaches their
     * children according to paper type, and sends them all in one request. The reply is handled by
     * insertGeneratePaperRow.
     */
    public void getGeneratePaperDataNew() {
        StuQuePaperArray.clear();
        jStudQuePaperArray = null;

        if (mDb.isDbOpen()) {
            Cursor cursorData = mDb.getAllRows(DBQueries.getAllStudentQuestionPaper(mySharedPref.getLastGeneratePaperSyncTime()));
            if (cursorData != null && cursorData.moveToFirst()) {
                do {
                    StuQuePaperArray.add((StudentQuestionPaper) cParse.parseCursor(cursorData, new StudentQuestionPaper()));
                } while (cursorData.moveToNext());
            }
            if (cursorData != null) {
                cursorData.close();
            }

            for (StudentQuestionPaper stuQuePaper : StuQuePaperArray) {
                String stuQuePaperID = String.valueOf(stuQuePaper.getStudentQuestionPaperID());
                // The type ID is compared with both the string and the boxed integer 1, and below
                // with 2. Type 1 gets only its detail rows, type 2 gets chapters and details, and
                // any other type gets chapters plus set-paper question types with their details
                // and sub-questions.
                if (!(stuQuePaper.getPaperTypeID().equals("1") || stuQuePaper.getPaperTypeID().equals(1))) {
                    if ((stuQuePaper.getPaperTypeID().equals("2") || stuQuePaper.getPaperTypeID().equals(2))) {
                        StudentQuePaperChapNew(stuQuePaper, stuQuePaperID);
                        StudentQuePaperDetailNew(stuQuePaper, stuQuePaperID);
                    } else {
                        StudentQuePaperChapNew(stuQuePaper, stuQuePaperID);
                        Cursor cursorQuesType = mDb.getAllRows(DBQueries.getStudentSetPaperQueType(stuQuePaperID));
                        if (cursorQuesType != null && cursorQuesType.moveToFirst()) {
                            do {
                                StudentSetPaperQuestionType queTypeObj = new StudentSetPaperQuestionType();
                                queTypeObj = (StudentSetPaperQuestionType) cParse.parseCursor(cursorQuesType, new StudentSetPaperQuestionType());

                                stuQuePaper.queTypeArray.add(queTypeObj);
                            } while (cursorQuesType.moveToNext());

                        }
                        if (cursorQuesType != null) {
                            cursorQuesType.close();
                        }
                        // For set papers the tree goes three levels deep: question types, then set
                        // details for each type, then the sub-questions of each set detail, loaded
                        // through a blocking CustomDatabaseQuery.
                        for (StudentSetPaperQuestionType setPaperQueType : stuQuePaper.queTypeArray) {
                            String stuSetPaperQueTypeID = String.valueOf(setPaperQueType.getStudentSetPaperQuestionTypeID());

                            Cursor cursorSetDtl = mDb.getAllRows(DBQueries.getStudentSetPaperDtl(stuSetPaperQueTypeID));
                            if (cursorSetDtl != null && cursorSetDtl.moveToFirst()) {
                                do {
                                    StudentSetPaperDetail setDtl = new StudentSetPaperDetail();
                                    setDtl = (StudentSetPaperDetail) cParse.parseCursor(cursorSetDtl, new StudentSetPaperDetail());
                                    setPaperQueType.setdetailArray.add(setDtl);

                                    // This loop runs over the whole detail list after each new row
                                    // is added, so earlier rows are queried again. With three
                                    // detail rows, the queries run 1 + 2 + 3 = 6 times, and each
                                    // detail ends with its subQuesArray set to the last query's
                                    // result.
                                    for (StudentSetPaperDetail setPaperDtl : setPaperQueType.setdetailArray) {
                                        String setPaperDtlID = String.valueOf(setPaperDtl.getStudentSetPaperDetailID());

                                        try {
                                            String ganrateQry = DBQueries.getClassSubQue(setPaperDtlID);
                                            setPaperDtl.subQuesArray = (ArrayList<ClassQuestionPaperSubQuestion>) new CustomDatabaseQuery(this, new ClassQuestionPaperSubQuestion()).execute(ganrateQry).get();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        } catch (ExecutionException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                } while (cursorSetDtl.moveToNext());
                            }
                            if (cursorSetDtl != null) {
                                cursorSetDtl.close();
                            }
                        }
                    }
                } else {
                    StudentQuePaperDetailNew(stuQuePaper, stuQuePaperID);
                }
            }

            // The array is serialized after every paper's children are attached, so each paper in
            // the JSON carries its own chapter, detail or question-type lists.
            jStudQuePaperArray = new GsonBuilder().create().toJsonTree(StuQuePaperArray).getAsJsonArray();
            if (jStudQuePaperArray.size() > 0) {
                CallRequest callRequest = new CallRequest(this);
                callRequest.sendGanreatPaperLoginNew(String.valueOf(jStudQuePaperArray));
            } else {
                CallRequest callRequest = new CallRequest(this);
                callRequest.sendGanreatPaperLoginNew("[]");
            }
        }
    }

    /**
     * Board-paper rows changed since the last board-paper sync time are sent in one request.
     * insertBoardPaperRow handles the reply and ends the upload chain.
     */
    public void getBoardPaperDataNew() {
        BoardpaperArray.clear();
        jBoardPaperArray = null;

        if (mDb.isDbOpen()) {
            Cursor cursorBoardPaper = mDb.getAllRows(DBQueries.getAllBoardPapereDownload(mySharedPref.getLastBoardPaperDownloadSyncTime()));
            if (cursorBoardPaper != null && cursorBoardPaper.moveToFirst()) {
                do {
                    BoardPaperDownload boardPaperObj = (BoardPaperDownload) cParse.parseCursor(cursorBoardPaper, new BoardPaperDownload());
                    BoardpaperArray.add(boardPaperObj);
                } while (cursorBoardPaper.moveToNext());
            }
            if (cursorBoardPaper != null) {
                cursorBoardPaper.close();
            }

            jBoardPaperArray = new GsonBuilder().create().toJsonTree(BoardpaperArray).getAsJsonArray();
            if (jBoardPaperArray.size() > 0) {
                CallRequest callRequest = new CallRequest(this);
                callRequest.sendBoardPaperDownloadLogin(String.valueOf(jBoardPaperArray));
            } else {
                CallRequest callRequest = new CallRequest(this);
                callRequest.sendBoardPaperDownloadLogin("[]");
            }


        }
    }

    /**
     * Imports the server's generated papers into the freshly recreated tables. Each paper is
     * inserted first, and the value insertWebRow returns becomes the parent ID of its chapters,
     * details and question types. Each detail's and set detail's returned value in turn becomes
     * the parent ID of its sub-questions.
     */
    public void parseWebGeneratePaperDataNew(JSONArray ParseArray) throws IOException {
        StuQuePaperArray.clear();
        List<StudentQuestionPaper> stuQueArray = LoganSquare.parseList(ParseArray.toString(), StudentQuestionPaper.class);
        // After this assignment the field holds the parsed list. The clear above empties only the
        // previous list object.
        StuQuePaperArray = stuQueArray;
        if (mDb.isDbOpen()) {
            for (int i = 0; i < StuQuePaperArray.size(); i++) {
                StudentQuestionPaper stuPaperObj = StuQuePaperArray.get(i);
                int StuQuePaperID = 0;
                // A missing paper table ends the whole import, including the remaining papers.
                // Math.toIntExact throws ArithmeticException for a value outside int range, and
                // the catch in insertGeneratePaperRow then stops the import.
                if (mDb.isTableExists(Constant.student_question_paper))
                    StuQuePaperID = Math.toIntExact(mDb.insertWebRow(stuPaperObj, Constant.student_question_paper));
                else return;
                for (int j = 0; j < stuPaperObj.getChapterArray().size(); j++) {
                    StudentQuestionPaperChapter stuPaperChapObj = stuPaperObj.getChapterArray().get(j);
                    stuPaperChapObj.setStudentQuestionPaperID(StuQuePaperID);

                    // A missing child table only breaks out of that child loop. The paper's other
                    // child lists and the later papers are still imported.
                    if (mDb.isTableExists(Constant.student_question_paper_chapter))
                        mDb.insertWebRow(stuPaperChapObj, Constant.student_question_paper_chapter);
                    else
                        break;
                }
                for (int j = 0; j < stuPaperObj.getDetailArray().size(); j++) {
                    StudentQuestionPaperDetail stuPaperDtlObj = stuPaperObj.getDetailArray().get(j);
                    stuPaperDtlObj.setStudentQuestionPaperID(StuQuePaperID);

                    if (mDb.isTableExists(Constant.student_question_paper_detail)) {

                        // The returned long is turned into text and parsed back to an int. A value
                        // beyond int range throws NumberFormatException, which ends the import
                        // through the caller's catch.
                        String stuDtlID = "" + mDb.insertWebRow(stuPaperDtlObj, Constant.student_question_paper_detail);
                        int stuStuQuePaperDtlID = Integer.parseInt(stuDtlID);

                        for (int k = 0; k < stuPaperDtlObj.getSubQuesArray().size(); k++) {
                            ClassQuestionPaperSubQuestion classQuePaperSubQueObj = stuPaperDtlObj.getSubQuesArray().get(k);
                            classQuePaperSubQueObj.setDetailID("" + stuStuQuePaperDtlID);

                            if (mDb.isTableExists(Constant.class_question_paper_sub_question))
                                mDb.insertWebRow(classQuePaperSubQueObj, Constant.class_question_paper_sub_question);
                            else
                                break;
                        }
                    } else
                        break;
                }
                for (int j = 0; j < stuPaperObj.getQueTypeArray().size(); j++) {
                    StudentSetPaperQuestionType stuSetPaperQueTypeObj = stuPaperObj.getQueTypeArray().get(j);
                    stuSetPaperQueTypeObj.setStudentQuestionPaperID(String.valueOf(StuQuePaperID));

                    if (mDb.isTableExists(Constant.student_set_paper_question_type)) {

                        long stuStuSetPaperQueTypeID = mDb.insertWebRow(stuSetPaperQueTypeObj, Constant.student_set_paper_question_type);

                        for (int k = 0; k < stuSetPaperQueTypeObj.getSetdetailArray().size(); k++) {
                            StudentSetPaperDetail stuSetPaperDtlObj = stuSetPaperQueTypeObj.getSetdetailArray().get(k);
                            stuSetPaperDtlObj.setStudentSetPaperQuestionTypeID(Math.toIntExact(stuStuSetPaperQueTypeID));

                            if (mDb.isTableExists(Constant.student_set_paper_detail)) {

                                String stuSetPaperDtlID = "" + mDb.insertWebRow(stuSetPaperDtlObj, Constant.student_set_paper_detail);
                                int StuStuSetPaperDtlID = Integer.parseInt(stuSetPaperDtlID);

                                for (int l = 0; l < stuSetPaperDtlObj.getSubQuesArray().size(); l++) {
                                    ClassQuestionPaperSubQuestion classQuePaperSubQueObj = stuSetPaperDtlObj.getSubQuesArray().get(l);
                                    // Sub-questions under a set-paper detail get both the new
                                    // paper ID and the new set-detail ID. Those under a plain
                                    // detail only get the detail ID.
                                    classQuePaperSubQueObj.setPaperID("" + StuQuePaperID);
                                    classQuePaperSubQueObj.setDetailID("" + StuStuSetPaperDtlID);

                                    if (mDb.isTableExists(Constant.class_question_paper_sub_question))
                                        mDb.insertWebRow(classQuePaperSubQueObj, Constant.class_question_paper_sub_question);
                                    else
                                        break;
                                }
                            } else
                                break;
                        }
                    } else
                        break;
                }
            }
        }
    }

    /**
     * Adds the detail rows of one paper to its detailArray and loads each detail's sub-questions.
     * It runs on the main thread from getGeneratePaperDataNew, and each sub-question load waits on
     * get().
     */
    public void StudentQuePaperDetailNew(StudentQuestionPaper stuQuePaper, String stuQuePaperID) {

        if (mDb.isDbOpen()) {
            Cursor cursorQueDtl = mDb.getAllRows(DBQueries.getStudentQuePaperDetail(stuQuePaperID));
            if (cursorQueDtl != null && cursorQueDtl.moveToFirst()) {
                do {
                    StudentQuestionPaperDetail queDtl = new StudentQuestionPaperDetail();
                    queDtl = (StudentQuestionPaperDetail) cParse.parseCursor(cursorQueDtl, new StudentQuestionPaperDetail());

                    if (stuQuePaper != null) {
                        stuQuePaper.detailArray.add(queDtl);

                        // As in the set-paper loop, the whole list is walked after each added row.
                        // With n rows, earlier details are queried again and end with the same
                        // sub-questions they already had.
                        for (StudentQuestionPaperDetail detailObj : stuQuePaper.detailArray) {
                            String staffWisStuAccID = String.valueOf(detailObj.getStudentQuestionPaperDetailID());

                            try {
                                String ganrateQry = DBQueries.getClassSubQue(staffWisStuAccID);
                                detailObj.subQuesArray = (ArrayList<ClassQuestionPaperSubQuestion>) new CustomDatabaseQuery(this, new ClassQuestionPaperSubQuestion()).execute(ganrateQry).get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } while (cursorQueDtl.moveToNext());
            } else {
                // Shown once for each paper with no detail rows. The paper is still sent, with an
                // empty detail list.
                Utils.showToast("Not any SubjectAccuracy detail Found from : ", this);
            }
            if (cursorQueDtl != null) {
                cursorQueDtl.close();
            }

            new GsonBuilder().create().toJsonTree(stuQuePaper.detailArray).getAsJsonArray();
        }
    }

    /**
     * Adds the chapter rows of one paper to its chapterArray. A paper with none gets a toast and
     * is sent with an empty list.
     */
    public void StudentQuePaperChapNew(StudentQuestionPaper stuQuePaper, String stuQuePaperID) {

        if (mDb.isDbOpen()) {
            Cursor cursorQueChap = mDb.getAllRows(DBQueries.getStudentQuePaperChap(stuQuePaperID));
            if (cursorQueChap != null && cursorQueChap.moveToFirst()) {
                do {
                    StudentQuestionPaperChapter queChap = new StudentQuestionPaperChapter();
                    queChap = (StudentQuestionPaperChapter) cParse.parseCursor(cursorQueChap, new StudentQuestionPaperChapter());

                    stuQuePaper.chapterArray.add(queChap);

                } while (cursorQueChap.moveToNext());
            } else {
                Utils.showToast("Not any SubjectAccuracy Found from : ", this);
            }
            if (cursorQueChap != null)
                cursorQueChap.close();

            new GsonBuilder().create().toJsonTree(stuQuePaper.chapterArray).getAsJsonArray();
        }
    }

    /**
     * Runs on the background thread of insertParseWebMCQDataNewRow. A null or empty list inserts
     * nothing. Each header is inserted, and its returned value becomes the header ID of its
     * chapter, detail and level rows.
     */
    public void parseWebMCQDataNew(List<StudentMcqTestHdr> MCQhrArray) {

        if (mDb.isDbOpen()) {
            if (MCQhrArray != null && MCQhrArray.size() > 0) {
                for (int i = 0; i < MCQhrArray.size(); i++) {
                    StudentMcqTestHdr mcqTestHdr = MCQhrArray.get(i);

                    String cHrID = "" + mDb.insertWebRow(mcqTestHdr, Constant.student_mcq_test_hdr);
                    // The long is parsed back through a string into an int. A value beyond int
                    // range throws NumberFormatException, which the caller catches, and the rest
                    // of the list is not inserted.
                    int studentMCQTestHDRID = Integer.parseInt(cHrID);

                    for (int j = 0; j < mcqTestHdr.getChapterArray().size(); j++) {
                        StudentMcqTestChap mcqTestChap = mcqTestHdr.getChapterArray().get(j);
                        // Chapter and level rows take the header ID as a string and detail rows as
                        // an int, following the setter types of those models.
                        mcqTestChap.setStudentMCQTestHDRID("" + studentMCQTestHDRID);

                        mDb.insertWebRow(mcqTestChap, Constant.student_mcq_test_chapter);
                    }

                    for (int j = 0; j < mcqTestHdr.getDetailArray().size(); j++) {
                        StudentMcqTestDtl mcqTestDtl = mcqTestHdr.getDetailArray().get(j);
                        mcqTestDtl.setStudentMCQTestHDRID(studentMCQTestHDRID);

                        mDb.insertWebRow(mcqTestDtl, Constant.student_mcq_test_dtl);
                    }

                    for (int j = 0; j < mcqTestHdr.getLevelArray().size(); j++) {
                        StudentMcqTestLevel mcqTestlevel = mcqTestHdr.getLevelArray().get(j);
                        mcqTestlevel.setStudentMCQTestHDRID("" + studentMCQTestHDRID);

                        mDb.insertWebRow(mcqTestlevel, Constant.student_mcq_test_level);
                    }
                }
            }

        }
    }

    /**
     * Parses the board-paper array with LoganSquare and inserts each row with insertWebRow. It
     * then removes the class_evaluater_cct_count table while the database is open.
     */
    public void parseWebBoardPaperDataNew(JSONArray ParseArray) throws IOException {
        BoardpaperArray.clear();
        List<BoardPaperDownload> boardPaperObjArray = LoganSquare.parseList(ParseArray.toString(), BoardPaperDownload.class);
        BoardpaperArray = boardPaperObjArray;
        for (int i = 0; i < BoardpaperArray.size(); i++) {
            mDb.insertWebRow(BoardpaperArray.get(i), Constant.board_paper_download);
        }
        if (mDb.isDbOpen()) {
            mDb.removeTable(Constant.class_evaluater_cct_count);
        }
    }

    /**
     * Handles the image-list reply. For each image URL it builds a local path under
     * Constant.LOCAL_IMAGE_PATH, skips paths that resolve outside that folder, creates the parent
     * folders and queues a download. Afterwards the image flag is set and the progress check runs
     * again.
     */
    public class downloadMasterQuestionImages extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A parse failure or a false status skips every image, but onPostExecute still
                // runs and marks the images as done.
                ImageData resultImageObj = LoganSquare.parse(params[0], ImageData.class);

                if (resultImageObj.isStatus()) {
                    ImageRecords mImageRecordList = resultImageObj.getImageRecordsList();
                    if (mImageRecordList.getQuestionImages() != null) {
                        for (int i = 0; i < mImageRecordList.getQuestionImages().size(); i++) {
                            String folderName = "";
                            String quesImgNameTemp = String.valueOf(mImageRecordList.getQuestionImages().get(i));
                            // Drop the fixed server prefix of the URL to get the image's relative folder
                            if (quesImgNameTemp.contains("http:")) {
                                folderName = quesImgNameTemp.substring(26);
                                // The folder ends at the last slash. If no slash is left after the
                                // cut, lastIndexOf returns -1, substring throws, and the outer
                                // catch ends the loop for all images that remain.
                                folderName = folderName.substring(0, folderName.lastIndexOf("/"));
                            } else {
                                folderName = quesImgNameTemp.substring(27);
                                folderName = folderName.substring(0, folderName.lastIndexOf("/"));
                            }

                            // The "../" and "&amp;" clean-up only runs on the folder part.
                            // img_name below is cut from the raw URL and is not cleaned.
                            if (folderName.contains("../"))
                                folderName = folderName.replace("../", "");
                            if (folderName.contains("&amp;"))
                                folderName = folderName.replaceAll("&amp;", "&");

                            // The file name is the text after the URL's last slash, so for a URL
                            // ending in "/12/a.png" it is "a.png".
                            String img_name = quesImgNameTemp.substring(mImageRecordList.getQuestionImages().get(i).lastIndexOf("/") + 1);
                            String path = Constant.LOCAL_IMAGE_PATH + "/" +
                                    folderName + "/" + img_name;
                            File file = new File(path);
                            // getCanonicalPath can throw IOException, which the outer catch turns
                            // into the end of the whole loop, not a skip of one image.
                            if (!isInsideDirectory(new File(Constant.LOCAL_IMAGE_PATH), file)) {
                                continue;
                            }
                            // The network is checked for each image. Offline images are skipped
                            // without folders being created, yet the flag is still set in
                            // onPostExecute, and existing files are skipped on any later run.
                            if (Utils.isNetworkAvailable(RevisionNoteSubjectActivity.this)) {
                                File directory = new File(file.getParent());
                                if (!directory.exists()) {
                                    directory.mkdirs();
                                }
                                downloadFile(mImageRecordList.getQuestionImages().get(i), path);
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs after the loop even if doInBackground caught an exception. The downloads have
            // only been queued by now, and Fetch goes on with them afterwards.
            mySharedPref.setMasterImageDownloadStatus(true);
            imageSyncPending = false;
            mProgressMcqTestValue.setText("done!");
            // With the flag now set, a table total at 99% or more leads callProgressUpdate
            // straight to setData.
            callProgressUpdate(false);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Both paths are made canonical, so ".." parts and symbolic links are resolved before the
     * comparison. For base /data/img, the file /data/img/../other/x.png becomes /data/other/x.png
     * and is rejected.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling folder from matching. /data/img2/x.png does not
        // start with "/data/img/", although it does start with "/data/img".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * A file that already exists is skipped, so a repeat sync only queues missing images. enqueue
     * returns at once, and the callbacks only report whether the request was queued, not whether
     * the download finished.
     */
    private void downloadFile(String imgName, String path) {
        Log.d(TAG, "downloadFile() called with: url = [" + imgName + "], path = [" + path + "]");
        File file = new File(path);
        if (!file.exists()) {
            Request request = new Request(imgName, path);
            request.setPriority(Priority.HIGH);
            request.setNetworkType(NetworkType.ALL);
            fetch.enqueue(request, updatedRequest -> {
                Log.d(TAG, "manageImagesDownload: ");
                //Request was successfully enqueued for download.
            }, error -> {
                Toast.makeText(this, "error enqueue download!!!", Toast.LENGTH_SHORT).show();
                //An error occurred enqueuing the request.
            });
        }
    }

    /**
     * Handles the reply to the MCQ upload. It stores the server's last-sync time, inserts the
     * returned MCQ headers with their children, and then moves on to the generated-paper upload.
     */
    public class insertParseWebMCQDataNewRow extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                jStudHdrArray = null;
                MainData resultObj = LoganSquare.parse(params[0], MainData.class);
                if (resultObj.isStatus()) {
                    // The sync times are changed only for a non-empty value, so a reply without
                    // one keeps the previous time for the next upload's selection.
                    if (!TextUtils.isEmpty(resultObj.getMCQLastSync())) {
                        mySharedPref.setLastMCQlastSync(resultObj.getMCQLastSync());
                        mySharedPref.setLastSyncTime(resultObj.getMCQLastSync());
                    }
                    parseWebMCQDataNew(resultObj.getStudentMcqTestHdrs());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs whatever doInBackground met, so a failed MCQ import still continues with the
            // generated-paper upload.
            getGeneratePaperDataNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Handles the reply to the generated-paper upload. The local paper tables are replaced with
     * the server's papers, and then the board-paper upload runs.
     */
    public class insertGeneratePaperRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean nullArray = false;
            try {
                JSONObject Robj = new JSONObject(params[0]);
                // getBoolean throws JSONException if "status" is absent. The catch then skips the
                // import, and onPostExecute still continues the chain.
                boolean status = Robj.getBoolean("status");
                if (status) {
                    if (Robj.has("GeneratePaperLastSync")) {
                        String GeneratePaperLastSync = Robj.getString("GeneratePaperLastSync");
                        mySharedPref.setLastGeneratePaperlastSync(GeneratePaperLastSync);
                        mySharedPref.setLastSyncTime(GeneratePaperLastSync);
                    }
                    // org.json's getJSONArray throws JSONException for a missing or non-array
                    // "data", so that case goes to the catch, not past this check, and the tables
                    // are left untouched.
                    if (Robj.getJSONArray("data") != null) {
                        JSONArray ParseArray_data = Robj.getJSONArray("data");

                        // The five paper tables are dropped and recreated empty before the import,
                        // so server rows are never added on top of local ones. The sub-questions
                        // are emptied too, since the rebuilt details' IDs start again from 1.
                        if (mDb.isDbOpen()) {
                            if (mDb.isTableExists(Constant.class_question_paper_sub_question))
                                mDb.emptyTable(Constant.class_question_paper_sub_question);
                            mDb.removeTable("student_question_paper");
                            mDb.removeTable("student_question_paper_detail");
                            mDb.removeTable("student_question_paper_chapter");
                            mDb.removeTable("student_set_paper_question_type");
                            mDb.removeTable("student_set_paper_detail");

                            DBTables dbTables = new DBTables();
                            dbTables.student_question_paper(mDb);
                            dbTables.student_question_paper_detail(mDb);
                            dbTables.student_question_paper_chapter(mDb);
                            dbTables.student_set_paper_question_type(mDb);
                            dbTables.student_set_paper_detail(mDb);

                            parseWebGeneratePaperDataNew(ParseArray_data);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nullArray;
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            // Runs whether or not the import succeeded, moving the upload chain on to board
            // papers.
            getBoardPaperDataNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Handles the reply to the board-paper upload. It stores the last-sync time and the returned
     * board papers, removes class_evaluater_cct_count, and ends the upload chain with a progress
     * check.
     */
    public class insertBoardPaperRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean nullArray = false;
            try {
                JSONObject Robj = new JSONObject(params[0]);
                boolean status = Robj.getBoolean("status");

                if (status) {
                    if (Robj.has("BoardPaperLastSync")) {
                        String BoardPaperLastSync = Robj.getString("BoardPaperLastSync");
                        mySharedPref.setLastBoardPaperDownloadSyncTime(BoardPaperLastSync);
                        mySharedPref.setLastSyncTime(BoardPaperLastSync);
                    }
                    // Unlike the generated-paper handler, a missing "data" key is checked with has
                    // and simply skipped.
                    if (Robj.has("data")) {
                        JSONArray ParseArray_data = Robj.getJSONArray("data");
                        ParseArrayBoard = ParseArray_data;
                        parseWebBoardPaperDataNew(ParseArray_data);
                    }
                }
                // Runs even when status is false, as long as the JSON parsed and the database is
                // open.
                if (mDb.isDbOpen()) {
                    mDb.removeTable("class_evaluater_cct_count");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nullArray;
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            // Ends the upload chain. With isInternet true the bar is shown, and a total at 99% or
            // more leads on to the subject list or the image sync.
            callProgressUpdate(true);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Stores a board-paper reply, which must be a bare JSON array, into the boards_paper table. It
     * then re-enters the download chain at the paper-type step.
     */
    public class insertBoardsPaperRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean nullArray = false;
            try {
                // A reply that is not a JSON array throws here. The catch skips the insert, and
                // onPostExecute still runs.
                JSONArray ParseArrayData = new JSONArray(params[0]);

                List<BoardsPaper> summaryTempArray = LoganSquare.parseList(ParseArrayData.toString(), BoardsPaper.class);
                if (summaryTempArray != null && summaryTempArray.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < summaryTempArray.size(); i++) {
                            BoardsPaper summaryTemp = summaryTempArray.get(i);
                            mDb.insertRow(summaryTemp, "boards_paper");
                        }
                        Utils.setTransaction(mDb);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nullArray;
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            paperTypesDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Stores the paper-type reply, then continues with the exam-type subject step.
     */
    public class insertPaperTypesRow extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONArray ParseArray_Paper_type = new JSONArray(params[0]);

                List<Paper_type> paperTypeArray = LoganSquare.parseList(ParseArray_Paper_type.toString(), Paper_type.class);
                if (paperTypeArray != null && paperTypeArray.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < paperTypeArray.size(); i++) {
                            Paper_type paperType = paperTypeArray.get(i);
                            mDb.insertRow(paperType, Constant.paper_type);
                        }
                        // Utils.setTransaction is called once after all rows of the reply are
                        // inserted, not after each row.
                        Utils.setTransaction(mDb);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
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
     * Stores the chapter reply. There is no empty check: an empty array inserts nothing and the
     * chain still moves on.
     */
    public class insertChapterRow extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONArray ParseArray_Chapter = new JSONArray(params[0]);
                List<Chapter> chapInfo = LoganSquare.parseList(ParseArray_Chapter.toString(), Chapter.class);

                if (mDb.isDbOpen()) {
                    for (int i = 0; i < chapInfo.size(); i++) {
                        Chapter chapM = chapInfo.get(i);
                        mDb.insertRow(chapM, Constant.chapters);
                    }
                    Utils.setTransaction(mDb);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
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
     * Stores the subject reply, then continues with the chapter step.
     */
    public class insertSubjectRow extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONArray ParseArray_Subject = new JSONArray(params[0]);

                List<Subject> subjectM = LoganSquare.parseList(ParseArray_Subject.toString(), Subject.class);
                if (mDb.isDbOpen()) {
                    for (int i = 0; i < subjectM.size(); i++) {
                        Subject subjectMobj = (Subject) subjectM.get(i);
                        mDb.insertRow(subjectMobj, Constant.subjects);
                    }
                    Utils.setTransaction(mDb);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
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
     * Stores the exam-type subject reply. An empty or null list is skipped, and the chain
     * continues with examTypesDownloadNew.
     */
    public class insertExamTypesSubjectRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean nullArray = false;
            try {
                JSONArray ParseArray = new JSONArray(params[0]);

                List<ExamTypeSubject> List = LoganSquare.parseList(ParseArray.toString(), ExamTypeSubject.class);
                if (List != null && List.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < List.size(); i++) {
                            ExamTypeSubject TypeData = List.get(i);
                            mDb.insertRow(TypeData, Constant.examtype_subject);
                        }
                        Utils.setTransaction(mDb);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nullArray;
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            examTypesDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Stores the exam-type reply, then continues with the exam-type pattern step.
     */
    public class insertExamTypesRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean nullArray = false;
            try {
                JSONArray ParseArray = new JSONArray(params[0]);

                List<ExamTypes> List = LoganSquare.parseList(ParseArray.toString(), ExamTypes.class);
                if (List != null && List.size() > 0) {
                    if (mDb.isDbOpen()) {
                        // The bound is the raw JSON array's length, which equals the parsed list's
                        // size when every element parses into one item.
                        for (int i = 0; i < ParseArray.length(); i++) {
                            ExamTypes TypeData = List.get(i);
                            mDb.insertRow(TypeData, Constant.examtypes);
                        }
                        Utils.setTransaction(mDb);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nullArray;
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            examTypePatternDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Parses the reply text directly with LoganSquare, without building a JSONArray first.
     * Non-array text throws and is only printed.
     */
    public class insertExamTypePatternsRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean nullArray = false;
            try {
                List<ExamTypePattern> List = LoganSquare.parseList(params[0], ExamTypePattern.class);
                if (List != null && List.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < List.size(); i++) {
                            ExamTypePattern TypeData = List.get(i);
                            mDb.insertRow(TypeData, Constant.exam_type_pattern);
                        }
                        Utils.setTransaction(mDb);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nullArray;
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            examTypePatternDetailDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Stores the exam-type pattern detail reply, then continues with the master passage
     * sub-question step.
     */
    public class insertExamTypePatternDetailRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean nullArray = false;
            try {
                List<ExamTypePatternDetail> List = LoganSquare.parseList(params[0], ExamTypePatternDetail.class);
                if (List != null && List.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < List.size(); i++) {
                            ExamTypePatternDetail TypeData = List.get(i);
                            mDb.insertRow(TypeData, Constant.exam_type_pattern_detail);
                        }
                        Utils.setTransaction(mDb);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nullArray;
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            get_master_passage_sub_questionNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Stores the master passage sub-question reply, then continues with the passage sub-question
     * type step.
     */
    public class insertMasterPassageSubQuestionRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean nullArray = false;
            try {
                List<MasterPassageSubQuestion> List = LoganSquare.parseList(params[0], MasterPassageSubQuestion.class);
                if (List != null && List.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < List.size(); i++) {
                            MasterPassageSubQuestion TypeData = List.get(i);
                            mDb.insertRow(TypeData, Constant.master_passage_sub_question);
                        }
                        Utils.setTransaction(mDb);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nullArray;
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            get_passage_sub_question_typesNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Stores the passage sub-question type reply, then continues with the sub-question type step.
     */
    public class insertMasterPassageSubQuestionTypeRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean nullArray = false;
            try {
                List<PassageSubQuestionType> List = LoganSquare.parseList(params[0], PassageSubQuestionType.class);
                if (List != null && List.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < List.size(); i++) {
                            PassageSubQuestionType TypeData = List.get(i);
                            mDb.insertRow(TypeData, Constant.passage_sub_question_type);
                        }
                        Utils.setTransaction(mDb);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nullArray;
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            get_sub_question_typesNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Stores the sub-question type reply, then continues with the question type step.
     */
    public class insertSubQuestionTypeRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean nullArray = false;
            try {
                List<SubQuestionTypes> List = LoganSquare.parseList(params[0], SubQuestionTypes.class);
                if (List != null && List.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < List.size(); i++) {
                            SubQuestionTypes TypeData = List.get(i);
                            mDb.insertRow(TypeData, Constant.sub_question_types);
                        }
                        Utils.setTransaction(mDb);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nullArray;
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            questionTypesDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Stores the question-type reply. It is the last fixed-size table, so its onPostExecute starts
     * the paged master-question download.
     */
    public class insertQuestionTypeRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean nullArray = false;
            try {
                List<QuestionTypes> List = LoganSquare.parseList(params[0], QuestionTypes.class);
                if (List != null && List.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < List.size(); i++) {
                            QuestionTypes TypeData = List.get(i);
                            mDb.insertRow(TypeData, Constant.question_types);
                        }
                        Utils.setTransaction(mDb);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nullArray;
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            masterQuestionsDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Stores one page of master questions. A non-empty page leads to another page request; an
     * exception or an empty page moves on to the image sync.
     */
    public class insertMasterQuestionRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Becomes true for an empty or null page and when parsing throws, so onPostExecute
            // moves on to the image sync instead of asking again from the same last ID.
            Boolean nullArray = false;
            try {
                List<MasterQuestion> List = LoganSquare.parseList(params[0], MasterQuestion.class);
                if (List != null && List.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int i = 0; i < List.size(); i++) {
                            MasterQuestion masterQueData = List.get(i);
                            // Rows are added on top of the stored ones. The next request starts
                            // after the highest stored MQuestionID, so pages follow on without
                            // overlap as long as the server honours that ID.
                            mDb.insertRow(masterQueData, Constant.masterquestion);
                        }
                        Utils.setTransaction(mDb);
                    }
                } else nullArray = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                nullArray = true;
            }
            return nullArray;
        }

        @Override
        protected void onPostExecute(Boolean isNull) {
            // An empty page means all master questions are stored; otherwise fetch the next page
            if (isNull) {
                callDownloadImage(true);
            } else {
                masterQuestionsDownloadNew();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


    @OnClick({R.id.img_back, R.id.img_refresh, R.id.mDownloadMcqTest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_refresh:
                if (Utils.isNetworkAvailable(this)) {
                    // The refresh icon shows the overlay before starting the chain, so the
                    // download icon and progress text are visible even after setData has hidden
                    // them.
                    mTransViewMcqTest.setVisibility(View.VISIBLE);
                    callDownloadEvent();
                } else {
                    Utils.showToast(getString(R.string.no_internet_msg), this);
                }
                break;
            case R.id.mDownloadMcqTest:
                if (Utils.isNetworkAvailable(this)) {
                    // The download icon sits inside the overlay, so the overlay is already visible
                    // when this case runs.
                    callDownloadEvent();
                } else {
                    Utils.showToast(getString(R.string.no_internet_msg), this);
                }
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a second registration when onStart runs again after the
        // activity comes back. Registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDestroy() {
        // Closes the database, the download client and the event subscription when the activity
        // ends. AsyncTasks still running after this use the database through mDb.
        Utils.closeDb(mDb);
        fetch.close();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A failed event clears the pending flag, so the next progress check or tap can request
        // the image list again.
        if (event.isFaild()) {
            imageSyncPending = false;
        }
        mProgressMcqTestValue.setText("Click on the icon to download Revision.");
        // With isInternet false the bar is hidden. If the tables are complete, this shows the
        // subjects or, when the images are still not marked done, starts the image sync again.
        callProgressUpdate(false);
        if (event.isFaild()) {
            mErrorMsg.setText("Please retry.");
        }
    }
}
