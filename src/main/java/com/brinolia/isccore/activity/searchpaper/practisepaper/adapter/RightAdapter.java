package com.brinolia.isccore.activity.searchpaper.practisepaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.model.Paper_type;

import java.util.ArrayList;

/**
 * Checkbox list of paper types for the past-paper filter drawer. A ticked row's PaperTypeID goes
 * into App.checked_paper_type.
 */
public class RightAdapter extends RecyclerView.Adapter<RightAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<Paper_type> data;

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox chk_group;

        public MyViewHolder(View itemView) {
            super(itemView);
            chk_group = itemView.findViewById(R.id.chk_group);
        }
    }

    public RightAdapter(ArrayList<Paper_type> data, Context context) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.custom_checkbox_sub_raw, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String paperTypeID = data.get(position).getPaperTypeID();
        holder.chk_group.setText(data.get(position).getPaperTypeName());
        holder.chk_group.setOnCheckedChangeListener(null);
        holder.chk_group.setChecked(App.checked_paper_type.contains(paperTypeID));
        holder.chk_group.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                if (!App.checked_paper_type.contains(paperTypeID)) {
                    App.checked_paper_type.add(paperTypeID);
                }
            } else {
                App.checked_paper_type.remove(paperTypeID);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
