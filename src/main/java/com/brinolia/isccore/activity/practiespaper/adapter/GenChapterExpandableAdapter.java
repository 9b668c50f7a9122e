/*
 * Backs a two-level checkbox list of chapters and their sub-chapters, where ticking a group
 * selects all its sub-chapters and ticking every sub-chapter of a group ticks the group too.
 * Selection lives in two shared lists: iDS holds sub-chapter IDs and ParentiDS holds group IDs.
 * The bind methods read these lists to restore checkbox state on recycled rows, and the checkbox
 * listeners write them and then call notifyDataSetChanged to redraw. Rows are enabled only when
 * the chapter's demo flag is "1" or the stored version is "0"; otherwise they are disabled. After
 * each change the host activity is told through cInterface whether every group is selected.
 */
package com.brinolia.isccore.activity.practiespaper.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.practiespaper.activity.PractiesChapterActivity;
import com.brinolia.isccore.custominterface.ChapterInterface;
import com.brinolia.isccore.model.Chapter;
import com.brinolia.isccore.observscroll.ObservableExpandableListView;
import com.brinolia.isccore.utils.MySharedPref;

import java.util.ArrayList;
import java.util.List;

public class GenChapterExpandableAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener {

	private Context mContext;
	private List<Chapter> mGroupCollection;
	public ObservableExpandableListView mExpandableListView;
	/**
	 * One slot per group, set to 1 on expand and 0 on collapse; the array is sized from the
	 * collection here and not resized afterwards.
	 */
	private int[] groupStatus;
	public ChapterInterface cInterface;
	public CheckBox cb;
	public List<String> iDS;
	public List<String> numbers;
	public List<String> ParentiDS;
	Boolean isActive=false;
	public MySharedPref mySharedPref;
	/**
	 * Holds the holder of the row most recently bound; it is reassigned on every getChildView
	 * call, so it refers to the current row only during binding.
	 */
	public ChildHolder childHolder;
	public GroupHolder groupHolder;

	/**
	 * The context is also stored as cInterface, so the activity passed in must implement
	 * ChapterInterface. The expand and collapse listeners are registered here, which replaces any
	 * that were set on the list before.
	 */
	public GenChapterExpandableAdapter(PractiesChapterActivity context,
                                       ObservableExpandableListView expandableListView,
                                       List<Chapter> groupCollection, CheckBox cb) {
		super();
		mContext = context;
		mySharedPref=new MySharedPref(mContext);
		mGroupCollection = groupCollection;
		mExpandableListView = expandableListView;
		groupStatus = new int[groupCollection.size()];
		this.cInterface = context;
		this.cb = cb;
		iDS = new ArrayList<>();
		ParentiDS = new ArrayList<>();
		numbers = new ArrayList<>();
		setListEvent();
	}

	/**
	 * Each listener finds the group's on-screen row by subtracting the first visible position from
	 * the group's flat position; for example, flat position 7 with first visible 5 gives child
	 * index 2. It then expects a CardView whose first child is a RelativeLayout with the arrow
	 * ImageView at index 1. Rows that are off screen give null, and that exception is caught.
	 */
	private void setListEvent() {
		mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				groupStatus[groupPosition] = 1;

				long packedPosition = ExpandableListView.getPackedPositionForGroup(groupPosition);
				int flatPosition = mExpandableListView.getFlatListPosition(packedPosition);
				int firstVisibleItem = mExpandableListView.getFirstVisiblePosition();

				try {
					CardView grpCv=(CardView) mExpandableListView.getChildAt(flatPosition-firstVisibleItem);
					RelativeLayout  relativeLayout=(RelativeLayout)    grpCv.getChildAt(0);
					ImageView img=(ImageView)  relativeLayout.getChildAt(1);
					RotateAnimation animation = null;

					// Rotates the arrow from 360 to 180 degrees about its centre over 300 ms, and
					// fillAfter keeps it in the flipped position; the collapse listener runs 180
					// to 360 to turn it back.
					animation = new RotateAnimation(360.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

					animation.setDuration(300);
					animation.setFillAfter(true);
					img.setAnimation(animation);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				catch (Exception e) {
					e.printStackTrace();
				}



			}
		});

		mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				groupStatus[groupPosition] = 0;

				long packedPosition = ExpandableListView.getPackedPositionForGroup(groupPosition);
				int flatPosition = mExpandableListView.getFlatListPosition(packedPosition);
				int firstVisibleItem = mExpandableListView.getFirstVisiblePosition();

				try {
					CardView grpCv=(CardView) mExpandableListView.getChildAt(flatPosition-firstVisibleItem);
					RelativeLayout  relativeLayout=(RelativeLayout)    grpCv.getChildAt(0);
					ImageView img=(ImageView)  relativeLayout.getChildAt(1);
					RotateAnimation animation = null;

					animation = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

					animation.setDuration(300);
					animation.setFillAfter(true);
					img.setAnimation(animation);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				catch (Exception e) {
					e.printStackTrace();
				}


			}
		});
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {


		return mGroupCollection.get(groupPosition).subChapters.get(childPosition);

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// IDs are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, final ViewGroup parent) {
		// Only new rows are inflated; the holder is stored as a tag keyed by the layout resource
		// ID and read back from recycled rows.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.mContext);
			convertView = inflater.inflate(R.layout.chapter_chiled_item, null);
			childHolder = new ChildHolder();
			childHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.chkSelected);
			childHolder.tvName = (TextView)convertView.findViewById(R.id.tvName);
			convertView.invalidate();
			convertView.setTag(R.layout.chapter_chiled_item, childHolder);
			try {
				((View) convertView.getParent()).setBackground(new ColorDrawable(Color.CYAN));


			}catch (Exception e){
				e.printStackTrace();
			}
		} else {
			childHolder = (ChildHolder) convertView
					.getTag(R.layout.chapter_chiled_item);
		}



		childHolder.checkBox.setText(mGroupCollection.get(groupPosition).subChapters.get(childPosition).getChapterName());
		// Clears the old listener before setChecked below, so restoring state on a recycled row
		// does not fire a listener bound to a different child and change iDS.
		childHolder.checkBox.setOnCheckedChangeListener(null);

		// A child is usable when it is a demo chapter or the stored version is "0"; its checked
		// state then comes only from whether its ID is in iDS.
		if ((mGroupCollection.get(groupPosition).subChapters.get(childPosition).getIsDemo().equalsIgnoreCase("1")) || mySharedPref.getVersion().equals("0")) {
			childHolder.checkBox.setEnabled(true);
			childHolder.tvName.setVisibility(View.GONE);
			childHolder.tvName.setOnClickListener(null);

			if (iDS.contains(mGroupCollection.get(groupPosition).subChapters.get(childPosition).getChapterID())) {
				childHolder.checkBox.setChecked(true);
			}
			else
				childHolder.checkBox.setChecked(false);



		} else {
			// Locked children are forced unchecked and disabled, and their visible label opens a
			// purchase dialog whose Subscribe button starts ChooseOptionActivity.
			childHolder.checkBox.setEnabled(false);
			childHolder.checkBox.setChecked(false);
			childHolder.tvName.setVisibility(View.VISIBLE);

			childHolder.tvName.setOnClickListener(v -> {
				final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("Alert! To view this please purchase the complete version.")
						.setCancelable(true)
						.setNegativeButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								dialog.cancel();
							}
						})
						.setPositiveButton("Subscribe", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								mContext.startActivity(new Intent(mContext, ChooseOptionActivity.class));
							}
						});
				final AlertDialog alert = builder.create();
				alert.show();
			});
		}



		// Checking adds the child ID once and reports the all-selected state. If every sibling is
		// now in iDS, the parent ID is added too and the state is reported again. For example,
		// with two of three children already selected, checking the third makes
		// checkParentSelected true and ticks the group. Unchecking removes both the child and
		// parent IDs and reports false.
		childHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				String parentListID,childListID;

				parentListID = mGroupCollection.get(groupPosition).getChapterID();
				childListID = mGroupCollection.get(groupPosition).subChapters
						.get(childPosition).getChapterID();

				if (isChecked) {


					if(!iDS.contains(childListID)) {
						iDS.add(childListID);
						boolean isAllCheck=checkAllSelected();
						cInterface.onCheckBoxDeselect(isAllCheck);
					}
					if((checkParentSelected(groupPosition))) {
						if (!ParentiDS.contains(parentListID)) {
							ParentiDS.add(parentListID);
							boolean isAllCheck=checkAllSelected();
							cInterface.onCheckBoxDeselect(isAllCheck);
						}
					}
				}
				else {
					cInterface.onCheckBoxDeselect(false);
					ParentiDS.remove(parentListID);
					iDS.remove(childListID);
				}
				// Redraws all rows so the group checkbox reflects the updated ParentiDS.
				notifyDataSetChanged();
			}
		});
		return convertView;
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
	public int getGroupCount() {
		return mGroupCollection.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {

		if (convertView == null){
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.gen_parent_chapter_item, null);
			groupHolder = new GroupHolder();
			groupHolder.chk_group= (CheckBox) convertView
					.findViewById(R.id.chk_group);
			groupHolder.img_arrow= (ImageView) convertView
					.findViewById(R.id.img_arrow);

			groupHolder.tv_group_title= (TextView) convertView
					.findViewById(R.id.tv_group_title);

			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		groupHolder.tv_group_title.setText(mGroupCollection.get(groupPosition).getChapterName());

		// Cleared for the same reason as the child listener, so setChecked below only restores
		// state.
		groupHolder.chk_group.setOnCheckedChangeListener(null);

		// Mirrors the child rule. Locked groups are disabled and shown unchecked whatever
		// ParentiDS holds.
		if (!(mGroupCollection.get(groupPosition).getIsDemo().equalsIgnoreCase("1")) && !mySharedPref.getVersion().equals("0")) {
			groupHolder.chk_group.setEnabled(false);
			groupHolder.chk_group.setChecked(false);
			groupHolder.tv_group_title.setEnabled(false);
		} else {
			groupHolder.chk_group.setEnabled(true);
			groupHolder.tv_group_title.setEnabled(true);

			if (ParentiDS.contains(mGroupCollection.get(groupPosition).getChapterID())) {
				groupHolder.chk_group.setChecked(true);
			} else {
				groupHolder.chk_group.setChecked(false);
			}
		}

		// Checking adds the group ID, reports the all-selected state, and then adds every
		// sub-chapter ID that is not already in iDS. That report depends only on ParentiDS, so
		// adding the sub-chapters afterwards does not change it. Unchecking removes the group and
		// all its sub-chapter IDs and reports false.
		groupHolder.chk_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				CheckBox cb = (CheckBox) buttonView;
				Chapter obj = new Chapter();
				obj.setChapterName(cb.getText().toString());
				String ParentListID = mGroupCollection.get(groupPosition).getChapterID();
				if (isChecked) {
					if (!ParentiDS.contains(ParentListID)) {
						ParentiDS.add(ParentListID);
						boolean isAllCheck=checkAllSelected();
						cInterface.onCheckBoxDeselect(isAllCheck);
					}
					for (Chapter model : mGroupCollection.get(groupPosition).subChapters) {

						String childListId = model.getChapterID();
						if (!iDS.contains(childListId)) {
							iDS.add(childListId);
						}

					}

				} else {
					ParentiDS.remove(ParentListID);
					for (Chapter model : mGroupCollection.get(groupPosition).subChapters) {
						iDS.remove(model.getChapterID());
					}
					cInterface.onCheckBoxDeselect(false);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Children get no item clicks; all interaction goes through their checkboxes.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return false;
	}

	class ChildHolder {

		public CheckBox checkBox;
		public TextView tvName;

	}

	class GroupHolder {

		public CheckBox chk_group;
		public TextView tv_group_title;

		public ImageView img_arrow;

		public TextView tv_accuracy;
		public ProgressBar pbr_accuracy;

	}

	/**
	 * Joins the selected sub-chapter IDs with commas, in the order they were added.
	 */
	public String getSelectedChapters() {

		String extractedCSV = TextUtils.join(",", iDS);
		return extractedCSV;
	}

	/**
	 * Counts sub-chapters only; group IDs in ParentiDS are not included.
	 */
	public int getSelectedChaptersCount() {

		int size = iDS.size();
		return size;
	}

	/**
	 * Clears both lists first, so no duplicates build up, then adds every group and sub-chapter
	 * regardless of its demo flag.
	 */
	public void selectAll() {
		iDS.clear();
		ParentiDS.clear();
		for (Chapter model : mGroupCollection) {
			for (Chapter childModel : model.subChapters) {
				iDS.add(childModel.getChapterID());
			}
			ParentiDS.add(model.getChapterID());
		}
		notifyDataSetChanged();
	}

	public void deSelectAll() {
		iDS.clear();
		ParentiDS.clear();
		notifyDataSetChanged();
	}

	/**
	 * True only when every group ID is in ParentiDS; an empty collection gives true.
	 */
	public boolean checkAllSelected(){
		for(int i=0;i<mGroupCollection.size();i++){
			if(!ParentiDS.contains(mGroupCollection.get(i).getChapterID())){
				return false;
			}
		}
		return true;
	}

	/**
	 * True when every sub-chapter of the group is in iDS; a group with no sub-chapters gives true.
	 */
	public boolean checkParentSelected(int groupPos){
		for (Chapter models : mGroupCollection.get(groupPos).subChapters ){
			if(!iDS.contains(models.getChapterID())){
				return false;
			}
		}
		return true;
	}
}
