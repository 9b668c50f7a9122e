/*
 * Binds each ITestPaper of a shared list to one row of a practice-paper layout and turns a tap on
 * a row into an Intent for one of three screens. onBindViewHolder fills the texts, hides the
 * accuracy bar and image that this layout also carries, and hands the row's paper to openPaper.
 * openPaper picks the screen from the paper's type and type name, adds the extras that screen
 * reads, and starts it from the stored context, so that context must be able to start activities.
 */
package com.brinolia.isccore.activity.iconnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.ITestPaper;
import com.brinolia.isccore.activity.iconnect.activity.IGeneratePaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.ISetPaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.PaperPDFPreviewActivity;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import java.util.List;

/**
 * The class practice papers the teacher has shared: subject, paper type, date and marks. A tap
 * opens the paper to practise (no time window): a generated ready or prelim paper in
 * IGeneratePaperActivity, any other generated paper in ISetPaperActivity, an uploaded one in
 * PaperPDFPreviewActivity.
 */
public class PracticePaperAdapter extends RecyclerView.Adapter<PracticePaperAdapter.MyViewHolder> {

    /**
     * Stored as the caller's own reference, so binding and getItemCount read the caller's list
     * directly and see its changes once the adapter is notified.
     */
    private List<ITestPaper> paperList;
    public Context context;

    public PracticePaperAdapter(List<ITestPaper> paperList, Context context) {
        this.paperList = paperList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_serach_i_practies_raw, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ITestPaper paper = paperList.get(position);
        holder.tv_subject_name.setText(paper.getSubjectName());
        holder.tv_marks.setText(paper.getTotalMarks() + " Marks");
        holder.tv_marks.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        // PaperDate "yyyy-MM-dd HH:mm:ss" is shown as its month and day ("dd-MMM-yyyy" cut up).
        String date = paper.getPaperDate() == null || paper.getPaperDate().length() < 10 ? "" : Utils.changeDateToMMDDYYYY(paper.getPaperDate().substring(0, 10));
        // Both substrings are guarded by length, so an empty date from the line above gives an
        // empty month and day instead of a StringIndexOutOfBoundsException; otherwise characters 3
        // to 5 become the month and 0 to 1 the day.
        holder.tv_month.setText(date.length() >= 6 ? date.substring(3, 6) : "");
        holder.tv_date.setText(date.length() >= 2 ? date.substring(0, 2) : "");
        // The layout's time field is reused for the paper type name, and the hours field is
        // cleared so that a recycled row keeps no old text.
        holder.tv_time.setText(paper.getPaperTypeName());
        holder.tv_hours.setText("");

        // The accuracy bar and image block belong to the shared row layout and have no use for a
        // practice paper.
        holder.pbar_accuracy.setVisibility(View.GONE);
        holder.rel_img.setVisibility(View.GONE);

        // Set again on every bind, so a recycled row opens the paper now at its position and not
        // the one it showed before.
        holder.itemView.setOnClickListener(v -> openPaper(paper));
    }

    public void openPaper(ITestPaper paper) {
        Intent intent;
        // Generated papers open in the app's paper screens; any other type is treated as an
        // uploaded file and previewed from its question paper link.
        if (paper.getType().equalsIgnoreCase("generate")) {
            // Type names are compared ignoring case, so "ready paper" also goes to
            // IGeneratePaperActivity.
            if (paper.getPaperTypeName().equalsIgnoreCase("Ready Paper") || paper.getPaperTypeName().equalsIgnoreCase("Prelim Paper")) {
                intent = new Intent(context, IGeneratePaperActivity.class);
            } else {
                intent = new Intent(context, ISetPaperActivity.class);
            }
            // Marks the generated-paper screens as opened for practice.
            intent.putExtra(Constant.TYPE, "PRACTICE");
        } else {
            intent = new Intent(context, PaperPDFPreviewActivity.class);
            intent.putExtra(Constant.PAPERNAME, paper.getSubjectName());
            intent.putExtra(Constant.PAPERLINK, paper.getQuestionPaperFile());
        }
        // These three extras go to every target screen; a missing answer date is sent as an empty
        // string rather than null.
        intent.putExtra("id", paper.getPaperID());
        intent.putExtra(Constant.isOnlyQuestionPaper, paper.getIsOnlyQuestionPaper());
        intent.putExtra(Constant.AnswerPaperDate, paper.getAnswerPaperDate() != null ? paper.getAnswerPaperDate() : "");
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return paperList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_subject_name, tv_month, tv_date, tv_marks, tv_time, tv_hours;
        public ProgressBar pbar_accuracy;
        public RelativeLayout rel_img;

        public MyViewHolder(View view) {
            super(view);
            tv_subject_name = view.findViewById(R.id.tv_subject_name);
            tv_month = view.findViewById(R.id.tv_month);
            tv_date = view.findViewById(R.id.tv_date);
            tv_marks = view.findViewById(R.id.tv_marks);
            tv_time = view.findViewById(R.id.tv_time);
            tv_hours = view.findViewById(R.id.tv_hours);
            pbar_accuracy = view.findViewById(R.id.pbar_accuracy);
            rel_img = view.findViewById(R.id.rel_img);
        }
    }
}
