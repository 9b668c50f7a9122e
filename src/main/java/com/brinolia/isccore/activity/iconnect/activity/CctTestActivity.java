/*
 * Loads a class test and lets the student answer it page by page against a countdown, then sends
 * the answers once. onCreate clears the shared question list and flags and asks the server for the
 * test. onTaskCompleted parses the reply, builds the pager and starts the clock. On a successful
 * submit it marks the test's notification and opens the report. submitTest is reached from both
 * the submit button and the end of the timer, and the submitted flag lets only the first call
 * through until a failed reply resets it.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.adapter.CctTestAdapter;
import com.brinolia.isccore.activity.mcq.PagerListner;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.EvaluterMcqTestMain;
import com.brinolia.isccore.model.EvaluterQuestionOption;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.PagerSlidingTabStrip;
import com.brinolia.isccore.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a class MCQ test (CCT) set by the teacher. Extras: "id" (the test id) and, from a
 * notification, "NotificationID". The questions come from the server into EvalMainArray, which the
 * CctTestFrgment pages read and answer into; the review flags live in App.flags. Submitting (or the
 * end of the test time) sends the answers and opens the test report.
 */
public class CctTestActivity extends BaseActivity implements PagerListner, AsynchTaskListner {

    /** The questions of the test being taken, one per page. */
    public static ArrayList<EvaluterMcqTestMain> EvalMainArray = new ArrayList<>();

    public CctTestActivity instance;
    public ViewPager viewPager;
    public PagerSlidingTabStrip pagerTabStri;
    public CctTestAdapter cctTestAdapter;
    public ImageView img_back;
    public TextView tv_title, tv_header_subName, tv_attempt, tv_time;
    public Button btn_submit;
    public CountDownTimer timer;
    public String paper_id, subject_name = "";
    /**
     * elapsedRealtime when the clock was set up, used for the seconds taken; it stays 0 until the
     * questions are shown and is not moved by changes to the wall clock.
     */
    public long startTime;
    /**
     * Set before a submit is sent and cleared only when sending or reading the reply fails, so the
     * button and the timer cannot send twice.
     */
    public boolean submitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cct_test);
        Utils.logUser();
        instance = this;

        viewPager = findViewById(R.id.pager);
        pagerTabStri = findViewById(R.id.pager_header);
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_header_subName = findViewById(R.id.tv_header_subName);
        tv_attempt = findViewById(R.id.tv_attempt);
        tv_time = findViewById(R.id.tv_time);
        btn_submit = findViewById(R.id.btn_submit);
        tv_title.setText("CCT Test");
        // Stays off until parseTest has filled the pages, so a test with no questions cannot be
        // submitted.
        btn_submit.setEnabled(false);

        paper_id = getIntent().getStringExtra("id");
        // Splash sends the notification id as an int, the notification list as a String.
        Object notificationID = getIntent().getExtras() == null ? null : getIntent().getExtras().get("NotificationID");
        if (notificationID != null) {
            try {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Integer.parseInt(String.valueOf(notificationID)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        img_back.setOnClickListener(view -> onBackPressed());
        btn_submit.setOnClickListener(view -> new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setMessage("Are you sure about test submission?")
                .setPositiveButton("Yes", (dialog, which) -> submitTest())
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show());

        // Both are static and outlive the activity, so the previous test's questions and review
        // flags are dropped before loading.
        EvalMainArray.clear();
        App.flags.clear();
        showProgress(true, true);
        new CallRequest(instance).get_cct_test(paper_id);
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        // Progress is hidden for every reply before it is looked at.
        showProgress(false, true);
        if (response == null || response.isEmpty()) {
            if (request == Constant.REQUESTS.submit_cct_test) {
                // Nothing reached the server: the answers stay on the screen to be sent again.
                submitted = false;
                Utils.showToast("Please check your internet connection and submit again", instance);
            } else {
                // A failed load closes the screen through showAlert.
                showAlert("Please check your internet connection and try again");
            }
            return;
        }
        try {
            JSONObject obj = new JSONObject(response);
            switch (request) {
                case get_cct_test:
                    // A false status shows the server's message, and Ok closes the screen.
                    if (obj.getBoolean("status")) {
                        parseTest(obj.getJSONObject("data"));
                    } else {
                        showAlert(obj.getString("message"));
                    }
                    break;
                case submit_cct_test:
                    if (obj.getBoolean("status")) {
                        // Stopped first so onFinish cannot fire while the report is being opened.
                        if (timer != null) {
                            timer.cancel();
                        }
                        markSubmitted();
                        Utils.showToast(obj.getString("message"), instance);
                        // Without a taken_id in the reply, the test id is sent to the report
                        // instead.
                        String taken_id = obj.has("taken_id") ? obj.getString("taken_id") : paper_id;
                        startActivity(new Intent(instance, CctTestResultActivity.class)
                                .putExtra("type", "1")
                                .putExtra("taken_id", taken_id)
                                .putExtra("subject_name", subject_name));
                        finish();
                    } else {
                        showAlert(obj.getString("message"));
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that cannot be read allows another submit; only a failed load shows an
            // alert, while a failed submit keeps the answers without a message.
            submitted = false;
            if (request == Constant.REQUESTS.get_cct_test) {
                showAlert("Something went wrong, please try again");
            }
        }
    }

    /** Fills EvalMainArray from header_data and question_list, then shows the pages and starts the clock. */
    private void parseTest(JSONObject data) throws JSONException {
        // header_data is shared by every question, so its ClassMCQTestHDRID is copied into each
        // one; a missing header or question_list throws and ends in the load alert.
        JSONObject header = data.getJSONObject("header_data");
        subject_name = header.optString("SubjectName");
        JSONArray questions = data.getJSONArray("question_list");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            EvaluterMcqTestMain question = new EvaluterMcqTestMain();
            question.setClassMCQTestHDRID(header.optString("ClassMCQTestHDRID"));
            question.setClassMCQTestDTLID(q.optString("ClassMCQTestDTLID"));
            question.setQuestionID(q.optString("QuestionID"));
            question.setQuestion(q.optString("Question"));
            question.setLevel(q.optString("Level"));
            question.setMasterorCustomized(q.optString("MasterorCustomized"));
            // Each question starts unanswered and not right; the pages write the chosen option
            // into AnswerID.
            question.setIsAttempt("0");
            question.setIsRight("0");
            question.setAnswerID("");
            JSONArray options = q.getJSONArray("Question_option");
            for (int k = 0; k < options.length(); k++) {
                JSONObject o = options.getJSONObject(k);
                EvaluterQuestionOption option = new EvaluterQuestionOption();
                option.setMCQOPtionID(o.optString("MCQOPtionID"));
                option.setOptions(o.optString("Options"));
                option.setIsCorrect(o.optString("isCorrect"));
                question.optionArray.add(option);
            }
            EvalMainArray.add(question);
        }
        if (EvalMainArray.isEmpty()) {
            // The alert closes the screen, so with no questions the pager, the submit button and
            // the clock are never set up.
            showAlert("No any Quetions Found");
            return;
        }
        tv_header_subName.setText(subject_name);
        // The adapter receives only the number of questions, one page each.
        cctTestAdapter = new CctTestAdapter(getSupportFragmentManager(), EvalMainArray.size());
        viewPager.setAdapter(cctTestAdapter);
        pagerTabStri.setViewPager(viewPager);
        showAttempted();
        btn_submit.setEnabled(true);
        startTimer(header.optString("Duration"), header.optString("EndTime"));
    }

    /**
     * The test runs for Duration minutes, cut short by the test's EndTime
     * ("yyyy-MM-dd hh:mm aa"); at the end the answers are submitted as they stand.
     */
    private void startTimer(String duration, String endTime) {
        startTime = SystemClock.elapsedRealtime();
        // -1 marks a Duration that is not a number.
        long millis = -1;
        try {
            millis = Long.parseLong(duration) * 60000L;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            long untilEnd = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.ENGLISH).parse(endTime).getTime() - System.currentTimeMillis();
            // The shorter limit wins. Example: Duration "30" gives 1,800,000 ms, and with EndTime
            // 10 minutes away untilEnd is about 600,000, which is smaller, so the test ends in 10
            // minutes. Without a usable Duration the time until EndTime is used as it is.
            if (millis <= 0 || untilEnd < millis) {
                millis = untilEnd;
            }
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // When neither value is usable, or the end time has already passed, the clock is hidden
        // and nothing is submitted automatically; the test stays open for a manual submit.
        if (millis <= 0) {
            tv_time.setVisibility(View.GONE);
            return;
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 754,300 ms left gives 754 s, shown as "12 : 34".
                long seconds = millisUntilFinished / 1000;
                tv_time.setText(String.format(Locale.ENGLISH, "%02d : %02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                tv_time.setText("00 : 00");
                Utils.showToast("Time over! Your answers are being submitted.", instance);
                // The answers are sent as they stand; if the button already sent them, the guard
                // in submitTest makes this call do nothing.
                submitTest();
            }
        }.start();
    }

    /** Sends every question's chosen option (empty when not answered) and the seconds taken. */
    public void submitTest() {
        if (submitted) {
            return;
        }
        submitted = true;
        JSONArray answers = new JSONArray();
        try {
            for (EvaluterMcqTestMain question : EvalMainArray) {
                // A null answer counts as empty, so that question is sent with AnswerID "" and
                // IsAttempt "0".
                String answer = question.getAnswerID() == null ? "" : question.getAnswerID();
                JSONObject a = new JSONObject();
                a.put("ClassMCQTestDTLID", question.ClassMCQTestDTLID);
                a.put("QuestionID", question.QuestionID);
                a.put("AnswerID", answer);
                a.put("IsAttempt", answer.isEmpty() ? "0" : "1");
                answers.put(a);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Whole seconds since the clock was set up, rounded down; for example, 754,300 ms gives
        // "754".
        long seconds = startTime == 0 ? 0 : (SystemClock.elapsedRealtime() - startTime) / 1000;
        showProgress(true, false);
        new CallRequest(instance).submit_cct_test(paper_id, answers.toString(), String.valueOf(seconds));
    }

    /** The notification of this test now opens its report instead of the test. */
    private void markSubmitted() {
        MyDBManager mDb = MyDBManager.getInstance(instance);
        // The database is opened on each call, and the test id is bound as a query parameter.
        mDb.open(instance);
        try {
            // Only rows of module 'cct' whose notification_type_id equals this test id change; a
            // failing update is only logged, so the report still opens.
            mDb.myDb.execSQL("UPDATE notification SET cctSubmit = '1', isOpen = 1, isTypeOpen = 1 WHERE ModuleType = 'cct' AND notification_type_id = ?",
                    new Object[]{paper_id == null ? "" : paper_id});
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageVisible(int position) {
        // Recounted on every page change, so answers given on the last page show up.
        showAttempted();
    }

    /** "Attempt n / total", n counting the questions with a chosen option. */
    private void showAttempted() {
        int attempted = 0;
        for (EvaluterMcqTestMain question : EvalMainArray) {
            // Example: 10 questions, 3 of them with an option chosen, show "Attempt 3 /10".
            if (question.getAnswerID() != null && !question.getAnswerID().isEmpty()) {
                attempted++;
            }
        }
        tv_attempt.setText(Html.fromHtml("Attempt<font color=\"#fabb72\"> " + attempted + " </font><font color=\"#0d4568\"> /" + EvalMainArray.size() + "</font>"));
    }

    public void showAlert(String message) {
        // Ok also finishes the activity, so each message shown through it ends the test screen,
        // including a refused submit.
        new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Ok", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Before the questions arrive, or once they are sent, back leaves at once; otherwise the
        // student must confirm, and leaving sends nothing.
        if (EvalMainArray.isEmpty() || submitted) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setMessage("Are you sure you want to leave the test? Your answers will not be submitted.")
                .setPositiveButton("Yes", (dialog, which) -> finish())
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Stops the clock so onFinish cannot submit for a screen that is gone.
            timer.cancel();
        }
        super.onDestroy();
    }
}
