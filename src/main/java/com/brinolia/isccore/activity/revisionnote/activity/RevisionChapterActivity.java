/*
 * Builds a chapter picker for the subject held in App.subObj. Chapters and their sub-chapters are
 * read from the database into chapterArray and shown in an expandable list through
 * RevisionChapterExpAdapter, and the chosen chapter ids and numbers are passed on to
 * SelectQueTypeActivity. A header row carries a select-all checkbox, which the adapter keeps in
 * step through the ChapterInterface callback. Scroll events from the list drive a parallax header:
 * the flexible space, overlay, image and list background are moved, and the overlay and toolbar
 * are faded, according to the scroll offset. onCreate must load chapters and add the header before
 * building the adapter, because the adapter receives both chapterArray and cbSelectAll.
 */
package com.brinolia.isccore.activity.revisionnote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.nineoldandroids.view.ViewHelper;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.revisionnote.adapter.RevisionChapterExpAdapter;
import com.brinolia.isccore.custominterface.ChapterInterface;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.model.Chapter;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.observscroll.ObservableExpandableListView;
import com.brinolia.isccore.observscroll.ObservableScrollViewCallbacks;
import com.brinolia.isccore.observscroll.ScrollState;
import com.brinolia.isccore.observscroll.ScrollUtils;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class RevisionChapterActivity extends BaseActivity implements ObservableScrollViewCallbacks, ChapterInterface {

    /**
     * Top-level chapters for the subject; getChapter replaces this list and fills each entry's
     * subChapters.
     */
    public ArrayList<Chapter> chapterArray;
    public ArrayList<Chapter> tempArray;
    public CircleImageView icon_sub;
    public ImageView img_back;
    private static final String TAG = "RevisionChapterActivity";
    public Subject subObj;
    public Chapter chapterObj;
    public Button btn_next;
    public TextView mTitleView, tv_totalAttempts, tv_accuracy, tv_sub_name;
    private View mImageView;
    private Toolbar mToolbar;
    private View mOverlayView;
    private View mListBackgroundView;
    /**
     * Height in pixels of the parallax area, read from the _170sdp dimension; it bounds the list
     * background offset and scales the overlay alpha.
     */
    private int mFlexibleSpaceImageHeight;
    private int mActionBarSize;
    public CheckBox cbSelectAll;
    private View mFlexibleSpaceView;
    public RevisionChapterExpAdapter chapterAdapter;
    public ObservableExpandableListView expChapter;
    /**
     * Same object as this; lets anonymous listeners pass the activity as a Context, where this
     * would mean the listener.
     */
    public RevisionChapterActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before anything else so chapterArray is an empty list, not null, if the chapter
        // query in getChapter throws before assigning it.
        chapterArray = new ArrayList<>();
        tempArray = new ArrayList<>();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revision_chapter);
        btn_next = findViewById(R.id.btn_next);
        icon_sub = findViewById(R.id.img_sub);
        instance = this;
        mFlexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen._170sdp);
        mActionBarSize = getActionBarSize();
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the user from moving on with no chapters chosen and shows a toast instead.
                if (chapterAdapter.getSelectedChaptersCount() == 0) {
                    Utils.showToast("Please select atleast 1 Chapter", instance);
                } else {
                    startActivity(new Intent(instance, SelectQueTypeActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("ChapterIds", chapterAdapter.getSelectedChapters())
                            .putExtra("ChapterNumber", chapterAdapter.getSelectedChaptersNumber()));
                }
            }
        });
        expChapter = findViewById(R.id.expChapter);
        mToolbar = findViewById(R.id.toolbar);
        mOverlayView = findViewById(R.id.overlay);
        mImageView = findViewById(R.id.image);
        mListBackgroundView = findViewById(R.id.list_background);
        expChapter.setScrollViewCallbacks(this);
        mFlexibleSpaceView = findViewById(R.id.flexible_space);
        img_back = findViewById(R.id.img_back);
        mTitleView = findViewById(R.id.tv_title);
        tv_accuracy = findViewById(R.id.tv_accuracy);
        tv_sub_name = findViewById(R.id.tv_sub_name);
        tv_totalAttempts = findViewById(R.id.tv_totalAttempts);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleView.setText("Select Chapter");
        // Order matters here: getChapter fills chapterArray and addHeaderInList assigns
        // cbSelectAll, both of which are handed to the adapter below, and the header and footer
        // views are added before setAdapter.
        getChapter();
        addHeaderInList();
        addFooterInList();

        if (App.subObj != null) {
            if (!TextUtils.isEmpty(App.subObj.getSubjectName())) {
                tv_sub_name.setText(App.subObj.getSubjectName());
            }

            // The icon file is looked up by name under the local image folder and set only when it
            // exists, so a missing file leaves the icon from the layout.
            File f = new File(Constant.LOCAL_IMAGE_PATH + "/subject_icon/" + App.subObj.getSubjectIcon());
            Log.d(TAG, "onCreate: " + f.getName());
            if (f.exists()) {
                Utils.setImage(this, f, icon_sub, R.drawable.sub_english);
            }
        }

        chapterAdapter = new RevisionChapterExpAdapter(this, expChapter, chapterArray, cbSelectAll);
        expChapter.setAdapter(chapterAdapter);
        // Returning false leaves the group click unconsumed, so the list's default expand and
        // collapse handling still runs.
        expChapter.setOnGroupClickListener((parent, v, groupPosition, id) -> false);
    }

    /**
     * Appends a 50sdp tall footer view, inflated from expand_footer, below the last group.
     */
    public void addFooterInList() {
        View view1 = new View(this);
        view1 = LayoutInflater.from(this).inflate(R.layout.expand_footer, null);
        view1.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen._50sdp)));
        view1.setClickable(true);
        expChapter.addFooterView(view1);
    }

    /**
     * Adds a 200sdp header inflated from expand_header and keeps its cbSelectAll. A tap selects or
     * clears every chapter through the adapter only when mySharedPref.getVersion() returns "0";
     * otherwise the tick is undone and a purchase prompt is shown.
     */
    public void addHeaderInList() {
        View view1 = new View(this);
        view1 = LayoutInflater.from(this).inflate(R.layout.expand_header, null);
        view1.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen._200sdp)));
        view1.setClickable(true);
        expChapter.addHeaderView(view1);
        cbSelectAll = view1.findViewById(R.id.cbSelectAll);
        cbSelectAll.setOnClickListener(v -> {
            if (mySharedPref.getVersion().equals("0")) {
                if (cbSelectAll.isChecked()) {
                    chapterAdapter.selectAll();
                    chapterAdapter.notifyDataSetChanged();
                } else {
                    chapterAdapter.deSelectAll();
                    chapterAdapter.notifyDataSetChanged();
                }
            } else {
                // Undoes the tick the tap just made, since selection is not allowed on this
                // branch.
                cbSelectAll.setChecked(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(RevisionChapterActivity.this);
                builder.setMessage("Alert! To view this please purchase the complete version.");
                builder.setCancelable(true);
                builder.setNegativeButton("Close", (dialog, id) -> dialog.cancel());
                builder.setPositiveButton("Subscribe", (dialogInterface, i) -> {
                    dialogInterface.cancel();
                    // Subscribe closes the dialog and opens ChooseOptionActivity.
                    startActivity(new Intent(RevisionChapterActivity.this,ChooseOptionActivity.class));
                });
                AlertDialog me = builder.create();
                me.show();
            }
        });
    }

    /**
     * Loads chapters for App.subObj's subject id, then runs one sub-chapter query per chapter. Any
     * exception is printed and skipped, so a failed sub-chapter query leaves that chapter's
     * subChapters as it was.
     */
    public void getChapter() {
        try {
            chapterArray = (ArrayList) new CustomDatabaseQuery(this, new Chapter()).execute(DBNewQuery.getChapterGenrate(
                    App.subObj.getSubjectID())).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Chapter chapObj : chapterArray) {
            try {
                chapObj.subChapters = (ArrayList) new CustomDatabaseQuery(this, new Chapter()).execute(DBNewQuery.getSubChapterGenrate(
                        chapObj.getChapterID())).get();
                // A chapter with no sub-chapters gets itself as its only child, so every group has
                // at least one row to select.
                if (chapObj.subChapters.size() < 1) {
                    chapObj.subChapters.add(chapObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCheckBoxDeselect(boolean isAllSelected) {
        cbSelectAll.setChecked(isAllSelected);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Flexible space follows the list scroll
        ViewHelper.setTranslationY(mFlexibleSpaceView, -scrollY);


        // adjustedScrollY is just the parallax height. maxScrollY, the action bar size minus the
        // overlay height, is passed as the lower bound for the overlay and image offsets, with 0
        // as the upper bound.
        int adjustedScrollY = mFlexibleSpaceImageHeight;

        int maxScrollY = mActionBarSize - mOverlayView.getHeight();
        // Move overlay
        ViewHelper.setTranslationY(mOverlayView, ScrollUtils.getFloat(-scrollY, maxScrollY, 0));

        // The image moves at half the scroll speed using integer division, so scrollY 101 gives
        // -50.
        ViewHelper.setTranslationY(mImageView, ScrollUtils.getFloat(-scrollY / 2, maxScrollY, 0));

        // The background follows the list up until it reaches the top: with a 340px parallax
        // height, scrollY 100 gives 240 and scrollY 400 gives 0.
        ViewHelper.setTranslationY(mListBackgroundView, Math.max(0, -scrollY + mFlexibleSpaceImageHeight));

        // Change alpha of overlay
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / (adjustedScrollY - mActionBarSize), 0, 1));

        int baseColor = getResources().getColor(R.color.colorPrimary);
        // The overlay alpha above grows as scrollY divided by (parallax height minus action bar
        // size). The toolbar fades in separately, reaching full colour at 180px: scrollY 90 gives
        // alpha 0.5, and anything from 180 on gives 1.
        float alpha = Math.min(1, (float) scrollY / 180);
        mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
