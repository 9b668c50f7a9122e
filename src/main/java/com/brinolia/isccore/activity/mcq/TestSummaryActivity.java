/*
 * Shows a finished MCQ test's results as three pager tabs: correct, incorrect and not appeared.
 * The question lists arrive in the launching intent and are stored in public static fields. A
 * collapsible header sits above the tabs. The touch-interception listener decides whether a
 * vertical drag moves the header or goes to the page's scrollable, and keeps the container's
 * translationY within [-(mFlexibleSpaceHeight - mTabHeight), 0]. On release it flings an
 * OverScroller, whose positions updateLayout applies through reposted Handler runnables. The inner
 * AsyncTask getRecorrd can rebuild the three lists from the local database by joining test detail
 * rows with question and option rows.
 */
package com.brinolia.isccore.activity.mcq;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nineoldandroids.view.ViewHelper;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.mcq.fragment.CorrectSummaryFragment;
import com.brinolia.isccore.activity.mcq.fragment.IncorrectFragment;
import com.brinolia.isccore.activity.mcq.fragment.NotAppearedFragment;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.McqOption;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.model.StudentMcqTestChap;
import com.brinolia.isccore.model.StudentMcqTestDtl;
import com.brinolia.isccore.model.TempMcqTestHdr;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.observscroll.BaseFragment;
import com.brinolia.isccore.observscroll.CacheFragmentStatePagerAdapter;
import com.brinolia.isccore.observscroll.ObservableScrollViewCallbacks;
import com.brinolia.isccore.observscroll.ScrollState;
import com.brinolia.isccore.observscroll.ScrollUtils;
import com.brinolia.isccore.observscroll.Scrollable;
import com.brinolia.isccore.observscroll.SlidingTabLayout;
import com.brinolia.isccore.observscroll.TouchInterceptionFrameLayout;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

public class TestSummaryActivity extends BaseActivity implements ObservableScrollViewCallbacks{

    /**
     * Static, so these lists outlive any one instance. onCreate replaces them with the intent's
     * lists. getRecorrd.onPostExecute clears them in place and refills them, with a header entry
     * first.
     */
    public static ArrayList<McqQuestion> rightAnsArray = new ArrayList<McqQuestion>();
    public static ArrayList<McqQuestion> nonAttemptAnsArray = new ArrayList<McqQuestion>();
    public static ArrayList<McqQuestion> incorectAnsArray = new ArrayList<McqQuestion>();

    /**
     * Value held in mActivePointerId while no touch is being tracked.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * Upper bound passed to ScrollUtils.getFloat for the title scale in updateFlexibleSpace.
     */
    private static final float MAX_TEXT_SCALE_DELTA = 0.3f;
    ImageView img_back;
    ImageView img_home;

    public TestSummaryActivity instance;
    private ViewPager mPager;
    private NavigationAdapter mPagerAdapter;

    /**
     * Test header id, read as the int extra "temp" in onCreate and reassigned in onPostExecute.
     * doInBackground uses it to query the test detail rows.
     */
    private int headerId;

    public TextView tv_correct,tv_incorrect,tv_non_attempted;
    private TouchInterceptionFrameLayout mInterceptionLayout;
    private RelativeLayout mOverlayView;
    private View mImageView;
    private TabLayout mSlidingTabLayout;
    private VelocityTracker mVelocityTracker;
    private OverScroller mScroller;
    /**
     * Header read from the serializable "temp" extra in getRecorrd.onPostExecute. doInBackground
     * uses its id for the chapter query.
     */
    public TempMcqTestHdr tempHeader;

    /**
     * The listener records this on ACTION_DOWN so that, on release, the velocity is read for the
     * same finger.
     */
    private int mActivePointerId = INVALID_POINTER;
    /**
     * Touch slop in pixels. A horizontal move larger than this, with more x than y motion, is left
     * to the pager.
     */
    private int mSlop;
    private int mMaximumVelocity;
    /**
     * Full header height, also used as the pager wrapper's top padding. The header can collapse by
     * mFlexibleSpaceHeight - mTabHeight. For example, 510 and 150 px give a range of -360 to 0.
     */
    private int mFlexibleSpaceHeight;
    private int mTabHeight;
    /**
     * True once the listener has claimed the current gesture. While it is set, the
     * horizontal-swipe early return is skipped, so a claimed drag stays claimed even if it turns
     * sideways.
     */
    private boolean mScrolled;
    /**
     * Container translation at ACTION_DOWN. Used to shift the motion events fed to the velocity
     * tracker.
     */
    private float mBaseTranslationY;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_summary);
        Utils.logUser();
        instance=this;
        // The spinner stays up while views and the pager are wired, and is hidden at the end of
        // onCreate.
        showProgress(true,true);


         headerId = getIntent().getExtras().getInt("temp");
        // The three lists must be present in the extras, because their size() calls below
        // dereference them.
        rightAnsArray = (ArrayList<McqQuestion>) getIntent().getExtras().getSerializable("rightAnsArray");
        incorectAnsArray = (ArrayList<McqQuestion>) getIntent().getExtras().getSerializable("incorectAnsArray");
        nonAttemptAnsArray = (ArrayList<McqQuestion>) getIntent().getExtras().getSerializable("nonAttemptAnsArray");

        img_back = (ImageView) findViewById(R.id.img_back);
        img_home = (ImageView) findViewById(R.id.img_home);
        tv_non_attempted = (TextView) findViewById(R.id.tv_non_attempted);
        tv_incorrect = (TextView) findViewById(R.id.tv_incorrect);
        tv_correct = (TextView) findViewById(R.id.tv_correct);


        // Leading spaces pad the label. For example, 7 correct questions show as "   7 Correct".
        tv_correct.setText("   "+rightAnsArray.size()+" Correct");
        tv_incorrect.setText("   "+incorectAnsArray.size()+" Incorrect");
        tv_non_attempted.setText("   "+nonAttemptAnsArray.size()+" Not Appeared");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a confirmation dialog rather than leaving straight away.
                TestSummaryActivity.this.gotoDashboard();
            }
        });

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ViewCompat.setElevation(findViewById(R.id.header), getResources().getDimension(R.dimen._4sdp));

        mPagerAdapter = new NavigationAdapter(getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mPagerAdapter);

        mImageView = findViewById(R.id.image);
        mOverlayView = (RelativeLayout) findViewById(R.id.overlay);

        // The pager wrapper is padded by the header height, so pages start below the header.
        mFlexibleSpaceHeight = getResources().getDimensionPixelSize(R.dimen._170sdp);
        mTabHeight = getResources().getDimensionPixelSize(R.dimen._50sdp);
        findViewById(R.id.pager_wrapper).setPadding(0, mFlexibleSpaceHeight, 0, 0);

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.wrong));
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(mPager);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) slidingTabLayout.getLayoutParams();
        // Sets the tab strip's top margin to flexible height minus tab height, so the strip sits
        // on the header's bottom edge. For example, 510 - 150 = 360.
        lp.topMargin = mFlexibleSpaceHeight - mTabHeight;

        // Slop and max fling velocity come from the density-scaled system configuration.
        final ViewConfiguration vc = ViewConfiguration.get(this);
        mSlop = vc.getScaledTouchSlop();
        mMaximumVelocity = vc.getScaledMaximumFlingVelocity();
        mInterceptionLayout = (TouchInterceptionFrameLayout) findViewById(R.id.container);
        mInterceptionLayout.setScrollInterceptionListener(mInterceptionListener);
        mScroller = new OverScroller(getApplicationContext());
        showProgress(false,true);
    }

    /**
     * This and the next two callbacks are empty. Header motion is driven by mInterceptionListener
     * instead of by scroll callbacks.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }



    /**
     * Handles gestures on the container. It returns true only when the header can still move in
     * the drag's direction. Otherwise the page's scrollable receives the events.
     */
    private TouchInterceptionFrameLayout.TouchInterceptionListener mInterceptionListener = new TouchInterceptionFrameLayout.TouchInterceptionListener() {
        @Override
        public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {
            // Only an unclaimed gesture can take this exit. Example: diffX 30, diffY 10, slop 16
            // returns false, so the pager can switch tabs.
            if (!mScrolled && mSlop < Math.abs(diffX) && Math.abs(diffY) < Math.abs(diffX)) {
                return false;
            }

            // No scrollable exists until the current fragment's view is created. In that case the
            // gesture is released.
            Scrollable scrollable = getCurrentScrollable();
            if (scrollable == null) {
                mScrolled = false;
                return false;
            }

            int flexibleSpace = mFlexibleSpaceHeight - mTabHeight;
            int translationY = (int) ViewHelper.getTranslationY(mInterceptionLayout);
            // A positive diffY means the finger moves down. It is claimed while the header is
            // partly collapsed (translation below 0). A negative diffY is claimed until the header
            // reaches -flexibleSpace. A diffY of 0 matches neither branch.
            boolean scrollingUp = 0 < diffY;
            boolean scrollingDown = diffY < 0;
            if (scrollingUp) {
                if (translationY < 0) {
                    mScrolled = true;
                    return true;
                }
            } else if (scrollingDown) {
                if (-flexibleSpace < translationY) {
                    mScrolled = true;
                    return true;
                }
            }
            // The header is already at its limit for this direction, so the drag goes to the child
            // scrollable.
            mScrolled = false;
            return false;
        }

        @Override
        public void onDownMotionEvent(MotionEvent ev) {
            // Stops any running fling so the drag starts from the header's present position. Also
            // resets the tracker for the new gesture.
            mActivePointerId = ev.getPointerId(0);
            mScroller.forceFinished(true);
            // One tracker is obtained lazily and then cleared and reused for later gestures.
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            } else {
                mVelocityTracker.clear();
            }
            mBaseTranslationY = ViewHelper.getTranslationY(mInterceptionLayout);
            mVelocityTracker.addMovement(ev);
        }

        @Override
        public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
            // The new translation is clamped to the collapse range. Example with range 360:
            // current -350 plus diffY -20 gives -370, which becomes -360.
            float translationY = ScrollUtils.getFloat(
                    ViewHelper.getTranslationY(mInterceptionLayout) + diffY,
                    -(mFlexibleSpaceHeight - mTabHeight),
                    0);
            // Works on a copy, leaving ev unchanged. The copy is shifted by how far the container
            // has moved since ACTION_DOWN, so the tracker measures motion in screen terms.
            MotionEvent e = MotionEvent.obtainNoHistory(ev);
            e.offsetLocation(0, translationY - mBaseTranslationY);
            mVelocityTracker.addMovement(e);
            updateFlexibleSpace(translationY);
        }

        @Override
        public void onUpOrCancelMotionEvent(MotionEvent ev) {
            mScrolled = false;
            // Any exception during release is printed and swallowed. The header then stays where
            // the drag left it.
            try {
            // Velocity in pixels per second (1000 ms units), capped at mMaximumVelocity.
            mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
            int velocity = (int) mVelocityTracker.getYVelocity(mActivePointerId);
            mActivePointerId = INVALID_POINTER;
            mScroller.forceFinished(true);
            int translationY = (int) ViewHelper.getTranslationY(mInterceptionLayout);
            int minY = -(mFlexibleSpaceHeight - mTabHeight);
            int maxY = 0;
            // The fling starts at the current translation with x fixed at 0, and y is bounded to
            // minY..maxY.
            mScroller.fling(0, translationY, 0, velocity, 0, 0, minY, maxY);
            // Posted so the first animation step runs after this touch event finishes.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    updateLayout();
                }
            });


            } catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows a non-cancelable dialog using the instance context saved in onCreate. Only "Yes"
     * starts DashBoardActivity and finishes this screen. "No" just dismisses the dialog.
     */
    public void gotoDashboard(){
        AlertDialog.Builder dialog=new AlertDialog.Builder(instance)

                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("Are you sure you want to open dashboard?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int i) {
                        Intent intent = new Intent(instance,DashBoardActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();


                    }
                });
        dialog.show();
}
    /**
     * Runs one fling step. It advances the scroller, clamps the position to [minY, 0], applies it,
     * and reposts itself. The chain stops once computeScrollOffset returns false, because
     * needsUpdate then stays false. Example: getCurrY -400 with minY -360 applies -360.
     */
    private void updateLayout() {
        boolean needsUpdate = false;
        float translationY = 0;
        if (mScroller.computeScrollOffset()) {
            translationY = mScroller.getCurrY();
            float minY = -(mFlexibleSpaceHeight - mTabHeight);
            float maxY = 0;
            if (minY <= translationY && translationY <= maxY) {
                needsUpdate = true;
            } else if (translationY < minY) {
                needsUpdate = true;
                translationY = minY;
            } else if (maxY < translationY) {
                needsUpdate = true;
                translationY = maxY;
            }
        }

        if (needsUpdate) {
            updateFlexibleSpace(translationY);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    updateLayout();
                }
            });
        }
    }

    /**
     * Looks up the view with id scroll in the current page's fragment. Returns null when there is
     * no fragment or its view is not yet created.
     */
    private Scrollable getCurrentScrollable() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return null;
        }
        View view = fragment.getView();
        if (view == null) {
            return null;
        }
        return (Scrollable) view.findViewById(R.id.scroll);
    }

    /**
     * Re-derives the header visuals from the container's current translation.
     */
    private void updateFlexibleSpace() {
        updateFlexibleSpace(ViewHelper.getTranslationY(mInterceptionLayout));
    }
    /**
     * Moves the container, then derives the image's parallax offset, bounded by actionBarSize
     * minus overlay height. The overlay's alpha is -translationY divided by flexibleRange, limited
     * to 0..1. Example: flexibleRange 400 and translation -200 give alpha 0.5, so the overlay
     * fades in as the header collapses.
     */
    private void updateFlexibleSpace(float translationY) {
        ViewHelper.setTranslationY(mInterceptionLayout, translationY);
        int minOverlayTransitionY = getActionBarSize() - mOverlayView.getHeight();
        ViewHelper.setTranslationY(mImageView, ScrollUtils.getFloat(-translationY / 2, minOverlayTransitionY, 0));
        float flexibleRange = mFlexibleSpaceHeight - getActionBarSize();
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat(-translationY / flexibleRange, 0, 1));
        // The title scale is computed but not applied to any view
        ScrollUtils.getFloat((translationY + flexibleRange - mTabHeight) / flexibleRange, 0, MAX_TEXT_SCALE_DELTA);
        setPivotXToTitle();
    }

    /**
     * Gets the fragment at the pager's current index from the adapter's cache. It can be null,
     * which getCurrentScrollable handles.
     */
    private Fragment getCurrentFragment() {
        return mPagerAdapter.getItemAt(mPager.getCurrentItem());
    }

    // Reads the layout direction only; no pivot is set here
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setPivotXToTitle() {
        Configuration config = getResources().getConfiguration();
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
            config.getLayoutDirection();
        }
    }
    /**
     * Three pages in TITLES order. Because getCount is 3, position % 5 equals position, so page 0
     * is correct, page 1 incorrect and page 2 not appeared.
     */
    private static class NavigationAdapter extends CacheFragmentStatePagerAdapter {
        private static final String[] TITLES = new String[]{"Correct", "Incorrect", "Not Appeared"};

        public NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int position) {
            BaseFragment f=null;
            final int pattern = position % 5;
            switch (pattern) {


                case 0: {
                    f = new CorrectSummaryFragment();

                    break;
                }
                case 1: {
                    f = new IncorrectFragment();

                    break;
                }
                case 2: {
                    f = new NotAppearedFragment();

                    break;
                }
                default: {
                    f = new CorrectSummaryFragment();

                    break;
                }
            }

            return f;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be 0 to 2, matching getCount.
            return TITLES[position];
        }
    }

    /**
     * Background loader. doInBackground builds mcqArray with the selected answer, attempt flag,
     * options and correctness of each question. onPostExecute then refills the three static lists
     * from it. The constructor opens the shared database manager, so building an instance has that
     * side effect.
     */
    public class getRecorrd extends AsyncTask<String, String, String> {
        public ArrayList<McqQuestion> mcqArray = new ArrayList<McqQuestion>();
        public ArrayList<McqQuestion> tempArray = new ArrayList<McqQuestion>();
        public ArrayList<StudentMcqTestChap> chapterArray = new ArrayList<StudentMcqTestChap>();
        public ArrayList<StudentMcqTestDtl> testDetailArray = new ArrayList<StudentMcqTestDtl>();
        Context context;
        public McqQuestion mcqQuestion;
        public McqOption option;
        public StudentMcqTestChap testChapter;
        public StudentMcqTestDtl testDetail;
        public int totalRight = 0;
        public int totalWrong = 0;
        public int totalAttempted = 0;
        public int totalNonAttempted = 0;

        public App app;
        public CursorParserUniversal cParse;
        private MyDBManager mDb;

        private getRecorrd(Context context) {
            this.context = context.getApplicationContext();
            app = App.getInstance();
            cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(context);
            mDb.open(context);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Reads chapter rows for the test header id into chapterArray.
            Cursor c = mDb.getAllRows(DBQueries.getStudentMCQChapters("" + tempHeader.getTempMCQTestHDRID()));
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        testChapter = (StudentMcqTestChap) cParse.parseCursor(c, new StudentMcqTestChap());
                        chapterArray.add(testChapter);
                    } while (c.moveToNext());
                }
                c.close();
            }

            // Each detail row supplies a question id, the chosen answer id and an attempt flag.
            Cursor c2 = mDb.getAllRows(DBQueries.getStudentMCQDetai("" + headerId));
            if (c2 != null) {
                if (c2.moveToFirst()) {
                    do {
                        testDetail = (StudentMcqTestDtl) cParse.parseCursor(c2, new StudentMcqTestDtl());
                        testDetailArray.add(testDetail);
                    } while (c2.moveToNext());
                }
                c2.close();
            }

            // Joins the question ids with commas and removes the trailing comma. For example, ids
            // 12, 15 and 20 become "12,15,20".
            String str = "";
            for (StudentMcqTestDtl studentMcqTestDtl : testDetailArray)
                str += studentMcqTestDtl.getQuestionID() + ",";

            str = str.substring(0, str.length() - 1);

            Cursor c3 = mDb.getAllRows(DBQueries.getAttemptedQuetion(str));
            c3.getCount();

            if (c3 != null) {
                if (c3.moveToFirst()) {
                    do {
                        mcqQuestion = (McqQuestion) cParse.parseCursor(c3, new McqQuestion());
                        mcqArray.add(mcqQuestion);
                    } while (c3.moveToNext());
                }
                c3.close();
            }
            // Orders the questions by detail row. For each row, the first question whose id
            // matches case-insensitively is cloned into tempArray. A question referenced twice
            // therefore appears as two separate clones. A failed clone skips that row.
            for (StudentMcqTestDtl studentMcqTestDtl : testDetailArray) {
                for (McqQuestion mcqQuestion : mcqArray) {
                    if (mcqQuestion.getMCQQuestionID().equalsIgnoreCase(studentMcqTestDtl.getQuestionID())) {
                        try {
                            tempArray.add((McqQuestion) mcqQuestion.clone());
                            System.out.print("");
                            break;
                        } catch (CloneNotSupportedException e) {
                        }
                    }
                }
            }
            mcqArray.clear();
            // mcqArray now holds the clones in detail-row order.
            mcqArray = (ArrayList<McqQuestion>) tempArray.clone();

            String ansOpt = "";
            totalAttempted=0;
            Cursor c5=null;
           // If several detail rows match one question, the last one sets ansOpt, selectedAns and
           // isAttempted. A non-numeric answer id leaves selectedAns unchanged. An attempt flag of
           // "1" also increments totalAttempted. Any flag other than "1" or "0" leaves isAttempted
           // as it was.
           for (McqQuestion mcqQuestion : mcqArray) {
                 ansOpt = "";
                 for (StudentMcqTestDtl studentMcqTestDtl : testDetailArray) {

                    if (studentMcqTestDtl.getQuestionID().equalsIgnoreCase(mcqQuestion.getMCQQuestionID())) {
                        ansOpt = studentMcqTestDtl.getAnswerID();
                        try {
                            mcqQuestion.selectedAns = Integer.parseInt(ansOpt);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (!studentMcqTestDtl.getIsAttempt().isEmpty())
                            if (studentMcqTestDtl.getIsAttempt().equalsIgnoreCase("1")) {
                                mcqQuestion.isAttempted = 1;
                                totalAttempted = totalAttempted + 1;
                            } else if (studentMcqTestDtl.getIsAttempt().equalsIgnoreCase("0")) {
                                mcqQuestion.isAttempted = 0;
                            }
                    }
                }
                // Reloads the question's options. An option is marked isRightAns, and the question
                // isRight, only when its id equals the chosen answer id and isCorrect is "1".
                // Example: answer "34" matching correct option 34 marks the question right.
                c5 = mDb.getAllRows(DBQueries.getMCQAnswers(mcqQuestion.MCQQuestionID));
                if (c5 != null) {
                    if (c5.moveToFirst()) {
                        mcqQuestion.optionsArray.clear();
                        do {
                            option = (McqOption) cParse.parseCursor(c5, new McqOption());
                            if (option.getMCQOPtionID().equalsIgnoreCase(ansOpt) && option.isCorrect.equalsIgnoreCase("1")) {
                                option.isRightAns = 1;
                                mcqQuestion.isRight = true;
                            }
                            mcqQuestion.optionsArray.add(option);
                        } while (c5.moveToNext());
                    }
                }
            }

        if (c5 != null) {
            c5.close();
        }
            for (McqQuestion mcqQuestion : mcqArray) {
                if (mcqQuestion.isRight) {
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Reads the header from the "temp" extra as a serialized object and takes headerId
            // from it.
            tempHeader = (TempMcqTestHdr) getIntent().getExtras().getSerializable("temp");
            headerId = tempHeader.getTempMCQTestHDRID();

            // The lists are cleared in place, so any holder of the same list objects sees the new
            // contents.
            nonAttemptAnsArray.clear();
            incorectAnsArray.clear();
            rightAnsArray.clear();

            // One shared object flagged isHeader goes first in every list. Each list's size is
            // therefore one more than its number of questions.
            McqQuestion q = new McqQuestion();
            q.isHeader = true;
            nonAttemptAnsArray.add(q);
            incorectAnsArray.add(q);
            rightAnsArray.add(q);

            // Each check is made on its own. A right answer goes to the correct list. An attempted
            // (1) answer that is not right goes to the incorrect list. An attempt flag of 0 goes
            // to the not-appeared list.
            for (McqQuestion file : mcqArray) {

                if(file.isRight ){
                    rightAnsArray.add(file);
                }
                if((file.isAttempted==1) && !(file.isRight )){
                    incorectAnsArray.add(file);
                }
                if(file.isAttempted==0){
                    nonAttemptAnsArray.add(file);
                }
            }
            // Hides the progress indicator once the lists are rebuilt.
            showProgress(false,true);

        }
    }
}
