/*
 * Shows the signed-in student's profile and runs a three-stage sync of locally stored test data
 * with the server. onCreate and onResume call setData. setData fills the text views from MainUser
 * and shared preferences, computes MCQ accuracy from local database totals, loads or downloads the
 * profile image and renders a two-bar HTML chart in a WebView. The sync button starts getMCQData.
 * Each stage reads local rows with a query built from that stage's stored sync time, serialises
 * them with Gson and posts them through CallRequest. onTaskCompleted stores each reply's rows and
 * then starts the next stage, in the order MCQ tests, generated papers, board paper downloads. The
 * mDb handle opened in onCreate serves every read and insert.
 */
package com.brinolia.isccore.activity.profile;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.androidquery.AQuery;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.library.videoPleyar.utility.Util;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.BoardPaperDownload;
import com.brinolia.isccore.model.ClassQuestionPaperSubQuestion;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.model.StudentMcqTestChap;
import com.brinolia.isccore.model.StudentMcqTestDtl;
import com.brinolia.isccore.model.StudentMcqTestHdr;
import com.brinolia.isccore.model.StudentMcqTestLevel;
import com.brinolia.isccore.model.StudentQuestionPaper;
import com.brinolia.isccore.model.StudentQuestionPaperChapter;
import com.brinolia.isccore.model.StudentQuestionPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperQuestionType;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AsynchTaskListner so that each CallRequest reply comes back to onTaskCompleted
 * together with the request code that selects the sync stage.
 */
public class MyProfileActivity extends BaseActivity implements AsynchTaskListner {
    public ImageView img_edit_prof,img_edit_info, img_back;
    public AQuery aQuery;
    public WebView progress;
    public TextView tv_days,tv_key,tv_std,tv_board,tv_medium,tv_sync_time;
    public TextView tv_mobile, tv_email, tv_stud_id, tv_SchoolName, tv_full_name, tv_name, tv_previous_score,tv_licence_status,btn_subscrib;
    private static final String TAG = "MyProfileActivity";
    public CircleImageView img_profile;
    public App app;
    /**
     * Static, so its contents outlive this activity instance. getMCQData clears it and then
     * replaces it with the list returned by the header query.
     */
    public static ArrayList<StudentMcqTestHdr> StuHdrArray = new ArrayList<>();
    /**
     * Static scratch object that parseWebMCQData reassigns for every downloaded header before
     * inserting it. StudentChapObj, mcqTestDtl and mcqTestLevel are reused the same way for child
     * rows.
     */
    public static StudentMcqTestHdr StudentHdrObj;
    public static StudentMcqTestChap StudentChapObj;
    public static StudentMcqTestDtl mcqTestDtl;
    /**
     * Comma-separated ids of every local MCQ test header, rebuilt by setData on each call and
     * passed to both total queries.
     */
    public String testHeaderIDS="";
    /**
     * JSON form of StuHdrArray sent to the server. It is reset to null when getMCQData starts and
     * again when the sendMcqData reply is handled.
     */
    public static JsonArray jStudHdrArray;
    public MyDBManager mDb;
    public static StudentMcqTestLevel mcqTestLevel;

    /**
     * Filled by getGeneratePaperData with local papers to upload. parseWebGeneratePaperData later
     * appends each downloaded paper to this same list.
     */
    public ArrayList<StudentQuestionPaper> StuQuePaperArray = new ArrayList<>();
    public static JsonArray jStudQuePaperArray;

    /**
     * Filled by getBoardPaperData with local board paper rows. parseWebBoardPaperData appends
     * downloaded rows to it.
     */
    public ArrayList<BoardPaperDownload> BoardpaperArray = new ArrayList<>();
    public static JsonArray jBoardPaperArray;
    public CursorParserUniversal cParse;
    public FloatingActionButton fab_sync;
    public TextView tv_title;


    /**
     * The API level requirement comes from setData, which reaches WebViewSetting and its
     * setAllowFileAccessFromFileURLs call, available from API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        Utils.logUser();
        aQuery = new AQuery(MyProfileActivity.this);
        app = App.getInstance();

        // The database manager is opened once here. setData, getTestHeaderID and every parse
        // method read or insert through this handle, so it must be open before setData runs below.
        mDb = MyDBManager.getInstance(this);
        mDb.open(this);
        cParse = new CursorParserUniversal();

        progress = findViewById(R.id.progress);
        img_edit_prof = findViewById(R.id.img_edit_prof);
        img_edit_info =  findViewById(R.id.img_edit_info);
        img_profile = findViewById(R.id.img_profile);
        tv_key =  findViewById(R.id.tv_key);
        tv_sync_time =  findViewById(R.id.tv_sync_time);
        tv_days =  findViewById(R.id.tv_days);
        tv_medium =  findViewById(R.id.tv_medium);
        tv_board =  findViewById(R.id.tv_board);
        tv_std =  findViewById(R.id.tv_std);
        fab_sync =  findViewById(R.id.fab_sync);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_SchoolName = findViewById(R.id.tv_SchoolName);
        tv_email = findViewById(R.id.tv_email);
        tv_name = findViewById(R.id.tv_name);
        tv_full_name = findViewById(R.id.tv_full_name);
        tv_stud_id = findViewById(R.id.tv_stud_id);
        tv_licence_status = findViewById(R.id.tv_licence_status);
        btn_subscrib = findViewById(R.id.btn_subscrib);
        tv_previous_score = findViewById(R.id.tv_previous_score);
        img_back=findViewById(R.id.img_back);
        // Starts DashBoardActivity without finishing this activity, so this screen stays on the
        // back stack beneath it.
        img_back.setOnClickListener(v -> {
            Intent intent = new Intent(MyProfileActivity.this, DashBoardActivity.class);
            startActivity(intent);
        });
        tv_title=findViewById(R.id.tv_title);
        // onResume also calls setData, and onResume follows onCreate. On first display the views
        // are therefore filled twice, each run recomputing everything from the database and
        // preferences.
        setData();

        img_edit_prof.setOnClickListener(v -> {
            Intent intent = new Intent(MyProfileActivity.this, EditProfileActivity.class);
            startActivity(intent);
        });
        img_edit_info.setOnClickListener(v -> {
            Intent intent = new Intent(MyProfileActivity.this, EditProfileActivity.class);
            startActivity(intent);
        });
        // The sync chain starts only when a network is reachable. Otherwise a toast is shown and
        // no local data is read.
        fab_sync.setOnClickListener(view -> {
            if(Utils.isNetworkAvailable(MyProfileActivity.this)){
                getMCQData();
            }else {
                Utils.showToast(getResources().getString(R.string.conect_internet),MyProfileActivity.this);
            }
        });

        // Only a stored version of "0" shows the purchased label and hides the subscribe button.
        // Any other value shows the demo label and makes the button open ChooseOptionActivity.
        if (mySharedPref.getVersion().equals("0")) {
            tv_licence_status.setText("Licence : Purchased");
            btn_subscrib.setVisibility(View.GONE);

        } else {
            tv_licence_status.setText("Licence : Demo");
            btn_subscrib.setVisibility(View.VISIBLE);
            btn_subscrib.setOnClickListener(v -> {
                Intent intent = new Intent(MyProfileActivity.this, ChooseOptionActivity.class);
                startActivity(intent);
            });
        }
        // Starts the day countdown that updates tv_days once a second while the timer runs.
        DayCont();
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds every field from MainUser and preferences each time the screen returns to the
        // foreground, so values changed elsewhere in the meantime are shown.
        setData();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setData() {
        // The header id list scopes both totals below to the MCQ test headers currently stored on
        // the device.
        testHeaderIDS=getTestHeaderID();
        int totalQuestionAttempt=mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQAttempted(testHeaderIDS));
        int totalCorrectAnswer=mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQCorrectAnswers(testHeaderIDS));
        app.mcqTotalAccuracy=0;
        // Utils.getAccuraccy returns text that is parsed to an int. Text that is not a plain
        // integer would throw NumberFormatException here. The value is kept on the App singleton
        // and becomes the "ME" bar of the chart.
        app.mcqTotalAccuracy=Integer.parseInt(Utils.getAccuraccy(totalQuestionAttempt,totalCorrectAnswer));
         tv_title.setText("My profile");
        tv_name.setText(MainUser.getFirstName()+" "+MainUser.getLastName());
        tv_full_name.setText(MainUser.getFirstName()+" "+MainUser.getLastName());
        tv_stud_id.setText(MainUser.getStudentCode());
        tv_email.setText(MainUser.getEmailID());
        tv_key.setText(MainUser.getRegKey());
        tv_mobile.setText(MainUser.getRegMobNo());
        tv_SchoolName.setText(TextUtils.isEmpty(MainUser.getSchoolName())?"":MainUser.getSchoolName());
        tv_sync_time.setText(Utils.changeDateAndTimeAMPMFormet(mySharedPref.getLastSyncTime()));
        tv_medium.setText(MainUser.getMediumName());
        tv_std.setText(MainUser.getStanderdName());
        tv_board.setText(MainUser.getBoardName());
        // Html.fromHtml renders the font tag, so only the stored previous-result value and its
        // percent sign appear in the highlight colour.
        tv_previous_score.setText(
                Html.fromHtml("Your Previous Year School Result: <font color=\"#0d4568\">" + mySharedPref.getlblPrviousTarget() + "%</font>"));

        if(!TextUtils.isEmpty(mySharedPref.getProf_image())){
            // The cached file name is the part of the stored image path after the last '/', for
            // example "a/b/photo.png" gives "photo.png", looked up under
            // LOCAL_IMAGE_PATH/profile/. A path ending in '/' yields an empty name and falls
            // through to the placeholder.
            String image_name = mySharedPref.getProf_image().substring(mySharedPref.getProf_image().lastIndexOf('/') + 1);
            File folder = new File(Constant.LOCAL_IMAGE_PATH + "/profile/");
            File file = new File(folder.getAbsolutePath() + "/" + image_name);
            Log.d(TAG, "setData: "+mySharedPref.getProf_image());
            if(!TextUtils.isEmpty(image_name)) {
                // A cached file is shown directly. Otherwise the download is attempted only when
                // online, with the local file passed along. When offline, img_profile is left
                // unchanged.
                if (file.exists()) {
                    Utils.setImage(MyProfileActivity.this, file, img_profile, R.drawable.profile);
                } else {
                    if (Utils.isNetworkAvailable(MyProfileActivity.this))
                        Util.downloadSubjectIcon(MyProfileActivity.this, aQuery, mySharedPref.getProf_image(), img_profile, file, R.drawable.profile);
                }
            }else{
                img_profile.setImageResource(R.drawable.profile);
            }

        }else{
            img_profile.setImageResource(R.drawable.profile);
        }

        // Passes the accuracy as the "ME" value and the stored target as the second argument of
        // the chart page.
        WebViewSetting(progress,String.valueOf(app.mcqTotalAccuracy),mySharedPref.getlblTarget());

    }
    /**
     * Walks every row of student_mcq_test_hdr and appends each header id followed by a comma. Ids
     * 3, 7 and 9 build "3,7,9,", and removeLastComma trims the trailing comma. An empty table
     * passes an empty string to removeLastComma.
     */
    public String getTestHeaderID() {

        String idString="";
        Cursor csr = mDb.getAllRows(DBQueries.getAllRowQuery("student_mcq_test_hdr"));
        // The cursor is closed after this branch whenever it is non-null.
        if (csr != null && csr.moveToFirst()) {
            do {
                // Each row is mapped onto a fresh StudentMcqTestHdr by the universal cursor
                // parser, and only its header id is used.
                StudentMcqTestHdr testHdr = (StudentMcqTestHdr) cParse.parseCursor(csr, new StudentMcqTestHdr());
                idString = idString + testHdr.getStudentMCQTestHDRID() + ",";
            } while (csr.moveToNext());
        }
        if (csr != null) {
            csr.close();
        }

        return Utils.removeLastComma(idString);
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void WebViewSetting(WebView webView, String AverageMark, String AveragePer)
    {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Installs myWebClient so that navigation from the chart page is handled inside this
        // WebView.
        webView.setWebViewClient(new myWebClient());
        // The HTML is loaded as a string with an empty base URL. Every asset it needs is
        // referenced by an absolute file URL, so none relies on the base.
        webView.loadDataWithBaseURL("",ProgressBarHtmL(AverageMark,AveragePer),"text/html","UTF-8","");
    }

    /**
     * Counts down from the current moment to the target set on cCurr. Calendar.set with year,
     * month and day changes only the date fields, so the target keeps the current time of day. The
     * difference in milliseconds becomes the timer length, with one tick per second.
     */
    public void DayCont()
    {
        Calendar cLastSync=Calendar.getInstance();
        Calendar cCurr=Calendar.getInstance();
        long millis1 = cLastSync.getTimeInMillis();
        cCurr.set(2020, 3, 30);
        long millis2 =cCurr.getTimeInMillis();
        long diff=millis2-millis1;

        new CountDownTimer(diff, 1000) {

            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole units, each subtraction leaving the
                // remainder for the next. For example, 90,061,000 ms gives 1 day, then 3,661,000
                // ms gives 1 hour, then 61,000 ms gives 1 minute and 1 second.
                long days =TimeUnit.MILLISECONDS.toDays(millisUntilFinished);

                millisUntilFinished -=TimeUnit.DAYS.toMillis(days);

                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);

                millisUntilFinished -=TimeUnit.HOURS.toMillis(hours);

                long minutes =TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);

                millisUntilFinished -=TimeUnit.MINUTES.toMillis(minutes);

                long seconds =TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                // Only the whole-day count is written to the screen. Hours, minutes and seconds
                // are computed but not displayed.
                tv_days.setText(""+days);
            }
            public void onFinish() {
                // When the timer ends, only a log line is written and tv_days keeps its last
                // value.
                Utils.Log("TAG", "Finish!");

            }
        }.start();
    }
    /**
     * WebView client for the chart page. Its page-start, page-finish, error and resource callbacks
     * add no behaviour beyond the defaults.
     */
    private class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL itself and returning true keeps link navigation inside this WebView
            // rather than handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }
    }

    /**
     * Receives each sync reply and advances the chain. The progress indicator is hidden first. A
     * null or empty result does nothing further, so no later stage starts. Each case starts the
     * next stage whether or not "status" is true, as long as the reply parses.
     */
    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS requestCode) {
        showProgress(false, true);
        if (result == null || result.isEmpty()) {

        } else {
            try {
                JSONObject mainObject = new JSONObject(result);
                switch (requestCode) {
                    case sendMcqData:
                        // Drops the uploaded MCQ JSON once the server has answered.
                        jStudHdrArray = null;
                        if (mainObject.getBoolean("status")) {
                            // A true status stores the returned MCQ timestamp both as the MCQ sync
                            // marker and as the general last-sync time shown on screen. The next
                            // two stages do the same with their own markers.
                            if (mainObject.has("MCQLastSync")) {
                                String MCQLastSync = mainObject.getString("MCQLastSync");
                                mySharedPref.setLastMCQlastSync(MCQLastSync);
                                mySharedPref.setLastSyncTime(MCQLastSync);
                            }
                            // org.json's getJSONArray throws when "data" is not an array. The
                            // exception goes to the catch below, which shows the failure toast and
                            // ends the chain.
                            if (mainObject.has("data") && mainObject.getJSONArray("data") != null) {
                                parseWebMCQData(mainObject.getJSONArray("data"));
                            }
                        }
                        // The generated-paper upload starts only from here, after the MCQ reply
                        // has been handled.
                        getGeneratePaperData();
                        break;

                    case sendGanreatPaper:
                        if (mainObject.getBoolean("status")) {
                            if (mainObject.has("GeneratePaperLastSync")) {
                                String GeneratePaperLastSync = mainObject.getString("GeneratePaperLastSync");
                                mySharedPref.setLastGeneratePaperlastSync(GeneratePaperLastSync);
                                mySharedPref.setLastSyncTime(GeneratePaperLastSync);
                            }
                            if (mainObject.has("data") && mainObject.getJSONArray("data") != null) {
                                parseWebGeneratePaperData(mainObject.getJSONArray("data"));
                            }
                        }
                        // The board paper upload starts only after the generated-paper reply has
                        // been handled.
                        getBoardPaperData();
                        break;

                    case sendBoardPaperDownload:
                        if (mainObject.getBoolean("status")) {
                            if (mainObject.has("BoardPaperLastSync")) {
                                String BoardPaperLastSync = mainObject.getString("BoardPaperLastSync");
                                mySharedPref.setLastBoardPaperDownloadSyncTime(BoardPaperLastSync);
                                mySharedPref.setLastSyncTime(BoardPaperLastSync);
                            }
                            if (mainObject.has("data") && mainObject.getJSONArray("data") != null) {
                                parseWebBoardPaperData(mainObject.getJSONArray("data"));
                            }
                        }
                        // The last stage refreshes the displayed sync time from the preference,
                        // which was last written by whichever stage succeeded most recently.
                        tv_sync_time.setText(Utils.changeDateAndTimeAMPMFormet(mySharedPref.getLastSyncTime()));
                        break;
                }
            } catch (Exception e) {
                // Any exception while handling a reply, including a missing "status" key or a
                // number too large for int in a parse method, stops the chain here and shows the
                // toast.
                showProgress(false, true);
                e.printStackTrace();
                Utils.showToast("Sync failed, please try again", MyProfileActivity.this);
            }

        }
    }
    /**
     * Inserts each downloaded MCQ test header, then uses the local row id returned by insertWebRow
     * as the parent id for its chapter, detail and level rows. If the header insert returns 42,
     * every child row gets 42. A JSONException in one element skips the rest of that element,
     * keeps rows already inserted and moves on to the next element.
     */
    public void parseWebMCQData(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject jONobject;
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    jONobject = jsonArray.getJSONObject(i);
                    StudentHdrObj = new StudentMcqTestHdr();
                    StudentHdrObj.setStudentID(jONobject.getString("StudentID"));
                    StudentHdrObj.setBoardID(jONobject.getString("BoardID"));
                    StudentHdrObj.setMediumID(jONobject.getString("MediumID"));
                    StudentHdrObj.setSubjectID(jONobject.getString("SubjectID"));
                    StudentHdrObj.setTimeleft(jONobject.getString("Timeleft"));
                    StudentHdrObj.setAddType(jONobject.getString("AddType"));
                    StudentHdrObj.setCreatedBy(jONobject.getString("CreatedBy"));
                    StudentHdrObj.setCreatedOn(jONobject.getString("CreatedOn"));
                    StudentHdrObj.setModifiedBy(jONobject.getString("ModifiedBy"));
                    StudentHdrObj.setModifiedOn(jONobject.getString("ModifiedOn"));
                    // The returned row id is converted through its string form to int. An id
                    // beyond the int range throws NumberFormatException, which this method does
                    // not catch, so it reaches the catch in onTaskCompleted.
                    int hdrid = Integer.parseInt("" + mDb.insertWebRow(StudentHdrObj, Constant.student_mcq_test_hdr));


                    if (jONobject.has("chapterArray")) {
                        JSONArray jsonChapArray = jONobject.getJSONArray("chapterArray");
                        if (jsonChapArray != null && jsonChapArray.length() > 0) {
                            JSONObject jObj;
                            for (int r = 0; r < jsonChapArray.length(); r++) {
                                jObj = jsonChapArray.getJSONObject(r);
                                StudentChapObj = new StudentMcqTestChap();
                                // Chapter and level rows take the header id as a string, while
                                // detail rows take it as an int below.
                                StudentChapObj.setStudentMCQTestHDRID("" + hdrid);
                                StudentChapObj.setChapterid(jObj.getString("ChapterID"));
                                mDb.insertWebRow(StudentChapObj, Constant.student_mcq_test_chapter);
                            }
                        }
                    }
                    if (jONobject.has("detailArray")) {
                        JSONArray jsonDetailArray = jONobject.getJSONArray("detailArray");
                        if (jsonDetailArray != null && jsonDetailArray.length() > 0) {
                            JSONObject jObj;
                            for (int r = 0; r < jsonDetailArray.length(); r++) {
                                jObj = jsonDetailArray.getJSONObject(r);
                                mcqTestDtl = new StudentMcqTestDtl();
                                mcqTestDtl.setQuestionID(jObj.getString("QuestionID"));
                                mcqTestDtl.setAnswerID(jObj.getString("AnswerID"));
                                mcqTestDtl.setIsAttempt(jObj.getString("IsAttempt"));
                                mcqTestDtl.setSrNo(jObj.getString("srNo"));
                                mcqTestDtl.setCreatedBy(jObj.getString("CreatedBy"));
                                mcqTestDtl.setCreatedOn(jObj.getString("CreatedOn"));
                                mcqTestDtl.setModifiedBy(jObj.getString("ModifiedBy"));
                                mcqTestDtl.setModifiedOn(jObj.getString("ModifiedOn"));
                                // Links the detail row to the header row inserted above for this
                                // same element.
                                mcqTestDtl.setStudentMCQTestHDRID(hdrid);
                                mDb.insertWebRow(mcqTestDtl, Constant.student_mcq_test_dtl);
                            }
                        }
                    }
                    if (jONobject.has("levelArray")) {
                        JSONArray jsonLevelArray = jONobject.getJSONArray("levelArray");
                        if (jsonLevelArray != null && jsonLevelArray.length() > 0) {
                            JSONObject jObj;
                            for (int r = 0; r < jsonLevelArray.length(); r++) {
                                jObj = jsonLevelArray.getJSONObject(r);
                                mcqTestLevel = new StudentMcqTestLevel();
                                mcqTestLevel.setStudentMCQTestHDRID("" + hdrid);
                                mcqTestLevel.setLevelID(jObj.getString("LevelID"));
                                mDb.insertWebRow(mcqTestLevel, Constant.student_mcq_test_level);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Inserts each downloaded generated paper and its chapter, detail, question-type, set-detail
     * and sub-question rows. Each child takes its parent's local row id. A single try wraps the
     * whole loop, so unlike parseWebMCQData, a JSONException stops all remaining papers, while
     * rows already inserted stay in the database.
     */
    public void parseWebGeneratePaperData(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject jONobject;
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    jONobject = jsonArray.getJSONObject(i);

                    StudentQuestionPaper stuQuePaperObj = new StudentQuestionPaper();
                    stuQuePaperObj.setExamTypePatternID(jONobject.getString("ExamTypePatternID"));
                    stuQuePaperObj.setStudentID(jONobject.getString("StudentID"));
                    stuQuePaperObj.setPaperTypeID(jONobject.getString("PaperTypeID"));
                    stuQuePaperObj.setSubjectID(jONobject.getString("SubjectID"));
                    stuQuePaperObj.setTotalMarks(jONobject.getString("TotalMarks"));
                    stuQuePaperObj.setDuration(jONobject.getString("Duration"));
                    stuQuePaperObj.setCreatedBy(jONobject.getString("CreatedBy"));
                    stuQuePaperObj.setCreatedOn(jONobject.getString("CreatedOn"));
                    stuQuePaperObj.setModifiedBy(jONobject.getString("ModifiedBy"));
                    stuQuePaperObj.setModifiedOn(jONobject.getString("ModifiedOn"));
                    // The paper's local row id becomes paperID, the parent of every nested row
                    // that follows.
                    long pid = mDb.insertWebRow(stuQuePaperObj, Constant.student_question_paper);
                    // Downloaded papers are appended to the same list that getGeneratePaperData
                    // filled for upload.
                    StuQuePaperArray.add(stuQuePaperObj);
                    int paperID = Integer.parseInt("" + pid);

                    if (jONobject.has("chapterArray")) {
                        JSONArray jsonChapArray = jONobject.getJSONArray("chapterArray");
                        if (jsonChapArray != null && jsonChapArray.length() > 0) {
                            JSONObject jObj;
                            for (int r = 0; r < jsonChapArray.length(); r++) {
                                jObj = jsonChapArray.getJSONObject(r);
                                StudentQuestionPaperChapter stuQuePaperChapObj = new StudentQuestionPaperChapter();
                                stuQuePaperChapObj.setStudentQuestionPaperID(paperID);
                                stuQuePaperChapObj.setChapterID(jObj.getString("ChapterID"));
                                mDb.insertWebRow(stuQuePaperChapObj, Constant.student_question_paper_chapter);
                            }
                        }
                    }
                    if (jONobject.has("detailArray")) {
                        JSONArray jsonDetailArray = jONobject.getJSONArray("detailArray");
                        if (jsonDetailArray != null && jsonDetailArray.length() > 0) {
                            JSONObject jObj;
                            for (int r = 0; r < jsonDetailArray.length(); r++) {
                                jObj = jsonDetailArray.getJSONObject(r);
                                StudentQuestionPaperDetail stuquePaperDetailObj = new StudentQuestionPaperDetail();
                                stuquePaperDetailObj.setExamTypePatternDetailID(jObj.getString("ExamTypePatternDetailID"));
                                // MasterorCustomized and CQuestionID are parsed as int.
                                // Non-numeric text throws NumberFormatException, which escapes
                                // this method's JSONException catch and reaches onTaskCompleted.
                                stuquePaperDetailObj.setMasterorCustomized(Integer.parseInt(jObj.getString("MasterorCustomized")));
                                stuquePaperDetailObj.setMQuestionID(jObj.getString("MQuestionID"));
                                stuquePaperDetailObj.setCQuestionID(Integer.parseInt(jObj.getString("CQuestionID")));
                                stuquePaperDetailObj.setStudentQuestionPaperID(paperID);
                                long deId = mDb.insertWebRow(stuquePaperDetailObj, Constant.student_question_paper_detail);
                                int detailId = Integer.parseInt("" + deId);

                                // Each sub-question row records both the paper id and the id of
                                // the detail row just inserted.
                                if (jObj.has("subQuesArray")) {
                                    JSONArray jsonSubQueArray = jObj.getJSONArray("subQuesArray");
                                    if (jsonSubQueArray != null && jsonSubQueArray.length() > 0) {
                                        JSONObject jsonObject;
                                        for (int a = 0; a < jsonSubQueArray.length(); a++) {
                                            jsonObject = jsonSubQueArray.getJSONObject(a);
                                            ClassQuestionPaperSubQuestion CQPSQobject = new ClassQuestionPaperSubQuestion();
                                            CQPSQobject.setPaperID(paperID + "");
                                            CQPSQobject.setMPSQID(jsonObject.getString("MPSQID"));
                                            CQPSQobject.setDetailID("" + detailId);
                                            Utils.Log("Prelim :-> ", CQPSQobject.getPaperID());
                                            mDb.insertWebRow(CQPSQobject, Constant.class_question_paper_sub_question);
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // Question types form a second branch under the paper: each type row parents
                    // its set-detail rows, and each set-detail row parents its sub-questions.
                    if (jONobject.has("queTypeArray")) {
                        JSONArray jsonQueTypeArray = jONobject.getJSONArray("queTypeArray");
                        if (jsonQueTypeArray != null && jsonQueTypeArray.length() > 0) {
                            JSONObject jObj;
                            for (int j = 0; j < jsonQueTypeArray.length(); j++) {
                                jObj = jsonQueTypeArray.getJSONObject(j);
                                StudentSetPaperQuestionType setPaperQueType = new StudentSetPaperQuestionType();
                                setPaperQueType.setQuestionTypeID(jObj.getString("QuestionTypeID"));
                                setPaperQueType.setTotalAsk(jObj.getString("TotalAsk"));
                                setPaperQueType.setToAnswer(jObj.getString("ToAnswer"));
                                setPaperQueType.setTotalMark(jObj.getString("TotalMark"));
                                setPaperQueType.setStudentQuestionPaperID("" + paperID);
                                // The question-type row id becomes papertypeID, which every
                                // set-detail row below points to.
                                long painterPapertypeID = mDb.insertWebRow(setPaperQueType, Constant.student_set_paper_question_type);
                                int papertypeID = Integer.parseInt("" + painterPapertypeID);


                                if (jObj.has("setdetailArray")) {
                                    Utils.Log("TAG " ,"in SET detail::->");
                                    JSONArray jsonSetDetailArray = jObj.getJSONArray("setdetailArray");
                                    if (jsonSetDetailArray != null && jsonSetDetailArray.length() > 0) {
                                        JSONObject jsonObject;
                                        for (int a = 0; a < jsonSetDetailArray.length(); a++) {
                                            Utils.Log("TAG " ,"in SET detail  for setdetailArray ::->");
                                            jsonObject = jsonSetDetailArray.getJSONObject(a);
                                            StudentSetPaperDetail SetDetail = new StudentSetPaperDetail();
                                            SetDetail.setStudentSetPaperQuestionTypeID(papertypeID);
                                            try {
                                                SetDetail.setMQuestionID(jsonObject.getString("MQuestionID"));
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                                SetDetail.setMQuestionID("-2");
                                            }
                                            // The set-detail row id becomes the DetailID of its
                                            // sub-questions below.
                                            long setDetailId = mDb.insertWebRow(SetDetail, Constant.student_set_paper_detail);
                                            int SetdetailId = Integer.parseInt("" + setDetailId);


                                            if (jsonObject.has("subQuesArray")) {
                                                JSONArray jsonSubQueArray = jsonObject.getJSONArray("subQuesArray");
                                                if (jsonSubQueArray != null && jsonSubQueArray.length() > 0) {
                                                    JSONObject jsObject;
                                                    for (int r = 0; r < jsonSubQueArray.length(); r++) {
                                                        jsObject = jsonSubQueArray.getJSONObject(r);
                                                        ClassQuestionPaperSubQuestion CQPSQobject = new ClassQuestionPaperSubQuestion();
                                                        CQPSQobject.setPaperID("" + paperID);
                                                        CQPSQobject.setMPSQID(jsObject.getString("MPSQID"));
                                                        // These sub-questions go into the same table as
                                                        // those at the detail branch above, so a DetailID
                                                        // there can refer either to a paper-detail row or to
                                                        // a set-detail row.
                                                        CQPSQobject.setDetailID("" + SetdetailId);
                                                        Utils.Log("Set Paper :-> ", CQPSQobject.getPaperID());
                                                        mDb.insertWebRow(CQPSQobject, Constant.class_question_paper_sub_question);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }else{
                                    Utils.Log("TAG " ,"else SET detail::->");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts each downloaded board paper row with no child rows. A JSONException stops the
     * remaining elements but keeps rows already inserted.
     */
    public void parseWebBoardPaperData(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject jONobject;
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    jONobject = jsonArray.getJSONObject(i);

                    BoardPaperDownload BoardpaperObj = new BoardPaperDownload();
                    BoardpaperObj.setBoardPaperAnswers(jONobject.getString("BoardPaperAnswers"));
                    BoardpaperObj.setBoardPaperID(jONobject.getString("BoardPaperID"));
                    BoardpaperObj.setStudentID(jONobject.getString("StudentID"));
                    BoardpaperObj.setSubjectID(jONobject.getString("SubjectID"));
                    BoardpaperObj.setCreatedOn(jONobject.getString("CreatedOn"));
                    mDb.insertWebRow(BoardpaperObj, Constant.board_paper_download);
                    BoardpaperArray.add(BoardpaperObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds a page with two overlaid Bootstrap progress bars. The orange "ME" bar uses AvgMrk.
     * The blue "MY GOAL" bar reads mySharedPref.getlblTarget() directly, and AvgPerc is not used
     * in the markup.
     */
    public String ProgressBarHtmL(String AvgMrk, String AvgPerc) {

        // On document ready, the script sets each bar's width from its aria-valuenow, so "72"
        // becomes a width of 72%, animated by the CSS transition. Tooltips are created with a
        // manual trigger and shown at once, so both labels stay visible. The values are
        // concatenated into the markup as given.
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
                "height: 70px;" +
                "margin-top: 50px;" +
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
                "  display: table-cell;" +
                "  vertical-align: middle;}" +

                ".tooltip.top{top:-34px !important; opacity: 1; margin-top: 0; width:auto;}" +
                ".tooltip.top > .tooltip-inner {" +
                "  background-color: #f49738; }" +
                ".popOver + .tooltip.top > .tooltip-arrow {" +
                "  border-left: 6px solid transparent; border-right: 6px solid transparent; border-top: 6px solid #f49738; left:50% !important}" +
                ".tooltip.bottom > .tooltip-inner {" +
                "  background-color: #206e9e; }" +
                ".tooltip.bottom{top:12px !important; opacity: 1; margin-top: 0;}" +
                ".popOver + .tooltip.bottom > .tooltip-arrow {" +
                "  border-left: 6px solid transparent; border-right: 6px solid transparent; border-bottom: 6px solid #206e9e;  left:50% !important}" +
                "section{" +
                "  margin:100px auto;" +
                "   height:1000px;"+
                "}" +

                ".progress{" +
                "  border-radius:0;" +
                "  overflow:visible;" +
                "  height: 10px;" +
                "  margin-bottom: 0;" +
                "}" +
                ".progress-bar{" +
                "   -webkit-transition: width 1.5s ease-in-out;" +
                "  transition: width 1.5s ease-in-out;" +
                "}" +

                ".me-at.progress{ position: relative; z-index: 11; background: rgba(0,0,0,0);}" +
                ".me-at.progress .progress-bar{   background:#f49738; opacity: 1; z-index: 11}" +

                ".mygoal.progress{position: relative;top: -10px; z-index: 1}" +
                ".mygoal.progress .progress-bar{   background:#206e9e; opacity: .9; z-index: 11}" +
                "</style>" +
                "</head><body>" +

                "       " +
                "<!--<h2 class=\"text-center\">Scroll down the page a bit</h2>" +
                "<br>" +
                "<br> -->" +

                "<div class=\"container\">" +

                "                       <div class=\"barWrapper\">" +
                "         <div class=\"progress me-at\">" +
                "          <div class=\"progress-bar\" role=\"progressbar\" aria-valuenow=\"" + AvgMrk + "\" aria-valuemin=\"0\" aria-valuemax=\"100\" >" +
                "                   <span  class=\"popOver\" data-toggle=\"tooltip\" data-placement=\"top\" title=\"ME (" + AvgMrk + "%)\"> </span>" +
                "               </div>" +
                "         </div>" +
                "        <div class=\"progress mygoal\">" +
                "          <div class=\"progress-bar\" role=\"progressbar\" aria-valuenow=\"" + mySharedPref.getlblTarget() + "\" aria-valuemin=\"0\" aria-valuemax=\"100\" >" +
                "                   <span  class=\"popOver\" data-toggle=\"tooltip\" data-placement=\"bottom\" title=\"MY GOAL (" + mySharedPref.getlblTarget() + "%)\"> </span>" +
                "               </div>" +
                "        </div>" +
                "      </div>" +
                " </div>" +

                "   </body></html>";

        return Html;

    }

    /**
     * First sync stage. It reads MCQ test headers with a query built from the stored MCQ sync
     * time, attaches each header's chapter, detail and level lists, serialises the result with
     * Gson and posts it. Each query result is awaited with get() before the next step runs. If the
     * header query throws, the list stays cleared and "[]" is sent.
     */
    public void getMCQData() {
        showProgress(true, true);
        StuHdrArray.clear();
        jStudHdrArray = null;
        try {
            StuHdrArray = (ArrayList) new CustomDatabaseQuery(MyProfileActivity.this, new StudentMcqTestHdr()).execute(DBQueries.getAllStudentHdr(mySharedPref.getLastMCQSyncTime())).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        for (StudentMcqTestHdr hdrObject : StuHdrArray) {
            // The header's local id selects its child rows in each of the three queries below.
            String headerid = String.valueOf(hdrObject.getStudentMCQTestHDRID());
            try {
                hdrObject.chapterArray = (ArrayList) new CustomDatabaseQuery(MyProfileActivity.this, new StudentMcqTestChap()).execute(DBQueries.getStudentMcqChap(headerid)).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            try {
                hdrObject.detailArray = (ArrayList) new CustomDatabaseQuery(MyProfileActivity.this, new StudentMcqTestDtl()).execute(DBQueries.getStudentMCQDetail(headerid)).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            try {
                hdrObject.levelArray = (ArrayList) new CustomDatabaseQuery(MyProfileActivity.this, new StudentMcqTestLevel()).execute(DBQueries.getStudentMcqLevel(headerid)).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        // Gson serialises the headers together with their attached child lists, so the server
        // receives one nested array per test.
        jStudHdrArray = gson.toJsonTree(StuHdrArray).getAsJsonArray();
        // Both branches post the MCQ data, so the server is contacted even when there is nothing
        // new. In that case it gets "[]" and can still return data to download.
        if (jStudHdrArray.size() > 0)
            new CallRequest(MyProfileActivity.this).sendMcqDataLogin(jStudHdrArray.toString());
        else
            new CallRequest(MyProfileActivity.this).sendMcqDataLogin("[]");

    }
    /**
     * Second sync stage, started from the MCQ reply. It loads papers selected by the stored
     * generated-paper sync time and attaches children according to the paper type, then posts the
     * nested JSON.
     */
    public void getGeneratePaperData() {
        StuQuePaperArray.clear();
        jStudQuePaperArray = null;
        try {
            StuQuePaperArray = (ArrayList) new CustomDatabaseQuery(MyProfileActivity.this, new StudentQuestionPaper()).execute(DBQueries.getAllStudentQuestionPaper(mySharedPref.getLastGeneratePaperSyncTime())).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        for (StudentQuestionPaper StuquePaperobejct : StuQuePaperArray) {
            String PaperID = String.valueOf(StuquePaperobejct.getStudentQuestionPaperID());
            // Type "1" attaches details with their sub-questions. Type "2" attaches chapters and
            // details. Every other type attaches chapters plus question types, their set details
            // and those details' sub-questions.
            if (StuquePaperobejct.getPaperTypeID().equals("1") || StuquePaperobejct.getPaperTypeID().equals(1)) {
                StudentQuePaperDetail(StuquePaperobejct,PaperID);
            } else if (StuquePaperobejct.getPaperTypeID().equals("2") || StuquePaperobejct.getPaperTypeID().equals(2)) {
                StudentQuePaperChap(StuquePaperobejct,PaperID);
                StudentQuePaperDetail(StuquePaperobejct,PaperID);
            } else {
                StudentQuePaperChap(StuquePaperobejct,PaperID);
                try {
                    StuquePaperobejct.queTypeArray = (ArrayList) new CustomDatabaseQuery(MyProfileActivity.this, new StudentSetPaperQuestionType()).execute(DBQueries.getStudentSetPaperQueType(PaperID)).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                for (StudentSetPaperQuestionType SetPaperQueTypeObject : StuquePaperobejct.queTypeArray) {
                    // Each question type's local id selects its set-detail rows, and each set
                    // detail's id selects its sub-questions.
                    String QueTypeID = String.valueOf(SetPaperQueTypeObject.getStudentSetPaperQuestionTypeID());
                    try {
                        SetPaperQueTypeObject.setdetailArray = (ArrayList) new CustomDatabaseQuery(MyProfileActivity.this, new StudentSetPaperDetail()).execute(DBQueries.getStudentSetPaperDtl(QueTypeID)).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    for (StudentSetPaperDetail SetPaperDetailOjject : SetPaperQueTypeObject.setdetailArray) {
                        String DetailID = String.valueOf(SetPaperDetailOjject.getStudentSetPaperDetailID());
                        try {
                            SetPaperDetailOjject.subQuesArray = (ArrayList) new CustomDatabaseQuery(MyProfileActivity.this, new ClassQuestionPaperSubQuestion()).execute(DBQueries.getClassSubQue(DetailID)).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        // Serialises papers with whichever child lists were attached above. Lists left unset for a
        // paper type are left to Gson's handling of unset fields.
        jStudQuePaperArray = gson.toJsonTree(StuQuePaperArray).getAsJsonArray();
        if (jStudQuePaperArray.size() > 0)
            new CallRequest(MyProfileActivity.this).sendGanreatPaperLogin(String.valueOf(jStudQuePaperArray));
        else
            new CallRequest(MyProfileActivity.this).sendGanreatPaperLogin("[]");

    }
    /**
     * Final stage, started from the generated-paper reply. It posts board paper rows selected by
     * the stored board paper sync time as a flat array, or "[]" when the array is empty.
     */
    public void getBoardPaperData() {
        BoardpaperArray.clear();
        jBoardPaperArray = null;
        try {
            BoardpaperArray = (ArrayList) new CustomDatabaseQuery(MyProfileActivity.this, new BoardPaperDownload()).execute(DBQueries.getAllBoardPapereDownload(mySharedPref.getLastBoardPaperDownloadSyncTime())).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        jBoardPaperArray = gson.toJsonTree(BoardpaperArray).getAsJsonArray();
        if (jBoardPaperArray.size() > 0)
            new CallRequest(MyProfileActivity.this).sendBoardPaperDownloadLogin(String.valueOf(jBoardPaperArray));
        else
            new CallRequest(MyProfileActivity.this).sendBoardPaperDownloadLogin("[]");
    }
    /**
     * Attaches a paper's detail rows, then each detail's sub-questions, using the detail's local
     * id as the lookup key.
     */
    public void StudentQuePaperDetail(StudentQuestionPaper StuquePaperobejct,String PaperID) {
        try {
            StuquePaperobejct.detailArray = (ArrayList) new CustomDatabaseQuery(MyProfileActivity.this, new StudentQuestionPaperDetail()).execute(DBQueries.getStudentQuePaperDetail(PaperID)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        for (StudentQuestionPaperDetail StuQuePaperDetailObject : StuquePaperobejct.detailArray) {
            String QuePaperDetailID = String.valueOf(StuQuePaperDetailObject.getStudentQuestionPaperDetailID());
            try {
                StuQuePaperDetailObject.subQuesArray = (ArrayList) new CustomDatabaseQuery(MyProfileActivity.this, new ClassQuestionPaperSubQuestion()).execute(DBQueries.getClassSubQue(QuePaperDetailID)).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Attaches a paper's chapter rows, selected by the paper's local id.
     */
    public void StudentQuePaperChap(StudentQuestionPaper StuquePaperobejct,String PaperID) {
        try {
            StuquePaperobejct.chapterArray = (ArrayList) new CustomDatabaseQuery(MyProfileActivity.this, new StudentQuestionPaperChapter()).execute(DBQueries.getStudentQuePaperChap(PaperID)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

}
