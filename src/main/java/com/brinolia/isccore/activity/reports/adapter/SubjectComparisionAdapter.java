/*
 * Supplies list rows comparing each subject's MCQ and CCT results and its generated-paper total.
 * Empty CCT values are shown as zero. Inflated rows are reused through a ViewHolder kept in the
 * view's tag.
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
import com.brinolia.isccore.model.ComparisionReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SubjectComparisionAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<ComparisionReport> comparisionArray;
    public LayoutInflater inflater;

    private LinkedHashMap<String, String> array;
    private LinkedHashMap<String, String> tempGenratepaperArray;

    /**
     * The context comes from the fragment's activity, so the fragment must be attached when this
     * runs.
     */
    public SubjectComparisionAdapter(Fragment context, ArrayList<ComparisionReport> comparisionArray) {
        mContext = context.getActivity();
        this.comparisionArray = comparisionArray;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count follows the current size of the comparison list.
        return comparisionArray.size();
    }

    @Override
    public ComparisionReport getItem(int position) {
        return comparisionArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String mKeys[];
    private String gKeys[];

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only a new row is inflated; a recycled row brings its holder in the tag, so every field
        // is set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_subject_comparision_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_subj.setText(comparisionArray.get(position).getSubjectName() + " (Attempt/Accuracy)");
        holder.tv_total_mcq.setText(comparisionArray.get(position).getTotalMcq());
        // The MCQ total is shown as returned and the MCQ accuracy gets a percent sign, so 55 shows
        // as "55%".
        holder.tv_accuracy_mcq.setText(comparisionArray.get(position).getAccuracy_MCQ() + "%");

        // An empty CCT total is shown as "0"; equals is called on the getter's result, so a null
        // total would throw.
        if (!comparisionArray.get(position).getTotalCct().equals("")) {
            holder.tv_total_cct.setText(comparisionArray.get(position).getTotalCct());
        } else {
            holder.tv_total_cct.setText("0");
        }
        // An empty CCT accuracy is shown as "0%", otherwise the value plus a percent sign.
        if (!comparisionArray.get(position).getAccuracy_cct().equals("")) {
            holder.tv_accuracy_cct.setText(comparisionArray.get(position).getAccuracy_cct() + "%");
        } else {
            holder.tv_accuracy_cct.setText("0%");
        }


        // The generated-paper total is shown as returned, with no empty-value check.
        holder.tv_genratepaper_total.setText(comparisionArray.get(position).getToatalGenratPaper());

        return convertView;
    }


    /**
     * Caches the six text views of one comparison row.
     */
    private static class ViewHolder {
        public TextView tv_subj;
        public TextView tv_total_mcq;
        public TextView tv_accuracy_mcq;
        public TextView tv_total_cct;
        public TextView tv_accuracy_cct;
        public TextView tv_genratepaper_total;

        public ViewHolder(View view) {
            tv_subj = (TextView) view.findViewById(R.id.tv_sub_name);
            tv_total_mcq = (TextView) view.findViewById(R.id.tv_total_mcq);
            tv_accuracy_mcq = (TextView) view.findViewById(R.id.tv_accuracy_mcq);
            tv_total_cct = (TextView) view.findViewById(R.id.tv_total_cct);
            tv_accuracy_cct = (TextView) view.findViewById(R.id.tv_accuracy_cct);
            tv_genratepaper_total = (TextView) view.findViewById(R.id.tv_genratepaper_total);

        }
    }


}
