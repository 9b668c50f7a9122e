/*
 * Binds a list of SubjectAccuracy entries to subject rows, each showing the subject name, its
 * total tests, its last attempt date and an icon, and can insert one promotional banner row among
 * them. getItemViewType picks the holder built in onCreateViewHolder and the branch taken in
 * onBindViewHolder. getItemCount and the index shift in onBindViewHolder must agree with it on
 * where the banner sits. Tapping a subject fills the shared App.practiesPaperObj and opens
 * PaperTypeActivity. Tapping the banner logs a BANNERCLICK analytics event and opens a screen
 * chosen by App.categoryImage.
 */
package com.brinolia.isccore.activity.practiespaper.adapter;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.library.videoPleyar.utility.Util;
import com.brinolia.isccore.activity.practiespaper.activity.PaperTypeActivity;
import com.brinolia.isccore.activity.referal.ReferalActivity;
import com.brinolia.isccore.tempmodel.PractiesPaper;
import com.brinolia.isccore.tempmodel.SubjectAccuracy;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * Lists the subjects, with one banner row inserted at adapter position 2. The banner appears only
 * when, as the list is built, the network is available and both App.bannerImage and
 * App.categoryImage are non-empty.
 */
public class PractiesSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load images, check the network and start activities from click
     * handlers.
     */
    public Context context;
    /**
     * Passed to Util.downloadSubjectIcon when an icon has to be fetched from the server.
     */
    AQuery aQuery;
    /**
     * Used only by the banner click handlers to log BANNERCLICK.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Holds the caller's list itself rather than a copy, so changes to that list must be followed
     * by a RecyclerView notify call.
     */
    private List<SubjectAccuracy> subjectList;

    /**
     * View type values returned by getItemViewType; onCreateViewHolder treats any value other than
     * CONTENT as the banner.
     */
    private static final int CONTENT = 0;
    private static final int AD = 1;

    // Whether the banner row is shown, decided once when the list is built, so that a change of
    // network while the list is on screen moves no row.
    private final boolean banner;

    @Override
    public int getItemViewType(int position) {
        // getItemCount and onBindViewHolder test this same banner flag; getItemCount also needs at
        // least two subjects, so that position 2 exists. Example: 5 subjects with the banner
        // gives a count of 6, and position 2 is the banner.
        if (banner) {
            if (position == 2) {
                return AD;
            } else {
                return CONTENT;
            }
        } else {
            return CONTENT;
        }
    }

    public PractiesSubjectAdapter(List<SubjectAccuracy> subjectList, Context context) {
        this.subjectList = subjectList;
        this.context = context;
        // The network check runs first, so the two image strings are only tested when online;
        // TextUtils.isEmpty counts null as empty.
        banner = Utils.isNetworkAvailable(context) && !TextUtils.isEmpty(App.bannerImage) && !TextUtils.isEmpty(App.categoryImage);
        aQuery = new AQuery(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every type other than CONTENT gets the banner layout and an AdViewHolder.
        if (viewType == CONTENT) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.gen_subject_list_row, parent, false);
            return new MyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.banner_raw_item_subject, parent, false);
            return new AdViewHolder(itemView);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_subject_name, tv_lastAttempt, tv_totalTeat;
        public ImageView img_sub;

        public MyViewHolder(View view) {
            super(view);

            tv_subject_name = (TextView) view.findViewById(R.id.tv_subject_name);
            tv_lastAttempt = (TextView) view.findViewById(R.id.tv_lastAttempt);
            tv_totalTeat = (TextView) view.findViewById(R.id.tv_totalTeat);
            img_sub = (ImageView) view.findViewById(R.id.img_sub);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mBannerView;
        public ImageView mBanner;

        public AdViewHolder(View itemView) {
            super(itemView);
            mBannerView = (LinearLayout) itemView.findViewById(R.id.mBannerView);
            mBanner = (ImageView) itemView.findViewById(R.id.mBanner);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case CONTENT:

                final MyViewHolder myViewHolder = (MyViewHolder) holder;
                // Rows after the banner sit one place after their subject index; position 2 never
                // reaches this branch because it is AD. Example: with the banner, positions 0 and
                // 1 show subjects 0 and 1, position 3 shows subject 2, and position 5 shows
                // subject 4.
                if (position > 2 && banner) {
                    position = position - 1;
                }

                // With fewer than two subjects no banner row is counted, so every position here
                // maps to a subject.
                if (subjectList.size() > position) {
                    final SubjectAccuracy subjectAccuracy = subjectList.get(position);
                    myViewHolder.tv_subject_name.setText(subjectAccuracy.getSubjectName());
                    myViewHolder.tv_totalTeat.setText(Html.fromHtml("<font color=\"#4e4e4e\">TOTAL TEST : </font><font color=\"#0d4568\">" + subjectAccuracy.getTotalSubjectTest() + "</font>"));

                    if (subjectAccuracy.getLast_Date() != null && !subjectAccuracy.getLast_Date().equals("")) {
                        // Keeps the first ten characters and passes them to
                        // Utils.changeDateToDDMMYYYY; a null or empty date shows N/A instead.
                        String dateChane = subjectAccuracy.getLast_Date().substring(0, 10);
                        myViewHolder.tv_lastAttempt.setText(Html.fromHtml("<font color=\"#4e4e4e\">LAST ATTEMPT : </font><font color=\"#0d4568\">" + Utils.changeDateToDDMMYYYY(dateChane) + "</font>"));
                    } else {
                        myViewHolder.tv_lastAttempt.setText(Html.fromHtml("<font color=\"#4e4e4e\">LAST ATTEMPT : </font><font color=\"#0d4568\">N/A</font>"));
                    }

                    // The local icon path is Constant.LOCAL_IMAGE_PATH plus subject_icon plus the
                    // icon name; the remote URL appends the same name to Constant.IMAGEURL.
                    File subjectIconDIr = new File(Constant.LOCAL_IMAGE_PATH + "/subject_icon/");
                    File subImg = new File(subjectIconDIr.getAbsolutePath() + "/" + subjectAccuracy.getSubjectIcon());
                    String subjectImgURl = Constant.IMAGEURL + "subject_icon/" + subjectAccuracy.getSubjectIcon();

                    // A cached icon file is preferred. Otherwise the icon is fetched only when
                    // online, with subImg as the file to save into. Offline with no cached file,
                    // img_sub shows the default subject icon.
                    if (subImg.exists()) {
                        Utils.setImageSubject(context, subImg, myViewHolder.img_sub);
                    } else {
                        if (Utils.isNetworkAvailable(context)) {
                            Util.downloadSubjectIcon(context, aQuery, subjectImgURl, myViewHolder.img_sub, subImg, R.drawable.sub_english);
                        } else {
                            myViewHolder.img_sub.setImageResource(R.drawable.sub_english);
                        }
                    }

                    // The listener captures the subjectAccuracy read in this bind, so a later bind
                    // of the holder replaces it with the new row's subject.
                    myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap replaces the shared paper object, so any earlier selection
                            // is dropped before PaperTypeActivity reads it.
                            App.practiesPaperObj = new PractiesPaper();
                            // A mapped subject (IsMapped "1") sends its mapped ID as the subject
                            // ID, while its own ID is always kept as OldSubjectID for both cases.
                            if (subjectAccuracy.getIsMapped().equals("1")) {
                                App.practiesPaperObj.setSubjectID(subjectAccuracy.getMappedSubjectID());
                            } else {
                                App.practiesPaperObj.setSubjectID(subjectAccuracy.getSubjectID());
                            }
                            App.practiesPaperObj.setIsMapped(subjectAccuracy.getIsMapped());
                            App.practiesPaperObj.setOldSubjectID(subjectAccuracy.getSubjectID());
                            App.practiesPaperObj.setSubjectName(subjectAccuracy.getSubjectName());
                            App.practiesPaperObj.setSubjectIcon(subjectAccuracy.getSubjectIcon());
                            context.startActivity(new Intent(context, PaperTypeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    });
                }

                break;
            case AD:
                final AdViewHolder adViewHolder = (AdViewHolder) holder;
                adViewHolder.mBannerView.setVisibility(View.VISIBLE);
                // Loads App.bannerImage into the banner, passing R.drawable.warning as the
                // fallback drawable.
                Utils.setImage(context, App.bannerImage, ((AdViewHolder) holder).mBanner, R.drawable.warning);

                // The match ignores case; when categoryImage equals neither constant, no click
                // listener is set and the banner only shows the image.
                if (App.categoryImage.equalsIgnoreCase(Constant.ReferAndEarn)) {

                    adViewHolder.mBannerView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {

                            Bundle params = new Bundle();
                            mFirebaseAnalytics.logEvent("BANNERCLICK", params);
                            context.startActivity(new Intent(context, ReferalActivity.class));
                        }
                    });

                } else if (App.categoryImage.equalsIgnoreCase(Constant.Subscribe)) {

                    adViewHolder.mBannerView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {

                            Bundle params = new Bundle();
                            mFirebaseAnalytics.logEvent("BANNERCLICK", params);
                            context.startActivity(new Intent(context, ChooseOptionActivity.class));
                        }
                    });

                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        // The banner row is counted only with at least two subjects. Example: 1 subject gives 1
        // row and no banner; 2 subjects give 3 rows, with the banner last at position 2.
        if (subjectList.size() >= 2 && banner) {
            return subjectList.size() + 1;
        } else {
            return subjectList.size();
        }
    }
}
