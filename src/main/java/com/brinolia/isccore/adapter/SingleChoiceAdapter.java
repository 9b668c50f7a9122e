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

import java.util.ArrayList;

/**
 * Single-choice list shared by BoardAdapter and MediumAdapter. Nothing is selected until a row is
 * tapped (row_index is -1), so getSelectedItem() is "" until then. Subclasses say which ID, name
 * and label each item has.
 */
public abstract class SingleChoiceAdapter<T> extends RecyclerView.Adapter<SingleChoiceAdapter.ViewHolder> {
    private ArrayList<T> itemList;
    private Context context;
    public int row_index = -1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_stdName;
        public RelativeLayout rel_std;

        public ViewHolder(View view) {
            super(view);
            tv_stdName = view.findViewById(R.id.tv_stdName);
            rel_std = view.findViewById(R.id.rel_std);
        }
    }

    protected SingleChoiceAdapter(ArrayList<T> itemList, Context context) {
        this.itemList = itemList;
        this.context = context;
    }

    /** ID returned by getSelectedItem() for this item. */
    protected abstract String getId(T item);

    /** Name returned by getSelectedName() for this item. */
    protected abstract String getName(T item);

    /** Text shown in the row; the name unless a subclass shows more. */
    protected String getLabel(T item) {
        return getName(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_stdName.setText(getLabel(itemList.get(position)));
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
        return itemList.size();
    }

    /** ID of the selected row, "" when none is selected. */
    public String getSelectedItem() {
        return row_index < 0 ? "" : getId(itemList.get(row_index));
    }

    /** Name of the selected row, "" when none is selected. */
    protected String getSelectedName() {
        return row_index < 0 ? "" : getName(itemList.get(row_index));
    }
}
