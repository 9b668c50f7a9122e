/*
 * Adapter that shows a list of artists, each row with the artist's name and a circular image. The
 * list passed to the constructor is kept by reference and read at bind time, so its current
 * contents decide what each row shows. ButterKnife fills each ViewHolder's views from its
 * annotations when the holder is created.
 */
package com.brinolia.isccore.activity.event;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brinolia.isccore.R;
import com.brinolia.isccore.model.ArtiseModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ArtiseListAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MoreItemDashboardadpate";
    Context context;


    List<ArtiseModel> subCatList;


    public ArtiseListAdpater(Context context, List<ArtiseModel> subCatList) {
        this.context = context;
        this.subCatList = subCatList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_artise_row_item, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder returns only this adapter's ViewHolder.
        ViewHolder mHolder = (ViewHolder) holder;
        ArtiseModel mModel = subCatList.get(position);

        mHolder.tvArtiseName.setText(mModel.getArtistName());
        // Glide is called only for a non-empty image URL. Otherwise any pending load is cleared
        // and the logo is shown.
        if (!TextUtils.isEmpty(mModel.getImage())) {
            Glide.with(context)
                    .load(mModel.getImage())
                    .centerCrop()
                    .placeholder(R.drawable.iscore_final_logo)
                    .into(mHolder.imgArtise);
        } else {
            // Clearing matters because rows are recycled. Without it, a load still running for the
            // row's previous artist could finish later and replace the logo.
            Glide.with(context).clear(mHolder.imgArtise);
            mHolder.imgArtise.setImageResource(R.drawable.iscore_final_logo);
        }


    }

    @Override
    public int getItemCount() {
        return subCatList.size();
    }

    public void data() {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_artise)
        CircleImageView imgArtise;
        @BindView(R.id.tv_artise_name)
        TextView tvArtiseName;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means both views are set before onBindViewHolder first
            // uses them.
            ButterKnife.bind(this, itemView);

        }
    }


}
