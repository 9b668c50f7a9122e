/*
 * Downloads a question paper PDF to local storage and shows it, with an optional timed exam
 * window. onCreate reads the extras and parses STARTTIME and ENDTIME. When the end time parses, it
 * starts two countdowns: one that ends the test and one that warns ten minutes earlier. The
 * DownloadFile task then caches the file at LOCAL_IMAGE_PATH/board-paper-file/<paper_id>, shows it
 * in the PDFView or reports that the paper is missing. The add button confirms, opens
 * UploadPaperImagesActivity and closes this screen. onDestroy cancels both timers and releases the
 * static download manager.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.boardpaper.pdfview.PDFView;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.BoardPaperDownload;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.FileDownloader;
import com.brinolia.isccore.utils.Utils;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.RetryPolicy;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PaperPDFPreviewActivity extends BaseActivity {
    public PDFView pdfview;
    public RetryPolicy retryPolicy;
    public File pdf;
    public String PaperName;
    public ImageView img_back;
    public TextView tv_title;
    public ImageView img_rotation;

    public com.google.android.material.floatingactionbutton.FloatingActionButton img_share, imgprint, imgadd;
    String paper_id;
    public String QFile = "";
    public PaperPDFPreviewActivity instance;
    /**
     * Static and shared across instances; created in onCreate with DOWNLOAD_THREAD_POOL_SIZE
     * threads and released in onDestroy.
     */
    public static ThinDownloadManager downloadManager;
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 4;
    private static final String TAG = "PaperPDFPreviewActivity";
    public ArrayList<BoardPaperDownload> BoardpaperArray = new ArrayList<>();
    /**
     * Static database handle, opened in onCreate for this activity.
     */
    public static MyDBManager mDb;
    public static JsonArray jBoardPaperArray;
    public PaperPDFPreviewActivity Staticinstance;
    RelativeLayout main_view;
    View parentLayout;
    String isOnlyQuestionPaper;
    Date Startdate, Enddate;
    /**
     * milli is the time left until the exam ends, measured when onCreate runs; Tenmilli is that
     * minus ten minutes. For example, with an hour left, milli is 3,600,000 and Tenmilli is
     * 3,000,000, so the warning fires at 50 minutes.
     */
    long milli, Tenmilli;
    private CountDownTimer warnTimer, endTimer;
    String AnswerPaperDate, STARTTIME, ENDTIME;
    long millii;
    String UPLOADSTARTTIME, UPLOADENDTIME;
    long Currentmillisecond;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_paper_preview);
        Utils.logUser();
        parentLayout = findViewById(android.R.id.content);
        instance = this;
        Staticinstance = this;
        mDb = MyDBManager.getInstance(this);
        mDb.open(PaperPDFPreviewActivity.this);
        main_view = (RelativeLayout) findViewById(R.id.main_view);
        paper_id = getIntent().getExtras().getString("id");
        PaperName = getIntent().getStringExtra(Constant.PAPERNAME);
        QFile = getIntent().getStringExtra(Constant.PAPERLINK);
        Log.d(TAG, "onCreate: " + QFile);
        isOnlyQuestionPaper = getIntent().getExtras().getString(Constant.isOnlyQuestionPaper);
        AnswerPaperDate = getIntent().getExtras().getString(Constant.AnswerPaperDate);
        STARTTIME = getIntent().getExtras().getString(Constant.STARTTIME);
        ENDTIME = getIntent().getExtras().getString(Constant.ENDTIME);
        img_rotation = (ImageView) findViewById(R.id.img_rotation);
        // The pattern is a 12-hour clock with an AM/PM marker. Locale.ENGLISH keeps the AM/PM text
        // parseable whatever the device language is.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.ENGLISH);
        // Without a window (a practice paper) or with one in another form, no timers start.
        try {
            // Startdate is parsed first, so a malformed or missing start value also leaves Enddate
            // null; NullPointerException is caught because parse throws it for a null extra.
            Startdate = dateFormat.parse(STARTTIME);
            Enddate = dateFormat.parse(ENDTIME);
            Date date = new Date();
            Currentmillisecond = date.getTime();

            Log.d(TAG, "startmilli: " + Startdate.getTime());
            Log.d(TAG, "Endmilli: " + Enddate.getTime());
            Log.d(TAG, "currentmilli: " + Currentmillisecond);

            // If the end time has already passed, milli is negative; CountDownTimer then calls
            // onFinish at once, so the end-of-test dialog shows immediately.
            milli = Enddate.getTime() - Currentmillisecond;
            // With five minutes left, milli is 300,000 and Tenmilli is -300,000, so the warning
            // timer finishes immediately and reports 5 minutes.
            Tenmilli = milli - (60000 * 10);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

        if (Enddate != null) {
            // The one-second tick does nothing; only onFinish matters, and it shows the time-up
            // dialog.
            endTimer = new CountDownTimer(milli, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    gotoBack();
                }

            }.start();
            // Warns ten minutes before the exam ends
            warnTimer = new CountDownTimer(Tenmilli, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    // Remaining time is recomputed when the warning fires rather than assumed to
                    // be ten minutes, so a late or immediate firing still reports the true figure.
                    millii = Enddate.getTime() - System.currentTimeMillis();
                    milliseconds(millii);
                }

            }.start();
        }

        // The progress indicator stays up until onPostExecute finds the file and loads it.
        showProgress(true, true);
        // doInBackground reads the link from the first argument and the paper id from the second,
        // so this order must match.
        new DownloadFile().execute(QFile, paper_id);

        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("Preview Paper");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        retryPolicy = new DefaultRetryPolicy();
        downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
        pdfview = (PDFView) findViewById(R.id.pdfView);
        img_share = (com.google.android.material.floatingactionbutton.FloatingActionButton) findViewById(R.id.img_share);
        imgprint = (com.google.android.material.floatingactionbutton.FloatingActionButton) findViewById(R.id.imgprint);
        imgadd = (com.google.android.material.floatingactionbutton.FloatingActionButton) findViewById(R.id.imgadd);
        img_share.setVisibility(View.GONE);
        imgprint.setVisibility(View.GONE);
        imgadd.setVisibility(View.VISIBLE);
        imgadd.setBackgroundResource(R.drawable.addimg);
        imgadd.setOnClickListener(view -> {
            GotoUploadImg();
        });
        img_rotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any orientation other than portrait, including the default unspecified one,
                // switches to portrait; so the first tap from the default state gives portrait,
                // and only a later tap gives landscape.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    PaperPDFPreviewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    PaperPDFPreviewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so its only way out is Yes, which goes back from the paper.
     */
    public void gotoBack() {
        new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("You have completed your time limit for your test.\n All the best")
                .setPositiveButton("Yes", (DialogInterface.OnClickListener) (dialog, which) -> {
                    onBackPressed();
                })
                .show();
    }

    /**
     * Timers are cancelled first so that a pending onFinish cannot build a dialog on a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (warnTimer != null) {
            warnTimer.cancel();
        }
        if (endTimer != null) {
            endTimer.cancel();
        }
        if (downloadManager != null)
            downloadManager.release();
        super.onDestroy();
    }

    public void milliseconds(long millii) {
        long second = (millii / 1000) % 60;
        // minute is the whole number of minutes left, truncated: 599,999 ms gives 9.
        long minute = millii / (1000 * 60);
        Snackbar
                .make(parentLayout, "Exam over in " + minute + " minutes.\n Good luck !", Snackbar.LENGTH_LONG)
                .show();
    }

    public void GotoUploadImg() {
        new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("Are You Sure You want To Upload Paper ?")
                .setPositiveButton("Yes", (DialogInterface.OnClickListener) (dialog, which) -> {
                    showProgress(true, true);
                    // finish() takes the preview off the back stack, so going back from the upload
                    // screen does not return here.
                    startActivity(new Intent(instance, UploadPaperImagesActivity.class).putExtra(Constant.PAPERID, paper_id).putExtra(Constant.TYPE, "UPLOAD"));
                    finish();
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Pressing Okay closes the whole activity, not just the dialog.
     */
    public void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Okay",
                (dialog, id) -> {
                    finish();
                    dialog.dismiss();
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Overwrites the activity's QFile and paper_id fields from a background thread;
            // onPostExecute then rebuilds the path from paper_id.
            QFile = strings[0];
            paper_id = strings[1];
            String QUploadPath = Constant.LOCAL_IMAGE_PATH + "/board-paper-file";
            File rootUploadFolder = new File(QUploadPath);

            if (!rootUploadFolder.exists()) {
                // mkdirs also creates any missing parent folders under LOCAL_IMAGE_PATH.
                rootUploadFolder.mkdirs();
            }
            // The cache file is keyed only by paper_id with no extension; an existing file is
            // reused without downloading again, so a new link for the same id still shows the old
            // file.
            String QFilePath = QUploadPath + "/" + paper_id;
            File Questionfile = new File(QFilePath);
            if (!Questionfile.exists()) {
                FileDownloader.downloadFile(QFile, Questionfile, getApplicationContext());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Rebuilds the same path used in doInBackground, on the UI thread, to decide between
            // showing the paper and the failure dialog.
            pdf = new File(Constant.LOCAL_IMAGE_PATH + "/board-paper-file/" + paper_id);
            // isFile is false both when the download left no file and when the path is missing.
            // Either case ends in the "Paper not available" dialog, which finishes the activity;
            // once the user has left the screen, no dialog is shown.
            if (pdf.isFile()) {
                Utils.Log("TAG", " if POST EXECUTE ::-> " + Constant.LOCAL_IMAGE_PATH + "/board-paper-file/" + paper_id);
                pdfview.fromFile(pdf).load();
                showProgress(false, true);
            } else if (!isFinishing()) {
                new AlertDialog.Builder(instance)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Alert")
                        .setCancelable(false)
                        .setMessage("Paper not available ")
                        .setPositiveButton("Ok", (dialog, which) -> {
                            finish();
                            dialog.dismiss();

                        })
                        .show();
                Utils.Log("TAG", " else POST EXECUTE ::-> " + Constant.LOCAL_IMAGE_PATH + "/board-paper-file/" + paper_id);
            }
        }
    }
}
