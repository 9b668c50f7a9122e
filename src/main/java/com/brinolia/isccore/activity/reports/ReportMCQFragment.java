/*
 * Builds the MCQ report screen from the local database. On view creation it counts stored MCQ test
 * headers overall and for difficulty levels 1 to 3, then loads one McqReport per attempted subject
 * and fills in that subject's test counts and accuracy figures. Accuracy comes from collecting a
 * subject's test header IDs into a comma-joined string with one of the getTestHeaderID overloads,
 * passing that string to the attempted-count and correct-count queries, and giving both numbers to
 * Utils.getAccuraccy. The finished list is handed to a SubjectAccuracyLevelAdapter shown in a
 * GridView. mDb and cParse are assigned at the top of onCreateView and every helper uses them, so
 * the helpers can only run after that point.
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
import com.brinolia.isccore.activity.reports.adapter.SubjectAccuracyLevelAdapter;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.McqReport;
import com.brinolia.isccore.model.StudentMcqTestHdr;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ReportMCQFragment extends Fragment {
    private static final String TAG = "ReportMCQFragment";
    private LinkedHashMap<String, String> tempArray;
    private LinkedHashMap<String,String> array;
    public GridView gridView;
    public TextView tv_totalTest,tv_defLevel1, tv_defLevel2, tv_defLevel3, tv_mcq_accuracy;
    public int attempted;
    public ArrayList<Subject> subArray = new ArrayList<>();
    public View v;
    public MyDBManager mDb;
    public CursorParserUniversal cParse;
    public SubjectAccuracyLevelAdapter adapter;
    public String testHeaderIDS = "";
    public Subject subjectObj;
    public App app;

    /**
     * Scratch holder for the row being parsed in onCreateView; the report loop uses its own
     * variable of the same name.
     */
    public McqReport mcqReport;
    /**
     * A field kept by the fragment instance, so onCreateView clears it before filling it; without
     * that, rebuilding the view would add every subject a second time.
     */
    public ArrayList<McqReport> mcqReportArray = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_mcq, container, false);
        subArray.clear();

        cParse = new CursorParserUniversal();
        app = App.getInstance();
        mDb = MyDBManager.getInstance(getActivity());
        // The manager must be open before any query below; every count and helper in this class
        // goes through mDb.
        mDb.open(getActivity());
        // The record total the manager gives for the header table is the number shown as tests
        // attempted.
        attempted = mDb.getAllRecords("student_mcq_test_hdr");

        tv_totalTest = (TextView) v.findViewById(R.id.tv_total_test);
        tv_totalTest.setText("" + attempted);
        testHeaderIDS = getTestHeaderID();

        tv_defLevel1 = (TextView) v.findViewById(R.id.tv_defLevel1);
        tv_defLevel2 = (TextView) v.findViewById(R.id.tv_defLevel2);
        tv_defLevel3 = (TextView) v.findViewById(R.id.tv_defLevel3);
        tv_mcq_accuracy = (TextView) v.findViewById(R.id.tv_mcq_accuracy);


        //get level wise test count
        Cursor level1Cursor = mDb.getAllRows(DBNewQuery.getLevelviseTestCount("1"));
        // The level total is the number of rows the level query returns, for example 5 rows show
        // as 5.
        int level1TestCount = level1Cursor.getCount();
        tv_defLevel1.setText(String.valueOf(level1TestCount));
        level1Cursor.close();

        //get level wise test count
        Cursor level2Cursor = mDb.getAllRows(DBNewQuery.getLevelviseTestCount("2"));
        int level2TestCount = level2Cursor.getCount();
        tv_defLevel2.setText(String.valueOf(level2TestCount));
        level2Cursor.close();

        //get level wise test count
        Cursor level3Cursor = mDb.getAllRows(DBNewQuery.getLevelviseTestCount("3"));
        int level3TestCount = level3Cursor.getCount();
        tv_defLevel3.setText(String.valueOf(level3TestCount));
        level3Cursor.close();

        // The overall accuracy is read from App's static field as it stands; this fragment does
        // not compute it.
        tv_mcq_accuracy.setText(App.mcqTotalAccuracy+"% Accuracy");


        tempArray = new LinkedHashMap<String, String>();

        mcqReportArray.clear();

        Cursor cursor = mDb.getAllRows(DBQueries.getTotalAttemptedSubjectsWithName());
        // moveToFirst is false on an empty result, so the list stays empty and the grid has no
        // items.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                mcqReport = new McqReport();
                // A new McqReport is made for each row so every list entry is a distinct object
                // that parseCursor fills from the current row.
                mcqReport = (McqReport) cParse.parseCursor(cursor, mcqReport);
                mcqReportArray.add(mcqReport);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Each subject gets seven figures: total tests, tests at levels 1 to 3, overall accuracy
        // and accuracy at each level.
        for (McqReport mcqReport : mcqReportArray) {
            Utils.Log("TAG","KEY::->"+mcqReport);
            // The SubjectID is appended to the SQL as it is, without quotes, and the counts are
            // turned into strings because the report setters take strings.
            mcqReport.setTotalTest(String.valueOf(mDb.getAllReports("select * from student_mcq_test_hdr where SubjectID = "
                    + mcqReport.getSubjectID())));

            mcqReport.setTotalDFLone(String.valueOf(mDb.getAllReports("select * from student_mcq_test_hdr where SubjectID = "
                    + mcqReport.getSubjectID() + " AND LevelID = 1")));
            mcqReport.setTotalDFLtwo(String.valueOf(mDb.getAllReports("select * from student_mcq_test_hdr where SubjectID = "
                    + mcqReport.getSubjectID() + " AND LevelID = 2")));
            mcqReport.setTotalDFLthree(String.valueOf(mDb.getAllReports("select * from student_mcq_test_hdr where SubjectID = "
                    + mcqReport.getSubjectID() + " AND LevelID = 3")));

            // The same subject ID list feeds both the attempted and the correct query, so both
            // numbers cover the same tests; getTestHeaderID runs its header query again for each
            // call. For example, 20 attempted questions with 15 correct pass (20, 15) to
            // Utils.getAccuraccy.
            int totalMcq =  mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQAttempted(getTestHeaderID(mcqReport.getSubjectID())));
            int correct  =  mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQCorrectAnswers(getTestHeaderID(mcqReport.getSubjectID())));
            mcqReport.setTotalAccuraacy(Utils.getAccuraccy(totalMcq,correct));

            // Per-level accuracy. The ID list is limited to one level and is built empty when the
            // table has no LevelID column.
            int totalMcqOne = mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQAttempted(getTestHeaderID(mcqReport.getSubjectID(),"1")));
            // The level strings "1" to "3" match the LevelID values used for the per-level test
            // counts above.
            int correctTestOne  = mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQCorrectAnswers(getTestHeaderID(mcqReport.getSubjectID(),"1")));
            mcqReport.setAccuLone(Utils.getAccuraccy(totalMcqOne,correctTestOne));

            int totalMcqTwo = mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQAttempted(getTestHeaderID(mcqReport.getSubjectID(),"2")));
            int correctTestTwo  = mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQCorrectAnswers(getTestHeaderID(mcqReport.getSubjectID(),"2")));
            mcqReport.setAccuLtwo(Utils.getAccuraccy(totalMcqTwo,correctTestTwo));

            int totalMcqThree = mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQAttempted(getTestHeaderID(mcqReport.getSubjectID(),"3")));
            int correctTestThree  = mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQCorrectAnswers(getTestHeaderID(mcqReport.getSubjectID(),"3")));
            mcqReport.setAccuthree(Utils.getAccuraccy(totalMcqThree,correctTestThree));

        }

        // The adapter gets this fragment and the filled list; notifyDataSetChanged follows
        // setAdapter so the grid draws the computed figures.
        adapter = new SubjectAccuracyLevelAdapter(this,mcqReportArray);
        gridView = (GridView) v.findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return v;
    }


    /**
     * Walks every row of the header table and appends each StudentMCQTestHDRID followed by a
     * comma, so IDs 4 and 7 give "4,7,", which is passed to Utils.removeLastComma before it is
     * returned.
     */
    public String getTestHeaderID() {
        String models = "";
        Cursor cursor1 = mDb.getAllRows(DBQueries.getAllRowQuery("student_mcq_test_hdr"));
        if (cursor1 != null && cursor1.moveToFirst()) {
            do {
                StudentMcqTestHdr stObj = new StudentMcqTestHdr();
                stObj = (StudentMcqTestHdr) cParse.parseCursor(cursor1, stObj);
                models = models + stObj.getStudentMCQTestHDRID() + ",";
            } while (cursor1.moveToNext());
        }
        if (cursor1 != null) {
            cursor1.close();
        }
        return Utils.removeLastComma(models);
    }
    /**
     * Same ID list as above, limited to one subject and level. The level query runs only when the
     * table has a LevelID column.
     */
    public String getTestHeaderID(String ID,String levelID) {
        String models = "";
        // Without this column check the level query would refer to a column the table does not
        // have; when the check fails no query runs and the list stays empty.
        if(isFieldExist(Constant.student_mcq_test_hdr,"LevelID")) {
            Cursor cursor1 = mDb.getAllRows(DBQueries.getAllSujectviseHdrIDONE(ID,levelID));
            if (cursor1 != null && cursor1.moveToFirst()) {
                do {
                    StudentMcqTestHdr stObj = new StudentMcqTestHdr();
                    stObj = (StudentMcqTestHdr) cParse.parseCursor(cursor1, stObj);
                    models = models + stObj.getStudentMCQTestHDRID() + ",";
                } while (cursor1.moveToNext());
            }
            if (cursor1 != null) {
                cursor1.close();
            }
        }
        return Utils.removeLastComma(models);
    }
    public boolean isFieldExist(String tablename, String fieldname) {

        Cursor res = mDb.getWritableDatabase().rawQuery("PRAGMA table_info(" + tablename + ")", null);
        boolean isExist = false;
        res.moveToFirst();
        do {
            String columnname = res.getString(1);
            if (columnname.equals(fieldname)) {
                isExist = true;

            }
        } while (res.moveToNext());
        res.close();
        return isExist;

    }

    /**
     * Same comma-joined ID list as above, limited to one subject with getAllSujectviseHdrID, with
     * no level filter and no column check.
     */
    public String getTestHeaderID(String ID) {
        String models = "";
        Cursor cursor2 = mDb.getAllRows(DBQueries.getAllSujectviseHdrID(ID));
        if (cursor2 != null && cursor2.moveToFirst()) {
            do {
                StudentMcqTestHdr stObj = new StudentMcqTestHdr();
                stObj = (StudentMcqTestHdr) cParse.parseCursor(cursor2, stObj);
                models = models + stObj.getStudentMCQTestHDRID() + ",";
            } while (cursor2.moveToNext());
        }
        if (cursor2 != null) {
            cursor2.close();
        }
        return Utils.removeLastComma(models);
    }
}
