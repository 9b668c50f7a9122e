/*
 * Binds a list of SureShot items to rows that show the paper name and two tappable labels. Tapping
 * the view-paper label opens SureShotPreviewActivity with the question file, and tapping the
 * solution label opens it with the answer file. Each launch passes the file address, a display
 * name made from a paper name plus the ID, a page title and a ViewPaper marker. The list is held
 * by reference, so its contents at bind time decide which rows appear.
 */
package com.brinolia.isccore.activity.sureshot;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;

import java.util.List;

public class SureShotAdapter extends RecyclerView.Adapter<SureShotAdapter.MyViewHolder> {
    public Context context;
    private List<SureShot> paperTypeList;
    /**
     * The context is kept because the row click handlers start activities from it.
     */
    public SureShotAdapter(List<SureShot> paperTypeList,Context context) {
        this.paperTypeList = paperTypeList;
        this.context=context;

    }

    /**
     * Caches the row's TextViews once per inflated row, so rebinding a recycled row doesn't look
     * them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date,tv_subject_name,tv_view_paper,tv_solution;


        public MyViewHolder(View view) {
            super(view);

            tv_subject_name=view.findViewById(R.id.tv_subject_name);
            tv_date=view.findViewById(R.id.tv_date);
            tv_view_paper=view.findViewById(R.id.tv_view_paper);
            tv_solution=view.findViewById(R.id.tv_solution);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_sure_shot_raw, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // movie is final so both click listeners can capture the item bound at this position.
        final SureShot movie = paperTypeList.get(position);
        holder.tv_subject_name.setText(movie.getSureShotPaperName());

        holder.tv_view_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The PaperName extra becomes the local file name in the preview. For example,
                // paper name "Physics" and ID "12" give "Physics 12". The preview starts its
                // download only when the ViewPaper extra is present; that extra's value is never
                // read.
                context.startActivity(new Intent(context, SureShotPreviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("QFile",movie.getQFile())
                        .putExtra("PaperName",movie.getPaperName()+" "+movie.getSureShotPaperID())
                        .putExtra("page_name", "Question Paper")
                        .putExtra("ViewPaper","true"));
            }
        });

        holder.tv_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same launch as the view-paper tap, but with QAFile and AnswerPaperName, so the
                // answer sheet is cached under a name built from the answer paper name.
                context.startActivity(new Intent(context, SureShotPreviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("QFile",movie.getQAFile())
                        .putExtra("PaperName",movie.getAnswerPaperName()+" "+movie.getSureShotPaperID())
                        .putExtra("page_name", "Answer Paper")
                        .putExtra("ViewPaper","true"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return paperTypeList.size();
    }

}
