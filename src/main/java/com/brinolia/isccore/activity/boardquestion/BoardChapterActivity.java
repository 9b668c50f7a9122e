/*
 * Shows the current subject's chapters as an expandable list under a parallax header, lets the
 * user tick chapters, and opens SelecteBoardQueTypeActivity with the chosen chapter ids and
 * numbers. onCreate binds the views and loads chapters with their sub-chapters through blocking
 * database queries. It then adds the list header, which creates the select-all checkbox, and only
 * after that builds the adapter that receives that checkbox. Scroll callbacks from the observable
 * list move and fade the header views, and the ChapterInterface callback sets the select-all box
 * from outside.
 */
package com.brinolia.isccore.activity.boardquestion;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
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

public class BoardChapterActivity extends BaseActivity implements ObservableScrollViewCallbacks, ChapterInterface {

    public ArrayList<Chapter> tempArray = new ArrayList<>();

    public CircleImageView icon_sub;
    private Toolbar mToolbar;

    /**
     * Replaced by getChapter. Each entry's subChapters list becomes the child rows of that group.
     */
    public ArrayList<Chapter> chapterArray = new ArrayList<>();
    public BoardChapterActivity instance;
    public Subject subObj;
    public ObservableExpandableListView expChapter;

    private View mListBackgroundView;
    private View mOverlayView;
    public ImageView img_back;
    public TextView tv_totalAttempts, tv_accuracy;

    /**
     * Stays null until addHeaderInList inflates the header, so any code reading it must run after
     * that call.
     */
    public CheckBox cbSelectAll;
    private View mImageView;
    public TextView tv_sub_name, mTitleView;

    public Button btn_next;
    /**
     * Used as the upper limit for the overlay and image translation in onScrollChanged.
     */
    private int mActionBarSize;
    /**
     * Scroll distance over which the overlay fades from transparent to opaque.
     */
    private int mFlexibleSpaceImageHeight;
    private View mFlexibleSpaceView;
    public Chapter chapterObj;
    public RevisionChapterExpAdapter chapterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revision_chapter);
        Utils.logUser();

        this.btn_next = this.findViewById(R.id.btn_next);
        this.icon_sub = this.findViewById(R.id.img_sub);
        this.instance = this;
        this.mFlexibleSpaceImageHeight = this.getResources().getDimensionPixelSize(R.dimen._170sdp);
        this.mActionBarSize = this.getActionBarSize();
        this.btn_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // At least one chapter must be ticked. Otherwise a toast is shown and nothing is
                // started.
                if (chapterAdapter.getSelectedChaptersCount() == 0) {
                    Utils.showToast("Kindly select minimum 1 chapter.", instance);
                    return;
                }
                // Both extras come from the adapter's current selection at the moment of the
                // click.
                startActivity(new Intent(instance, SelecteBoardQueTypeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("ChapterIds", chapterAdapter.getSelectedChapters()).putExtra("ChapterNumber", chapterAdapter.getSelectedChaptersNumber()));


            }
        });
        this.expChapter = findViewById(R.id.expChapter);
        this.mToolbar = findViewById(R.id.toolbar);
        this.mOverlayView = this.findViewById(R.id.overlay);
        this.mImageView = this.findViewById(R.id.image);
        this.mListBackgroundView = this.findViewById(R.id.list_background);

        this.expChapter.setScrollViewCallbacks(this);
        this.mFlexibleSpaceView = this.findViewById(R.id.flexible_space);
        this.img_back = this.findViewById(R.id.img_back);
        this.mTitleView = this.findViewById(R.id.tv_title);
        this.tv_accuracy = this.findViewById(R.id.tv_accuracy);
        this.tv_sub_name = this.findViewById(R.id.tv_sub_name);
        this.tv_totalAttempts = this.findViewById(R.id.tv_totalAttempts);

        // The icon path is the local image folder plus subject_icon plus the subject's icon name.
        // When that file is absent, setImage is skipped and the layout's own image stays.
        File subject_folder = new File(Constant.LOCAL_IMAGE_PATH + "/subject_icon/" + App.subObj.getSubjectIcon());

        if (subject_folder.exists())
            Utils.setImage(this, subject_folder, icon_sub, R.drawable.sub_english);

        this.img_back.setOnClickListener((View target) -> onBackPressed());
        this.mTitleView.setText("Select Chapter");
        this.tv_sub_name.setText(App.subObj.getSubjectName());
        // Order matters here: chapters must be loaded and cbSelectAll created by the header before
        // the adapter is constructed with both.
        this.getChapter();
        this.addHeaderInList();
        this.chapterAdapter = new RevisionChapterExpAdapter(this.instance, this.expChapter, this.chapterArray, this.cbSelectAll);
        this.expChapter.setAdapter(this.chapterAdapter);

        expChapter.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the click unhandled, so the list keeps its default expand
                // and collapse behaviour.
                return false;
            }
        });

        expChapter.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });


    }

    /**
     * Inflates a 200sdp-high header as the first list row, leaving room for the flexible space
     * drawn behind it, and wires the select-all checkbox found inside it.
     */
    public void addHeaderInList() {

        View headerView = new View(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.expand_header, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen._200sdp)));

        headerView.setClickable(true);


        this.expChapter.addHeaderView(headerView);

        this.cbSelectAll = headerView.findViewById(R.id.cbSelectAll);
        this.cbSelectAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Selecting all works only when the stored version value is "0". Any other value
                // unticks the box again and offers the subscription screen instead.
                if (mySharedPref.getVersion().equals("0")) {

                    if (cbSelectAll.isChecked()) {
                        chapterAdapter.selectAll();
                        // The adapter's rows only redraw with the new check states after this
                        // notify.
                        chapterAdapter.notifyDataSetChanged();
                    } else {
                        chapterAdapter.deSelectAll();
                        chapterAdapter.notifyDataSetChanged();
                    }

                }else {
                    cbSelectAll.setChecked(false);
                    AlertDialog.Builder alert = new AlertDialog.Builder(BoardChapterActivity.this);

                    alert.setMessage("Alert! To view this please purchase the complete version.");
                    alert.setCancelable(true);
                    alert.setNegativeButton("Close", (dialog, id) -> {
                        dialog.cancel();
                    });
                    alert.setPositiveButton("Subscribe", (dialog, id) -> {
                        dialog.cancel();
                        startActivity(new Intent(BoardChapterActivity.this, ChooseOptionActivity.class));
                    });

                    alert.create().show();
                }




            }
        });
    }
    /**
     * Runs on the calling thread: each execute(...).get() waits for its query to finish. It makes
     * one query for the chapters and then one per chapter for its sub-chapters.
     */
    public void getChapter() {
        try {
            // If this query throws, the assignment never happens and chapterArray keeps its
            // previous list, so the loop below may run zero times.
            this.chapterArray = new CustomDatabaseQuery(this,new Chapter()).execute(DBNewQuery.getChapterGenrate(App.subObj.getSubjectID())).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Chapter chapter : this.chapterArray) {
            try {

                chapter.subChapters = new CustomDatabaseQuery(this,new Chapter()).execute(DBNewQuery.getSubChapterGenrate(chapter.getChapterID())).get();
                // A chapter with no sub-chapters is added as its own only child. This way every
                // group still shows one selectable row.
                if (chapter.subChapters.size() < 1) {
                    chapter.subChapters.add(chapter);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Parallax header: moves the header views with the scroll and fades in the toolbar colour.
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        View flexibleSpaceView = mFlexibleSpaceView;
        float v = -scrollY;
        ViewHelper.setTranslationY(flexibleSpaceView, v);

        // Example with a 56px action bar and a 300px overlay: the range is -244 to 0. At scrollY
        // 100 the overlay moves -100, while the image moves -50 (integer half) for a slower
        // parallax. Both stop at -244.
        ViewHelper.setTranslationY(mOverlayView, ScrollUtils.getFloat(v, mActionBarSize - mOverlayView.getHeight(), 0));
        ViewHelper.setTranslationY(mImageView, ScrollUtils.getFloat(-scrollY / 2, mActionBarSize - mOverlayView.getHeight(), 0));

        // The list background follows the header up until it reaches the top, then stays at 0.
        ViewHelper.setTranslationY(mListBackgroundView, Math.max(0, -scrollY + mFlexibleSpaceImageHeight));
        // The ratio is bounded to 0..1. It reaches full opacity once the scroll equals the
        // flexible image height minus the action bar.
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / (mFlexibleSpaceImageHeight - mActionBarSize), 0, 1));

        int baseColor1 = getResources().getColor(R.color.colorPrimary);
        // The toolbar is fully coloured after 180px of scroll. At scrollY 90 its alpha is 0.5.
        float alpha1 = Math.min(1, (float) scrollY / 180);
        mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha1, baseColor1));
    }


    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onCheckBoxDeselect(boolean cbAll) {
        // Sets the header's select-all box to the state passed in, so it can be unticked when a
        // single chapter is cleared elsewhere.
        cbSelectAll.setChecked(cbAll);
    }

}
