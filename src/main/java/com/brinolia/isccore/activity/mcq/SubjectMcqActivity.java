/*
 * Copies MCQ reference data from the server into the local database in a fixed chain of stages:
 * subjects, chapters, paper types, questions, then options. After that it fetches a list of
 * question images and queues each one for download. Each stage method compares the local row count
 * with the expected total in tableRecords, then either sends a CallRequest or moves to the next
 * stage. The reply comes back through onTaskCompleted, which hands it to a matching AsyncTask that
 * parses and inserts the rows off the main thread; its onPostExecute then calls the next stage or
 * repeats the current one. Progress is the sum of local row counts against the sum of expected
 * totals. Once it reaches 99 percent, the saved image-download flag decides between showing the
 * subject list and fetching images.
 */
package com.brinolia.isccore.activity.mcq;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.adapter.SelectSubjectAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.Chapter;
import com.brinolia.isccore.model.ImageData;
import com.brinolia.isccore.model.ImageRecords;
import com.brinolia.isccore.model.McqOption;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.model.Paper_type;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.McqData;
import com.brinolia.isccore.tempmodel.SubjectAccuracy;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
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

/**
 * Screen that drives the staged download and, once the data is in place, lists subjects with their
 * accuracy through SelectSubjectAdapter.
 */
public class SubjectMcqActivity extends BaseActivity implements AsynchTaskListner {
    private static final String TAG = "SubjectMcqActivity";

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.mProgressMcqTest)
    ProgressBar mProgressMcqTest;

    @BindView(R.id.mProgressMcqTestValue)
    TextView mProgressMcqTestValue;

    @BindView(R.id.mDownloadMcqTest)
    ImageView mDownloadMcqTest;

    @BindView(R.id.mTransViewMcqTest)
    RelativeLayout mTransViewMcqTest;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_title)
    RobotoTextView tvTitle;

    @BindView(R.id.img_refresh)
    ImageView img_refresh;

    @BindView(R.id.mErrorMsg)
    TextView mErrorMsg;

    /**
     * Opened in onCreate and closed in onDestroy. Each stage method and insert task checks
     * isDbOpen before touching it, so a closed database stops the chain without an error.
     */
    public MyDBManager mDb;

    public static App app;

    public int myImgTempCounter = 0;
    public LinkedHashMap<String, String> mapImages = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_subject);
        // Views must be bound before any of the calls below touch them.
        ButterKnife.bind(this);
        img_refresh.setVisibility(View.VISIBLE);

        //db initialization
        mDb = MyDBManager.getInstance(this);
        // The database is opened before callProgressUpdate, which counts rows only while it is
        // open.
        mDb.open(this);
        Utils.logUser();
        tvTitle.setText("Select Subject");
        app = App.getInstance();
        // Starts a fresh shared McqData holder; onResume replaces it again each time the screen
        // returns.
        App.mcqdata = new McqData();
        setupRecyclerView();
        // The maximum must be set before the first progress check, since the percentage divides by
        // it.
        setProgressMaxValue();
        mProgressMcqTestValue.setText("Click on the icon to download MCQ.");
        // With the bar hidden, this call only decides what to show. A complete database goes
        // straight to the subject list or the image fetch; otherwise the download overlay stays
        // up.
        callProgressUpdate(false);
    }

    /**
     * Sets the bar's maximum to the total number of rows expected across all five tables. For
     * example, 20 subjects + 300 chapters + 5 paper types + 4000 questions + 16000 options gives
     * 20325. When tableRecords is null, the maximum is left as it was.
     */
    private void setProgressMaxValue() {

        Log.d(TAG, "tableRecords>> " + tableRecords);

        if (tableRecords != null) {


            int today_progress = tableRecords.getSubjects() +
                    tableRecords.getChapters() +
                    tableRecords.getPaper_type() +
                    tableRecords.getMcqquestion() +
                    tableRecords.getMcqoption();

            mProgressMcqTest.setMax(today_progress);
            Log.d(TAG, "callProgressUpdate>> " + today_progress);
        }

    }

    /**
     * Recomputes progress from the live row counts of the five tables and chooses what the screen
     * shows. isVisible only controls whether the bar is shown and its percentage text updated.
     */
    private void callProgressUpdate(boolean isVisible) {


        Log.d(TAG, "mDb>> " + mDb);
        Log.d(TAG, "mDbisDbOpen>> " + mDb.isDbOpen());
        if (mDb != null && mDb.isDbOpen()) {

            int subject = mDb.getTableCount(Constant.subjects);
            int chapter = mDb.getTableCount(Constant.chapters);
            int paper_type = mDb.getTableCount(Constant.paper_type);
            int mcqquestion = mDb.getTableCount(Constant.mcqquestion);
            int mcqoption = mDb.getTableCount(Constant.mcqoption);

            // Sums the same five tables that make up the maximum, so a fully loaded database
            // reaches the maximum.
            int mcqProgress = subject + chapter + paper_type + mcqquestion + mcqoption;

            Log.d(TAG, "callProgressUpdate: " + mcqProgress);
            Log.d(TAG, "mProgressMcqTest: " + mProgressMcqTest);

            if (mProgressMcqTest != null) {
                // ProgressBar clamps the value to its maximum, so getProgress below is never above
                // getMax and mcqPer stays in 0..100.
                mProgressMcqTest.setProgress(mcqProgress);
                Log.d(TAG, "getMax: " + mProgressMcqTest.getMax());
                Log.d(TAG, "mProgressMcqTest.getProgress(): " + mProgressMcqTest.getProgress());
                // Integer division rounds down: 19800 of 20000 rows gives 1980000 / 20000 = 99,
                // which is enough to count as complete below.
                int mcqPer = mProgressMcqTest.getProgress() * 100 / mProgressMcqTest.getMax();

                Log.d(TAG, "mcqPer>>" + mcqPer);

                if (isVisible) {
                    mProgressMcqTest.setVisibility(View.VISIBLE);
                    // At 99 or more the text is left alone, since the branch below either shows
                    // the list or sets its own 99% text.
                    if (mcqPer < 99) {
                        mProgressMcqTestValue.setText(String.format(getString(R.string.progress_per), mcqPer) + "%");
                    }
                } else {
                    mProgressMcqTest.setVisibility(View.GONE);
                }
                Log.d(TAG, "callProgressUpdate: 11 -->  " + mcqPer);

                // The completion threshold is 99 rather than 100, so a small shortfall out of a
                // large total still lets the screen move on.
                if (mcqPer >= 99) {
                    // The flag is set only after the image list has been processed, so a run that
                    // stopped earlier fetches images again instead of showing the list.
                    if (mySharedPref.getMcqImageDownloadStatus()) {
                        viewUpdate();
                    } else {
                        callDownloadImage(true);
                    }


                } else {
                    // Below the threshold, the subject list stays hidden and the overlay with the
                    // download icon is shown.
                    recyclerView.setVisibility(View.GONE);
                    mTransViewMcqTest.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Sets the fall-down entry animation and the item spacing; the adapter is attached later by
     * viewUpdate.
     */
    private void setupRecyclerView() {
        int spacing_dimen = getResources().getDimensionPixelOffset(R.dimen._4sdp);
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(
                this, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(animation);
        recyclerView.scheduleLayoutAnimation();
        recyclerView.addItemDecoration(new ItemOffsetDecoration(spacing_dimen));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen replaces the shared McqData holder with a new, empty one.
        App.mcqdata = new McqData();
    }

    @OnClick({R.id.img_back, R.id.img_refresh, R.id.mDownloadMcqTest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;

            // Refresh hides the list before starting, so the progress overlay is shown while
            // stages that already look complete are passed over again.
            case R.id.img_refresh:
                if (Utils.isNetworkAvailable(this)) {
                    recyclerView.setVisibility(View.GONE);
                    mTransViewMcqTest.setVisibility(View.VISIBLE);
                    callDownloadEvent();
                }
                else
                    Utils.showToast(getString(R.string.no_internet_msg),this);
                break;

            // Unlike refresh, this path leaves the list's visibility as it is and only starts the
            // chain.
            case R.id.mDownloadMcqTest:
                if (Utils.isNetworkAvailable(this))
                    callDownloadEvent();
                else
                    Utils.showToast(getString(R.string.no_internet_msg),this);
                break;
        }
    }

    /**
     * Shows the bar and its text and clears any earlier retry message before the first stage. The
     * network is checked again here before anything is requested.
     */
    private void callDownloadEvent() {
        mProgressMcqTest.setVisibility(View.VISIBLE);
        mProgressMcqTestValue.setVisibility(View.VISIBLE);
        mErrorMsg.setText("");
        if (Utils.isNetworkAvailable(this)) {
            subjectDataDownloadNew();
        } else {
            Utils.showToast(getString(R.string.no_internet_msg), this);

        }
    }

    /**
     * First stage. A subjects table that is empty or short of the expected count is cleared and
     * downloaded whole, so a partial earlier copy is replaced rather than added to. A full table
     * passes straight to chapterDataDownloadNew. With tableRecords null or the database closed,
     * nothing happens and the chain stops.
     */
    public void subjectDataDownloadNew() {
        if (mDb.isDbOpen()) {

            int subjectRec_inTable = mDb.getTableCount(Constant.subjects);

            if (tableRecords != null) {
                if (subjectRec_inTable == 0 || subjectRec_inTable < tableRecords.getSubjects()) {
                    mDb.emptyTable(Constant.subjects);
                    CallRequest request = new CallRequest(this);
                    request.getSubjectTable();
                } else {
                    chapterDataDownloadNew();
                }

            }
        }
    }

    /**
     * Second stage, with the same rule as subjects: a short chapters table is emptied and fetched
     * whole, otherwise paperTypesDownloadNew runs.
     */
    public void chapterDataDownloadNew() {
        if (mDb.isDbOpen()) {
            int rec_inTable = mDb.getTableCount(Constant.chapters);

            if (tableRecords != null) {
                if (rec_inTable == 0 || rec_inTable < tableRecords.getChapters()) {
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
     * Third stage, with the same rule for paper types; a full table moves on to
     * mcqQuestionsDownload.
     */
    public void paperTypesDownloadNew() {
        if (mDb.isDbOpen()) {
            int rec_inTable = mDb.getTableCount(Constant.paper_type);

            if (tableRecords != null) {
                if (rec_inTable == 0 || rec_inTable < tableRecords.getPaper_type()) {
                    mDb.emptyTable(Constant.paper_type);
                    CallRequest request = new CallRequest(this);
                    request.getPaper_Type();
                } else {
                    mcqQuestionsDownload();

                }
            }

        }
    }

    /**
     * Questions arrive in batches. The table is not emptied, and the request passes the ID that
     * getLastRecordIDForRequest reads from the stored questions, so each reply adds to what is
     * already there. Once the count reaches the expected total, mcqOptionsDownload runs instead.
     */
    public void mcqQuestionsDownload() {
        if (mDb.isDbOpen()) {
            int rec_inTable = mDb.getTableCount(Constant.mcqquestion);
            int lstRecId = mDb.getLastRecordIDForRequest(Constant.mcqquestion, "MCQQuestionID");
            if (tableRecords != null) {

                if (rec_inTable >= 0 && rec_inTable < tableRecords.getMcqquestion()) {
                    CallRequest request = new CallRequest(this);
                    request.getMcqQuetions(lstRecId);
                } else {
                    mcqOptionsDownload();
                }
            }

        }
    }


    /**
     * Options follow the same batched rule as questions, keyed by MCQOPtionID. When the table
     * holds the expected total, the image list is requested instead.
     */
    public void mcqOptionsDownload() {
        if (mDb.isDbOpen()) {
            int rec_inTable = mDb.getTableCount(Constant.mcqoption);
            int lstRecId = mDb.getLastRecordIDForRequest(Constant.mcqoption, "MCQOPtionID");
            if (tableRecords != null) {
                Log.d(TAG, "mcqOptionsDownload: " + tableRecords.getMcqoption());
                if (rec_inTable >= 0 && rec_inTable < tableRecords.getMcqoption()) {
                    CallRequest request = new CallRequest(this);
                    request.getMCQOptions(lstRecId);
                } else {
                   callDownloadImage(true);
                }
            }

        }
    }

    /**
     * Receives every CallRequest reply and starts the matching insert or image task. A null or
     * empty reply is dropped, so the chain stops there with no message.
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requestType) {

        if (response != null && !response.isEmpty()) {

            // Progress is refreshed before the reply is stored, so the percentage shows the rows
            // saved up to the previous batch. The image list's reply does not refresh it.
            if (requestType != Constant.REQUESTS.getMcqQuestionImages) {
                // If the count already reaches 99 percent here, this call itself may show the list
                // or request the image list while the current reply is still being stored.
                callProgressUpdate(true);
            }

            switch (requestType) {
                case getSubjectTable:
                    new insertSubjectRow().execute(response);
                    break;

                case getChapterTable:
                    new insertChapterRow().execute(response);
                    break;

                case getPaper_Type:
                    new insertPaperTypesRow().execute(response);
                    break;

                case getMcqQuetions:
                    new insertMcqQuetionsRow().execute(response);
                    break;

                case getMcqOptions:
                    new insertMcqOptionsRow().execute(response);
                    break;

                case getMcqQuestionImages:
                    new downloadMCQImages().execute(response);
                    break;

            }

        }
    }

    /**
     * Last stage before the list appears: sets the text to 99% and asks for the list of question
     * image URLs, whose reply goes to downloadMCQImages.
     */
    private void callDownloadImage(boolean isDownLoadImage) {
        mProgressMcqTestValue.setText(String.format(getString(R.string.progress_per), 99) + "%");
        CallRequest request = new CallRequest(this);
        request.getMcqQuestionImages();
    }


    /**
     * Parses the subject reply and inserts each row on a background thread. Errors are only
     * printed, and onPostExecute moves to chapters either way. A failed subject load therefore
     * shows up as an empty or short table on the next run, where it is fetched again.
     */
    public class insertSubjectRow extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... response) {

            try {
                // The reply passes through JSONArray before LoganSquare reads it, so a reply that
                // is not a JSON array throws and nothing is inserted.
                List<Subject> listSubjects = LoganSquare.parseList(new JSONArray(response[0]).toString(), Subject.class);
                if (mDb.isDbOpen()) {
                    for (int search = 0; search < listSubjects.size(); search++) {
                        mDb.insertRow(listSubjects.get(search), Constant.subjects);
                    }
                    // Runs once, after all rows of this reply have been inserted.
                    Utils.setTransaction(mDb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the next stage and its request start from
            // there.
            chapterDataDownloadNew();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    /**
     * Same steps as insertSubjectRow, applied to chapters; paper types come next whatever the
     * outcome.
     */
    public class insertChapterRow extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... response) {

            try {
                List<Chapter> listChapter = LoganSquare.parseList(new JSONArray(response[0]).toString(), Chapter.class);
                if (mDb.isDbOpen()) {
                    for (int search = 0; search < listChapter.size(); search++) {
                        mDb.insertRow(listChapter.get(search), Constant.chapters);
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
     * Same steps for paper types, except that an empty list inserts nothing; mcqQuestionsDownload
     * runs next in every case.
     */
    public class insertPaperTypesRow extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... response) {

            try {
                List<Paper_type> listPaperType = LoganSquare.parseList(new JSONArray(response[0]).toString(), Paper_type.class);
                if (listPaperType != null && listPaperType.size() > 0)
                    if (mDb.isDbOpen()) {
                        for (int search = 0; search < listPaperType.size(); search++) {
                            mDb.insertRow(listPaperType.get(search), Constant.paper_type);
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
            mcqQuestionsDownload();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    /**
     * Stores one batch of questions and reports through the Boolean result how the chain goes on.
     * It returns null after an exception, true when the server returned an empty list, and false
     * after a batch was inserted.
     */
    public class insertMcqQuetionsRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... response) {

            boolean flag = false;
            try {
                List<McqQuestion> listMcqQuestion = LoganSquare.parseList(new JSONArray(response[0]).toString(), McqQuestion.class);

                // An empty batch means nothing remains after the last ID, so the stage ends even
                // if the count is short of the expected total.
                if (listMcqQuestion != null && listMcqQuestion.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int search = 0; search < listMcqQuestion.size(); search++) {
                            mDb.insertRow(listMcqQuestion.get(search), Constant.mcqquestion);
                        }
                        Utils.setTransaction(mDb);
                    }
                } else
                    flag = true;


            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return flag;
        }

        @Override
        protected void onPostExecute(Boolean isFinal) {
            // null shows the retry message and halts, true moves to options, and false asks for
            // the next batch while mcqQuestionsDownload rechecks the count. For example, with 1200
            // expected and batches of up to 500, three replies bring the count to 500, 1000 and
            // 1200. The check after the third then goes to options without another request.
            if (isFinal == null)
                mErrorMsg.setText("Please retry.");
            else if (isFinal)
                mcqOptionsDownload();
            else
                mcqQuestionsDownload();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    /**
     * Uses the same batch protocol as insertMcqQuetionsRow, applied to options; an empty batch
     * ends the stage.
     */
    public class insertMcqOptionsRow extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... response) {

            boolean flag = false;
            try {

                List<McqOption> mcqOptionList = LoganSquare.parseList(new JSONArray(response[0]).toString(), McqOption.class);
                Log.d(TAG, "mcqOptionList: " + mcqOptionList.size());
                if (mcqOptionList.size() > 0) {
                    if (mDb.isDbOpen()) {
                        for (int search = 0; search < mcqOptionList.size(); search++) {
                            mDb.insertRow(mcqOptionList.get(search), Constant.mcqoption);
                            Log.d(TAG, "mcqoption: " + mcqOptionList.get(search));
                        }
                        Utils.setTransaction(mDb);
                    }
                } else flag = true;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return flag;
        }

        @Override
        protected void onPostExecute(Boolean isFinal) {
            // Same three outcomes as for questions, except that true leads to callDownloadImage.
            if (isFinal == null)
                mErrorMsg.setText("Please retry.");
            else if (isFinal)
                callDownloadImage(true);
            else
                mcqOptionsDownload();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    /**
     * Parses the image-list reply and, for each image URL, builds a local path under
     * LOCAL_IMAGE_PATH and queues a download when the file is missing. Only the queueing happens
     * here; the files arrive later through fetch.
     */
    public class downloadMCQImages extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... response) {


            try {
                ImageData imageData = LoganSquare.parse(response[0], ImageData.class);
                // A reply with status false skips the loop but still returns "Executed", so the
                // download flag is set in onPostExecute.
                if (imageData.isStatus() == true) {
                    ImageRecords im = imageData.getImageRecordsList();
                    if (im.getQuestionImages() != null) {

                        for (int i = 0; i < im.getQuestionImages().size(); i++) {
                            // Each URL has its own try, so a malformed one is skipped while the
                            // rest still run. That covers a URL too short for the substring calls
                            // or one with no "/".
                            try {

                            // The folder part is the text after a fixed-length prefix, which is
                            // cut one character later when the URL lacks "http:", up to the last
                            // "/". After the prefix, "a/b/c.png" becomes "a/b".
                            String path = String.valueOf(im.getQuestionImages().get(i));
                            if (path.contains("http:")) {
                                path = path.substring(26);
                                path = path.substring(0, path.lastIndexOf("/"));
                            } else {
                                path = path.substring(27);
                                path = path.substring(0, path.lastIndexOf("/"));
                            }

                            // "../" segments are removed and "&amp;" is unescaped before the
                            // folder part is used as a local path.
                            if (path.contains("../")) {
                                path = path.replace("../", "");
                            }
                            if (path.contains("&amp;")) {
                                path = path.replaceAll("&amp;", "&");
                            }

                            String img = im.getQuestionImages().get(i);
                            // The file name is the text after the last "/" of the full URL, so
                            // ".../a/b/c.png" gives "c.png" and the target becomes
                            // LOCAL_IMAGE_PATH/a/b/c.png.
                            String imgname = img.substring(img.lastIndexOf("/") + 1);
                            String imgpath = Constant.LOCAL_IMAGE_PATH + "/" + path + "/" + imgname;
                            File chkpath = new File(imgpath);
                            // A path whose canonical form lies outside the image folder is skipped
                            // without a download.
                            if (!isInsideImageFolder(chkpath)) {
                                continue;
                            }

                            // The network is checked per image; when it is off, that image is
                            // skipped and the loop goes on, yet the flag is still set afterwards.
                            if (Utils.isNetworkAvailable(SubjectMcqActivity.this)) {
                                File directory = new File(chkpath.getParent());
                                // Parent folders are created before queueing, so the downloader
                                // has a folder to write the file into.
                                if (!directory.exists()) {
                                    directory.mkdirs();
                                }
                                downloadFile(im.getQuestionImages().get(i), imgpath);
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // null means the reply could not be parsed. The flag stays unset, so the next
            // completed check requests the image list again.
            if (result == null) {
                mErrorMsg.setText("Please retry.");
                return;
            }

            // The flag is stored before callProgressUpdate, which reads it. At 99 percent or more,
            // that call then shows the subject list instead of requesting images again.
            SubjectMcqActivity.this.mySharedPref.setMcqImageDownloadStatus(true);
            mProgressMcqTestValue.setText("done!");
            callProgressUpdate(false);

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    /**
     * Canonical paths resolve "." and ".." segments and symbolic links, so the test compares real
     * locations. The base gets a trailing separator, so a sibling folder whose name merely starts
     * with the base name does not pass. An IOException here reaches the per-image catch, which
     * skips that image.
     */
    private static boolean isInsideImageFolder(File file) throws IOException {
        String base = new File(String.valueOf(Constant.LOCAL_IMAGE_PATH)).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Queues one file with the fetch downloader unless it already exists on disk, so images kept
     * from earlier runs are not fetched again. The success callback only logs, and a queueing
     * failure shows a toast.
     */
    private void downloadFile(String imgUrl, String imgPath) {

        Log.d(TAG, "downloadFile() called with: url = [" + imgUrl + "], path = [" + imgPath + "]");
        if (!new File(imgPath).exists()) {
            final Request request = new Request(imgUrl, imgPath);
            request.setPriority(Priority.HIGH);
            request.setNetworkType(NetworkType.ALL);

            final SubjectMcqActivity activity = this;
            fetch.enqueue(request, updatedRequest -> {
                                Log.d(TAG, "manageImagesDownload: ");
                            },
                    error -> {
                        Toast.makeText(activity, "error enqueue download!!!", Toast.LENGTH_SHORT).show();
                    });

        }
    }


    /**
     * Loads subjects with accuracy through CustomDatabaseQuery and waits on get(), so the calling
     * thread blocks until the query finishes. If the wait is interrupted or the query fails, no
     * adapter is set, but the list is still made visible.
     */
    private void viewUpdate() {

        try {
            SelectSubjectAdapter subjectAdapter = new SelectSubjectAdapter((ArrayList) new CustomDatabaseQuery(this, new SubjectAccuracy()).execute(DBNewQuery.get_subject_for_mcq_with_accuracy()).get(), this);
            recyclerView.setAdapter(subjectAdapter);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        recyclerView.setVisibility(View.VISIBLE);
        mTransViewMcqTest.setVisibility(View.GONE);
    }



    /**
     * Registers for MessageEvent. The check avoids registering twice when the screen is started
     * again, since unregistering happens only in onDestroy and EventBus rejects a second
     * registration of the same subscriber.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Releases the fetch downloader, the database and the EventBus registration, in that order,
     * before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (fetch != null) {
            fetch.close();
        }

        Utils.closeDb(mDb);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so views are set directly. Resets the prompt, recomputes
     * progress with the bar hidden, and shows the retry message when the event reports a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        mProgressMcqTestValue.setText("Click on the icon to download MCQ.");
        callProgressUpdate(false);
        if (event.isFaild()) {
            mErrorMsg.setText("Please retry.");
        }
    }

}
