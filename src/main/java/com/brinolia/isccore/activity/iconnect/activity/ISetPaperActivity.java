/*
 * Shows a question paper from the server as swipeable pages, one per top-level element of the
 * response, with arrow buttons, a page counter, and buttons to preview the paper, view model
 * answers or go on to upload. onCreate reads the intent extras, marks the paper's notification as
 * opened, sends the request and wires the views. The reply comes back through onTaskCompleted,
 * which passes the data array to parseData to fill the static lists and build the pager adapter.
 * For test papers, two countdown timers derived from the end time warn ten minutes before the end
 * and then force the user out; onDestroy cancels both.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.iconnect.fragment.ISetPaperFragment;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.PrelimQuestionListModel;
import com.brinolia.isccore.tempmodel.SetPaperQuestionAndTypes;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISetPaperActivity extends BaseActivity implements AsynchTaskListner {

    private static final String TAG = "ISetPaperActivity";
    public ISetPaperActivity instance;
    public JsonParserUniversal jParser;
    public SetPaperQuestionAndTypes setQueType;
    public PrelimQuestionListModel preQueObj;
    public ViewPager viewPager;
    public MyViewPagerAdapter myViewPagerAdapter;
    public ImageView img_home, img_back, img_right, img_left;
    /**
     * These are static, so their contents outlive any one activity instance and are shared by all
     * of them. questionsList is cleared at the start of each successful response, and its size
     * bounds every forward move and the page counter.
     */
    public static ArrayList<SetPaperQuestionAndTypes> tempQuestionTypesArray = new ArrayList<>();
    public static HashMap<String, ArrayList<SetPaperQuestionAndTypes>> stringArrayListHashMap = new HashMap<>();
    public static ArrayList<PrelimQuestionListModel> questionsList = new ArrayList<>();
    public Button btn_privew_paper, btn_model_paper;
    public TextView tv_title, tv_pager_count;
    String paper_id;
    public FloatingActionButton float_right_button, float_left_button;
    public MyDBManager mDb;
    String isOnlyQuestionPaper, AnswerPaperDate,FROM;
    String UPLOADSTARTTIME, UPLOADENDTIME,STARTTIME,ENDTIME;
    /**
     * milli is the time left until the end time, and Tenmilli is that minus ten minutes (600,000
     * ms); both are measured once in onCreate. millii is measured again when the warning fires.
     */
    long milli,millii,Currentmillisecond,Tenmilli;
    /**
     * Both are created only for test papers with a parsable end time, so either can be null;
     * onDestroy checks for that.
     */
    private CountDownTimer warnTimer, endTimer;
    Date Startdate,Enddate;
    View parentLayout;
    ArrayList<SetPaperQuestionAndTypes> values = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_paper_solution);
        Utils.logUser();
        instance = this;

        parentLayout=findViewById(android.R.id.content);
        // getExtras() is used directly, so the starting intent must carry extras. FROM and
        // isOnlyQuestionPaper must also be present, since equalsIgnoreCase is called on them
        // below.
        paper_id = getIntent().getExtras().getString("id");
        isOnlyQuestionPaper = getIntent().getExtras().getString(Constant.isOnlyQuestionPaper);
        AnswerPaperDate = getIntent().getExtras().getString(Constant.AnswerPaperDate);
        FROM = getIntent().getExtras().getString(Constant.TYPE);
        img_home =  findViewById(R.id.img_home);
        // Only papers of type TESTPAPER read the timing extras, start the timers and show
        // img_home, whose click leads to the upload confirmation.
        if(FROM.equalsIgnoreCase("TESTPAPER")) {
            UPLOADSTARTTIME = getIntent().getExtras().getString(Constant.UPLOADSTARTTIME);
            UPLOADENDTIME = getIntent().getExtras().getString(Constant.UPLOADENDTIME);
            STARTTIME = getIntent().getExtras().getString(Constant.STARTTIME);
            ENDTIME = getIntent().getExtras().getString(Constant.ENDTIME);
            // The pattern uses a 12-hour clock with an AM/PM marker, such as "yyyy-MM-dd 02:30
            // PM". The English locale lets the marker parse whatever the device language is. Without
            // a window (a paper opened from its notification) or with one in another form, no timers
            // start.
            DateFormat date = new SimpleDateFormat("yyyy-MM-dd hh:mm aa",Locale.ENGLISH);
            try {
                Startdate = date.parse(STARTTIME);
                Enddate = date.parse(ENDTIME);
                Currentmillisecond=new Date().getTime();
                Log.d(TAG, "startmilli: "+Startdate.getTime());
                Log.d(TAG, "Endmilli: "+Enddate.getTime());
                Log.d(TAG, "currentmilli: "+Currentmillisecond);
                // Worked example: an end time of 3:00 PM read at 2:30 PM gives milli = 1,800,000
                // and Tenmilli = 1,200,000. The warning then fires at 2:50 PM and the forced exit
                // at 3:00 PM.
                milli=Enddate.getTime()-Currentmillisecond;
                Tenmilli=milli-600000;

            } catch (ParseException | NullPointerException e) {
                // If STARTTIME fails to parse, Enddate is never assigned, so a bad start time also
                // suppresses both timers.
                e.printStackTrace();
            }
            if (Enddate != null) {
                // A CountDownTimer given a zero or negative duration finishes at once. Opening the
                // paper in its last ten minutes therefore shows the warning immediately, and
                // opening it after the end time shows the closing dialog immediately. Ticks are
                // unused; only onFinish matters.
                warnTimer = new CountDownTimer(Tenmilli, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        // The remaining time is measured again here rather than reusing milli, so
                        // the message reflects the moment the timer actually fires.
                        millii=Enddate.getTime()-new Date().getTime();
                        milliseconds(millii);
                    }
                }.start();                //warns ten minutes before the end time
                endTimer = new CountDownTimer(milli, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        // The dialog cannot be cancelled, and its only button leaves through
                        // onBackPressed.
                        showAlertback("You have completed your time limit for your test.\n All the best");
                    }
                }.start();
            }
            img_home.setVisibility(View.VISIBLE);
        }else {
            img_home.setVisibility(View.GONE);
        }
        mDb = MyDBManager.getInstance(instance);
        mDb.open(instance);
        // Marks this paper's test_paper notification rows as opened. sqlEscapeString wraps the id
        // in quotes and escapes any quote inside it, so the id is compared as a string literal.
        mDb.dbQuery("UPDATE notification SET isTypeOpen = 1 WHERE ModuleType = 'test_paper' AND notification_type_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(paper_id)));

        showProgress(true,true);
        // The reply arrives in onTaskCompleted, and parseData uses viewPager, tv_pager_count and
        // the floating buttons looked up below. Those lookups must therefore be done before the
        // response is handled.
        new CallRequest(instance).get_single_question_paper(paper_id);
        jParser = new JsonParserUniversal();
        viewPager = findViewById(R.id.pager);
        img_home =  findViewById(R.id.img_home);
        btn_privew_paper = findViewById(R.id.btn_privew_paper);
        btn_model_paper = findViewById(R.id.btn_model_paper);
        tv_pager_count = findViewById(R.id.tv_pager_count);
        img_back = findViewById(R.id.img_back);
        img_right = findViewById(R.id.img_right);
        img_left = findViewById(R.id.img_left);
        tv_title = findViewById(R.id.tv_title);
        float_right_button = findViewById(R.id.float_right_button);
        float_left_button = findViewById(R.id.float_left_button);
        img_home.setImageResource(R.drawable.addimg);
        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDashboard();
            }
        });


        Log.d(TAG, "onCreate: 1 "+(!isOnlyQuestionPaper.equalsIgnoreCase("1") || Utils.checkDate(AnswerPaperDate)));
        Log.d(TAG, "onCreate: 1 "+!isOnlyQuestionPaper.equalsIgnoreCase("1"));
        Log.d(TAG, "onCreate: 1 "+Utils.checkDate(AnswerPaperDate));
        // The model-answer button shows only when the paper is not question-only ("1") and
        // Utils.checkDate accepts AnswerPaperDate. Its visibility also becomes the flag each page
        // fragment gets in MyViewPagerAdapter.getItem, so it must be settled before the adapter is
        // built.
        if (!isOnlyQuestionPaper.equalsIgnoreCase("1")) {
            if (!isOnlyQuestionPaper.equalsIgnoreCase("1") && Utils.checkDate(AnswerPaperDate)) {
                btn_model_paper.setVisibility(View.VISIBLE);
            } else {
                btn_model_paper.setVisibility(View.GONE);
            }
        }
        else {
            btn_model_paper.setVisibility(View.GONE);
        }
        btn_privew_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upload window and exam times are forwarded unchanged. For papers not of type
                // TESTPAPER they were never read, so they are passed as null.
                startActivity(new Intent(instance, IPreviewPaperActivity.class).putExtra("paper_id", paper_id)
                                                                               .putExtra("privew","privew")
                        .putExtra(Constant.UPLOADSTARTTIME, UPLOADSTARTTIME).putExtra(Constant.TYPE,"GENERATE")
                        .putExtra(Constant.FROM, FROM)
                        .putExtra(Constant.UPLOADENDTIME, UPLOADENDTIME).putExtra(Constant.STARTTIME,STARTTIME).putExtra(Constant.ENDTIME,ENDTIME));
            }
        });
        btn_model_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(instance, IPreviewPaperActivity.class).putExtra("paper_id", paper_id).putExtra("model","model"));
            }
        });


        tv_title.setText("Practice Test");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The floating buttons and the img_left/img_right arrows apply the same bounds: back stops
        // at page 0, and forward stops at questionsList.size() - 1.
        float_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                if(current>0){
                    viewPager.setCurrentItem(current-1);
                }
            }
        });
        float_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                // Forward moves stop at the last page.
                if(current<questionsList.size()-1) {
                    viewPager.setCurrentItem(current + 1);
                }
            }
        });
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                if (current > 0) {
                    viewPager.setCurrentItem(current - 1);
                }

            }
        });
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                if (current < questionsList.size() - 1) {
                    viewPager.setCurrentItem(current + 1);
                }
            }
        });
    }
    /**
     * Used when the exam time runs out. Because the dialog is not cancellable, the user can only
     * leave the paper through its Okay button.
     */
    public void showAlertback(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Converts a remaining duration to whole minutes by integer division for the warning snackbar.
     * For example, 600,000 ms gives 600 s and 10 minutes, while 599,999 ms gives 599 s and 9
     * minutes, since the remainder is dropped.
     */
    public void milliseconds(long milliseconds) {
        long Second=milliseconds/1000;
        long Minutes=Second/60;
        long Sec=Second%60;

        Snackbar.make(parentLayout, "Exam over in " + Minutes + " minutes.\n Good luck !", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Asks for confirmation before leaving for the upload screen. On Yes it opens
     * UploadPaperImagesActivity with the paper id and type GENERATE and finishes this screen,
     * which cancels the timers in onDestroy. On No nothing changes.
     */
    public void gotoDashboard() {
        new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("Are You Sure You want To Upload Paper ?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    showProgress(true,true);
                    startActivity(new Intent(instance, UploadPaperImagesActivity.class).putExtra(Constant.PAPERID,paper_id).putExtra(Constant.TYPE, "GENERATE"));
                    finish();
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending warning snackbar or closing dialog from being shown for
        // a screen that is already gone.
        if (warnTimer != null) {
            warnTimer.cancel();
        }
        if (endTimer != null) {
            endTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default handling closes this screen first. When App.isNoti is set, it is cleared so
        // this runs once, and the dashboard starts as the only activity of a fresh task, because
        // CLEAR_TASK combined with NEW_TASK removes everything already in the task.
        super.onBackPressed();

        if(App.isNoti){
            App.isNoti =false;
            Intent i = new Intent(this,DashBoardActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }

    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        JSONObject object;
        // A null or empty response, and any request type other than get_single_question_paper, is
        // ignored.
        if (response != null && !response.isEmpty()) {
            switch (request) {
                case get_single_question_paper:
                    showProgress(false, true);
                    // Clearing first keeps a repeated response from appending a second copy of
                    // every page.
                    questionsList.clear();
                    try {
                        object = new JSONObject(response);
                        // A false status shows the server's message in a dialog whose Okay button
                        // closes this screen.
                        if (object.getBoolean("status")) {
                            JSONArray dataOnjarr = object.getJSONArray("data");
                            if (dataOnjarr != null && dataOnjarr.length() > 0) {
                                parseData(dataOnjarr);
                            }
                        } else {
                            showProgress(false,true);
                            showAlert(object.getString("message"));
                        }
                    } catch (JSONException e1) {
                        showProgress(false, true);
                        e1.printStackTrace();
                    }
                    break;

            }


        }
    }


    /**
     * Builds one PrelimQuestionListModel per array element from its pos string and its prelimList
     * entries. Each entry is mapped by JsonParserUniversal into a SetPaperQuestionAndTypes, and
     * the first entry is marked as header. An element whose fields fail to parse is skipped by the
     * catch inside the loop, and the rest still load.
     */
    private void parseData(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject;
            try {
                jsonObject = jsonArray.getJSONObject(i);
                preQueObj = new PrelimQuestionListModel();
                preQueObj.setPos(jsonObject.getString("pos"));

                JSONArray prelimarr = jsonObject.getJSONArray("prelimList");
                for (int j = 0; j < prelimarr.length(); j++) {

                    JSONObject prelimobj = prelimarr.getJSONObject(j);
                    setQueType = (SetPaperQuestionAndTypes) jParser.parseJson(prelimobj, new SetPaperQuestionAndTypes());

                    preQueObj.prelimSetList.add(setQueType);

                }
                questionsList.add(preQueObj);
                // get(0) requires prelimList to hold at least one entry.
                preQueObj.prelimSetList.get(0).isHeader = true;

                String POS = preQueObj.getPos();
                // The regex splits on commas and trims the spaces around them, so "1, 2 ,3" gives
                // "1", "2" and "3". Each key then maps to the same prelimSetList object.
                List<String> items = Arrays.asList(POS.split("\\s*,\\s*"));
                // The map is cleared for each element, so after the loop it holds only the keys of
                // the last element parsed.
                stringArrayListHashMap.clear();
                for (int k = 0; k < items.size(); k++) {
                    stringArrayListHashMap.put(items.get(k), preQueObj.prelimSetList);

                }

                // An adapter's page count is fixed when it is built. A new adapter is therefore
                // created after each element with the current size, and the last one built covers
                // every parsed page.
                myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), questionsList.size());
                viewPager.setAdapter(myViewPagerAdapter);
                // Converts 4 dp to pixels for the current screen, for example 8 px at a density of
                // 2.0.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                viewPager.setPageMargin(margin);
                myViewPagerAdapter.notifyDataSetChanged();

                tv_pager_count.setText("1/" + questionsList.size());

                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Shows a one-based counter, so position 2 of 5 reads "3/5". It hides the
                        // forward button on the last page and the back button on the first.
                        tv_pager_count.setText((position + 1) + "/" + questionsList.size());
                        if ((questionsList.size() - 1) == position) {
                            float_right_button.hide();
                        } else {
                            float_right_button.show();
                        }
                        if (position == 0) {
                            float_left_button.hide();
                        } else {
                            float_left_button.show();
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                showProgress(false, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }



        }
        // The page listener is not called for the first page shown, so the starting state is set
        // here. Back is hidden, and with a single page forward is hidden too.
        if (questionsList.size() == 1) {
            float_left_button.hide();
            float_right_button.hide();
        } else {
            float_left_button.hide();
        }

    }
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Okay closes this screen, so a failed load does not leave an empty pager behind.
                finish();
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * A pager adapter with a page count fixed at construction. FragmentPagerAdapter calls getItem
     * only for positions whose fragment the FragmentManager does not already hold, then keeps and
     * reuses that fragment.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        int mNumOfTabs;
        ArrayList<SetPaperQuestionAndTypes> arrayList = new ArrayList<>();

        public MyViewPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its position and whether the model-answer button is visible, read
            // when the page is first created.
            return new ISetPaperFragment().newInstance(position, btn_model_paper.getVisibility()==View.VISIBLE ?true:false);
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are one-based, so position 0 is titled "1".
            return String.valueOf(position + 1);
        }

    }


}
