/*
 * Shows standards as a single-choice list in which the selected row gets a red border and every
 * other row a white background. row_index holds the chosen position and starts at 0, so the first
 * row is selected before any tap. A tap stores that row's position and calls notifyDataSetChanged,
 * so every visible row is rebound and the old highlight clears. The selected row's name and id are
 * copied into standardName and standardId while it is bound, and the getters return those copies.
 */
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
import com.brinolia.isccore.model.StandardModel;

import java.util.ArrayList;

public class StandardAdapter extends RecyclerView.Adapter<StandardAdapter.ViewHolder> {
    private ArrayList<StandardModel> offersList;
    private Context context;
    public int row_index = 0;
    public String standardName,standardId;
    private int lastSelectedPosition = -1;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_stdName;
        public RelativeLayout rel_std;

        public ViewHolder(View view) {
            super(view);
            tv_stdName= view.findViewById(R.id.tv_stdName);
            rel_std=view.findViewById(R.id.rel_std);
        }
    }

    public StandardAdapter(ArrayList<StandardModel> offersList, Context context) {
        this.offersList = offersList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.standard_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final StandardModel stdMethod = offersList.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index=position;
                notifyDataSetChanged();
            }
        });

        holder.tv_stdName.setText(stdMethod.getStandardName());
        if(row_index==position){
            holder.rel_std.setBackgroundResource(R.drawable.squar_border_red);
            // These are set only when the selected row is bound, so with an empty list, or before
            // that bind, the getters return null.
            standardName=stdMethod.getStandardName();
            standardId=stdMethod.getStandardID();
        }
        else{
            holder.rel_std.setBackgroundColor(Color.parseColor("#ffffff"));
        }


    }

    @Override
    public int getItemCount() {
        return offersList.size();
    }
    public String getStandardName(){
        return standardName;
    }
    public String getStandardId(){
        return standardId;
    }

}
