/*
 * Fetches one paper from the server and turns its pages into an HTML table, shown in a WebView
 * that can be printed on A4. buildPaper writes the rows, Utils.replaceImagesPath rewrites the
 * image paths in them, and the result passes through
 * PrectisPaperSolutionAdapter.getPrelimTestHeader before it is loaded. When the screen is opened
 * while the paper is being sat, the home icon becomes an upload button and a timer closes the
 * screen at the end time. Load failures show a message whose Ok closes the screen.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.practiespaper.adapter.PrectisPaperSolutionAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole of a teacher's paper on one printable page: the question paper (extra "privew") or the
 * model answer paper (extra "model"), built from get_single_question_paper for "paper_id". Opened
 * from a paper being sat (FROM "TESTPAPER"), it keeps that paper's upload button and end time.
 */
public class IPreviewPaperActivity extends BaseActivity implements AsynchTaskListner {

    public IPreviewPaperActivity instance;
    public WebView pdfView;
    public ImageView img_back, img_home;
    public TextView tv_title;
    public FloatingActionButton imgprint;
    public String paper_id, FROM, ENDTIME;
    /**
     * Only the presence of the "model" extra counts; its value is not read.
     */
    public boolean showAnswers;
    public CountDownTimer endTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipreview_paper);
        Utils.logUser();
        instance = this;

        paper_id = getIntent().getStringExtra("paper_id");
        showAnswers = getIntent().hasExtra("model");
        FROM = getIntent().getStringExtra(Constant.FROM);
        ENDTIME = getIntent().getStringExtra(Constant.ENDTIME);

        img_back = findViewById(R.id.img_back);
        img_home = findViewById(R.id.img_home);
        tv_title = findViewById(R.id.tv_title);
        imgprint = findViewById(R.id.imgprint);
        pdfView = findViewById(R.id.pdfView);
        pdfView.getSettings().setJavaScriptEnabled(true);
        pdfView.getSettings().setAllowFileAccess(true);

        tv_title.setText(showAnswers ? "Model Answer Paper" : "Question Paper");
        img_back.setOnClickListener(view -> onBackPressed());
        imgprint.setOnClickListener(view -> printPaper());

        // Compared without case; a missing FROM takes the else branch and hides the icon.
        if ("TESTPAPER".equalsIgnoreCase(FROM)) {
            img_home.setVisibility(View.VISIBLE);
            img_home.setOnClickListener(view -> uploadPaper());
            startEndTimer();
        } else {
            img_home.setVisibility(View.GONE);
        }

        showProgress(true, true);
        new CallRequest(instance).get_single_question_paper(paper_id);
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        showProgress(false, true);
        // Replies to any other request are ignored once the progress is hidden.
        if (request != Constant.REQUESTS.get_single_question_paper) {
            return;
        }
        if (response == null || response.isEmpty()) {
            showAlert("Please check your internet connection and try again");
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            if (object.getBoolean("status")) {
                String html = PrectisPaperSolutionAdapter.getPrelimTestHeader(
                        Utils.replaceImagesPath(buildPaper(object.getJSONArray("data"), showAnswers)));
                pdfView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            } else {
                showAlert(object.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that does not have the expected shape closes the screen with this message.
            showAlert("Paper not available");
        }
    }

    /**
     * One block per page of the paper. A ready/prelim page holds pattern rows (isQuestion "0" is a
     * heading with its marks, any other a numbered question); a set-paper page is one question type
     * with its questions. withAnswers adds each question's model answer under it.
     */
    public static String buildPaper(JSONArray pages, boolean withAnswers) throws JSONException {
        // All pages go into one table, opened here and closed after the last page.
        StringBuilder html = new StringBuilder("<div class=\"page\"><div class=\"subpage\"><table class=\"table\">");
        for (int p = 0; p < pages.length(); p++) {
            JSONArray items = pages.getJSONObject(p).getJSONArray("prelimList");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // The kind is decided for each row: a QuestionType without a QuestionNo marks a
                // set-paper row.
                boolean setPaper = item.has("QuestionType") && !item.has("QuestionNo");
                if (setPaper && i == 0) {
                    // Example: on the second page (p = 1), a first row with QuestionType "Short
                    // answer", ToAnswer "5", TotalAsk "7" and TotalMark "10" gives "Q.2 Short
                    // answer (Answer any 5 of 7)" with "[10]".
                    heading(html, "Q." + (p + 1) + " " + item.optString("QuestionType")
                            + " (Answer any " + item.optString("ToAnswer") + " of " + item.optString("TotalAsk") + ")", item.optString("TotalMark"));
                }
                if (!setPaper && "0".equals(item.optString("isQuestion"))) {
                    heading(html, item.optString("QuestionNo") + " " + item.optString("SubQuestionNo") + " " + item.optString("QuestionTypeText"),
                            item.optString("QuestionMarks"));
                    // A heading row takes no number and no answer.
                    continue;
                }
                // Set-paper questions are numbered by their position on the page, starting at
                // "1)"; pattern questions use their own SubQuestionNo.
                String number = setPaper ? (i + 1) + ")" : item.optString("SubQuestionNo");
                html.append("<tr><td>").append(number).append("</td><td class=\"question\">").append(item.optString("Question"));
                if (withAnswers && !item.optString("Answer").isEmpty()) {
                    html.append("<div class=\"answer\"><b>Ans. </b>").append(item.optString("Answer")).append("</div>");
                }
                // The empty third cell keeps three columns, matching the marks cell of the heading
                // rows.
                html.append("</td><td></td></tr>");
            }
        }
        return html.append("</table></div></div>").toString();
    }

    private static void heading(StringBuilder html, String text, String marks) {
        // Trimming and collapsing spaces removes the gaps left by empty parts: "Q.1", "" and "MCQ"
        // join to "Q.1  MCQ" and print as "Q.1 MCQ". Empty marks leave the third cell blank
        // instead of "[]".
        html.append("<tr><td colspan=\"2\"><b>").append(text.trim().replaceAll("\\s+", " ")).append("</b></td><td><b>")
                .append(marks.isEmpty() ? "" : "[" + marks + "]").append("</b></td></tr>");
    }

    public void printPaper() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        // The time in milliseconds keeps each job name distinct.
        String jobName = getString(R.string.app_name) + " " + tv_title.getText() + " " + System.currentTimeMillis();
        printManager.print(jobName, pdfView.createPrintDocumentAdapter(jobName),
                new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build());
    }

    /** Same as the paper screen's upload button: the answer-sheet photos of this paper. */
    public void uploadPaper() {
        new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("Are You Sure You want To Upload Paper ?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    // TYPE is passed on from this screen's own intent, and the preview then
                    // closes.
                    startActivity(new Intent(instance, UploadPaperImagesActivity.class)
                            .putExtra(Constant.PAPERID, paper_id)
                            .putExtra(Constant.TYPE, getIntent().getStringExtra(Constant.TYPE)));
                    finish();
                })
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** Closes the preview at the paper's end time, as the paper screen does; nothing when it is unknown or past. */
    private void startEndTimer() {
        long left;
        try {
            // hh is the 12-hour clock and aa the AM/PM marker, so "02:30 PM" reads as afternoon. A
            // missing ENDTIME throws NullPointerException and a malformed one ParseException; both
            // leave the screen without a timer.
            left = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.ENGLISH).parse(ENDTIME).getTime() - System.currentTimeMillis();
        } catch (ParseException | NullPointerException e) {
            return;
        }
        // An end time that has already passed starts no timer.
        if (left <= 0) {
            return;
        }
        endTimer = new CountDownTimer(left, 1000) {
            // Nothing is shown while counting; only onFinish acts.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Skipped when the screen is already closing, so no dialog is built for a
                // finishing activity.
                if (!isFinishing()) {
                    new AlertDialog.Builder(instance)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Alert")
                            .setCancelable(false)
                            .setMessage("You have completed your time limit for your test.\n All the best")
                            .setPositiveButton("Yes", (dialog, which) -> finish())
                            .show();
                }
            }
        }.start();
    }

    public void showAlert(String message) {
        // Ok also finishes the activity, so every load error ends the preview.
        new AlertDialog.Builder(instance)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Okay", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Stops the end timer so its dialog is not built after the screen is gone.
        if (endTimer != null) {
            endTimer.cancel();
        }
        super.onDestroy();
    }
}
