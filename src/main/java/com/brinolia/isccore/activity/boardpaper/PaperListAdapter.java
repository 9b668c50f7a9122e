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
 * List of papers found for a subject, shared by BoardPaperAdapter and ModeratePaperAdapter. Each
 * row opens its question paper, or its answer paper when it has one, in the intent that
 * previewIntent() gives; PaperName is the file name it is kept under.
 */
public abstract class PaperListAdapter<T> extends RecyclerView.Adapter<PaperListAdapter.MyViewHolder> {

    public Context context;
    private ArrayList<T> paperList;

    protected PaperListAdapter(ArrayList<T> paperList, Context context) {
        this.paperList = paperList;
        this.context = context;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_paper_name, tv_view_paper, tv_solution;

        public MyViewHolder(View view) {
            super(view);
            tv_paper_name = view.findViewById(R.id.tv_paper_name);
            tv_view_paper = view.findViewById(R.id.tv_view_paper);
            tv_solution = view.findViewById(R.id.tv_solution);
        }
    }

    /** Name shown in the row. */
    protected abstract String getTitle(T paper);

    protected abstract String getQFile(T paper);

    protected abstract String getQAFile(T paper);

    protected abstract String getPaperName(T paper);

    protected abstract String getAnswerPaperName(T paper);

    /** Intent of the preview screen for the question paper, or the answer paper when answer is true. */
    protected abstract Intent previewIntent(boolean answer);

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_board_paper_raw, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final T paper = paperList.get(position);
        holder.tv_paper_name.setText(getTitle(paper));
        holder.tv_solution.setVisibility(getQAFile(paper).isEmpty() ? View.GONE : View.VISIBLE);
        holder.tv_view_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPaper(previewIntent(false), getQFile(paper), getPaperName(paper));
            }
        });
        holder.tv_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPaper(previewIntent(true), getQAFile(paper), getAnswerPaperName(paper));
            }
        });
    }

    private void openPaper(Intent intent, String file, String name) {
        context.startActivity(intent
                .putExtra("ViewPaper", "true")
                .putExtra("QFile", file)
                .putExtra("PaperName", name));
    }

    @Override
    public int getItemCount() {
        return paperList.size();
    }
}
