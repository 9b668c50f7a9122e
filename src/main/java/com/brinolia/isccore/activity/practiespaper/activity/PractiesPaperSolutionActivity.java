/*
 * Shows a swipeable set of practice-paper questions and, in the background, syncs the student's
 * generated papers with the server. The question list comes in through the intent and drives both
 * the pager adapter and the floating and arrow buttons that move between pages and update an
 * "n/total" counter. When the network is up, getGeneratePaperData reads each stored paper and its
 * child rows from the local database, builds a nested object tree, serialises it with Gson and
 * sends it through CallRequest. The reply arrives in onTaskCompleted, which saves the returned
 * sync time and hands the "data" array to parseWebGeneratePaperData, which writes papers and their
 * children back into local tables. The static Staticinstance and mDb fields are shared with the
 * database helpers, so onCreate must set and open them before any query runs.
 */
package com.brinolia.isccore.activity.practiespaper.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.practiespaper.fragment.PractiesPaperSolutionFragment;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.ClassQuestionPaperSubQuestion;
import com.brinolia.isccore.model.StudentQuestionPaper;
import com.brinolia.isccore.model.StudentQuestionPaperChapter;
import com.brinolia.isccore.model.StudentQuestionPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperQuestionType;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.PrelimQuestionListModel;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts the question pager, the preview buttons and the paper sync. It receives the
 * server reply through the AsynchTaskListner callback.
 */
public class PractiesPaperSolutionActivity extends BaseActivity implements AsynchTaskListner {

    /**
     * Points at this activity and is used as the Context for intents, dialogs, database access and
     * CallRequest.
     */
    public PractiesPaperSolutionActivity instance;
    public ViewPager viewPager;
    /**
     * Replaced in onCreate by the intent's "questionsList" extra. Its size sets the page count and
     * the button limits, and every fragment receives the whole list.
     */
    public ArrayList<PrelimQuestionListModel> questionsList = new ArrayList<>();
    public MyViewPagerAdapter myViewPagerAdapter;
    public TextView tv_pager_count;
    PrelimQuestionListModel questionListModel;
    public Button btn_privew_paper, btn_model_paper;
    public ImageView img_back, img_home, img_left, img_right;
    public TextView tv_title;
    /**
     * Static handle used as the Context for the nested database queries. onDestroy clears it only
     * while it still refers to this activity, so a newer instance keeps its own reference.
     */
    public static PractiesPaperSolutionActivity Staticinstance;
    public FloatingActionButton float_right_button, float_left_button;
    /**
     * Papers read from the database for upload. parseWebGeneratePaperData also appends each paper
     * it receives from the server.
     */
    public ArrayList<StudentQuestionPaper> StuQuePaperArray = new ArrayList<>();
    /**
     * JSON form of StuQuePaperArray that is sent to the server. getGeneratePaperData resets it to
     * null before rebuilding it.
     */
    public static JsonArray jStudQuePaperArray;
    public static MyDBManager mDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_paper_solution);
        Utils.logUser();
        instance = PractiesPaperSolutionActivity.this;
        Staticinstance = this;
        // The database must be opened before getGeneratePaperData queries it and before
        // parseWebGeneratePaperData inserts rows.
        mDb = MyDBManager.getInstance(instance);
        mDb.open(instance);
        questionsList.clear();
        // The extra must be present, because size() is called on this list further down in
        // onCreate.
        questionsList = (ArrayList<PrelimQuestionListModel>) getIntent().getSerializableExtra("questionsList");
        viewPager = findViewById(R.id.pager);
        btn_privew_paper = findViewById(R.id.btn_privew_paper);
        btn_model_paper = findViewById(R.id.btn_model_paper);
        tv_pager_count = findViewById(R.id.tv_pager_count);
        img_back = findViewById(R.id.img_back);
        img_home = findViewById(R.id.img_home);
        img_right = findViewById(R.id.img_right);
        img_left = findViewById(R.id.img_left);
        tv_title = findViewById(R.id.tv_title);
        float_right_button = findViewById(R.id.float_right_button);
        float_left_button = findViewById(R.id.float_left_button);
        // Both buttons open the same preview activity. Only the "showAns" flag differs: false
        // gives the plain paper here, and true gives the model paper with answers below.
        btn_privew_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(instance, PractiesAndReadyPreviewPdfActivity.class).putExtra("showAns", false));
            }
        });
        btn_model_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(instance, PractiesAndReadyPreviewPdfActivity.class).putExtra("showAns", true));
            }
        });
        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDashboard();
            }
        });
        // The counter starts on the first page, so five questions show "1/5".
        tv_pager_count.setText("1/" + questionsList.size());
        // The page count is fixed here from the list size, so later changes to questionsList do
        // not change the number of pages.
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), questionsList.size(), questionListModel);
        viewPager.setAdapter(myViewPagerAdapter);

        // Converts 4dp into pixels for the current screen density, for example 8px at density 2.0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);

        myViewPagerAdapter.notifyDataSetChanged();
        tv_title.setText("Practise Paper");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared after onBackPressed has been called, while the finishing
                // activity still holds it.
                onBackPressed();
                questionsList.clear();
            }
        });

        // Syncing is skipped entirely when offline, so nothing is uploaded and no reply is parsed.
        if (Utils.isNetworkAvailable(instance)) {
            getGeneratePaperData();
        }
        // onPageSelected does not fire for the first page, so the buttons are set here. With one
        // question both are hidden; otherwise only the left one is hidden, because page 0 has no
        // previous page.
        if(questionsList.size()==1){
            float_left_button.hide();
            float_right_button.hide();
        }
        else {
            float_left_button.hide();
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example with 5 questions: at position 4 the right button hides and the left
                // button shows, and the counter reads "5/5". At position 0 the left button hides
                // instead.
                if (questionsList.size()-1 == position) {
                    float_right_button.hide();

                }
                else {
                    float_right_button.show();
                }
                if (position == 0) {
                    float_left_button.hide();

                } else {
                    float_left_button.show();
                }
                // This check runs after the two checks above, so a single-question list always
                // ends with both buttons hidden.
                if(questionsList.size()==1){
                    float_left_button.hide();
                    float_right_button.hide();
                }

                tv_pager_count.setText((position + 1) + "/" + questionsList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The left controls step back one page and do nothing on page 0. The right controls step
        // forward while the current index is below the list size.
        float_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = viewPager.getCurrentItem();
                if (i > 0)
                    viewPager.setCurrentItem(i - 1);
            }
        });
        float_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = viewPager.getCurrentItem();
                if (i < questionsList.size())
                    viewPager.setCurrentItem(i + 1);
            }
        });
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = viewPager.getCurrentItem();
                if (i > 0)
                    viewPager.setCurrentItem(i - 1);
            }
        });
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = viewPager.getCurrentItem();
                if (i < questionsList.size())
                    viewPager.setCurrentItem(i + 1);
            }
        });

    }

    /**
     * Builds one PractiesPaperSolutionFragment per page. The count is frozen at construction, so
     * it does not follow the list.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        int mNumOfTabs;
        PrelimQuestionListModel questionMod;

        public MyViewPagerAdapter(FragmentManager fm, int NumOfTabs, PrelimQuestionListModel modelQc) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
            this.questionMod = modelQc;
        }

        @Override
        public Fragment getItem(int pos) {
            // Each fragment gets its page index, the shared question list and the model passed to
            // the adapter, and reads its own question from these.
            return new PractiesPaperSolutionFragment().newInstance(pos, questionsList, questionMod);
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are 1-based, so position 0 is titled "1".
            return String.valueOf(position + 1);
        }
    }

    @Override
    protected void onDestroy() {
        if (Staticinstance == this) {
            Staticinstance = null;
        }
        super.onDestroy();
    }

    /**
     * Asks the user to confirm before leaving. Only "Yes" opens the dashboard and finishes this
     * activity; the dialog cannot be dismissed by tapping outside it.
     */
    public void gotoDashboard() {
        new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("Sure about visiting the dashboard?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress(true, true);
                        startActivity(new Intent(instance, DashBoardActivity.class));
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .show();
    }

    /**
     * Collects every stored paper returned by the query for the last generate-paper sync time and
     * attaches its children by paper type. Type 1 gets detail rows with their sub-questions. Type
     * 2 gets chapters plus details. Any other type gets chapters plus question types, each with
     * its set-detail rows. The tree is then serialised and sent.
     */
    public void getGeneratePaperData() {
        StuQuePaperArray.clear();
        jStudQuePaperArray = null;
        try {
            // get() blocks until the query finishes. If it is interrupted or fails, only the stack
            // trace is printed and processing continues.
            StuQuePaperArray = (ArrayList<StudentQuestionPaper>) new CustomDatabaseQuery(instance, new StudentQuestionPaper()).execute(DBQueries.getAllStudentQuestionPaper(mySharedPref.getLastGeneratePaperSyncTime())).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        for (StudentQuestionPaper sqp : StuQuePaperArray) {
            String ID = String.valueOf(sqp.getStudentQuestionPaperID());
            // The type is compared both as the string "1" and as the integer 1, so either runtime
            // form of getPaperTypeID matches.
            if (sqp.getPaperTypeID().equals("1") || sqp.getPaperTypeID().equals(1)) {
                StudentQuePaperDetail(sqp, ID);
            } else if (sqp.getPaperTypeID().equals("2") || sqp.getPaperTypeID().equals(2)) {
                StudentQuePaperChap(sqp, ID);
                StudentQuePaperDetail(sqp, ID);
            } else {
                StudentQuePaperChap(sqp, ID);
                try {
                    // Question types for set papers are loaded by paper ID. Set-detail rows are
                    // then loaded for each type by that type's own ID.
                    sqp.queTypeArray = (ArrayList<StudentSetPaperQuestionType>) new CustomDatabaseQuery(Staticinstance, new StudentSetPaperQuestionType()).execute(DBQueries.getStudentSetPaperQueType(ID)).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                for (StudentSetPaperQuestionType queType : sqp.queTypeArray) {
                    String queTypeID = String.valueOf(queType.getStudentSetPaperQuestionTypeID());
                    try {
                        queType.setdetailArray = (ArrayList<StudentSetPaperDetail>) new CustomDatabaseQuery(Staticinstance, new StudentSetPaperDetail()).execute(DBQueries.getStudentSetPaperDtl(queTypeID)).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        Gson gson = new GsonBuilder().create();
        // Gson serialises the papers' fields together with the child lists attached above,
        // producing nested JSON arrays per paper.
        jStudQuePaperArray = gson.toJsonTree(StuQuePaperArray).getAsJsonArray();
        // Logged through longInfo so that a large payload is split into chunks instead of being
        // cut off.
        longInfo(String.valueOf(jStudQuePaperArray), "jStudQuePaperArray");
        // An empty result is still sent, as the literal "[]". This means every sync makes a
        // request and receives a reply.
        if (jStudQuePaperArray.size() > 0) {
            new CallRequest(instance).sendGanreatPaperLogin(String.valueOf(jStudQuePaperArray));
        } else {
            new CallRequest(instance).sendGanreatPaperLogin("[]");
        }
    }

    /**
     * Loads a paper's detail rows by paper ID, then loads the sub-questions for each detail row by
     * that detail's own ID.
     */
    public void StudentQuePaperDetail(StudentQuestionPaper sqp, String mainID) {
        try {
            sqp.detailArray = (ArrayList<StudentQuestionPaperDetail>) new CustomDatabaseQuery(Staticinstance, new StudentQuestionPaperDetail()).execute(DBQueries.getStudentQuePaperDetail(mainID)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        for (StudentQuestionPaperDetail sqpd : sqp.detailArray) {
            String ID = String.valueOf(sqpd.getStudentQuestionPaperDetailID());
            try {
                sqpd.subQuesArray = (ArrayList<ClassQuestionPaperSubQuestion>) new CustomDatabaseQuery(Staticinstance, new ClassQuestionPaperSubQuestion()).execute(DBQueries.getClassSubQue(ID)).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads the chapter rows of a paper by its ID. The log line prints the static JSON array,
     * which getGeneratePaperData has set to null during collection.
     */
    public void StudentQuePaperChap(StudentQuestionPaper sqp, String mainId) {
        try {
            sqp.chapterArray = (ArrayList<StudentQuestionPaperChapter>) new CustomDatabaseQuery(Staticinstance, new StudentQuestionPaperChapter()).execute(DBQueries.getStudentQuePaperChap(mainId)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        Utils.Log("Ganrate Paper ::-->", String.valueOf(jStudQuePaperArray));
    }

    /**
     * Ignores null or empty replies. Only sendGanreatPaper is handled; every other request type
     * falls through to default.
     */
    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS request) {
        if (result != null && !result.isEmpty()) {
            try {
                switch (request) {
                    case sendGanreatPaper:
                        JSONObject jsonObject = null;
                        // The progress indicator is hidden as soon as the reply arrives, before it
                        // is parsed.
                        showProgress(false, true);
                        jsonObject = new JSONObject(result);
                        // Only a true "status" is acted on. The returned sync time is saved both
                        // as the generate-paper sync time and as the general last sync time.
                        if (jsonObject.getBoolean("status")) {
                            if (jsonObject.has("GeneratePaperLastSync")) {
                                String lastSyncTime = jsonObject.getString("GeneratePaperLastSync");
                                mySharedPref.setLastGeneratePaperlastSync(lastSyncTime);
                                mySharedPref.setLastSyncTime(lastSyncTime);
                            }
                            try {
                                // org.json throws JSONException when "data" is absent, so a
                                // missing array ends up in the outer catch rather than the null
                                // check.
                                if (jsonObject.getJSONArray("data") != null) {
                                    parseWebGeneratePaperData(jsonObject.getJSONArray("data"));
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds each paper from the server as local rows in parent-then-child order. Each insert's
     * returned row ID becomes the foreign key of that row's children, so the order of inserts
     * matters.
     */
    public void parseWebGeneratePaperData(JSONArray array) {
        JSONArray jsonArray = null;
        JSONObject objectDetail;
        if (array != null && array.length() > 0) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject dataObject = array.getJSONObject(i);
                    StudentQuestionPaper sqPap = new StudentQuestionPaper();
                    sqPap.setExamTypePatternID(dataObject.getString("ExamTypePatternID"));
                    sqPap.setStudentID(dataObject.getString("StudentID"));
                    sqPap.setPaperTypeID(dataObject.getString("PaperTypeID"));
                    sqPap.setSubjectID(dataObject.getString("SubjectID"));
                    sqPap.setTotalMarks(dataObject.getString("TotalMarks"));
                    sqPap.setDuration(dataObject.getString("Duration"));
                    sqPap.setCreatedBy(dataObject.getString("CreatedBy"));
                    sqPap.setCreatedOn(dataObject.getString("CreatedOn"));
                    sqPap.setModifiedBy(dataObject.getString("ModifiedBy"));
                    sqPap.setModifiedOn(dataObject.getString("ModifiedOn"));
                    // The new row ID of student_question_paper links the chapters, details and
                    // question types inserted below.
                    long ColID = mDb.insertWebRow(sqPap, "student_question_paper");
                    StuQuePaperArray.add(sqPap);
                    // Converts the long row ID to int through a string. An ID beyond the int range
                    // would make parseInt throw NumberFormatException.
                    int studentQuePaperDetailId = Integer.parseInt(ColID + "");

                    if (dataObject.has("chapterArray")) {
                        jsonArray = dataObject.getJSONArray("chapterArray");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                objectDetail = jsonArray.getJSONObject(j);
                                StudentQuestionPaperChapter sqpChap = new StudentQuestionPaperChapter();
                                sqpChap.setStudentQuestionPaperID(studentQuePaperDetailId);
                                sqpChap.setChapterID(objectDetail.getString("ChapterID"));
                                mDb.insertWebRow(sqpChap, "student_question_paper_chapter");
                            }
                        }
                    }
                    if (dataObject.has("detailArray")) {
                        jsonArray = dataObject.getJSONArray("detailArray");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                objectDetail = jsonArray.getJSONObject(j);
                                StudentQuestionPaperDetail sqpDtl = new StudentQuestionPaperDetail();
                                sqpDtl.setExamTypePatternDetailID(objectDetail.getString("ExamTypePatternDetailID"));
                                // MasterorCustomized and CQuestionID are parsed to int. A
                                // non-numeric value throws NumberFormatException, which the
                                // JSONException catch does not cover.
                                sqpDtl.setMasterorCustomized(Integer.parseInt(objectDetail.getString("MasterorCustomized")));
                                sqpDtl.setMQuestionID(objectDetail.getString("MQuestionID"));
                                sqpDtl.setCQuestionID(Integer.parseInt(objectDetail.getString("CQuestionID")));
                                sqpDtl.setStudentQuestionPaperID(studentQuePaperDetailId);
                                mDb.insertWebRow(sqpDtl, "student_question_paper_detail");
                            }
                        }
                    }
                    if (dataObject.has("queTypeArray")) {
                        jsonArray = dataObject.getJSONArray("queTypeArray");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                objectDetail = jsonArray.getJSONObject(j);
                                StudentSetPaperQuestionType queType = new StudentSetPaperQuestionType();
                                queType.setQuestionTypeID(objectDetail.getString("QuestionTypeID"));
                                queType.setTotalAsk(objectDetail.getString("TotalAsk"));
                                queType.setToAnswer(objectDetail.getString("ToAnswer"));
                                queType.setTotalMark(objectDetail.getString("TotalMark"));
                                queType.setStudentQuestionPaperID(studentQuePaperDetailId + "");
                                // The question type's row ID becomes the parent ID of its
                                // set-detail rows.
                                long queTypeId = mDb.insertWebRow(queType, "student_set_paper_question_type");
                                int setPaperQueTypeId = Integer.parseInt(queTypeId + "");

                                if (objectDetail.has("setdetailArray")) {
                                    Utils.Log("TAG ", "in SET detail::->");
                                    JSONArray setDetailArray = objectDetail.getJSONArray("setdetailArray");
                                    if (setDetailArray != null && setDetailArray.length() > 0) {
                                        for (int k = 0; k < setDetailArray.length(); k++) {
                                            Utils.Log("TAG ", "in SET detail  for setdetailArray ::->");
                                            // Reuses objectDetail for the inner items. The outer
                                            // loop reassigns it from jsonArray on its next pass,
                                            // so the next question type is still read correctly.
                                            objectDetail = setDetailArray.getJSONObject(k);
                                            StudentSetPaperDetail queDetail = new StudentSetPaperDetail();
                                            queDetail.setStudentSetPaperQuestionTypeID(setPaperQueTypeId);
                                            try {
                                                queDetail.setMQuestionID(objectDetail.getString("MQuestionID"));
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                                // When reading MQuestionID raises
                                                // NumberFormatException, "-2" is stored in its
                                                // place.
                                                queDetail.setMQuestionID("-2");
                                            }
                                            mDb.insertWebRow(queDetail, "student_set_paper_detail");
                                        }
                                    }
                                } else {
                                    Utils.Log("TAG ", "else SET detail::->");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON error stops the whole parse. Rows that were inserted before the error
                // stay in the database.
                e.printStackTrace();
            }
        }
    }

    // Logs long strings in chunks of 4000 characters so they are not truncated.
    public static void longInfo(String str, String TAG) {
        // Recurses on the remaining text, so 9000 characters are logged as 4000, 4000 and 1000
        // characters in three calls.
        if (str.length() > 4000) {
            Utils.Log("TAG " + TAG + " -->", str.substring(0, 4000));
            longInfo(str.substring(4000), TAG);
        } else
            Utils.Log("TAG " + TAG + " -->", str);
    }
}
