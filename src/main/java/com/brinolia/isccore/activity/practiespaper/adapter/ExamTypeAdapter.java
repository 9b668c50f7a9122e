/*
 * Shows exam types as a list of radio buttons where only one row is selected at a time, and
 * reveals that row's instruction panel. lastSelectedPosition records the chosen row. A click on a
 * radio button updates it and ExamTypeID, then rebinds every row so that only that row stays
 * checked. getSelectedItem returns the stored ID, which stays empty until a row becomes checked.
 */
package com.brinolia.isccore.activity.practiespaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.tempmodel.ExamTypesInstruction;

import java.util.ArrayList;

public class ExamTypeAdapter extends RecyclerView.Adapter<ExamTypeAdapter.MyViewHolder> {
    public int row_index = 0;
    private int lastSelectedPosition = 0;
    private ArrayList<ExamTypesInstruction> examTypesArray;
    public Context context;
    public String ExamTypeID = "";
    private RadioButton lastCheckedRB = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RadioButton rb_test_type;
        public TextView tv_instruction, tv_marks;
        public LinearLayout lin_instruction;

        public MyViewHolder(View view) {
            super(view);
            rb_test_type = (RadioButton) view.findViewById(R.id.rb_test_type);
            tv_instruction = (TextView) view.findViewById(R.id.tv_instruction);
            tv_marks = (TextView) view.findViewById(R.id.tv_marks);
            lin_instruction = (LinearLayout) view.findViewById(R.id.lin_instruction);

            rb_test_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lin_instruction.setVisibility(View.VISIBLE);
                    // Updating old as well as new positions
                    lastSelectedPosition = getAdapterPosition();
                    // ExamTypeID is read from the list at the clicked position, so the list must
                    // not change between binding and the click.
                    ExamTypeID = examTypesArray.get(lastSelectedPosition).getExamTypeID();
                    // A full rebind is needed because the previously checked row lives in another
                    // holder. Rebinding unchecks it through setChecked(lastSelectedPosition ==
                    // position).
                    notifyDataSetChanged();
                }
            });
        }
    }

    public ExamTypeAdapter(ArrayList<ExamTypesInstruction> examTypes, Context context) {
        this.examTypesArray = examTypes;
        this.context = context;
    }

    @Override
    public ExamTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ready_paper_raw, parent, false);
        return new ExamTypeAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExamTypeAdapter.MyViewHolder holder, final int position) {
        final ExamTypesInstruction instruction = examTypesArray.get(position);

        holder.rb_test_type.setText(instruction.getExamTypeName());
        holder.rb_test_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.lin_instruction.setVisibility(View.VISIBLE);
                    // Uses lastSelectedPosition rather than position; binding checks only the row
                    // at that position, so both match in that case.
                    ExamTypeID = examTypesArray.get(lastSelectedPosition).getExamTypeID();
                } else {
                    holder.lin_instruction.setVisibility(View.GONE);
                }
            }
        });
        holder.tv_instruction.setText(instruction.getMainInstruction());
        holder.rb_test_type.setChecked(lastSelectedPosition == position);
        holder.tv_marks.setText("(" + instruction.getTotalMarks() + " Marks" + ")");
    }


    @Override
    public int getItemCount() {
        return examTypesArray.size();
    }

    public String getSelectedItem() {
        return ExamTypeID;
    }
}
