/*
 * Supplies list rows of per-subject MCQ results. Each row shows the subject name, three accuracy
 * percentages and three attempt counts, plus total accuracy and total tests. Rows reuse inflated
 * views through a ViewHolder stored in the view's tag.
 */
package com.brinolia.isccore.activity.reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinolia.isccore.R;
import com.brinolia.isccore.model.McqReport;

import java.util.ArrayList;

public class SubjectAccuracyLevelAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<McqReport> mcqReportsArray;
    public LayoutInflater inflater;

    /**
     * The context is the fragment's activity, so the adapter must be built while the fragment is
     * attached; a null activity makes getSystemService throw.
     */
    public SubjectAccuracyLevelAdapter(Fragment context, ArrayList<McqReport> mcqReportsArray) {
        mContext = context.getActivity();
        this.mcqReportsArray = mcqReportsArray;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows the current size of the list passed to the constructor.
        return mcqReportsArray.size();
    }

    @Override
    public McqReport getItem(int position) {
        return mcqReportsArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates and caches a holder only for a new row; a recycled row reuses its tagged
        // holder, so every field must be set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_subject_accuracylevel_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_subj.setText(mcqReportsArray.get(position).getSubjectName() + " (Attempt/Accuracy)");

        // Each of the three accuracy values gets a trailing percent sign, so a value of 60 shows
        // as "60%".
        holder.tv_accuracy_one.setText(mcqReportsArray.get(position).getAccuLone() + "%");
        holder.tv_accuracy_two.setText(mcqReportsArray.get(position).getAccuLtwo() + "%");
        holder.tv_accuracy_three.setText(mcqReportsArray.get(position).getAccuthree() + "%");

        // Wraps the total accuracy in parentheses before the percent sign; a total of 75 shows as
        // "(75)%".
        holder.tv_accuracy_level.setText("(" + mcqReportsArray.get(position).getTotalAccuraacy() + ")%");
        holder.tv_Total_attempt.setText("(" + mcqReportsArray.get(position).getTotalTest() + ")");

        // The three attempt counts are shown as returned, without suffix.
        holder.tv_attempt_one.setText(mcqReportsArray.get(position).getTotalDFLone());
        holder.tv_attempt_two.setText(mcqReportsArray.get(position).getTotalDFLtwo());
        holder.tv_attempt_three.setText(mcqReportsArray.get(position).getTotalDFLthree());


        return convertView;
    }


    /**
     * Looks up the nine text views once per inflated row so getView avoids repeated findViewById
     * calls.
     */
    private static class ViewHolder {
        public TextView tv_subj;
        public TextView tv_accuracy_level;
        public TextView tv_Total_attempt;

        public TextView tv_accuracy_one;
        public TextView tv_accuracy_two;
        public TextView tv_accuracy_three;

        public TextView tv_attempt_one;
        public TextView tv_attempt_two;
        public TextView tv_attempt_three;

        public ViewHolder(View view) {
            tv_subj = (TextView) view.findViewById(R.id.tv_sub_name);
            tv_accuracy_level = (TextView) view.findViewById(R.id.tv_accuracy_level);
            tv_Total_attempt = (TextView) view.findViewById(R.id.tv_Total_attempt);

            tv_accuracy_one = (TextView) view.findViewById(R.id.tv_accuracy_one);
            tv_accuracy_two = (TextView) view.findViewById(R.id.tv_accuracy_two);
            tv_accuracy_three = (TextView) view.findViewById(R.id.tv_accuracy_three);


            tv_attempt_one = (TextView) view.findViewById(R.id.tv_attempt_one);
            tv_attempt_two = (TextView) view.findViewById(R.id.tv_attempt_two);
            tv_attempt_three = (TextView) view.findViewById(R.id.tv_attempt_three);

        }
    }


}
