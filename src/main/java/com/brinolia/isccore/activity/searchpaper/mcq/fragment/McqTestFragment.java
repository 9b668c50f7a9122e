/*
 * Shows a list of MCQ tests in a RecyclerView that two side drawers can filter, and rebuilds one
 * test's answered questions into lists of right, wrong and skipped questions. onCreateView
 * connects the left subject drawer and the right level drawer to this fragment as their filter
 * listener. It then loads the recent tests, clears the shared App.checked_subject and
 * App.checked_level selections, and starts getRecorrd. Each drawer callback joins those shared
 * selections into comma-separated ids and reloads the list. getRecorrd reads the rows for headerId
 * on a background thread and sorts the rebuilt questions into the three public lists on the main
 * thread.
 */
package com.brinolia.isccore.activity.searchpaper.mcq.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.brinolia.isccore.activity.searchpaper.feftdrawer.LeftSubjectDrawerFragment;
import com.brinolia.isccore.activity.searchpaper.mcq.adapter.McqTestAdapter;
import com.brinolia.isccore.activity.searchpaper.mcq.model.TestModel;
import com.brinolia.isccore.custominterface.FilterArrayListListener;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.McqOption;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.model.StudentMcqTestChap;
import com.brinolia.isccore.model.StudentMcqTestDtl;
import com.brinolia.isccore.observscroll.BaseFragment;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class McqTestFragment extends BaseFragment implements FilterArrayListListener {

    private static final String TAG = "McqTestFragment";
    public View v;
    public RelativeLayout mainLay, mainLayout;
    public DrawerLayout drawerLayout;
    RelativeLayout left_button, right_button;
    private LeftSubjectDrawerFragment left_drawer;
    public RightLevelDrawerFragment right_drawer;
    private McqTestAdapter setPaperTypeAdapter;
    public RecyclerView recycler_mcq_sub;
    /**
     * Backs the adapter created in onCreateView. FilterSubjectTest replaces this reference with a
     * new list, so it must also create a new adapter.
     */
    private List<TestModel> testModelArray =  new ArrayList<>();

    /**
     * getRecorrd reads this in doInBackground, turned into a string, as the test key for both its
     * chapter query and its detail query.
     */
    public int headerId;
    public int tempTotalDuration;
    public int milliseconds;
    public int attempted;
    public int TotalDuration = 0;
    /**
     * Filled by getRecorrd.onPostExecute on the main thread. The three lists are cleared and
     * refilled on each run, so they hold only the latest run's questions.
     */
    public ArrayList<McqQuestion> rightAnsArray = new ArrayList<>();
    public ArrayList<McqQuestion> nonAttemptAnsArray = new ArrayList<>();
    public ArrayList<McqQuestion> incorectAnsArray = new ArrayList<>();

    public String SubjectId="";
    public String LevelId="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_mcq_test, container, false);
        mainLay = v.findViewById(R.id.mainLay);
        mainLayout = v.findViewById(R.id.mainLayout);

        left_button = v.findViewById(R.id.left_button);
        right_button = v.findViewById(R.id.right_button);
        drawerLayout = v.findViewById(R.id.drawer_layout);
        recycler_mcq_sub  = v.findViewById(R.id.recycler_mcq_sub);

        left_drawer = (LeftSubjectDrawerFragment)getActivity().getFragmentManager().findFragmentById(R.id.fragment_left_drawer);
        right_drawer = (RightLevelDrawerFragment)getActivity().getFragmentManager().findFragmentById(R.id.fragment_right_drawer);
        right_drawer.setUpRightButton(R.id.fragment_right_drawer, drawerLayout, right_button, mainLay);
        left_drawer.setUpButton(R.id.fragment_left_drawer, drawerLayout, left_button, mainLayout);
        left_drawer.setDrawerListener(this);
        right_drawer.setDrawerListener(this);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recycler_mcq_sub.setLayoutAnimation(controller);
        recycler_mcq_sub.scheduleLayoutAnimation();

        recycler_mcq_sub.setLayoutManager(new LinearLayoutManager(getActivity()));
        setPaperTypeAdapter = new McqTestAdapter( testModelArray,  getActivity());
        recycler_mcq_sub.setAdapter(setPaperTypeAdapter);

        // RecentTest runs before the shared selections are cleared and before getRecorrd starts,
        // and it blocks this call until its query returns.
        RecentTest();
        // Both drawer callbacks read these static selections, so clearing them here means later
        // filters start with nothing checked.
        App.checked_subject.clear();
        App.checked_level.clear();
        // The getRecorrd constructor opens the database on this thread; only the queries run in
        // the background.
        new getRecorrd(getActivity()).execute();
        return v;
    }

    /**
     * Refills the existing list in place, so the adapter built in onCreateView keeps its reference
     * and notifyDataSetChanged is enough. Calling get() on the CustomDatabaseQuery task blocks the
     * main thread until the query finishes. If the query fails after clear(), the error is logged
     * and the list is left empty.
     */
    public void RecentTest(){
        try {
               Log.d(TAG, "RecentTest: "+DBNewQuery.getNoOfLastMCQTest());
            testModelArray.clear();
            testModelArray.addAll((ArrayList<TestModel>) new CustomDatabaseQuery( getActivity(), new TestModel() ).execute( DBNewQuery.getNoOfLastMCQTest() ).get());
            setPaperTypeAdapter.notifyDataSetChanged();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Loads the tests matching the comma-separated subject and level ids, e.g. "3,7" and "1". The
     * field is reassigned rather than refilled, so the old adapter would still point at the old
     * list; that is why a new adapter is created and attached. clear() empties the old list first,
     * so if the query fails the old adapter shows nothing.
     */
    private void FilterSubjectTest(String SubIds, String LvlIds){
        Utils.Log(  "TAG", "Selected  Subject :-> "+SubIds );
        Utils.Log(  "TAG", "Selected  levelId :-> "+LvlIds );

        try {
            testModelArray.clear();
            testModelArray =  (ArrayList<TestModel>) new CustomDatabaseQuery( getActivity(), new TestModel() ).execute( DBNewQuery.getFilterSubjectTest( SubIds,LvlIds ) ).get();
            setPaperTypeAdapter = new McqTestAdapter( testModelArray,  getActivity());
            recycler_mcq_sub.setAdapter(setPaperTypeAdapter);
            setPaperTypeAdapter.notifyDataSetChanged();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Both drawer callbacks apply the same filter from the current subject and level selections.
     * When nothing is checked, each join gives an empty string.
     */
    @Override
    public void onLeftDrawerItemSelected() {
        FilterSubjectTest( TextUtils.join(",", App.checked_subject ), TextUtils.join(",", App.checked_level ) );
    }

    @Override
    public void onRightDrawerItemSelected() {
        FilterSubjectTest( TextUtils.join(",", App.checked_subject ), TextUtils.join(",", App.checked_level ) );
    }


    /**
     * Rebuilds one test's questions from the database in four steps: chapters, per-question detail
     * rows, question rows, then each question's options. Results stay in the task's own fields
     * until onPostExecute copies them into the fragment's three lists.
     */
    public class getRecorrd extends AsyncTask<String, String, String> {

        Context context;
        private MyDBManager mDb;
        public App app;
        public CursorParserUniversal cParse;

        public McqQuestion mcqQuestion;
        public ArrayList<McqQuestion> mcqArray = new ArrayList<>();
        public ArrayList<McqQuestion> tempArray = new ArrayList<>();
        public McqOption option;

        public StudentMcqTestChap testChapter;
        public ArrayList<StudentMcqTestChap> chapterArray = new ArrayList<>();

        public StudentMcqTestDtl testDetail;
        public ArrayList<StudentMcqTestDtl> testDetailArray = new ArrayList<>();

        public int totalRight =0;
        public int totalWrong =0;
        public int totalAttempted =0;
        public int totalNonAttempted =0;

        /**
         * Keeps the application context rather than the caller's, and opens the shared MyDBManager
         * instance before the task runs.
         */
        private getRecorrd(Context applicationContext) {
            super();
            this.context = applicationContext.getApplicationContext();
            this.app = App.getInstance();
            this.cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(applicationContext);
            mDb.open(applicationContext);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Load the chapters of this test
            Cursor mCursor = mDb.getAllRows(DBQueries.getStudentMCQChapters(""+headerId));
            if(mCursor!= null && mCursor.moveToFirst()){
                do {
                    testChapter = (StudentMcqTestChap)cParse.parseCursor(mCursor, new StudentMcqTestChap());
                    chapterArray.add(testChapter);
                } while (mCursor.moveToNext());
            }
            if (mCursor != null)
                mCursor.close();

            // Detail rows hold each question's id, chosen answer id and attempt flag. Their order
            // sets the question order below.
            Cursor mCursor1 = mDb.getAllRows(DBQueries.getStudentMCQDetai(""+headerId));
            if(mCursor1!= null && mCursor1.moveToFirst()){
                do {
                     testDetail = (StudentMcqTestDtl)cParse.parseCursor(mCursor1, new StudentMcqTestDtl());
                    testDetailArray.add(testDetail);
                } while (mCursor1.moveToNext());
            }
            if (mCursor1 != null)
                mCursor1.close();


            // Load the attempted questions, then fill in each one's selected option, attempt state and correct options
            try {
                // Builds the id list, e.g. detail ids 5 and 9 give "5,9," and then "5,9" once the
                // trailing comma is cut. With no detail rows the string is empty, substring(0, -1)
                // throws, and the catch leaves mcqArray empty.
                String questionIds = "";
                for (StudentMcqTestDtl temp : testDetailArray) {
                    questionIds += temp.getQuestionID() + ",";
                }
                questionIds = questionIds.substring(0, questionIds.length() - 1);

                Cursor mCursor2 = mDb.getAllRows( DBQueries.getAttemptedQuetion(questionIds) );
                mCursor2.getCount();
                if (mCursor2 != null && mCursor2.moveToFirst()) {
                    do {
                        mcqQuestion = (McqQuestion) cParse.parseCursor( mCursor2, new McqQuestion() );
                        mcqArray.add( mcqQuestion );
                    } while (mCursor2.moveToNext());
                }
                if (mCursor2 != null)
                    mCursor2.close();
            }catch (Exception e){
                e.printStackTrace();
            }

            // Puts the questions in detail-row order. For each detail row, the first question with
            // the same id (ignoring case) is cloned into tempArray. Questions without a detail row
            // are dropped, a repeated detail row gives a repeated clone, and a clone failure skips
            // that question.
            for (StudentMcqTestDtl sDtl : testDetailArray) {
                for (McqQuestion mQuestion : mcqArray) {
                    if(mQuestion.getMCQQuestionID().equalsIgnoreCase(sDtl.getQuestionID())){
                        try {
                            tempArray.add((McqQuestion) mQuestion.clone());
                            break;
                        } catch (CloneNotSupportedException e) {
                        }
                    }
                }

            }
            mcqArray.clear();
            // mcqArray becomes a shallow copy of tempArray, so both lists share the same cloned
            // question objects.
            mcqArray = (ArrayList<McqQuestion>) tempArray.clone();

            Cursor mCursor3 = null;
            totalAttempted = 0;
            // Takes each question's chosen answer and attempt flag from its matching detail rows.
            // If several rows match, the last one's answer wins and each row flagged "1" adds to
            // totalAttempted. A flag other than "0" or "1" leaves isAttempted unchanged.
            for (McqQuestion q:mcqArray) {

                String AnswerID = "";
                for(StudentMcqTestDtl detail:testDetailArray){
                    if(detail.getQuestionID().equalsIgnoreCase(q.getMCQQuestionID())){
                        AnswerID = detail.getAnswerID();
                        if(!TextUtils.isEmpty(AnswerID)){
                            q.selectedAns = Integer.parseInt(AnswerID);
                        }
                        if(!detail.getIsAttempt().isEmpty()) {
                            if (detail.getIsAttempt().equalsIgnoreCase("1")) {
                                q.isAttempted = 1;
                                totalAttempted++;
                            } else if (detail.getIsAttempt().equalsIgnoreCase("0")) {
                                q.isAttempted = 0;
                            }
                        }
                    }
                }
                // Options are reloaded for each question. optionsArray is cleared only when the
                // cursor has rows, so a question with no option rows keeps the options it already
                // had.
                mCursor3 = mDb.getAllRows( DBQueries.getMCQAnswers(q.MCQQuestionID) );
                if (mCursor3 != null && mCursor3.moveToFirst()) {
                    q.optionsArray.clear();
                    do {
                        option = (McqOption) cParse.parseCursor(mCursor3, new McqOption());
                        // Only the chosen option can be flagged. With answer id "12", options 11
                        // (correct) and 12 (not correct) leave isRight false and flag no option;
                        // if 12 is correct, both flags are set.
                        if ( option.getMCQOPtionID().equalsIgnoreCase(AnswerID) && option.isCorrect.equalsIgnoreCase("1")) {
                            option.isRightAns = 1;
                            q.isRight = true;
                        }
                        q.optionsArray.add(option);
                    } while (mCursor3.moveToNext());
                }
                if (mCursor3 != null)
                    mCursor3.close();

            }

            if(mCursor3!=null)
                mCursor3.close();

            for (McqQuestion Q : mcqArray) {
                boolean isRight = Q.isRight;
            }


            return "";
        }

        /**
         * Runs on the main thread and sorts mcqArray into the fragment's lists. A right question
         * goes to rightAnsArray whatever its attempt flag, so a right question flagged 0 lands in
         * both rightAnsArray and nonAttemptAnsArray. Incorrect means attempted and not right.
         */
        @Override
        protected void onPostExecute(String tempOrder) {
            super.onPostExecute(tempOrder);
            //updating attempted, non attempted ans array
            nonAttemptAnsArray.clear();
            incorectAnsArray.clear();
            rightAnsArray.clear();
            for (McqQuestion question : mcqArray) {
                if (question.isRight) {
                    rightAnsArray.add( question );
                }

                if (question.isAttempted == 1) {
                    if (!question.isRight) {
                        incorectAnsArray.add( question );
                    }
                }
                if (question.isAttempted == 0) {
                    nonAttemptAnsArray.add( question );
                }
            }
        }
    }

}
