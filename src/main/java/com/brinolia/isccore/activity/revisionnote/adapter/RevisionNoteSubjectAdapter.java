/*
 * Shows subjects in a RecyclerView, with one optional banner row at position 2 that moves the
 * later subjects down by one. Each subject row shows its name and an icon, read from local storage
 * or downloaded when the file is missing. Tapping a subject row stores the subject in App.subObj
 * and opens RevisionChapterActivity. The banner image comes from App.bannerImage, and
 * App.categoryImage decides whether a tap opens the referral screen or the subscription screen.
 */
package com.brinolia.isccore.activity.revisionnote.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.brinolia.isccore.activity.referal.ReferalActivity;
import com.brinolia.isccore.activity.revisionnote.activity.RevisionChapterActivity;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * Subject list with at most one banner row, always at adapter position 2. Whether it shows is
 * decided when the list is built.
 */
public class RevisionNoteSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType. onCreateViewHolder inflates the banner layout
     * for any code other than CONTENT.
     */
    private static final int AD = 1;
    private static final int CONTENT = 0;

    // Whether the banner row is shown, decided once when the list is built, so that a change of
    // network while the list is on screen moves no row.
    private final boolean banner;

    private List<Subject> subjectList;
    public Context context;
    AQuery aQuery;
    public FirebaseAnalytics mFirebaseAnalytics;

    public RevisionNoteSubjectAdapter(List<Subject> subjectList, Context context) {
        this.subjectList = subjectList;
        this.context = context;
        // Needs network access and a non-empty banner image and category at construction. Later
        // changes to those App fields do not add or remove the row, although the banner's bind
        // reads them again each time.
        this.banner = Utils.isNetworkAvailable(context) && !TextUtils.isEmpty(App.bannerImage) && !TextUtils.isEmpty(App.categoryImage);
        this.aQuery = new AQuery(context);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        switch (viewType) {
            case CONTENT:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.select_subject_list_row, parent, false));
            default:
                return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.banner_raw_item_subject, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The banner is shown only when online and both a banner image and a category are set.
        // Otherwise every row is a subject.
        if (!banner) {
            return CONTENT;
        }
        return (position == 2) ? AD : CONTENT;

    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case CONTENT:

                final MyViewHolder myViewHolder = (MyViewHolder) holder;

                final int pos;
                // With the banner, row 2 is the ad, so row 3 shows subjectList.get(2) and row 4
                // shows get(3). Rows 0 and 1, and every row when there is no banner, map directly.
                if (position <= 2 || !banner) {
                    pos = position;
                } else {
                    pos = position - 1;
                }

                Subject subject = subjectList.get(pos);

                myViewHolder.tv_subject_name.setText(subject.getSubjectName());

                // Icons are cached as LOCAL_IMAGE_PATH/subject_icon/<icon>. If the file is missing
                // and the device is online, it is downloaded from IMAGEURL into that file. When
                // offline, the default icon is shown.
                File subject_image_path = new File(Constant.LOCAL_IMAGE_PATH + "/subject_icon/");
                File subject_image = new File(subject_image_path.getAbsolutePath() + "/" + subject.getSubjectIcon());

                String serverPath = Constant.IMAGEURL + "subject_icon/" + subject.getSubjectIcon();

                if (subject_image.exists())
                    Utils.setImageSubject(context, subject_image, myViewHolder.img_sub);
                else if (Utils.isNetworkAvailable(context))
                    Util.downloadSubjectIcon(context, aQuery, serverPath, myViewHolder.img_sub, subject_image, R.drawable.sub_english);
                else
                    myViewHolder.img_sub.setImageResource(R.drawable.sub_english);

                myViewHolder.itemView.setOnClickListener(view -> {
                    // App.subObj is made to refer to this list's own Subject, so the ID set below
                    // is also seen through the adapter's list. A mapped subject ("1") takes its
                    // mapped subject ID.
                    App.subObj = new Subject();
                    App.subObj = subject;
                    if(subject.getIsMapped().equals("1")){
                        App.subObj.setSubjectID(subject.getMappedSubjectID());
                    }else{
                        App.subObj.setSubjectID(subject.getSubjectID());
                    }
                    App.subObj.setIsMapped(subject.getIsMapped());
                    context.startActivity(new Intent(context, RevisionChapterActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                });

                break;
            case AD:
                final AdViewHolder adViewHolder = (AdViewHolder) holder;
                // A listener is attached only for the two known categories. Any other category
                // gets no click listener from this bind.
                adViewHolder.mBannerView.setVisibility(View.VISIBLE);
                String bannerImage = App.bannerImage;
                Utils.setImage(context, bannerImage, adViewHolder.mBanner, R.drawable.warning);

                // Compared with the constants, ignoring case. Both branches log a BANNERCLICK
                // analytics event with an empty bundle before starting their screen.
                if (App.categoryImage.equalsIgnoreCase(Constant.ReferAndEarn)) {

                    adViewHolder.mBannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            mFirebaseAnalytics.logEvent("BANNERCLICK", bundle);
                            Intent intent = new Intent(context, ReferalActivity.class);
                            context.startActivity(intent);
                        }
                    });

                } else if (App.categoryImage.equalsIgnoreCase(Constant.Subscribe)) {

                    adViewHolder.mBannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            mFirebaseAnalytics.logEvent("BANNERCLICK", bundle);
                            Intent intent = new Intent(context, ChooseOptionActivity.class);
                            context.startActivity(intent);
                        }
                    });

                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The extra row for the banner needs network access, both a banner image and a category
        // to be present, and at least two subjects so that position 2 exists.
        if (subjectList.size() >= 2 && banner) {
            return subjectList.size()+1;
        } else {
            return subjectList.size();
        }
    }

    /**
     * Holds the subject name and icon views of a content row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_subject_name;
        public ImageView img_sub;

        public MyViewHolder(View view) {
            super(view);
            tv_subject_name = (TextView) view.findViewById(R.id.lbl_level_one);
            img_sub = (ImageView) view.findViewById(R.id.img_sub);
        }
    }


    /**
     * Holds the banner container, which takes the click, and the image inside it.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mBannerView;
        public ImageView mBanner;

        public AdViewHolder(View view) {
            super(view);
            mBannerView = (LinearLayout) view.findViewById(R.id.mBannerView);
            mBanner = (ImageView) view.findViewById(R.id.mBanner);
        }
    }

}
