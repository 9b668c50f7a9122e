/*
 * Shows one practice or test paper as a swipeable pager with one page per entry, after fetching
 * the paper by id through CallRequest. onCreate reads the intent extras, marks the matching
 * notification as opened, starts the request and wires the navigation and preview buttons. The
 * response comes back through onTaskCompleted, and parseData fills the static questionsList that
 * the adapter's getItem reads by position. For a TESTPAPER opening, two CountDownTimers built from
 * ENDTIME show a warning ten minutes before the end and a time-up dialog at the end; onDestroy
 * cancels both.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.iconnect.fragment.IPractiesPaperSolutionFragment;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.PrelimTestRecord;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.PrelimQuestionListModel;
import com.brinolia.isccore.tempmodel.SetPaperQuestionAndTypes;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IGeneratePaperActivity extends BaseActivity implements AsynchTaskListner {
    private static final String TAG = "IGeneratePaperActivity";
    public IGeneratePaperActivity instance;
    public JsonParserUniversal jParser;
    public MyViewPagerAdapter myViewPagerAdapter;
    public ViewPager viewPager;
    public Button btn_model_paper;
    public Button btn_privew_paper;
    public TextView tv_pager_count;
    public ImageView img_back, img_home,img_right,img_left;
    public TextView tv_title;
    public MyDBManager mDb;
    public FloatingActionButton float_right_button, float_left_button;
    /**
     * Static, so it is shared by every instance of this activity and read directly by the adapter;
     * it is cleared only when a non-empty get_single_question_paper response arrives, so until
     * then it can still hold an earlier paper's pages.
     */
    public static ArrayList<PrelimQuestionListModel> questionsList = new ArrayList<>();
    public ArrayList<PrelimQuestionListModel> ReadyquestionsList = new ArrayList<>();
    public PrelimQuestionListModel preQueObj;
    public PrelimTestRecord  preTestObj;
    String isOnlyQuestionPaper;
    String paper_id,AnswerPaperDate,FROM,STARTTIME,ENDTIME,UPLOADSTARTTIME,UPLOADENDTIME;
    View parentLayout;
    Date Startdate,Enddate;
    /**
     * milli is the time from now to ENDTIME and Tenmilli is that minus 600000 ms; both stay 0 when
     * the times cannot be parsed.
     */
    long milli,millii,Tenmilli,Currentmillisecond;
    SetPaperQuestionAndTypes setPaperQuestionAndTypes;
    CountDownTimer countDownTimer, countDownTimer1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_paper_solution);
        parentLayout = (View) findViewById(android.R.id.content);

        Utils.logUser();
        jParser = new JsonParserUniversal();
        instance = this;
        mDb = MyDBManager.getInstance(instance);
        mDb.open(instance);
        // The extras are assumed present, and FROM and isOnlyQuestionPaper are later dereferenced
        // with equalsIgnoreCase, so an intent without them throws NullPointerException here or
        // below.
        paper_id = getIntent().getExtras().getString("id");
        isOnlyQuestionPaper = getIntent().getExtras().getString(Constant.isOnlyQuestionPaper);
        AnswerPaperDate = getIntent().getExtras().getString(Constant.AnswerPaperDate);
        FROM = getIntent().getExtras().getString(Constant.TYPE);
        img_home = (ImageView) findViewById(R.id.img_home);

        // Only a TESTPAPER opening shows the upload button (img_home) and runs the exam timers;
        // every other type hides the button and starts no timer.
        if (FROM.equalsIgnoreCase("TESTPAPER")){
            UPLOADSTARTTIME = getIntent().getExtras().getString(Constant.UPLOADSTARTTIME);
            UPLOADENDTIME = getIntent().getExtras().getString(Constant.UPLOADENDTIME);
            STARTTIME = getIntent().getExtras().getString(Constant.STARTTIME);
            ENDTIME = getIntent().getExtras().getString(Constant.ENDTIME);

            // 12-hour pattern with an AM/PM marker; Locale.ENGLISH keeps the marker parseable
            // whatever the device language is.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.ENGLISH);
            try {
                Startdate = dateFormat.parse(STARTTIME);
                Enddate = dateFormat.parse(ENDTIME);
                Currentmillisecond = new Date().getTime();
                Log.d(TAG, "startmilli: "+Startdate.getTime());
                Log.d(TAG, "Endmilli: "+Enddate.getTime());
                Log.d(TAG, "currentmilli: "+Currentmillisecond);

                // Example: with the end 45 minutes away, milli is 2,700,000 and Tenmilli is
                // 2,100,000, so the warning fires after 35 minutes; with less than ten minutes
                // left Tenmilli is negative and that timer finishes as soon as it starts.
                milli = Enddate.getTime()-Currentmillisecond;
                // warn ten minutes before the end time
                Tenmilli = milli - 600000;

            } catch (ParseException | NullPointerException e) {
                // No window (a paper opened from its notification) or one in another form: no timers.
                e.printStackTrace();
            }
            // The warning timer's onFinish measures the remaining time against the clock again, so
            // the snackbar shows what is actually left rather than a stale value.
            countDownTimer = new CountDownTimer(Tenmilli, 1000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                   millii = Enddate.getTime()-new Date().getTime();
                   milliseconds(millii);
                }
            };
            // Both timers start only when ENDTIME parsed, because the warning's onFinish
            // dereferences Enddate, which stays null otherwise.
            if (Enddate != null) {
                countDownTimer.start();
            }

            // Runs for the whole remaining window; when it finishes, gotoBack shows the time-up
            // dialog that leaves the screen.
            countDownTimer1 = new CountDownTimer(milli, 1000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    gotoBack();
                }
            };
            if (Enddate != null) {
                countDownTimer1.start();
            }
            img_home.setVisibility(View.VISIBLE);
        }else {
            img_home.setVisibility(View.GONE);
        }


        // Marks this paper's test_paper notification as opened; the id goes through
        // sqlEscapeString, so it is compared as a quoted string literal.
        mDb.dbQuery("UPDATE notification SET isTypeOpen = " + 1 + " WHERE ModuleType = 'test_paper' AND notification_type_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(paper_id)));

        showProgress(true, true);
        // The request runs asynchronously, and its JSON arrives in onTaskCompleted under
        // get_single_question_paper, where the progress indicator shown above is hidden.
        new CallRequest(instance).get_single_question_paper(paper_id);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // img_home acts as the upload button here: its icon is replaced and a click asks for
        // confirmation in gotoDashboard.
        img_home.setImageResource(R.drawable.addimg);
        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDashboard();
            }
        });

        btn_privew_paper = (Button) findViewById(R.id.btn_privew_paper);
        btn_model_paper = (Button) findViewById(R.id.btn_model_paper);

        tv_pager_count = (TextView) findViewById(R.id.tv_pager_count);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_right = (ImageView) findViewById(R.id.img_right);
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        float_right_button = (FloatingActionButton) findViewById(R.id.float_right_button);
        float_left_button = (FloatingActionButton) findViewById(R.id.float_left_button);
        btn_privew_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preview in GENERATE mode; the caller's type goes under Constant.FROM, together
                // with the four window times, which are null for openings that are not TESTPAPER.
                startActivity(new Intent(instance, IPreviewPaperActivity.class)
                        .putExtra("paper_id", paper_id)
                        .putExtra("privew", "privew")
                        .putExtra(Constant.TYPE,"GENERATE")
                        .putExtra(Constant.FROM,FROM)
                        .putExtra(Constant.UPLOADSTARTTIME,UPLOADSTARTTIME)
                        .putExtra(Constant.UPLOADENDTIME,UPLOADENDTIME)
                        .putExtra(Constant.STARTTIME,STARTTIME)
                        .putExtra(Constant.ENDTIME,ENDTIME));
            }
        });

        // The model-answer button is visible only when the paper is not question-only ("1") and
        // Utils.checkDate accepts AnswerPaperDate; this visibility also decides what each page
        // fragment is told in getItem.
        if (isOnlyQuestionPaper.equalsIgnoreCase("1")){

            btn_model_paper.setVisibility(View.GONE);

        }

        else if (isOnlyQuestionPaper.equalsIgnoreCase("1")||!Utils.checkDate(AnswerPaperDate)){

            btn_model_paper.setVisibility(View.GONE);

        }else {
            btn_model_paper.setVisibility(View.VISIBLE);

        }

        btn_model_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Model mode passes only the paper id, with no type or window times.
                startActivity(new Intent(instance, IPreviewPaperActivity.class)
                        .putExtra("paper_id", paper_id)
                        .putExtra("model", "model"));
            }
        });

        tv_title.setText("Practice Test");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

        float_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving back is refused on the first page, so the index never drops below 0.
                int cr = viewPager.getCurrentItem();
                if (cr > 0)
                    viewPager.setCurrentItem(cr - 1);
            }
        });

        float_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cr = viewPager.getCurrentItem();
                // Moving forward stops at questionsList.size() - 1, so the pager is never asked
                // for a page past the last one.
                if (cr < questionsList.size() - 1)
                    viewPager.setCurrentItem(cr + 1);
            }
        });

        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int cr = viewPager.getCurrentItem();
                if (cr > 0)
                    viewPager.setCurrentItem(cr - 1);
            }
        });

        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int cr = viewPager.getCurrentItem();
                if (cr < questionsList.size() - 1)
                    viewPager.setCurrentItem(cr + 1);
            }
        });

    }

    PrelimQuestionListModel questionListModel;

    /**
     * Not cancelable, so the user must press Yes; that runs onBackPressed, which also sends a
     * notification-opened screen to the dashboard.
     */
    public void gotoBack() {
        new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("You have completed your time limit for your test.\n All the best")
                .setPositiveButton("Yes",(dialogInterface, i) -> IGeneratePaperActivity.this.onBackPressed())
                .show();
    }
    /**
     * Example: 599,000 ms gives 599 seconds, so minutes = 9 and seconds = 59; only the whole
     * minutes are shown, so 9:59 left reads as 9 minutes.
     */
    public void milliseconds(long miliseconds) {

        //get the seconds by dividing with 1000
        long tempSeconds = miliseconds / 1000;

        //get the minutes by dividing the seconds by 60
         long   minutes = tempSeconds / 60;
        //reassign seconds to get the remaining seconds after getting the minutes
         long  seconds = tempSeconds % 60;

        Snackbar snackbar = Snackbar.make(parentLayout, "Exam over in "+ minutes+" minutes.\n Good luck !", Snackbar.LENGTH_LONG);
        snackbar.show();
    }
    /**
     * On Yes, the upload screen gets the paper id and GENERATE type, and this activity finishes,
     * so back does not return to the paper.
     */
    public void gotoDashboard() {
        new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("Are You Sure You want To Upload Paper ?")
                .setPositiveButton("Yes", (dialog, i) -> {
                    showProgress(true,true);
                    startActivity(new Intent(instance , UploadPaperImagesActivity.class).putExtra(Constant.PAPERID,paper_id).putExtra(Constant.TYPE,"GENERATE"));
                    finish();
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * After the normal back handling, an opening flagged by App.isNoti clears the flag and starts
     * DashBoardActivity in a fresh task, so the user lands on the dashboard instead of leaving the
     * app.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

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

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending onFinish from showing a snackbar or dialog on a
        // destroyed activity.
        if (countDownTimer != null) countDownTimer.cancel();
        if (countDownTimer1 != null) countDownTimer1.cancel();
        super.onDestroy();
    }

    @Override
    public void onTaskCompleted(String value, Constant.REQUESTS requests) {

        // Null or empty responses are ignored without touching the list or the pager.
        if (value == null || value.isEmpty()) return;

        Log.d(TAG, "resulttt>>: " + value);
        switch (requests) {

            case get_single_question_paper:
                showProgress(false, true);
                // Cleared before parsing, so a repeated response does not append the same pages
                // again to the shared list.
                questionsList.clear();
                try {
                    JSONObject object = new JSONObject(value);
                    boolean status = object.getBoolean("status");
                    if (status) {
                        JSONArray data = object.getJSONArray("data");
                        if (data != null && data.length() > 0) {
                            parseData(data);

                        }
                    } else {
                        // On a false status the server's message is shown, and its Okay button
                        // closes the activity.
                        showProgress(false, true);
                        String message = object.getString("message");
                        showAlert(message);
                    }
                } catch (JSONException e) {
                    showProgress(false, true);
                    e.printStackTrace();
                }


                break;
            default:
                break;
        }
    }

    /**
     * Each element of data carries a "pos" and a "prelimList" array whose records LoganSquare maps
     * to PrelimTestRecord. An element that fails to parse is skipped by the catch inside the loop
     * and the others still load. The adapter and listener are rebuilt after every added element,
     * so the last one built has a count equal to the full list.
     */
    private void parseData(JSONArray data) {
        for (int i = 0; i < data.length(); i++) {
            try {


                JSONObject obj = data.getJSONObject(i);
                preQueObj=new PrelimQuestionListModel();


                preQueObj.setPos(obj.getString("pos"));


                JSONArray array = obj.getJSONArray("prelimList");
                for (int j = 0; j < array.length(); j++) {
                    JSONObject obj1 = array.getJSONObject(j);
                    preTestObj = LoganSquare.parse(obj1.toString(), PrelimTestRecord.class);

                    preQueObj.prelimList.add(preTestObj);
                }

                questionsList.add(preQueObj);


                // Page count is taken from the list size now, so each rebuild covers exactly the
                // elements parsed so far.
                myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), questionsList.size(),questionListModel);

                viewPager.setAdapter(myViewPagerAdapter);
                int pixelMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        4, getResources().getDisplayMetrics());
                viewPager.setPageMargin(pixelMargin);

                myViewPagerAdapter.notifyDataSetChanged();


                // A new adapter starts on the first page, so the counter resets to "1/total".
                tv_pager_count.setText("1/" + questionsList.size());

                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        // The counter is 1-based: page index 0 of 5 shows "1/5".
                        tv_pager_count.setText(((i + 1) + "/" + questionsList.size()));

                        // Example: with 5 pages, selecting index 4 hides the right button and
                        // index 0 hides the left one; any other page shows both.
                        if (questionsList.size() - 1 == i) {
                            float_right_button.hide();
                        } else {
                            float_right_button.show();
                        }

                        if (i == 0) {
                            float_left_button.hide();
                        } else {
                            float_left_button.show();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });

                // Progress is hidden after each parsed element, so it goes away once the first
                // element loads.
                showProgress(false, true);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The listener only reacts to later page changes, so the starting state is set here: a
        // single page hides both buttons, and otherwise only the left one is hidden because the
        // pager starts on page 0; an empty list also takes the else branch.
        if (questionsList.size() == 1) {
            float_left_button.hide();
            float_right_button.hide();
        } else {
            float_left_button.hide();
        }
    }

    /**
     * Cancelable, so tapping outside dismisses it without leaving, while Okay finishes the
     * activity.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Okay",
                (dialog, id) -> {
                    finish();
                    dialog.dismiss();
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The page count is fixed when the adapter is built; getItem reads the static questionsList by
     * position instead of the stored questionMod.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        int mNumOfTabs;
         PrelimQuestionListModel questionMod;
        public MyViewPagerAdapter(FragmentManager fm, int NumOfTabs, PrelimQuestionListModel questionListModel) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
            this.questionMod = questionListModel;
        }

        @Override
        public Fragment getItem(int position) {


            // Each page gets its position, its own page of questionsList and whether model answers
            // are allowed, read from the button's visibility at creation time.
            return new IPractiesPaperSolutionFragment().newInstance(position,questionsList.get(position),btn_model_paper.getVisibility()== View.VISIBLE);
        }
        /**
         * This count must not exceed questionsList.size() or getItem would throw
         * IndexOutOfBoundsException; it holds because each adapter is built from the size right
         * after adding.
         */
        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based: position 0 is titled "1".
            return String.valueOf(position + 1);
        }
    }
}
