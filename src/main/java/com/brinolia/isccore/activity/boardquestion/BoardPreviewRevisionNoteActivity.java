/*
 * Shows board questions for one chapter as swipeable pages, with one page for each distinct
 * question type ID the caller passes in. onCreate reads the chapter and type IDs from the intent,
 * runs one database query per type ID and waits for each result, then stores the lists in
 * stringArrayListHashMap. The size of that map sets the page count used by MyViewPagerAdapter, by
 * the page counter and by the arrow buttons. The adapter hands the whole map to each
 * BoardPreviewFragment it creates, and the preview button passes the same three extras on to
 * BoardPreviewActivity.
 */
package com.brinolia.isccore.activity.boardquestion;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonArray;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.TempQuestionTypes;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class BoardPreviewRevisionNoteActivity extends BaseActivity {

    public BoardPreviewRevisionNoteActivity instance;
    public ViewPager viewPager;
    public TextView tv_pager_count, tv_title;
    public ImageView img_back, img_right, img_left;
    public MyViewPagerAdapter myViewPagerAdapter;
    public JsonArray jSendQue;
    public Button btn_preview_paper;
    public FloatingActionButton float_right_button, float_left_button;
    public String ChapterID = "", chapterNumber = "", QuestionTypeIDs = "";
    public ArrayList<String> questionType = new ArrayList<>();
    /**
     * Keyed by question type ID, with the query result for that type as the value; the number of
     * keys is the number of pages.
     */
    public HashMap<String, ArrayList<TempQuestionTypes>> stringArrayListHashMap = new HashMap<>();
    public ArrayList<TempQuestionTypes> tempQuestionTypesArray;
    ArrayList<TempQuestionTypes> values = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revision_paper_solution);
        //Logs User Details
        Utils.logUser();
        instance = this;
        btn_preview_paper = findViewById(R.id.btn_preview_paper);

        // The caller must supply all three extras: getExtras() is read without a null check and
        // QuestionTypeIDs is split below, so a missing bundle or a missing "selectedQuesTypeIDs"
        // ends onCreate with an exception.
        ChapterID = getIntent().getExtras().getString("ChapterIds");
        chapterNumber = getIntent().getExtras().getString("ChapterNumber");
        QuestionTypeIDs = getIntent().getExtras().getString("selectedQuesTypeIDs");

        viewPager = findViewById(R.id.pager);
        tv_pager_count = findViewById(R.id.tv_pager_count);
        img_back = findViewById(R.id.img_back);
        img_right = findViewById(R.id.img_right);
        img_left = findViewById(R.id.img_left);
        tv_title = findViewById(R.id.tv_title);
        float_right_button = findViewById(R.id.float_right_button);
        float_left_button = findViewById(R.id.float_left_button);


        // Splits on commas and drops any spaces around them, so "3, 5 ,7" gives ["3","5","7"]; an
        // empty string gives one empty ID, which still runs one query.
        List<String> items = Arrays.asList(QuestionTypeIDs.split("\\s*,\\s*"));
        stringArrayListHashMap.clear();

        for (int i = 0; i < items.size(); i++) {

            try {
                // get() waits for the background query to finish, so every list is in the map
                // before the adapter is built; if the wait is interrupted or the query fails, that
                // type ID gets no entry and so no page.
                tempQuestionTypesArray = new CustomDatabaseQuery(this, new TempQuestionTypes()).execute(DBNewQuery.getBoardQuestions(items.get(i), ChapterID)).get();
                // Repeated IDs overwrite the same key, so "3,5,3" runs three queries but yields
                // two pages.
                stringArrayListHashMap.put(items.get(i), tempQuestionTypesArray);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        // The page count is read once here, so getCount() keeps this value even if the map changes
        // later, notifyDataSetChanged included.
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), stringArrayListHashMap.size(), values);
        viewPager.setAdapter(myViewPagerAdapter);

        // Converts 4 dp to pixels for the current screen; at a density of 2.0 this gives 8 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        myViewPagerAdapter.notifyDataSetChanged();

        // The position is shown 1-based, so the first of two pages reads "1/2".
        tv_pager_count.setText((viewPager.getCurrentItem() + 1) + "/" + stringArrayListHashMap.size());
        // App.subObj is the shared current subject, which BoardSubjectAdapter sets when a row is
        // tapped; it must be non-null here.
        tv_title.setText(App.subObj.getSubjectName() + " Paper");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // setCurrentItem also fires onPageSelected, so the counter stays in step with
                // button taps as well as swipes.
                tv_pager_count.setText((position + 1) + "/" + stringArrayListHashMap.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The floating buttons and the image arrows use the same bounds checks: left stops at
        // index 0, right stops at the last index, size - 1.
        float_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int tabIndex = viewPager.getCurrentItem();
                if (tabIndex > 0) {
                    //Decrement tabs by one
                    viewPager.setCurrentItem(tabIndex - 1);
                }
            }
        });

        float_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int tabIndex = viewPager.getCurrentItem();
                if (tabIndex < stringArrayListHashMap.size() - 1) {
                    //Increment tabs by one
                    viewPager.setCurrentItem(tabIndex + 1);
                }
            }
        });

        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int tabIndex = viewPager.getCurrentItem();
                if (tabIndex > 0) {
                    //Decrement tabs by one
                    viewPager.setCurrentItem(tabIndex - 1);
                }
            }
        });

        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int tabIndex = viewPager.getCurrentItem();
                if (tabIndex < stringArrayListHashMap.size() - 1) {
                    //Increment tabs by one
                    viewPager.setCurrentItem(tabIndex + 1);
                }
            }
        });

        btn_preview_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the chapter and type IDs on unchanged, so BoardPreviewActivity receives
                // the same selection this screen was opened with.
                startActivity(new Intent(instance, BoardPreviewActivity.class)
                        .putExtra("ChapterIds", ChapterID)
                        .putExtra("ChapterNumber", chapterNumber)
                        .putExtra("selectedQuesTypeIDs", QuestionTypeIDs));
            }
        });
    }

    /**
     * Its page count is fixed when it is constructed, and each page is a new BoardPreviewFragment
     * built from its position and the shared map.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        int mNumOfTabs;
        ArrayList<TempQuestionTypes> arrayList = new ArrayList<>();

        public MyViewPagerAdapter(FragmentManager fm, int NumOfTabs, ArrayList<TempQuestionTypes> arrayList) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
            this.arrayList = arrayList;

        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its index together with the whole type-ID map and the constructor
            // list, not one list for that page alone.
            return new BoardPreviewFragment().newInstance(position, arrayList, stringArrayListHashMap);
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based numbers, so position 0 is titled "1".
            return String.valueOf(position + 1);
        }
    }
}
