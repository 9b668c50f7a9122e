/*
 * Adapter that lists courses, one row per CourseModel with its title and start date-time. The list
 * given to the constructor is kept by reference and read at each bind. ButterKnife fills each
 * holder's two TextViews from the row layout when the holder is created.
 */
package com.brinolia.isccore.activity.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinolia.isccore.R;
import com.brinolia.isccore.model.CourseModel;

import java.util.List;

public class CourseListAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MoreItemDashboardadpate";
    Context context;


    List<CourseModel> subCatList;


    public CourseListAdpater(Context context, List<CourseModel> subCatList) {
        this.context = context;
        this.subCatList = subCatList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_course_row_item, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder returns only this adapter's ViewHolder.
        ViewHolder mHolder = (ViewHolder) holder;
        CourseModel mModel = subCatList.get(position);

        // The title gets a "> " prefix, so a title of Yoga appears as "> Yoga". The start time is
        // shown exactly as the model returns it, with no formatting.
        mHolder.tvCourseName.setText("> "+mModel.getTitle());
        mHolder.tvCourseDate.setText(mModel.getStartDateTime());
    }

    @Override
    public int getItemCount() {
        return subCatList.size();
    }

    public void data() {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.tv_course_date)
        TextView tvCourseDate;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


}
