/*
 * Shows the chapters of the subject held in App.mcqdata as an expandable, selectable list under a
 * collapsing header, and hands the chosen chapter IDs to DifficultyLevelActivity. onCreate fills
 * the header from App.mcqdata.subObj; if that data is missing, it returns to SubjectMcqActivity
 * and finishes. getChapter loads the top chapters and their children from the database before the
 * header, footer and adapter are set up. The adapter therefore receives the filled list and the
 * select-all checkbox that addHeaderInList creates. The list reports scrolling to onScrollChanged,
 * which moves and fades the header views and the toolbar by the scroll offset.
 */
package com.brinolia.isccore.activity.mcq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.nineoldandroids.view.ViewHelper;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.adapter.ChapterExpandableAdapter;
import com.brinolia.isccore.custominterface.ChapterInterface;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.model.Chapter;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.observscroll.ObservableExpandableListView;
import com.brinolia.isccore.observscroll.ObservableScrollViewCallbacks;
import com.brinolia.isccore.observscroll.ScrollState;
import com.brinolia.isccore.observscroll.ScrollUtils;
import com.brinolia.isccore.tempmodel.ChapterAccuracy;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.ProgressBarAnimation;
import com.brinolia.isccore.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class ChapterMcqActivity extends BaseActivity implements ObservableScrollViewCallbacks, ChapterInterface {

    private final static float MAX_TEXT_SCALE_DELTA = 0.3f;
    /**
     * Header views that onScrollChanged translates or fades as the list scrolls.
     */
    private View mImageView, mOverlayView, mListBackgroundView,mFlexibleSpaceView;
    private Toolbar mToolbar;
    /**
     * Pixel sizes that onScrollChanged uses to bound how far the overlay moves and how fast it
     * becomes opaque.
     */
    private int mActionBarSize, mFlexibleSpaceImageHeight;
    /**
     * Null until addHeaderInList inflates the header, so that method must run before the adapter
     * is built with this reference.
     */
    public CheckBox cbSelectAll;
    public ObservableExpandableListView expChapter;
    public Chapter chapterObj;
    public ChapterExpandableAdapter chapterAdapter;
    /**
     * Replaced in getChapter by the query result; each entry then carries its own subChapters list
     * as the child rows.
     */
    public ArrayList<ChapterAccuracy> chapterArray=new ArrayList<>();
    public Button btn_next;
    public TextView tv_subName,tv_accuracy,tv_totalAttempts;
    public ImageView img_sub;
    public ImageView img_back;
    public ProgressBar pbar_total_accuracy;
    /**
     * Set at the start of onCreate and used as the Context for toasts, dialogs and intents inside
     * the listeners.
     */
    public ChapterMcqActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_mcq);
        Utils.logUser(); instance = this;

        mFlexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen._170sdp);
        mActionBarSize = getActionBarSize();

        expChapter = (ObservableExpandableListView) findViewById(R.id.expChapter);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mOverlayView = findViewById(R.id.overlay);
        mImageView = findViewById(R.id.image);
        img_sub=(ImageView)findViewById(R.id.img_sub);
        btn_next=(Button)findViewById(R.id.btn_next);
        pbar_total_accuracy=(ProgressBar)findViewById(R.id.pbar_total_accuracy);
        mListBackgroundView = findViewById(R.id.list_background);
        expChapter.setScrollViewCallbacks(this);
        mFlexibleSpaceView = findViewById(R.id.flexible_space);
        img_back=(ImageView)findViewById(R.id.img_back);
        tv_subName=(TextView)findViewById(R.id.tv_subName);
        tv_accuracy=(TextView)findViewById(R.id.tv_accuracy);
        tv_totalAttempts=(TextView)findViewById(R.id.tv_totalAttempts);

        // Every later step reads App.mcqdata.subObj, so without it the screen cannot be built.
        if(App.mcqdata!=null && App.mcqdata.subObj!=null) {
            tv_subName.setText(App.mcqdata.subObj.getSubjectName());
            File imgFile = new  File(Constant.LOCAL_IMAGE_PATH+"/subject_icon/"+App.mcqdata.subObj.getSubjectIcon());
            tv_accuracy.setText("Accuracy " + App.mcqdata.subObj.getAccuracy1()+"%");
            tv_totalAttempts.setText("Total Test " + App.mcqdata.subObj.getTotalSubjectTest());
            // Animates the bar from 0 up to the subject accuracy over 1000 ms.
            ProgressBarAnimation pbar_total_anim = new ProgressBarAnimation(pbar_total_accuracy, 0, (float) App.mcqdata.subObj.getAccuracy1());
            pbar_total_anim.setDuration(1000);
            pbar_total_accuracy.startAnimation(pbar_total_anim);

            img_back.setOnClickListener(v -> onBackPressed());

            // The icon is decoded only when the file exists on local storage; otherwise img_sub
            // keeps whatever the layout gives it.
            if (imgFile.exists()) {

                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                img_sub.setImageBitmap(myBitmap);
            }
            btn_next.setOnClickListener(v -> {
                // chapterAdapter is assigned further down in onCreate, before any click can
                // arrive; at least one chapter must be ticked to continue.
                if(chapterAdapter.getSelectedChaptersCount()==0) {
                    Utils.showToast("Kindly select minimum 1 chapter.", instance);
                    return;
                }

                    // The selected IDs go into the shared App.mcqdata object, where the next
                    // screen can read them.
                    App.mcqdata.setSelctedChapID(chapterAdapter.getSelectedChapters());
                    startActivity(new Intent(ChapterMcqActivity.this, DifficultyLevelActivity.class));


            });

            //add header, footer in list view
            getChapter();
            // getChapter must come first so chapterArray is filled, and the header must come
            // before the adapter so cbSelectAll is not null when passed in.
            addHeaderInList();
            addFooterInList();
            chapterAdapter = new ChapterExpandableAdapter(this, expChapter, chapterArray, cbSelectAll);
            expChapter.setAdapter(chapterAdapter);
            // Returning false leaves group clicks to the list's default expand and collapse
            // handling.
            expChapter.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                return false;
            });

        } else {
            // With no subject chosen, the user is sent back to subject selection, and finish
            // removes this screen.
            startActivity(new Intent(instance,SubjectMcqActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    /**
     * Adds a header row 200sdp tall that sits behind the flexible image area and holds the
     * select-all checkbox wired to the adapter.
     */
    public void addHeaderInList() {
        View header = new View(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        header = inflater.inflate(R.layout.expand_header, null);
        header.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen._200sdp)));
        header.setClickable(true);
        expChapter.addHeaderView(header);
        cbSelectAll = (CheckBox) header.findViewById(R.id.cbSelectAll);
        cbSelectAll.setOnClickListener(v -> {
            // Select-all works only when the stored version string equals "0"; any other value
            // blocks it and offers a subscription instead.
            if (mySharedPref.getVersion().equals("0")) {
                if (cbSelectAll.isChecked()) {
                    chapterAdapter.selectAll();
                    chapterAdapter.notifyDataSetChanged();
                } else {
                    chapterAdapter.deSelectAll();
                    chapterAdapter.notifyDataSetChanged();
                }
            }
            else{
                // Undoes the tick that this same click has just applied, so the box stays
                // unchecked while access is refused.
                cbSelectAll.setChecked(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                builder.setMessage("Alert! To view this please purchase the complete version.");
                builder.setCancelable(true);
                builder.setNegativeButton("Close", (dialog, which) -> dialog.cancel());
                builder.setPositiveButton("Subscribe", (dialog, which) -> {
                    dialog.cancel();
                    startActivity(new Intent(instance,ChooseOptionActivity.class));});
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
    }

    /**
     * Adds a 50sdp footer row, so the last chapter can scroll clear of the bottom edge.
     */
    public void addFooterInList() {
        View footer = new View(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        footer = inflater.inflate(R.layout.expand_footer, null);
        footer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen._50sdp)));
        footer.setClickable(true);
        expChapter.addFooterView(footer);

    }
    /**
     * Each query waits on get(), so the calling thread blocks until loading ends. If the chapter
     * query throws, chapterArray keeps its previous value, which is empty at first, and the loop
     * does nothing.
     */
    public void getChapter(){
        try {
            chapterArray = (ArrayList) new CustomDatabaseQuery(this, new ChapterAccuracy()).execute(new String[]{DBNewQuery.get_chapter_for_mcq_with_accuracy(App.mcqdata.subObj.getSubjectID())}).get();

        } catch (Exception e) {
            e.printStackTrace();
        }
        for (ChapterAccuracy objChapter : chapterArray) {

            try {
                // Loads the child chapters of each top chapter; if this query throws, that
                // chapter's subChapters keeps its old value.
                objChapter.subChapters = (ArrayList) new CustomDatabaseQuery(this, new ChapterAccuracy()).execute(new String[]{DBNewQuery.get_child_chapter_for_mcq(objChapter.getChapterID())}).get();
                // A chapter with no children is added as its own only child, so each group shows
                // at least one selectable row.
                if(objChapter.subChapters.size()<1)
                    objChapter.subChapters.add(objChapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Copies the given state onto the select-all checkbox, so it can be cleared when one chapter
     * is unticked.
     */
    @Override
    public void onCheckBoxDeselect(boolean isChecked) {
        cbSelectAll.setChecked(isChecked);
    }

    /**
     * Example: with an action bar 56 px tall and an overlay 300 px tall, the lower bound is -244.
     * At scrollY 100, the overlay moves -100 and the image moves -50, for a parallax at half
     * speed. -scrollY / 2 is integer division, so scrollY 101 also gives -50.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        ViewHelper.setTranslationY(mFlexibleSpaceView, -scrollY);

        // Translate overlay and image
        float minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();
        // getFloat bounds the offset between minOverlayTransitionY and 0, so the overlay stops
        // rising once only an action bar's height of it is left on screen.
        ViewHelper.setTranslationY(mOverlayView, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0));
        ViewHelper.setTranslationY(mImageView, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));

        // Translate list background
        ViewHelper.setTranslationY(mListBackgroundView, Math.max(0, -scrollY + mFlexibleSpaceImageHeight));

        // Change alpha of overlay
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / (mFlexibleSpaceImageHeight - mActionBarSize), 0, 1));

        int baseColor = getResources().getColor(R.color.colorPrimary);
        // Toolbar alpha rises in step with the scroll and is capped at 1: scrollY 90 gives 0.5,
        // and from 180 onward the color is fully opaque.
        float alpha = Math.min(1, (float) scrollY / 180);
        mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));


    }


    /**
     * Required by ObservableScrollViewCallbacks; this screen does not react to touch down or
     * release.
     */
    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
