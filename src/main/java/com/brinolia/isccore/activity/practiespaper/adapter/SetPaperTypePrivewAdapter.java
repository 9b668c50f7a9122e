/*
 * Shows a read-only summary of chosen question types. Each row shows its number and type, the
 * marks per question, how many to ask and to answer, and the row's total marks. The last entry
 * uses a separate footer layout but is bound with the same fields as every other row.
 * getTotalMarks sums the marks of the entries flagged as selected, giving the paper's total as a
 * string.
 */
package com.brinolia.isccore.activity.practiespaper.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.model.SetPaperQuestionTypes;

import java.util.ArrayList;

public class SetPaperTypePrivewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Set to the tapped row's position by both click listeners.
     */
    public int row_index = 0;
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    private ArrayList<SetPaperQuestionTypes> setPaperQuestionTypesArray;
    private LayoutInflater mInflater;

    public SetPaperTypePrivewAdapter(ArrayList<SetPaperQuestionTypes> setPaperQuestionTypesArray, Context context) {
        this.setPaperQuestionTypesArray = setPaperQuestionTypesArray;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                //inflate your layout and pass it to view holder
                holder = new ViewHolderiItem(mInflater.inflate(R.layout.set_paper_privew_raw, parent, false));
                break;
            default:
                //inflate your layout and pass it to view holder
                holder = new ViewHolderFooter(mInflater.inflate(R.layout.set_paper_privew_footer_raw, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                bindHeaderItem((ViewHolderiItem) holder,position);
                break;
            case VIEW_TYPE_FOOTER:
                bindFooter((ViewHolderFooter) holder,position);
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is a footer, so a one-entry list shows just the footer layout. An
        // empty list never reaches here because getItemCount is 0.
        if (position == setPaperQuestionTypesArray.size()-1){
            return VIEW_TYPE_FOOTER;
        }else {
            return VIEW_TYPE_ITEM;
        }
    }


    public SetPaperQuestionTypes getItem(int position) {
        return setPaperQuestionTypesArray.get(position);
    }

    public void bindHeaderItem(@NonNull final ViewHolderiItem holder,  final int position) {

        final SetPaperQuestionTypes setPaperQuestionTypes = setPaperQuestionTypesArray.get(position);
        // The number comes from the adapter position, not the model: position 0 shows a bold "1."
        // before the type text. The type is joined into the HTML as it stands, so any markup in it
        // is rendered rather than shown literally.
        holder.tv_question.setText(Html.fromHtml("<strong>"+(position+1)+".</strong> "+setPaperQuestionTypes.getQuestionType()));
        holder.tv_marks.setText(setPaperQuestionTypes.getMarks()+"");
        holder.tv_total_ask.setText(setPaperQuestionTypes.getNoOfQuestion()+"");
        holder.tv_total_ans.setText(setPaperQuestionTypes.getNoOfAnswer()+"");
        holder.tv_total_marks.setText(setPaperQuestionTypes.getNoOfMarks()+"");
        // A tap records the position and rebinds every row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index = position;
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Mirrors bindHeaderItem field for field, so the footer layout must hold the same view ids as
     * the item layout.
     */
    public void bindFooter(@NonNull final ViewHolderFooter holder, final int position) {

        final SetPaperQuestionTypes setPaperQuestionTypes = setPaperQuestionTypesArray.get(position);
        holder.tv_question.setText(Html.fromHtml("<strong>"+(position+1)+".</strong> "+setPaperQuestionTypes.getQuestionType()));
        holder.tv_marks.setText(setPaperQuestionTypes.getMarks()+"");
        holder.tv_total_ask.setText(setPaperQuestionTypes.getNoOfQuestion()+"");
        holder.tv_total_ans.setText(setPaperQuestionTypes.getNoOfAnswer()+"");
        holder.tv_total_marks.setText(setPaperQuestionTypes.getNoOfMarks()+"");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return setPaperQuestionTypesArray.size();
    }


    /**
     * Adds the noOfMarks of entries whose isSelected is -2, the value SetPaperTypeAdapter uses for
     * a ticked row, and truncates the sum to an int string. Marks of 8 and 12 give "20"; no
     * selected entries give "0".
     */
    public String getTotalMarks(){
        double totalMarks=0;
        for (int position=0;position<setPaperQuestionTypesArray.size();position++) {
            SetPaperQuestionTypes setPaperQuestionTypes = setPaperQuestionTypesArray.get(position);
            if (setPaperQuestionTypes.isSelected == -2){
                totalMarks += Double.parseDouble(String.valueOf(setPaperQuestionTypes.getNoOfMarks()));
            }
        }
        return String.valueOf((int) totalMarks);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
    class ViewHolderFooter extends RecyclerView.ViewHolder {

        public TextView tv_question, tv_marks, tv_total_ask, tv_total_ans, tv_total_marks;
        public ImageView img_icon;
        public RelativeLayout  rel_std;
        /**
         * Looks up the same five view ids as ViewHolderiItem: tv_que, tv_marks, tv_total_ask,
         * tv_total_ans and tv_total_marks.
         */
        public ViewHolderFooter(View view) {
            super(view);
            tv_question =  view.findViewById(R.id.tv_que);
            tv_marks = (TextView) view.findViewById(R.id.tv_marks);
            tv_total_ask = (TextView) view.findViewById(R.id.tv_total_ask);
            tv_total_ans = (TextView) view.findViewById(R.id.tv_total_ans);
            tv_total_marks = (TextView) view.findViewById(R.id.tv_total_marks);
        }

    }
    class ViewHolderiItem extends RecyclerView.ViewHolder {

        public TextView tv_question, tv_marks, tv_total_ask, tv_total_ans, tv_total_marks;
        public ImageView img_icon;
        public RelativeLayout  rel_std;
        public ViewHolderiItem(View view) {
            super(view);
            tv_question =  view.findViewById(R.id.tv_que);
            tv_marks = (TextView) view.findViewById(R.id.tv_marks);
            tv_total_ask = (TextView) view.findViewById(R.id.tv_total_ask);
            tv_total_ans = (TextView) view.findViewById(R.id.tv_total_ans);
            tv_total_marks = (TextView) view.findViewById(R.id.tv_total_marks);
        }

    }
}
