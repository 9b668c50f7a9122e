package com.brinolia.isccore.activity.boardpaper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;

import java.util.ArrayList;

/**
 * The board papers found for a subject. Each row opens its question paper, or its answer paper
 * when it has one, in BoardPaperPreviewActivity; PaperName is the file name it is kept under.
 */
public class BoardPaperAdapter extends RecyclerView.Adapter<BoardPaperAdapter.MyViewHolder> {

    public Context context;
    private ArrayList<BoardPaperPreview> boardPaperList;

    public BoardPaperAdapter(ArrayList<BoardPaperPreview> boardPaperList, Context context) {
        this.boardPaperList = boardPaperList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_paper_name, tv_view_paper, tv_solution;

        public MyViewHolder(View view) {
            super(view);
            tv_paper_name = view.findViewById(R.id.tv_paper_name);
            tv_view_paper = view.findViewById(R.id.tv_view_paper);
            tv_solution = view.findViewById(R.id.tv_solution);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_board_paper_raw, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final BoardPaperPreview paper = boardPaperList.get(position);
        holder.tv_paper_name.setText(paper.getBoardPaperName());
        holder.tv_solution.setVisibility(paper.getQAFile().isEmpty() ? View.GONE : View.VISIBLE);
        holder.tv_view_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPaper(paper.getQFile(), paper.getPaperName());
            }
        });
        holder.tv_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPaper(paper.getQAFile(), paper.getAnswerPaperName());
            }
        });
    }

    private void openPaper(String file, String name) {
        context.startActivity(new Intent(context, BoardPaperPreviewActivity.class)
                .putExtra("ViewPaper", "true")
                .putExtra("QFile", file)
                .putExtra("PaperName", name));
    }

    @Override
    public int getItemCount() {
        return boardPaperList.size();
    }
}
