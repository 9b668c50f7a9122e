/*
 * Shows the question types chosen for a practice paper, asks for a duration, and on confirmation
 * writes the paper into the local database on a background task. onCreate binds the views, lists
 * App.practiesPaperObj.setPaperQuestionTypesArray through SetPaperTypePrivewAdapter, and the Next
 * button starts InserRecord once per visit, guarded by onClick and reset in onResume. InserRecord
 * inserts the paper row, one chapter row per chapter id, a row for each question type, then random
 * questions and, for passage questions, enough sub-questions to fill each label's marks. The
 * generated ids go back onto App.practiesPaperObj, and the task's result string reaches
 * onCompleted, where an empty string opens SetPaperSolutionActivity and anything else shows an
 * alert.
 */
package com.brinolia.isccore.activity.practiespaper.activity.setpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.practiespaper.adapter.SetPaperTypePrivewAdapter;
import com.brinolia.isccore.custominterface.OnTaskCompleted;
import com.brinolia.isccore.db.DBConstant;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.ClassQuestionPaperSubQuestion;
import com.brinolia.isccore.model.GeneratePaper;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.model.SetPaperQuestionTypes;
import com.brinolia.isccore.model.StudentQuestionPaper;
import com.brinolia.isccore.model.StudentQuestionPaperChapter;
import com.brinolia.isccore.model.StudentSetPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperQuestionType;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.SubQueKey;
import com.brinolia.isccore.tempmodel.SubQueLabel;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.ItemOffsetDecoration;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SetAskQuePreviewActivity extends BaseActivity implements OnTaskCompleted {

    /**
     * Scratch objects that the background task overwrites for each label, sub-question and key
     * while it builds a paper.
     */
    public SubQueLabel subQuesLabelObj;
    public static HashMap<String, ArrayList<ClassQuestionPaperSubQuestion>> stringArrayListHashMap = new HashMap<String, ArrayList<ClassQuestionPaperSubQuestion>>();
    public ClassQuestionPaperSubQuestion subQuesObj;
    public SubQueKey subQueskeyObj;
    public SetAskQuePreviewActivity instance;
    /**
     * Row id of the paper inserted by the current task; -1 until that insert runs.
     */
    public long StudentQuestionPaperID = -1;
    /**
     * Id of the most recent detail row, written onto each sub-question picked for that question.
     */
    public long DetailID = -1;
    /**
     * Ids of the question-type rows inserted in one run, later joined into a comma-separated
     * string.
     */
    public ArrayList<String> iDSArray = new ArrayList<>();
    /**
     * Set when a generate task starts so extra taps do not insert a second paper; cleared again in
     * onResume.
     */
    public boolean onClick = false;
    public Spinner etDuration;
    public ImageView img_back;
    public TextView tv_title;
    public Button btn_next;
    public ArrayList<ClassQuestionPaperSubQuestion> subQuesArray = new ArrayList<>();
    /**
     * Distinct labels gathered for the passage question being processed, cleared before every
     * question.
     */
    public ArrayList<SubQueLabel> subQuesLabelArray = new ArrayList<>();
    private RecyclerView recyclerView;
    private List<GeneratePaper> movieList = new ArrayList<>();
    private SetPaperTypePrivewAdapter mAdapter;
    private ArrayList<String> mKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_papertype_privew);
        Utils.logUser();
        // Held so the anonymous listeners and the inner task can use the activity as their context
        // and callback.
        instance = SetAskQuePreviewActivity.this;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        etDuration = (Spinner) findViewById(R.id.etDuration);

        tv_title.setText("Confirm Question Types");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {

                // "Select Time" is the spinner's placeholder entry, so the paper cannot be
                // generated until a real duration is picked.
                if(etDuration.getSelectedItem().toString().equals("Select Time")){
                    Toast toast = Toast.makeText(getApplicationContext(),"Please Select Time",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }else {
                    // Only the first tap in a visit starts the task; a return to this screen runs
                    // onResume and enables the button again.
                    if (!onClick) {
                        onClick = true;
                        mySharedPref.setIsGeneratePaper(true);
                        Bundle bundle = new Bundle();
                        mFirebaseAnalytics.logEvent("GENERATEPAPER", bundle);
                        // The task's constructor opens the database on the UI thread, and only
                        // doInBackground runs off it.
                        new InserRecord(instance).execute();
                    }

                }



            }
        });

        setupRecyclerView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the Next button, for example after coming back from the solution screen or from
        // the error dialog.
        onClick = false;
    }

    private void prepareMovieData() {
        GeneratePaper movie = new GeneratePaper("10", true);
        movieList.add(movie);

        movie = new GeneratePaper("10", true);
        movieList.add(movie);


    }

    /**
     * Sets a fall-down layout animation, a vertical list and item offsets of _4sdp. The adapter
     * built here also supplies the total marks that InserRecord stores, so it must exist before
     * Next can be used.
     */
    private void setupRecyclerView() {
        Context context = recyclerView.getContext();
        int resId = R.anim.layout_animation_fall_down;

        int largePadding = getResources().getDimensionPixelOffset(R.dimen._4sdp);
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, resId);
        recyclerView.setLayoutAnimation(animation);
        recyclerView.scheduleLayoutAnimation();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new SetPaperTypePrivewAdapter(App.practiesPaperObj.setPaperQuestionTypesArray, context);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addItemDecoration(new ItemOffsetDecoration(largePadding));

    }

    @Override
    public void onCompleted(String mError) {
        showProgress(false, true);
        // The task returns "" unless a sub-question lookup failed, so an empty string means the
        // paper was generated.
        if (mError.equals("")) {
            Utils.showToast("Paper Generate", instance);
            startActivity(new Intent(instance, SetPaperSolutionActivity.class));
        } else if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(instance);
            builder.setMessage(mError);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Okay",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // After the message is dismissed the user leaves this screen instead
                            // of retrying from it.
                            onBackPressed();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onCompleted() {

    }


    /**
     * Generates one paper in the database off the UI thread and reports to the listener a message
     * that is "" on success.
     */
    public class InserRecord extends AsyncTask<String, String, String> {

        String examTypesID = "";

        private MyDBManager mDb;
        public CursorParserUniversal cParse;
        /**
         * Stays "" unless a passage sub-question cannot be found, and then holds the error shown
         * by onCompleted.
         */
        String msg = "";
        public App app;
        public OnTaskCompleted listener;
        /**
         * Marks still to fill for the current label; a float, because the sub-question marks
         * subtracted from it are read as floats.
         */
        public float mark = 0;
        /**
         * Comma-joined MPSQIDs picked so far in this run, passed to every sub-question query; it
         * starts at "0", which the first picked id replaces.
         */
        public String MPSQID = "0";
        Context context;

        private InserRecord(Context mContext) {
            // Only the application context is stored, while the listener cast needs the given
            // context to implement OnTaskCompleted and would throw otherwise.
            this.context = mContext.getApplicationContext();
            this.app = App.getInstance();
            this.cParse = new CursorParserUniversal();

            this.mDb = MyDBManager.getInstance(mContext);
            this.mDb.open(mContext);
            listener = (OnTaskCompleted) mContext;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            // The paper row takes the spinner's duration and the adapter's total marks; the
            // returned row id becomes the parent key for every later insert.
            StudentQuestionPaper studentQuestionPaper = new StudentQuestionPaper();
            studentQuestionPaper.setPaperTypeID("" + App.practiesPaperObj.getPaperTypeID());
            studentQuestionPaper.setSubjectID("" + App.practiesPaperObj.getOldSubjectID());
            studentQuestionPaper.setDuration(etDuration.getSelectedItem().toString());
            studentQuestionPaper.setStudentID("" + MainUser.getStudentId());
            studentQuestionPaper.setTotalMarks(mAdapter.getTotalMarks());
            StudentQuestionPaperID = mDb.insertRow(studentQuestionPaper, DBConstant.student_question_paper);
            App.practiesPaperObj.setStudentQuestionPaperID(String.valueOf(StudentQuestionPaperID));
            // the print header (SetPreviewPdfActivity) reads them here
            App.practiesPaperObj.setTotalMarks(studentQuestionPaper.TotalMarks);
            App.practiesPaperObj.setDuration(studentQuestionPaper.Duration);

            // One chapter row for each comma-separated id, so "4,7" gives two rows; an empty
            // chapter string still yields one row with an empty id.
            List<String> items = new ArrayList<String>(Arrays.asList(App.practiesPaperObj.getChapterID().split(",")));
            for (int p = 0; p < items.size(); p++) {
                StudentQuestionPaperChapter studentQuestionPaperChapter = new StudentQuestionPaperChapter();
                studentQuestionPaperChapter.setChapterID(items.get(p));
                try {
                    studentQuestionPaperChapter.setStudentQuestionPaperID((int) StudentQuestionPaperID);
                } catch (NumberFormatException e) {
                    studentQuestionPaperChapter.setStudentQuestionPaperID(-1);
                    e.printStackTrace();
                }
                mDb.insertRow(studentQuestionPaperChapter, DBConstant.student_question_paper_chapter);
            }

            // Cleared so that ids from an earlier run do not leak into this paper's type list.
            iDSArray.clear();
            // The label allows a failed sub-question lookup anywhere below to skip straight to the
            // next question type.
            questionTypeLoop:
            for (SetPaperQuestionTypes setPaperQuestionTypes : App.practiesPaperObj.setPaperQuestionTypesArray) {
                StudentSetPaperQuestionType studentSetPaperQuestionType = new StudentSetPaperQuestionType();

                // Fill Value
                studentSetPaperQuestionType.setStudentQuestionPaperID(String.valueOf(StudentQuestionPaperID));
                studentSetPaperQuestionType.setQuestionTypeID(setPaperQuestionTypes.getQuestionTypeID());
                studentSetPaperQuestionType.setTotalAsk(String.valueOf(setPaperQuestionTypes.getNoOfQuestion()));
                studentSetPaperQuestionType.setToAnswer(String.valueOf(setPaperQuestionTypes.getNoOfAnswer()));
                // Type total is marks per question times number to answer: marks "2" and 5 to
                // answer store "10.0".
                studentSetPaperQuestionType.setTotalMark(String.valueOf(Double.parseDouble(setPaperQuestionTypes.getMarks()) * Double.parseDouble(String.valueOf(setPaperQuestionTypes.getNoOfAnswer()))));

                long lastID = mDb.insertRow(studentSetPaperQuestionType, DBConstant.student_set_paper_question_type);
                String lastInsertID = String.valueOf(lastID);
                iDSArray.add(lastInsertID);

                // Pulls random questions of this type from the chosen chapters, with NoOfQuestion
                // passed as the count limit.
                Cursor csqi = mDb.getAllRows(DBQueries.getRandomSubQuestion(App.practiesPaperObj.getChapterID(), setPaperQuestionTypes.getQuestionTypeID(), String.valueOf(setPaperQuestionTypes.getNoOfQuestion())));
                if (csqi != null)
                    if (csqi.moveToFirst()) {
                        do {
                            // Labels are gathered per question, so the insert loop further down
                            // only writes this question's sub-questions.
                            subQuesLabelArray.clear();
                            StudentSetPaperDetail studentSetPaperDetail = new StudentSetPaperDetail();
                            studentSetPaperDetail.setStudentSetPaperQuestionTypeID((int) lastID);
                            studentSetPaperDetail.setMQuestionID(csqi.getString(csqi.getColumnIndexOrThrow("MQuestionID")));
                            DetailID = mDb.insertRow(studentSetPaperDetail, DBConstant.student_set_paper_detail);

                            // A first column of 1 marks a passage question; any other value, or no
                            // row at all, leaves searcIsPass at 0, and then only the detail row is
                            // kept.
                            Cursor cursor3 = mDb.getAllRows(DBQueries.checkQusTypeisPassage(csqi.getString(csqi.getColumnIndexOrThrow("MQuestionID"))));
                            int searcIsPass = 0;
                            if (cursor3 != null) {
                                if (cursor3.moveToFirst()) {
                                    searcIsPass = cursor3.getInt(0);
                                    cursor3.close();
                                }
                            }

                            if (searcIsPass == 1) {
                                // Each label row gives a Mark total to fill and a
                                // PassageSubQuestionTypeID that restricts the sub-question query.
                                Cursor cLabel = mDb.getAllRows(DBQueries.getLabel(csqi.getString(csqi.getColumnIndexOrThrow("MQuestionID"))));
                                if (cLabel != null)
                                    if (cLabel.moveToFirst()) {
                                        do {

                                            subQuesLabelObj = new SubQueLabel();
                                            subQuesLabelObj.setLabel(cLabel.getString(cLabel.getColumnIndexOrThrow("Label")));
                                            mark = cLabel.getInt(cLabel.getColumnIndexOrThrow("Mark"));
                                            Log.i("TAg", "Label DO WHILE :-> " + cLabel.getString(cLabel.getColumnIndexOrThrow("Label")));
                                            // Sub-questions are picked until the remaining mark
                                            // reaches zero or below. For a label mark of 5 and
                                            // picks worth 2 and then 3, mark goes 5, 3, 0, and two
                                            // sub-questions are picked. The query receives the
                                            // float as text, for example "5.0".
                                            while (mark > 0) {
                                                Cursor csqiPassageSubQue = mDb.getAllRows(DBQueries.getPassageSubquetions(MPSQID, csqi.getString(csqi.getColumnIndexOrThrow("MQuestionID")), setPaperQuestionTypes.getQuestionTypeID(), String.valueOf(mark), cLabel.getString(cLabel.getColumnIndexOrThrow("PassageSubQuestionTypeID"))));

                                                if (csqiPassageSubQue != null) {
                                                    Log.i("TAg", "IN  WHILE csqi :-> " + mark);
                                                    try {
                                                        // The moveToFirst result is not checked; on an empty
                                                        // cursor the getString that follows throws, and
                                                        // control goes to the catch below.
                                                        csqiPassageSubQue.moveToFirst();
                                                        if (MPSQID.equals("0")) {
                                                            MPSQID = csqiPassageSubQue.getString(csqiPassageSubQue.getColumnIndex("MPSQID"));
                                                        } else {
                                                            MPSQID = MPSQID + "," + csqiPassageSubQue.getString(csqiPassageSubQue.getColumnIndex("MPSQID"));
                                                        }
                                                        // Each pick lowers the remaining mark by that
                                                        // sub-question's Marks, which is what ends the while
                                                        // loop.
                                                        mark = mark - csqiPassageSubQue.getFloat(csqiPassageSubQue.getColumnIndexOrThrow("Marks"));

                                                        subQuesObj = new ClassQuestionPaperSubQuestion();
                                                        subQuesObj.setMPSQID(csqiPassageSubQue.getString(csqiPassageSubQue.getColumnIndex("MPSQID")));
                                                        subQuesObj.setDetailID(String.valueOf(DetailID));
                                                        subQuesObj.setPaperID(String.valueOf(StudentQuestionPaperID));

                                                        // A sub-question joins its label's key of the same
                                                        // SubQuestionTypeID, or opens a new key.
                                                        subQueskeyObj = null;
                                                        // There is no break, so if several keys match, the
                                                        // last matching key is used.
                                                        for (SubQueKey objKey : subQuesLabelObj.keyArray) {
                                                            if (objKey.getKey().equals(csqiPassageSubQue.getString(csqiPassageSubQue.getColumnIndex("SubQuestionTypeID")))) {
                                                                subQueskeyObj = objKey;
                                                            }
                                                        }
                                                        if (subQueskeyObj == null) {
                                                            subQueskeyObj = new SubQueKey();
                                                            subQueskeyObj.setKey(csqiPassageSubQue.getString(csqiPassageSubQue.getColumnIndex("SubQuestionTypeID")));
                                                            subQuesLabelObj.keyArray.add(subQueskeyObj);
                                                        }
                                                        subQueskeyObj.internalArray.add(subQuesObj);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Utils.Log("In CATCH :-> ", "" + mark);
                                                        mDb.dbQuery(DBNewQuery.DeleteStudent_question_paper((int) StudentQuestionPaperID));
                                                        csqiPassageSubQue.close();
                                                        msg = "Sub Question Not Avaliable.!";
                                                        continue questionTypeLoop;
                                                    }

                                                } else {
                                                    Utils.Log("In ELSE :-> ", "" + mark);
                                                    mDb.dbQuery(DBNewQuery.DeleteStudent_set_question_paper_detal((int) StudentQuestionPaperID));
                                                    mDb.dbQuery(DBNewQuery.DeleteStudent_set_question_paper_Chapter((int) StudentQuestionPaperID));
                                                    mDb.dbQuery(DBNewQuery.DeleteStudent_set_question_type((int) StudentQuestionPaperID));
                                                    mDb.dbQuery(DBNewQuery.DeleteStudent_question_paper((int) StudentQuestionPaperID));

                                                    msg = "Sub Question Not Avaliable.!";
                                                    continue questionTypeLoop;
                                                }
                                            }

                                            // A label whose text is already in the list is not
                                            // added again, so sub-questions collected under a
                                            // repeated label row are not inserted below.
                                            boolean checkLabelPresnt = false;
                                            for (SubQueLabel objLabel : subQuesLabelArray) {
                                                if (objLabel.getLabel().equals(subQuesLabelObj.getLabel())) {
                                                    checkLabelPresnt = true;
                                                    break;
                                                }
                                            }

                                            if(checkLabelPresnt==false){
                                                subQuesLabelArray.add(subQuesLabelObj);
                                            }

                                        } while (cLabel.moveToNext());
                                        cLabel.close();

                                        // Sub-questions are inserted in label, then key, then pick
                                        // order, once all of this question's labels have been
                                        // filled.
                                        for (SubQueLabel objLabel : subQuesLabelArray) {
                                            for (SubQueKey objKey : objLabel.keyArray) {
                                                for (ClassQuestionPaperSubQuestion studentSetPaperSubQuestionKey : objKey.internalArray) {
                                                    mDb.insertRow(studentSetPaperSubQuestionKey, DBConstant.class_question_paper_sub_question);
                                                }
                                            }
                                        }
                                    }
                            }
                        } while (csqi.moveToNext());
                        csqi.close();
                    }

            }
            Utils.Log("TAg", "IDS:-> " + Utils.convertArraytoCommaSeprated(iDSArray));
            // These type-row ids, such as "12,13", are stored on the shared paper object for the
            // screens that open next.
            App.practiesPaperObj.setStudentQuestionTypeID(Utils.convertArraytoCommaSeprated(iDSArray));

            return msg;
        }

        public String getKey(int i) {
            return mKeys.get(i);
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);

            // onPostExecute runs on the UI thread, so the activity's onCompleted can start
            // activities and show dialogs.
            listener.onCompleted(msg);

        }
    }
}
