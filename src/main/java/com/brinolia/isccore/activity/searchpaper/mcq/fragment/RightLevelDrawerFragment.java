/*
 * Right-hand drawer that lists the difficulty levels from the diff_level string array and sends a
 * filter request to a FilterArrayListListener. onCreate loads the titles into a static array that
 * getData turns into list items, so onCreate must run before onCreateView. Before the filter
 * button is pressed, the host must call setUpRightButton to supply the DrawerLayout and toggle
 * button, and setDrawerListener to receive the callback. RecyclerTouchListener turns taps and long
 * presses on rows into ClickListener calls when it is built with a FragmentDrawer.ClickListener.
 */
package com.brinolia.isccore.activity.searchpaper.mcq.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.searchpaper.feftdrawer.LeftSubjectAdapter;
import com.brinolia.isccore.activity.searchpaper.mcq.adapter.RightLevelAdapter;
import com.brinolia.isccore.custominterface.FilterArrayListListener;
import com.brinolia.isccore.model.NavDrawerItem;
import com.brinolia.isccore.utils.FragmentDrawer;

import java.util.ArrayList;
import java.util.List;

public class RightLevelDrawerFragment extends Fragment {

    /**
     * Uses FragmentDrawer's simple name, not this class's.
     */
    private static String TAG = FragmentDrawer.class.getSimpleName();

    private RecyclerView recyclerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private RightLevelAdapter adapter;
    private View containerView;
    /**
     * Static, so the titles loaded by the latest onCreate are shared by every instance and by the
     * static getData.
     */
    private static String[] titles = null;
    private static TypedArray icons;
    private FragmentDrawerListener drawerListener;
    public Button btn_filter;
    private LeftSubjectAdapter LeftAdapter;

    public FilterArrayListListener filterListener;

    public void setDrawerListener(FilterArrayListListener filterListener) {
        this.filterListener = filterListener;
    }


    public RightLevelDrawerFragment() {

    }

    /**
     * Builds one NavDrawerItem per title, using the title as its name. titles is null until
     * onCreate has run, so calling this earlier throws NullPointerException.
     */
    public static List<NavDrawerItem> getData() {
        List<NavDrawerItem> data = new ArrayList<>();

        // preparing navigation drawer items
        for (int i = 0; i < titles.length; i++) {
            NavDrawerItem navItem = new NavDrawerItem();
            navItem.setLeftSubName(titles[i]);
            data.add(navItem);
        }
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = getActivity().getResources().getStringArray(R.array.diff_level);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Reuses the left drawer's layout, which holds both the list and the filter button.
        View layout = inflater.inflate(R.layout.fragment_left_drawer, container, false);
        recyclerView = layout.findViewById(R.id.recycler_paper);
        btn_filter = layout.findViewById(R.id.btn_filter);

        adapter = new RightLevelAdapter(getData(),getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getActivity() is an Activity and the listener is this class's own ClickListener, so Java
        // picks the Activity/ClickListener constructor. As a result, the onClick below, which
        // would call drawerListener and close containerView, is never reached through this
        // listener.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                drawerListener.onDrawerItemSelected(view, position);
                mDrawerLayout.closeDrawer(containerView);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));



        // Sends the filter request to the listener set by setDrawerListener, which reads the
        // shared selections itself, and then closes every drawer. This needs both
        // setDrawerListener and setUpRightButton to have been called first.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                filterListener.onRightDrawerItemSelected();
                mDrawerLayout.closeDrawers();
            }
        });

        return layout;
    }

    /**
     * Binds this drawer to the host's DrawerLayout. containerView is looked up in the activity by
     * the given id, and the button opens or closes the drawer on the right edge.
     */
    public void setUpRightButton(int fragment_drawer, DrawerLayout drawerLayout, RelativeLayout button, final View mainLay) {
        containerView = getActivity().findViewById(fragment_drawer);
        mDrawerLayout = drawerLayout;


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {

                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();

            }

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }
            // Keeps the main content at zero translation while the drawer slides, and raises the
            // drawer above the other children so it draws on top.
            @RequiresApi(api = 21)
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                super.onDrawerSlide(drawerView, slideOffset);
                mainLay.setTranslationX(0);
                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();
            }
        };

        // setDrawerListener replaces any listener already on the DrawerLayout rather than adding
        // one. syncState is posted so it runs after the current layout pass, once the DrawerLayout
        // has its state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

    }

    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private FragmentDrawer.ClickListener clickListener;

        // Leaves the listener unset, so no clicks are forwarded
        public RecyclerTouchListener(Activity activity, RecyclerView recyclerView, ClickListener clickListener) {
        }

        /**
         * The GestureDetector detects taps: onSingleTapUp returning true makes onTouchEvent report
         * the tap, and onInterceptTouchEvent turns that into onClick for the row under the finger.
         * Long presses call onLongClick directly.
         */
        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final FragmentDrawer.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // clickListener is checked before gestureDetector, so when the listener is unset the
            // null detector is never used. Returning false leaves the event to the RecyclerView,
            // so scrolling still works.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    public static interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);

    }

    public static interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }
}
