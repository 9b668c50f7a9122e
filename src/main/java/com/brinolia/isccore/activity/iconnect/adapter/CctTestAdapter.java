/*
 * Pager adapter that supplies one CctTestFrgment per page, with the page count fixed when the
 * adapter is built.
 */
package com.brinolia.isccore.activity.iconnect.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brinolia.isccore.activity.iconnect.fragment.CctTestFrgment;

public class CctTestAdapter extends FragmentPagerAdapter {

    int mNumOfTabs;

    public CctTestAdapter(FragmentManager fm, int numOfTab) {
        super(fm);
        mNumOfTabs = numOfTab;
    }

    @Override
    public Fragment getItem(int position) {
        // Passes the zero-based page index to newInstance.
        return (new CctTestFrgment()).newInstance(position);
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are one-based, so page 0 shows "1".
        return String.valueOf(position + 1);
    }
}
