/*
 * Runs a multiple-choice test from the local database and saves, grades and syncs the result.
 * getMcqData picks the question set from the mode in App.mcqdata. It shows one QuestionFragment
 * per question in a ViewPager with a tab strip, and starts a countdown when the test is timed.
 * Submitting, or declining to continue after time over, starts InsertRecorrd, which copies the
 * temp_mcq_test_* rows into student_mcq_test_* tables. getRecorrd then grades that saved test, and
 * onCompleted either uploads unsynced headers or opens TestReportActivity. The static lists,
 * mcqArray and timerArray above all, are indexed by page position and read by the tasks below.
 */
package com.brinolia.isccore.activity.mcq;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.mcq.fragment.QuestionFragment;
import com.brinolia.isccore.adapter.QuestionAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.custominterface.OnTaskCompleted;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.McqOption;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.model.StudentIncorrectQuestion;
import com.brinolia.isccore.model.StudentMcqTestChap;
import com.brinolia.isccore.model.StudentMcqTestDtl;
import com.brinolia.isccore.model.StudentMcqTestHdr;
import com.brinolia.isccore.model.StudentMcqTestLevel;
import com.brinolia.isccore.model.StudentnotAppearednQuestion;
import com.brinolia.isccore.model.TempMcqTestChap;
import com.brinolia.isccore.model.TempMcqTestDtl;
import com.brinolia.isccore.model.TempMcqTestHdr;
import com.brinolia.isccore.model.TempMcqTestLevel;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.CustPagerTransformer;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.PagerSlidingTabStrip;
import com.brinolia.isccore.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity receives page visits through onPageVisible, the end of grading through
 * onCompleted(), server replies through onTaskCompleted, and an onCompleted(String) callback that
 * does nothing.
 */
public class QuestionPagerActivity extends BaseActivity implements PagerListner, OnTaskCompleted, AsynchTaskListner {

    /**
     * Set in onCreate; sendMCQData uses it as the context for its database queries and its
     * CallRequest.
     */
    public static QuestionPagerActivity Staticinstance;
    /**
     * Holds the detail rows of the test InsertRecorrd just saved, cleared at the start of each
     * save, so index i lines up with page i only while the temp rows come back in page order.
     */
    public static ArrayList<StudentMcqTestDtl> DetlArray = new ArrayList<>();
    /**
     * JSON form of the headers sendMCQData uploads; it is reset to null before each send and again
     * when the reply arrives.
     */
    public static JsonArray jStudHdrArray;
    /**
     * Questions of the current test. Index i is page i and timerArray slot i. The four mode
     * loaders replace the list, and InsertTime reads it by page number.
     */
    public static ArrayList<McqQuestion> mcqArray = new ArrayList<>();
    /**
     * Updated from onPageSelected, but only while the tab strip has a delegate listener.
     */
    public static int currentOpenedFragment;
    public QuestionPagerActivity instance;
    public static ViewPager viewPager;
    public static ArrayList<StudentMcqTestHdr> StuHdrArray = new ArrayList<>();
    private final static String TAG = "QuestionPagerActivity";
    public static PagerSlidingTabStrip pagerTabStri;
    /**
     * One slot per question, in page order. getMcqData seeds each slot with 0L, and the submit
     * path divides each value by 1000L to store seconds, so the values are milliseconds.
     */
    public static ArrayList<Long> timerArray = new ArrayList<>();
    /**
     * Flipped on every countdown tick in the last 30 seconds, so the time text alternates between
     * visible and invisible.
     */
    boolean blink;
    public QuestionAdapter questionAdapter;
    /**
     * Starts as the sum of all question durations in seconds, and updateTimerThread counts it up
     * after time over. Submit and dashboard subtract tempTotalDuration from it, so it then holds
     * the seconds used: 600 total with 150 left gives 450.
     */
    public int TotalDuration = 0;
    public MyDBManager mDb;
    public CountDownTimer timer;
    public int milliseconds;
    /**
     * headerId is the saved test header that getRecorrd grades and the report receives as "temp".
     * tempTotalDuration is the number of seconds left at the last countdown tick.
     */
    public int headerId, tempTotalDuration;
    public FragmentCommunicator fragmentCommunicator;
    public LinearLayout lin_time;
    /**
     * Seconds handed to setTimer, either the full duration or the remaining seconds when a dialog
     * is dismissed with No.
     */
    public int temp = 0;
    public Button btn_submit;
    public ImageView img_home, img_back;
    public TextView tv_time;
    public TextView tv_title;
    public TextView tv_attempt;
    public TextView tv_header_subName;
    /**
     * Number of attempted detail rows for the saved header, read from the database at the end of
     * InsertRecorrd.
     */
    public int attempted;
    /**
     * Page positions visited so far, stored as strings; its size is the attempt count shown in
     * tv_attempt.
     */
    public List<String> iDS = new ArrayList<String>();
    public PagerSlidingTabStrip.PageListener pageListner;
    /**
     * Remaining milliseconds below which the countdown text starts blinking.
     */
    long timeBlinkInMilliseconds;
    QuestionFragment frag;
    private int page = 0;
    private int delay = 5000;
    private Handler handler;
    /**
     * rightAnsArray, nonAttemptAnsArray and incorectAnsArray are rebuilt by
     * getRecorrd.onPostExecute and passed to the report as extras.
     */
    public ArrayList<McqQuestion> rightAnsArray = new ArrayList<>();
    public ArrayList<McqQuestion> nonAttemptAnsArray = new ArrayList<>();
    public ArrayList<McqQuestion> incorectAnsArray = new ArrayList<>();
    long totalTimeCountInMilliseconds;
    private long startTime = 0L;
    /**
     * Runs updateTimerThread on the main thread once a second after the user chooses to continue
     * past time over.
     */
    private Handler customHandler = new Handler();
    /**
     * One fragment per question, built in mcqArray order, so adapter position equals question
     * index.
     */
    public ArrayList<QuestionFragment> fragments = new ArrayList<>();

    /**
     * True once the user continues after time over. It tells the No button in AlertBOX to restart
     * the count-up runnable instead of a new countdown.
     */
    public boolean ContinueTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_pager);
        Utils.logUser();

        instance = this;

        Staticinstance = this;
        // The shared database manager must be open before getMcqData, because all four loaders and
        // defultQuetionsEntries query it.
        mDb = MyDBManager.getInstance(instance);
        mDb.open(instance);
        viewPager = findViewById(R.id.pager);
        pagerTabStri = findViewById(R.id.pager_header);
        lin_time = findViewById(R.id.lin_time);
        img_back = findViewById(R.id.img_back);
        img_home = findViewById(R.id.img_home);
        tv_title = findViewById(R.id.tv_title);
        tv_attempt = findViewById(R.id.tv_attempt);
        tv_header_subName = findViewById(R.id.tv_header_subName);
        tv_time = findViewById(R.id.tv_time);
        btn_submit = findViewById(R.id.btn_submit);

        mDb.getAllRecords("student_mcq_test_hdr");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home button stops the count-up runnable before asking, so the time does not
                // keep running while the dialog is open.
                if (customHandler != null) {
                    customHandler.removeCallbacks(updateTimerThread);
                }
                gotoDashboard();
            }
        });
        // Must run after the views are found, since it builds the pager and setTimer writes to
        // lin_time and tv_time.
        getMcqData();

        // The counter starts at 0 out of the number of questions; onPageVisible later replaces the
        // 0 with the count of distinct visited pages.
        tv_attempt.setText(Html.fromHtml("" + "Attempt" + "<font color=\"#fabb72\">" + " " + 0 + " " + "</font>" + "<font color=\"#0d4568\"> " + "/" + mcqArray.size() + "</font>"));
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                btnSubmit();
            }
        });

        // 30 * 1000L gives 30000 ms, the threshold the countdown's onTick compares against.
        timeBlinkInMilliseconds = 30 * 1000L;
        startTime = SystemClock.uptimeMillis();
    }

    /**
     * Loads the questions for the selected mode, then either builds the pager and timer or shows a
     * blocking alert when there are none.
     */
    public void getMcqData() {
        // Only the four known mode strings load anything. A null App.mcqdata, a null mode or any
        // other value leaves the static mcqArray with whatever it held before.
        if (App.mcqdata != null) {
            if (App.mcqdata.getQueAppear() != null) {
                if (App.mcqdata.getQueAppear().equals("isRandom")) {
                    isRandome();
                } else if (App.mcqdata.getQueAppear().equals("inCorect_and_NotAppear")) {
                    inCorect_and_NotAppear();
                } else if (App.mcqdata.getQueAppear().equals("notAppear")) {
                    notAppear();
                } else if (App.mcqdata.getQueAppear().equals("inCorect")) {
                    inCorect();
                }
            }
        }
        // Each question adds one zeroed time slot, and its duration string is parsed as seconds:
        // durations "30", "45" and "60" give TotalDuration 135. A non-numeric duration throws
        // NumberFormatException here.
        if (mcqArray != null && mcqArray.size() != 0) {
            TotalDuration = 0;
            for (int i = 0; i < mcqArray.size(); i++) {
                timerArray.add(0L);
                TotalDuration = TotalDuration + Integer.parseInt(mcqArray.get(i).getDuration());
            }

            setUpViewPapager();

            temp = TotalDuration;
            setTimer(temp);
        } else {

            // The alert cannot be cancelled; its Ok button opens SubjectMcqActivity, so the user
            // leaves an empty test.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Alert")
                    .setCancelable(false)
                    .setMessage("No any Quetions Found").
                            setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(instance, SubjectMcqActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                                            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    dialog.dismiss();
                                }
                            })
                    .show();
        }

    }

    /**
     * Loads the question set for the "isRandom" mode with DBNewQuery.get_mcq_random, seeds a temp
     * detail row per question, then reloads each question's options.
     */
    public void isRandome() {
        // Both static lists are emptied first. timerArray is also replaced by a new list, so
        // getMcqData's slots start again at index 0.
        mcqArray.clear();
        timerArray.clear();
        timerArray = new ArrayList<>();
        try {
            // Board, medium and standard come from shared preferences. Subject mapping, subject,
            // level and selected chapters come from App.mcqdata; all seven shape the query.
            String BoardID = mySharedPref.getBoardID();
            String MediumID = mySharedPref.getMediumID();
            String StandardID = mySharedPref.getStandardID();

            String query = DBNewQuery.get_mcq_random(BoardID, MediumID, StandardID,
                    App.mcqdata.subObj.getIsMapped(), App.mcqdata.subObj.getSubjectID(),
                    App.mcqdata.getLevel(), App.mcqdata.getSelctedChapID());
            // The query task is started and get() waits for its result, so the caller blocks until
            // the rows are parsed into McqQuestion objects.
            mcqArray = (ArrayList<McqQuestion>) new CustomDatabaseQuery(this, new McqQuestion()).execute(query).get();
            // Temp detail rows are seeded right after the questions load, so every question
            // already has a row marked not attempted with a blank answer.
            defultQuetionsEntries();
            // Reload the options of every question
            if (mcqArray.size() != 0) {
                for (McqQuestion questionObj : mcqArray) {
                    questionObj.optionsArray.clear();
                    query = DBNewQuery.get_mcq_option(questionObj.getMCQQuestionID());
                    questionObj.optionsArray = (ArrayList<McqOption>) new CustomDatabaseQuery(this, new McqOption()).execute(query).get();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as isRandome, but the question query comes from
     * DBNewQuery.get_mcq_incorect_and_notAppeard with the same seven filters.
     */
    public void inCorect_and_NotAppear() {
        mcqArray.clear();
        timerArray.clear();
        timerArray = new ArrayList<>();
        try {

            String BoardID = mySharedPref.getBoardID();
            String MediumID = mySharedPref.getMediumID();
            String StandardID = mySharedPref.getStandardID();

            String query = DBNewQuery.get_mcq_incorect_and_notAppeard(BoardID, MediumID, StandardID,
                    App.mcqdata.subObj.getIsMapped(), App.mcqdata.subObj.getSubjectID(),
                    App.mcqdata.getLevel(), App.mcqdata.getSelctedChapID());
            mcqArray = (ArrayList<McqQuestion>) new CustomDatabaseQuery(this, new McqQuestion()).execute(query).get();
            defultQuetionsEntries();
            if (mcqArray.size() != 0) {
                for (McqQuestion questionObj : mcqArray) {
                    questionObj.optionsArray.clear();
                    query = DBNewQuery.get_mcq_option(questionObj.getMCQQuestionID());
                    questionObj.optionsArray = (ArrayList<McqOption>) new CustomDatabaseQuery(this, new McqOption()).execute(query).get();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as isRandome, with the question query built by DBNewQuery.get_mcq_notAppeard.
     */
    public void notAppear() {
        mcqArray.clear();
        timerArray.clear();
        timerArray = new ArrayList<>();
        try {
            String BoardID = mySharedPref.getBoardID();
            String MediumID = mySharedPref.getMediumID();
            String StandardID = mySharedPref.getStandardID();

            String query = DBNewQuery.get_mcq_notAppeard(BoardID, MediumID, StandardID,
                    App.mcqdata.subObj.getIsMapped(), App.mcqdata.subObj.getSubjectID(),
                    App.mcqdata.getLevel(), App.mcqdata.getSelctedChapID());
            mcqArray = (ArrayList<McqQuestion>) new CustomDatabaseQuery(this, new McqQuestion()).execute(query).get();
            defultQuetionsEntries();
            if (mcqArray.size() != 0) {
                for (McqQuestion questionObj : mcqArray) {
                    questionObj.optionsArray.clear();
                    query = DBNewQuery.get_mcq_option(questionObj.getMCQQuestionID());
                    questionObj.optionsArray = (ArrayList<McqOption>) new CustomDatabaseQuery(this, new McqOption()).execute(query).get();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as isRandome, with the question query built by DBNewQuery.get_mcq_incorect.
     */
    public void inCorect() {
        mcqArray.clear();
        timerArray.clear();
        timerArray = new ArrayList<>();
        try {
            String BoardID = mySharedPref.getBoardID();
            String MediumID = mySharedPref.getMediumID();
            String StandardID = mySharedPref.getStandardID();

            String query = DBNewQuery.get_mcq_incorect(BoardID, MediumID, StandardID,
                    App.mcqdata.subObj.getIsMapped(), App.mcqdata.subObj.getSubjectID(),
                    App.mcqdata.getLevel(), App.mcqdata.getSelctedChapID());
            mcqArray = (ArrayList<McqQuestion>) new CustomDatabaseQuery(this, new McqQuestion()).execute(query).get();
            defultQuetionsEntries();
            if (mcqArray.size() != 0) {
                for (McqQuestion questionObj : mcqArray) {
                    questionObj.optionsArray.clear();
                    query = DBNewQuery.get_mcq_option(questionObj.getMCQQuestionID());
                    questionObj.optionsArray = (ArrayList<McqOption>) new CustomDatabaseQuery(this, new McqOption()).execute(query).get();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one fragment per question, wires the pager to the tab strip, and shows a blocking
     * alert when there are no questions.
     */
    public void setUpViewPapager() {
        if (mcqArray != null && mcqArray.size() != 0) {

            for (int i = 0; i < mcqArray.size(); i++) {
                // Fragment i is created for question index i, which keeps the fragment list in the
                // same order as mcqArray and timerArray.
                fragments.add(new QuestionFragment().newInstance(i));
            }

            viewPager.setPageTransformer(false, new CustPagerTransformer(this));
            // This listener moves the tab strip's indicator itself and forwards each event to the
            // strip's delegatePageListener when one is set.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    pagerTabStri.currentPosition = position;
                    pagerTabStri.currentPositionOffset = positionOffset;
                    // The scroll offset is the current tab's width times the swipe fraction: a 120
                    // px tab at offset 0.25 scrolls 30 px past the tab's start.
                    // getChildAt(position) expects a tab for every page.
                    pagerTabStri.scrollToChild(position, (int) (PagerSlidingTabStrip.tabsContainer.getChildAt(position).getWidth() * positionOffset));
                    pagerTabStri.invalidate();
                    if (pagerTabStri.delegatePageListener != null) pagerTabStri.delegatePageListener.onPageScrolled(
                            position, positionOffset, positionOffsetPixels);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // When a swipe settles, the strip snaps to the tab of the page now shown, with
                    // no extra offset.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        pagerTabStri.scrollToChild(pagerTabStri.pager.getCurrentItem(), 0);
                    }

                    if (pagerTabStri.delegatePageListener != null) pagerTabStri.delegatePageListener.onPageScrollStateChanged(
                            state);
                }

                @Override
                public void onPageSelected(int page) {
                    Utils.Log("TAG", "Page no In listener--> " + page);
                    if (pagerTabStri.delegatePageListener != null) {
                        currentOpenedFragment = page;
                        Utils.Log("TAG", "Page no In listener--> " + page);
                        pagerTabStri.delegatePageListener.onPageSelected(page);
                    }
                }
            });


            questionAdapter = new QuestionAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(questionAdapter);
            // 4 dp is converted to pixels for the current screen, so on a density of 2.0 the gap
            // between pages is 8 px.
            final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    getResources().getDisplayMetrics());
            viewPager.setPageMargin(pageMargin);
            pagerTabStri.setViewPager(viewPager);
            questionAdapter.notifyDataSetChanged();

        } else {
            // This alert finishes the activity, which returns to the previous screen rather than
            // opening SubjectMcqActivity.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Alert")
                    .setCancelable(false)
                    .setMessage("No any Quetions Found").
                            setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    dialog.dismiss();
                                }
                            })
                    .show();


        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // App.MCQactive is true only between onStart and onStop, that is while the test screen is
        // visible.
        App.MCQactive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        App.MCQactive = false;
    }

    /**
     * Starts a countdown of the given number of seconds when the test is timed; an untimed test
     * hides the time row instead.
     */
    public void setTimer(int TotalDuration) {

        if (App.mcqdata.isTimer()) {
            // Seconds become milliseconds, so 135 seconds gives 135000 ms, and onTick runs about
            // every 300 ms.
            milliseconds = (TotalDuration * 1000);
            timer = new CountDownTimer(milliseconds, 300) {

                public void onTick(long millisUntilFinished) {

                    SimpleDateFormat timeFormatter = new SimpleDateFormat("mm:ss", Locale.ENGLISH);

                    // Below 30000 ms left, the blink style is applied and visibility flips on each
                    // tick, so the time flashes about every 300 ms.
                    if (millisUntilFinished < timeBlinkInMilliseconds) {
                        tv_time.setTextAppearance(getApplicationContext(), R.style.blinkText);
                        if (blink) {
                            tv_time.setVisibility(View.VISIBLE);
                        } else {
                            tv_time.setVisibility(View.INVISIBLE);
                        }
                        blink = !blink; //toggle the value for next execution
                    }

                    // Minutes are the whole minutes left and seconds the remainder. 135000 ms
                    // gives 2 and 135 - 120 = 15, shown as "02 : 15 ". Minutes are not wrapped at
                    // 60, so 3900 s shows "65 : 00".
                    @SuppressLint("DefaultLocale") String hms = String.format("%02d : %02d ",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                    tv_time.setText(hms + "");
                    // Saves the seconds left, so submit can turn the total into time used and the
                    // No button can resume from this point.
                    tempTotalDuration = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);


                }

                // At zero the current question's timer is stopped, and the user chooses between
                // continuing untimed and saving. The dialog is skipped if the activity is already
                // finishing.
                public void onFinish() {

                    QuestionFragment currentFragment = (QuestionFragment) questionAdapter.getItem(viewPager.getCurrentItem());
                    currentFragment.stopTimerOnBack();
                    questionAdapter.notifyDataSetChanged();
                    if (!instance.isFinishing()) {
                        AlertDialog alertDialog = new AlertDialog.Builder(instance)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("Time Over!")
                                .setCancelable(false)
                                .setMessage("Do you still wish to continue ?").
                                        setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Continuing sets ContinueTime and restarts the
                                                // current question's timer. It then posts
                                                // updateTimerThread at once, which counts up from
                                                // the full TotalDuration: 135 becomes 136 after the
                                                // first second.
                                                ContinueTime = true;
                                                lin_time.setVisibility(View.VISIBLE);
                                                tv_time.setVisibility(View.VISIBLE);
                                                QuestionFragment currentFragment = (QuestionFragment) questionAdapter.getItem(viewPager.getCurrentItem());
                                                currentFragment.startTimer();
                                                questionAdapter.notifyDataSetChanged();
                                                customHandler.postDelayed(updateTimerThread, 0);
                                            }
                                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining saves straight away without the submit confirmation:
                                // progress is shown and InsertRecorrd starts the save, grade and
                                // sync chain.
                                ContinueTime = false;
                                showProgress(true, true);
                                new InsertRecorrd(instance).execute();

                                dialog.dismiss();
                            }
                        })
                                .show();

                    }
                }
            }.start();
        } else {
            lin_time.setVisibility(View.INVISIBLE);
            tv_time.setVisibility(View.GONE);
        }
    }

    public int getCurrantPos() {
        int pos = viewPager.getCurrentItem();
        return pos;
    }

    /**
     * Called for each page shown. A position is recorded only once, so visiting pages 0, 1 and 0
     * shows an attempt count of 2.
     */
    @Override
    public void onPageVisible(int position) {
        if (iDS == null) {
            iDS = new ArrayList<>();
            tv_attempt.setText(Html.fromHtml("" + "Attempt" + "<font color=\"#fabb72\">" + " " + 0 + " " + "</font>" + "<font color=\"#0d4568\"> " + "/" + mcqArray.size() + "</font>"));
        }
        if (!iDS.contains("" + position)) {
            iDS.add(String.valueOf(position));
        }

        tv_attempt.setText(Html.fromHtml("" + "Attempt" + "<font color=\"#fabb72\">" + " " + iDS.size() + " " + "</font>" + "<font color=\"#0d4568\"> " + "/" + mcqArray.size() + "</font>"));


    }

    /**
     * Called by getRecorrd once grading and the tracking-table updates are done. With a network it
     * uploads unsynced tests, and otherwise it opens the report at once.
     */
    @Override
    public void onCompleted() {
        showProgress(false, true);
        if (Utils.isNetworkAvailable(instance)) {
            sendMCQData();
        } else {
            openReport();
        }


    }


    /**
     * Only sendMcqData replies are handled. A false status, a missing "data" array or invalid JSON
     * all end in openReport, the last two through the outer catch.
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        // On a null or empty response nothing is imported; progress is hidden and the report opens.
        if (response == null || response.isEmpty()) {
            showProgress(false, true);
            openReport();
            return;
        }

        try {

            switch (request) {
                case sendMcqData:
                    jStudHdrArray = null;
                    showProgress(false, true);
                    JSONObject mcqJsonObject = new JSONObject(response);
                    if (mcqJsonObject.getBoolean("status")) {
                        // The server's MCQLastSync value is stored both as the last MCQ sync and
                        // as the last sync time, so the next sendMCQData only picks headers newer
                        // than it.
                        if (mcqJsonObject.has("MCQLastSync")) {
                            String mcqSync = mcqJsonObject.getString("MCQLastSync");
                            mySharedPref.setLastMCQlastSync(mcqSync);
                            mySharedPref.setLastSyncTime(mcqSync);
                        }

                        try {
                            if (mcqJsonObject.getJSONArray("data") != null) {
                                // parseWebMCQData stores the returned rows and then opens the
                                // report, so this branch needs no openReport call of its own.
                                parseWebMCQData(mcqJsonObject.getJSONArray("data"));
                            }

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    } else {
                        openReport();
                    }

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            openReport();
        }
    }

    /**
     * Stores each header object the server returns, then links its chapters, details and levels to
     * the new local row id. It always ends by opening the report, even for a null or empty array.
     */
    public void parseWebMCQData(JSONArray hdrArray) {
        if (hdrArray != null && hdrArray.length() > 0) {
            for (int i = 0; i < hdrArray.length(); i++) {
                try {
                    JSONObject jsonObject = hdrArray.getJSONObject(i);
                    StudentMcqTestHdr studMCQHdr = new StudentMcqTestHdr();
                    // getString throws JSONException when a key is missing. That skips the rest of
                    // this header, while the rows it already inserted stay and later headers are
                    // still processed.
                    studMCQHdr.setStudentID(jsonObject.getString("StudentID"));
                    studMCQHdr.setBoardID(jsonObject.getString("BoardID"));
                    studMCQHdr.setMediumID(jsonObject.getString("MediumID"));
                    studMCQHdr.setSubjectID(jsonObject.getString("SubjectID"));
                    studMCQHdr.setTimeleft(jsonObject.getString("Timeleft"));
                    studMCQHdr.setAddType(jsonObject.getString("AddType"));
                    studMCQHdr.setCreatedBy(jsonObject.getString("CreatedBy"));
                    studMCQHdr.setCreatedOn(jsonObject.getString("CreatedOn"));
                    studMCQHdr.setModifiedBy(jsonObject.getString("ModifiedBy"));
                    studMCQHdr.setModifiedOn(jsonObject.getString("ModifiedOn"));
                    studMCQHdr.setModifiedOn(jsonObject.getString("ModifiedOn"));

                    // The value insertWebRow returns is turned into an int and used as
                    // StudentMCQTestHDRID for every child row of this header.
                    int StudentMCQTestHDRID = Integer.parseInt(String.valueOf(mDb.insertWebRow(studMCQHdr, "student_mcq_test_hdr")));

                    if (jsonObject.has("chapterArray")) {
                        JSONArray chapterArray = jsonObject.getJSONArray("chapterArray");
                        if (chapterArray != null && chapterArray.length() > 0) {
                            for (int i1 = 0; i1 < chapterArray.length(); i1++) {
                                JSONObject jsonChapterObj = chapterArray.getJSONObject(i1);
                                StudentMcqTestChap studMCQChapter = new StudentMcqTestChap();
                                // Chapter and level rows take the header id as a string, while
                                // detail rows take it as an int, following their setters.
                                studMCQChapter.setStudentMCQTestHDRID(String.valueOf(StudentMCQTestHDRID));
                                studMCQChapter.setChapterid(jsonChapterObj.getString("ChapterID"));

                                mDb.insertWebRow(studMCQChapter, "student_mcq_test_chapter");
                            }
                        }
                    }

                    if (jsonObject.has("detailArray")) {
                        JSONArray detailArray = jsonObject.getJSONArray("detailArray");
                        if (detailArray != null && detailArray.length() > 0) {
                            for (int i2 = 0; i2 < detailArray.length(); i2++) {
                                JSONObject jsonDetailObj = detailArray.getJSONObject(i2);
                                StudentMcqTestDtl studMCQDetail = new StudentMcqTestDtl();
                                studMCQDetail.setQuestionID(jsonDetailObj.getString("QuestionID"));
                                studMCQDetail.setAnswerID(jsonDetailObj.getString("AnswerID"));
                                studMCQDetail.setIsAttempt(jsonDetailObj.getString("IsAttempt"));
                                studMCQDetail.setSrNo(jsonDetailObj.getString("srNo"));
                                studMCQDetail.setCreatedBy(jsonDetailObj.getString("CreatedBy"));
                                studMCQDetail.setCreatedOn(jsonDetailObj.getString("CreatedOn"));
                                studMCQDetail.setModifiedBy(jsonDetailObj.getString("ModifiedBy"));
                                studMCQDetail.setModifiedOn(jsonDetailObj.getString("ModifiedOn"));
                                studMCQDetail.setStudentMCQTestHDRID(StudentMCQTestHDRID);

                                mDb.insertWebRow(studMCQDetail, "student_mcq_test_dtl");
                            }
                        }
                    }

                    if (jsonObject.has("levelArray")) {
                        JSONArray levelArray = jsonObject.getJSONArray("levelArray");
                        if (levelArray != null && levelArray.length() > 0) {
                            for (int i3 = 0; i3 < levelArray.length(); i3++) {
                                JSONObject jsonLevelObj = levelArray.getJSONObject(i3);
                                StudentMcqTestLevel studMCQLevel = new StudentMcqTestLevel();
                                studMCQLevel.setStudentMCQTestHDRID(String.valueOf(StudentMCQTestHDRID));
                                studMCQLevel.setLevelID(jsonLevelObj.getString("LevelID"));

                                mDb.insertWebRow(studMCQLevel, "student_mcq_test_level");
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The report opens whether or not any header was stored.
        openReport();
    }

    /** Opens the report of the saved test with its answer lists, and closes the test. */
    private void openReport() {
        // The saved header id goes under the key "temp". isTime is false when App.mcqdata is null.
        // finish() then removes the test screen, so Back from the report does not return to it.
        startActivity(new Intent(instance, TestReportActivity.class).
                putExtra("temp", headerId).
                putExtra("rightAnsArray", rightAnsArray).
                putExtra("incorectAnsArray", incorectAnsArray).
                putExtra("nonAttemptAnsArray", nonAttemptAnsArray).
                putExtra("isTime", App.mcqdata == null ? false : App.mcqdata.isTimer() ? true : false).
                putExtra("TotalDuration", TotalDuration));
        finish();
    }

    @Override
    public void onCompleted(String success) {

    }

    /**
     * Resets the temp detail row of every loaded question to a blank answer and IsAttempt "0". An
     * existing row for the QuestionID is updated and a missing one is inserted, so each question
     * keeps a single temp row.
     */
    public void defultQuetionsEntries() {

        for (McqQuestion mcq : mcqArray) {
            TempMcqTestDtl testDtl = new TempMcqTestDtl();
            testDtl.setQuestionID(mcq.MCQQuestionID);
            testDtl.setAnswerID("");
            testDtl.setIsAttempt("0");

            // A row counts as existing if the lookup cursor can move to a first row.
            Cursor tempCursor = mDb.getAllRows(DBQueries.getAllMcqDtl(testDtl));
            if (tempCursor != null && tempCursor.moveToNext()) {
                mDb.updateRow(testDtl, "temp_mcq_test_dtl", "QuestionID=" + mcq.MCQQuestionID);
            } else {
                mDb.insertTempRow(testDtl, "temp_mcq_test_dtl");
            }
            tempCursor.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Back asks for confirmation. AlertBOX pauses every timer first, and Yes finishes the test
     * without saving.
     */
    @Override
    public void onBackPressed() {
        AlertBOX("Are you sure you want to leave the test?", "onBack");
    }


    /**
     * Submission also goes through AlertBOX, which pauses the timers; saving starts only when Yes
     * is pressed.
     */
    public void btnSubmit() {

        AlertBOX("Are you sure about test submission?", "submit");
    }


    // Timer Work


    private Runnable updateTimerThread = new Runnable() {
        // Count-up used after time over: each run adds one second to TotalDuration, shows it and
        // reposts itself 1000 ms later. It stops only when removeCallbacks is called from AlertBOX
        // or the home button.
        public void run() {
            TotalDuration++;

            // Minutes and seconds come from the total seconds: 136 gives 2 and 16, shown as
            // "02:16". Minutes are not wrapped, so an hour shows as "60:00".
            int secs = (int) (TotalDuration);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (TotalDuration % 1000);
            try {
                @SuppressLint("DefaultLocale") String hms = String.format("%02d", mins) + ":" + String.format("%02d", secs);
                tv_time.setText(hms + "");
            } catch (Exception e) {
                tv_time.setText("00:00");
                e.printStackTrace();
            }
            customHandler.postDelayed(this, 1000);
        }
    };


    /**
     * Grades the test saved under headerId on a background thread, then on the main thread sorts
     * the questions into right, wrong and not attempted and updates the tracking tables. Its own
     * mcqArray shadows the activity's static list, so inside this task the name means the graded
     * copy.
     */
    public class getRecorrd extends AsyncTask<String, String, String> {
        public App app;
        private MyDBManager mDb;
        Context context;
        public CursorParserUniversal cParse;
        public OnTaskCompleted listener;
        public ArrayList<McqQuestion> mcqArray = new ArrayList<>();
        public ArrayList<McqQuestion> tempArray = new ArrayList<>();
        public ArrayList<StudentMcqTestChap> chapterArray = new ArrayList<>();
        public ArrayList<StudentMcqTestDtl> testDetailArray = new ArrayList<>();
        public StudentMcqTestChap testChapter;
        public McqOption option;
        public McqQuestion mcqQuestion;
        public StudentMcqTestDtl testDetail;
        public int totalRight = 0, totalWrong = 0, totalAttempted = 0, totalNonAttempted = 0;

        private getRecorrd(Context context) {
            this.context = context.getApplicationContext();
            this.app = App.getInstance();
            cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(context);
            mDb.open(context);
            // The task reports through the Context it is given, which must implement
            // OnTaskCompleted. The activity passes itself, while context keeps only the
            // application context.
            listener = (OnTaskCompleted) context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Reads the chapter rows linked to the saved header.
            Cursor tempCursor = mDb.getAllRows(DBQueries.getStudentMCQChapters("" + headerId));
            if (tempCursor != null && tempCursor.moveToFirst()) {
                do {
                    testChapter = (StudentMcqTestChap) cParse.parseCursor(tempCursor, new StudentMcqTestChap());
                    chapterArray.add(testChapter);
                } while (tempCursor.moveToNext());
            }
            if (tempCursor != null) {
                tempCursor.close();
            }

            // Reads the saved detail rows for the header, which give each question's answer and
            // attempt flag.
            Cursor cursor = mDb.getAllRows(DBQueries.getStudentMCQDetai("" + headerId));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    testDetail = (StudentMcqTestDtl) cParse.parseCursor(cursor, new StudentMcqTestDtl());
                    testDetailArray.add(testDetail);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

            // Joins the question ids into a comma list, for example "12,15,20". The substring
            // drops the final comma. With no details, substring(0, -1) throws and is caught, which
            // leaves the empty string.
            String questionIds = "";
            for (StudentMcqTestDtl testDetail : testDetailArray) {
                questionIds += testDetail.getQuestionID() + ",";
            }
            try {
                questionIds = questionIds.substring(0, questionIds.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor = mDb.getAllRows(DBQueries.getAttemptedQuetion(questionIds));
            int count = cursor.getCount();

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    mcqQuestion = (McqQuestion) cParse.parseCursor(cursor, new McqQuestion());
                    mcqArray.add(mcqQuestion);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

            //rearrange mcq question array for order
            for (StudentMcqTestDtl dtl : testDetailArray) {
                for (McqQuestion mcq : mcqArray) {
                    if (mcq.getMCQQuestionID().equalsIgnoreCase(dtl.getQuestionID())) {
                        try {
                            tempArray.add((McqQuestion) mcq.clone());
                            System.out.print("");
                            break;
                        } catch (CloneNotSupportedException e) {
                        }
                    }
                }
            }

            mcqArray.clear();
            mcqArray = (ArrayList<McqQuestion>) tempArray.clone();
            cursor = null;

            // For each question, the matching detail sets selectedAns from a non-empty answer id
            // and sets isAttempted from "1" or "0". Only "1" adds to totalAttempted.
            totalAttempted = 0;
            String answerID = "";
            for (McqQuestion mcq : mcqArray) {
                answerID = "";
                for (StudentMcqTestDtl dtl : testDetailArray) {
                    if (dtl.getQuestionID().equalsIgnoreCase(mcq.getMCQQuestionID())) {
                        answerID = dtl.getAnswerID();
                        if (!TextUtils.isEmpty(answerID)) {
                            mcq.selectedAns = Integer.parseInt(answerID);
                        }

                        if (!dtl.getIsAttempt().isEmpty()) {
                            if (dtl.getIsAttempt().equalsIgnoreCase("1")) {
                                mcq.isAttempted = 1;
                                totalAttempted++;
                            } else if (dtl.getIsAttempt().equalsIgnoreCase("0")) {
                                mcq.isAttempted = 0;
                            }
                        }

                    }
                }
                // The cursor variable is reused for each question's options, so the previous one
                // is closed before the next query.
                if (cursor != null) {
                    cursor.close();
                }
                // Options are replaced only when the query returns rows. An option counts as the
                // right answer only if its id equals the chosen answer and isCorrect is "1":
                // answer "7" with option 7 correct marks the question right, and answer "6" does
                // not.
                cursor = mDb.getAllRows(DBQueries.getMCQAnswers(mcq.MCQQuestionID));
                if (cursor != null && cursor.moveToFirst()) {

                    mcq.optionsArray.clear();
                    do {
                        option = (McqOption) cParse.parseCursor(cursor, new McqOption());
                        if (option.getMCQOPtionID().equalsIgnoreCase(answerID) && option.isCorrect.equalsIgnoreCase("1")) {
                            option.isRightAns = 1;
                            mcq.isRight = true;
                        }
                        mcq.optionsArray.add(option);
                    } while (cursor.moveToNext());

                }
            }

            if (cursor != null) {
                cursor.close();
            }

            for (McqQuestion mcq : mcqArray) {
                boolean isRight = mcq.isRight;
            }

            return "";
        }

        /**
         * On the main thread, the three result lists are rebuilt from the graded questions and the
         * incorrect and not-appeared tables are kept in step with this result.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            nonAttemptAnsArray.clear();
            incorectAnsArray.clear();
            rightAnsArray.clear();


            // A right answer removes the question from both the incorrect and the not-appeared
            // table. Each delete runs only when the check query returns exactly 1.
            for (McqQuestion data : mcqArray) {
                if (data.isRight) {
                    rightAnsArray.add(data);
                    int num1 = mDb.getAllRecordsUsingQuery(DBNewQuery.CheckQueIncorrect(data.MCQQuestionID));
                    if (num1 == 1) {
                        mDb.dbQuery(DBNewQuery.DeleteQueIncorrect(data.MCQQuestionID));
                    }
                    int num2 = mDb.getAllRecordsUsingQuery(DBNewQuery.CheckQueNotAppeared(data.MCQQuestionID));
                    if (num2 == 1) {
                        mDb.dbQuery(DBNewQuery.DelteQueNotAppeared(data.MCQQuestionID));
                    }
                }


                // A wrong attempted answer removes the question from the not-appeared table and
                // adds it to the incorrect table when the check returns 0, so it is never inserted
                // twice.
                if (data.isAttempted == 1 && !data.isRight) {
                    incorectAnsArray.add(data);
                    int num3 = mDb.getAllRecordsUsingQuery(DBNewQuery.CheckQueNotAppeared(data.MCQQuestionID));
                    if (num3 == 1) {
                        mDb.dbQuery(DBNewQuery.DelteQueNotAppeared(data.MCQQuestionID));
                    }
                    int num4 = mDb.getAllRecordsUsingQuery(DBNewQuery.CheckQueIncorrect(data.MCQQuestionID));
                    if (num4 == 0) {
                        StudentIncorrectQuestion studentIncorrectQuestion = new StudentIncorrectQuestion();
                        studentIncorrectQuestion.setQuestionID(data.MCQQuestionID);
                        mDb.insertRow(studentIncorrectQuestion, "student_incorrect_question");

                    }

                }


                // An unattempted question is removed from the incorrect table and added to the
                // not-appeared table when not already there.
                if (data.isAttempted == 0) {
                    nonAttemptAnsArray.add(data);
                    int num5 = mDb.getAllRecordsUsingQuery(DBNewQuery.CheckQueIncorrect(data.MCQQuestionID));
                    if (num5 == 1) {
                        mDb.dbQuery(DBNewQuery.DeleteQueIncorrect(data.MCQQuestionID));
                    }
                    int num6 = mDb.getAllRecordsUsingQuery(DBNewQuery.CheckQueNotAppeared(data.MCQQuestionID));
                    if (num6 == 0) {
                        StudentnotAppearednQuestion studNotAppearedQues = new StudentnotAppearednQuestion();
                        studNotAppearedQues.setQuestionID(data.MCQQuestionID);
                        mDb.insertRow(studNotAppearedQues, "student_not_appeared_question");
                    }

                }

            }
            // Passes control to onCompleted, which uploads the results or opens the report.
            listener.onCompleted();

        }
    }

    /**
     * Pauses the countdown, the current question's timer and the count-up before showing the
     * dialog, so time spent deciding is not counted. The action string picks what Yes does:
     * "submit", "onBack" or "dashboard".
     */
    public void AlertBOX(String message, final String action) {
        if (timer != null) {
            timer.cancel();
        }
        if (questionAdapter != null) {
            QuestionFragment currentFragment = (QuestionFragment) questionAdapter.getItem(viewPager.getCurrentItem());
            currentFragment.stopTimerOnBack();
            questionAdapter.notifyDataSetChanged();
        }
        if (customHandler != null) {
            customHandler.removeCallbacks(updateTimerThread);
        }


        final QuestionPagerActivity act = this;
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage(message).
                        setPositiveButton("Yes", (dialog, which) -> {

                            if (action.equals("submit")) {
                                act.showProgress(true, true);
                                // Turns the timer value into time used: with 600 seconds total and
                                // 150 left, 450 is saved. In an untimed test tempTotalDuration
                                // stays 0, so the sum of durations is kept.
                                act.TotalDuration = act.TotalDuration - act.tempTotalDuration;
                                // Each question's time is written as whole seconds, so 42500 ms
                                // becomes 42. AsyncTask.execute runs tasks one after another by
                                // default, so these updates reach temp_mcq_test_dtl before
                                // InsertRecorrd copies it.
                                for (int i = 0; i < timerArray.size(); i++) {
                                    new InsertTime(act.instance).execute("" + i, "" + ((timerArray.get(i)) / 1000L));
                                    act.timeUpdate((timerArray.get(i)) / 1000L, i);
                                }

                                new InsertRecorrd(act.instance).execute();
                                dialog.dismiss();
                            }

                            // Leaving finishes the activity without copying the temp rows.
                            if (action.equals("onBack")) {
                                act.finish();
                                dialog.dismiss();
                            }
                            // The dashboard action adjusts the duration the same way as submit,
                            // then opens DashBoardActivity and finishes without starting a save.
                            if (action.equals("dashboard")) {
                                Log.d(TAG, "AlertBOX: " + act.mySharedPref.isFirstMcqTest());
                                act.showProgress(true, true);
                                act.TotalDuration = act.TotalDuration - act.tempTotalDuration;
                                act.startActivity(new Intent(act.instance, DashBoardActivity.class));
                                act.finish();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No resumes timing, but only for a timed test. The countdown restarts
                        // from the seconds left, or the count-up restarts after time over, and
                        // then the current question's timer resumes. Any exception here is only
                        // printed.
                        try {
                            if (App.mcqdata.isTimer()) {
                                temp = tempTotalDuration;
                                if (!ContinueTime) {
                                    timer.cancel();
                                    setTimer(temp);
                                } else {
                                    customHandler.postDelayed(updateTimerThread, 0);
                                }

                                QuestionFragment currentFragment = (QuestionFragment) questionAdapter.getItem(viewPager.getCurrentItem());
                                currentFragment.startTimer();
                                questionAdapter.notifyDataSetChanged();

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .show();
    }

    public void timeUpdate(long time, int index) {

    }

    /**
     * Writes one question's time into temp_mcq_test_dtl. Its two string arguments are the page
     * index and the time in seconds.
     */
    public class InsertTime extends AsyncTask<String, String, String> {
        public App app;
        private MyDBManager mDb;
        Context context;
        public CursorParserUniversal cParse;
        long time;
        int pageNumber;

        private InsertTime(Context context) {
            this.context = context.getApplicationContext();
            this.app = App.getInstance();
            cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(context);
            mDb.open(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            pageNumber = Integer.parseInt(strings[0]);
            time = Long.parseLong(strings[1]);

            // mcqArray here is the activity's static list, so the page number picks the question
            // shown on that page.
            McqQuestion Mcq = mcqArray.get(pageNumber);
            TempMcqTestDtl testDtl = new TempMcqTestDtl();

            testDtl.setQuestionID(Mcq.MCQQuestionID);
            // An untimed test stores 0 as the question time when a new row has to be inserted.
            if (App.mcqdata.isTimer()) {
                testDtl.setQuestionTime(String.valueOf(time));
            } else {
                testDtl.setQuestionTime(String.valueOf(0));
            }


            Cursor tempCursor = mDb.getAllRows(DBQueries.getAllRowQueryStdMCQDetail("temp_mcq_test_dtl"));
            if (tempCursor != null && tempCursor.moveToFirst()) {
                do {

                } while (tempCursor.moveToNext());

            }
            if (tempCursor != null) {
                tempCursor.close();
            }


            // An existing temp row for the question has only its QuestionTime updated to the given
            // seconds; otherwise a new row holding the question id and time is inserted.
            Cursor tempCursor1 = mDb.getAllRows(DBQueries.getAllMcqDtl(testDtl));
            if (tempCursor1 != null && tempCursor1.moveToNext()) {
                mDb.dbQuery("UPDATE temp_mcq_test_dtl SET QuestionTime = " + time + " WHERE QuestionID = " + Mcq.MCQQuestionID);
            } else {
                mDb.insertTempRow(testDtl, "temp_mcq_test_dtl");
            }
            tempCursor1.close();
            return "";

        }
    }

    /**
     * Copies the temp_mcq_test_hdr, dtl, chapter and level rows into the matching
     * student_mcq_test_* tables, empties each temp table after copying, and counts the attempted
     * answers.
     */
    public class InsertRecorrd extends AsyncTask<String, String, String> {
        public App app;
        private MyDBManager mDb;
        Context context;
        public CursorParserUniversal cParse;
        public StudentMcqTestHdr studmcq;
        public StudentMcqTestChap studchap;
        public TempMcqTestChap tempmcqchap;
        public TempMcqTestHdr tempHeader;
        public StudentMcqTestDtl studdtl;
        public StudentMcqTestLevel studLevel;
        public int lastHeaderID = -1;

        private InsertRecorrd(Context context) {
            this.context = context.getApplicationContext();
            this.app = App.getInstance();
            cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(context);
            mDb.open(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            studmcq = new StudentMcqTestHdr();
            studchap = new StudentMcqTestChap();
            studdtl = new StudentMcqTestDtl();
            tempHeader = new TempMcqTestHdr();

            // Each temp header gets the next id after the value getLastRecordID returns: with 41
            // returned, the first copied header becomes 42.
            int lastStdMCQHdr = mDb.getLastRecordID("student_mcq_test_hdr", "StudentMCQTestHDRID");

            Cursor tempCursor = mDb.getAllRows(DBQueries.getAllRowQuery("temp_mcq_test_hdr"));

            Utils.Log("TAG", " Total Durtion :> TotalDuration:-> " + TotalDuration + " tempDuration :-> " + tempTotalDuration);

            if (tempCursor != null && tempCursor.moveToFirst()) {
                do {
                    tempHeader = (TempMcqTestHdr) cParse.parseCursor(tempCursor, new TempMcqTestHdr());
                    lastStdMCQHdr++;
                    tempHeader.setTempMCQTestHDRID(lastStdMCQHdr);
                    // A timed test stores TimerStatus 1 and the seconds used from TotalDuration;
                    // an untimed test stores 0 and "0".
                    if (App.mcqdata.isTimer()) {
                        tempHeader.setTimerStatus(1);
                        tempHeader.setTestTime(String.valueOf(TotalDuration));
                    } else {
                        tempHeader.setTimerStatus(0);
                        tempHeader.setTestTime("0");
                    }
                    mDb.insertRow(tempHeader, "student_mcq_test_hdr");

                } while (tempCursor.moveToNext());

                tempCursor.close();
            }

            mDb.emptyTable("temp_mcq_test_hdr");

            // The id is read again after the insert, so every detail, chapter and level row below
            // links to the newest header.
            lastHeaderID = mDb.getLastRecordID("student_mcq_test_hdr", "StudentMCQTestHDRID");


            Cursor cursor = mDb.getAllRows(DBQueries.getAllRowQueryStdMCQDetail("temp_mcq_test_dtl"));

            // DetlArray is static: this test's details only, in page order
            DetlArray.clear();
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    TempMcqTestDtl detail = (TempMcqTestDtl) cParse.parseCursor(cursor, new TempMcqTestDtl());
                    studdtl = new StudentMcqTestDtl();
                    studdtl.setStudentMCQTestHDRID(lastHeaderID);
                    studdtl.setQuestionID(detail.getQuestionID());
                    studdtl.setAnswerID(detail.getAnswerID());
                    studdtl.setIsAttempt(detail.getIsAttempt());
                    studdtl.setQuestionTime(detail.getQuestionTime());
                    DetlArray.add(studdtl);
                    mDb.insertRow(studdtl, "student_mcq_test_dtl");


                } while (cursor.moveToNext());
                cursor.close();
            }
            // Only the page on screen has its saved time replaced with timerArray's value in
            // seconds. DetlArray index i is taken as page i, which relies on the temp rows coming
            // back in page order.
            for (int i = 0; i < DetlArray.size(); i++) {

                if (i == viewPager.getCurrentItem()) {
                    mDb.dbQuery("UPDATE student_mcq_test_dtl SET QuestionTime = " + ((timerArray.get(i)) / 1000L) + " WHERE StudentMCQTestHDRID = " + lastHeaderID + " AND QuestionID = " + DetlArray.get(i).getQuestionID());
                }
            }

            mDb.emptyTable("temp_mcq_test_dtl");


            // Chapter rows are copied with the new header id, then the temp chapter table is
            // emptied.
            Cursor mcqCursor = mDb.getAllRows(DBQueries.getAllRowQuery("temp_mcq_test_chapter"));
            if (mcqCursor != null && mcqCursor.moveToFirst()) {
                do {
                    TempMcqTestChap tempmcqchap = (TempMcqTestChap) cParse.parseCursor(mcqCursor, new TempMcqTestChap());
                    studchap = new StudentMcqTestChap();
                    studchap.setStudentMCQTestHDRID(String.valueOf(lastHeaderID));
                    studchap.setChapterid(tempmcqchap.getChapterid());
                    mDb.insertRow(studchap, "student_mcq_test_chapter");
                } while (mcqCursor.moveToNext());
                mcqCursor.close();
            }
            mDb.emptyTable("temp_mcq_test_chapter");

            // Level rows are copied the same way, then the temp level table is emptied.
            Cursor levelCursor = mDb.getAllRows(DBQueries.getAllRowQuery("temp_mcq_test_level"));
            if (levelCursor != null && levelCursor.moveToFirst()) {
                do {
                    TempMcqTestLevel tempmcqlevel = (TempMcqTestLevel) cParse.parseCursor(levelCursor, new TempMcqTestLevel());
                    studLevel = new StudentMcqTestLevel();
                    studLevel.setStudentMCQTestHDRID(String.valueOf(lastHeaderID));
                    studLevel.setLevelID(tempmcqlevel.getLevelID());

                    mDb.insertRow(studLevel, "student_mcq_test_level");
                } while (levelCursor.moveToNext());
                levelCursor.close();
            }

            mDb.emptyTable("temp_mcq_test_level");

            // Counts the attempted detail rows stored under the new header.
            attempted = mDb.getAllRecordsUsingQuery(DBQueries.getStudentMCQAttempted(lastHeaderID + ""));

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // headerId takes the id assigned to the last copied temp header, which getRecorrd then
            // grades.
            headerId = tempHeader.getTempMCQTestHDRID();

            Log.d(TAG, "AlertBOX: ");
            // Marks that a test has been taken and logs an "MCQTEST" analytics event with an empty
            // bundle, then starts grading.
            mySharedPref.setIsFirstMcq(true);
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("MCQTEST", bundle);
            new getRecorrd(instance).execute();


        }
    }

    /**
     * Gathers every saved header newer than the last MCQ sync time, attaches its chapter, detail
     * and level rows, and posts the list as JSON. Every query waits on get(), so the caller blocks
     * until each result arrives.
     */
    public void sendMCQData() {
        StuHdrArray.clear();
        jStudHdrArray = null;
        try {
            // If this query is interrupted or fails, StuHdrArray stays the cleared list and an
            // empty array is sent.
            StuHdrArray = (ArrayList<StudentMcqTestHdr>) new CustomDatabaseQuery(Staticinstance, new StudentMcqTestHdr()).execute(DBQueries.getAllStudentHdr(mySharedPref.getLastMCQSyncTime())).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // Attach chapter, detail and level rows to every header
        for (StudentMcqTestHdr studentMcqTestHdr : StuHdrArray) {
            String StudentMCQTestHDRID = String.valueOf(studentMcqTestHdr.getStudentMCQTestHDRID());
            try {
                studentMcqTestHdr.chapterArray = (ArrayList<StudentMcqTestChap>) new CustomDatabaseQuery(Staticinstance, new StudentMcqTestChap()).execute(DBQueries.getStudentMcqChap(StudentMCQTestHDRID)).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            try {
                studentMcqTestHdr.detailArray = (ArrayList<StudentMcqTestDtl>) new CustomDatabaseQuery(Staticinstance, new StudentMcqTestDtl()).execute(DBQueries.getStudentMCQDetail(StudentMCQTestHDRID)).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            try {
                studentMcqTestHdr.levelArray = (ArrayList<StudentMcqTestLevel>) new CustomDatabaseQuery(Staticinstance, new StudentMcqTestLevel()).execute(DBQueries.getStudentMcqLevel(StudentMCQTestHDRID)).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

        }
        // Gson serializes the whole header list, with the child lists attached above, into one
        // JSON array.
        Gson gson = new GsonBuilder().create();
        jStudHdrArray = gson.toJsonTree(StuHdrArray).getAsJsonArray();

        // With no headers the literal "[]" is posted, so a request is still sent when there is
        // nothing to sync.
        if (jStudHdrArray.size() > 0) {
            new CallRequest(Staticinstance).sendMcqDataLogin(jStudHdrArray.toString());
        } else {
            new CallRequest(Staticinstance).sendMcqDataLogin("[]");
        }


    }


    /**
     * Asks before leaving for the dashboard; AlertBOX pauses the timers first.
     */
    public void gotoDashboard() {
        AlertBOX("Sure about visiting the dashboard?", "dashboard");
    }

    public interface FragmentCommunicator {
        void passDataToFragment(QuestionFragment fragment);
    }
}
