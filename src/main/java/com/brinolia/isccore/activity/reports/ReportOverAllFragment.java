/*
 * Fills the overall report screen with totals from the local database: MCQ tests, downloaded board
 * papers and practice papers, plus CCT figures. CCT rows are parsed into CctReport objects, and
 * their Total and accuracy strings are summed into static fields on App. The accuracy sum is then
 * divided by the number of parsed rows. The results stay in App's static fields (cctTotal,
 * cctTotalAccuracy, cctArray, McqTotal, PractisePaperTotal), which are recomputed each time the
 * view is created.
 */
package com.brinolia.isccore.activity.reports;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.db.DBConstant;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.CctReport;
import com.brinolia.isccore.observscroll.BaseFragment;
import com.brinolia.isccore.utils.CursorParserUniversal;

import java.util.ArrayList;

public class ReportOverAllFragment extends BaseFragment {
    public TextView tv_mcq_accuracy, tv_cct_accuracy, tv_paractiespaper_count, tv_cct_count, tv_mcq_count, tv_boardpaper_count;
    public int attempted, PractiesPaper, boardPaper;
    public MyDBManager mDb;
    public View v;

    public CursorParserUniversal cParse;
    public CctReport cctObj;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_overall, container, false);
        cParse = new CursorParserUniversal();
        mDb = MyDBManager.getInstance(getActivity());
        mDb.open(getActivity());
        attempted = mDb.getAllRecords("student_mcq_test_hdr");
        boardPaper = mDb.getAllRecords(DBConstant.board_paper_download);
        PractiesPaper = mDb.getAllRecords("student_question_paper");

        // These are static and outlive the view, so they are reset first; otherwise each rebuild
        // would add its sums on top of the previous ones.
        App.cctTotal = 0;
        App.cctTotalAccuracy = 0;
        App.cctArray = new ArrayList<CctReport>();
        Cursor cursor = mDb.getAllRows(DBQueries.getCctReport());
        if (cursor != null && cursor.moveToFirst()) {
            // One try wraps the whole loop, so a Total or accuracy that is not an integer throws
            // NumberFormatException and ends the loop; rows parsed before it keep their
            // contributions.
            try {
                do {
                    cctObj = new CctReport();
                    cctObj = (CctReport) cParse.parseCursor(cursor, cctObj);
                    App.cctTotal += Integer.parseInt(cctObj.getTotal());
                    App.cctTotalAccuracy += Integer.parseInt(cctObj.getAcuuracy());
                    App.cctArray.add(cctObj);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cursor != null)
            cursor.close();

        // average the accuracy over all reports; skipped when there are none
        if (!(App.cctTotalAccuracy == 0 && App.cctArray.size() == 0))
            App.cctTotalAccuracy = App.cctTotalAccuracy / App.cctArray.size();

        showProgress(false);

        tv_mcq_accuracy = (TextView) v.findViewById(R.id.tv_mcq_accuracy);
        tv_cct_accuracy = (TextView) v.findViewById(R.id.tv_cct_accuracy);
        tv_paractiespaper_count = (TextView) v.findViewById(R.id.tv_paractiespaper_count);
        tv_cct_count = (TextView) v.findViewById(R.id.tv_cct_count);
        tv_mcq_count = (TextView) v.findViewById(R.id.tv_mcq_count);
        tv_boardpaper_count = (TextView) v.findViewById(R.id.tv_boardpaper_count);


        tv_mcq_count.setText("" + attempted);
        tv_boardpaper_count.setText("" + boardPaper);
        // The MCQ accuracy is read from App as it stands, not computed here.
        tv_mcq_accuracy.setText(App.mcqTotalAccuracy + "% Accuracy");
        // Any average below 1 is displayed as 0%.
        if (App.cctTotalAccuracy < 1) {
            tv_cct_accuracy.setText("0% Accuracy");
        } else {
            tv_cct_accuracy.setText(App.cctTotalAccuracy + "% Accuracy");
        }
        tv_cct_count.setText("" + App.cctTotal);
        tv_paractiespaper_count.setText("" + PractiesPaper);

        // Stored on App's static fields so the counts remain available after this view is gone.
        App.McqTotal = attempted;
        App.PractisePaperTotal = PractiesPaper;

        return v;
    }
}
