/*
 * Shows counts of stored question papers, first overall and by PaperTypeID (1 shown as prelim, 2
 * as ready, 3 as set papers), then the same four counts for each subject the subject query
 * returns. TestReport objects are parsed from a cursor, filled with one count query per figure,
 * and handed to a SubjectTestlAdapter in a GridView.
 */
package com.brinolia.isccore.activity.reports;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.reports.adapter.SubjectTestlAdapter;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.TestReport;
import com.brinolia.isccore.utils.CursorParserUniversal;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ReportTestFragment extends Fragment {

    public GridView gridView;
    public TextView tv_total, tv_PrelimsPaperDownload, tv_SetPaperDownload, tv_ReadyPaperDownload;
    public int prelimPaper, readyPaper, setPaper, total_ganrate;
    public ArrayList<TestReport> testReportArray = new ArrayList<>();
    public View v;
    public MyDBManager mDb;
    public CursorParserUniversal cParse;
    public App app;
    public SubjectTestlAdapter adapter;
    public TestReport testReport;
    public String testHeaderIDS = "";
    public String[] tempSujectID = new String[0];
    private LinkedHashMap<String, String> tempArray;
    private LinkedHashMap<String,String> array;

    public static ReportTestFragment newInstance(String RANDOMPAGER, String testHeaderID) {
        ReportTestFragment fragment = new ReportTestFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_test, container, false);
        mDb = MyDBManager.getInstance(getActivity());
        mDb.open(getActivity());
        cParse = new CursorParserUniversal();
        app = App.getInstance();

        // Each figure is the result of getAllRecordsUsingQuery on the paper table; the type
        // mapping 1 prelim, 2 ready, 3 set must stay the same in the per-subject queries below.
        total_ganrate = mDb.getAllRecordsUsingQuery("select * from student_question_paper");
        readyPaper = mDb.getAllRecordsUsingQuery("select * from student_question_paper where PaperTypeID = '2'");
        setPaper = mDb.getAllRecordsUsingQuery("select * from student_question_paper where PaperTypeID = '3'");
        prelimPaper = mDb.getAllRecordsUsingQuery("select * from student_question_paper where PaperTypeID = '1'");

        tv_total = (TextView) v.findViewById(R.id.tv_total);
        tv_PrelimsPaperDownload = (TextView) v.findViewById(R.id.tv_PrelimsPaperDownload);
        tv_SetPaperDownload = (TextView) v.findViewById(R.id.tv_SetPaperDownload);
        tv_ReadyPaperDownload = (TextView) v.findViewById(R.id.tv_ReadyPaperDownload);
        tv_total.setText("" + total_ganrate);
        tv_PrelimsPaperDownload.setText("" + prelimPaper);
        tv_SetPaperDownload.setText("" + setPaper);
        tv_ReadyPaperDownload.setText("" + readyPaper);

        // The list is a field that outlives the view, so it is cleared before refilling to avoid
        // duplicate subjects.
        testReportArray.clear();
        Cursor cursor = mDb.getAllRows(DBQueries.getTotalTestSubjectsWithName());
        // An empty result skips the loop and leaves the grid with no items.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                testReport = new TestReport();
                testReport = (TestReport) cParse.parseCursor(cursor, testReport);
                testReportArray.add(testReport);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Each subject runs four count queries. SubjectID and PaperTypeID are appended unquoted
        // here, while the totals above quote PaperTypeID.
        for (TestReport testReport : testReportArray) {
            testReport.setTotalTest(String.valueOf(mDb.getAllReports("select * from student_question_paper where SubjectID = "
                    + testReport.getSubjectID())));
            testReport.setPrelim(String.valueOf(mDb.getAllReports("select * from student_question_paper where SubjectID = "
                    + testReport.getSubjectID() + " AND PaperTypeID=1")));
            testReport.setReady(String.valueOf(mDb.getAllReports("select * from student_question_paper where SubjectID = "
                    + testReport.getSubjectID() + " AND PaperTypeID=2")));
            testReport.setSetPaper(String.valueOf(mDb.getAllReports("select * from student_question_paper where SubjectID = "
                    + testReport.getSubjectID() + " AND PaperTypeID=3")));

        }
        // The adapter gets this fragment and the filled list, and the grid is refreshed after
        // setAdapter.
        adapter = new SubjectTestlAdapter(this, testReportArray);
        gridView = (GridView) v.findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return v;
    }
}
