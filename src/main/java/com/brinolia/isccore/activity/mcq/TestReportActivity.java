/*
 * Shows the result screen for one finished multiple-choice test. onCreate reads the test header
 * id, the three answer lists and the total duration from the launching Intent and fills the count
 * labels. It then runs three level queries in order, each waiting on CustomDatabaseQuery through
 * get(), to build TotalQue and TotalRight. Next it starts getRecorrd, which computes accuracy and
 * time-per-question aggregates in SQL off the UI thread. Its onPostExecute renders two WebView
 * progress-bar pages and the time labels. Results pass between the task and the UI through the
 * activity's int fields, and the scroll callbacks move and fade a header overlay as the
 * ObservableScrollView scrolls.
 */
package com.brinolia.isccore.activity.mcq;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.nineoldandroids.view.ViewHelper;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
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

public class TestReportActivity extends BaseActivity implements ObservableScrollViewCallbacks {
    public ImageView img_back;
    public TextView tv_title ,tv_testName,tv_right_one,tv_right_two,tv_right_three;
    public Toolbar mToolbar;
    public RelativeLayout rel_summary;
    public Button btn_start_new;
    /**
     * Test header id taken from the "temp" extra; it selects rows in every per-test query and is
     * shown plus one as the test number.
     */
    private int HeaderId;
    /**
     * Holds the latest level query result only; each getLevel method clears and replaces it, so
     * only row 0 of the current level is ever read.
     */
    public ArrayList<LevelTestReportMCQ> levelArrayList = new ArrayList<>();
    private static final String TAG = "TestReportActivity";
    private View mImageView;
    private View mOverlayView;
    public ObservableScrollView mScrollView;
    public TextView tv_subName,tv_total_three,tv_total_two,tv_total_one,tv_total_que,tv_right;
    private View mFlexibleSpaceView;
    private int mActionBarSize;
    private int mFlexibleSpaceImageHeight;
    /**
     * TotalQue and TotalRight are sums over the three levels. GoalStatics is this test's accuracy
     * percent and SubjectStatics the subject-wide one; both are written by getRecorrd and keep 0
     * when a query returns no row.
     */
    public int TotalQue=0,TotalDuration=0,TotalRight=0,GoalStatics=0,SubjectStatics=0;
    /**
     * From the "isTime" extra; when false, the total and per-test average time labels show 00:00
     * instead of measured values.
     */
    boolean isTimer;
    public WebView GoalStaticsProgress,SubjectStaticsProgress;
    public TextView tv_all_sub_accuracy,tv_sub_statics_subName,tv_totla_time,tv_prev_goal,tv_avg_per_que;
    /**
     * Integer averages of QuestionTime per detail row, formatted as seconds by MinuteTotal and
     * SecondTotal; AccuracyAllSubject is a whole percent.
     */
    public int AvgTimePerQuestion=0,AvgTimePerQuestionSubjectWise=0,AvgTimePerQuestionAllSubject=0,AccuracyAllSubject=0;
    public TextView tv_sub_vise_per_que,tv_all_sub_wise_per_que,tv_time_subName,tv_correct,tv_incorrect,tv_non_attempted,tv_taken_subName;
    public ArrayList<McqQuestion> rightAnsArray = new ArrayList<>(),nonAttemptAnsArray =  new ArrayList<>(),incorectAnsArray =  new ArrayList<>();
    /**
     * Used as the Context inside the anonymous click listeners, where this would refer to the
     * listener.
     */
    public TestReportActivity instance;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTimer=getIntent().getBooleanExtra("isTime",false);
        setContentView(R.layout.activity_test_report);

        Utils.logUser();
        instance=this;
        // Turned off again by showProgress(false, true) in getRecorrd.onPostExecute, so the
        // indicator covers the background queries.
        showProgress(true, true);
        // Height of the flexible header; onScrollChanged subtracts the action bar size from it to
        // get the scroll range over which the overlay fades.
        mFlexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen._170sdp);
        mActionBarSize = getActionBarSize();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        mFlexibleSpaceView =  findViewById(R.id.flexible_space);
        mOverlayView =  findViewById(R.id.overlay);
        GoalStaticsProgress =   findViewById(R.id.progress);
        SubjectStaticsProgress =   findViewById(R.id.progress_two);

        tv_title   = findViewById(R.id.tv_title);
        img_back   = findViewById(R.id.img_back);

        tv_subName   = findViewById(R.id.tv_subName);
        tv_testName   = findViewById(R.id.tv_testName);

        tv_total_three   = findViewById(R.id.tv_total_three);
        tv_total_two   = findViewById(R.id.tv_total_two);
        tv_total_one   = findViewById(R.id.tv_total_one);
        tv_right_three   = findViewById(R.id.tv_right_three);
        tv_right_two   = findViewById(R.id.tv_right_two);
        tv_right_one   = findViewById(R.id.tv_right_one);



        tv_total_que   = findViewById(R.id.tv_total_que);
        tv_right   = findViewById(R.id.tv_right);
        tv_all_sub_accuracy   = findViewById(R.id.tv_all_sub_accuracy);
        tv_sub_statics_subName   = findViewById(R.id.tv_sub_statics_subName);

        tv_totla_time  = findViewById(R.id.tv_totla_time);
        tv_prev_goal  = findViewById(R.id.tv_prev_goal);
        tv_avg_per_que  = findViewById(R.id.tv_avg_per_que);
        tv_sub_vise_per_que  = findViewById(R.id.tv_sub_vise_per_que);
        tv_all_sub_wise_per_que  = findViewById(R.id.tv_all_sub_wise_per_que);

        tv_taken_subName  = findViewById(R.id.tv_taken_subName);
        tv_non_attempted  = findViewById(R.id.tv_non_attempted);
        tv_incorrect  = findViewById(R.id.tv_incorrect);
        tv_correct  = findViewById(R.id.tv_correct);
        rel_summary  = findViewById(R.id.rel_summary);
        btn_start_new  = findViewById(R.id.btn_start_new);
        tv_time_subName  = findViewById(R.id.tv_time_subName);


        // Bundle.getInt yields 0 when the "temp" key is absent, so a missing extra reports on
        // header 0.
        HeaderId=getIntent().getExtras().getInt("temp");
        tv_title.setText("Test Report");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The subject labels and previous-result line are set only when the shared mcqdata and its
        // subject are present; otherwise the layout's own text stays.
        if(App.mcqdata!=null && App.mcqdata.subObj!=null) {
            tv_subName.setText(App.mcqdata.subObj.getSubjectName() + " Subject");

            tv_sub_statics_subName.setText("Comparison With " + App.mcqdata.subObj.getSubjectName() + " Subject");
            tv_prev_goal.setText(Html.fromHtml("Your Previous Year School Result : <b>" + mySharedPref.getlblPrviousTarget() + "% </b>"));
            tv_taken_subName.setText("(" + App.mcqdata.subObj.getSubjectName() + ")");
        }
        // Header id 4, for example, is shown as "Score of Test 5".
        tv_testName.setText("Score of Test "+(HeaderId+1));
        // The three lists arrive as serialized ArrayLists; their sizes fill the correct, incorrect
        // and not-appeared labels, and the same lists are forwarded to TestSummaryActivity.
        rightAnsArray= (ArrayList<McqQuestion>) getIntent().getExtras().getSerializable("rightAnsArray");
        incorectAnsArray= (ArrayList<McqQuestion>) getIntent().getExtras().getSerializable("incorectAnsArray");
        nonAttemptAnsArray= (ArrayList<McqQuestion>) getIntent().getExtras().getSerializable("nonAttemptAnsArray");
        // Total time in seconds, split into minutes and seconds in onPostExecute when isTimer is
        // set.
        TotalDuration=getIntent().getExtras().getInt("TotalDuration");
        tv_correct.setText(rightAnsArray.size()+" Correct");
        tv_incorrect.setText(incorectAnsArray.size()+" Incorrect");
        tv_non_attempted.setText(nonAttemptAnsArray.size()+" Not Appeared");

        mImageView =  findViewById(R.id.image);
        mScrollView = findViewById(R.id.scroll);

        mScrollView.setScrollViewCallbacks(this);
        // At scroll position 0 the ratio is 0, so the overlay starts fully transparent.
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) 0 / mFlexibleSpaceImageHeight, 0, 1));


        // Order matters: getLevelOne assigns TotalQue and TotalRight while the other two add to
        // them, so level one must run first or earlier totals would carry over.
        getLevelOne(String.valueOf(HeaderId),"1");
        getLevelTwo(String.valueOf(HeaderId),"2");
        getLevelThree(String.valueOf(HeaderId),"3");

        // Safe to read here because the three level calls above block until their queries finish.
        tv_right.setText(""+TotalRight);
        tv_total_que.setText(""+TotalQue);

        rel_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detailed summary for the same header with the same three answer lists.
                startActivity(new Intent(instance, TestSummaryActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("temp", HeaderId).
                        putExtra("rightAnsArray", rightAnsArray).putExtra("incorectAnsArray", incorectAnsArray).putExtra("nonAttemptAnsArray", nonAttemptAnsArray));

            }
        });
        btn_start_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to subject selection and closes this report.
                startActivity(new Intent(instance, SubjectMcqActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
        // Aggregates arrive later; the labels and WebViews depending on them are filled in
        // onPostExecute.
        new getRecorrd(instance).execute();
    }

    /**
     * Runs the level-wise report query for one header and level, blocking on get(), and reads the
     * question and right-answer counts from row 0. It assigns rather than adds, which resets the
     * totals for the two following levels; an empty or failed result sets both totals and both
     * labels to 0.
     */
    public void getLevelOne(String HeaderId,String level) {
        // If the query below throws, the assignment never happens and this emptied list remains,
        // so the else branch runs instead of reusing the previous level's row.
        levelArrayList.clear();

        try {
            Log.d(TAG, "getLevelOne: "+DBNewQuery.get_level_wise_report(HeaderId,level));
            // get() waits on the calling thread, here the UI thread, until the query task returns
            // its parsed rows.
            levelArrayList = new CustomDatabaseQuery(this, new LevelTestReportMCQ()).execute(DBNewQuery.get_level_wise_report(HeaderId,level)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (levelArrayList!=null && levelArrayList.size()>0) {
            TotalQue=levelArrayList.get(0).getTotal_MCQ_Que();
            TotalRight=levelArrayList.get(0).getTotal_right();

            tv_total_one.setText("" + levelArrayList.get(0).getTotal_MCQ_Que());
            tv_right_one.setText("" + levelArrayList.get(0).getTotal_right());


        } else {
            TotalQue=0;
            TotalRight=0;

            tv_total_one.setText("0");
            tv_right_one.setText("0");
        }
    }
    /**
     * Adds level two's counts onto the totals from getLevelOne; e.g. level one 10 questions with 6
     * right plus level two 5 with 3 right gives TotalQue 15 and TotalRight 9.
     */
    public void getLevelTwo(String HeaderId,String level) {
        // Clearing keeps a failed query from leaving level one's row in the list to be counted
        // again.
        levelArrayList.clear();
        try {
            levelArrayList = new CustomDatabaseQuery(this, new LevelTestReportMCQ()).execute(DBNewQuery.get_level_wise_report(HeaderId,level)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (levelArrayList!=null && levelArrayList.size()>0) {
            TotalQue+=levelArrayList.get(0).getTotal_MCQ_Que();
            TotalRight+=levelArrayList.get(0).getTotal_right();

            tv_total_two.setText("" + levelArrayList.get(0).getTotal_MCQ_Que());
            tv_right_two.setText("" + levelArrayList.get(0).getTotal_right());

        } else {
            TotalQue+=0;
            TotalRight+=0;

            tv_total_two.setText("0");
            tv_right_two.setText("0");

        }
    }
    /**
     * Last of the three level calls; it adds level three's counts, so after it TotalQue and
     * TotalRight cover the whole test.
     */
    public void getLevelThree(String HeaderId,String level) {
        levelArrayList.clear();
        try {
            levelArrayList = new CustomDatabaseQuery(this, new LevelTestReportMCQ()).execute(DBNewQuery.get_level_wise_report(HeaderId,level)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (levelArrayList!=null && levelArrayList.size()>0) {
            TotalQue+=levelArrayList.get(0).getTotal_MCQ_Que();
            TotalRight+=levelArrayList.get(0).getTotal_right();

            tv_total_three.setText("" + levelArrayList.get(0).getTotal_MCQ_Que());
            tv_right_three.setText("" + levelArrayList.get(0).getTotal_right());

        } else {
            TotalQue+=0;
            TotalRight+=0;

            tv_total_three.setText("0");
            tv_right_three.setText("0");
        }
    }

    /**
     * Keeps navigation inside the same WebView: shouldOverrideUrlLoading loads the requested URL
     * into the view and returns true, so no other app is asked to open it.
     */
    private class myWebClient extends WebViewClient
    {
        ProgressDialog progressDialog;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    /**
     * Prepares a WebView for the progress-bar page and loads the HTML built by ProgressBarHtmL.
     * JavaScript is enabled because the page's jQuery code sizes the bars and shows the tooltips.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void WebViewSetting(WebView webView,String GoalStatics,String AboutMe,String useGoalName)
    {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient (new myWebClient());

        webView.loadDataWithBaseURL("", ProgressBarHtmL(GoalStatics,AboutMe,useGoalName), "text/html", "UTF-8", "");
    }
    /**
     * Moves the overlay one-to-one with the scroll and the image at half speed, passing each
     * offset to ScrollUtils.getFloat with minOverlayTransitionY and 0 as bounds. Alpha is scrollY
     * divided by the flexible range with bounds 0 and 1; with a 340 px header and 112 px action
     * bar the range is 228, so scrollY 114 gives 0.5.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Translate overlay and image
        float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;
        int minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();
        ViewHelper.setTranslationY(mOverlayView, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0));
        // -scrollY / 2 is integer division, so scrollY 115 gives an image offset of -57 pixels.
        ViewHelper.setTranslationY(mImageView, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));

        // Change alpha of overlay
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 1));
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
    /**
     * Returns the seconds left after whole minutes, padded to two digits; 125 gives "05".
     */
    public String SecondTotal(int Second)
    {
        String getSecond=String.valueOf(Second%60);

        if(String.valueOf(getSecond).length()<=1)
        {
            getSecond="0"+getSecond;
        }
        return getSecond;
    }
    /**
     * Returns whole minutes padded to at least two digits with no upper cut; 125 gives "02" and
     * 6000 gives "100", so a pair with SecondTotal reads "02:05".
     */
    public String MinuteTotal(int Second)
    {
        String getMinute=String.valueOf(Second/60);

        if(String.valueOf(getMinute).length()<=1)
        {
            getMinute="0"+getMinute;
        }
        return getMinute;
    }
    /**
     * Builds a page with two stacked bars: an orange one sized to GoalStatics with a top tooltip
     * "ME (x%)", and a blue one drawn 10 px higher and behind it, sized to AboutMe with a bottom
     * tooltip of useGoalName and AboutMe. On document ready the script copies each bar's
     * aria-valuenow into its width as a percent, which the CSS transition animates over 1.5 s. The
     * arguments are pasted into the markup unescaped.
     */
    public String ProgressBarHtmL(String GoalStatics,String AboutMe,String useGoalName)
    {
        return "<!DOCTYPE html><head>" +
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

                "  </Script><style>.barWrapper{height: 60px;margin-top: 30px;width:100%}" +
                ".tooltip{" +
                "   position:relative;" +
                "  float:right;" +
                "} " +
                ".tooltip > .tooltip-inner {" +
                "  padding: 3px 6px;" +
                "  color: #fff;  font-weight: bold;  font-size: 11px;" +
                "  width: auto;" +
                "  height: auto;" +
                "  border-radius: 4px;" +
                "  line-height: 14px;" +
                "  display: block;" +
                "  vertical-align: middle;}" +
                ".tooltip.top{top:-34px !important; opacity: 1; margin-top: 0; width:auto;}" +
                ".tooltip.top > .tooltip-inner {  background-color: #f49738; }" +
                ".popOver + .tooltip.top > .tooltip-arrow {  border-left: 6px solid transparent; border-right: 6px solid transparent; border-top: 6px solid #f49738; left:50% !important}" +
                ".tooltip.bottom > .tooltip-inner {  background-color: #206e9e; }" +

                ".tooltip.bottom{top:12px !important; opacity: 1; margin-top: 0;}" +
                ".popOver + .tooltip.bottom > .tooltip-arrow {  border-left: 6px solid transparent; border-right: 6px solid transparent; border-bottom: 6px solid #206e9e;  left:50% !important}" +

                "section{  margin:100px auto;   height:1000px;}" +
                ".progress{  border-radius:0;  overflow:visible;  height: 10px;  margin: 0 auto; width:85%;}" +

                ".progress-bar{   -webkit-transition: width 1.5s ease-in-out;  transition: width 1.5s ease-in-out;}" +

                ".me-at.progress{ position: relative; z-index: 11; background: rgba(0,0,0,0);}" +
                ".me-at.progress .progress-bar{   background:#f49738; opacity: 1; z-index: 11}" +

                ".mygoal.progress{position: relative;top: -10px; z-index: 1}" +
                ".mygoal.progress .progress-bar{   background:#206e9e; opacity: .9; z-index: 11}" +
                "</style></head><body>    " +
                "   <!--<h2 class=\"text-center\">Scroll down the page a bit</h2><br><br> --><div class=\"container\">                       <div class=\"barWrapper\">         <div class=\"progress me-at\">          <div class=\"progress-bar\" role=\"progressbar\" aria-valuenow="+GoalStatics+" aria-valuemin=\"0\" aria-valuemax=\"100\" >                   <span  class=\"popOver\" data-toggle=\"tooltip\" data-placement=\"top\" title=\"ME&nbsp;("+GoalStatics+"%)\"> </span>               </div>         </div>        <div class=\"progress mygoal\">         <div class=\"progress-bar\" role=\"progressbar\" aria-valuenow="+AboutMe+" aria-valuemin=\"0\" aria-valuemax=\"100\" >                   <span  class=\"popOver\" data-toggle=\"tooltip\" data-placement=\"bottom\" title=\""+useGoalName+"("+AboutMe+"%)\"> </span>               </div>        </div>      </div> </div>   </body></html>";
    }
    /**
     * Computes the report aggregates in doInBackground and writes them into the activity's fields;
     * onPostExecute then renders them on the UI thread.
     */
    public class getRecorrd extends AsyncTask<String, String, String> {
        Context context;
        public App app;
        private MyDBManager mDb;
        public CursorParserUniversal cParse;
        /**
         * Keeps the application context rather than the activity, and opens the database here on
         * the calling thread before doInBackground queries it.
         */
        private getRecorrd(Context context) {
            this.context = context.getApplicationContext();
            app = App.getInstance();
            cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(context);
            mDb.open(context);
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            /* SETTING ACCURACY VALUE FROM HEADER DATA*/
            Cursor c_accuracy=mDb.getAllRows("SELECT ((count(smtd.StudentMCQTestDTLID)*100)/"  +
                    "(select count(sub_smtd.StudentMCQTestDTLID) from student_mcq_test_dtl as sub_smtd" +
                    " where sub_smtd.StudentMCQTestHDRID = "+HeaderId+")) as accuracy  FROM student_mcq_test_dtl "+
                    "as smtd JOIN mcqoption as mo on smtd.AnswerID=mo.MCQOPtionID" +
                    " WHERE smtd.StudentMCQTestHDRID = "+HeaderId+" AND mo.isCorrect=1");

            // Percent of this test's detail rows whose chosen option has isCorrect=1, in integer
            // arithmetic: 7 correct of 9 rows gives 700/9 = 77. Every detail row of the header
            // counts in the divisor, and when no row comes back GoalStatics keeps its earlier
            // value.
            if(c_accuracy!=null && c_accuracy.moveToFirst())
            {
                GoalStatics=c_accuracy.getInt(0);
                c_accuracy.close();
            }

            /* subject-wise accuracy */
            Cursor c_sub_accuracy = null;
            // Same ratio taken over every header whose SubjectID is the current subject; without a
            // subject no query runs and SubjectStatics stays 0.
            if(App.mcqdata!=null && App.mcqdata.subObj!=null) {
                c_sub_accuracy = mDb.getAllRows("SELECT ((count(smtd.StudentMCQTestDTLID)*100)/" +
                    "(select count(sub_smtd.StudentMCQTestDTLID) from student_mcq_test_dtl as sub_smtd " +
                    "where sub_smtd.`StudentMCQTestHDRID` in (select sub.StudentMCQTestHDRID from " +
                    "student_mcq_test_hdr as sub where sub.SubjectID = " + App.mcqdata.subObj.getSubjectID() + "))) as accuracy" +
                    "  FROM `student_mcq_test_dtl` as smtd JOIN mcqoption as mo on smtd.AnswerID=mo.MCQOPtionID" +
                    " WHERE smtd.`StudentMCQTestHDRID` in (select sub.StudentMCQTestHDRID from" +
                    " student_mcq_test_hdr as sub where sub.SubjectID = " + App.mcqdata.subObj.getSubjectID() + ") AND mo.isCorrect=1");
            }
            if (c_sub_accuracy != null && c_sub_accuracy.moveToFirst()) {
                SubjectStatics = c_sub_accuracy.getInt(0);
                c_sub_accuracy.close();
            }
            /*tv_avg_per_que*/
            Cursor c_AvgTimePerQuestion=mDb.getAllRows(" SELECT((sum(smtd.QuestionTime)) / " +
                    "(select count(sub_smtd.StudentMCQTestDTLID)from student_mcq_test_dtl as sub_smtd where " +
                    "sub_smtd.StudentMCQTestHDRID = "+HeaderId+")) as per_question FROM student_mcq_test_dtl " +
                    "as smtd WHERE smtd.StudentMCQTestHDRID ="+HeaderId);

            // Sum of QuestionTime over this test divided by its row count, truncated; 250 over 4
            // rows gives 62, later shown as 01:02.
            if(c_AvgTimePerQuestion!=null && c_AvgTimePerQuestion.moveToFirst())
            {
                AvgTimePerQuestion=c_AvgTimePerQuestion.getInt(0);
                c_AvgTimePerQuestion.close();
            }

            /*tv_sub_vise_per_que*/
            Cursor c_AvgTimePerQuestionSubjectWise = null;
            if(App.mcqdata!=null && App.mcqdata.subObj!=null)
                c_AvgTimePerQuestionSubjectWise=mDb.getAllRows(" SELECT ((sum(smtd.QuestionTime))/" +
                    "(select count(sub_smtd.StudentMCQTestDTLID) from student_mcq_test_dtl as sub_smtd " +
                    "where sub_smtd.StudentMCQTestHDRID in (select sub.StudentMCQTestHDRID from " +
                    "student_mcq_test_hdr as sub where sub.SubjectID = "+App.mcqdata.subObj.getSubjectID()+"))) as accuracy" +
                    "  FROM student_mcq_test_dtl as smtd WHERE smtd.StudentMCQTestHDRID in " +
                    "(select sub.StudentMCQTestHDRID from student_mcq_test_hdr as sub where sub.SubjectID = "+App.mcqdata.subObj.getSubjectID()+")");

            // Same average over all tests of the current subject; skipped when no subject is set,
            // leaving 0.
            if(c_AvgTimePerQuestionSubjectWise!=null && c_AvgTimePerQuestionSubjectWise.moveToFirst())
            {
                AvgTimePerQuestionSubjectWise=c_AvgTimePerQuestionSubjectWise.getInt(0);
                c_AvgTimePerQuestionSubjectWise.close();
            }

            /*tv_all_sub_wise_per_que*/
            Cursor c_AvgTimePerQuestionAllSubject=mDb.getAllRows("SELECT((sum(smtd.QuestionTime)) " +
                    "/(select count(sub_smtd.StudentMCQTestDTLID)from student_mcq_test_dtl as sub_smtd))" +
                    "as accuracy FROM student_mcq_test_dtl as smtd");

            // Average over every detail row in the table, with no header or subject filter.
            if(c_AvgTimePerQuestionAllSubject!=null && c_AvgTimePerQuestionAllSubject.moveToFirst())
            {
                AvgTimePerQuestionAllSubject=c_AvgTimePerQuestionAllSubject.getInt(0);
                c_AvgTimePerQuestionAllSubject.close();
            }

            /* accuracy over all subjects */
            Cursor c_all_subject_accuracy=mDb.getAllRows("SELECT (\n" +
                    "(count(smtd.StudentMCQTestDTLID)*100)/\n" +
                    "(select count(sub_smtd.StudentMCQTestDTLID) from student_mcq_test_dtl as sub_smtd \n" +
                    "where sub_smtd.`StudentMCQTestHDRID` in (select sub.StudentMCQTestHDRID from student_mcq_test_hdr as sub))\n" +
                    ") as accuracy  FROM `student_mcq_test_dtl` as smtd \n" +
                    "JOIN mcqoption as mo on smtd.AnswerID=mo.MCQOPtionID \n" +
                    "WHERE smtd.`StudentMCQTestHDRID` in (select sub.StudentMCQTestHDRID from student_mcq_test_hdr as sub) AND mo.isCorrect=1");

            // Accuracy over detail rows that belong to any stored header, across all subjects.
            if(c_all_subject_accuracy!=null && c_all_subject_accuracy.moveToFirst())
            {
                AccuracyAllSubject=c_all_subject_accuracy.getInt(0);
                c_all_subject_accuracy.close();
            }
            // The return value is not used; results travel through the activity fields.
            return "";
        }
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Hides the indicator started in onCreate now that every aggregate is known.
            showProgress(false, true);
            // Empty when no subject is loaded, so the second bar's label and the time heading then
            // show no subject name.
            String subName = (App.mcqdata != null && App.mcqdata.subObj != null) ? App.mcqdata.subObj.getSubjectName() : "";
            // The first bar compares this test's accuracy with the stored target. The second
            // compares it with the accuracy over all tests of the subject. &nbsp; is inserted into
            // the page as HTML, so the label renders with a non-breaking space.
            WebViewSetting(GoalStaticsProgress,String.valueOf(GoalStatics),String.valueOf(mySharedPref.getTarget()),"MY&nbsp;GOAL");
            WebViewSetting(SubjectStaticsProgress,String.valueOf(GoalStatics),String.valueOf(SubjectStatics),subName+"&nbsp;");
            // In timed mode the total duration is split into padded minutes and seconds, e.g. 125
            // s shows "02:05", and the per-test average is formatted the same way.
            if(isTimer)
            {

                String getMinute = String.valueOf(TotalDuration / 60);
                String getSecond = String.valueOf(TotalDuration % 60);

                try {

                    if (String.valueOf(getMinute).length() <= 1) {
                        getMinute = "0" + getMinute;
                    }
                    if (String.valueOf(getSecond).length() <= 1) {
                        getSecond = "0" + getSecond;
                    }

                    tv_totla_time.setText(getMinute + ":" + getSecond);
                } catch (Exception e) {
                    tv_totla_time.setText( " --:-- ");
                    e.printStackTrace();
                }

                tv_avg_per_que.setText(MinuteTotal(AvgTimePerQuestion)+":"+SecondTotal(AvgTimePerQuestion));
            }

            else
            {
                // Without a timer no time was measured, so both per-test fields show zero.
                tv_totla_time.setText("00:00");

                tv_avg_per_que.setText("00:00");
            }

            // The subject and all-subject averages are shown in either mode, since they come from
            // stored rows rather than this session's timer.
            tv_sub_vise_per_que.setText(MinuteTotal(AvgTimePerQuestionSubjectWise)+":"+SecondTotal(AvgTimePerQuestionSubjectWise));
            tv_all_sub_wise_per_que.setText(MinuteTotal(AvgTimePerQuestionAllSubject)+":"+SecondTotal(AvgTimePerQuestionAllSubject));

            tv_time_subName.setText("("+subName+")");
            // Html.fromHtml renders the <b> tag, so only the percentage appears in bold.
            tv_all_sub_accuracy.setText(Html.fromHtml("Your Accuracy For All Subject : <b>" + AccuracyAllSubject + "%</b>"));

        }
    }

}
