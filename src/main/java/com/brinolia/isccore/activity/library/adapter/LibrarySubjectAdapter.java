/*
 * Lists top-level library folders, with each row showing the folder name and icon. A tap opens one
 * of two screens depending on the folder's type: system folders open LibraryChapterActivity and
 * personal folders open PersonalListActivity. Every value sent comes from the tapped Library item:
 * its folder ID, its subject ID, and its folder name under the "Subject" key. Unlike the chapter
 * and folder adapters, this one takes no subject from outside through its constructor.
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
import com.brinolia.isccore.activity.library.activity.LibraryChapterActivity;
import com.brinolia.isccore.activity.library.activity.PersonalListActivity;
import com.brinolia.isccore.utils.Utils;

import java.util.List;

public class LibrarySubjectAdapter extends RecyclerView.Adapter<LibrarySubjectAdapter.MyViewHolder> {

    private List<Library> subjectList;
    public Context context;
    public AQuery aQuery;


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

    public LibrarySubjectAdapter(List<Library> subjectList, Context context) {
        this.subjectList = subjectList;
        this.context = context;
        aQuery = new AQuery(context);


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
        // Rows here hide the progress bar before the icon is set, whereas the chapter adapter
        // leaves it as the layout declares it.
        holder.pBar.setVisibility(View.GONE);
        Utils.setImage(context, subjectList.get(position).getFolderIcon(), holder.img_sub, R.drawable.warning);
        // Logs the icon string for each bound row, so the line repeats whenever a row is rebound
        // while scrolling.
        Utils.Log("TAG", "SUBJECT  :-> " + subjectList.get(position).getFolderIcon());
        holder.lineview.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // System folders open the chapter list, personal folders open the user's own files
                if(subjectList.get(position).getFolderType().equalsIgnoreCase("system")){
                    // The type match ignores case, so "System" and "SYSTEM" both land here. A
                    // folder whose type is neither system nor personal gets a listener that starts
                    // nothing.
                    context.startActivity(new Intent(context, LibraryChapterActivity.class)
                            .putExtra("FolderID", subjectList.get(position).getFolderID())
                            .putExtra("SubjectID", subjectList.get(position).getSubjectID())
                            .putExtra("Subject", subjectList.get(position).getFolderName())
                    );
                }else if(subjectList.get(position).getFolderType().equalsIgnoreCase("personal")){
                    // Personal folders get the same three extras as system ones, so both target
                    // screens receive folder ID, subject ID and name under identical keys.
                    context.startActivity(new Intent(context, PersonalListActivity.class)
                            .putExtra("FolderID", subjectList.get(position).getFolderID())
                            .putExtra("SubjectID", subjectList.get(position).getSubjectID())
                            .putExtra("Subject", subjectList.get(position).getFolderName())
                    );
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }
}
