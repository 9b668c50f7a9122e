/*
 * Binds an expandable list of MCQ chapters and keeps two ID lists in step with the user's ticks:
 * getGroupView and getChildView read iDS and ParentiDS to set each checkbox, and their click
 * listeners change those lists. Each listener then reports to the activity whether every group is
 * ticked and calls notifyDataSetChanged, so all rows are redrawn from the lists. A tap on a locked
 * chapter opens a purchase dialog that can start ChooseOptionActivity. selectAll and deSelectAll
 * rewrite both lists directly without redrawing, and getSelectedChapters hands the ticked IDs to
 * the caller.
 */
package com.brinolia.isccore.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.mcq.ChapterMcqActivity;
import com.brinolia.isccore.custominterface.ChapterInterface;
import com.brinolia.isccore.observscroll.ObservableExpandableListView;
import com.brinolia.isccore.tempmodel.ChapterAccuracy;
import com.brinolia.isccore.utils.MySharedPref;

import java.util.ArrayList;
import java.util.List;

/**
 * MCQ chapters as groups (with their accuracy) and their sub-chapters as children. iDS holds the
 * ticked sub-chapter IDs, ParentiDS the groups whose sub-chapters are all ticked. A chapter can be
 * ticked when it is a demo chapter (isDemo "1") or the version is "0"; otherwise tapping it offers
 * the purchase. Whether every group is ticked goes to the activity through ChapterInterface.
 */
public class ChapterExpandableAdapter extends BaseExpandableListAdapter {

    private ChapterMcqActivity mContext;
    private ArrayList<ChapterAccuracy> mGroupCollection;
    public ObservableExpandableListView mExpandableListView;
    public ChapterInterface cInterface;
    public CheckBox cb;
    public MySharedPref mySharedPref;
    public List<String> iDS = new ArrayList<>();
    public List<String> ParentiDS = new ArrayList<>();

    public ChapterExpandableAdapter(ChapterMcqActivity context, ObservableExpandableListView expandableListView,
                                    ArrayList<ChapterAccuracy> groupCollection, CheckBox cb) {
        mContext = context;
        mExpandableListView = expandableListView;
        mGroupCollection = groupCollection;
        // The same activity serves as the ChapterInterface, so the constructor only accepts a
        // ChapterMcqActivity that implements it.
        cInterface = context;
        this.cb = cb;
        mySharedPref = new MySharedPref(context);
    }

    private boolean isOpen(ChapterAccuracy chapter) {
        // The demo flag is compared from the literal side, so a null flag counts as not a demo,
        // and the version is read again on every call.
        return "1".equalsIgnoreCase(chapter.getIsDemo()) || mySharedPref.getVersion().equals("0");
    }

    @Override
    public int getGroupCount() {
        return mGroupCollection.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroupCollection.get(groupPosition).subChapters.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupCollection.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroupCollection.get(groupPosition).subChapters.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions and hasStableIds is false, so equal child IDs in different
        // groups do not clash.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children respond through the checkbox listener set in getChildView, not as selectable
        // list rows.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chapter_mcq_group_item, parent, false);
        }
        CheckBox chk_group = convertView.findViewById(R.id.chk_group);
        TextView tv_group_title = convertView.findViewById(R.id.tv_group_title);
        TextView tv_accuracy = convertView.findViewById(R.id.tv_accuracy);
        ProgressBar pbr_accuracy = convertView.findViewById(R.id.pbr_accuracy);
        ImageView img_arrow = convertView.findViewById(R.id.img_arrow);

        final ChapterAccuracy chapter = mGroupCollection.get(groupPosition);
        tv_group_title.setText(chapter.getChapterName());
        tv_accuracy.setText("Accuracy " + chapter.getAcuracy() + "%");
        pbr_accuracy.setProgress(chapter.getAcuracy());
        // The arrow turns 180 degrees while the group is expanded.
        img_arrow.setRotation(isExpanded ? 180 : 0);

        chk_group.setOnClickListener(null);
        // The tick comes from ParentiDS, not from whatever a recycled row showed before.
        chk_group.setChecked(ParentiDS.contains(chapter.getChapterID()));
        chk_group.setOnClickListener(v -> {
            if (!isOpen(chapter)) {
                // The click has already toggled the box, so a locked chapter is unticked again
                // before the dialog opens.
                chk_group.setChecked(false);
                showPurchase();
                return;
            }
            if (chk_group.isChecked()) {
                if (!ParentiDS.contains(chapter.getChapterID())) {
                    ParentiDS.add(chapter.getChapterID());
                }
                // Only open sub-chapters are added, yet the group itself joins ParentiDS whatever
                // its children are.
                for (ChapterAccuracy child : chapter.subChapters) {
                    if (isOpen(child) && !iDS.contains(child.getChapterID())) {
                        iDS.add(child.getChapterID());
                    }
                }
                cInterface.onCheckBoxDeselect(checkAllSelected());
            } else {
                // Unticking a group removes every sub-chapter ID, open or locked, and reports
                // false because this group is no longer ticked.
                ParentiDS.remove(chapter.getChapterID());
                for (ChapterAccuracy child : chapter.subChapters) {
                    iDS.remove(child.getChapterID());
                }
                cInterface.onCheckBoxDeselect(false);
            }
            // Redrawing makes the child checkboxes of this group show the new iDS.
            notifyDataSetChanged();
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chapter_chiled_item, parent, false);
        }
        CheckBox chkSelected = convertView.findViewById(R.id.chkSelected);
        TextView tvName = convertView.findViewById(R.id.tvName);

        final ChapterAccuracy group = mGroupCollection.get(groupPosition);
        final ChapterAccuracy chapter = group.subChapters.get(childPosition);
        chkSelected.setText(chapter.getChapterName());
        chkSelected.setOnClickListener(null);

        // A locked sub-chapter gets a disabled, unticked box and a visible "Locked" label that
        // opens the purchase dialog.
        if (isOpen(chapter)) {
            chkSelected.setEnabled(true);
            chkSelected.setChecked(iDS.contains(chapter.getChapterID()));
            tvName.setVisibility(View.GONE);
            tvName.setOnClickListener(null);
        } else {
            chkSelected.setEnabled(false);
            chkSelected.setChecked(false);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText("Locked");
            tvName.setOnClickListener(v -> showPurchase());
        }

        chkSelected.setOnClickListener(v -> {
            if (chkSelected.isChecked()) {
                if (!iDS.contains(chapter.getChapterID())) {
                    iDS.add(chapter.getChapterID());
                }
                // The group joins ParentiDS only when all its children, locked ones included, are
                // in iDS. For children 4 and 7, ticking 4 adds nothing and ticking 7 then adds the
                // group.
                if (checkParentSelected(groupPosition) && !ParentiDS.contains(group.getChapterID())) {
                    ParentiDS.add(group.getChapterID());
                }
                cInterface.onCheckBoxDeselect(checkAllSelected());
            } else {
                iDS.remove(chapter.getChapterID());
                // One unticked child is enough to drop its group from ParentiDS.
                ParentiDS.remove(group.getChapterID());
                cInterface.onCheckBoxDeselect(false);
            }
            notifyDataSetChanged();
        });
        return convertView;
    }

    private void showPurchase() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Alert! To view this please purchase the complete version.");
        builder.setCancelable(true);
        builder.setNegativeButton("Close", (dialog, which) -> dialog.cancel());
        // Subscribe closes the dialog before starting ChooseOptionActivity.
        builder.setPositiveButton("Subscribe", (dialog, which) -> {
            dialog.cancel();
            mContext.startActivity(new Intent(mContext, ChooseOptionActivity.class));
        });
        builder.create().show();
    }

    /**
     * Ticked sub-chapter IDs, comma-joined, e.g. "4,7"; "" when none.
     */
    public String getSelectedChapters() {
        return TextUtils.join(",", iDS);
    }

    /**
     * The contains checks in the listeners keep an ID from being added twice, so this counts
     * distinct ticked sub-chapters.
     */
    public int getSelectedChaptersCount() {
        return iDS.size();
    }

    /**
     * Ticks every chapter; the activity calls it only for the full version.
     */
    public void selectAll() {
        // Every sub-chapter is added, even ones isOpen would lock. The activity is not notified
        // and the list is not redrawn here, so the caller must refresh.
        iDS.clear();
        ParentiDS.clear();
        for (ChapterAccuracy group : mGroupCollection) {
            for (ChapterAccuracy child : group.subChapters) {
                iDS.add(child.getChapterID());
            }
            ParentiDS.add(group.getChapterID());
        }
    }

    public void deSelectAll() {
        // Clears both lists without redrawing or notifying the activity.
        iDS.clear();
        ParentiDS.clear();
    }

    public boolean checkAllSelected() {
        // With no groups the loop never runs and the result is true.
        for (ChapterAccuracy group : mGroupCollection) {
            if (!ParentiDS.contains(group.getChapterID())) {
                return false;
            }
        }
        return true;
    }

    public boolean checkParentSelected(int groupPosition) {
        // A group without sub-chapters counts as fully ticked.
        for (ChapterAccuracy child : mGroupCollection.get(groupPosition).subChapters) {
            if (!iDS.contains(child.getChapterID())) {
                return false;
            }
        }
        return true;
    }
}
