/*
 * Lists a subject's chapter folders, with each row showing the folder name and icon, and opens
 * LibrarySystemFilesActivity for the tapped chapter. The subject ID and name come once through the
 * constructor and are added to every launch Intent. The folder ID, chapter ID and chapter name
 * come from the tapped Library item. Apart from the icon and the extra ChapterID, the binding and
 * launch match FolderAdapter.
 */
package com.brinolia.isccore.activity.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.library.Library;
import com.brinolia.isccore.activity.library.activity.LibrarySystemFilesActivity;
import com.brinolia.isccore.utils.Utils;

import java.util.List;

public class LibraryChapterAdapter extends RecyclerView.Adapter<LibraryChapterAdapter.MyViewHolder> {

    private List<Library> subjectList;
    public Context context;
    public AQuery aQuery;
    public String SubjectID = "", Subject = "";


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_subject_name;
        public ImageView img_sub;
        public View lineview;
        public ProgressBar pBar;


        public MyViewHolder(View view) {
            super(view);


            tv_subject_name = (TextView) view.findViewById(R.id.lbl_level_one);
            img_sub = (ImageView) view.findViewById(R.id.img_sub);
            lineview = view.findViewById(R.id.view);
            pBar = view.findViewById(R.id.pBar);


        }


    }

    public LibraryChapterAdapter(List<Library> subjectList, Context context, String SubjectID, String Subject) {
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
        // The item's icon string is passed to Utils.setImage along with sub_english, while the
        // subject adapter passes warning in the same call.
        Utils.setImage(context, subjectList.get(position).getFolderIcon(), holder.img_sub, R.drawable.sub_english);
        // The divider is hidden on every bind, but this adapter never touches the row's progress
        // bar.
        holder.lineview.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {

            // Intent extras are looked up by key, so these names must match what the target
            // activity reads. The chapter is identified both by ChapterID and, under "Chapter", by
            // its folder name.
            context.startActivity(new Intent(context, LibrarySystemFilesActivity.class)
                    .putExtra("FolderID", subjectList.get(position).getFolderID())
                    .putExtra("SubjectID", SubjectID)
                    .putExtra("Subject", Subject)
                    .putExtra("ChapterID", subjectList.get(position).getChapterID())
                    .putExtra("Chapter", subjectList.get(position).getFolderName())
            );
        });


    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }
}
