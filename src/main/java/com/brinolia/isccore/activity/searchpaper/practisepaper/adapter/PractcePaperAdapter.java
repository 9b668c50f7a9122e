/*
 * Lists practice papers in a RecyclerView and, on a tap, opens the matching solution screen. The
 * click handler copies the tapped row into the shared App.practiesPaperObj first, because both
 * background tasks read the paper id from it. Papers whose type id is not "3" go through
 * sendToPrelimAndRedy, which waits on a separate record query, rewrites passage questions as HTML
 * built from further database queries, splits the records into page groups and opens
 * PractiesPaperSolutionActivity with them. Type "3" papers go through sendToSetPaper, which stores
 * the paper's question type ids as one comma-separated string and opens SetPaperSolutionActivity.
 * The HTML counters and the page key are adapter fields, so both the adapter and the task read and
 * write them.
 */
package com.brinolia.isccore.activity.searchpaper.practisepaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.practiespaper.activity.PractiesPaperSolutionActivity;
import com.brinolia.isccore.activity.practiespaper.activity.setpaper.SetPaperSolutionActivity;
import com.brinolia.isccore.activity.searchpaper.practisepaper.model.PractisePaperModel;
import com.brinolia.isccore.custominterface.PaperTypeInterface;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.PrelimTestRecord;
import com.brinolia.isccore.tempmodel.PrelimQuestionListModel;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.RomanNumber;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PractcePaperAdapter extends RecyclerView.Adapter<PractcePaperAdapter.MyViewHolder> {
    /**
     * The constructor stores the caller's list itself, so getItemCount and binding see any later
     * change to it; the caller must notify the adapter of such changes.
     */
    private List<PractisePaperModel> paperTypeList;
    public Context context;
    public PaperTypeInterface paperTypeInterface;
    public int row_index=0;
    /**
     * Set from the tapped row on each click and -1 before the first one.
     */
    public long StudentQuestionPaperID=-1;
    /**
     * Overwritten on every bind, so it holds whichever row was bound last, not the tapped row; the
     * click handler reads paperTypeList instead.
     */
    public PractisePaperModel testModel;
    /**
     * Key of the page group being collected; doInBackground resets it to "" at the start of each
     * run.
     */
    public String PageNo ="";
    public PrelimTestRecord prelimObj;
    /**
     * sub_questions_total is the row count for the current sub-question type and multiplies the
     * per-type marks; sub_question_type_total is the number of distinct types under the current
     * label and decides whether headings get a Roman numeral.
     */
    public int sub_questions_total,sub_question_type_total;
    /**
     * Replaced by each run's query result and also kept if that query fails.
     */
    public ArrayList<PrelimTestRecord> TempPrelimTestRecordArrayList = new ArrayList<>();
    /**
     * Last page list published by onPostExecute; sendToSetPaper also passes this field to its
     * screen.
     */
    public ArrayList<PrelimQuestionListModel> questionsList = new ArrayList<>();
    /**
     * Cleared in onPreExecute and filled in the background by sendToSetPaper.
     */
    public ArrayList<String> iDSArray = new ArrayList<>();
    public int n = 1;
    public int sq = 0;
    /**
     * Number of labels handled so far for the current passage; 0 means the first label, after
     * which the passage text itself is written.
     */
    public int sub_qt = 0;
    /**
     * Reset to 1 for each passage and only printed on the first row of the first label.
     */
    public int k = 1;
    public int SubQuestionTypeID = -1;
    /**
     * Sub-question number under the current type heading; it restarts at 1 whenever a new heading
     * is written.
     */
    public int sss = 1;
    public String SubjectName;

    /**
     * Looks up the four row TextViews once per inflated row, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tv_subject_name,tv_paper_type,tv_marks,tv_date;

        public MyViewHolder(View view)
        {
            super(view);
            tv_subject_name =view.findViewById(R.id.tv_subject_name);
            tv_paper_type = view.findViewById(R.id.tv_paper_type);
            tv_marks = view.findViewById(R.id.tv_marks);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }

    /**
     * The context is used later to open the database and to start the solution activities.
     */
    public PractcePaperAdapter(List<PractisePaperModel> practisePaperModelList, Context context)
    {
        this.paperTypeList = practisePaperModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_serach_practise_raw, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {

        testModel = paperTypeList.get(position);
        holder.tv_subject_name.setText(testModel.getSubjectName());
        holder.tv_paper_type.setText(testModel.getExamTypeName());
        holder.tv_marks.setText(String.valueOf(testModel.getTotalMarks()));
        // Keeps the first ten characters, the date part of a longer timestamp; a CreatedOn shorter
        // than ten characters throws StringIndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        String created_on = testModel.getCreatedOn().substring(0,10);
        holder.tv_date.setText(Utils.changeDateToDDMMYYYY(created_on));

        // The listener uses the position captured at bind time, so it reads whichever row is at
        // that index in paperTypeList when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Long.parseLong throws NumberFormatException if the id is not numeric; the value
                // is then stored back as a string.
                StudentQuestionPaperID= Long.parseLong(paperTypeList.get(position).getStudentQuestionPaperID());
                // Both tasks read the paper id from this shared object, so every field must be set
                // here before either task is started.
                App.practiesPaperObj.setStudentQuestionPaperID(String.valueOf(StudentQuestionPaperID));
                App.practiesPaperObj.setSubjectName(String.valueOf(paperTypeList.get(position).getSubjectName()));
                App.practiesPaperObj.setExamTypeName(String.valueOf(paperTypeList.get(position).getExamTypeName()));
                App.practiesPaperObj.setTotalMarks(String.valueOf(paperTypeList.get(position).getTotalMarks()));
                App.practiesPaperObj.setDuration(String.valueOf(paperTypeList.get(position).getDuration()));
                App.practiesPaperObj.setExamTypePatternId(String.valueOf(paperTypeList.get(position).getExamTypePatternID()));
                // A paper type id equal to "3" opens the set-paper screen; every other id goes
                // through the prelim grouping.
                if (!paperTypeList.get(position).getPaperTypeID().equals("3") && !paperTypeList.get(position).getPaperTypeID().equals(3))
                {
                        // The query is queued ahead of the grouping task, which reads its result
                        // in the background.
                        sendToPrelimAndRedy prelimTask = new sendToPrelimAndRedy(context);
                        // recordsQuery must be assigned before execute() is called, because
                        // doInBackground calls get() on it.
                        prelimTask.recordsQuery = new CustomDatabaseQuery(context,new PrelimTestRecord()).execute(DBNewQuery.getPrelimPaperQuestionsIsPassage(String.valueOf(StudentQuestionPaperID)));
                        prelimTask.execute();

                }
                else {
                    // This task receives no query; it reads the paper id already stored on
                    // App.practiesPaperObj.
                    new sendToSetPaper(context).execute();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paperTypeList.size();
    }
    /**
     * Turns the paper's records into page groups for the solution screen, expanding passage
     * questions into HTML tables along the way.
     */
    public class sendToPrelimAndRedy extends AsyncTask<String, String, String>

    {
        Context context;
        public App app;
        public CursorParserUniversal cParse;
        private MyDBManager mDb;
        private AsyncTask<?, ?, ?> recordsQuery;
        // Each run fills its own list, so a later click cannot change what this run opens.
        private ArrayList<PrelimQuestionListModel> questionsList = new ArrayList<>();
        /**
         * Opens the shared database manager when the task is created, because doInBackground
         * queries it through mDb.
         */
        private sendToPrelimAndRedy(Context cntxt)
        {
            this.context = cntxt;
            this.app = App.getInstance();
            this.cParse = new CursorParserUniversal();
            this.mDb = MyDBManager.getInstance(context);
            this.mDb.open(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params)
        {
            // Starting from "" makes the first record count as a page change, unless its own page
            // number is "".
            PageNo = "";
            try {
                // get() waits until the query ends, so the list is filled before it is read
                // below. If the query fails, the list keeps what the previous click loaded.
                TempPrelimTestRecordArrayList = (ArrayList<PrelimTestRecord>) recordsQuery.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Collects copies of the records for the current page until the page number changes.
            ArrayList<PrelimTestRecord> TempPrelimTestRecordArrayList2 = new ArrayList<>();
            for (int h = 0; h < TempPrelimTestRecordArrayList.size(); h++) {
                // Passage questions get their sub-questions rendered as an HTML table
                if (TempPrelimTestRecordArrayList.get(h).getIsPassage() != null && TempPrelimTestRecordArrayList.get(h).getIsPassage().equals("1"))
                {
                    // HTML for the whole passage, added to once per label and per sub-question
                    // row.
                    String hold = "";
                    sub_qt = 0;
                    // One row per label of this passage question; each row's
                    // PassageSubQuestionTypeID chooses the sub-questions read below.
                    Cursor cursor1 = mDb.getAllRows(DBQueries.getLabel(TempPrelimTestRecordArrayList.get(h).getMQuestionID()));
                    if (cursor1 != null && cursor1.moveToFirst()) {
                        k = 1;
                        do {
                            // Sub-question rows for this paper, detail and label; each row
                            // supplies the SubQuestionTypeID, Label, QuestionType,
                            // QuestionTypeMarks and Question columns read below.
                            Cursor cursor_passage_sub_question_type = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id(App.practiesPaperObj.getStudentQuestionPaperID(), TempPrelimTestRecordArrayList.get(h).getStudentQuestionPaperDetailID(), cursor1.getString(cursor1.getColumnIndex("PassageSubQuestionTypeID"))));
                            if (cursor_passage_sub_question_type != null && cursor_passage_sub_question_type.moveToFirst()) {
                                sq = 0;
                                SubQuestionTypeID = -1;
                                // sq counts the type headings within this label, SubQuestionTypeID
                                // is the last one, and n counts its sub-question rows. n == 1 marks
                                // the first row.
                                n = 1;
                                do {
                                    // Only the count is needed, so the cursor is closed at once;
                                    // the count is taken again for every row, even when the type
                                    // has not changed.
                                    Cursor cursor_sub_question = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id_total(App.practiesPaperObj.getStudentQuestionPaperID(),TempPrelimTestRecordArrayList.get(h).getStudentQuestionPaperDetailID(),cursor1.getString(cursor1.getColumnIndex("PassageSubQuestionTypeID")), cursor_passage_sub_question_type.getString(cursor_passage_sub_question_type.getColumnIndex("SubQuestionTypeID"))));
                                    sub_questions_total = cursor_sub_question.getCount();
                                    cursor_sub_question.close();

                                    // The number of distinct types is fetched once per label, on
                                    // its first row; if the query returns no rows,
                                    // sub_question_type_total keeps its earlier value.
                                    if (n == 1) {
                                        Cursor sub_question_types = mDb.getAllRows(" SELECT DISTINCT(sqt.SubQuestionTypeID)\n" +
                                                "FROM `class_question_paper_sub_question` `cqpsq`\n" +
                                                "INNER JOIN `master_passage_sub_question` `mpsq` ON `cqpsq`.`MPSQID` = `mpsq`.`MPSQID`\n" +
                                                "INNER JOIN `passage_sub_question_type` `psqt` ON `mpsq`.`PassageSubQuestionTypeID` = `psqt`.`PassageSubQuestionTypeID`\n" +
                                                "INNER JOIN `sub_question_types` `sqt` ON `mpsq`.`SubQuestionTypeID` = `sqt`.`SubQuestionTypeID`\n" +
                                                "WHERE `cqpsq`.`PaperID` = '" + App.practiesPaperObj.getStudentQuestionPaperID() + "'\n" +
                                                "AND `cqpsq`.`DetailID` = '" + TempPrelimTestRecordArrayList.get(h).getStudentQuestionPaperDetailID() + "'\n" +
                                                "AND `psqt`.`PassageSubQuestionTypeID` = '" + cursor1.getString(cursor1.getColumnIndex("PassageSubQuestionTypeID")) + "'");
                                        if (sub_question_types != null && sub_question_types.moveToFirst())
                                        {
                                            sub_question_type_total = sub_question_types.getCount();
                                        }
                                        if (sub_question_types != null) {
                                            sub_question_types.close();
                                        }

                                    }

                                    // Each sub-question row starts a new table with two narrow
                                    // leading cells.
                                    hold = hold + "<table> <tr class=\"margin_top\">\n" +
                                            "<td width=\"30\"></td>\n" +
                                            "<td width=\"30\" style=\"vertical-align: top;\"><b>";
                                    if (sub_qt == 0 && n==1) {
                                        hold = hold + k + " </b></td>";
                                    }

                                    // A heading is written only when the type differs from the
                                    // last one seen in this label.
                                    if (SubQuestionTypeID != cursor_passage_sub_question_type.getInt(cursor_passage_sub_question_type.getColumnIndex("SubQuestionTypeID"))) {
                                        // sq gives the heading its Roman numeral index, and
                                        // resetting sss restarts sub-question numbers at 1 under
                                        // the new heading.
                                        SubQuestionTypeID = cursor_passage_sub_question_type.getInt(cursor_passage_sub_question_type.getColumnIndex("SubQuestionTypeID"));
                                        sq = sq + 1;
                                        sss = 1;

                                        // Only the label's first row prints the Label column
                                        // followed by ")"; later headings in the same label leave
                                        // that cell empty.
                                        if (n == 1)
                                        {
                                            hold = hold + "  <td width=\"660\">\n" +
                                                    "<table width=\"100%\">\n" +
                                                    "   <tr>\n" +
                                                    "       <td width=\"30\">\n" +
                                                    "           <b>";
                                            hold = hold + cursor_passage_sub_question_type.getString(cursor_passage_sub_question_type.getColumnIndex("Label")) + ")" +
                                                    "           </b>\n" +
                                                    "       </td>\n" +
                                                    "       <td width=\"630\">\n";
                                            // A label with a single type shows the QuestionType
                                            // text bare; with more types each heading is prefixed
                                            // with RomanNumber.toRoman(sq) and ") ".
                                            if (sub_question_type_total==1){
                                                hold = hold +  cursor_passage_sub_question_type.getString(cursor_passage_sub_question_type.getColumnIndex("QuestionType"));
                                            }else {
                                                hold = hold + RomanNumber.toRoman(sq) + ") " + cursor_passage_sub_question_type.getString(cursor_passage_sub_question_type.getColumnIndex("QuestionType"));
                                            }
                                            hold = hold +
                                                    "        </td>\n";
                                            // The heading's marks are the row count times the
                                            // per-type marks, e.g. 4 sub-questions at 2 marks each
                                            // show 8.
                                            hold = hold + " <td align=\"right\" width=\"30\">" + (sub_questions_total * cursor_passage_sub_question_type.getInt(cursor_passage_sub_question_type.getColumnIndex("QuestionTypeMarks"))) + "</td>" +
                                                    "   </tr>\n" +
                                                    "</table>\n" +
                                                    "</td>";
                                        } else {
                                            // Later headings always take the Roman numeral prefix,
                                            // whatever sub_question_type_total is.
                                            hold = hold + "<td width=\"660\">\n" +
                                                    "<table>\n" +
                                                    "   <tr>\n" +
                                                    "       <td width=\"30\">\n" +
                                                    "       </td>\n" +
                                                    "       <td width=\"630\">\n";
                                            hold = hold + RomanNumber.toRoman(sq) + ") " + cursor_passage_sub_question_type.getString(cursor_passage_sub_question_type.getColumnIndex("QuestionType"));
                                            hold = hold + "       </td>\n";
                                            hold = hold + " <td align=\"right\" width=\"30\">" + (sub_questions_total * cursor_passage_sub_question_type.getInt(cursor_passage_sub_question_type.getColumnIndex("QuestionTypeMarks"))) + "</td>" +
                                                    "   </tr>\n" +
                                                    "</table>\n" +
                                                    "</td>    ";
                                        }

                                    }
                                    // Every row then adds its sub-question text in an indented
                                    // cell.
                                    hold = hold + "</tr> <tr class=\"margin_top\">\n" +
                                            "   <td width=\"30\"></td>\n" +
                                            "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                            "   <td width=\"660\" style=\"padding-left: 6%;\" class=\"sub\">\n";
                                    // When the type has one sub-question the text is left
                                    // unnumbered; otherwise rows read "1) ", "2) " and so on from
                                    // sss.
                                    if (sub_questions_total==1){
                                        hold = hold +  cursor_passage_sub_question_type.getString(cursor_passage_sub_question_type.getColumnIndex("Question"));

                                    }else {
                                        hold = hold + (sss) + ") " + cursor_passage_sub_question_type.getString(cursor_passage_sub_question_type.getColumnIndex("Question"));
                                    }
                                    hold = hold +
                                            "   </td>\n" +
                                            "   <td align=\"right\" width=\"30\"></td>\n" +
                                            "</tr>      ";
                                    // n and sss advance per row, so n == 1 holds only for the
                                    // label's first row.
                                    n = n + 1;
                                    sss = sss + 1;
                                } while (cursor_passage_sub_question_type.moveToNext());
                            }
                            if (cursor_passage_sub_question_type != null) {
                                cursor_passage_sub_question_type.close();
                            }
                            // Written only after the first label, so the passage text comes after
                            // the first label's sub-questions and before those of any later label.
                            if (sub_qt == 0) {
                                hold = hold + "<tr class=\"margin_top\">\n" +
                                        "<td width=\"30\"></td>\n" +
                                        "<td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                        "<td width=\"660\">" + TempPrelimTestRecordArrayList.get(h).getQuestion() + "</td>\n" +
                                        "<td align=\"right\" width=\"30\"></td>\n" +
                                        "</tr>     \n";
                            }
                            sub_qt = sub_qt + 1;
                        } while (cursor1.moveToNext());
                        k = k + 1;
                    }
                    if (cursor1 != null) {
                        cursor1.close();
                    }
                    // The record's own question text is replaced, so the copies made below carry
                    // the generated HTML.
                    TempPrelimTestRecordArrayList.get(h).setQuestion(hold + "</table>");
                }

                // Group the records by page number
                if (TempPrelimTestRecordArrayList.get(h).getPageNo().equals(PageNo)) {
                    // Only these ten fields are copied into the new record, so they are all the
                    // solution screen receives.
                    prelimObj = new PrelimTestRecord();
                    prelimObj.setAnswer(TempPrelimTestRecordArrayList.get(h).getAnswer());
                    prelimObj.setExamTypePatternDetailID(TempPrelimTestRecordArrayList.get(h).getExamTypePatternDetailID());
                    prelimObj.setIsQuestion(TempPrelimTestRecordArrayList.get(h).getIsQuestion());
                    prelimObj.setPageNo(TempPrelimTestRecordArrayList.get(h).getPageNo());
                    prelimObj.setQuestionNo(TempPrelimTestRecordArrayList.get(h).getQuestionNo());
                    prelimObj.setQuestionTypeText(TempPrelimTestRecordArrayList.get(h).getQuestionTypeText());
                    prelimObj.setSubQuestionNo(TempPrelimTestRecordArrayList.get(h).getSubQuestionNo());
                    prelimObj.setQuestion(TempPrelimTestRecordArrayList.get(h).getQuestion());
                    prelimObj.setQuestionMarks(TempPrelimTestRecordArrayList.get(h).getQuestionMarks());
                    prelimObj.setQuestionTypeID(TempPrelimTestRecordArrayList.get(h).getQuestionTypeID());
                    TempPrelimTestRecordArrayList2.add(prelimObj);
                }
                else {
                    // The group collected so far is saved under the old page key before the key
                    // moves on; on the first record this saves an empty group keyed "". For
                    // example, pages "1","1","2" give ("",[]), ("1",[r1,r2]) and, after the loop,
                    // ("2",[r3]).
                    questionsList.add(new PrelimQuestionListModel(PageNo, TempPrelimTestRecordArrayList2));
                    PageNo= TempPrelimTestRecordArrayList.get(h).getPageNo();

                    TempPrelimTestRecordArrayList2 = new ArrayList<>();
                    prelimObj = new PrelimTestRecord();
                    prelimObj.setAnswer(TempPrelimTestRecordArrayList.get(h).getAnswer());
                    prelimObj.setExamTypePatternDetailID(TempPrelimTestRecordArrayList.get(h).getExamTypePatternDetailID());
                    prelimObj.setIsQuestion(TempPrelimTestRecordArrayList.get(h).getIsQuestion());
                    prelimObj.setPageNo(TempPrelimTestRecordArrayList.get(h).getPageNo());
                    prelimObj.setQuestionNo(TempPrelimTestRecordArrayList.get(h).getQuestionNo());
                    prelimObj.setQuestionTypeText(TempPrelimTestRecordArrayList.get(h).getQuestionTypeText());
                    prelimObj.setSubQuestionNo(TempPrelimTestRecordArrayList.get(h).getSubQuestionNo());
                    prelimObj.setQuestion(TempPrelimTestRecordArrayList.get(h).getQuestion());
                    prelimObj.setQuestionMarks(TempPrelimTestRecordArrayList.get(h).getQuestionMarks());
                    prelimObj.setQuestionTypeID(TempPrelimTestRecordArrayList.get(h).getQuestionTypeID());
                    TempPrelimTestRecordArrayList2.add(prelimObj);
                }
            }
            // The last page is saved here because no page change follows it. remove(0) then drops
            // the leading group, which is empty unless the first records have page number "", in
            // which case those records are dropped with it; with no records at all, the list ends
            // empty.
            questionsList.add(new PrelimQuestionListModel(PageNo, TempPrelimTestRecordArrayList2));
            // Drop the leading group added before the first page was reached
            questionsList.remove(0);
            return "";
        }
        /**
         * Runs on the main thread, so it can start the activity. putExtra with an ArrayList uses
         * the Serializable overload, so each page model must be serializable.
         */
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // Publishing to the adapter field means a later set-paper tap passes these same pages.
            PractcePaperAdapter.this.questionsList = questionsList;
            context.startActivity(new Intent(context, PractiesPaperSolutionActivity.class).putExtra("questionsList",questionsList));

        }
    }

    /**
     * Collects the set paper's question type ids and then opens the set-paper solution screen.
     */
    public class sendToSetPaper extends AsyncTask<String, String, String> {
        Context context;
        public App app;
        public CursorParserUniversal cParse;
        private MyDBManager mDb;
        private sendToSetPaper(Context cntxt) {
            this.context = cntxt;
            this.app = App.getInstance();
            this.cParse = new CursorParserUniversal();
            this.mDb = MyDBManager.getInstance(context);
            this.mDb.open(context);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the main thread before the background run, so ids from an earlier tap do
            // not carry over.
            iDSArray.clear();
        }
        @Override
        protected String doInBackground(String... params)
        {
            // The paper id comes from App.practiesPaperObj, which the click handler filled before
            // starting this task.
            String sql = DBNewQuery.getSetPaperQuestionTypeID(App.practiesPaperObj.getStudentQuestionPaperID());
            Cursor cursor = mDb.getAllRows(sql);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Only the first column of each row is read.
                    iDSArray.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            // The ids are joined into one comma-separated string on the shared object; if the
            // query returns no rows, the list is empty.
            App.practiesPaperObj.setStudentQuestionTypeID(Utils.convertArraytoCommaSeprated(iDSArray));
            return "";
        }
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // This task never fills questionsList, so the extra holds the pages from the last
            // prelim run, or an empty list if none has run.
            context.startActivity(new Intent(context, SetPaperSolutionActivity.class).putExtra("questionsList",questionsList));
        }
    }}
