/*
 * Lets the user pick up to 20 photos for a paper, compresses them and sends them with the paper id
 * through one of two upload requests. imageList backs a three-column grid and starts with an
 * empty-path placeholder entry. The activity is handed to the grid adapter as its add/remove
 * callback: onAddImage opens the image selector and onActivityResult rebuilds imageList from the
 * returned paths. The header tick sends the list, and onTaskCompleted shows the server's message
 * and leaves the screen on success.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.AddRemoveProductImage;
import com.brinolia.isccore.activity.iconnect.adapter.ProductImageAdapter;
import com.brinolia.isccore.model.ImageDataModel;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.AsyncTaskListner;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.RobotoBoldButton;
import com.brinolia.isccore.utils.RobotoTextView;
import com.brinolia.isccore.utils.Utils;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPaperImagesActivity extends BaseActivity implements AddRemoveProductImage, AsyncTaskListner {

    private static final String TAG = "UploadPaperImagesActivi";

    /**
     * Matched in onActivityResult to recognise the selector's answer; any other code goes straight
     * to super.
     */
    private static final int REQUEST_CODE = 732;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    RobotoTextView tvTitle;
    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerlist;
    @BindView(R.id.li_imagelist)
    LinearLayout liImagelist;
    @BindView(R.id.btn_submit)
    RobotoBoldButton btnSubmit;
    File image;
    String PAPERID;
    ProductImageAdapter productImageAdapter;
    /**
     * Grid data: index 0 is the placeholder with an empty path, and each later entry holds an
     * original path and its compressed file.
     */
    List<ImageDataModel> imageList = new ArrayList<>();
    /**
     * Paths from the last selection, passed back as the picker's initial selection and trimmed
     * when an image is removed or fails to compress.
     */
    private ArrayList<String> mResults = new ArrayList<>();
    /**
     * Names of images the user removed, appended in onRemoveImage.
     */
    ArrayList<String> imgremove = new ArrayList<>();
    int selectPos = -1;
    /**
     * Replaced in onCreate by the intent's TYPE extra; only the value UPLOAD, in any case, picks
     * the submit request.
     */
    String TYPE= "generate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_paper_images);
        ButterKnife.bind(this);
        imgHome.setImageResource(R.drawable.right_green);
        imgHome.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(imgHome, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        tvTitle.setText("Upload Images");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Both extras must be present: getExtras() returns null for an intent with no extras, and
        // a null TYPE would make the tick's equalsIgnoreCase throw.
        PAPERID = getIntent().getExtras().getString(Constant.PAPERID);
        TYPE = getIntent().getExtras().getString(Constant.TYPE);

        Log.d(TAG, "TYPE: "+TYPE);

        // The first entry is the "add image" placeholder
        for (int i = 0; i < 1; i++) {
            imageList.add(new ImageDataModel("", "0", null));
        }

        recyclerlist.setHasFixedSize(true);
        recyclerlist.setItemAnimator(new DefaultItemAnimator());
        recyclerlist.setLayoutManager(new GridLayoutManager(UploadPaperImagesActivity.this, 3));
        productImageAdapter = new ProductImageAdapter(UploadPaperImagesActivity.this, imageList);
        recyclerlist.setAdapter(productImageAdapter);

        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Size 1 means only the placeholder is there and nothing has been picked; with two
                // photos the size is 3 and a request is sent.
                if (imageList.size()> 1){
                    if (TYPE.equalsIgnoreCase("UPLOAD")){
                        new CallRequest(UploadPaperImagesActivity.this).SubmitUploadPaperImages(imageList,PAPERID);

                    }else
                        new CallRequest(UploadPaperImagesActivity.this).UploadPaperImages(imageList,PAPERID);

                }else {
                    Toast.makeText(UploadPaperImagesActivity.this, "Please Select Images", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only UploadPaperImages answers are parsed; a null or empty result, or any other request
     * kind, stops once the spinner is hidden.
     */
    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS requests) {
        // Every answer, a failed request's null included, takes the request's spinner down.
        showProgress(false, true);
        try {
            if (result != null && !result.isEmpty()) {
                Log.i("TAG", "TAG Result : " + result);
                switch (requests) {
                    case UploadPaperImages:
                        try {
                            JSONObject jresponse = new JSONObject(result);
                            // The reply must hold a boolean status and a message. A missing key
                            // throws JSONException, which is logged and leaves the screen open
                            // with no toast. On true the message is shown and the screen closes.
                            if ((jresponse.getBoolean("status"))){
                                Utils.showToast(jresponse.getString("message"),this);
                                onBackPressed();
                            }
                            else {
                                Utils.showToast(jresponse.getString("message"),this);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressUpdate(String tag, int percent) {

    }

    @Override
    public void onProgressComplete(String PathOnServer, String LocalPartialPath, Constant.REQUESTS requests) {

    }


    /**
     * Opens the selector with the current selection preselected, so the user edits one list;
     * onActivityResult then rebuilds the grid from whatever comes back.
     */
    @Override
    public void onAddImage(int pos) {
        selectPos = pos;
        // imageList counts the placeholder, so the picker opens while at most 19 photos are shown;
        // with 20 photos the size is 21 and the toast appears instead.
        if (imageList.size() <= 20) {

            Intent intent = new Intent(UploadPaperImagesActivity.this, ImagesSelectorActivity.class);
            intent.putExtra("selector_max_image_number", 20);
            intent.putExtra("selector_show_camera", true);
            intent.putStringArrayListExtra("selector_initial_selected_list", mResults);
            startActivityForResult(intent, REQUEST_CODE);
        }else {
            Toast.makeText(UploadPaperImagesActivity.this, "Add Maximum 20 images", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drops the first path in mResults that equals the tapped image's path, ignoring case, so the
     * picker won't preselect it next time, then removes the tile itself.
     */
    @Override
    public void onRemoveImage(int pos, String name) {
        for (int i = 0; i < mResults.size(); i++) {
            if (imageList.get(pos).getImagePath().equalsIgnoreCase(mResults.get(i))) {
                mResults.remove(i);
                break;
            }
        }
        Log.d(TAG, "onRemoveImage: " + pos + "  >>>  " + imageList.get(pos).getImagePath());
        // The placeholder has an empty path and is never removed, so the add tile stays at index 0
        // and no name is recorded for it.
        if (!imageList.get(pos).getImagePath().equalsIgnoreCase("")) {
            imageList.remove(pos);
            imgremove.add(name);
        }
        // A full refresh, since every tile after the removed one shifts position.
        productImageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                mResults = data.getStringArrayListExtra("selector_results");
                Log.d(TAG, "onActivityResult: " + mResults.size());
                // More than 20 paths leaves imageList untouched and only shows a toast.
                if (mResults.size() <= 20) {
                    // Clearing and re-adding the placeholder means every returned image, even one
                    // picked before, is compressed again from its original.
                    imageList.clear();
                    for (int i = 0; i < 1; i++) {
                        imageList.add(new ImageDataModel("", "0", null));
                    }
                    // Loops over a copy because the catch below removes from mResults; removing
                    // from the list being iterated would throw ConcurrentModificationException.
                    for (String path : new ArrayList<>(mResults)) {
                        Log.d(TAG, "onActivityResult:path " + path + " isexist " + new File(path).exists());

                        try {
                            // Quality 90 on a 0–100 scale. If compression throws, that image is
                            // skipped here and its path is dropped from mResults.
                            File compressedImageFile = new Compressor(this).setQuality(90).compressToFile(new File(path));
                            imageList.add(new ImageDataModel(path, "0", compressedImageFile));
                        } catch (IOException e) {
                            e.printStackTrace();
                            mResults.remove(path);
                            Toast.makeText(UploadPaperImagesActivity.this, "Could not add an image", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Compression above runs on the main thread, so the grid refreshes once, after
                    // every file is done.
                    productImageAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UploadPaperImagesActivity.this, "Please Select 20 Images ", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Called for every request code, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
