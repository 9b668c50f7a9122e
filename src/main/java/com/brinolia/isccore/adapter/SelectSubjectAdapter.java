/*
 * Binds SubjectAccuracy items into a RecyclerView of subject cards plus an optional promotional
 * banner row. getItemViewType, getItemCount and onBindViewHolder all read the banner flag fixed in
 * the constructor, and onBindViewHolder maps adapter positions back to list indexes. Binding a
 * subject fills its name, icon, accuracy, test count and last attempt. Tapping a subject writes it
 * into the shared App.mcqdata.subObj before ChapterMcqActivity starts. Tapping the banner logs a
 * BANNERCLICK analytics event and may open a screen chosen by App.categoryImage.
 */
package com.brinolia.isccore.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.library.videoPleyar.utility.Util;
import com.brinolia.isccore.activity.mcq.ChapterMcqActivity;
import com.brinolia.isccore.activity.referal.ReferalActivity;
import com.brinolia.isccore.tempmodel.SubjectAccuracy;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.ProgressBarAnimation;
import com.brinolia.isccore.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * Shows one row per subject. When, as the list is built, the network is up and both
 * App.bannerImage and App.categoryImage are non-empty, a banner row sits at adapter position 2 and
 * later subject rows move down by one.
 */
public class SelectSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set on each subject tap: SubjectID is the mapped id when the subject is mapped and its own
     * id otherwise, and OldSubjectID is always its own id. Both stay empty until the first tap.
     */
    public String SubjectID = "", OldSubjectID = "";
    private static final String TAG = "SelectSubjectAdapter";
    private List<SubjectAccuracy> subjectList;
    /**
     * Used only by the banner click handlers to log BANNERCLICK.
     */
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int CONTENT = 0;
    private static final int AD = 1;

    // Whether the banner row is shown, decided once when the list is built, so that a change of
    // network while the list is on screen moves no row.
    private final boolean banner;
    public Context context;
    /**
     * Used only to download subject icons that are not yet cached.
     */
    AQuery aQuery;

    public SelectSubjectAdapter(List<SubjectAccuracy> subjectList, Context context) {
        this.subjectList = subjectList;
        this.context = context;
        banner = Utils.isNetworkAvailable(context) && !TextUtils.isEmpty(App.bannerImage) && !TextUtils.isEmpty(App.categoryImage);
        aQuery = new AQuery(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CONTENT) {
            return new MyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.select_subject_list_row, parent, false));
        } else {
            // Any view type other than CONTENT gets the banner layout.
            return new SelectSubjectAdapter.AdViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.banner_raw_item_subject, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // onBindViewHolder and getItemCount test the same banner flag, so positions and item
        // count agree.
        if (banner) {
            // With fewer than two subjects no banner row is counted and none shows. With
            // two subjects the banner is the last row.
            if (position == 2)
                return AD;
            else
                return CONTENT;
        } else
            return CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case CONTENT:
                final MyViewHolder myHolder = (MyViewHolder) holder;
                // Rows after the banner are shifted by one
                if (position > 2 && banner) {
                    // Example: with the banner on, position 3 binds list index 2 and position 4
                    // binds index 3, while positions 0 and 1 bind indexes 0 and 1 unchanged.
                    position--;
                }
                // An index at or past the list end leaves the row as it was and sets no click
                // listener.
                if (subjectList.size() > position) {
                    final SubjectAccuracy accuracy = subjectList.get(position);
                    myHolder.tv_subject_name.setText(accuracy.getSubjectName());
                    // A cached icon under LOCAL_IMAGE_PATH/subject_icon is used first. A download
                    // is attempted only when the file is absent and the network is up. Offline
                    // with no cached file, the default subject icon is shown.
                    File sd = new File(Constant.LOCAL_IMAGE_PATH + "/subject_icon/");
                    File dest = new File(sd.getAbsolutePath() + "/" + accuracy.getSubjectIcon());
                    // Both the cache file and the remote URL end in getSubjectIcon(), so one name
                    // identifies the icon in both places.
                    String imgURl = Constant.IMAGEURL + "subject_icon/" + accuracy.getSubjectIcon();
                    if (dest.exists()) {
                        Utils.setImageSubject(context, dest, myHolder.img_sub);
                    } else {
                        if (Utils.isNetworkAvailable(context)) {
                            Util.downloadSubjectIcon(context, aQuery, imgURl, myHolder.img_sub, dest, R.drawable.sub_english);
                        } else {
                            myHolder.img_sub.setImageResource(R.drawable.sub_english);
                        }
                    }
                    // The text and the progress bar both use getAccuracy1(). For example, 75 shows
                    // "Accuracy 75%" and animates the bar from 0 to 75.
                    myHolder.tv_accuracy.setText("Accuracy " + accuracy.getAccuracy1() + "%");
                    myHolder.tv_totalTeat.setText(Html.fromHtml("<font color=\"#4e4e4e\">TOTAL TEST : </font><font color=\"#0d4568\">" + accuracy.getTotalSubjectTest() + "</font>"));
                    if (accuracy.getLast_Date() != null && !accuracy.getLast_Date().equals("")) {
                        // Only the first ten characters of the stored value are passed to
                        // Utils.changeDateToDDMMYYYY.
                        String date = accuracy.getLast_Date().substring(0, 10);
                        myHolder.tv_lastAttempt.setText(Html.fromHtml("<font color=\"#4e4e4e\">LAST ATTEMPT : </font><font color=\"#0d4568\">" + Utils.changeDateToDDMMYYYY(date) + "</font>"));
                    } else {
                        myHolder.tv_lastAttempt.setText(Html.fromHtml("<font color=\"#4e4e4e\">LAST ATTEMPT : </font><font color=\"#0d4568\">N/A</font>"));
                    }
                    // The 1000 ms animation restarts from 0 on every bind, including when a
                    // recycled row scrolls back into view.
                    ProgressBarAnimation anim = new ProgressBarAnimation(myHolder.pbar_accuracy, 0, accuracy.getAccuracy1());
                    anim.setDuration(1000);
                    myHolder.pbar_accuracy.startAnimation(anim);

                    myHolder.itemView.setOnClickListener(view -> {
                        SubjectAccuracy student = new SubjectAccuracy();
                        App.mcqdata.subObj = new SubjectAccuracy();
                        // The mapped id is used only when isMapped is exactly "1"; any other value
                        // falls back to the subject's own id.
                        if (accuracy.getIsMapped().equals("1")) {
                            SubjectID = accuracy.getMappedSubjectID();
                        } else {
                            SubjectID = accuracy.getSubjectID();
                        }
                        // OldSubjectID is read from accuracy before setSubjectID below, because
                        // subObj is the same object as accuracy and that call replaces its id.
                        OldSubjectID = accuracy.getSubjectID();
                        App.mcqdata.subObj = accuracy;
                        App.mcqdata.subObj.setSubjectID(SubjectID);
                        App.mcqdata.subObj.setOldSubjectID(OldSubjectID);
                        // The intent carries no extras; the selection is left in
                        // App.mcqdata.subObj.
                        context.startActivity(new Intent(context, ChapterMcqActivity.class));
                    });
                }
                break;
            case AD:
                final AdViewHolder adHolder = (AdViewHolder) holder;
                adHolder.mBannerView.setVisibility(View.VISIBLE);
                // Loads App.bannerImage into the banner, with R.drawable.warning passed as the
                // fallback resource.
                Utils.setImage(context, App.bannerImage, adHolder.mBanner, R.drawable.warning);
                // The category match ignores case. A category equal to neither constant leaves the
                // banner without a new click listener.
                if (App.categoryImage.equalsIgnoreCase(Constant.ReferAndEarn)) {
                    adHolder.mBannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The event is logged before the activity starts, with an empty
                            // bundle, so every banner click records the same event name with no
                            // parameters.
                            mFirebaseAnalytics.logEvent("BANNERCLICK", bundle);
                            context.startActivity(new Intent(context, ReferalActivity.class));
                        }
                    });
                } else if (App.categoryImage.equalsIgnoreCase(Constant.Subscribe)) {
                    adHolder.mBannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            mFirebaseAnalytics.logEvent("BANNERCLICK", bundle);
                            context.startActivity(new Intent(context, ChooseOptionActivity.class));
                        }
                    });
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The extra row is the banner, counted under the same condition as getItemViewType and
        // only when there are enough subjects for position 2 to exist.
        if (subjectList.size() >= 2 && banner) {
            // Example: three subjects with the banner give four rows, with subjects at positions
            // 0, 1 and 3 and the banner at 2.
            return subjectList.size() + 1;
        } else
            return subjectList.size();
    }

    /**
     * Holds the subject card's views, filled in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  tv_accuracy, tv_subject_name, tv_lastAttempt,tv_totalTeat;
        public ImageView img_sub;
        public ProgressBar pbar_accuracy;
        public RelativeLayout rel_sub;


        public MyViewHolder(View view) {
            super(view);
            tv_subject_name = view.findViewById(R.id.lbl_level_one);
            tv_lastAttempt = view.findViewById(R.id.tv_lastAttempt);
            tv_totalTeat = view.findViewById(R.id.tv_totalTeat);
            img_sub = view.findViewById(R.id.img_sub);
            pbar_accuracy = view.findViewById(R.id.pbar_accuracy);
            tv_accuracy = view.findViewById(R.id.tv_accuracy);
            rel_sub = view.findViewById(R.id.rel_sub);
        }
    }

    /**
     * Holds the banner image and the container that receives its clicks.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public ImageView mBanner;
        public LinearLayout mBannerView;

        public AdViewHolder(View view) {
            super(view);
            mBannerView = view.findViewById(R.id.mBannerView);
            mBanner = view.findViewById(R.id.mBanner);
        }
    }
}
