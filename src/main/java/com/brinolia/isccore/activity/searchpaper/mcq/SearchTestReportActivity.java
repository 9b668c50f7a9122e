/*
 * Shows the score report for one finished MCQ test. onCreate reads the test header id, subject id,
 * subject name and the correct, incorrect and unanswered question lists from the Intent. It then
 * fills per-level totals by running three level queries in a fixed order, each waiting for its
 * result. A getRecorrd AsyncTask runs SQL queries for accuracy percentages and average time per
 * question at test, subject and all-test scope, storing them in the activity's int fields. Its
 * onPostExecute shows them as mm:ss text and as two HTML progress-bar charts in WebViews, while
 * scroll callbacks move and fade a header overlay and image.
 */
package com.brinolia.isccore.activity.searchpaper.mcq;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.nineoldandroids.view.ViewHelper;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.mcq.SubjectMcqActivity;
import com.brinolia.isccore.activity.mcq.TestSummaryActivity;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.observscroll.ObservableScrollView;
import com.brinolia.isccore.observscroll.ObservableScrollViewCallbacks;
import com.brinolia.isccore.observscroll.ScrollState;
import com.brinolia.isccore.observscroll.ScrollUtils;
import com.brinolia.isccore.tempmodel.LevelTestReportMCQ;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class SearchTestReportActivity extends BaseActivity implements ObservableScrollViewCallbacks {
    /**
     * Set to this activity in onCreate and used as the Context for the Intents in the click
     * listeners and for the getRecorrd task.
     */
    public SearchTestReportActivity instance;
    public Toolbar mToolbar;
    public ImageView img_back;
    public TextView tv_title;
    public ObservableScrollView mScrollView;
    /**
     * GoalStaticsProgress and SubjectStaticsProgress each show one two-bar HTML chart built by
     * ProgressBarHtmL once the background queries finish.
     */
    public WebView SubjectStaticsProgress, GoalStaticsProgress;
    public TextView tv_subName;
    public String SubjectName;
    public TextView tv_total_three, tv_total_two, tv_total_one, tv_right_three, tv_right_two, tv_right_one,
            tv_total_que, tv_right, tv_sub_statics_subName, tv_all_sub_accuracy, tv_totla_time,
            tv_avg_per_que, tv_sub_vise_per_que, tv_all_sub_wise_per_que;
    public Button btn_start_new;
    public TextView tv_non_attempted, tv_incorrect, tv_correct,
            tv_viewSummary, tv_testName,tv_time_subName, tv_prev_goal;
    /**
     * TotalQue and TotalRight are built on the UI thread by the three level methods. The remaining
     * counters are written by getRecorrd.doInBackground and read back in its onPostExecute. Any of
     * them keeps 0 if its query yields no row.
     */
    public int TotalQue = 0, TotalDuration = 0, AccuracyAllSubject = 0, TotalRight = 0, GoalStatics = 0, SubjectStatics = 0, AvgTimePerQuestion = 0, AvgTimePerQuestionSubjectWise = 0, AvgTimePerQuestionAllSubject = 0;
    /**
     * Both come from the launching Intent. HeaderId selects the test rows in every per-test query,
     * and SubjectID selects all tests of the subject in the subject-wide queries.
     */
    private int HeaderId, SubjectID;
    private View mImageView;
    private View mOverlayView;
    private View mFlexibleSpaceView;
    /**
     * Together with mFlexibleSpaceImageHeight, sets the limits and the fade range used in
     * onScrollChanged.
     */
    private int mActionBarSize;
    private int mFlexibleSpaceImageHeight;
    private static final String TAG = "SearchTestReportActivit";

    /**
     * These initial empty lists are replaced in onCreate by the lists passed in the Intent, and
     * those lists are forwarded unchanged to the summary screen.
     */
    public ArrayList<McqQuestion> rightAnsArray = new ArrayList<>();
    public ArrayList<McqQuestion> nonAttemptAnsArray = new ArrayList<>();
    public ArrayList<McqQuestion> incorectAnsArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report);
        Utils.logUser();
        instance = this;
        // The progress indicator stays up until getRecorrd.onPostExecute calls showProgress(false,
        // true) after all background queries finish.
        showProgress(true,true);
        mFlexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen._170sdp);

        mActionBarSize = getActionBarSize();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mFlexibleSpaceView = findViewById(R.id.flexible_space);
        mOverlayView = findViewById(R.id.overlay);
        GoalStaticsProgress = (WebView) findViewById(R.id.progress);
        SubjectStaticsProgress = (WebView) findViewById(R.id.progress_two);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_testName = (TextView) findViewById(R.id.tv_testName);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_subName = (TextView) findViewById(R.id.tv_subName);
        tv_total_three = (TextView) findViewById(R.id.tv_total_three);
        tv_total_two = (TextView) findViewById(R.id.tv_total_two);
        tv_total_one = (TextView) findViewById(R.id.tv_total_one);
        tv_right_three = (TextView) findViewById(R.id.tv_right_three);
        tv_right_two = (TextView) findViewById(R.id.tv_right_two);
        tv_right_one = (TextView) findViewById(R.id.tv_right_one);
        tv_total_que = (TextView) findViewById(R.id.tv_total_que);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_sub_statics_subName = (TextView) findViewById(R.id.tv_sub_statics_subName);
        tv_all_sub_accuracy = (TextView) findViewById(R.id.tv_all_sub_accuracy);
        tv_totla_time = (TextView) findViewById(R.id.tv_totla_time);
        tv_avg_per_que = (TextView) findViewById(R.id.tv_avg_per_que);
        tv_sub_vise_per_que = (TextView) findViewById(R.id.tv_sub_vise_per_que);
        tv_all_sub_wise_per_que = (TextView) findViewById(R.id.tv_all_sub_wise_per_que);
        tv_non_attempted = (TextView) findViewById(R.id.tv_non_attempted);
        tv_incorrect = (TextView) findViewById(R.id.tv_incorrect);
        tv_correct = (TextView) findViewById(R.id.tv_correct);
        tv_viewSummary = (TextView) findViewById(R.id.tv_viewSummary);
        btn_start_new = (Button) findViewById(R.id.btn_start_new);
        tv_time_subName = (TextView) findViewById(R.id.tv_time_subName);
        tv_prev_goal = (TextView) findViewById(R.id.tv_prev_goal);

        // getExtras() is used without a check, so the launching Intent must carry these extras.
        HeaderId = getIntent().getExtras().getInt("HeaderId");
        SubjectID = getIntent().getExtras().getInt("SubjectID");
        SubjectName = getIntent().getExtras().getString("SubjectName");

        tv_title.setText("Test Report");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_subName.setText(SubjectName + " Subject");
        // HeaderId is shown one higher, so HeaderId 4 is shown as "Score of Test 5".
        tv_testName.setText("Score of Test " + (HeaderId + 1));

        // The three lists must be present in the extras, because their sizes are read right below
        // to label the correct, incorrect and unanswered counts.
        rightAnsArray = (ArrayList) getIntent().getExtras().getSerializable("rightAnsArray");
        incorectAnsArray = (ArrayList) getIntent().getExtras().getSerializable("incorectAnsArray");
        nonAttemptAnsArray = (ArrayList) getIntent().getExtras().getSerializable("nonAttemptAnsArray");

        tv_correct.setText(rightAnsArray.size() + " Correct");
        tv_incorrect.setText(incorectAnsArray.size() + " Incorrect");
        tv_non_attempted.setText(nonAttemptAnsArray.size() + " Not answerred");

        mImageView = findViewById(R.id.image);
        mScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        mScrollView.setScrollViewCallbacks(this);

        // Gives the overlay the alpha for scroll position 0, which is 0 / height = 0, so it starts
        // transparent before any scroll event arrives.
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) 0 / mFlexibleSpaceImageHeight, 0, 1));


        // The order matters: getLevelOne assigns TotalQue and TotalRight, while levels two and
        // three add to them, so level one must run first to reset the totals.
        getLevelOne(String.valueOf(HeaderId), "1");
        getLevelTwo(String.valueOf(HeaderId), "2");
        getLevelThree(String.valueOf(HeaderId), "3");

        // Runs after all three level calls so the totals cover levels 1 to 3. For example, levels
        // returning 10/7, 5/3 and 5/2 give 20 questions and 12 right.
        tv_right.setText("" + TotalRight);
        tv_total_que.setText("" + TotalQue);

        tv_viewSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary screen receives the header id under the key "temp" along with the
                // same three answer lists this screen was given.
                startActivity(new Intent(instance, TestSummaryActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("temp", HeaderId)
                        .putExtra("rightAnsArray", rightAnsArray)
                        .putExtra("incorectAnsArray", incorectAnsArray)
                        .putExtra("nonAttemptAnsArray", nonAttemptAnsArray));
            }
        });


        // The button is hidden as soon as it is looked up, so its listener below runs only if
        // something later makes it visible again.
        btn_start_new.setVisibility(View.GONE);
        btn_start_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(instance, SubjectMcqActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Closes this report after launching the subject MCQ screen.
                finish();
            }
        });

        // The previous-year result is read from the shared preferences held by the base activity
        // and shown bold with a percent sign.
        tv_prev_goal.setText(Html.fromHtml("Your Previous Year School Result : <b>"+mySharedPref.getlblPrviousTarget()+"% </b>"));

        // The statistics queries run off the UI thread. The charts and time fields are filled only
        // in onPostExecute, after every query has stored its value.
        new getRecorrd(instance).execute();
    }


    /**
     * Fetches the level report for this test and level "1" and starts the running totals from it.
     */
    public void getLevelOne(String headerId, String level) {
        ArrayList<LevelTestReportMCQ> levelOneMCQArray = new ArrayList<>();
        try {
            Log.d(TAG, "getLevelOne: "+ DBNewQuery.get_level_wise_report(headerId, level));
            // execute(...).get() waits for the query task's result before continuing, so the level
            // totals exist when onCreate reads them right after the three calls. On interruption
            // or a failed query, the exception is printed and the empty list created above is
            // kept.
            levelOneMCQArray = (ArrayList) new CustomDatabaseQuery(this, new LevelTestReportMCQ()).execute(DBNewQuery.get_level_wise_report(headerId, level)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Only the first row of the result is used. A null or empty result shows "0" for this
        // level and sets both totals to zero.
        if (levelOneMCQArray != null && levelOneMCQArray.size() > 0) {
            TotalQue = levelOneMCQArray.get(0).getTotal_MCQ_Que();
            TotalRight = levelOneMCQArray.get(0).getTotal_right();
            tv_total_one.setText("" + levelOneMCQArray.get(0).getTotal_MCQ_Que());
            tv_right_one.setText("" + levelOneMCQArray.get(0).getTotal_right());
        } else {
            // Assigning rather than adding here is what resets any earlier totals.
            TotalQue = 0;
            TotalRight = 0;
            tv_total_one.setText("0");
            tv_right_one.setText("0");
        }
    }


    /**
     * Like getLevelOne for level "2", except it adds to TotalQue and TotalRight instead of
     * replacing them.
     */
    public void getLevelTwo(String headerId, String level) {
        ArrayList<LevelTestReportMCQ> levelTwoMCQArray = new ArrayList<>();

        try {
            levelTwoMCQArray = (ArrayList) new CustomDatabaseQuery(this, new LevelTestReportMCQ()).execute(DBNewQuery.get_level_wise_report(headerId, level)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (levelTwoMCQArray != null && levelTwoMCQArray.size() > 0) {
            TotalQue = TotalQue + levelTwoMCQArray.get(0).getTotal_MCQ_Que();
            TotalRight = TotalRight + levelTwoMCQArray.get(0).getTotal_right();
            tv_total_two.setText("" + levelTwoMCQArray.get(0).getTotal_MCQ_Que());
            tv_right_two.setText("" + levelTwoMCQArray.get(0).getTotal_right());
        } else {
            // Adding zero leaves the running totals from level one as they were when level two has
            // no rows.
            TotalQue = TotalQue + 0;
            TotalRight = TotalRight + 0;
            tv_total_two.setText("0");
            tv_right_two.setText("0");
        }
    }

    /**
     * Like getLevelTwo for level "3", adding this level's question and right counts to the running
     * totals.
     */
    public void getLevelThree(String headerId, String level) {
        ArrayList<LevelTestReportMCQ> levelThreeMCQArray = new ArrayList<>();
        try {
            levelThreeMCQArray = (ArrayList) new CustomDatabaseQuery(this, new LevelTestReportMCQ()).execute(DBNewQuery.get_level_wise_report(headerId, level)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (levelThreeMCQArray != null && levelThreeMCQArray.size() > 0) {
            TotalQue = TotalQue + levelThreeMCQArray.get(0).getTotal_MCQ_Que();
            TotalRight = TotalRight + levelThreeMCQArray.get(0).getTotal_right();
            tv_total_three.setText("" + levelThreeMCQArray.get(0).getTotal_MCQ_Que());
            tv_right_three.setText("" + levelThreeMCQArray.get(0).getTotal_right());

        } else {
            TotalQue = TotalQue + 0;
            TotalRight = TotalRight + 0;
            tv_total_three.setText("0");
            tv_right_three.setText("0");
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void WebViewSetting(WebView temp_web_view, String TopValue, String BottomValue, String lable) {
        temp_web_view.getSettings().setAllowFileAccess(true);
        temp_web_view.getSettings().setAllowContentAccess(true);
        temp_web_view.getSettings().setAllowFileAccessFromFileURLs(true);
        // Wide viewport with overview mode lays the page out at its viewport width and fits it to
        // the view.
        temp_web_view.getSettings().setLoadWithOverviewMode(true);
        temp_web_view.getSettings().setUseWideViewPort(true);

        // JavaScript is needed because the page's jQuery code sets each bar's width and shows the
        // tooltips. Without it, the bars stay at their default width.
        temp_web_view.getSettings().setJavaScriptEnabled(true);
        temp_web_view.getSettings().setDomStorageEnabled(true);
        temp_web_view.setWebViewClient(new myWebClient());
        // The HTML is loaded from a string rather than a URL, with an empty base URL and UTF-8
        // encoding.
        temp_web_view.loadDataWithBaseURL("", ProgressBarHtmL(TopValue, BottomValue, lable), "text/html", "UTF-8", "");
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Translate overlay and image
        float flexibleRange = mFlexibleSpaceImageHeight;
        // This is the lowest translation allowed, so the overlay is never pushed further up than
        // would leave an action-bar-sized strip visible. It is negative whenever the overlay is
        // taller than the action bar.
        int minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();
        // -scrollY is passed with the bounds minOverlayTransitionY and 0, so scrolling down moves
        // the overlay up until it reaches that limit.
        ViewHelper.setTranslationY(mOverlayView, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0));
        // -scrollY / 2 is integer division, so a scroll of 7 px moves the image by -3 px, giving a
        // slower parallax movement than the overlay.
        ViewHelper.setTranslationY(mImageView, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));

        // Alpha runs over the range between the flexible height and the action bar. For example,
        // with a 340 px flexible space and a 56 px action bar the range is 284, so scrollY 142
        // gives alpha 0.5, with bounds 0 and 1.
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / (flexibleRange - mActionBarSize), 0, 1));
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }


    /**
     * Runs the statistics queries in the background and then updates the report views. It uses the
     * activity's HeaderId, SubjectID and SubjectName and writes the activity's int counters.
     */
    public class getRecorrd extends AsyncTask<String, String, String> {
        public App app;
        private MyDBManager mDb;
        public CursorParserUniversal cParse;
        Context context;

        /**
         * Keeps the application context instead of the activity, and gets and opens the shared
         * database manager before the task runs.
         */
        private getRecorrd(Context contex) {
            this.context = contex.getApplicationContext();
            app = App.getInstance();
            cParse = new CursorParserUniversal();
            this.mDb = MyDBManager.getInstance(contex);
            mDb.open(contex);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Test accuracy is the count of this test's detail rows whose chosen option has
            // isCorrect=1, times 100, divided by all of this test's detail rows. This is integer
            // arithmetic in SQL, so 13 correct of 20 gives 1300/20 = 65, and 1 of 3 gives 33.
            Cursor GoalStaticsRecord = mDb.getAllRows("SELECT ((count(smtd.StudentMCQTestDTLID)*100)/(select count(sub_smtd.StudentMCQTestDTLID) from student_mcq_test_dtl as sub_smtd where sub_smtd.StudentMCQTestHDRID = " + HeaderId + ")) as accuracy  FROM student_mcq_test_dtl as smtd JOIN mcqoption as mo on smtd.AnswerID=mo.MCQOPtionID WHERE smtd.StudentMCQTestHDRID = " + HeaderId + " AND mo.isCorrect=1");
            // A value is stored only when the cursor is non-null and has a first row. Otherwise
            // GoalStatics keeps its previous value. The same pattern follows for every query
            // below.
            if (GoalStaticsRecord != null && GoalStaticsRecord.moveToFirst()) {
                GoalStatics = GoalStaticsRecord.getInt(0);
                GoalStaticsRecord.close();
            }

            // Same percentage formula as above, but over all detail rows of every test header
            // whose SubjectID matches this subject.
            Cursor SubjctWiseStaticsRecord = mDb.getAllRows("SELECT ((count(smtd.StudentMCQTestDTLID)*100)/(select count(sub_smtd.StudentMCQTestDTLID) from student_mcq_test_dtl as sub_smtd where sub_smtd.`StudentMCQTestHDRID` in (select sub.StudentMCQTestHDRID from student_mcq_test_hdr as sub where sub.SubjectID = " + SubjectID + "))) as accuracy  FROM `student_mcq_test_dtl` as smtd JOIN mcqoption as mo on smtd.AnswerID=mo.MCQOPtionID WHERE smtd.`StudentMCQTestHDRID` in (select sub.StudentMCQTestHDRID from student_mcq_test_hdr as sub where sub.SubjectID = " + SubjectID + ") AND mo.isCorrect=1");
            if (SubjctWiseStaticsRecord != null && SubjctWiseStaticsRecord.moveToFirst()) {
                SubjectStatics = SubjctWiseStaticsRecord.getInt(0);
                SubjctWiseStaticsRecord.close();
            }

            // Average time per question for this test is the sum of QuestionTime divided by the
            // number of detail rows. It is later shown as minutes and seconds, so it is treated as
            // seconds.
            Cursor AvgTimePerQuestionRecord = mDb.getAllRows(" SELECT((sum(smtd.QuestionTime)) / (select count(sub_smtd.StudentMCQTestDTLID)from student_mcq_test_dtl as sub_smtd where sub_smtd.StudentMCQTestHDRID = " + HeaderId + ")) as per_question FROM student_mcq_test_dtl as smtd WHERE smtd.StudentMCQTestHDRID =" + HeaderId);
            if (AvgTimePerQuestionRecord != null && AvgTimePerQuestionRecord.moveToFirst()) {
                AvgTimePerQuestion = AvgTimePerQuestionRecord.getInt(0);
                AvgTimePerQuestionRecord.close();
            }

            // Same average as above, taken over all tests of this subject.
            Cursor SubjctWiseAvgTimePerQuestionRecord = mDb.getAllRows(" SELECT ((sum(smtd.QuestionTime))/(select count(sub_smtd.StudentMCQTestDTLID) from student_mcq_test_dtl as sub_smtd where sub_smtd.StudentMCQTestHDRID in (select sub.StudentMCQTestHDRID from student_mcq_test_hdr as sub where sub.SubjectID = " + SubjectID + "))) as accuracy  FROM student_mcq_test_dtl as smtd WHERE smtd.StudentMCQTestHDRID in (select sub.StudentMCQTestHDRID from student_mcq_test_hdr as sub where sub.SubjectID = " + SubjectID + ")");
            if (SubjctWiseAvgTimePerQuestionRecord != null && SubjctWiseAvgTimePerQuestionRecord.moveToFirst()) {
                AvgTimePerQuestionSubjectWise = SubjctWiseAvgTimePerQuestionRecord.getInt(0);
                SubjctWiseAvgTimePerQuestionRecord.close();
            }

            // Same average over every detail row in the table, regardless of test or subject.
            Cursor AllSubjctWiseAvgTimePerQuestionRecord = mDb.getAllRows("SELECT((sum(smtd.QuestionTime)) /(select count(sub_smtd.StudentMCQTestDTLID)from student_mcq_test_dtl as sub_smtd))as accuracy FROM student_mcq_test_dtl as smtd");
            if (AllSubjctWiseAvgTimePerQuestionRecord != null && AllSubjctWiseAvgTimePerQuestionRecord.moveToFirst()) {
                AvgTimePerQuestionAllSubject = AllSubjctWiseAvgTimePerQuestionRecord.getInt(0);
                AllSubjctWiseAvgTimePerQuestionRecord.close();
            }

            // TotalDuration is the TestTime stored on this test's header row, and onPostExecute
            // splits it into minutes and seconds.
            Cursor TotaltTimeCursorRecord = mDb.getAllRows("select TestTime from student_mcq_test_hdr where StudentMCQTestHDRID=" + HeaderId);
            if (TotaltTimeCursorRecord != null && TotaltTimeCursorRecord.moveToFirst()) {
                TotalDuration = TotaltTimeCursorRecord.getInt(0);
                TotaltTimeCursorRecord.close();
            }


            // Accuracy over every detail row that belongs to an existing test header, using the
            // same correct-count times 100 over total-count formula.
            Cursor AllSubjctAccuracyRecord = mDb.getAllRows("SELECT (\n" +
                    "(count(smtd.StudentMCQTestDTLID)*100)/\n" +
                    "(select count(sub_smtd.StudentMCQTestDTLID) from student_mcq_test_dtl as sub_smtd \n" +
                    "where sub_smtd.`StudentMCQTestHDRID` in (select sub.StudentMCQTestHDRID from student_mcq_test_hdr as sub))\n" +
                    ") as accuracy  FROM `student_mcq_test_dtl` as smtd \n" +
                    "JOIN mcqoption as mo on smtd.AnswerID=mo.MCQOPtionID \n" +
                    "WHERE smtd.`StudentMCQTestHDRID` in (select sub.StudentMCQTestHDRID from student_mcq_test_hdr as sub) AND mo.isCorrect=1");
            if (AllSubjctAccuracyRecord != null && AllSubjctAccuracyRecord.moveToFirst()) {
                AccuracyAllSubject = AllSubjctAccuracyRecord.getInt(0);
                AllSubjctAccuracyRecord.close();
            }


            // The returned string is not used by onPostExecute beyond passing it to super.
            return "";
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread, so the values stored by doInBackground can now be shown.
            showProgress(false,true);
            // The goal chart compares this test's accuracy (top bar) with the target percentage
            // from shared preferences, labelled "MY GOAL".
            WebViewSetting(GoalStaticsProgress, String.valueOf(GoalStatics), String.valueOf(mySharedPref.getTarget()), "MY GOAL");
            // The subject chart compares this test's accuracy with the subject-wide accuracy,
            // labelled with the subject name.
            WebViewSetting(SubjectStaticsProgress, String.valueOf(GoalStatics), String.valueOf(SubjectStatics), SubjectName);


            // Splits the test time into minutes and seconds. For example, 125 gives "2" and "5",
            // padded below to "02:05". Minutes are not capped, so 3725 gives "62:05".
            String time = String.valueOf(TotalDuration / 60);
            String seconds = String.valueOf(TotalDuration % 60);

            try {
                // Pads single-digit parts with a leading zero so the time always shows at least
                // two digits on each side of the colon.
                if (time.length() <= 1) {
                    time = "0" + time;
                }

                if (seconds.length() <= 1) {
                    seconds = "0" + seconds;
                }

                tv_totla_time.setText(time + ":" + seconds);
            } catch (Exception e) {
                tv_totla_time.setText("--:--");
                e.printStackTrace();
            }
            tv_sub_statics_subName.setText("Comparison with " + SubjectName + " Subject");
            // Each average is formatted with MinuteTotal and SecondTotal, so 75 seconds is shown
            // as "01:15".
            tv_avg_per_que.setText(MinuteTotal(AvgTimePerQuestion) + ":" + SecondTotal(AvgTimePerQuestion));
            tv_sub_vise_per_que.setText(MinuteTotal(AvgTimePerQuestionSubjectWise) + ":" + SecondTotal(AvgTimePerQuestionSubjectWise));

            tv_all_sub_wise_per_que.setText(MinuteTotal(AvgTimePerQuestionAllSubject) + ":" + SecondTotal(AvgTimePerQuestionAllSubject));

            tv_time_subName.setText("("+SubjectName+")");

            tv_all_sub_accuracy.setText(Html.fromHtml("Your Accuracy For All Subject: <b>" + AccuracyAllSubject + "%</b>"));

        }
    }


    /**
     * Returns the seconds part of a seconds count as text, padded to two digits. For example, 65
     * gives "05" and 130 gives "10".
     */
    public String SecondTotal(int secondTotal) {

        String seconds = String.valueOf(secondTotal % 60);
        if (seconds.length() <= 1) {
            seconds = "0" + seconds;
        }
        return seconds;
    }


    /**
     * Returns the whole minutes of a seconds count as text, padded to at least two digits. For
     * example, 75 gives "01" and 754 gives "12".
     */
    public String MinuteTotal(int minuteTotal) {
        String time = String.valueOf(minuteTotal / 60);
        if (time.length() <= 1) {
            time = "0" + time;
        }

        return time;
    }


    /**
     * WebViewClient set on both chart views. Only link handling is changed, and the other
     * callbacks do nothing.
     */
    private class myWebClient extends WebViewClient {
        ProgressDialog progressDialog;

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returning true after loadUrl keeps any navigation from the chart page inside the same
         * WebView.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
        public void onLoadResource(WebView view, String url) {
        }
    }


    /**
     * Builds the chart page: two Bootstrap progress bars stacked in one wrapper, with MEVALUE as
     * the orange top bar and GOALVALUE as the blue bar under it. Each bar's aria-valuenow is a
     * percentage that the page script copies into its CSS width, so "65" draws a 65% bar. The
     * width change is animated by the 1.5 s CSS transition. Tooltips are shown at once with a
     * manual trigger: "ME (value%)" above the top bar and the label with its value below the
     * second. The second bar is shifted up 10 px with a lower z-index, so both bars share one
     * track and the orange bar is drawn in front.
     */
    public String ProgressBarHtmL(String MEVALUE, String GOALVALUE, String GOALSUBJECTNAME) {
        String Html = "<!DOCTYPE html>" +
                "<head>" +
                "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                "<meta charset=\"utf-8\" />" +
                "  <link rel='stylesheet' type='text/css' href='file:///android_asset/bootstrap.min.css'/>" +
                "  <script type=\"text/javascript\" src=\"file:///android_asset/jquery.min.js\"></script>" +
                "  <script type=\"text/javascript\" src=\"file:///android_asset/bootstrap.min.js\"></script>" +
                "<Script>" +
                "  $(document).ready(function() {" +

                "    $(function () {" +
                "       $('[data-toggle=\"tooltip\"]').tooltip({trigger: 'manual'}).tooltip('show');\n" +
                "  });" +
                "  $(\".progress-bar\").each(function(){" +
                "    each_bar_width = $(this).attr('aria-valuenow');" +
                "    $(this).width(each_bar_width + '%');" +
                "  });" +
                "   });" +
                "  </Script>" +
                "<style>" +
                ".barWrapper{" +
                "height: 60px;" +
                "margin-top: 30px;" +
                "width:100%" +
                "}" +
                ".tooltip{" +
                "   position:relative;" +
                "  float:right;" +
                "} " +
                ".tooltip > .tooltip-inner {" +
                "  padding: 3px 6px;" +
                "  color: #fff;" +
                "  font-weight: bold;" +
                "  font-size: 11px;" +
                "  width: auto;" +
                "  height: auto;" +
                "  border-radius: 4px;" +
                "  line-height: 14px;" +
                "  display: block;" +
                "  vertical-align: middle;" +
                "}" +
                ".tooltip.top{" +
                "top:-34px !important; opacity: 1; margin-top: 0; width:auto;" +
                "}" +
                ".tooltip.top > .tooltip-inner {" +
                "  background-color: #f49738; " +
                "}" +
                ".popOver + .tooltip.top > .tooltip-arrow {" +
                "  border-left: 6px solid transparent; border-right: 6px solid transparent; border-top: 6px solid #f49738; left:50% !important" +
                "}" +
                ".tooltip.bottom > .tooltip-inner {" +
                "  background-color: #206e9e; " +
                "}" +
                ".tooltip.bottom{" +
                "top:12px !important; opacity: 1; margin-top: 0;" +
                "}" +
                ".popOver + .tooltip.bottom > .tooltip-arrow {" +
                "  border-left: 6px solid transparent; border-right: 6px solid transparent; border-bottom: 6px solid #206e9e;  left:50% !important" +
                "}" +
                "section{" +
                "  margin:100px auto;" +
                "   height:1000px;" +
                "}" +
                ".progress{" +
                "  border-radius:0;" +
                "  overflow:visible;" +
                "  height: 10px;" +
                "  margin: 0 auto; width:82%;" +
                "}" +
                ".progress-bar{" +
                "   -webkit-transition: width 1.5s ease-in-out;" +
                "  transition: width 1.5s ease-in-out;" +
                "}" +
                ".me-at.progress{ position: relative; z-index: 11; background: rgba(0,0,0,0);}" +
                ".me-at.progress .progress-bar{" +
                "   background:#f49738; opacity: 1; z-index: 11" +
                "}" +
                ".mygoal.progress{position: relative;top: -10px; z-index: 1}" +
                ".mygoal.progress .progress-bar{" +
                "   background:#206e9e; opacity: .9; z-index: 11" +
                "}" +
                "</style>" +
                "</head>" +
                "<body>" +
                "       <!--<h2 class=\"text-center\">Scroll down the page a bit</h2><br><br> -->" +
                "<div class=\"container\">" +
                "                       <div class=\"barWrapper\">" +
                "         <div class=\"progress me-at\">" +
                "          <div class=\"progress-bar\" role=\"progressbar\" aria-valuenow=" + MEVALUE + " aria-valuemin=\"0\" aria-valuemax=\"100\" >" +
                "                   <span  class=\"popOver\" data-toggle=\"tooltip\" data-placement=\"top\" title=\"ME&nbsp;(" + MEVALUE + "%)\"> </span>" +
                "               </div>" +
                "         </div>" +
                "        <div class=\"progress mygoal\">" +
                "         <div class=\"progress-bar\" role=\"progressbar\" aria-valuenow=" + GOALVALUE + " aria-valuemin=\"0\" aria-valuemax=\"100\" >" +
                "                   <span  class=\"popOver\" data-toggle=\"tooltip\" data-placement=\"bottom\" title=\"" + GOALSUBJECTNAME + "(" + GOALVALUE + "%)\"> </span>" +
                "               </div>" +
                "        </div>" +
                "      </div>" +
                " </div> " +
                " " +
                " </body>" +
                "</html>";
        return Html;
    }
}
