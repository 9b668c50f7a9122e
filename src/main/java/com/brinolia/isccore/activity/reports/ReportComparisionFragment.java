/*
 * Opens the shared database manager and builds the comparison rows in getComparision, which reads
 * three cursors in turn and merges them by SubjectID through getRow. The merged rows go into
 * comparisionArray, which SubjectComparisionAdapter shows in the GridView. Each source only fills
 * its own fields of a row, so a subject seen in one source keeps getRow's starting values for the
 * others.
 */
package com.brinolia.isccore.activity.reports;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.reports.adapter.SubjectComparisionAdapter;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.ComparisionReport;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Comparison tab of the reports: one row per subject with its MCQ tests and accuracy (from
 * student_mcq_test_*), its class tests and accuracy (the CCT report in class_evaluater_cct_count)
 * and the number of papers generated (student_question_paper).
 */
public class ReportComparisionFragment extends Fragment {

    public View v;
    public GridView gridView;
    public MyDBManager mDb;
    public SubjectComparisionAdapter adapter;
    public ArrayList<ComparisionReport> comparisionArray = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_report_comparision, container, false);
        mDb = MyDBManager.getInstance(getActivity());
        // The database must be open before getComparision runs its queries below.
        mDb.open(getActivity());

        // The list is a field that outlives the view, so without clearing, a recreated view would
        // show each subject twice.
        comparisionArray.clear();
        comparisionArray.addAll(getComparision().values());

        gridView = v.findViewById(R.id.grid_view);
        adapter = new SubjectComparisionAdapter(this, comparisionArray);
        gridView.setAdapter(adapter);
        return v;
    }

    /**
     * Rows keyed by SubjectID, in the order the subjects first appear: MCQ subjects, then CCT,
     * then generated-paper subjects. A subject missing from a source keeps "0" for it.
     */
    public LinkedHashMap<String, ComparisionReport> getComparision() {
        LinkedHashMap<String, ComparisionReport> rows = new LinkedHashMap<>();

        Cursor mcq = mDb.getAllRows(DBQueries.getTotalAttemptedSubjectsWithName());
        if (mcq != null) {
            while (mcq.moveToNext()) {
                ComparisionReport row = getRow(rows, mcq.getString(mcq.getColumnIndex("SubjectID")),
                        mcq.getString(mcq.getColumnIndex("SubjectName")));
                // A comma-separated list of this subject's MCQ test header IDs, passed to both
                // count queries.
                String headerIDs = mcq.getString(mcq.getColumnIndex("StudentMCQTestHDRID"));
                int total = mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQAttempted(headerIDs));
                int correct = mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQCorrectAnswers(headerIDs));
                // The test count is the number of IDs in that list; for example "12,15,20" gives
                // "3".
                row.TotalMcq = String.valueOf(headerIDs.split(",").length);
                // Accuracy is worked out by Utils.getAccuraccy from the attempted and correct
                // totals across all those tests.
                row.Accuracy_MCQ = Utils.getAccuraccy(total, correct);
            }
            mcq.close();
        }

        // The CCT table may not exist; then this source is skipped and TotalCct and Accuracy_cct
        // are never set by this method.
        if (mDb.isTableExists(Constant.class_evaluater_cct_count)) {
            Cursor cct = mDb.getAllRows(DBQueries.getCctReport());
            if (cct != null) {
                while (cct.moveToNext()) {
                    ComparisionReport row = getRow(rows, cct.getString(cct.getColumnIndex("SubjectID")),
                            cct.getString(cct.getColumnIndex("SubjectName")));
                    row.TotalCct = cct.getString(cct.getColumnIndex("Total"));
                    row.Accuracy_cct = cct.getString(cct.getColumnIndex("Acuuracy"));
                }
                cct.close();
            }
        }

        Cursor papers = mDb.getAllRows(DBQueries.getTotalGenratePaperSubjectsCount());
        if (papers != null) {
            while (papers.moveToNext()) {
                ComparisionReport row = getRow(rows, papers.getString(papers.getColumnIndex("SubjectID")),
                        papers.getString(papers.getColumnIndex("SubjectName")));
                // The query's StudentQuestionPaperID column is stored as the subject's paper
                // total.
                row.ToatalGenratPaper = papers.getString(papers.getColumnIndex("StudentQuestionPaperID"));
            }
            papers.close();
        }
        return rows;
    }

    /**
     * Finds the row for subjectID or creates it on first sight, putting it in the map so later
     * sources update the same object. The name is taken only when the row is created; for example,
     * if the MCQ cursor gives subject "7" as "Physics", a later CCT row for "7" keeps "Physics"
     * whatever name it carries. A null name becomes "".
     */
    private ComparisionReport getRow(LinkedHashMap<String, ComparisionReport> rows, String subjectID, String subjectName) {
        ComparisionReport row = rows.get(subjectID);
        if (row == null) {
            row = new ComparisionReport();
            row.SubjectID = subjectID;
            row.SubjectName = subjectName == null ? "" : subjectName;
            row.TotalMcq = "0";
            row.Accuracy_MCQ = "0";
            row.ToatalGenratPaper = "0";
            rows.put(subjectID, row);
        }
        return row;
    }
}
