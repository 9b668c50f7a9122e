package com.brinolia.isccore.activity.searchpaper.feftdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;

import java.util.ArrayList;

/**
 * Checkbox list for the filter drawers, shared by LeftSubjectAdapter and RightAdapter. A row is
 * ticked when its ID is in tickedIds(); ticking adds the ID there, unticking removes it.
 */
public abstract class CheckboxListAdapter<T> extends RecyclerView.Adapter<CheckboxListAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<T> data;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox chk_group;

        public MyViewHolder(View itemView) {
            super(itemView);
            chk_group = itemView.findViewById(R.id.chk_group);
        }
    }

    protected CheckboxListAdapter(ArrayList<T> data, Context context) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    protected abstract String getId(T item);

    protected abstract String getName(T item);

    /** The list of ticked IDs; asked for anew each time, as a subclass's list may be replaced. */
    protected abstract ArrayList<String> tickedIds();

    /** Called after id has been added to (ticked) or removed from tickedIds(). */
    protected void onTickChanged(String id, boolean ticked) {
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.custom_checkbox_sub_raw, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String id = getId(data.get(position));
        holder.chk_group.setText(getName(data.get(position)));
        holder.chk_group.setOnCheckedChangeListener(null);
        holder.chk_group.setChecked(tickedIds().contains(id));
        holder.chk_group.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                if (!tickedIds().contains(id)) {
                    tickedIds().add(id);
                    onTickChanged(id, true);
                }
            } else {
                tickedIds().remove(id);
                onTickChanged(id, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
