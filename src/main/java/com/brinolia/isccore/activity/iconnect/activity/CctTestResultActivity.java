/*
 * Shows the report for one finished CCT test and lets the user open a per-question summary.
 * onCreate reads the test id from the intent and requests the result. onTaskCompleted then sends
 * each reply by its request kind. A get_mcq_test_result reply is parsed into a TestResult and
 * bound to the text views and two WebView bar charts in setData. A mcq_view_summary reply, asked
 * for by tapping the summary row, fills the shared static EvalMainArray, and setDataArray splits
 * it into right, incorrect and unanswered lists before opening CctSummaryActivity. Scroll
 * callbacks move and fade the header overlay as the page scrolls.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.iconnect.TestResult;
import com.brinolia.isccore.activity.mcq.SubjectMcqActivity;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.model.EvaluterMcqTestMain;
import com.brinolia.isccore.model.EvaluterQuestionOption;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.observscroll.ObservableScrollView;
import com.brinolia.isccore.observscroll.ObservableScrollViewCallbacks;
import com.brinolia.isccore.observscroll.ScrollState;
import com.brinolia.isccore.observscroll.ScrollUtils;
import com.brinolia.isccore.tempmodel.LevelTestReportMCQ;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CctTestResultActivity extends BaseActivity implements ObservableScrollViewCallbacks, AsynchTaskListner {
    public WebView GoalStaticsProgress, SubjectStaticsProgress;
    public TextView tv_incorrect, tv_correct, tv_subName, tv_previous_goal, tv_accu_subject, tv_total_three, tv_right_three, tv_total_two;
    public TextView tv_title, tv_right_two, tv_total_one, tv_right_one, tv_total_que, tv_right;
    public TextView tv_time_subName, tv_totla_time, tv_avg_per_que, tv_all_sub_accuracy, tv_sub_vise_per_que, tv_all_sub_wise_per_que, tv_non_attempted;
    public RelativeLayout rel_summary;
    public Button btn_start_new;
    public JsonParserUniversal jParser;
    public ArrayList<LevelTestReportMCQ> levelArrayList = new ArrayList<LevelTestReportMCQ>();
    public ObservableScrollView mScrollView;
    public Toolbar mToolbar;
    /**
     * Of these counters only TotalDuration is written in the shown code; it holds the test time in
     * seconds parsed in setData and stays 0 when that parse fails.
     */
    public int TotalQue = 0, TotalDuration = 0, TotalRight = 0, GoalStatics = 0, SubjectStatics = 0, AvgTimePerQuestion = 0, AvgTimePerQuestionSubjectWise = 0, AvgTimePerQuestionAllSubject = 0, AccuracyAllSubject = 0;
    public ArrayList<EvaluterMcqTestMain> rightAnsArray = new ArrayList<EvaluterMcqTestMain>();
    public ArrayList<EvaluterMcqTestMain> nonAttemptAnsArray = new ArrayList<EvaluterMcqTestMain>();
    public ArrayList<EvaluterMcqTestMain> incorectAnsArray = new ArrayList<EvaluterMcqTestMain>();
    /**
     * Static, so every instance of this activity shares one list; it is cleared and refilled on
     * each mcq_view_summary reply before setDataArray reads it.
     */
    public static ArrayList<EvaluterMcqTestMain> EvalMainArray = new ArrayList<EvaluterMcqTestMain>();
    public String subject_name, taken_id, total_que, notAnswerd, accuracy_level, right_ans, wrong_ans, AvaragePerQuestionTime, TestTime, attempted_que;
    public ImageView img_back;
    /**
     * Set in onCreate so the anonymous click listeners can pass the activity as a Context, where
     * "this" would mean the listener.
     */
    public CctTestResultActivity instance;
    private View mImageView;
    private View mOverlayView, mFlexibleSpaceView;
    private int mActionBarSize, HeaderId;
    private int mFlexibleSpaceImageHeight;
    public TestResult testResult;
    public String paperid = "";
    /**
     * Reassigned to a fresh object for each question while parsing, so the objects added to
     * EvalMainArray stay distinct.
     */
    public EvaluterMcqTestMain evaMcqTestMain = new EvaluterMcqTestMain();
    public EvaluterQuestionOption options = new EvaluterQuestionOption();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cct_test_result);
        Utils.logUser();
        instance = this;
        jParser = new JsonParserUniversal();

        // Full height of the flexible header; onScrollChanged uses it as the scroll distance over
        // which the overlay fades in.
        mFlexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen._170sdp);
        mActionBarSize = getActionBarSize();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mFlexibleSpaceView = findViewById(R.id.flexible_space);
        mOverlayView = findViewById(R.id.overlay);
        GoalStaticsProgress = (WebView) findViewById(R.id.progress);
        SubjectStaticsProgress = (WebView) findViewById(R.id.progress_two);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_subName = (TextView) findViewById(R.id.tv_subName);
        tv_previous_goal = (TextView) findViewById(R.id.tv_previous_goal);
        tv_total_three = (TextView) findViewById(R.id.tv_total_three);
        tv_accu_subject = (TextView) findViewById(R.id.tv_accu_subject);
        tv_total_two = (TextView) findViewById(R.id.tv_total_two);
        tv_total_one = (TextView) findViewById(R.id.tv_total_one);
        tv_right_three = (TextView) findViewById(R.id.tv_right_three);
        tv_right_two = (TextView) findViewById(R.id.tv_right_two);
        tv_right_one = (TextView) findViewById(R.id.tv_right_one);
        tv_total_que = (TextView) findViewById(R.id.tv_total_que);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_all_sub_accuracy = (TextView) findViewById(R.id.tv_all_sub_accuracy);
        tv_totla_time = (TextView) findViewById(R.id.tv_totla_time);
        tv_avg_per_que = (TextView) findViewById(R.id.tv_avg_per_que);
        tv_sub_vise_per_que = (TextView) findViewById(R.id.tv_sub_vise_per_que);
        tv_all_sub_wise_per_que = (TextView) findViewById(R.id.tv_all_sub_wise_per_que);
        tv_non_attempted = (TextView) findViewById(R.id.tv_non_attempted);
        tv_incorrect = (TextView) findViewById(R.id.tv_incorrect);
        tv_correct = (TextView) findViewById(R.id.tv_correct);
        rel_summary = (RelativeLayout) findViewById(R.id.rel_summary);
        btn_start_new = (Button) findViewById(R.id.btn_start_new);
        tv_time_subName = (TextView) findViewById(R.id.tv_time_subName);
        // The progress indicator stays up until onTaskCompleted gets a non-empty reply; a null or
        // empty reply leaves it showing.
        showProgress(true, true);

        // Needs an extras bundle with a "type" string, or this line throws. Both branches read the
        // same two extras and send the same result request.
        if (getIntent().getExtras().getString("type").equals("1")) {
            taken_id = getIntent().getExtras().getString("taken_id");
            subject_name = getIntent().getExtras().getString("subject_name");
            tv_subName.setText(subject_name);
            tv_accu_subject.setText("Accuracy comparision with " + subject_name + " Subject");
            CallRequest mRequest = new CallRequest(this);
            // The reply comes back through onTaskCompleted under get_mcq_test_result, which fills
            // the views through setData.
            mRequest.get_mcq_test_result_activity((taken_id));

        } else {
            taken_id = getIntent().getExtras().getString("taken_id");
            subject_name = getIntent().getExtras().getString("subject_name");
            tv_subName.setText(subject_name);
            tv_accu_subject.setText("Accuracy comparision with " + subject_name + " Subject");
            CallRequest mRequest = new CallRequest(this);
            mRequest.get_mcq_test_result_activity((taken_id));

        }
        // Bundle.getInt returns 0 when "temp" is absent.
        HeaderId = getIntent().getExtras().getInt("temp");
        tv_title.setText(" CCT Test Report");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mImageView = findViewById(R.id.image);
        mScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        mScrollView.setScrollViewCallbacks(this);
        // getFloat is given the value 0 with bounds 0 and 1, so the overlay starts fully
        // transparent until the first scroll.
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat(0 / (float) mFlexibleSpaceImageHeight, 0, 1));
        rel_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallRequest mRequest = new CallRequest(instance);
                // The reply reaches the mcq_view_summary case of onTaskCompleted, which ends by
                // opening the summary screen.
                mRequest.mcq_view_summary(taken_id);
            }
        });
        btn_start_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //call start activity
                startActivity(new Intent(instance, SubjectMcqActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Closes this report so that Back from the newly started screen does not return
                // here.
                finish();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

    public void WebViewSetting(WebView wv, String me, String mygoal) {
        WebSettings webSettings = wv.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Routes link navigation through myWebClient, which keeps it inside this WebView.
        wv.setWebViewClient(new myWebClient());

        wv.loadDataWithBaseURL("", ProgressBarHtmL(me, mygoal), "text/html", "UTF-8", "");


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        // Any non-empty reply hides the progress indicator first. A JSONException in either case
        // is caught below, and the method then just returns.
        if (response != null && !response.isEmpty()) {
            showProgress(false, true);
            try {
                switch (request) {
                    case get_mcq_test_result:
                        JSONObject obj;

                        obj = new JSONObject(response);
                        showProgress(false, true);
                        // A false "status" only shows a toast and leaves the views as they were.
                        if (obj.getBoolean("status")) {
                            JSONObject data = obj.getJSONObject("data");
                            testResult = (TestResult) jParser.parseJson(data, new TestResult());
                            setData(testResult);
                        } else
                            Utils.showToast("try again", this);
                        break;


                    case mcq_view_summary:
                        JSONObject obj2 = new JSONObject(response);
                        showProgress(false, true);
                        if (obj2.getBoolean("status")) {
                            if (obj2.has("data")) {
                                JSONObject data = obj2.getJSONObject("data");
                                // The shared list is emptied before "header_data" is checked, so a
                                // reply without header data leaves it empty and opens no summary.
                                EvalMainArray.clear();
                                if (data.has("header_data")) {
                                    JSONObject headerData = data.getJSONObject("header_data");
                                    subject_name = headerData.getString("SubjectName");
                                    // getJSONArray throws when "question_list" is missing, which
                                    // the outer JSONException catch handles. An empty list skips
                                    // parsing and setDataArray.
                                    JSONArray question_list = data.getJSONArray("question_list");
                                    if (question_list != null && question_list.length() > 0) {

                                        // An exception thrown by any question, such as a
                                        // non-numeric option id in parseInt, ends the whole loop
                                        // here. setDataArray is then not called, and EvalMainArray
                                        // keeps only the questions parsed so far.
                                        try {
                                            for (int i = 0; i < question_list.length(); i++) {
                                                JSONObject jLevelData = question_list.getJSONObject(i);
                                                evaMcqTestMain = new EvaluterMcqTestMain();
                                                evaMcqTestMain.setClassMCQTestHDRID(headerData.getString("ClassMCQTestHDRID"));
                                                evaMcqTestMain.setQuestion(jLevelData.getString("Question"));
                                                evaMcqTestMain.setLevel(jLevelData.getString("Level"));
                                                evaMcqTestMain.setQuestionID(jLevelData.getString("QuestionID"));
                                                evaMcqTestMain.setMasterorCustomized(jLevelData.getString("MasterorCustomized"));
                                                evaMcqTestMain.setIsAttempt(jLevelData.getString("IsAttempt"));
                                                evaMcqTestMain.setIsRight(jLevelData.getString("IsRight"));
                                                evaMcqTestMain.setClassMCQTestDTLID(jLevelData.getString("ClassMCQTestDTLID"));
                                                evaMcqTestMain.setAnswerID(jLevelData.getString("AnswerID"));
                                                // Each question's options are read in order and
                                                // appended to its optionArray. The option whose id
                                                // matches the question's AnswerID is recorded as the
                                                // user's choice.
                                                JSONArray question_option = jLevelData.getJSONArray("Question_option");

                                                if (question_option != null && question_option.length() > 0) {

                                                    for (int k = 0; k < question_option.length(); k++) {
                                                        JSONObject jOption = question_option.getJSONObject(k);
                                                        options = new EvaluterQuestionOption();
                                                        options.setIsCorrect(jOption.getString("isCorrect"));
                                                        options.setMCQOPtionID(jOption.getString("MCQOPtionID"));
                                                        options.setOptions((jOption.getString("Options")));
                                                        // Example: AnswerID "42" with options "41"
                                                        // (isCorrect "0") and "42" (isCorrect "1") gives
                                                        // selectedAns 42. Only option 42 then gets
                                                        // isRightAns 1, because it is both chosen and
                                                        // correct.
                                                        if (evaMcqTestMain.getAnswerID().equals(options.getMCQOPtionID()))
                                                            evaMcqTestMain.selectedAns = Integer.parseInt(options.getMCQOPtionID());

                                                        // isRightAns is set only on the chosen option and
                                                        // only when it is marked correct. A wrong choice
                                                        // leaves every option at its default.
                                                        if (evaMcqTestMain.getAnswerID().equals(options.getMCQOPtionID()) && options.getIsCorrect().equals("1"))
                                                            options.isRightAns = 1;
                                                        evaMcqTestMain.optionArray.add(options);
                                                    }
                                                }
                                                EvalMainArray.add(evaMcqTestMain);
                                            }
                                            setDataArray();
                                            showProgress(false, true);
                                        } catch (Exception exp) {
                                            exp.printStackTrace();
                                        }

                                    }
                                }

                            }
                        }
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sorts the parsed questions into three lists by their "0"/"1" flags. IsRight "1" goes to the
     * right list whatever IsAttempt says. Attempted with IsRight "0" counts as incorrect, and not
     * attempted with IsRight "0" as unanswered. Any other flag value puts a question in none of
     * the lists.
     */
    private void setDataArray() {
        // The lists are fields, so they are cleared first to keep a second summary tap from adding
        // duplicates.
        nonAttemptAnsArray.clear();
        incorectAnsArray.clear();
        rightAnsArray.clear();
        for (EvaluterMcqTestMain obj : EvalMainArray) {
            if (obj.getIsRight().equalsIgnoreCase("1")) {
                rightAnsArray.add(obj);
            }
            if (obj.getIsAttempt().equalsIgnoreCase("1") && obj.getIsRight().equalsIgnoreCase("0")) {
                incorectAnsArray.add(obj);
            }
            if (obj.getIsAttempt().equalsIgnoreCase("0") && obj.getIsRight().equalsIgnoreCase("0")) {
                nonAttemptAnsArray.add(obj);
            }

        }

        // The three lists go through the Serializable overload of putExtra, so their elements must
        // serialize when the intent is sent. taken_id travels under the key "temp".
        startActivity(new Intent(instance, CctSummaryActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("temp", taken_id).putExtra("rightAnsArray", rightAnsArray).putExtra("incorectAnsArray", incorectAnsArray).putExtra("nonAttemptAnsArray", nonAttemptAnsArray));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setData(TestResult Result) {

        // Counts come straight from the parsed TestResult. Each level's right and total pair fills
        // one row.
        tv_right.setText(Result.getTotalRight());
        tv_total_que.setText(Result.getTotalQquestion());
        tv_right_one.setText(Result.getTotal_right_level_1());
        tv_total_one.setText(Result.getTotal_level_1());
        tv_right_two.setText(Result.getTotal_right_level_2());
        tv_total_two.setText(Result.getTotal_level_2());
        tv_right_three.setText(Result.getTotal_right_level_3());
        tv_total_three.setText(Result.getTotal_level_3());

        // The first chart compares this test's accuracy with the target stored in shared
        // preferences. The second compares it with the subject accuracy from the same reply.
        WebViewSetting(GoalStaticsProgress, Result.getAccuracy(), mySharedPref.getlblTarget());
        WebViewSetting(SubjectStaticsProgress, Result.getAccuracy(), Result.getSubject_accuracy());

        tv_correct.setText(Result.getTotalRight() + " Correct");
        tv_all_sub_accuracy.setText("Your Accuracy for all subject is: " + Result.getOver_all_accuracy() + "%");
        tv_incorrect.setText(Result.getTotalIncorrectQue() + " Incorrect");
        tv_non_attempted.setText(Result.getTotalNotAppeared() + " Not answerred");
        tv_previous_goal.setText(Html.fromHtml("Your Previous Year School Result : <b>" + mySharedPref.getlblPrviousTarget() + "% </b>"));

        try {

            // TestTime is read as whole seconds. For example, "125" shows as "02:05" through
            // MinuteTotal and SecondTotal. A non-numeric value is caught here and leaves
            // TotalDuration at its earlier value.
            TotalDuration = Integer.parseInt(Result.getTestTime());
            tv_sub_vise_per_que.setText(MinuteTotal(Integer.parseInt(Result.getTestTime())) + ":" + SecondTotal(Integer.parseInt(Result.getTestTime())));
            tv_all_sub_wise_per_que.setText(Result.getAvaragePerQuestionTime() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same split as MinuteTotal and SecondTotal, done again for the total-time label. For
        // example, 3725 seconds gives "62" and "5", which is padded to "05". Minutes above 99 are
        // not truncated.
        String mMin = String.valueOf(TotalDuration / 60);
        String mSec = String.valueOf(TotalDuration % 60);
        try {
            if (mMin.length() <= 1)
                mMin = "0" + mMin;

            if (mSec.length() <= 1)
                mSec = "0" + mSec;

            tv_totla_time.setText("Total Taken Time " + mMin + ":" + mSec + " Min:Sec");
        } catch (Exception e) {
            tv_totla_time.setText("Total Taken Time --:-- Min:Sec");
            e.printStackTrace();
        }
    }

    /**
     * Returns the seconds part of a duration padded to two digits. For example, 125 gives 125 % 60
     * = 5, shown as "05", and 600 gives "00".
     */
    public String SecondTotal(int TotalSeconds) {
        String mSec = String.valueOf(TotalSeconds % 60);
        if (mSec.length() <= 1)

            mSec = "0" + mSec;
        return mSec;
    }

    /**
     * Returns whole minutes by integer division, padded to two digits only when there is one. For
     * example, 59 gives "00", 125 gives "02" and 6000 gives "100".
     */
    public String MinuteTotal(int TotalSeconds) {
        String Min = String.valueOf(TotalSeconds / 60);
        if (Min.length() <= 1)
            Min = "0" + Min;

        return Min;
    }

    /**
     * Float division keeps the fraction, and String.valueOf of a float always contains a decimal
     * point. For example, 90f gives "1.5", so the one-character padding check never matches for
     * ordinary inputs.
     */
    public String MinuteFlaot(float TotalSeconds) {
        String Min = String.valueOf(TotalSeconds / 60);
        if (Min.length() <= 1)
            Min = "0" + Min;

        return Min;
    }

    /**
     * Float remainder keeps the decimal form. For example, 125f gives "5.0", which is longer than
     * one character and so is not padded.
     */
    public String SecondTotalFlaot(float TotalSeconds) {
        String mSec = String.valueOf(TotalSeconds % 60);
        if (mSec.length() <= 1)

            mSec = "0" + mSec;
        return mSec;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Overlay and image move up with the scroll, clamped between minOverlayTransitionY and 0.
        // Once only the toolbar's height of the overlay is left visible, they stop. The image
        // moves at half the scroll speed, in integer steps.
        int topviewHeight = mFlexibleSpaceImageHeight;
        int toolbarHeight = mActionBarSize;
        // Negative whenever the overlay is taller than the toolbar. That bound is how far up the
        // overlay may slide.
        int minOverlayTransitionY = toolbarHeight - mOverlayView.getHeight();
        ViewHelper.setTranslationY(mOverlayView, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0));
        ViewHelper.setTranslationY(mImageView, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));
        // Alpha rises from 0 to 1 across the header's height minus the toolbar. For example, a 340
        // px header, a 56 px toolbar and a 142 px scroll give 142 / 284 = 0.5.
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / (topviewHeight - toolbarHeight), 0, 1));
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Client for the two chart WebViews. Only URL handling is overridden with behaviour, and the
     * other callbacks do nothing.
     */
    private class myWebClient extends WebViewClient {
        ProgressDialog progressDialog;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads the requested URL in this same WebView. Returning true tells the WebView that
            // the request has been handled, so no outside app is opened.
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

    }

    /**
     * Builds a self-contained HTML page with two overlapping horizontal bars. The orange "ME" bar
     * is drawn above the blue "MY GOAL" bar, which is pulled up 10px to sit under it. On load, the
     * page's script sets each bar's width to its aria-valuenow as a percent, so "72" gives a 72%
     * wide bar. It also shows every tooltip permanently, such as "ME (72%)".
     */
    public String ProgressBarHtmL(String me, String goal) {
        // String.valueOf turns a null value into the text "null". htmlEncode then escapes quotes
        // and angle brackets so the value cannot break out of the attribute it is placed in.
        String meText = TextUtils.htmlEncode(String.valueOf(me));
        String goalText = TextUtils.htmlEncode(String.valueOf(goal));

        // The bootstrap and jQuery files are loaded from the app's assets folder, so the page
        // needs the file access enabled in WebViewSetting.
        return "<!DOCTYPE html>" +
                "<head>" +
                "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                "<meta charset=\"utf-8\" />" +
                "  <link rel='stylesheet' type='text/css' href='file:///android_asset/bootstrap.min.css'/>" +
                "  <script type=\"text/javascript\" src=\"file:///android_asset/jquery.min.js\"></script>" +
                "  <script type=\"text/javascript\" src=\"file:///android_asset/bootstrap.min.js\"></script>" +
                "<Script>" +
                "  $(document).ready(function() {" +

                "    $(function () {" +
                "       $('[data-toggle=\"tooltip\"]').tooltip({trigger: 'manual'}).tooltip('show');" +"\n"+
                "  });" +
                "  $(\".progress-bar\").each(function(){" +
                "    each_bar_width = $(this).attr('aria-valuenow');" +
                "    $(this).width(each_bar_width + '%');" +
                "  });" +
                " " +
                "  });" +
                "  </Script>" +
                "<style>" +
                ".barWrapper{height: 60px;margin-top: 30px;width:100%}"+
                ".tooltip{   position:relative;  float:right;} .tooltip > .tooltip-inner {  padding: 3px 6px;  color: #fff;  font-weight: bold;  font-size: 11px;  width: auto;  height: auto;  border-radius: 4px;  line-height: 14px;  display: block;  vertical-align: middle;}" +
                ".tooltip.top{top:-34px !important; opacity: 1; margin-top: 0; width:auto;}" +
                ".tooltip.top > .tooltip-inner {  background-color: #f49738; }" +
                ".popOver + .tooltip.top > .tooltip-arrow {  border-left: 6px solid transparent; border-right: 6px solid transparent; border-top: 6px solid #f49738; left:50% !important}" +
                ".tooltip.bottom > .tooltip-inner {  background-color: #206e9e; }" +
                ".tooltip.bottom{top:12px !important; opacity: 1; margin-top: 0;}" +
                ".popOver + .tooltip.bottom > .tooltip-arrow {  border-left: 6px solid transparent; border-right: 6px solid transparent; border-bottom: 6px solid #206e9e;  left:50% !important}" +
                "section{  margin:100px auto;   height:1000px;}" +
                ".progress{  border-radius:0;  overflow:visible;  height: 10px;  margin: 0 auto; width:82%;}" +
                ".progress-bar{   -webkit-transition: width 1.5s ease-in-out;  transition: width 1.5s ease-in-out;}" +
                ".me-at.progress{ position: relative; z-index: 11; background: rgba(0,0,0,0);}" +
                ".me-at.progress .progress-bar{   background:#f49738; opacity: 1; z-index: 11}" +
                ".mygoal.progress{position: relative;top: -10px; z-index: 1}" +
                ".mygoal.progress .progress-bar{   background:#206e9e; opacity: .9; z-index: 11}" +
                "</style>" +
                "</head>" +
                "<body>    " +
                "   <!--<h2 class=\"text-center\">Scroll down the page a bit</h2><br><br> -->" +
                "<div class=\"container\">                  " +
                "     <div class=\"barWrapper\">" +
                "        <div class=\"progress me-at\">" +
                "         <div class=\"progress-bar\" role=\"progressbar\" aria-valuenow=\"" + meText + "\" aria-valuemin=\"0\" aria-valuemax=\"100\" >" +
                "                  <span  class=\"popOver\" data-toggle=\"tooltip\" data-placement=\"top\" title=\"ME&nbsp;(" + meText + "%)\"> </span>" +
                "              </div>" +
                "        </div>" +
                "       <div class=\"progress mygoal\">" +
                "        <div class=\"progress-bar\" role=\"progressbar\" aria-valuenow=\"" + goalText + "\" aria-valuemin=\"0\" aria-valuemax=\"100\" >" +
                "                  <span  class=\"popOver\" data-toggle=\"tooltip\" data-placement=\"bottom\" title=\" MY&nbsp;GOAL&nbsp;(" + goalText + "%)\"> </span>" +
                "              </div>" +
                "       </div>" +
                "      </div>" +
                "</div>" +
                "  " +
                "</body>" +
                "</html>";
    }

    @Override
    public void onBackPressed() {

        // This screen always closes. A DashBoardActivity is started only while App.isNoti is set.
        finish();


        // The flag is reset before launching, so only the first Back after it is set goes to the
        // dashboard. CLEAR_TASK with NEW_TASK starts the dashboard as a fresh task and removes the
        // existing activities.
        if (App.isNoti) {
            App.isNoti = false;
            Intent intent = new Intent(this, DashBoardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            finish();
        }

    }
}
