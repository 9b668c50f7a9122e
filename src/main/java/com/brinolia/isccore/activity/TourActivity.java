/*
 * Shows the MyViewPagerAdapter pages in a ViewPager; showPage keeps the title and the Next button
 * label in step with the current page, both on swipes and on button taps. Next moves one page
 * forward until the last page, where it and Skip both open the welcome screen and close the tour.
 */
package com.brinolia.isccore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinolia.isccore.R;
import com.brinolia.isccore.adapter.MyViewPagerAdapter;
import com.brinolia.isccore.observscroll.BaseActivity;

/**
 * The app tour for a new user: one page per model.Tour, then the welcome screen (Skip, or Next on
 * the last page).
 */
public class TourActivity extends BaseActivity {

    public ViewPager viewPager;
    public MyViewPagerAdapter adapter;
    public TextView tv_title;
    public Button btn_skip, btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
        viewPager = findViewById(R.id.view_pager);
        tv_title = findViewById(R.id.tv_title);
        btn_skip = findViewById(R.id.btn_skip);
        btn_next = findViewById(R.id.btn_next);
        adapter = new MyViewPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // onPageSelected does not fire for the first page, so it is set up by hand here.
        showPage(0);

        btn_skip.setOnClickListener(v -> goToWelcome());
        btn_next.setOnClickListener(v -> {
            // With 3 pages, Next on positions 0 and 1 moves forward, and on position 2 it opens
            // the welcome screen.
            if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                goToWelcome();
            }
        });
    }

    private void showPage(int position) {
        tv_title.setText(adapter.getPageTitle(position));
        btn_next.setText(position == adapter.getCount() - 1 ? R.string.tour_start : R.string.tour_next);
    }

    private void goToWelcome() {
        startActivity(new Intent(this, WelcomeActivity.class));
        // Finished so that back from the welcome screen does not show the tour again.
        finish();
    }
}
