/*
 * Shows library image files as a list of pictures and opens a tapped picture larger in a dialog.
 * Each row's image location is built from a fixed prefix, the subject and chapter IDs given to the
 * constructor, and the item's file name. The same string goes to Utils.setImage for the row and,
 * on a tap, to alertOffer for the dialog. The subject and chapter IDs are shared by all rows, so
 * one adapter serves one subject and chapter pair.
 */
package com.brinolia.isccore.activity.library.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.library.SystemFiles;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

public class ImageFileAdapter extends RecyclerView.Adapter<ImageFileAdapter.ViewHolder> {


    public ArrayList<SystemFiles> imgArray;
    public Context context;
    public LayoutInflater inflater;
    public AQuery aQuery;
    public LinearLayoutManager lln;
    /**
     * These are the path segments for every image and sit between the prefix and the file name.
     */
    public String SubjectID = "", ChapterID = "";


    public class ViewHolder extends RecyclerView.ViewHolder {


        public ImageView img;
        public ProgressBar pBar;


        public ViewHolder(View view) {
            super(view);


            img = view.findViewById(R.id.img);
            pBar = view.findViewById(R.id.pBar);


        }


    }

    public ImageFileAdapter(ArrayList<SystemFiles> imgArray, Context context, String SubjectID, String ChapterID) {
        this.imgArray = imgArray;
        this.context = context;
        this.SubjectID = SubjectID;
        this.ChapterID = ChapterID;
        aQuery = new AQuery(context);


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_image, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        lln = new LinearLayoutManager(context);


        // For example, SubjectID "12", ChapterID "4" and file name "a.png" give the prefix
        // followed directly by "12/4/a.png". No slash is inserted between the prefix and
        // SubjectID.
        String file = Constant.EVEL_LIB_SYSTEM_IMAGE_PATH+SubjectID+"/"+ChapterID+"/"+imgArray.get(position).getFileName();

        Utils.setImage(context,file, holder.img,R.drawable.warning);
        Utils.Log("Image Path","==>"+file);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertOffer(file, v);

            }
        });


    }


    @Override
    public int getItemCount() {
        return imgArray.size();
    }


    /**
     * Builds a cancelable dialog from the alert_image layout and loads the given path into its
     * image view. A new dialog is created on each tap, and nothing here keeps a reference to it
     * after show.
     */
    public void alertOffer(String path, View v) {


        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        inflater = LayoutInflater.from(v.getContext());
        final View dialogView = inflater.inflate(R.layout.alert_image, null);
        final ProgressBar pBar = dialogView.findViewById(R.id.pBar);
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(true);


        ImageView imageView = dialogView.findViewById(R.id.imageView);
        Utils.setImage(context,path,imageView,R.drawable.warning);

        alertDialog.show();

    }


}
