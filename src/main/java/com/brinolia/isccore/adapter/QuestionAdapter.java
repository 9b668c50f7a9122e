package com.brinolia.isccore.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brinolia.isccore.activity.mcq.fragment.QuestionFragment;

import java.util.ArrayList;

/**
 * Pages of an MCQ test: page i is the QuestionFragment built for question i. getItem hands back
 * that same instance, so the test screen can reach the page it shows.
 */
public class QuestionAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<QuestionFragment> fragments;

    public QuestionAdapter(FragmentManager fm, ArrayList<QuestionFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
