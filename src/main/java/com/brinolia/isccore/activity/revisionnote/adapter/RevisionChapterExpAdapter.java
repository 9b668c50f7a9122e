/*
 * Drives a two-level checklist of chapters and their sub-chapters for an
 * ObservableExpandableListView. It records the IDs of checked sub-chapters in iDS and the IDs of
 * fully selected groups in ParentiDS. Rows read those lists when they are bound, and the checkbox
 * listeners edit them, then call notifyDataSetChanged so every visible row is rebound to match.
 * After a change the host context, which must implement ChapterInterface, is told through
 * onCheckBoxDeselect whether every group is selected. A row is locked when its chapter is not a
 * demo ("1") while MySharedPref's version is not "0", and a locked child's label opens a purchase
 * dialog.
 */
package com.brinolia.isccore.activity.revisionnote.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.custominterface.ChapterInterface;
import com.brinolia.isccore.model.Chapter;
import com.brinolia.isccore.observscroll.ObservableExpandableListView;
import com.brinolia.isccore.utils.MySharedPref;

import java.util.ArrayList;
import java.util.List;

public class RevisionChapterExpAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnGroupExpandListener {

    /**
     * Top-level chapters, whose subChapters lists supply the child rows. The list is held by
     * reference, and groupStatus is sized from it once in the constructor.
     */
    private List<Chapter> mGroupCollection;

    private Context mContext;

    public GroupHolder groupHolder;
    public ChildHolder childHolder;

    public ObservableExpandableListView mExpandableListView;

    /**
     * One slot per group: set to 1 when it expands and 0 when it collapses. Its length is fixed at
     * construction, so groups added to the list later have no slot.
     */
    private int[] groupStatus;

    public MySharedPref mySharedPref;

    public ChapterInterface cInterface;
    /**
     * IDs of checked sub-chapters in the order they were checked. getSelectedChapters and
     * getSelectedChaptersNumber both follow this order.
     */
    public List<String> iDS;
    /**
     * IDs of groups counted as fully selected. checkAllSelected compares this list against every
     * group, and group rows show checked exactly when their ID is here.
     */
    public List<String> ParentiDS;

    /**
     * Scratch list for getSelectedChaptersNumber, cleared at the start of each call.
     */
    public List<String> numbers;

    Boolean isActive = false;

    public CheckBox cb;

    /**
     * The context is cast to ChapterInterface here, so a context that does not implement it fails
     * at construction with ClassCastException. The selection lists start empty, and the list's
     * expand and collapse listeners are installed at once.
     */
    public RevisionChapterExpAdapter(Context context, ObservableExpandableListView expListView, List<Chapter> chapterCollection,CheckBox cb) {

        mContext = context;
        mGroupCollection = chapterCollection;
        mySharedPref = new MySharedPref(mContext);
        mExpandableListView = expListView;
        groupStatus = new int[this.mGroupCollection.size()];
        cInterface = (ChapterInterface) context;
        this.cb=cb;
        iDS = new ArrayList<>();
        ParentiDS = new ArrayList<>();
        numbers = new ArrayList<>();
        setListEvent();
    }

    /**
     * Installs the list's expand and collapse listeners. Each records the new state in groupStatus
     * and turns the arrow of the affected group row.
     */
    private void setListEvent() {
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                groupStatus[groupPosition] = 1;

                // Turns the group index into a flat list position, then subtracts the first
                // visible position to get its index among attached views. For example, a group at
                // flat position 7 with position 5 first on screen is attached view 2.
                long packedPos = ExpandableListView.getPackedPositionForGroup(groupPosition);//on expand collapse arraow
                int groupPos = mExpandableListView.getFlatListPosition(packedPos);// gives the position occupied by the clicked group
                int first = mExpandableListView.getFirstVisiblePosition();// gives position of first visible item
                try {
                    // Expects the row root to be a CardView whose first child is a RelativeLayout
                    // holding the arrow image as its second child. If the row is off screen,
                    // getChildAt returns null and the exception is caught and logged.
                    CardView card      = (CardView) (mExpandableListView.getChildAt(groupPos - first));
                    RelativeLayout rl  = (RelativeLayout) card.getChildAt(0);
                    ImageView iv       = (ImageView)rl.getChildAt(1);

                    // Rotates about the image centre from 360 to 180 degrees over 300 ms, and
                    // fill-after keeps the arrow in its end position once the animation stops.
                    RotateAnimation anim=new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(300);
                    anim.setFillAfter(true);

                    iv.setAnimation(anim);
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                groupStatus[groupPosition] = 0;

                long packedPos = ExpandableListView.getPackedPositionForGroup(groupPosition);//on expand collapse arraow
                int groupPos = mExpandableListView.getFlatListPosition(packedPos);// gives the position occupied by the clicked group
                int first = mExpandableListView.getFirstVisiblePosition();// gives position of first visible item
                try {
                    CardView card      = (CardView) (mExpandableListView.getChildAt(groupPos - first));
                    RelativeLayout rl  = (RelativeLayout) card.getChildAt(0);
                    ImageView iv       = (ImageView)rl.getChildAt(1);

                    // The reverse turn, from 180 back to 360, returns the arrow to its original
                    // direction.
                    RotateAnimation anim=new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(300);
                    anim.setFillAfter(true);

                    iv.setAnimation(anim);
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<Chapter> cList = mGroupCollection.get(groupPosition).subChapters;
        return cList.get(childPosition);
    }

    /**
     * Positions serve as IDs, in line with hasStableIds returning false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Binds one sub-chapter row. A locked row gets a disabled, unchecked box with a visible label
     * that opens the purchase dialog. An unlocked row is checked exactly when its ID is in iDS.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, and the holder is stored under the layout ID as the tag
            // key so that a reused view can fetch it again.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chapter_chiled_item, null);
            childHolder = new ChildHolder();
            childHolder.checkBox = (CheckBox) convertView.findViewById(R.id.chkSelected);
            childHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.invalidate();
            convertView.setTag(R.layout.chapter_chiled_item, childHolder);

            try {
                ((View) convertView.getParent()).setBackground(new ColorDrawable(0XFF00FFFF));
            } catch (Exception e){
                e.printStackTrace();
            }

        } else {
            childHolder = (ChildHolder) convertView.getTag(R.layout.chapter_chiled_item);
        }
        childHolder.checkBox.setText(mGroupCollection.get(groupPosition).subChapters.get(childPosition).getChapterName());

        // The previous listener is removed first, so setting the checked state for this binding
        // does not fire it. Otherwise a recycled view's old listener would edit the selection for
        // its former position.
        childHolder.checkBox.setOnCheckedChangeListener(null);

        // Locked when the chapter is not a demo ("1", case ignored) and the stored version is not
        // "0". With version "0", every row is unlocked.
        if(!mGroupCollection.get(groupPosition).subChapters.get(childPosition).getIsDemo().equalsIgnoreCase("1") && !mySharedPref.getVersion().equals("0")){

            childHolder.checkBox.setEnabled(false);
            childHolder.checkBox.setChecked(false);
            childHolder.tvName.setVisibility(View.VISIBLE);
            // The label covers the locked row. Subscribe closes the dialog and opens
            // ChooseOptionActivity, and Close only dismisses it.
            childHolder.tvName.setOnClickListener(view -> {

                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setMessage("Alert! To view this please purchase the complete version.");

                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setNegativeButton("Close", (dialog, id) -> dialog.cancel());

                alertDialogBuilder.setPositiveButton("Subscribe", (dialog, id) -> {
                    dialog.cancel();
                    mContext.startActivity(new Intent(mContext, ChooseOptionActivity.class));
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            });



        }else{

            childHolder.checkBox.setEnabled(true);
            childHolder.tvName.setVisibility(View.GONE);
            // Removes any dialog listener left from an earlier locked binding of this recycled
            // view.
            childHolder.tvName.setOnClickListener(null);

            if(iDS.contains(mGroupCollection.get(groupPosition).subChapters.get(childPosition).getChapterID())) {
                childHolder.checkBox.setChecked(true);

            }else {
                childHolder.checkBox.setChecked(false);

            }

        }


        // Group and child positions are captured at bind time. Because this listener is
        // reinstalled on every bind, it always refers to the row's current position.
        childHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                String chapterId=mGroupCollection.get(groupPosition).subChapters.get(childPosition).getChapterID();
                String parentChapterId=mGroupCollection.get(groupPosition).getChapterID();
                boolean isSelected;


                // Checking adds the child once and reports whether every group is in ParentiDS. If
                // that completes the group, the group joins ParentiDS and the report is sent
                // again. For example, checking the last unchecked child of group B adds B to
                // ParentiDS.
                if(isChecked){
                    if(!iDS.contains(chapterId)){
                        iDS.add(chapterId);
                        isSelected= checkAllSelected();
                        cInterface.onCheckBoxDeselect(isSelected);
                    }
                    if(checkParentSelected(groupPosition)){
                        if(!ParentiDS.contains(parentChapterId)){
                            ParentiDS.add(parentChapterId);
                            isSelected= checkAllSelected();
                            cInterface.onCheckBoxDeselect(isSelected);
                        }
                    }
                }
                else {

                    // Unchecking any child drops its group from ParentiDS, because the group is no
                    // longer complete, and tells the host that not everything is selected.
                    cInterface.onCheckBoxDeselect(false);
                    ParentiDS.remove(parentChapterId);
                    iDS.remove(chapterId);
                }

                // Rebinding redraws the group checkbox, which reads ParentiDS, so it follows the
                // child change.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        ArrayList<Chapter> cList = mGroupCollection.get(groupPosition).subChapters;
        int chilcount = cList.size();
        return chilcount;
    }

    public Object getGroup(int groupPosition) {
        return mGroupCollection.get(groupPosition);
    }

    public int getGroupCount() {
        return mGroupCollection.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds a group row. The checkbox shows membership in ParentiDS unless the group is locked by
     * the same demo and version rule as the children, in which case the box and title are disabled
     * and unchecked.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.gen_parent_chapter_item, null);
            groupHolder = new GroupHolder();
            groupHolder.chk_group = (CheckBox) convertView.findViewById(R.id.chk_group);
            groupHolder.img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
            groupHolder.tv_group_title = (TextView) convertView.findViewById(R.id.tv_group_title);
            convertView.setTag(groupHolder);

        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.tv_group_title.setText(mGroupCollection.get(groupPosition).getChapterName());

        // Detached for the same reason as in getChildView, so the state set below does not re-run
        // the selection logic.
        groupHolder.chk_group.setOnCheckedChangeListener(null);


        if(!mGroupCollection.get(groupPosition).getIsDemo().equalsIgnoreCase("1") && !mySharedPref.getVersion().equals("0")){

            groupHolder.chk_group.setEnabled(false);
            groupHolder.chk_group.setChecked(false);
            groupHolder.tv_group_title.setEnabled(false);
        }
        else{

            groupHolder.chk_group.setEnabled(true);
            groupHolder.tv_group_title.setEnabled(true);
            if(ParentiDS.contains(mGroupCollection.get(groupPosition).getChapterID())) {
                groupHolder.chk_group.setChecked(true);
            }else {
                groupHolder.chk_group.setChecked(false);
            }

        }

        // Checking a group adds it and all of its children. Unchecking removes this group and its
        // children only.
        groupHolder.chk_group.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Chapter chapter=new Chapter();
            chapter.setChapterName(((CheckBox) buttonView).getText().toString());

                String parentChapterId=mGroupCollection.get(groupPosition).getChapterID();
                boolean isSelected;
                if(isChecked){

                    // The host is told only when the group is newly added, but the children below
                    // are added either way.
                    if(!ParentiDS.contains(parentChapterId)){
                        ParentiDS.add(parentChapterId);
                        isSelected= checkAllSelected();
                        cInterface.onCheckBoxDeselect(isSelected);
                    }

                    for(Chapter n:mGroupCollection.get(groupPosition).subChapters){

                        // avoid duplicates so a later single remove really deselects the child
                        if(!iDS.contains(n.getChapterID())){
                            iDS.add(n.getChapterID());
                        }
                    }
                }
                else{
                    // Removing every child ID also leaves each child row unchecked once the rows
                    // are rebound.
                    cInterface.onCheckBoxDeselect(false);
                    ParentiDS.remove(parentChapterId);
                    for(Chapter n:mGroupCollection.get(groupPosition).subChapters){
                        iDS.remove(n.getChapterID());
                    }
                }
                notifyDataSetChanged();
            });


        return convertView;
    }



    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child rows report no selection, so they are changed only through their checkboxes.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }


    /**
     * Checks or unchecks every sub-chapter of every group at once. It changes only iDS, and it
     * adds each ID whether or not that ID is already present.
     */
    private class GroupCheckChangedListener implements
            CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Chapter chapter=new Chapter();
            chapter.setChapterName(((CheckBox) buttonView).getText().toString());
            for(Chapter s:mGroupCollection){
                for(Chapter n:s.subChapters){
                    if(isChecked){
                        iDS.add(n.getChapterID());
                    }else {
                        iDS.remove(n.getChapterID());
                    }
                }
            }

            notifyDataSetChanged();
        }

    }

    /**
     * Comma-joined IDs in selection order, or an empty string when nothing is selected.
     */
    public String getSelectedChapters(){
        return TextUtils.join(",", iDS);
    }

    /**
     * Maps each selected child to its group's chapter number, once per group. For example,
     * children of chapters 3 and 5 give "3,5". The numbers are rebuilt from the current selection.
     */
    public String getSelectedChaptersNumber(){
        numbers.clear();
        // Scans every group for each selected ID, so the order follows iDS. Selecting a child of
        // chapter 5 before one of chapter 3 gives "5,3".
        for(String s:iDS){
            for(Chapter n:mGroupCollection){
                for(Chapter c:n.subChapters){
                    if(c.ChapterID.equals(s)){
                        if(!numbers.contains(n.getChapterNumber())){
                            numbers.add(n.getChapterNumber());
                        }

                    }
                }
            }


        }

        return TextUtils.join(",", numbers);
    }
    /**
     * Returns the live list rather than a copy, so a caller's changes alter the adapter's
     * selection.
     */
    public List<String> getSelectedChapterIDSList(){

        return iDS;
    }
    public int getSelectedChaptersCount(){

        return iDS.size();
    }

    /**
     * Cached view lookups for a group row, kept as the row's default tag.
     */
    class GroupHolder {
        public CheckBox chk_group;
        public ImageView img_arrow;
        public TextView tv_group_title,tv_accuracy;

    }

    /**
     * Cached view lookups for a child row, kept under the layout ID tag key.
     */
    class ChildHolder {
        public CheckBox checkBox;
        public TextView tvName;
    }


    /**
     * iDS and ParentiDS are rebuilt from scratch. The demo/version lock is not checked here.
     */
    public void selectAll(){
        iDS.clear();
        ParentiDS.clear();
        // Every group is also added to ParentiDS, so checkAllSelected returns true afterwards. The
        // host is not notified here, because only the checkbox listeners call onCheckBoxDeselect.
        for(Chapter n:mGroupCollection){
            for(Chapter m:n.subChapters){
                iDS.add(m.getChapterID());
            }
            ParentiDS.add(n.getChapterID());
        }
        notifyDataSetChanged();
    }

    /**
     * Empties both selection lists and redraws the rows without notifying the host.
     */
    public void deSelectAll(){
        iDS.clear();
        ParentiDS.clear();
        notifyDataSetChanged();
    }

    /**
     * True only when every group ID is in ParentiDS, and also true when there are no groups. Child
     * IDs are not consulted.
     */
    public boolean checkAllSelected(){
        int i;
        for( i=0;i<mGroupCollection.size();i++){
            if(!ParentiDS.contains(mGroupCollection.get(i).getChapterID())){
                return false;
            }
        }

        return true;
    }

    /**
     * True when every child of the group is in iDS, and also for a group with no children.
     */
    public boolean checkParentSelected(int groupPosition){

        for (Chapter n:mGroupCollection.get(groupPosition).subChapters){
            if(!iDS.contains(n.getChapterID())){
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the group's missing child IDs. It does not touch ParentiDS or call
     * notifyDataSetChanged, so the rows redraw only when a later call does.
     */
    public void selectGroup(int grouPosition){
        for (Chapter n:mGroupCollection.get(grouPosition).subChapters){
            if(!iDS.contains(n.getChapterID())){
                iDS.add(n.getChapterID());
            }
        }
    }
}
