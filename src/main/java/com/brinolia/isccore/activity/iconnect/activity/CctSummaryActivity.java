/*
 * Shows the review of a taken class test as tabbed pages, with the size of each list in the
 * header. onCreate copies the three answer lists from the intent into static fields before the
 * pager is built, so the tab fragments find them filled when they are created. A missing list
 * becomes an empty one. The home button asks first and then returns to the dashboard, and the
 * scroll callbacks do nothing.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.iconnect.fragment.ICorrectSummaryFragment;
import com.brinolia.isccore.activity.iconnect.fragment.IIncorrectFragment;
import com.brinolia.isccore.activity.iconnect.fragment.INotAppearedFragment;
import com.brinolia.isccore.model.EvaluterMcqTestMain;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.observscroll.ObservableScrollViewCallbacks;
import com.brinolia.isccore.observscroll.ScrollState;
import com.brinolia.isccore.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Answer review of a taken class test (CCT): the correct, incorrect and not-answered questions in
 * three tabs. Started by CctTestResultActivity with "temp" (the taken id) and the three lists,
 * which the tab fragments read from the static fields below.
 */
public class CctSummaryActivity extends BaseActivity implements ObservableScrollViewCallbacks {

    /**
     * Static so the tab fragments can read them without a reference to this activity; each
     * onCreate replaces them, so a newer summary screen overwrites what an older one shows.
     */
    public static ArrayList<EvaluterMcqTestMain> rightAnsArray = new ArrayList<>();
    public static ArrayList<EvaluterMcqTestMain> incorectAnsArray = new ArrayList<>();
    public static ArrayList<EvaluterMcqTestMain> nonAttemptAnsArray = new ArrayList<>();

    /**
     * Context for the dialogs built inside listeners.
     */
    public CctSummaryActivity instance;
    public String taken_id;
    public ImageView img_back, img_home;
    public TextView tv_title, tv_correct, tv_incorrect, tv_non_attempted;
    public ViewPager mPager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cct_summary);
        Utils.logUser();
        instance = this;

        Bundle extras = getIntent().getExtras();
        // getExtras() is assumed non-null; starting this screen without extras would throw here.
        taken_id = extras.getString("temp");
        // The cast is unchecked; listOrEmpty turns an absent list into an empty one so the counts
        // read 0 and the fragments never get null.
        rightAnsArray = listOrEmpty((ArrayList<EvaluterMcqTestMain>) extras.getSerializable("rightAnsArray"));
        incorectAnsArray = listOrEmpty((ArrayList<EvaluterMcqTestMain>) extras.getSerializable("incorectAnsArray"));
        nonAttemptAnsArray = listOrEmpty((ArrayList<EvaluterMcqTestMain>) extras.getSerializable("nonAttemptAnsArray"));

        img_back = findViewById(R.id.img_back);
        img_home = findViewById(R.id.img_home);
        tv_title = findViewById(R.id.tv_title);
        tv_correct = findViewById(R.id.tv_correct);
        tv_incorrect = findViewById(R.id.tv_incorrect);
        tv_non_attempted = findViewById(R.id.tv_non_attempted);

        tv_title.setText("CCT Test Summary");
        // Example: five correct answers show as "   5 Correct"; the leading spaces are part of the
        // text.
        tv_correct.setText("   " + rightAnsArray.size() + " Correct");
        tv_incorrect.setText("   " + incorectAnsArray.size() + " Incorrect");
        tv_non_attempted.setText("   " + nonAttemptAnsArray.size() + " Not Appeared");

        img_back.setOnClickListener(view -> onBackPressed());
        img_home.setOnClickListener(view -> gotoDashboard());

        mPager = findViewById(R.id.pager);
        // The adapter is set before setupWithViewPager so the tabs are built from its page titles.
        mPager.setAdapter(new NavigationAdapter(getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.sliding_tabs);
        tabs.setupWithViewPager(mPager);
    }

    private static ArrayList<EvaluterMcqTestMain> listOrEmpty(ArrayList<EvaluterMcqTestMain> list) {
        return list == null ? new ArrayList<>() : list;
    }

    public void gotoDashboard() {
        // The dialog cannot be dismissed by tapping outside; only Yes or No closes it.
        new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("Are you sure you want to open dashboard?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    App.isNoti = false;
                    // CLEAR_TOP closes the activities above an existing dashboard in the task
                    // instead of stacking a new one, and this screen finishes as well.
                    startActivity(new Intent(instance, DashBoardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                })
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }

    // The incorrect and not-answered lists report their scrolling here; the header does not move.
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    private static class NavigationAdapter extends FragmentPagerAdapter {
        private static final String[] TITLES = new String[]{"Correct", "Incorrect", "Not Appeared"};

        NavigationAdapter(FragmentManager fm) {
            // Only the page on screen is resumed; the neighbouring pages the pager keeps are held
            // at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0, and any position not listed, gives the correct-answers page.
            switch (position) {
                case 1:
                    return new IIncorrectFragment();
                case 2:
                    return new INotAppearedFragment();
                default:
                    return new ICorrectSummaryFragment();
            }
        }

        @Override
        public int getCount() {
            // The count comes from TITLES, so a new title needs a matching case in getItem or it
            // opens another correct-answers page.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside TITLES throws; the pager asks only for positions below getCount.
            return TITLES[position];
        }
    }
}
