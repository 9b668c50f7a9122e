/*
 * Right-side drawer that lists paper types loaded from the paper_type table and reports to its
 * host when the user presses the filter button. onCreateView loads the types with a blocking
 * query, replaces App.checked_paper_type with an empty list and wires row taps and the filter
 * button. The host must call setDrawerListener so the button has a listener, and setUpRightButton
 * so a header view toggles this drawer and an ActionBarDrawerToggle follows its state. onCreate
 * loads the labels that the static getData turns into list items.
 */
package com.brinolia.isccore.activity.searchpaper.practisepaper.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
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

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.searchpaper.feftdrawer.LeftSubjectAdapter;
import com.brinolia.isccore.activity.searchpaper.practisepaper.adapter.RightAdapter;
import com.brinolia.isccore.custominterface.FilterArrayListListener;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.model.NavDrawerItem;
import com.brinolia.isccore.model.Paper_type;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.FragmentDrawer;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class RightPaperTypeDrawer extends Fragment {
    private static String TAG = FragmentDrawer.class.getSimpleName();

    private RecyclerView recyclerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private RightAdapter adapter;
    private LeftSubjectAdapter LeftAdapter;
    private View containerView;
    /**
     * titles and icons are static, so every instance shares them; titles is filled in onCreate and
     * read by getData.
     */
    private static String[] titles = null;
    public ArrayList<Paper_type> paperTypeList = new ArrayList<>();

    private FragmentDrawerListener drawerListener;

    private LevelrrayListListener levelListener;
    public FilterArrayListListener filterListener;
    public Button btn_filter;
    private static TypedArray icons;

    /**
     * The filter button calls this listener, so it must be set before the button is pressed.
     */
    public void setDrawerListener(FilterArrayListListener listener) {
        this.filterListener = listener;
    }

    public RightPaperTypeDrawer() {

    }

    /**
     * Builds one NavDrawerItem per label, in array order. titles must already have been loaded by
     * onCreate, otherwise the loop reads a null array.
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
        // drawer labels
        titles = getActivity().getResources().getStringArray(R.array.diff_level);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating view layout
        View layout = inflater.inflate(R.layout.fragment_left_drawer, container, false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler_paper);
        btn_filter = (Button)layout.findViewById(R.id.btn_filter);

        // Replaces the shared App list of checked paper types with a new empty one each time this
        // view is created.
        App.checked_paper_type = new ArrayList<>();
        try {
            // get() blocks the calling thread until the query task finishes. If it throws, the
            // exception is printed and paperTypeList keeps its earlier value, which starts as an
            // empty list, so the drawer then shows no types.
            paperTypeList = (ArrayList<Paper_type>) new CustomDatabaseQuery(getActivity(), new Paper_type()).execute(DBNewQuery.getAllRows("paper_type")).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        Utils.Log("TAG", "Array Size :-> "+paperTypeList.size());
        adapter = new RightAdapter(paperTypeList, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A tap on a row is passed to drawerListener with the row's position, and then this drawer
        // closes.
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

        // The button only notifies the host, which reads the selections from App's shared lists.
        // closeDrawers closes every open drawer, not only this one.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterListener.onRightDrawerItemSelected();
                mDrawerLayout.closeDrawers();
            }
        });

        return layout;
    }

    public interface LevelrrayListListener {
         void onDrawerItemSelected(ArrayList<String> level_id, ArrayList<String> ql_id);
    }

    /**
     * Looks up the container view through the activity, so it must be called after this fragment
     * is attached. The passed view then opens and closes the right drawer on each click.
     */
    public void setUpRightButton(int fragmentId, final DrawerLayout drawerLayout, RelativeLayout toolbar, final View mainLay) {

        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 5 is the value of Gravity.RIGHT, so this checks and toggles the drawer on the
                // right edge.
                if(mDrawerLayout.isDrawerOpen(5)) {
                    mDrawerLayout.closeDrawer(5);
                }else {
                    mDrawerLayout.openDrawer(5);
                }
            }
        });

        // The options menu is rebuilt whenever a drawer finishes opening or closing.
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


            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // While a drawer slides, the content view's translation is held at 0 so it stays
                // still. The drawer is brought to the front and laid out again so it draws over
                // the content.
                mainLay.setTranslationX(0);
                mDrawerLayout.bringChildToFront(drawerView);
                mDrawerLayout.requestLayout();
            }
        };
        // setDrawerListener keeps a single listener, so this replaces any listener set on the
        // DrawerLayout before.
        drawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs on a later pass of the UI thread, after the current setup
        // has finished.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }


    public interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
   }

    /**
     * Turns raw touches into row clicks. Each event is fed to a GestureDetector whose
     * onSingleTapUp returns true only when a tap ends, so onClick fires once per tap for the row
     * under the finger; long presses arrive through onLongPress.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private FragmentDrawer.ClickListener clickListener;

        public RecyclerTouchListener(Activity activity, RecyclerView recycler, ClickListener clickListener) {

        }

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
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returns false, so the gesture is never claimed and the RecyclerView still
            // scrolls and delivers touches to its rows.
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
     * Callbacks for taps and long presses on drawer rows, each given the row view and its
     * position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
