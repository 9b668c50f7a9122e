/*
 * Lists image files grouped by date, one row per group, and each row holds its own nested
 * RecyclerView laid out as a three-column vertical staggered grid. Binding formats the group's
 * date for the header and gives the inner list a new ImageFileAdapter built from that group's
 * files, passing the subject and chapter ids on unchanged.
 */
package com.brinolia.isccore.activity.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.library.ImageFile;
import com.brinolia.isccore.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SystemFileAdapter extends RecyclerView.Adapter<SystemFileAdapter.ViewHolder> {
    public ArrayList<ImageFile> imgArray;
    public Context context;
    public String SubjectID = "", ChapterID = "";
    public SystemFileAdapter(ArrayList<ImageFile> imgArray, Context context, String SubjectID, String ChapterID) {
        this.imgArray = imgArray;
        this.context = context;
        this.SubjectID = SubjectID;
        this.ChapterID = ChapterID;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_lib_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        lln = new LinearLayoutManager(context);
        holder.recycler_img.setLayoutManager(lln);
        StaggeredGridLayoutManager llm = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // The staggered grid is set last, so it is the layout manager the inner list uses.
        holder.recycler_img.setLayoutManager(llm);
        //animation setting
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_right);
        holder.recycler_img.setLayoutAnimation(controller);
        holder.recycler_img.setHasFixedSize(true);
        // The group date is expected as year-month-day text and is shown with the full month name,
        // the day, and then the year.
        SimpleDateFormat fromDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat ToDate = new SimpleDateFormat("MMMM dd, yyyy");
        holder.tv_date.setText(Utils.DateFormetChangeUniversal(fromDate, ToDate, imgArray.get(position).getDate()));
        // Each bind creates a new inner adapter for the row, so a recycled row never keeps files
        // from the group it showed before.
        checkBoxAdapter = new ImageFileAdapter((imgArray.get(position).fileArray), context, SubjectID, ChapterID);
        holder.recycler_img.setAdapter(checkBoxAdapter);
    }

    @Override
    public int getItemCount() {
        return imgArray.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recycler_img;
        public TextView tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
            recycler_img = (RecyclerView) itemView.findViewById(R.id.recycler_img);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * This field holds only the inner adapter that was bound last.
     */
    private ImageFileAdapter checkBoxAdapter;
    public LinearLayoutManager lln;
}
