/*
 * Loads the subjects from getSubjectQuery by blocking on CustomDatabaseQuery's get() and lists
 * them through LeftSubjectAdapter. setUpButton links an outside button to the left drawer of a
 * DrawerLayout and adds a toggle that keeps the content still while the drawer slides. The filter
 * button calls filterListener and then closes the drawers. setDrawerListener must be called before
 * the filter button is tapped. The drawers only close after setUpButton has supplied the
 * DrawerLayout.
 */
package com.brinolia.isccore.activity.searchpaper.feftdrawer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.custominterface.FilterArrayListListener;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.utils.CustomDatabaseQuery;

import java.util.ArrayList;

/**
 * Framework-fragment drawer (left edge) listing the MCQ subjects as checkboxes. Ticks go into
 * App.checked_subject; the filter button tells filterListener to reapply the filter.
 */
public class LeftSubjectDrawerFragment extends Fragment {

    private RecyclerView recyclerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private LeftSubjectAdapter adapter;
    /**
     * Replaced by the query result; stays empty if the query fails.
     */
    public ArrayList<Subject> subjectArray = new ArrayList<>();
    public Button btn_filter;
    public FilterArrayListListener filterListener;

    public LeftSubjectDrawerFragment() {
    }

    public void setDrawerListener(FilterArrayListListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * The subjects listed; the past-paper drawer lists the paper subjects instead.
     */
    protected String getSubjectQuery() {
        return DBNewQuery.getSubject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_left_drawer, container, false);
        recyclerView = layout.findViewById(R.id.recycler_paper);
        btn_filter = layout.findViewById(R.id.btn_filter);

        try {
            // get() holds the UI thread until the query ends; the raw cast takes whatever list
            // CustomDatabaseQuery returns as subjects.
            subjectArray = (ArrayList) new CustomDatabaseQuery(getActivity(), new Subject()).execute(getSubjectQuery()).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new LeftSubjectAdapter(subjectArray, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        btn_filter.setOnClickListener(view -> {
            // filterListener is only set through setDrawerListener, so that call has to come
            // before any tap.
            filterListener.onLeftDrawerItemSelected();
            // mDrawerLayout stays null until setUpButton runs, so until then the drawers are not
            // closed.
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
        });
        return layout;
    }

    /**
     * The button opens and closes the left-edge drawer of drawerLayout (the drawer whatever its
     * id, which the callers do not all pass right).
     */
    public void setUpButton(int fragmentId, DrawerLayout drawerLayout, RelativeLayout button, final View mainLay) {
        // Kept in a field for the filter button and the slide callback.
        mDrawerLayout = drawerLayout;

        button.setOnClickListener(view -> {
            // The drawer is looked up by its left gravity, so the button works on whichever drawer
            // sits at the left edge.
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // The two strings are the open and close descriptions the toggle gives the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Keeps the list in place while the drawer slides over it.
                mainLay.setTranslationX(0);
                // Bringing the drawer to the front and laying out again keeps it drawn above the
                // content while it moves.
                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Posted so syncState runs after the layout pass, when the drawer's open or closed state
        // is known.
        mDrawerLayout.post(() -> mDrawerToggle.syncState());
    }
}
