/*
 * Supplies list rows of per-subject CCT results, each showing the subject name, a total in
 * parentheses and an accuracy percentage. Inflated rows are reused through a ViewHolder kept in
 * the view's tag.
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
import com.brinolia.isccore.model.CctReport;

import java.util.ArrayList;

public class SubjectCCTAdapter extends BaseAdapter {

    /**
     * The row count and contents follow whatever this list holds when the list view asks for them.
     */
    public ArrayList<CctReport> cctArray;
    private Context mContext;
    public LayoutInflater inflater;


    /**
     * Needs an attached fragment, since the inflater comes from its activity.
     */
    public SubjectCCTAdapter(Fragment context, ArrayList<CctReport> cctArray) {
        this.mContext = context.getActivity();
        this.cctArray = cctArray;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return cctArray.size();
    }

    @Override
    public CctReport getItem(int position) {
        return cctArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        // A new row is inflated and gets a holder; a recycled row already has one in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_subject_cct_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_subj.setText(cctArray.get(position).getSubjectName() + " (Attempt/Accuracy)");
        // A total of 12 and an accuracy of 80 display as "(12)" and "80%".
        holder.tv_total.setText("(" + cctArray.get(position).getTotal() + ")");
        holder.tv_accuracy.setText(cctArray.get(position).getAcuuracy() + "%");


        return convertView;
    }


    /**
     * Caches the three text views of one row.
     */
    private static class ViewHolder {
        public TextView tv_subj;
        public TextView tv_accuracy;
        public TextView tv_total;

        public ViewHolder(View view) {
            tv_subj = (TextView) view.findViewById(R.id.tv_sub_name);
            tv_accuracy = (TextView) view.findViewById(R.id.tv_accuracy);
            tv_total = (TextView) view.findViewById(R.id.tv_total);
        }
    }
}
