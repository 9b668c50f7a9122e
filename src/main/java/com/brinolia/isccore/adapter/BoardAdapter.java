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
import com.brinolia.isccore.model.BoardModel;

import java.util.ArrayList;

/**
 * Single-choice list of boards for BoardActivity. Nothing is selected until a row is tapped, so
 * getSelectedItem() is "" until then and Next asks for a board.
 */
public class BoardAdapter extends RecyclerView.Adapter<BoardAdapter.ViewHolder> {
    private ArrayList<BoardModel> boardList;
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

    public BoardAdapter(ArrayList<BoardModel> boardList, Context context) {
        this.boardList = boardList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BoardModel board = boardList.get(position);
        // Shown as the name followed by the full name, for example "AB(Alpha Board)".
        holder.tv_stdName.setText(board.getBoardName() + "(" + board.getBoardFullName() + ")");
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
        return boardList.size();
    }

    /** BoardID of the selected row, "" when none is selected. */
    public String getSelectedItem() {
        return row_index < 0 ? "" : boardList.get(row_index).getBoardID();
    }

    public String getBordeename() {
        return row_index < 0 ? "" : boardList.get(row_index).getBoardName();
    }
}
