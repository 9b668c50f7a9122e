/*
 * Shows a four-tab reports screen, the student's overall MCQ accuracy worked out from the local
 * database, and a target label. When the device is online, it also refreshes the CCT report table
 * from a web service. onCreate opens the database, joins the stored test header IDs into a list
 * and counts attempted and correct answers for them. It stores the accuracy in
 * App.mcqTotalAccuracy, then builds the pager before the tabs, because setupTabFont needs the four
 * tabs that only exist once the adapter is attached. The CCT reply comes back through
 * onTaskCompleted and is written to the table by a background task, and onDestroy zeroes the
 * report totals held in App.
 */
package com.brinolia.isccore.activity.reports;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.material.tabs.TabLayout;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.DBTables;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.CctReport;
import com.brinolia.isccore.model.StudentMcqTestHdr;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReportsActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, AsynchTaskListner {
    public ImageView img_back;
    public String testHeaderIDS ="";
    public MyDBManager mDb;
    public App app;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    public int attempted;
    public ReportsActivity instance;
    public TextView tv_title;
    /**
     * Static, so these views outlive the activity unless cleared; onDestroy sets both to null.
     */
    public static TextView tv_accuracy_level, tv_target;
    public CursorParserUniversal cParse;
    private static final String TAG = "ReportsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        Utils.logUser();
        instance = this;
        mDb = MyDBManager.getInstance(instance);
        mDb.open(instance);
        app = App.getInstance();
        cParse = new CursorParserUniversal();

        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("Reports");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        tv_accuracy_level = (TextView) findViewById(R.id.tv_accuracy_level);

        /***getiing accuracy data****/

        testHeaderIDS = getTestHeaderID();
        // Both counts are limited to the comma-separated header IDs collected just above, so the
        // accuracy covers only tests recorded in student_mcq_test_hdr.
        int total = mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQAttempted(testHeaderIDS));
        int correct = mDb.getTotalUsingJoinQuery(DBQueries.getTotalMCQCorrectAnswers(testHeaderIDS));

        App.mcqTotalAccuracy = 0;
        // Integer.parseInt needs getAccuraccy to return whole-number text; anything else throws
        // NumberFormatException out of onCreate before the pager is built.
        App.mcqTotalAccuracy = Integer.parseInt(Utils.getAccuraccy(total, correct));
        tv_accuracy_level.setText(App.mcqTotalAccuracy + "");

        /****seeting label***/
        tv_target = (TextView)findViewById(R.id.tv_target);
        tv_target.setText(mySharedPref.getlblTarget());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be attached before setupWithViewPager, which creates one tab per
        // adapter page, four here.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // Must follow setupWithViewPager: setupTabFont calls getTabAt(0..3), which returns null
        // until those tabs exist.
        setupTabFont();


        /**
         * call webServices for CCTReport
         * */
        if (Utils.isNetworkAvailable(ReportsActivity.this)) {
            // Runs only when a network is available; the reply is handled by the getCctReport
            // branch of onTaskCompleted.
            new CallRequest(instance).getIcctReport();
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the page whose index matches the selected tab.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Replaces each tab header with a TextView inflated from custom_report_tab. Indexes 0 to 3
     * follow the order of addFragment calls in setupViewPager, so adding or removing a page there
     * needs a matching change here, or getTabAt returns null and setCustomView throws.
     */
    private void setupTabFont() {
        TextView tabOverAll = (TextView) LayoutInflater.from(instance).inflate(R.layout.custom_report_tab, null);
        tabOverAll.setText("Overall");
        tabLayout.getTabAt(0).setCustomView(tabOverAll);


        TextView tabMcq = (TextView) LayoutInflater.from(instance).inflate(R.layout.custom_report_tab, null);
        tabMcq.setText("MCQ");
        tabLayout.getTabAt(1).setCustomView(tabMcq);

        TextView tabpractise = (TextView) LayoutInflater.from(instance).inflate(R.layout.custom_report_tab, null);
        tabpractise.setText("Practise");
        tabLayout.getTabAt(2).setCustomView(tabpractise);


        TextView tabcomparison = (TextView) LayoutInflater.from(instance).inflate(R.layout.custom_report_tab, null);
        tabcomparison.setText("Comparison");
        tabLayout.getTabAt(3).setCustomView(tabcomparison);


    }

    /**
     * The order of addFragment calls fixes each page's position and the tab index that
     * setupTabFont labels.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(instance.getSupportFragmentManager());
        adapter.addFragment(new ReportOverAllFragment(), "Overall");
        adapter.addFragment(new ReportMCQFragment(), "MCQ");
        adapter.addFragment(new ReportTestFragment(), "Practise");
        adapter.addFragment(new ReportComparisionFragment(), "Comparison");

        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so a
     * position indexes both. getCount is the fragment count.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS request_code) {
        // A null or empty reply is ignored entirely, so the progress indicator is not hidden in
        // that case.
        if(result != null && !result.isEmpty()) {

            switch (request_code) {

                case getCctReport:

                    // The progress indicator is hidden before parsing; the database write then
                    // runs on a background thread through AsyncTask.
                    showProgress(false, true);
                    Log.d(TAG, "onTaskCompleted: " + result);
                    new insertCCTReportRow().execute(result);
                    break;
                default:


                    break;
            }
        }
    }

    /**
     * Parses the CCT report JSON and replaces the whole class_evaluater_cct_count table with its
     * data array, one row per CctReport.
     */
    public class insertCCTReportRow extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                JSONObject jsonObject = new JSONObject(params[0]);
                boolean status = jsonObject.getBoolean("status");
                // The table is touched only when status is true and a data key is present;
                // otherwise the stored rows stay as they were.
                if (status && jsonObject.has("data")) {

                    List<CctReport> cctReports = LoganSquare.parseList(jsonObject.getJSONArray("data").toString(), CctReport.class );

                    // Creates the table on first use, then empties it and inserts every parsed
                    // row. Rows missing from the reply are therefore removed rather than kept.
                    if(!mDb.isTableExists(Constant.class_evaluater_cct_count)){
                        DBTables dbTables = new DBTables();
                        dbTables.class_evaluater_cct_count(mDb);
                    }

                    mDb.emptyTable(Constant.class_evaluater_cct_count);

                    for(int i=0; i<cctReports.size(); i++) {
                        mDb.insertWebRow(cctReports.get(i), Constant.class_evaluater_cct_count);
                    }

                }

            } catch (Exception e){
                // Any parse or database exception is printed and swallowed. A failure after
                // emptyTable can leave the table empty or only partly filled.
                e.printStackTrace();

            }
            // The returned string is not used; onPostExecute does nothing.
            return "Executed";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Collects the test header IDs stored in the database
     *
     * @return String testHeaderIDS:: comma-separated TestheaderIDS
     */
    public String getTestHeaderID() {
      // Appends each header ID with a trailing comma. For example, IDs 4 and 7 give "4,7," before
      // removeLastComma is applied.
      String testHeaderIDS = "";
        Cursor Crs = mDb.getAllRows(DBQueries.getAllRowQuery("student_mcq_test_hdr"));
        // A null cursor or an empty table leaves the string empty.
        if(Crs != null &&  Crs.moveToFirst()){
            do{
                StudentMcqTestHdr model = (StudentMcqTestHdr) cParse.parseCursor(Crs, new StudentMcqTestHdr());
                testHeaderIDS+=model.getStudentMCQTestHDRID() +",";
            }while (Crs.moveToNext());
        }
        // The cursor is closed whether or not any rows were read.
        if (Crs != null) {
            Crs.close();
        }
       return Utils.removeLastComma(testHeaderIDS);
    }

    @Override
    protected void onDestroy() {
        // Resets the report totals held in App so the next report screen starts from zero. The
        // static views are nulled after super.onDestroy so they no longer reference this
        // activity's layout.
        App.cctArray = null;
        App.cctTotal=0;
        App.cctTotalAccuracy=0;
        App.mcqTotalAccuracy=0;
        App.McqTotal=0;
        App.PractisePaperTotal=0;
        super.onDestroy();
        tv_accuracy_level = null;
        tv_target = null;
    }

}
