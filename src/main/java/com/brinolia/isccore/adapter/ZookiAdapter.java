/*
 * Shows a list of Zooki items as image cards, all inflated from custom_zooki_row into one
 * ViewHolderMenu type. onBindViewHolder passes each row of the default view type to bindSpaHolder.
 * bindSpaHolder loads the item's image with Glide and sets a tap handler on the image. A tap opens
 * EventListActivity only when that item's event ID is non-empty.
 */
package com.brinolia.isccore.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.event.EventListActivity;
import com.brinolia.isccore.model.Zooki;

import java.util.ArrayList;

public class ZookiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    private static final int VIEW_TYPE_DEFULT = 0;
    public int type = 0;
    LayoutInflater inflater;
    private ArrayList<Zooki> spaArray;
    /**
     * Reassigned on every bind, so it refers to the most recently bound item rather than to any
     * particular row.
     */
    Zooki zookiObj;
    AQuery aQuery;

    public ZookiAdapter(Activity context, ArrayList<Zooki> data) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        spaArray = data;
        aQuery = new AQuery(mContext);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.custom_zooki_row, parent, false);
        return new ViewHolderMenu(v);
    }

    public Zooki getItem(int position) {
        return spaArray.get(position);
    }


    @Override
    public int getItemCount() {
        return spaArray.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // This class does not override getItemViewType, so every row reports RecyclerView's
        // default of 0 and matches VIEW_TYPE_DEFULT.
        if (holder.getItemViewType() == VIEW_TYPE_DEFULT) {
            bindSpaHolder((ViewHolderMenu) holder, position);
        }
    }

    public void bindSpaHolder(ViewHolderMenu holder, int pos) {
        zookiObj = getItem(pos);
        holder.img_video.setOnClickListener((v) -> {
            // The item is looked up again by pos at tap time instead of through zookiObj, which
            // may by then hold another row's item.
            if (!TextUtils.isEmpty(getItem(pos).getEventID())) {
                mContext.startActivity(new Intent(mContext, EventListActivity.class));
            }
        });
        // An empty image string skips the Glide load, so the ImageView keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(zookiObj.getImage())) {
            Glide.with(mContext)
                .load(zookiObj.getImage())
                .placeholder(R.drawable.iscore_final_logo)
                .into(holder.img_video);
        }


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolderMenu extends RecyclerView.ViewHolder {
        public TextView tv_videoTitle;
        public ImageView img_video;
        public ProgressBar pBar;
        int pos;

        public ViewHolderMenu(View v) {
            super(v);
            tv_videoTitle = v.findViewById(R.id.tv_videoTitle);
            img_video = v.findViewById(R.id.img_video);
        }

    }
}
