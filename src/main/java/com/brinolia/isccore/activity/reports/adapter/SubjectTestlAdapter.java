/*
 * Supplies list rows of per-subject practice test counts, each showing the subject name and its
 * total, prelim, ready and set-paper counts. Inflated rows are reused through a ViewHolder kept in
 * the view's tag.
 */
package com.brinolia.isccore.activity.reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinolia.isccore.R;
import com.brinolia.isccore.model.TestReport;

import java.util.ArrayList;

public class SubjectTestlAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<TestReport> testReportsArray;
    public LayoutInflater inflater;

    /**
     * Requires an attached fragment, since the inflater comes from its activity.
     */
    public SubjectTestlAdapter(Fragment context, ArrayList<TestReport> testReportsArray) {
        mContext =context.getActivity();
        this.testReportsArray = testReportsArray;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows the current size of the list given to the constructor.
        return testReportsArray.size();
    }

    @Override
    public TestReport getItem(int position) {
        return testReportsArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

   @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates and tags a holder only for a new row; a reused row has all fields set again
        // below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_subject_test_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The subject name is followed by " (Total Test)"; the four counts below come from the
        // same item through getItem.
        holder.tv_subj.setText(testReportsArray.get(position).getSubjectName()+" (Total Test)");
        holder.tv_total.setText(getItem(position).getTotalTest());
        holder.tv_prelim.setText(getItem(position).getPrelim());
        holder.tv_ready.setText(getItem(position).getReady());
        holder.tv_set.setText(getItem(position).getSetPaper());

        return convertView;
    }


    /**
     * Holds the row's text views. prgBar is not looked up in the constructor, so it stays null.
     */
    private static class ViewHolder {
        public TextView tv_subj;
        public TextView tv_total;
        public TextView tv_prelim;
        public TextView tv_ready;
        public TextView tv_set;
        public ProgressBar prgBar;

        public ViewHolder(View view) {
            tv_subj = (TextView) view.findViewById(R.id.tv_sub_name);
            tv_total = (TextView) view.findViewById(R.id.tv_total);
            tv_ready = (TextView) view.findViewById(R.id.tv_ready);
            tv_prelim = (TextView) view.findViewById(R.id.tv_prelim);
            tv_set = (TextView) view.findViewById(R.id.tv_set);
        }
    }
}
