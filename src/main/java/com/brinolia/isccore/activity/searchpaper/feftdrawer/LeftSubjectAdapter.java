package com.brinolia.isccore.activity.searchpaper.feftdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.model.Subject;

import java.util.ArrayList;

/**
 * Checkbox list of subjects for the filter drawers. A ticked row's SubjectID is kept in
 * checked_items (checkdItem()) and in the shared App.checked_subject that the past-test and
 * past-paper lists filter by.
 */
public class LeftSubjectAdapter extends RecyclerView.Adapter<LeftSubjectAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<Subject> data;
    ArrayList<String> checked_items = new ArrayList<>();

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox chk_group;

        public MyViewHolder(View itemView) {
            super(itemView);
            chk_group = itemView.findViewById(R.id.chk_group);
        }
    }

    public LeftSubjectAdapter(ArrayList<Subject> data, Context context) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.custom_checkbox_sub_raw, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String subjectID = data.get(position).getSubjectID();
        holder.chk_group.setText(data.get(position).getSubjectName());
        holder.chk_group.setOnCheckedChangeListener(null);
        holder.chk_group.setChecked(checked_items.contains(subjectID));
        holder.chk_group.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                if (!checked_items.contains(subjectID)) {
                    checked_items.add(subjectID);
                    App.checked_subject.add(subjectID);
                }
            } else {
                checked_items.remove(subjectID);
                App.checked_subject.remove(subjectID);
            }
        });
    }

    /**
     * The live list of ticked SubjectIDs.
     */
    public ArrayList<String> checkdItem() {
        return checked_items;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
