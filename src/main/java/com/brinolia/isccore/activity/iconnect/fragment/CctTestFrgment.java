/*
 * Displays one multiple-choice question page of a paged test and records the answer the user
 * picks. onCreateView reads the page index from the arguments and takes the matching entry from
 * the static list CctTestActivity.EvalMainArray. setData then renders the question and up to four
 * options, either as plain text through Html.fromHtml or in an ISccoreWebView when the content
 * holds img, math or table markup. setListners gives each option three touch targets (the row, the
 * answer text and the web view), and all of them run the same selection steps. Those steps write
 * the choice back into the shared list entry and call selectAns, which notifies the host through
 * PagerListner. The flag checkbox writes into App.flags, keyed by page index, and refreshes
 * PagerSlidingTabStrip. Views and myQuestion must be bound in onCreateView before setListners or
 * setData run, because both dereference those fields without null checks on the views.
 */
package com.brinolia.isccore.activity.iconnect.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.activity.CctTestActivity;
import com.brinolia.isccore.activity.mcq.PagerListner;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.EvaluterMcqTestMain;
import com.brinolia.isccore.model.TempMcqTestDtl;
import com.brinolia.isccore.utils.ISccoreWebView;
import com.brinolia.isccore.utils.PagerSlidingTabStrip;

/**
 * One page of the question pager. Its public view fields and myQuestion are assigned in
 * onCreateView and read by the listeners and by setData.
 */
public class CctTestFrgment extends Fragment {
    /**
     * Bundle key under which newInstance stores the zero-based page index that onCreateView reads
     * back.
     */
    private static final String ARG_PAGE_NUMBER = "page_number";
    /**
     * Set to true by setUserVisibleHint only when the fragment already has a view, and to false
     * otherwise. onCreateView fills the page itself only while this is false, so a page that
     * setUserVisibleHint has already filled is not filled a second time by onCreateView.
     */
    private boolean isViewShown = false;
    public TextView tv_time_subName;
    public TextView tv_time_quetion;
    private Handler customHandler = new Handler();
    /**
     * Not read or written anywhere in this class.
     */
    public int pagerTabStriNumber;
    /**
     * Option rows A to D. setData sets a row to VISIBLE only when that option has non-empty text,
     * and each row's click listener selects the option.
     */
    public LinearLayout lin_a, lin_b, lin_c, lin_d;
    /**
     * tv_q holds the plain-text question, tv_a to tv_d are the letter badges that get the blue
     * circle when selected, and tv_que_no shows the one-based question number.
     */
    public TextView tv_q, tv_a, tv_b, tv_c, tv_d, tv_que_no;
    /**
     * Plain-text bodies of options A to D. They are filled only when the option has no img, math
     * or table markup, and they are also clickable selection targets.
     */
    public TextView ans_a, ans_b, ans_c, ans_d;
    /**
     * Zero-based index into CctTestActivity.EvalMainArray and key into App.flags. It is shown to
     * the user as pageNumber + 1.
     */
    public int pageNumber;
    public View v;
    public MyDBManager mDb;
    /**
     * The host activity cast to PagerListner in onCreateView. selectAns calls onPageVisible on it
     * after every answer.
     */
    public PagerListner pagerlistner;
    public CheckBox chk_flag;
    public App app;
    /**
     * Web views used instead of the plain TextViews when the question or option text contains img,
     * math or table markup. Touching an option's web view selects that option.
     */
    public ISccoreWebView qWbeView, aWebView, bWebView, cWebView, dWebView;

    public long updatedTime = 0L;

    /**
     * Builds a separate fragment and leaves the receiver untouched, so callers must use the
     * returned object. The page index goes into the arguments Bundle, which the framework keeps
     * when it recreates the fragment. A fragment created without this method has null arguments,
     * and onCreateView dereferences them.
     */
    public Fragment newInstance(int pageNumber) {
        CctTestFrgment myFragment = new CctTestFrgment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * The question shown on this page. It is the object stored at EvalMainArray[pageNumber] when
     * onCreateView ran. It stays null when the list is null or too short, and every listener and
     * setData then skip all state changes.
     */
    public EvaluterMcqTestMain myQuestion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.fragment_question, container, false);
        app = App.getInstance();
        // Database manager obtained and opened with the host activity as context.
        mDb = MyDBManager.getInstance(getActivity());
        mDb.open(getActivity());
        // Throws ClassCastException when the host activity does not implement PagerListner.
        pagerlistner = (PagerListner) getActivity();
        chk_flag = (CheckBox) v.findViewById(R.id.chk_flag);
        // The page index must be read before the list lookup below, which uses it.
        pageNumber = getArguments().getInt(ARG_PAGE_NUMBER);
        if (CctTestActivity.EvalMainArray != null) {
            // Bounds check before get: with 5 questions, pageNumber 4 loads the last one, while
            // pageNumber 5 fails the check and leaves myQuestion null instead of throwing.
            if (CctTestActivity.EvalMainArray.size() > pageNumber)
                myQuestion = CctTestActivity.EvalMainArray.get(pageNumber);

        }
        // Both branches write an entry for this page, so after the first toggle App.flags holds
        // true or false for it. setFlags is static and is called on every change so the tab strip
        // can redraw its flag marks.
        chk_flag.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                App.flags.put(pageNumber, true);
            } else {
                App.flags.put(pageNumber, false);
            }
            PagerSlidingTabStrip.setFlags();
        });
        // Each view is looked up in the inflated layout v, so these fields belong to this page's
        // own layout.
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


        // Listeners are attached before any data is shown so the page responds to taps even when
        // setUserVisibleHint fills it later. Calling setListners again only replaces the single
        // click or touch listener on each view; it does not add a second one.
        setListners();
        // When setUserVisibleHint has not yet marked the page as shown, this is where the question
        // and any earlier selection are rendered.
        if (!isViewShown) {
            setListners();
            setData();
        }

        return v;
    }


    /**
     * Runs on every visibility change, shown or hidden. Once the view exists, it re-applies
     * listeners and data so that a page the user returns to shows the option stored in
     * myQuestion.selectedAns. Before the view exists, it only clears isViewShown, so onCreateView
     * does the filling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getView() != null) {
            isViewShown = true;
            setListners();
            setData();
        } else {
            isViewShown = false;
        }
    }

    /**
     * Attaches twelve handlers: for each option, one on the row, one on the answer text and one on
     * the web view. Option A maps to optionArray index 0 and number 1, B to 1 and 2, C to 2 and 3,
     * and D to 3 and 4. Each handler highlights its badge and stores the option number in
     * myQuestion.selectedAns and in the list entry's isAttemptedd and IsAttempt. It marks the
     * entry and the option right when that option's IsCorrect is "1", stores the option id as
     * AnswerID, and finally calls selectAns.
     */
    public void setListners() {
        // Local alias used by the row A lambda to reach this fragment's fields.
        CctTestFrgment frgment = this;
        lin_a.setOnClickListener(view -> {
            // Highlight pattern shared by every option: the chosen badge gets the blue circle
            // drawable and white text, and the other three get a transparent background and black
            // text, so only one badge looks selected.
            tv_a.setBackgroundResource(R.drawable.circle_button_blue);
            tv_b.setBackgroundColor(Color.TRANSPARENT);
            tv_a.setTextColor(Color.WHITE);
            tv_b.setTextColor(Color.BLACK);
            tv_c.setTextColor(Color.BLACK);
            tv_d.setTextColor(Color.BLACK);
            tv_c.setBackgroundColor(Color.TRANSPARENT);
            tv_d.setBackgroundColor(Color.TRANSPARENT);
            // Without a loaded question the tap only changes badge colors and records nothing.
            if (frgment.myQuestion != null) {
                frgment.myQuestion.selectedAns = 1;
                if (CctTestActivity.EvalMainArray != null) {
                    // Same bounds check as in onCreateView, repeated because the static list may
                    // have changed since this page was created.
                    if (CctTestActivity.EvalMainArray.size() > pageNumber) {
                        CctTestActivity.EvalMainArray.get(pageNumber).isAttemptedd = 1;
                        CctTestActivity.EvalMainArray.get(pageNumber).setIsAttempt("1");
                        // IsCorrect is compared with "1" ignoring case. A match sets isRightt on
                        // the entry and isRight on option 0. On a mismatch this step changes
                        // nothing, and the final isRightt comes from selectAns instead.
                        if (frgment.myQuestion.optionArray.get(0).getIsCorrect().equalsIgnoreCase("1")) {
                            CctTestActivity.EvalMainArray.get(pageNumber).isRightt = true;
                            CctTestActivity.EvalMainArray.get(pageNumber).optionArray.get(0).isRight = true;
                        }
                        // The chosen option's id is stored on the list entry, which is where the
                        // selected answer per question is kept.
                        CctTestActivity.EvalMainArray.get(pageNumber).setAnswerID(frgment.myQuestion.optionArray.get(0).getMCQOPtionID());
                        // selectAns recomputes myQuestion.isRightt from the same option's
                        // isCorrect. While the list still holds the object loaded in onCreateView,
                        // myQuestion and this entry are one object, so a wrong option ends with
                        // isRightt false even if an earlier answer set it to true.
                        selectAns(frgment.myQuestion.optionArray.get(0).getMCQOPtionID(), frgment.myQuestion.optionArray.get(0).isCorrect);
                    }
                }
            }
        });
        // The option A text runs the same steps as the row, so tapping the text or the row gives
        // the same result.
        ans_a.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                tv_a.setBackgroundResource(R.drawable.circle_button_blue);
                tv_b.setBackgroundColor(Color.TRANSPARENT);

                tv_a.setTextColor(Color.WHITE);
                tv_b.setTextColor(Color.BLACK);
                tv_c.setTextColor(Color.BLACK);
                tv_d.setTextColor(Color.BLACK);
                tv_c.setBackgroundColor(Color.TRANSPARENT);
                tv_d.setBackgroundColor(Color.TRANSPARENT);

                if (myQuestion != null) {
                    myQuestion.selectedAns = 1;
                    if (CctTestActivity.EvalMainArray != null) {
                        if (CctTestActivity.EvalMainArray.size() > pageNumber) {
                            CctTestActivity.EvalMainArray.get(pageNumber).isAttemptedd = 1;
                            CctTestActivity.EvalMainArray.get(pageNumber).setIsAttempt("1");
                            if (myQuestion.optionArray.get(0).getIsCorrect().equalsIgnoreCase("1")) {
                                CctTestActivity.EvalMainArray.get(pageNumber).isRightt = true;
                                CctTestActivity.EvalMainArray.get(pageNumber).optionArray.get(0).isRight = true;
                            }
                            CctTestActivity.EvalMainArray.get(pageNumber).setAnswerID(myQuestion.optionArray.get(0).getMCQOPtionID());
                            selectAns(myQuestion.optionArray.get(0).getMCQOPtionID(), myQuestion.optionArray.get(0).isCorrect);
                        }
                    }
                }
            }
        });
        // Handles ACTION_DOWN only, so a single touch records the choice once rather than once per
        // move or up event. Returning false lets the web view still receive the touch for its own
        // handling, such as scrolling.
        aWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The listener is attached only to aWebView, so this case always matches and the
                // switch only guards against reuse on another view.
                switch (view.getId()) {
                    case R.id.aWebView:
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            tv_a.setBackgroundResource(R.drawable.circle_button_blue);
                            tv_b.setBackgroundColor(Color.TRANSPARENT);

                            tv_a.setTextColor(Color.WHITE);
                            tv_b.setTextColor(Color.BLACK);
                            tv_c.setTextColor(Color.BLACK);
                            tv_d.setTextColor(Color.BLACK);
                            tv_c.setBackgroundColor(Color.TRANSPARENT);
                            tv_d.setBackgroundColor(Color.TRANSPARENT);

                            if (myQuestion != null) {
                                myQuestion.selectedAns = 1;
                                if (CctTestActivity.EvalMainArray != null) {
                                    if (CctTestActivity.EvalMainArray.size() > pageNumber) {
                                        CctTestActivity.EvalMainArray.get(pageNumber).isAttemptedd = 1;
                                        CctTestActivity.EvalMainArray.get(pageNumber).setIsAttempt("1");
                                        if (myQuestion.optionArray.get(0).getIsCorrect().equalsIgnoreCase("1")) {
                                            CctTestActivity.EvalMainArray.get(pageNumber).isRightt = true;
                                            CctTestActivity.EvalMainArray.get(pageNumber).optionArray.get(0).isRight = true;
                                        }
                                        CctTestActivity.EvalMainArray.get(pageNumber).setAnswerID(myQuestion.optionArray.get(0).getMCQOPtionID());
                                        selectAns(myQuestion.optionArray.get(0).getMCQOPtionID(), myQuestion.optionArray.get(0).isCorrect);
                                    }
                                }
                            }
                        }

                        break;
                }
                return false;
            }
        });
        // Option B: optionArray index 1 and number 2, with the same steps as option A.
        lin_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_b.setBackgroundResource(R.drawable.circle_button_blue);
                tv_a.setTextColor(Color.BLACK);
                tv_c.setTextColor(Color.BLACK);
                tv_d.setTextColor(Color.BLACK);
                tv_b.setTextColor(Color.WHITE);
                tv_a.setBackgroundColor(Color.TRANSPARENT);
                tv_c.setBackgroundColor(Color.TRANSPARENT);
                tv_d.setBackgroundColor(Color.TRANSPARENT);


                if (myQuestion != null) {
                    myQuestion.selectedAns = 2;
                    if (CctTestActivity.EvalMainArray != null) {
                        if (CctTestActivity.EvalMainArray.size() > pageNumber) {
                            // isAttemptedd and IsAttempt hold the chosen option number (2 here)
                            // rather than just a yes flag, so a later reader can tell which option
                            // was picked.
                            CctTestActivity.EvalMainArray.get(pageNumber).isAttemptedd = 2;
                            CctTestActivity.EvalMainArray.get(pageNumber).setIsAttempt("2");
                            if (myQuestion.optionArray.get(1).getIsCorrect().equalsIgnoreCase("1")) {
                                CctTestActivity.EvalMainArray.get(pageNumber).isRightt = true;
                                CctTestActivity.EvalMainArray.get(pageNumber).optionArray.get(1).isRight = true;
                            }
                            CctTestActivity.EvalMainArray.get(pageNumber).setAnswerID(myQuestion.optionArray.get(1).getMCQOPtionID());
                            selectAns(myQuestion.optionArray.get(1).getMCQOPtionID(), myQuestion.optionArray.get(1).isCorrect);
                        }
                    }
                }
            }
        });
        // Option B answer text, with the same effect as tapping row B.
        ans_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_b.setBackgroundResource(R.drawable.circle_button_blue);
                tv_a.setTextColor(Color.BLACK);
                tv_c.setTextColor(Color.BLACK);
                tv_d.setTextColor(Color.BLACK);
                tv_b.setTextColor(Color.WHITE);
                tv_a.setBackgroundColor(Color.TRANSPARENT);
                tv_c.setBackgroundColor(Color.TRANSPARENT);
                tv_d.setBackgroundColor(Color.TRANSPARENT);

                if (myQuestion != null) {
                    myQuestion.selectedAns = 2;
                    if (CctTestActivity.EvalMainArray != null) {
                        if (CctTestActivity.EvalMainArray.size() > pageNumber) {
                            CctTestActivity.EvalMainArray.get(pageNumber).isAttemptedd = 2;
                            CctTestActivity.EvalMainArray.get(pageNumber).setIsAttempt("2");
                            if (myQuestion.optionArray.get(1).getIsCorrect().equalsIgnoreCase("1")) {
                                CctTestActivity.EvalMainArray.get(pageNumber).isRightt = true;
                                CctTestActivity.EvalMainArray.get(pageNumber).optionArray.get(1).isRight = true;
                            }
                            CctTestActivity.EvalMainArray.get(pageNumber).setAnswerID(myQuestion.optionArray.get(1).getMCQOPtionID());
                            selectAns(myQuestion.optionArray.get(1).getMCQOPtionID(), myQuestion.optionArray.get(1).isCorrect);
                        }
                    }
                }
            }
        });

        // Option B web view, which records the choice on ACTION_DOWN and returns false like the A
        // web view.
        bWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (view.getId()) {
                    case R.id.bWebView:
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            tv_b.setBackgroundResource(R.drawable.circle_button_blue);
                            tv_a.setTextColor(Color.BLACK);
                            tv_c.setTextColor(Color.BLACK);
                            tv_d.setTextColor(Color.BLACK);
                            tv_b.setTextColor(Color.WHITE);
                            tv_a.setBackgroundColor(Color.TRANSPARENT);
                            tv_c.setBackgroundColor(Color.TRANSPARENT);
                            tv_d.setBackgroundColor(Color.TRANSPARENT);

                            if (myQuestion != null) {
                                myQuestion.selectedAns = 2;
                                if (CctTestActivity.EvalMainArray != null) {
                                    if (CctTestActivity.EvalMainArray.size() > pageNumber) {
                                        CctTestActivity.EvalMainArray.get(pageNumber).isAttemptedd = 2;
                                        CctTestActivity.EvalMainArray.get(pageNumber).setIsAttempt("2");
                                        if (myQuestion.optionArray.get(1).getIsCorrect().equalsIgnoreCase("1")) {
                                            CctTestActivity.EvalMainArray.get(pageNumber).isRightt = true;
                                            CctTestActivity.EvalMainArray.get(pageNumber).optionArray.get(1).isRight = true;
                                        }
                                        CctTestActivity.EvalMainArray.get(pageNumber).setAnswerID(myQuestion.optionArray.get(1).getMCQOPtionID());
                                        selectAns(myQuestion.optionArray.get(1).getMCQOPtionID(), myQuestion.optionArray.get(1).isCorrect);
                                    }
                                }
                            }
                        }
                }
                return false;
            }
        });

        // Option C: optionArray index 2 and number 3. The steps match the other options, though
        // the badge color calls run in a different order with the same final state.
        lin_c.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tv_c.setBackgroundResource(R.drawable.circle_button_blue);
                tv_a.setBackgroundColor(Color.TRANSPARENT);
                tv_b.setTextColor(Color.BLACK);
                tv_a.setTextColor(Color.BLACK);
                tv_d.setTextColor(Color.BLACK);
                tv_c.setTextColor(Color.WHITE);
                tv_b.setBackgroundColor(Color.TRANSPARENT);
                tv_d.setBackgroundColor(Color.TRANSPARENT);

                if (myQuestion != null) {
                    myQuestion.selectedAns = 3;

                    if (CctTestActivity.EvalMainArray != null) {
                        if (CctTestActivity.EvalMainArray.size() > pageNumber) {
                            CctTestActivity.EvalMainArray.get(pageNumber).isAttemptedd = 3;
                            CctTestActivity.EvalMainArray.get(pageNumber).setIsAttempt("3");
                            if (myQuestion.optionArray.get(2).getIsCorrect().equalsIgnoreCase("1")) {
                                CctTestActivity.EvalMainArray.get(pageNumber).isRightt = true;
                                CctTestActivity.EvalMainArray.get(pageNumber).optionArray.get(2).isRight = true;
                            }
                            CctTestActivity.EvalMainArray.get(pageNumber).setAnswerID(myQuestion.optionArray.get(2).getMCQOPtionID());
                            selectAns(myQuestion.optionArray.get(2).getMCQOPtionID(), myQuestion.optionArray.get(2).isCorrect);
                        }
                    }
                }
            }
        });
        // Option C answer text, with the same effect as tapping row C.
        ans_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_c.setBackgroundResource(R.drawable.circle_button_blue);
                tv_a.setBackgroundColor(Color.TRANSPARENT);
                tv_b.setTextColor(Color.BLACK);
                tv_a.setTextColor(Color.BLACK);
                tv_d.setTextColor(Color.BLACK);
                tv_c.setTextColor(Color.WHITE);
                tv_b.setBackgroundColor(Color.TRANSPARENT);
                tv_d.setBackgroundColor(Color.TRANSPARENT);


                if (myQuestion != null) {
                    myQuestion.selectedAns = 3;
                    if (CctTestActivity.EvalMainArray != null) {
                        if (CctTestActivity.EvalMainArray.size() > pageNumber) {
                            CctTestActivity.EvalMainArray.get(pageNumber).isAttemptedd = 3;
                            CctTestActivity.EvalMainArray.get(pageNumber).setIsAttempt("3");
                            if (myQuestion.optionArray.get(2).getIsCorrect().equalsIgnoreCase("1")) {
                                CctTestActivity.EvalMainArray.get(pageNumber).isRightt = true;
                                CctTestActivity.EvalMainArray.get(pageNumber).optionArray.get(2).isRight = true;
                            }
                            CctTestActivity.EvalMainArray.get(pageNumber).setAnswerID(myQuestion.optionArray.get(2).getMCQOPtionID());
                            selectAns(myQuestion.optionArray.get(2).getMCQOPtionID(), myQuestion.optionArray.get(2).isCorrect);
                        }
                    }
                }
            }
        });

        // Option C web view, acting only on ACTION_DOWN.
        cWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (view.getId()) {
                    case R.id.cWebView:
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            tv_c.setBackgroundResource(R.drawable.circle_button_blue);
                            tv_a.setBackgroundColor(Color.TRANSPARENT);
                            tv_b.setTextColor(Color.BLACK);
                            tv_a.setTextColor(Color.BLACK);
                            tv_d.setTextColor(Color.BLACK);
                            tv_c.setTextColor(Color.WHITE);
                            tv_b.setBackgroundColor(Color.TRANSPARENT);
                            tv_d.setBackgroundColor(Color.TRANSPARENT);

                            if (myQuestion != null) {
                                myQuestion.selectedAns = 3;
                                if (CctTestActivity.EvalMainArray != null) {
                                    if (CctTestActivity.EvalMainArray.size() > pageNumber) {
                                        CctTestActivity.EvalMainArray.get(pageNumber).isAttemptedd = 3;
                                        CctTestActivity.EvalMainArray.get(pageNumber).setIsAttempt("3");
                                        if (myQuestion.optionArray.get(2).getIsCorrect().equalsIgnoreCase("1")) {
                                            CctTestActivity.EvalMainArray.get(pageNumber).isRightt = true;
                                            CctTestActivity.EvalMainArray.get(pageNumber).optionArray.get(2).isRight = true;
                                        }
                                        CctTestActivity.EvalMainArray.get(pageNumber).setAnswerID(myQuestion.optionArray.get(2).getMCQOPtionID());
                                        selectAns(myQuestion.optionArray.get(2).getMCQOPtionID(), myQuestion.optionArray.get(2).isCorrect);
                                    }
                                }
                            }
                        }
                }
                return false;
            }
        });

        // Option D: optionArray index 3 and number 4. It needs at least four options; a shorter
        // optionArray makes get(3) throw, because only the list entry and the question are
        // null-checked.
        lin_d.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                tv_d.setBackgroundResource(R.drawable.circle_button_blue);
                tv_b.setTextColor(Color.BLACK);
                tv_c.setTextColor(Color.BLACK);
                tv_a.setTextColor(Color.BLACK);
                tv_d.setTextColor(Color.WHITE);
                tv_a.setBackgroundColor(Color.TRANSPARENT);
                tv_b.setBackgroundColor(Color.TRANSPARENT);
                tv_c.setBackgroundColor(Color.TRANSPARENT);

                if (myQuestion != null) {
                    myQuestion.selectedAns = 4;
                    if (CctTestActivity.EvalMainArray != null) {
                        if (CctTestActivity.EvalMainArray.size() > pageNumber) {
                            CctTestActivity.EvalMainArray.get(pageNumber).isAttemptedd = 4;
                            CctTestActivity.EvalMainArray.get(pageNumber).setIsAttempt("4");
                            if (myQuestion.optionArray.get(3).getIsCorrect().equalsIgnoreCase("1")) {
                                CctTestActivity.EvalMainArray.get(pageNumber).isRightt = true;
                                CctTestActivity.EvalMainArray.get(pageNumber).optionArray.get(3).isRight = true;
                            }
                            CctTestActivity.EvalMainArray.get(pageNumber).setAnswerID(myQuestion.optionArray.get(3).getMCQOPtionID());
                            selectAns(myQuestion.optionArray.get(3).getMCQOPtionID(), myQuestion.optionArray.get(3).isCorrect);
                        }
                    }
                }
            }
        });

        // Option D answer text, with the same effect as tapping row D.
        ans_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_d.setBackgroundResource(R.drawable.circle_button_blue);
                tv_b.setTextColor(Color.BLACK);
                tv_c.setTextColor(Color.BLACK);
                tv_a.setTextColor(Color.BLACK);
                tv_d.setTextColor(Color.WHITE);
                tv_a.setBackgroundColor(Color.TRANSPARENT);
                tv_b.setBackgroundColor(Color.TRANSPARENT);
                tv_c.setBackgroundColor(Color.TRANSPARENT);

                if (myQuestion != null) {
                    myQuestion.selectedAns = 4;

                    if (CctTestActivity.EvalMainArray != null) {
                        if (CctTestActivity.EvalMainArray.size() > pageNumber) {
                            CctTestActivity.EvalMainArray.get(pageNumber).isAttemptedd = 4;
                            CctTestActivity.EvalMainArray.get(pageNumber).setIsAttempt("4");
                            if (myQuestion.optionArray.get(3).getIsCorrect().equalsIgnoreCase("1")) {
                                CctTestActivity.EvalMainArray.get(pageNumber).isRightt = true;
                                CctTestActivity.EvalMainArray.get(pageNumber).optionArray.get(3).isRight = true;
                            }
                            CctTestActivity.EvalMainArray.get(pageNumber).setAnswerID(myQuestion.optionArray.get(3).getMCQOPtionID());
                            selectAns(myQuestion.optionArray.get(3).getMCQOPtionID(), myQuestion.optionArray.get(3).isCorrect);
                        }
                    }
                }
            }
        });

        // Option D web view, acting only on ACTION_DOWN and returning false so the web view still
        // handles the touch.
        dWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (view.getId()) {
                    case R.id.dWebView:
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            tv_d.setBackgroundResource(R.drawable.circle_button_blue);
                            tv_b.setTextColor(Color.BLACK);
                            tv_c.setTextColor(Color.BLACK);
                            tv_a.setTextColor(Color.BLACK);
                            tv_d.setTextColor(Color.WHITE);
                            tv_a.setBackgroundColor(Color.TRANSPARENT);
                            tv_b.setBackgroundColor(Color.TRANSPARENT);
                            tv_c.setBackgroundColor(Color.TRANSPARENT);

                            if (myQuestion != null) {
                                myQuestion.selectedAns = 4;
                                if (CctTestActivity.EvalMainArray != null) {
                                    if (CctTestActivity.EvalMainArray.size() > pageNumber) {
                                        CctTestActivity.EvalMainArray.get(pageNumber).isAttemptedd = 4;
                                        CctTestActivity.EvalMainArray.get(pageNumber).setIsAttempt("4");
                                        if (myQuestion.optionArray.get(3).getIsCorrect().equalsIgnoreCase("1")) {
                                            CctTestActivity.EvalMainArray.get(pageNumber).isRightt = true;
                                            CctTestActivity.EvalMainArray.get(pageNumber).optionArray.get(3).isRight = true;
                                        }
                                        CctTestActivity.EvalMainArray.get(pageNumber).setAnswerID(myQuestion.optionArray.get(3).getMCQOPtionID());
                                        selectAns(myQuestion.optionArray.get(3).getMCQOPtionID(), myQuestion.optionArray.get(3).isCorrect);
                                    }
                                }
                            }
                        }
                }
                return false;
            }
        });

    }

    /**
     * Final step of every selection handler. It tells the host which page was answered and then
     * sets myQuestion.isRightt from isCorret: "1" in any case gives true, and any other value
     * gives false. For example, picking an option with isCorrect "0" after one with "1" leaves
     * isRightt false. It does nothing when no question is loaded.
     */
    public void selectAns(String selectedOptionId, String isCorret) {
        if (myQuestion != null) {
            // The host is notified before the correctness is computed, with the zero-based page
            // index.
            pagerlistner.onPageVisible(pageNumber);
            // Builds a detail record with the question id from ClassMCQTestHDRID, the chosen
            // option id and the attempt marker "1". Unlike the list entry, this record always uses
            // "1" rather than the option number.
            TempMcqTestDtl temp = new TempMcqTestDtl();
            temp.setQuestionID(myQuestion.ClassMCQTestHDRID);
            temp.setAnswerID(selectedOptionId);
            temp.setIsAttempt("1");
            // Recomputed on every selection, so the last choice made decides isRightt, not any
            // earlier one.
            if (isCorret.equalsIgnoreCase("1")) {
                myQuestion.isRightt = true;
            } else {
                myQuestion.isRightt = false;
            }

        }
    }


    /**
     * Renders the page from myQuestion: the number label, the question, each present option, and
     * the badge of any option already chosen. Each option is rendered in its own try block, so an
     * exception while rendering one option is logged and the remaining options are still shown.
     */
    public void setData() {
        // The index is zero-based, so page 0 is labelled "1.".
        tv_que_no.setText((pageNumber + 1) + ".");

        if (myQuestion != null) {
            try {
                // Content with img, math or table markup goes to the web view, which is made
                // visible first. Other content is converted by Html.fromHtml, so simple inline
                // tags still render in the TextView.
                if (myQuestion.getQuestion().contains("<img") || myQuestion.getQuestion().contains("<math") || myQuestion.getQuestion().contains("<table")) {
                    qWbeView.setVisibility(View.VISIBLE);
                    qWbeView.loadHtmlFromLocal(myQuestion.getQuestion());
                } else {
                    tv_q.setText(Html.fromHtml(myQuestion.getQuestion()));
                }

            } catch (Exception e) {
                // The stack trace is logged and the options below are still rendered.
                e.printStackTrace();
            }

            try {
                if (myQuestion != null) {
                    // Size checks keep short option lists from throwing: with two options only A
                    // and B are filled, and rows C and D keep the visibility they have in the
                    // layout.
                    if (myQuestion.optionArray.size() > 0) {
                        // A row is shown only for non-empty option text. The two tests check the
                        // same condition.
                        if (!myQuestion.optionArray.get(0).getOptions().isEmpty() && !myQuestion.optionArray.get(0).getOptions().equals("")) {
                            lin_a.setVisibility(View.VISIBLE);
                            if (myQuestion.optionArray.get(0).getOptions().contains("<img") || myQuestion.optionArray.get(0).getOptions().contains("<math") || myQuestion.optionArray.get(0).getOptions().contains("<table")) {
                                aWebView.setVisibility(View.VISIBLE);
                                aWebView.loadHtmlFromLocal(myQuestion.optionArray.get(0).getOptions());
                            } else {
                                // toString drops any styling from Html.fromHtml, and trim removes
                                // the leading and trailing whitespace left by block tags.
                                ans_a.setText(Html.fromHtml(myQuestion.optionArray.get(0).getOptions()).toString().trim());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (myQuestion != null) {
                    // Option B is filled only when at least two options exist.
                    if (myQuestion.optionArray.size() > 1) {
                        if (!myQuestion.optionArray.get(1).getOptions().isEmpty() && !myQuestion.optionArray.get(1).getOptions().equalsIgnoreCase("")) {
                            lin_b.setVisibility(View.VISIBLE);
                            if (myQuestion.optionArray.get(1).getOptions().contains("<img") || myQuestion.optionArray.get(1).getOptions().contains("<math") || myQuestion.optionArray.get(1).getOptions().contains("<table")) {
                                bWebView.setVisibility(View.VISIBLE);
                                bWebView.loadHtmlFromLocal(myQuestion.optionArray.get(1).getOptions());
                            } else {
                                // Same plain-text conversion as option A.
                                ans_b.setText(Html.fromHtml(myQuestion.optionArray.get(1).getOptions()).toString().trim());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (myQuestion != null) {
                    // Option C is filled only when at least three options exist.
                    if (myQuestion.optionArray.size() > 2) {
                        if (!myQuestion.optionArray.get(2).getOptions().isEmpty() && !myQuestion.optionArray.get(2).getOptions().equalsIgnoreCase("")) {
                            lin_c.setVisibility(View.VISIBLE);
                            if (myQuestion.optionArray.get(2).getOptions().contains("<img") || myQuestion.optionArray.get(2).getOptions().contains("<math") || myQuestion.optionArray.get(2).getOptions().contains("<table")) {
                                cWebView.setVisibility(View.VISIBLE);
                                cWebView.loadHtmlFromLocal(myQuestion.optionArray.get(2).getOptions());
                            } else {
                                // Same plain-text conversion as option A.
                                ans_c.setText(Html.fromHtml(myQuestion.optionArray.get(2).getOptions()).toString().trim());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (myQuestion != null) {
                    // Option D is filled only when at least four options exist.
                    if (myQuestion.optionArray.size() > 3) {
                        if (!myQuestion.optionArray.get(3).getOptions().isEmpty() && !myQuestion.optionArray.get(3).getOptions().equalsIgnoreCase("")) {
                            lin_d.setVisibility(View.VISIBLE);
                            if (myQuestion.optionArray.get(3).getOptions().contains("<img") || myQuestion.optionArray.get(3).getOptions().contains("<math") || myQuestion.optionArray.get(3).getOptions().contains("<table")) {
                                dWebView.setVisibility(View.VISIBLE);
                                // For option D alone, the answer TextView is hidden when the web
                                // view is used, so only one of the two shows.
                                ans_d.setVisibility(View.GONE);
                                dWebView.loadHtmlFromLocal(myQuestion.optionArray.get(3).getOptions());
                            } else {
                                // Plain-text option D is centered vertically inside its TextView
                                // before the text is set.
                                ans_d.setGravity(Gravity.CENTER_VERTICAL);
                                ans_d.setText(Html.fromHtml(myQuestion.optionArray.get(3).getOptions()).toString().trim());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // selectedAns -1 means no answer was chosen. Values 1 to 4 repeat the tap-time
            // highlight, so a recreated or revisited page shows the earlier choice. For example, 3
            // gives tv_c the blue circle and resets the others. Any other value leaves the badges
            // unchanged.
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

                    // Values outside 1 to 4 leave the badges as the layout drew them.
                    default:
                        break;
                }
            }
        }
    }

}
