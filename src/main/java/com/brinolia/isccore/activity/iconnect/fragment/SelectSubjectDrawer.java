/*
 * Shows a left-side drawer that lists subjects in a RecyclerView and reports the subjects the user
 * checks back to a listener. onCreateView inflates the layout and adds a row-tap handler that
 * closes the drawer. setUpButton must then be called with the drawer layout, a toggle button and
 * the subject list. It installs the ActionBarDrawerToggle and only then builds the list through
 * setupRecyclerView. Tapping btn_filter passes the result of the adapter's checkdItem() to the
 * SubjectArrayListListener and closes the drawers, and RecyclerTouchListener turns touches on rows
 * into click callbacks.
 */
package com.brinolia.isccore.activity.iconnect.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.searchpaper.feftdrawer.LeftSubjectAdapter;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.utils.FragmentDrawer;
import com.brinolia.isccore.utils.ItemOffsetDecoration;
import com.brinolia.isccore.utils.JsonParserUniversal;

import java.util.ArrayList;
import java.util.Objects;

public class SelectSubjectDrawer extends Fragment {

    private RecyclerView recyclerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * Receives the filter result. The btn_filter handler calls it directly, so setDDrawerListener
     * must be called before that button can be tapped.
     */
    private SubjectArrayListListener subjectListener;
    /**
     * Starts empty. setUpButton replaces it with the caller's list before setupRecyclerView builds
     * the adapter, so the adapter is given that list.
     */
    public ArrayList<Subject> EvaSubjectArray = new ArrayList<>();
    public Button btn_filter;
    public JsonParserUniversal jParser;
    private LeftSubjectAdapter adapter;
    private static final String TAG = "SelectSubjectDrawer";
    /**
     * Drawer container found by id in setUpButton. It stays null until then, so row taps close
     * nothing before setup.
     */
    private View containerView;

    public SelectSubjectDrawer() { }

    public interface SubjectArrayListListener {
        void onDrawerItemSelected(ArrayList<String> selectedChapters);
    }

    public void setDDrawerListener(SubjectArrayListListener subjectListener) {
        this.subjectListener = subjectListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.fragment_left_drawer, container, false);

        btn_filter = layout.findViewById(R.id.btn_filter);
        jParser = new JsonParserUniversal();

        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler_paper);


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new FragmentDrawer.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // containerView becomes non-null only in setUpButton, which also assigns
                // mDrawerLayout, so this one check covers both fields.
                if (containerView != null) {
                    mDrawerLayout.closeDrawer(containerView);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return layout;
    }

    /**
     * Uses recyclerView and btn_filter, so onCreateView must have run first. It is reached only
     * from the end of setUpButton, after EvaSubjectArray and mDrawerLayout have been assigned.
     */
    private void setupRecyclerView() {
        final Context context = recyclerView.getContext();
        // Item spacing in pixels, read from the _4sdp dimension and passed to
        // ItemOffsetDecoration.
        final int margin = getResources().getDimensionPixelOffset(R.dimen._4sdp);

        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        recyclerView.setLayoutAnimation(controller);
        // Scheduling makes the fall-down animation play on the next layout pass, which is when the
        // adapter's rows are first laid out.
        recyclerView.scheduleLayoutAnimation();


        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        adapter = new LeftSubjectAdapter(EvaSubjectArray, context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(margin));

        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the adapter's checkdItem() list before closing the drawers, so the
                // listener sees the selection while the drawer is still open.
                subjectListener.onDrawerItemSelected(adapter.checkdItem());
                mDrawerLayout.closeDrawers();
            }
        });
    }

    /**
     * Requires the fragment to be attached and its view created: requireNonNull throws if
     * getActivity() is null, and setupRecyclerView needs the views from onCreateView. fragmentId
     * names the drawer container in the activity, button opens or closes the left drawer, and
     * mainLay, when not null, is held in place while the drawer slides.
     */
    public void setUpButton(int fragmentId, DrawerLayout drawerLayout, Button button, View mainLay, ArrayList<Subject> subjectArrayList) {

        containerView = Objects.requireNonNull(getActivity()).findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        EvaSubjectArray = subjectArrayList;

        button.setOnClickListener(view -> {
            // Acts on the current state, so each press flips the left drawer between open and
            // closed.
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebuilds the options menu so it can reflect that the drawer is now open, and the
                // same call on close reverses it.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (mainLay != null) {
                    // Resets the translation at every slide offset, so the main content never
                    // shifts with the drawer.
                    mainLay.setTranslationX(0);
                }

                // Raises the drawer above its siblings and requests a relayout, so the drawer is
                // drawn on top while it moves.
                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Posting delays syncState until the layout has run, so the toggle indicator matches the
        // drawer's real open or closed state.
        mDrawerLayout.post(() -> mDrawerToggle.syncState());


        setupRecyclerView();
    }

    /**
     * Watches touches on RecyclerView rows and reports a single tap as onClick and a long press as
     * onLongClick, each with the row view and its adapter position.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private FragmentDrawer.ClickListener clickListener;

        public RecyclerTouchListener(Activity context, RecyclerView recyclerView, ClickListener clickListener) {

        }

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final FragmentDrawer.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true on the up
                    // event of a single tap, and that result is what triggers onClick below.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the row under the press point. A press over empty space finds no child
                    // and fires nothing.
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
            // The && short-circuits, so the detector only sees events that land on a row while a
            // listener exists. Events over empty space never reach it.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returns false, so the RecyclerView keeps handling scrolling and child clicks
            // itself. This listener only observes the touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Has the same two callbacks as the anonymous listener above: a tap and a long press, each
     * given the row view and its position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
