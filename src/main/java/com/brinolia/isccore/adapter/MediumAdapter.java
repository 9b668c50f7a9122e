package com.brinolia.isccore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.model.MediumModel;

import java.util.ArrayList;

/**
 * Single-choice list of mediums for MedumActivity. Nothing is selected until a row is tapped, so
 * getSelectedItem() is "" until then and Next asks for a medium.
 */
public class MediumAdapter extends RecyclerView.Adapter<MediumAdapter.ViewHolder> {
    private ArrayList<MediumModel> mediumList;
    private Context context;
    public int row_index = -1;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_stdName;
        public RelativeLayout rel_std;

        public ViewHolder(View view) {
            super(view);
            tv_stdName = view.findViewById(R.id.tv_stdName);
            rel_std = view.findViewById(R.id.rel_std);
        }
    }

    public MediumAdapter(ArrayList<MediumModel> mediumList, Context context) {
        this.mediumList = mediumList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_stdName.setText(mediumList.get(position).getMediumName());
        holder.itemView.setOnClickListener(v -> {
            row_index = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
        if (row_index == position) {
            holder.rel_std.setBackgroundResource(R.drawable.squar_border_red);
        } else {
            holder.rel_std.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int getItemCount() {
        return mediumList.size();
    }

    /** MediumID of the selected row, "" when none is selected. */
    public String getSelectedItem() {
        return row_index < 0 ? "" : mediumList.get(row_index).getMediumID();
    }

    public String getMediumNamee() {
        return row_index < 0 ? "" : mediumList.get(row_index).getMediumName();
    }
}
