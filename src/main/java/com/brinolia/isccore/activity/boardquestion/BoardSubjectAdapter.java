/*
 * Binds a list of subjects to rows that show each subject's name and icon, and opens
 * BoardChapterActivity when a row is tapped. The tapped Subject is stored in the shared App.subObj
 * before the activity starts, and that is how later screens learn the chosen subject; for example,
 * BoardPreviewRevisionNoteActivity builds its title from it.
 */
package com.brinolia.isccore.activity.boardquestion;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.tempmodel.SubjectAccuracy;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import java.io.File;
import java.util.List;

public class BoardSubjectAdapter extends RecyclerView.Adapter<BoardSubjectAdapter.MyViewHolder> {

    SubjectAccuracy subObj;
    private List<Subject> subjectList;
    public Context context;

    /**
     * The list is held by reference, and each bind and each count reads it directly.
     */
    public BoardSubjectAdapter(List<Subject> subjectList, Context context) {
        this.subjectList = subjectList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_subject_revision_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_subject_name.setText(subjectList.get(position).getSubjectName());
        // Icons are looked up by file name under Constant.LOCAL_IMAGE_PATH + "/subject_icon/", so
        // an icon appears only if that file is already on the device.
        File file = new File(Constant.LOCAL_IMAGE_PATH + "/subject_icon/" +subjectList.get(position).getSubjectIcon());
        // When the file is missing, the row shows the default subject icon.
        if (file.exists()){
            Utils.setImage(context,file,holder.img_sub,R.drawable.sub_english);
        } else {
            holder.img_sub.setImageResource(R.drawable.sub_english);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets the shared current subject first, so the chapter screen and the screens
                // after it can read it from App.
                App.subObj = subjectList.get(position);
                context.startActivity(new Intent(
                        context,
                        BoardChapterActivity.class).
                        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }


    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_subject_name;
        public ImageView img_sub;

        public MyViewHolder(View view) {
            super(view);
            // The subject name goes into the view with id lbl_level_one in
            // custom_subject_revision_row.
            tv_subject_name = (TextView) view.findViewById(R.id.lbl_level_one);
            img_sub = (ImageView)view.findViewById(R.id.img_sub);
        }
    }
}
