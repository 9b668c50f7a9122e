/*
 * Binds a list of NoticeBoard items into RecyclerView rows, showing the title, the reformatted
 * creation date, the description and an optional image. The constructor keeps the caller's list
 * and one AQuery tied to the context. onBindViewHolder reads one item by position. For a row with
 * an image, it fetches pathUrl plus the item's image value through that AQuery. For a row without
 * an image, it shrinks the image view to zero height.
 */
package com.brinolia.isccore.activity.iconnect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.NoticeBoard;
import com.brinolia.isccore.utils.Utils;

import java.util.List;

public class NoticeBoardAdapter extends RecyclerView.Adapter<NoticeBoardAdapter.MyViewHolder> {

    private static final String TAG = "NoticeBoardAdapter";

    public AQuery aQuery;
    public Context context;
    public String pathUrl;
    public String SubjectName;
    public int SubjectID;
    /**
     * Held by reference, not copied, and read directly by getItemCount and onBindViewHolder, so
     * the caller must notify the adapter after changing it.
     */
    private List<NoticeBoard> noticArrayList;

    public NoticeBoardAdapter(List<NoticeBoard> noticArrayList, Context context, String pathUrl) {
        this.noticArrayList = noticArrayList;
        this.context = context;
        this.pathUrl = pathUrl;
        aQuery=new AQuery(context);
    }

    @Override
    public NoticeBoardAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_notice_board_raw, parent, false);
        return new NoticeBoardAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NoticeBoardAdapter.MyViewHolder holder, final int position) {
        NoticeBoard selectData = noticArrayList.get(position);
        holder.tv_title.setText(selectData.getTitle());
        holder.tv_date.setText(Utils.changeDateAndTimeFormet(selectData.getCreatedOn()));
        holder.tv_discription.setText(selectData.getDescription());
        Log.d(TAG, "onBindViewHolder: "+!TextUtils.isEmpty(selectData.getImage()));

        // an image value equal to the bare folder URL means there is no image
        if(!TextUtils.isEmpty(selectData.getImage())&&!selectData.getImage().equalsIgnoreCase("https://notice.example/notice_board/")) {

            int dp5;
            // Converts 100 dp to pixels for the current screen; at a density of 2.0 this gives 200
            // px. Both branches set the height because holders are recycled, so a row reused from
            // an image row would otherwise keep the 100 dp height.
            dp5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
            holder.mNoticeImage.getLayoutParams().height = dp5;
            holder.mNoticeImage.requestLayout();

            Log.d(TAG, "onBindViewHolder: "+pathUrl+selectData.getImage());
            // The image value is appended to pathUrl as is, so pathUrl must supply the base up to
            // and including any trailing separator.
            String url = pathUrl + selectData.getImage();

            // Loads with memory and file caching on, a target width taken from the view's layout
            // params, R.drawable.profile as the fallback, no preset bitmap, no animation and a
            // ratio of 0; progress(null) attaches no progress view.
            aQuery.id(holder.mNoticeImage).progress(null).image(url, true, true, holder.mNoticeImage.getLayoutParams().width, R.drawable.profile, null, 0, 0.0f);

        }
        else{
            int dp5;
            // Zero dp gives a height of 0 px, which hides the image area without changing the
            // view's visibility.
            dp5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());
            holder.mNoticeImage.getLayoutParams().height = dp5;
            holder.mNoticeImage.requestLayout();
        }

    }

    @Override
    public int getItemCount() {
        return noticArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_discription, tv_date;
        ImageView mNoticeImage;

        public MyViewHolder(View view) {
            super(view);
            mNoticeImage = (ImageView) view.findViewById(R.id.mNoticeImage);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_discription = (TextView) view.findViewById(R.id.tv_description);
        }
    }
}
