/*
 * Supplies a ViewPager with one page per Tour constant, in declaration order. The page count is
 * the number of constants, and each position indexes Tour.values() to pick the layout to inflate
 * and the page title string. instantiateItem adds the inflated view to the container and returns
 * that view as the page key, so isViewFromObject compares by identity and destroyItem removes that
 * same object.
 */
package com.brinolia.isccore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.brinolia.isccore.model.Tour;

public class MyViewPagerAdapter extends PagerAdapter {

    private Context mContext;

    public MyViewPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        Tour tour = Tour.values()[position];
        // attachToRoot is false so that the view is added exactly once, by the explicit addView on
        // the next line.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(tour.getLayoutResId(), collection, false);
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return Tour.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Tour customPagerEnum = Tour.values()[position];
        return mContext.getString(customPagerEnum.getTitleResId());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
