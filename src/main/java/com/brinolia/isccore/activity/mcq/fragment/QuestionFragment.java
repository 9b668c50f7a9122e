/*
 * Shows one page of a paged multiple-choice test: a single question with up to four options, a
 * flag checkbox and, for timed tests, a per-page stopwatch. The question is taken from
 * QuestionPagerActivity.mcqArray at the index passed through the arguments bundle. setData renders
 * the question and options, and setListners wires each option's row, text and web view to the same
 * selection steps. Each selection highlights that option's circle, records the choice in
 * McqQuestion.selectedAns and calls selectAns, which inserts or updates one row per question in
 * the table named by Constant.temp_mcq_test_dtl. Elapsed time for each page is kept in
 * QuestionPagerActivity.timerArray; a static Handler shared by all pages ticks the shown page once
 * a second, and the value is written back when the page is hidden, paused or destroyed.
 */
package com.brinolia.isccore.activity.mcq.fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.mcq.PagerListner;
import com.brinolia.isccore.activity.mcq.QuestionPagerActivity;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.McqOption;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.model.TempMcqTestDtl;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.ISccoreWebView;
import com.brinolia.isccore.utils.PagerSlidingTabStrip;
import com.brinolia.isccore.utils.Utils;

public class QuestionFragment extends Fragment {

   /**
    * Bundle key under which newInstance stores the zero-based page index that onCreate reads back.
    */
   private static final String ARG_PAGE_NUMBER = "page_number";
    /**
     * Zero-based index into QuestionPagerActivity.mcqArray and timerArray; the user sees it as
     * pageNumber + 1, so index 0 is labelled "1.".
     */
    public int pageNumber=0;

    /**
     * Static, so every newInstance call overwrites it; when several pages exist it refers only to
     * the one built last.
     */
    public static QuestionFragment fragment;

    /**
     * ans_a to ans_d hold plain option text, while tv_a to tv_d further down are the circle labels
     * whose background and text colour mark the chosen option.
     */
    public TextView ans_a, ans_b, ans_c, ans_d;

    /**
     * Used in place of the plain text views when the question or an option contains markup that
     * Html.fromHtml is not relied on for here, such as images, math or tables.
     */
    public ISccoreWebView qWbeView, aWebView, bWebView, cWebView, dWebView;
    public TextView tv_a, tv_b, tv_c, tv_d, tv_q, tv_que_no,tv_time_quetion;
    public View v;
    public LinearLayout lin_a, lin_b, lin_c, lin_d;
    public MyDBManager mDb;

    public McqQuestion myQuestion;

    public TextView tv_time_subName;
    public App app;

    /**
     * Set by setMenuVisibility when it has already loaded the content, so that onCreateView does
     * not call setData a second time.
     */
    private boolean isViewShown = false;

    /**
     * Static, so one handler is shared by every page; each page posts its own updateTimerThread,
     * and removeCallbacks with that runnable cancels only that page's ticks.
     */
    public static Handler customHandler = new Handler();
    /**
     * Milliseconds spent on this page; each tick adds 1000 and copies the value into timerArray at
     * pageNumber.
     */
    public long updatedTime = 0L;

    /**
     * Mirrors the last value passed to setMenuVisibility for a timed test.
     */
    public boolean visible=false;
    boolean mUserVisibleHint = true;
    /**
     * Builds a fresh page for the given zero-based index and stores that index in the arguments
     * bundle, so onCreate can read it even after the fragment is recreated.
     */
    public QuestionFragment newInstance(int pageNumber) {
        fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    public CheckBox chk_flag;

    /**
     * The host activity, cast in onCreateView; selectAns calls its onPageVisible with this page's
     * index each time an answer is saved.
     */
    public PagerListner pagerlistner;

    /**
     * The pager's current item at the time this view was created; in this class it is only written
     * into a log line.
     */
    public int pagerTabStriNumber=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built through newInstance: without arguments,
        // getArguments() returns null and this line throws.
        pageNumber = getArguments().getInt(ARG_PAGE_NUMBER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_question, container, false);
        app = App.getInstance();
        mDb = MyDBManager.getInstance(getActivity());
        // The shared database manager is opened here so that selectAns can query and write as soon
        // as the user taps an option.
        mDb.open(getActivity());
        // The host activity must implement PagerListner, otherwise this cast throws
        // ClassCastException.
        pagerlistner = (PagerListner) getActivity();

        chk_flag = (CheckBox) v.findViewById(R.id.chk_flag);

        QuestionPagerActivity questionFragment = (QuestionPagerActivity) getActivity();
        pagerTabStriNumber = QuestionPagerActivity.pagerTabStri.pager.getCurrentItem();

        // Captured so the listener writes the flag under this page's own pageNumber and not under
        // the one held by the static fragment field.
        QuestionFragment questionFragment1 = this;

        // Stores the flag state in the App.flags map keyed by page index, then calls the static
        // PagerSlidingTabStrip.setFlags so the tab strip picks up the change.
        chk_flag.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                App.flags.put(questionFragment1.pageNumber, true);
            } else {
                App.flags.put(questionFragment1.pageNumber, false);
            }
            PagerSlidingTabStrip.setFlags();
        });

        qWbeView = (ISccoreWebView) v.findViewById(R.id.qWebView);
        aWebView = (ISccoreWebView) v.findViewById(R.id.aWebView);
        bWebView = (ISccoreWebView) v.findViewById(R.id.bWebView);
        cWebView = (ISccoreWebView) v.findViewById(R.id.cWebView);
        dWebView = (ISccoreWebView) v.findViewById(R.id.dWebView);

        lin_a = (LinearLayout) v.findViewById(R.id.lin_a);
        lin_b = (LinearLayout) v.findViewById(R.id.lin_b);
        lin_c = (LinearLayout) v.findViewById(R.id.lin_c);
        lin_d = (LinearLayout) v.findViewById(R.id.lin_d);

        tv_q = (TextView) v.findViewById(R.id.tv_q);
        tv_a = (TextView) v.findViewById(R.id.tv_a);
        tv_b = (TextView) v.findViewById(R.id.tv_b);
        tv_c = (TextView) v.findViewById(R.id.tv_c);
        tv_d = (TextView) v.findViewById(R.id.tv_d);

        tv_que_no = (TextView) v.findViewById(R.id.tv_que_no);
        tv_time_quetion = (TextView) v.findViewById(R.id.tv_time_quetion);

        ans_a = (TextView) v.findViewById(R.id.a_ans);
        ans_b = (TextView) v.findViewById(R.id.b_ans);
        ans_c = (TextView) v.findViewById(R.id.c_ans);
        ans_d = (TextView) v.findViewById(R.id.d_ans);

        // Content is bound only when the list holds an entry for this index; otherwise myQuestion
        // stays null and the option views get no listeners.
        if(QuestionPagerActivity.mcqArray!=null && QuestionPagerActivity.mcqArray.size()>pageNumber){
            myQuestion = QuestionPagerActivity.mcqArray.get(pageNumber);

            // Load the content if it was not already loaded from setMenuVisibility
            if (!isViewShown) {
                setData();
            }
            setListners();
        }


        // For untimed tests the timer label is hidden with INVISIBLE, which keeps its layout
        // space; when App.mcqdata is null, the label stays as the layout defines it.
        if(App.mcqdata!=null){
            if(!App.mcqdata.isTimer()){
                tv_time_quetion.setVisibility(View.INVISIBLE);
            }
        }

        return v;
    }

    /**
     * Cancels this page's pending tick and saves the elapsed time; any exception thrown while
     * storing into timerArray is printed and not rethrown.
     */
    public void stopTimerOnBack(){
        Utils.Log("TAG ", "viewPager Pagenumber :-> " + pageNumber);
        customHandler.removeCallbacks(updateTimerThread);
        try {
            QuestionPagerActivity.timerArray.set(pageNumber, updatedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes from the saved time for this page, or 0 if none is stored, and posts the first tick
     * at once. Because each tick adds a second before showing the time, a saved value of 59000
     * shows as "01:00" on the first tick.
     */
    public void startTimer(){
            if(QuestionPagerActivity.timerArray.get(pageNumber)!=null){
                updatedTime = QuestionPagerActivity.timerArray.get(pageNumber);
            }else{
                updatedTime = 0;
            }
            customHandler.postDelayed(updateTimerThread, 0);
    }


    @Override
    public void onPause() {
        // Saves the elapsed time but leaves the runnable posted, so ticking goes on until
        // setMenuVisibility(false), stopTimerOnBack or onDestroy removes it.
        super.onPause();
        try {
            QuestionPagerActivity.timerArray.set(pageNumber, updatedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Last save of this page's elapsed time before its runnable is taken off the shared
        // handler.
        QuestionPagerActivity.timerArray.set(pageNumber, updatedTime);
        // Ticking always stops here, so this fragment's runnable does not stay posted on the
        // shared handler.
        customHandler.removeCallbacks(updateTimerThread);

        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        if (App.mcqdata.isTimer()){
            // getView() is null before onCreateView; isViewShown then stays false so that
            // onCreateView loads the content itself.
            if (getView() != null) {
                isViewShown = true;
                // load content
                setListners();
                setData();
            } else {
                isViewShown = false;
            }

            if (visible) {
                QuestionFragment .this.visible =true;
                Utils.Log("TAG","PAge no--> "+pageNumber + " = "+pageNumber+ " pagerTabStriNumber : "+pagerTabStriNumber);
                // The start value is read from the timerArray entry of the pager's current item,
                // while each tick then writes to the entry at pageNumber.
                if (QuestionPagerActivity.timerArray.get(QuestionPagerActivity.viewPager.getCurrentItem()) != null) {
                    updatedTime = QuestionPagerActivity.timerArray.get(QuestionPagerActivity.viewPager.getCurrentItem());
                } else {
                    updatedTime = 0;
                }
                // A zero delay runs the first tick at once, which adds a second before anything is
                // shown.
                customHandler.postDelayed(updateTimerThread, 0);
            } else {
                QuestionFragment .this.visible =false;
                customHandler.removeCallbacks(updateTimerThread);
            }
        }
    }

    /**
     * Reposts itself 1000 ms ahead before updating the label, so it keeps firing about once a
     * second until removeCallbacks is given this exact runnable.
     */
    public Runnable updateTimerThread = new Runnable() {

        @Override
        public void run() {
            customHandler.postDelayed(this, 1000);

            setTime();

        }
    };

    /**
     * Adds one second, stores the total for this page and shows it as minutes and seconds. For
     * example, 125000 ms gives secs 125 and mins 2, then secs 5, so the label reads "02:05".
     * Minutes are not capped, so 6000000 ms shows as "100:00".
     */
    public void setTime() {
        if (QuestionPagerActivity.timerArray.size() > 0 && QuestionPagerActivity.timerArray != null) {
            updatedTime = updatedTime + 1000;

            try {
                QuestionPagerActivity.timerArray.set(pageNumber, updatedTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Integer division drops any part of a second, although every tick adds whole seconds.
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;

            secs = secs % 60;
            try {
                tv_time_quetion.setText(String.format("%02d", mins) + ":"
                        + String.format("%02d", secs));

            } catch (Exception e) {

                // If formatting or setText throws, the label falls back to zero time.
                tv_time_quetion.setText("00" + ":" + "00");

                e.printStackTrace();
            }

        }
    }

    /**
     * Numbers the page, then renders the question and each option either as HTML in a web view or
     * as text converted with Html.fromHtml. Finally it restores the highlight of an answer already
     * chosen, which matters because setMenuVisibility can call this method again on an existing
     * view.
     */
    public void setData() {
        tv_que_no.setText((pageNumber + 1) + ".");


        // The question switches to the web view only for images, math or tables; unlike the
        // options, <sub> and <sup> in a question stay in the text view through Html.fromHtml.
        if (myQuestion.getQuestion().contains("<img") || myQuestion.getQuestion().contains("<math") || myQuestion.getQuestion().contains("<table")) {
            qWbeView.setVisibility(View.VISIBLE);
            qWbeView.loadHtmlFromLocal(myQuestion.getQuestion());
        } else {
            tv_q.setText(Html.fromHtml(myQuestion.getQuestion()));
        }

        // Options are matched to rows a to d by their option number "1" to "4", not by list
        // position; options with any other number are skipped, and only rows that have a matching
        // option are made visible here.
        for (McqOption fullList : myQuestion.optionsArray) {

            if (fullList.getOptionNo().equalsIgnoreCase("1")) {

                lin_a.setVisibility(View.VISIBLE);

                // Besides images, math and tables, subscript and superscript markup also sends an
                // option to its web view.
                if (fullList.getOptions().contains("<img") || fullList.getOptions().contains("<sub") || fullList.getOptions().contains("<sup") || fullList.getOptions().contains("<math") || fullList.getOptions().contains("<table")) {

                    aWebView.setVisibility(View.VISIBLE);
                    aWebView.loadHtmlFromLocal(fullList.getOptions());
                } else {
                    // toString drops the styling spans, so the text view gets plain text; trim
                    // removes surrounding whitespace, such as newlines the conversion can leave.
                    ans_a.setText(Html.fromHtml(fullList.getOptions()).toString().trim());
                }

            } else if (fullList.getOptionNo().equalsIgnoreCase("2")) {

                lin_b.setVisibility(View.VISIBLE);

                if (fullList.getOptions().contains("<img") || fullList.getOptions().contains("<sub") || fullList.getOptions().contains("<sup") || fullList.getOptions().contains("<math") || fullList.getOptions().contains("<table")) {

                    bWebView.setVisibility(View.VISIBLE);
                    bWebView.loadHtmlFromLocal(fullList.getOptions());
                } else {
                    ans_b.setText(Html.fromHtml(fullList.getOptions()).toString().trim());
                }

            } else if (fullList.getOptionNo().equalsIgnoreCase("3") && !fullList.getOptionNo().equals("")) {

                lin_c.setVisibility(View.VISIBLE);


                if (fullList.getOptions().contains("<img") || fullList.getOptions().contains("<sub") || fullList.getOptions().contains("<sup") || fullList.getOptions().contains("<math") || fullList.getOptions().contains("<table")) {

                    cWebView.setVisibility(View.VISIBLE);
                    cWebView.loadHtmlFromLocal(fullList.getOptions());
                } else {
                    ans_c.setText(Html.fromHtml(fullList.getOptions()).toString().trim());
                }

            } else if (fullList.getOptionNo().equalsIgnoreCase("4")) {

                lin_d.setVisibility(View.VISIBLE);


                if (fullList.getOptions().contains("<img") || fullList.getOptions().contains("<sub") || fullList.getOptions().contains("<sup") || fullList.getOptions().contains("<math") || fullList.getOptions().contains("<table")) {

                    dWebView.setVisibility(View.VISIBLE);
                    // Only option d hides its text view when its web view is used, and only d sets
                    // vertical centring in its text branch.
                    ans_d.setVisibility(View.GONE);
                    dWebView.loadHtmlFromLocal(fullList.getOptions());
                } else {
                    ans_d.setGravity(Gravity.CENTER_VERTICAL);
                    ans_d.setText(Html.fromHtml(fullList.getOptions()).toString().trim());
                }
            }

        }

        // selectedAns is -1 when nothing is chosen, and 1 to 4 for options a to d. The chosen
        // label gets the blue circle and white text, and the other three get a transparent
        // background and black text; any other value leaves the labels as they are.
        if (myQuestion.selectedAns != -1) {

            switch (myQuestion.selectedAns) {

                case 1:
                    tv_a.setBackgroundResource(R.drawable.circle_button_blue);
                    tv_b.setBackgroundColor(Color.TRANSPARENT);
                    tv_a.setTextColor(Color.WHITE);
                    tv_b.setTextColor(Color.BLACK);
                    tv_c.setTextColor(Color.BLACK);
                    tv_d.setTextColor(Color.BLACK);
                    tv_c.setBackgroundColor(Color.TRANSPARENT);
                    tv_d.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 2:
                    tv_b.setBackgroundResource(R.drawable.circle_button_blue);
                    tv_a.setTextColor(Color.BLACK);
                    tv_c.setTextColor(Color.BLACK);
                    tv_d.setTextColor(Color.BLACK);

                    tv_b.setTextColor(Color.WHITE);
                    tv_a.setBackgroundColor(Color.TRANSPARENT);
                    tv_c.setBackgroundColor(Color.TRANSPARENT);
                    tv_d.setBackgroundColor(Color.TRANSPARENT);

                    break;

                case 3:
                    tv_c.setBackgroundResource(R.drawable.circle_button_blue);

                    tv_a.setBackgroundColor(Color.TRANSPARENT);
                    tv_b.setTextColor(Color.BLACK);
                    tv_a.setTextColor(Color.BLACK);
                    tv_d.setTextColor(Color.BLACK);

                    tv_c.setTextColor(Color.WHITE);
                    tv_b.setBackgroundColor(Color.TRANSPARENT);
                    tv_d.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 4:
                    tv_d.setBackgroundResource(R.drawable.circle_button_blue);

                    tv_b.setTextColor(Color.BLACK);
                    tv_c.setTextColor(Color.BLACK);
                    tv_a.setTextColor(Color.BLACK);
                    tv_d.setTextColor(Color.WHITE);

                    tv_a.setBackgroundColor(Color.TRANSPARENT);
                    tv_b.setBackgroundColor(Color.TRANSPARENT);
                    tv_c.setBackgroundColor(Color.TRANSPARENT);

                    break;
            }
        }
    }

    /**
     * - To change the answer on circle if user tap on any button
     */
    public void setListners() {
        // Each option can be chosen from three views: its row, its text and its web view. All
        // three apply the same highlight, set selectedAns to 1 to 4 and save the option at list
        // index selectedAns - 1 from optionsArray. This is list position, whereas setData places
        // options on rows by their option number.
        QuestionFragment questionFragment = this;

        lin_a.setOnClickListener(view -> {
            questionFragment.tv_a.setBackgroundResource(R.drawable.circle_button_blue);
            questionFragment.tv_b.setBackgroundColor(Color.TRANSPARENT);

            questionFragment.tv_a.setTextColor(Color.WHITE);
            questionFragment.tv_b.setTextColor(Color.BLACK);
            questionFragment.tv_c.setTextColor(Color.BLACK);
            questionFragment.tv_d.setTextColor(Color.BLACK);

            questionFragment.tv_c.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_d.setBackgroundColor(Color.TRANSPARENT);

            questionFragment.myQuestion.selectedAns = 1;

            // The size check skips saving when the list has too few entries for this option; the
            // highlight and selectedAns are still updated.
            if (questionFragment.myQuestion.optionsArray.size() > 0) {
                questionFragment.selectAns(questionFragment.myQuestion.optionsArray.get(0).getMCQOPtionID(), questionFragment.myQuestion.optionsArray.get(0).isCorrect);
            }
        });


        ans_a.setOnClickListener(view -> {
            questionFragment.tv_a.setBackgroundResource(R.drawable.circle_button_blue);
            questionFragment.tv_b.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_a.setTextColor(Color.WHITE);
            questionFragment.tv_b.setTextColor(Color.BLACK);
            questionFragment.tv_c.setTextColor(Color.BLACK);
            questionFragment.tv_d.setTextColor(Color.BLACK);
            questionFragment.tv_c.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_d.setBackgroundColor(Color.TRANSPARENT);

            questionFragment.myQuestion.selectedAns = 1;

            if (questionFragment.myQuestion.optionsArray.size() > 0) {
                questionFragment.selectAns(questionFragment.myQuestion.optionsArray.get(0).getMCQOPtionID(), questionFragment.myQuestion.optionsArray.get(0).isCorrect);
            }
        });


        // The web view reacts only on ACTION_DOWN, so one tap saves the answer once and not again
        // when the finger lifts.
        aWebView.setOnTouchListener((view, touch) -> {
            if (view.getId() == R.id.aWebView) {
                switch (touch.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        questionFragment.tv_a.setBackgroundResource(R.drawable.circle_button_blue);
                        questionFragment.tv_b.setBackgroundColor(Color.TRANSPARENT);
                        questionFragment.tv_a.setTextColor(Color.WHITE);
                        questionFragment.tv_b.setTextColor(Color.BLACK);
                        questionFragment.tv_c.setTextColor(Color.BLACK);
                        questionFragment.tv_d.setTextColor(Color.BLACK);
                        questionFragment.tv_c.setBackgroundColor(Color.TRANSPARENT);
                        questionFragment.tv_d.setBackgroundColor(Color.TRANSPARENT);

                        questionFragment.myQuestion.selectedAns = 1;

                        if (questionFragment.myQuestion.optionsArray.size() > 0) {
                            questionFragment.selectAns(questionFragment.myQuestion.optionsArray.get(0).getMCQOPtionID(), questionFragment.myQuestion.optionsArray.get(0).isCorrect);
                        }

                        break;
                }
            }
            // Returning false leaves the event unconsumed, so the web view still receives it for
            // its own handling, such as scrolling.
            return false;
        });

        lin_b.setOnClickListener(view -> {
            questionFragment.tv_b.setBackgroundResource(R.drawable.circle_button_blue);
            questionFragment.tv_a.setTextColor(Color.BLACK);
            questionFragment.tv_c.setTextColor(Color.BLACK);
            questionFragment.tv_d.setTextColor(Color.BLACK);
            questionFragment.tv_b.setTextColor(Color.WHITE);
            questionFragment.tv_a.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_c.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_d.setBackgroundColor(Color.TRANSPARENT);

            questionFragment.myQuestion.selectedAns = 2;

            // Option b is saved as the second list entry, so this needs at least two options.
            if (questionFragment.myQuestion.optionsArray.size() > 1) {
                questionFragment.selectAns(questionFragment.myQuestion.optionsArray.get(1).getMCQOPtionID(), questionFragment.myQuestion.optionsArray.get(1).isCorrect);
            }

        });
        ans_b.setOnClickListener(view -> {
            questionFragment.tv_b.setBackgroundResource(R.drawable.circle_button_blue);
            questionFragment.tv_a.setTextColor(Color.BLACK);
            questionFragment.tv_c.setTextColor(Color.BLACK);
            questionFragment.tv_d.setTextColor(Color.BLACK);
            questionFragment.tv_b.setTextColor(Color.WHITE);
            questionFragment.tv_a.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_c.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_d.setBackgroundColor(Color.TRANSPARENT);

            questionFragment.myQuestion.selectedAns = 2;

            if (questionFragment.myQuestion.optionsArray.size() > 1) {
                questionFragment.selectAns(questionFragment.myQuestion.optionsArray.get(1).getMCQOPtionID(), questionFragment.myQuestion.optionsArray.get(1).isCorrect);
            }
        });

        // Same ACTION_DOWN handling as option a's web view, here for option b.
        bWebView.setOnTouchListener((view, touch) -> {
            if (view.getId() == R.id.bWebView) {
                switch (touch.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        questionFragment.tv_b.setBackgroundResource(R.drawable.circle_button_blue);
                        questionFragment.tv_a.setTextColor(Color.BLACK);
                        questionFragment.tv_c.setTextColor(Color.BLACK);
                        questionFragment.tv_d.setTextColor(Color.BLACK);
                        questionFragment.tv_b.setTextColor(Color.WHITE);
                        questionFragment.tv_a.setBackgroundColor(Color.TRANSPARENT);
                        questionFragment.tv_c.setBackgroundColor(Color.TRANSPARENT);
                        questionFragment.tv_d.setBackgroundColor(Color.TRANSPARENT);

                        questionFragment.myQuestion.selectedAns = 2;

                        if (questionFragment.myQuestion.optionsArray.size() > 1) {
                            questionFragment.selectAns(questionFragment.myQuestion.optionsArray.get(1).getMCQOPtionID(), questionFragment.myQuestion.optionsArray.get(1).isCorrect);
                        }

                        break;
                }
            }
            return false;
        });

        lin_c.setOnClickListener(view -> {
            questionFragment.tv_c.setBackgroundResource(R.drawable.circle_button_blue);

            questionFragment.tv_a.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_b.setTextColor(Color.BLACK);
            questionFragment.tv_a.setTextColor(Color.BLACK);
            questionFragment.tv_d.setTextColor(Color.BLACK);

            questionFragment.tv_c.setTextColor(Color.WHITE);
            questionFragment.tv_b.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_d.setBackgroundColor(Color.TRANSPARENT);

            questionFragment.myQuestion.selectedAns = 3;

            // Option c needs at least three entries in optionsArray before it is saved.
            if (questionFragment.myQuestion.optionsArray.size() > 2) {
                questionFragment.selectAns(questionFragment.myQuestion.optionsArray.get(2).getMCQOPtionID(), questionFragment.myQuestion.optionsArray.get(2).isCorrect);
            }

        });
        ans_c.setOnClickListener(view -> {
            questionFragment.tv_c.setBackgroundResource(R.drawable.circle_button_blue);

            questionFragment.tv_a.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_b.setTextColor(Color.BLACK);
            questionFragment.tv_a.setTextColor(Color.BLACK);
            questionFragment.tv_d.setTextColor(Color.BLACK);

            questionFragment.tv_c.setTextColor(Color.WHITE);
            questionFragment.tv_b.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_d.setBackgroundColor(Color.TRANSPARENT);

            questionFragment.myQuestion.selectedAns = 3;

            if (questionFragment.myQuestion.optionsArray.size() > 2) {
                questionFragment.selectAns(questionFragment.myQuestion.optionsArray.get(2).getMCQOPtionID(), questionFragment.myQuestion.optionsArray.get(2).isCorrect);
            }

        });
        // Same ACTION_DOWN handling as for the other web views, selecting option c.
        cWebView.setOnTouchListener((view, touch) -> {
            if (view.getId() == R.id.cWebView) {
                switch (touch.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        questionFragment.tv_c.setBackgroundResource(R.drawable.circle_button_blue);

                        questionFragment.tv_a.setBackgroundColor(Color.TRANSPARENT);
                        questionFragment.tv_b.setTextColor(Color.BLACK);
                        questionFragment.tv_a.setTextColor(Color.BLACK);
                        questionFragment.tv_d.setTextColor(Color.BLACK);

                        questionFragment.tv_c.setTextColor(Color.WHITE);
                        questionFragment.tv_b.setBackgroundColor(Color.TRANSPARENT);
                        questionFragment.tv_d.setBackgroundColor(Color.TRANSPARENT);

                        questionFragment.myQuestion.selectedAns = 3;

                        if (questionFragment.myQuestion.optionsArray.size() > 2) {
                            questionFragment.selectAns(questionFragment.myQuestion.optionsArray.get(2).getMCQOPtionID(), questionFragment.myQuestion.optionsArray.get(2).isCorrect);
                        }
                        break;
                }
            }
            return false;
        });

        lin_d.setOnClickListener(view -> {
            questionFragment.tv_d.setBackgroundResource(R.drawable.circle_button_blue);

            questionFragment.tv_b.setTextColor(Color.BLACK);
            questionFragment.tv_c.setTextColor(Color.BLACK);
            questionFragment.tv_a.setTextColor(Color.BLACK);
            questionFragment.tv_d.setTextColor(Color.WHITE);

            questionFragment.tv_a.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_b.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_c.setBackgroundColor(Color.TRANSPARENT);


            questionFragment.myQuestion.selectedAns = 4;

            // Like a to c, d is saved whenever there are enough entries.
            if (questionFragment.myQuestion.optionsArray.size() > 3) {
                questionFragment.selectAns(questionFragment.myQuestion.optionsArray.get(3).getMCQOPtionID(), questionFragment.myQuestion.optionsArray.get(3).isCorrect);
            }

        });

        ans_d.setOnClickListener(view -> {
            questionFragment.tv_d.setBackgroundResource(R.drawable.circle_button_blue);

            questionFragment.tv_b.setTextColor(Color.BLACK);
            questionFragment.tv_c.setTextColor(Color.BLACK);
            questionFragment.tv_a.setTextColor(Color.BLACK);
            questionFragment.tv_d.setTextColor(Color.WHITE);

            questionFragment.tv_a.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_b.setBackgroundColor(Color.TRANSPARENT);
            questionFragment.tv_c.setBackgroundColor(Color.TRANSPARENT);


            questionFragment.myQuestion.selectedAns = 4;

            if (questionFragment.myQuestion.optionsArray.size() > 3) {
                questionFragment.selectAns(questionFragment.myQuestion.optionsArray.get(3).getMCQOPtionID(), questionFragment.myQuestion.optionsArray.get(3).isCorrect);
            }

        });

        // Same ACTION_DOWN handling, selecting option d; false is returned so the web view keeps
        // the gesture.
        dWebView.setOnTouchListener((view, touch) -> {
            if (view.getId() == R.id.dWebView) {
                switch (touch.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        questionFragment.tv_d.setBackgroundResource(R.drawable.circle_button_blue);

                        questionFragment.tv_b.setTextColor(Color.BLACK);
                        questionFragment.tv_c.setTextColor(Color.BLACK);
                        questionFragment.tv_a.setTextColor(Color.BLACK);
                        questionFragment.tv_d.setTextColor(Color.WHITE);

                        questionFragment.tv_a.setBackgroundColor(Color.TRANSPARENT);
                        questionFragment.tv_b.setBackgroundColor(Color.TRANSPARENT);
                        questionFragment.tv_c.setBackgroundColor(Color.TRANSPARENT);

                        questionFragment.myQuestion.selectedAns = 4;

                        if (questionFragment.myQuestion.optionsArray.size() > 3) {
                            questionFragment.selectAns(questionFragment.myQuestion.optionsArray.get(3).getMCQOPtionID(), questionFragment.myQuestion.optionsArray.get(3).isCorrect);
                        }

                        break;
                }
            }

            return false;
        });
    }

    /**
     * Saves the answer for this page: it tells the host activity that this page was answered,
     * builds a TempMcqTestDtl record marked as attempted, and writes it to the temporary table. It
     * inserts the record the first time and updates it after that, so each question keeps one row
     * holding the latest choice.
     */
    public void selectAns(String optionSelect, String isCorrect) {
        pagerlistner.onPageVisible(pageNumber);
        {
            TempMcqTestDtl mcqTestTemp = new TempMcqTestDtl();
            mcqTestTemp.setQuestionID(myQuestion.MCQQuestionID);
            mcqTestTemp.setAnswerID(optionSelect);
            mcqTestTemp.setIsAttempt("1");

            // isRight is true only when isCorrect equals "1", ignoring case; any other string
            // marks the answer wrong.
            myQuestion.isRight = isCorrect.equalsIgnoreCase("1");

            // Looks up whether a row already exists for the record built above, using the query
            // from DBQueries.getAllMcqDtl.
            Cursor c = mDb.getAllRows(DBQueries.getAllMcqDtl(mcqTestTemp));

            // moveToNext returns true when at least one row exists, so choosing another option for
            // the same question overwrites the earlier answer and does not add a second row.
            if (c != null && c.moveToNext()) {
                mDb.updateRow(mcqTestTemp, Constant.temp_mcq_test_dtl, "QuestionID=" + myQuestion.MCQQuestionID);
            } else {
                mDb.insertTempRow(mcqTestTemp, Constant.temp_mcq_test_dtl);
            }
            // The cursor is closed on both paths, after the insert or update has run.
            if (c != null) {
                c.close();
            }
        }

    }

}
