/*
 * Shows the student's practice papers from the local database in a RecyclerView, with a left
 * drawer and a right drawer that narrow the list by subject and paper type. onCreateView links
 * both drawers to the shared DrawerLayout and registers the fragment as their filter listener. It
 * then empties the filter selections held in static App lists and starts getRecent, which fills
 * practiseArray off the UI thread and builds the list when it finishes. When a drawer's filter
 * fires, both selections are joined into comma lists and getFilterData runs the filtered query
 * into its own list, which replaces practiseArray on the UI thread.
 */
package com.brinolia.isccore.activity.searchpaper.practisepaper.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.searchpaper.feftdrawer.LeftSubjectPractiesDrawerFragment;
import com.brinolia.isccore.activity.searchpaper.practisepaper.adapter.PractcePaperAdapter;
import com.brinolia.isccore.activity.searchpaper.practisepaper.model.PractisePaperModel;
import com.brinolia.isccore.custominterface.FilterArrayListListener;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.observscroll.BaseFragment;
import com.brinolia.isccore.tempmodel.PractiesPaper;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

public class PracticePaperFragment extends BaseFragment implements FilterArrayListListener {

    public View v;
    public PractcePaperAdapter practiseAdapter;
    public RecyclerView recycler_practise_paper;
    public PractisePaperModel practiseObj;
    /**
     * The list every adapter here is built over: getRecent fills it directly, while getFilterData
     * builds a separate list and copies it in from onPostExecute.
     */
    private ArrayList<PractisePaperModel> practiseArray = new ArrayList<>();

    private LeftSubjectPractiesDrawerFragment left_drawer;
    public RightPaperTypeDrawer right_drawer;

    public RelativeLayout mainLay,mainLayout;
    public DrawerLayout drawerLayout;

    RelativeLayout left_button,right_button;



    public PracticePaperFragment() {}

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

            v = inflater.inflate(R.layout.fragment_practice_paper, container, false);

        mainLay = (RelativeLayout)v.findViewById(R.id.mainLay);
        mainLayout = (RelativeLayout)v.findViewById(R.id.mainLayout);

        left_button = (RelativeLayout)v.findViewById(R.id.leftt_button);
        right_button = (RelativeLayout)v.findViewById(R.id.rightt_button);
        drawerLayout = (DrawerLayout) v.findViewById(R.id.drawer_layout);
        recycler_practise_paper = (RecyclerView) v.findViewById(R.id.recycler_practise_paper);

        // Both drawer fragments must already be attached to the host activity, because the setUp
        // and setDrawerListener calls below use whatever these lookups return.
        left_drawer = (LeftSubjectPractiesDrawerFragment) getActivity().getFragmentManager().findFragmentById(R.id.fragment_lleft_drawer);
        right_drawer = (RightPaperTypeDrawer) getActivity().getFragmentManager().findFragmentById(R.id.fragment_rright_drawer);

        // Each drawer gets the shared DrawerLayout, the header view that toggles it and a content
        // view. The fragment then registers itself, so each drawer's filter button calls back into
        // onLeftDrawerItemSelected or onRightDrawerItemSelected.
        right_drawer.setUpRightButton(R.id.fragment_right_drawer, drawerLayout, right_button,mainLay);
        left_drawer.setUpButton(R.id.fragment_left_drawer, drawerLayout, left_button, mainLayout);

        left_drawer.setDrawerListener(this);
        right_drawer.setDrawerListener(this);
        // The filter selections live in static App lists that the drawers also use. They are
        // emptied here, so a newly created screen starts unfiltered and matches the full list that
        // getRecent loads next.
        App.practiesPaperObj = new PractiesPaper();
        App.checked_subject.clear();
        App.checked_paper_type.clear();
        // setupRecyclerView runs only when this task finishes, so until then the RecyclerView has
        // no adapter and no layout manager.
        new getRecent(getActivity()).execute();
    return v;
}

    @Override
    public void onLeftDrawerItemSelected() {
        // Both callbacks send the selections from both drawers, so whichever side fires, the query
        // filters by subject and by paper type together. For example, checked_subject [2, 5] and
        // checked_paper_type [3] give "2,5" and "3", and an empty list joins to an empty string.
        String subect_ids = TextUtils.join(",", App.checked_subject);
        String paper_type_ids = TextUtils.join(",", App.checked_paper_type);
        FilterSubjectTest(subect_ids,paper_type_ids);
    }

    @Override
    public void onRightDrawerItemSelected() {
        // Same as the left callback, so the right drawer's filter button also applies the current
        // subject selection.
        String subect_ids = TextUtils.join(",", App.checked_subject);
        String paper_type_ids = TextUtils.join(",", App.checked_paper_type);
        FilterSubjectTest(subect_ids,paper_type_ids);
    }


    //..............................Filter practice papers by subject and paper type.......................
    private void FilterSubjectTest(String subect_ids,String paper_type_ids) {
        // The try covers only creating and starting the task; an exception thrown inside
        // doInBackground happens on the worker thread and is not caught here.
        try {
            new getFilterData(getActivity(), subect_ids ,paper_type_ids).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the filtered practice-paper query for the student and the comma-joined subject and
     * paper type IDs. It shows a progress indicator while the query runs.
     */
    public class getFilterData extends AsyncTask<String, String, String> {

        Context context;
        public App app;
        public CursorParserUniversal cParse;

        public String paperTypeId;
        public String SubjectID;
        private final ArrayList<PractisePaperModel> filteredArray = new ArrayList<>();

        private MyDBManager mDb;


        /**
         * Opens the database on the calling thread, before the task starts, so doInBackground can
         * query it directly.
         */
        private getFilterData(
                Context context,
                String subectID,String paperType) {
            this.context = context.getApplicationContext();
            app = App.getInstance();
            cParse = new CursorParserUniversal();
            paperTypeId = paperType;
            SubjectID = subectID;
            mDb = MyDBManager.getInstance(context);
            mDb.open(context);

        }

        @Override
        protected void onPreExecute() {
            // Shown before the query starts and hidden again in onPostExecute.
            showProgress(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Rows are collected into a separate list that replaces the adapter's list on the UI thread.
            filteredArray.clear();
            // With no stored student ID nothing is queried, filteredArray stays empty, and
            // onPostExecute therefore shows an empty list.
            if(mySharedPref != null && !TextUtils.isEmpty(mySharedPref.getStudentID())) {
                String recentPractisePaper_testFilter = DBNewQuery.getFilterPractisePaper(mySharedPref.getStudentID(), SubjectID, paperTypeId);
                Cursor cursor = mDb.getAllRows(recentPractisePaper_testFilter);
                try {
                if (cursor != null && cursor.moveToFirst()) {
                    // Test numbers count down from the row count: with 3 rows, the first row gets
                    // "3", the second "2" and the last "1".
                    int number = cursor.getCount();
                    do{

                        // Rows with PaperTypeID "3" take their name, marks and duration from the
                        // PaperTypeName, SetPaperMarks and SetPaperDuration columns and are tagged
                        // with paper type "3". Every other row reads ExamTypeName, TotalMarks and
                        // Duration and leaves the paper type unset.
                        if(cursor.getString(cursor.getColumnIndex("PaperTypeID")).equals("3")){

                            practiseObj = new PractisePaperModel();
                            // The header ID and the StudentQuestionPaperID are both set from the
                            // same column.
                            practiseObj.setHeaderID(cursor.getString(cursor.getColumnIndex("StudentQuestionPaperID")));
                            practiseObj.setSubjectName(cursor.getString(cursor.getColumnIndex("SubjectName")));
                            practiseObj.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")));
                            practiseObj.setExamTypeName(cursor.getString(cursor.getColumnIndex("PaperTypeName")));
                            practiseObj.setTotalMarks(cursor.getString(cursor.getColumnIndex("SetPaperMarks")));
                            practiseObj.setExamTypePatternID(cursor.getString(cursor.getColumnIndex("ExamTypePatternID")));
                            practiseObj.setDuration(cursor.getString(cursor.getColumnIndex("SetPaperDuration")));
                            practiseObj.setPaperTypeID("3");
                            practiseObj.setTestNO(String.valueOf(number));
                            practiseObj.setStudentQuestionPaperID(cursor.getString(cursor.getColumnIndex("StudentQuestionPaperID")));
                            Utils.Log("TAG Duration PAPER:: ", "SET PAPER");
                            Utils.Log("TAG Duration:: ", practiseObj.getDuration());

                            filteredArray.add(practiseObj);

                        }else {

                            Utils.Log("TAG IN ", "PAPER Id 1");
                            practiseObj = new PractisePaperModel();
                            practiseObj.setHeaderID(cursor.getString(cursor.getColumnIndex("StudentQuestionPaperID")));
                            practiseObj.setSubjectName(cursor.getString(cursor.getColumnIndex("SubjectName")));
                            practiseObj.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")));
                            practiseObj.setExamTypeName(cursor.getString(cursor.getColumnIndex("ExamTypeName")));
                            practiseObj.setTotalMarks(cursor.getString(cursor.getColumnIndex("TotalMarks")));
                            practiseObj.setExamTypePatternID(cursor.getString(cursor.getColumnIndex("ExamTypePatternID")));
                            practiseObj.setDuration(cursor.getString(cursor.getColumnIndex("Duration")));
                            practiseObj.setTestNO(String.valueOf(number));
                            practiseObj.setStudentQuestionPaperID(cursor.getString(cursor.getColumnIndex("StudentQuestionPaperID")));
                            Utils.Log("TAG Duration:: ", practiseObj.getDuration());
                            filteredArray.add(practiseObj);

                        }
                        number--;
                    }while (cursor.moveToNext());
                } else if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast("No Paper Found", getActivity());
                        }
                    });
                }
                } finally {
                    // Inside finally, so the cursor is closed even when a column lookup throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            showProgress(false);

            // The swap happens here on the UI thread and a new adapter is attached each time; the
            // layout manager set earlier in setupRecyclerView stays in place.
            practiseArray.clear();
            practiseArray.addAll(filteredArray);
            practiseAdapter = new PractcePaperAdapter(practiseArray, getActivity());
            recycler_practise_paper.setAdapter(practiseAdapter);
            practiseAdapter.notifyDataSetChanged();
        }
    }


    //..............................Load recent practice papers.......................

    public class getRecent extends AsyncTask<String, String, String> {

        Context context;
        public App app;
        public CursorParserUniversal cParse;
        private MyDBManager mDb;

        /**
         * Like getFilterData, this opens the database on the calling thread. Unlike it, there is
         * no progress indicator and no student ID check, because the recent-papers query takes no
         * arguments.
         */
        private getRecent(
                Context context) {
            this.context = context.getApplicationContext();
            app = App.getInstance();
            cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(context);
            mDb.open(context);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Fills practiseArray directly on the worker thread; no adapter exists over this list
            // until onPostExecute calls setupRecyclerView.
            practiseArray.clear();

            String recentPractisePaper_test = DBNewQuery.getRecentPractisePaper();
            Cursor cursor = mDb.getAllRows(recentPractisePaper_test);
            // Rows are numbered the same way as in the filter task, counting down from the row
            // count to 1. An empty cursor leaves the list empty and shows no toast.
            if (cursor != null && cursor.moveToFirst()) {
                int number = cursor.getCount();
                do{

                    // The columns are split the same way as in getFilterData: type "3" rows read
                    // PaperTypeName and the SetPaper columns and are tagged "3".
                    if(cursor.getString(cursor.getColumnIndex("PaperTypeID")).equals("3") || cursor.getString(cursor.getColumnIndex("PaperTypeID")).equals(3)){

                        practiseObj = new PractisePaperModel();
                        practiseObj.setHeaderID(cursor.getString(cursor.getColumnIndex("StudentQuestionPaperID")));
                        practiseObj.setSubjectName(cursor.getString(cursor.getColumnIndex("SubjectName")));
                        practiseObj.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")));
                        practiseObj.setExamTypeName(cursor.getString(cursor.getColumnIndex("PaperTypeName")));
                        practiseObj.setTotalMarks(cursor.getString(cursor.getColumnIndex("SetPaperMarks")));
                        practiseObj.setExamTypePatternID(cursor.getString(cursor.getColumnIndex("ExamTypePatternID")));
                        practiseObj.setDuration(cursor.getString(cursor.getColumnIndex("SetPaperDuration")));
                        practiseObj.setPaperTypeID("3");
                        practiseObj.setTestNO(String.valueOf(number));
                        practiseObj.setStudentQuestionPaperID(cursor.getString(cursor.getColumnIndex("StudentQuestionPaperID")));

                        practiseArray.add(practiseObj);

                    }else {

                        practiseObj = new PractisePaperModel();
                        practiseObj.setHeaderID(cursor.getString(cursor.getColumnIndex("StudentQuestionPaperID")));
                        practiseObj.setSubjectName(cursor.getString(cursor.getColumnIndex("SubjectName")));
                        practiseObj.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")));
                        practiseObj.setExamTypeName(cursor.getString(cursor.getColumnIndex("ExamTypeName")));
                        practiseObj.setTotalMarks(cursor.getString(cursor.getColumnIndex("TotalMarks")));
                        practiseObj.setExamTypePatternID(cursor.getString(cursor.getColumnIndex("ExamTypePatternID")));
                        practiseObj.setDuration(cursor.getString(cursor.getColumnIndex("Duration")));
                        practiseObj.setTestNO(String.valueOf(number));
                        practiseObj.setStudentQuestionPaperID(cursor.getString(cursor.getColumnIndex("StudentQuestionPaperID")));
                        practiseArray.add(practiseObj);

                    }
                    number--;
                }while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            setupRecyclerView();
        }
    }

    /**
     * Loads the fall-down layout animation and schedules it, so the rows animate in on the next
     * layout pass. It then sets a vertical LinearLayoutManager and attaches a new adapter over
     * practiseArray.
     */
    private void setupRecyclerView() {
        Context context = recycler_practise_paper.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        recycler_practise_paper.setLayoutAnimation(controller);
        recycler_practise_paper.scheduleLayoutAnimation();
        recycler_practise_paper.setLayoutManager(new LinearLayoutManager(context));
        practiseAdapter = new PractcePaperAdapter(practiseArray, context);
        recycler_practise_paper.setAdapter(practiseAdapter);
    }

}
