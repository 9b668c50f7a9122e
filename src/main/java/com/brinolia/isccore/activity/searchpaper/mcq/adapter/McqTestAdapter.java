/*
 * Shows saved MCQ test results as rows with subject, accuracy bar, question count, right-answer
 * count and a reformatted date. Tapping a row loads that test's stored answers from the local
 * database and opens a report screen. The tap copies the row's header ID, subject ID and name into
 * adapter fields, then starts a getRecorrd task. The task reads detail rows, the questions they
 * name and each question's options on a worker thread. Back on the main thread it sorts the
 * questions into the adapter's right, incorrect and not-attempted lists and passes them, with the
 * subject, to SearchTestReportActivity.
 */
package com.brinolia.isccore.activity.searchpaper.mcq.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.searchpaper.mcq.SearchTestReportActivity;
import com.brinolia.isccore.activity.searchpaper.mcq.model.TestModel;
import com.brinolia.isccore.custominterface.PaperTypeInterface;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.McqOption;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.model.StudentMcqTestChap;
import com.brinolia.isccore.model.StudentMcqTestDtl;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.ProgressBarAnimation;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class McqTestAdapter extends RecyclerView.Adapter<McqTestAdapter.MyViewHolder> {

    public PaperTypeInterface paperTypeInterface;

    private List<TestModel> paperTypeList;
    public Context context;
    public int row_index=0;
    /**
     * Set from the tapped row in the click handler and read when a getRecorrd task is created, so
     * they always hold the most recent tap.
     */
    public int headerId,SubjectID;
    public String SubjectName;

    /**
     * Result lists shared by every task this adapter starts; each onPostExecute clears and refills
     * them just before launching the report.
     */
    public ArrayList<McqQuestion> rightAnsArray = new ArrayList<>();
    public ArrayList<McqQuestion> nonAttemptAnsArray =  new ArrayList<>();
    public ArrayList<McqQuestion> incorectAnsArray =  new ArrayList<>();


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public
        TextView tv_subject_name,tv_accuracy,tv_total_que,tv_right_ans,tv_date;

        public ProgressBar pbar_accuracy;

        public MyViewHolder(View view) {
            super(view);
            tv_subject_name = (TextView) view.findViewById(R.id.tv_subject_name);
            tv_accuracy = (TextView) view.findViewById(R.id.tv_accuracy);
            tv_total_que = (TextView) view.findViewById(R.id.tv_total_que);
            tv_right_ans = (TextView) view.findViewById(R.id.tv_right_ans);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            pbar_accuracy= (ProgressBar) view.findViewById(R.id.pbar_accuracy);
        }
    }


    public McqTestAdapter(List<TestModel> paperTypeList, Context context) {
        this.paperTypeList = paperTypeList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_serach_mcq_raw, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TestModel testModel = paperTypeList.get(position);
        holder.tv_subject_name.setText(testModel.getSubjectName());
        holder.tv_accuracy.setText("Accuracy "+testModel.getAccuracy1()+"%");
        holder.tv_total_que.setText(String.valueOf(testModel.getTotal_que()));
        holder.tv_right_ans.setText(String.valueOf(testModel.getTotal_Right()));
        String date = testModel.getCreatedOn();
        // Keeps the first ten characters before formatting; a value shorter than ten characters
        // throws StringIndexOutOfBoundsException here.
        date = date.substring(0, 10);

        holder.tv_date.setText(Utils.changeDateToDDMMYYYY(date));

        // Animates the bar from 0 up to the row's accuracy over one second each time the row is
        // bound, including on recycling.
        ProgressBarAnimation anim = new ProgressBarAnimation(holder.pbar_accuracy, 0, testModel.getAccuracy1());
        anim.setDuration(1000);
        holder.pbar_accuracy.startAnimation(anim);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // headerId is assigned before the parse, so if parseInt throws, the task still
                // runs for this row but SubjectID and SubjectName keep the values from an earlier
                // tap.
                try{
                    headerId = testModel.getStudentMCQTestHDRID();
                    SubjectID = Integer.parseInt(testModel.getSubjectID());
                    SubjectName = testModel.getSubjectName();
                }
                catch (Exception e) {
                    e.printStackTrace();

                }

                // Each tap starts a separate task. Only headerId is passed in; SubjectID and
                // SubjectName are copied from the adapter fields when the task is created.
                new getRecorrd(context, headerId).execute();


            }
        });


    }


    @Override
    public int getItemCount() {
        return paperTypeList.size();
    }


    /**
     * Loads one test's answers and opens the report when done. It opens the database in its
     * constructor, reads on a worker thread in doInBackground, and touches the shared adapter
     * lists only in onPostExecute on the main thread.
     */
    public class getRecorrd extends AsyncTask<String, String, String> {
        Context context;
        int headerId;
        int subjectId = SubjectID;
        String subjectName = SubjectName;
        private MyDBManager mDb;
        public App app;

        public ArrayList<McqQuestion> mcqArray = new ArrayList<>();
        public ArrayList<McqQuestion> tempArray = new ArrayList<>();
        public ArrayList<StudentMcqTestChap> chapterArray = new ArrayList<>();
        public ArrayList<StudentMcqTestDtl> testDetailArray = new ArrayList<>();

        public int totalRight=0,totalWrong=0,totalAttempted=0,totalNonAttempted=0;

        public McqQuestion mcqQuestion;
        public McqOption option;

        public StudentMcqTestChap testChapter;
        public StudentMcqTestDtl testDetail;
        public CursorParserUniversal cParse;


        private getRecorrd(Context context, int headerId){
            // The application context outlives the tapped view; the report launch below needs
            // FLAG_ACTIVITY_NEW_TASK because of it.
            this.context = context.getApplicationContext();
            this.app = App.getInstance();
            cParse=new CursorParserUniversal();
            mDb = MyDBManager.getInstance(context);
            mDb.open(context);
            this.headerId = headerId;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... strings) {
            //chapters of test
            Cursor crChapter= mDb.getAllRows(DBQueries.getStudentMCQChapters(this.headerId+""));
            if(crChapter!=null && crChapter.moveToFirst()){
                do {
                    testChapter=(StudentMcqTestChap) cParse.parseCursor(crChapter, new StudentMcqTestChap());
                    chapterArray.add(testChapter);
                }while (crChapter.moveToNext());
            }
            // Closed whether or not it had rows, before the next query opens another cursor.
            if (crChapter != null)
                crChapter.close();


            Cursor crTesdetail= mDb.getAllRows(DBQueries.getStudentMCQDetai(this.headerId+""));
            // Detail rows hold each question's chosen answer ID and attempt flag, and their order
            // becomes the order of the question list and so of the report lists.
            if(crTesdetail!=null && crTesdetail.moveToFirst()){
                do {
                    //create test details
                    testDetail=(StudentMcqTestDtl) cParse.parseCursor(crTesdetail, new StudentMcqTestDtl());
                    testDetailArray.add(testDetail);
                }while (crTesdetail.moveToNext());
            }
            if (crTesdetail != null)
                crTesdetail.close();



            try{
                    // Builds a comma-separated ID list: detail IDs 12 and 15 give "12,15," and the
                    // substring below trims it to "12,15".
                    String questionIdList="";
                    for(StudentMcqTestDtl testDt:testDetailArray){
                        questionIdList+=testDt.getQuestionID()+",";
                    }
                    // With no detail rows the string is empty and substring throws; the catch then
                    // leaves mcqArray empty and the report opens with empty lists.
                    questionIdList = questionIdList.substring(0,questionIdList.length() - 1);

                    Cursor crQuestions=mDb.getAllRows(DBQueries.getAttemptedQuetion(questionIdList));
                    crQuestions.getCount();
                    if(crQuestions!=null && crQuestions.moveToFirst()){

                        do {
                            mcqQuestion=(McqQuestion) cParse.parseCursor(crQuestions, new McqQuestion());
                            mcqArray.add(mcqQuestion);
                        }while (crQuestions.moveToNext());
                    }
                    if (crQuestions != null)
                        crQuestions.close();
                }catch (Exception e){
                e.printStackTrace();
            }

            // Rebuilds the question list in detail-row order: for each detail row, the first
            // question whose ID matches case-insensitively is cloned into tempArray. A question
            // with no detail row, or whose clone fails, is dropped, and one named by two detail
            // rows appears twice.
            for(StudentMcqTestDtl testdt:testDetailArray){
                for(McqQuestion mcqQ:mcqArray){
                    if(mcqQ.getMCQQuestionID().equalsIgnoreCase(testdt.getQuestionID())){
                        try {
                            //To get sorted array according serial which we saved in study mode
                            tempArray.add((McqQuestion) mcqQ.clone());
                            break;
                        }catch (CloneNotSupportedException e){
                        }

                    }
                }
            }

            mcqArray.clear();

            // Shallow copy of the list; its elements are the clones made above.
            mcqArray=(ArrayList<McqQuestion>)tempArray.clone();

            Cursor crOptions = null;

            totalAttempted=0;

            String aId="";
            for(McqQuestion question:mcqArray) {
                // Reset per question so a question without a matching detail row never inherits
                // the previous question's answer ID, which the option check below compares
                // against.
                aId="";
                for (StudentMcqTestDtl testdt: testDetailArray){
                    if(testdt.getQuestionID().equalsIgnoreCase(question.getMCQQuestionID()) ) {

                        // If several detail rows match, the last one's answer ID is kept, and
                        // totalAttempted grows once per matching row flagged "1".
                        aId = testdt.getAnswerID();
                        //Store singal ans
                        if(!TextUtils.isEmpty(aId))
                            question.selectedAns = Integer.parseInt(aId);
                        // An empty flag, or any value other than "1" or "0", leaves isAttempted as
                        // McqQuestion already holds it.
                        if(!testdt.getIsAttempt().isEmpty()) {
                            if(testdt.getIsAttempt().equalsIgnoreCase("1")) {
                                question.isAttempted = 1;
                                totalAttempted++;
                            }
                            else if(testdt.getIsAttempt().equalsIgnoreCase("0")) {
                                question.isAttempted = 0;
                            }
                        }
                    }
                }//end of testDetail (Own Pick) search loop

                // The previous question's option cursor is closed before a new one replaces it;
                // the last one is closed after the loop.
                if (crOptions != null)
                    crOptions.close();
                crOptions = mDb.getAllRows(DBQueries.getMCQAnswers(question.MCQQuestionID));
                if (crOptions != null && crOptions.moveToFirst()) {
                    // Options are cleared only when the query returns rows, so a question with
                    // none keeps its existing options.
                    question.optionsArray.clear();
                    do {
                        //options
                        option = (McqOption) cParse.parseCursor(crOptions, new McqOption());

                        //Check is right or not
                        if (option.getMCQOPtionID().equalsIgnoreCase(aId) && option.isCorrect.equalsIgnoreCase("1")) {
                            option.isRightAns = 1;
                            question.isRight = true;
                        }
                        question.optionsArray.add(option);
                    } while (crOptions.moveToNext());
                }//end if of options

            }//end of main loop

            if (crOptions != null)
                crOptions.close();

            //count right answers
            int rightcount = 0;
            for (McqQuestion mcqQuestion : mcqArray) {
                if (mcqQuestion.isRight) {
                    rightcount = rightcount + 1;
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the main thread, so the shared lists are cleared and refilled here rather
            // than in doInBackground.
            nonAttemptAnsArray.clear();
            incorectAnsArray.clear();
            rightAnsArray.clear();

            // The three checks are independent, so a question goes into every list whose test it
            // passes; one that is not right and whose flag is neither 0 nor 1 goes into none.
            for(McqQuestion question: mcqArray) {
                if(question.isRight)
                    rightAnsArray.add(question);

                if(question.isAttempted == 1 && !question.isRight)
                    incorectAnsArray.add(question);

                if(question.isAttempted == 0) //Not attempted
                    nonAttemptAnsArray.add(question);
            }//end of loop

                // The lists are passed as Serializable ArrayList extras, so McqQuestion and the
                // options it holds must serialize for the launch to succeed.
                context.startActivity(new Intent(context, SearchTestReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("HeaderId",headerId)
                        .putExtra("rightAnsArray",rightAnsArray)
                        .putExtra("incorectAnsArray",incorectAnsArray)
                        .putExtra("nonAttemptAnsArray",nonAttemptAnsArray)
                        .putExtra("SubjectID",subjectId)
                        .putExtra("SubjectName",subjectName)

                );

        }
    }



}
