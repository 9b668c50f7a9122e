/*
 * Shows a checkbox list of level names and records which rows are checked, both in its own list
 * and in the app-wide App.checked_level. Each row is identified by its 1-based position as a
 * string, so the first row is "1". Binding restores a checkbox from that record, and the listener
 * adds or removes the string as the box changes.
 */
package com.brinolia.isccore.activity.searchpaper.mcq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.model.NavDrawerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RightLevelAdapter extends RecyclerView.Adapter<RightLevelAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    List<NavDrawerItem>  data = Collections.emptyList();
    /**
     * Holds 1-based position strings of checked rows, such as "3" for the third row; it decides
     * the checked state when a row is rebound.
     */
    ArrayList<String> checked_items=new ArrayList<>();


    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox chk_group;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            chk_group = (CheckBox) itemView.findViewById(R.id.chk_group);
            this.itemView = itemView;

        }
    }

    public RightLevelAdapter(List<NavDrawerItem> data, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * The backing list passed to the constructor must support remove; only the removed row is
     * animated.
     */
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_checkbox_sub_raw, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        NavDrawerItem current = data.get(position);
        holder.chk_group.setText(current.getLeftSubName());
        // A recycled checkbox shows whether this row is recorded, without telling its old
        // listener.
        holder.chk_group.setOnCheckedChangeListener(null);
        holder.chk_group.setChecked(checked_items.contains("" + (position + 1)));

        holder.chk_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The listener uses the position from this bind; unchecking removes one matching
                // string from each list.
                if (compoundButton.isChecked()){
                    compoundButton.setChecked(true);
                    App.checked_level.add(""+(position+1));
                    checked_items.add(""+(position+1));

                }else {
                    compoundButton.setChecked(false);
                    App.checked_level.remove(""+(position+1));
                    checked_items.remove(""+(position+1));
                }
            }
        });
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see later checks and unchecks.
     */
    public ArrayList<String> checkdItem() {
        return checked_items;
    }
    @Override
    public int getItemCount() {
        return data.size();
    }


}
