/*
 * Shows the images picked for a paper as RecyclerView rows. Each ImageDataModel with a path
 * becomes a thumbnail with a delete button, and an entry without a path becomes the add-image
 * tile. Add and remove taps are not handled here. They are passed back, with the row position, to
 * the UploadPaperImagesActivity given to the constructor, which also serves as the Context for
 * inflating and loading images.
 */
package com.brinolia.isccore.activity.iconnect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.AddRemoveProductImage;
import com.brinolia.isccore.activity.iconnect.activity.UploadPaperImagesActivity;
import com.brinolia.isccore.model.ImageDataModel;
import com.brinolia.isccore.utils.Utils;

import java.util.List;

public class ProductImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ProductImageAdapter";
    Context context;
    String TYPE;
    List<ImageDataModel> imageList;
    AddRemoveProductImage addRemoveProductImage;

    /**
     * The activity fills two roles: the Context for image loading and the AddRemoveProductImage
     * callback target. The list is kept by reference, so changes made by the activity show up
     * after it notifies the adapter.
     */
    public ProductImageAdapter(UploadPaperImagesActivity uploadPaperImagesActivity,  List<ImageDataModel> pathArrayList) {
        this.context     = uploadPaperImagesActivity;
        this.imageList     = pathArrayList;
        this.addRemoveProductImage     = uploadPaperImagesActivity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        Log.d(TAG, "onBindViewHolder: "+imageList.get(position).getImagePath());

        if (!TextUtils.isEmpty(imageList.get(position).getImagePath())) {
            // Every visibility is set in both branches because holders are recycled; a placeholder
            // row reused for an image must show the thumbnail again and hide the picker.
            viewHolder.mSelectedImage.setVisibility(View.VISIBLE);
            viewHolder.mImagePicker.setVisibility(View.GONE);
            viewHolder.mImgDelete.setVisibility(View.VISIBLE);

            // Paths containing "http" are treated as remote and loaded through Picasso; anything
            // else, such as a local file path, goes to Utils.onCaptureImageResult.
            if (imageList.get(position).getImagePath().contains("http")) {
                Utils.loadImageWithPicasso(context, imageList.get(position).getImagePath(),viewHolder.mSelectedImage,null);
            }else{
                Utils.onCaptureImageResult(context,imageList.get(position).getImagePath(),viewHolder.mSelectedImage);
            }

            // position is fixed at bind time, and the ID is read from the list at that position
            // when the button is tapped. After the activity changes the list, the rows must be
            // rebound, or a tap can report a shifted or missing item.
            viewHolder.mImgDelete.setOnClickListener(v -> {
                addRemoveProductImage.onRemoveImage(position,imageList.get(position).getID());
            });
        } else {
            // A row without a path is the "add image" placeholder (the activity keeps it first).
            viewHolder.mSelectedImage.setVisibility(View.GONE);
            viewHolder.mImagePicker.setVisibility(View.VISIBLE);
            // The placeholder's label and icon are set on every bind so a recycled row always
            // shows the add prompt.
            viewHolder.tvImgttl.setText("Add More");
            viewHolder.mImageUpload.setImageResource(R.drawable.add);
            viewHolder.mImgDelete.setVisibility(View.GONE);
        }
        // This listener is set on every row, but the picker is made visible only in the
        // placeholder row.
        viewHolder.mImagePicker.setOnClickListener(v -> {
            addRemoveProductImage.onAddImage(position);
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Fields are filled by ButterKnife.bind through ProductImageAdapter$ViewHolder_ViewBinding; a
     * row layout lacking any of the six ids fails when the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mSelectedImage)
        ImageView mSelectedImage;

        @BindView(R.id.mImgDelete)
        ImageView mImgDelete;

        @BindView(R.id.mImageUpload)
        ImageView mImageUpload;

        @BindView(R.id.tv_imgttl)
        TextView tvImgttl;

        @BindView(R.id.rel_main)
        RelativeLayout relMain;

        @BindView(R.id.mImagePicker)
        LinearLayout mImagePicker;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
