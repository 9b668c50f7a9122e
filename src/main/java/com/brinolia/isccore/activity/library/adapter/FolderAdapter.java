/*
 * Shows a list of Folders as rows of text and, on a tap, opens LibrarySystemFilesActivity for that
 * folder. The subject ID and subject name given to the constructor are the same for every row and
 * go into each launch Intent, next to the tapped folder's own ID and name. RecyclerView drives the
 * class: onCreateViewHolder inflates the shared row layout, onBindViewHolder fills it and wires
 * the tap, and getItemCount reports the list size.
 */
package com.brinolia.isccore.activity.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.library.Folders;
import com.brinolia.isccore.activity.library.activity.LibrarySystemFilesActivity;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> {

    private List<Folders> subjectList;
    public Context context;
    public AQuery aQuery;
    /**
     * The constructor always overwrites these empty defaults, and may store null. They are then
     * sent unchanged with every row's Intent.
     */
    public String SubjectID = "", Subject = "";


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_subject_name;
        public ImageView img_sub;
        public View lineview;


        public MyViewHolder(View view) {
            super(view);


            tv_subject_name = (TextView) view.findViewById(R.id.lbl_level_one);
            img_sub = (ImageView) view.findViewById(R.id.img_sub);
            lineview = view.findViewById(R.id.view);


        }


    }

    public FolderAdapter(List<Folders> subjectList, Context context, String SubjectID, String Subject) {
        this.subjectList = subjectList;
        this.context = context;
        aQuery = new AQuery(context);
        this.Subject = Subject;
        this.SubjectID = SubjectID;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_subject_revision_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_subject_name.setText(subjectList.get(position).getFolderName());
        // The row layout carries a divider view, and it is hidden on every bind, so rows show no
        // separator.
        holder.lineview.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder name goes out as the "Chapter" extra, and no ChapterID extra is sent,
                // unlike the launch in LibraryChapterAdapter. The tapped item is read at the
                // position captured when this row was bound.
                context.startActivity(new Intent(context, LibrarySystemFilesActivity.class)
                        .putExtra("FolderID", subjectList.get(position).getFolderID())
                        .putExtra("SubjectID", SubjectID)
                        .putExtra("Subject", Subject)
                        .putExtra("Chapter", subjectList.get(position).getFolderName())
                );
            }
        });


    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }
}
