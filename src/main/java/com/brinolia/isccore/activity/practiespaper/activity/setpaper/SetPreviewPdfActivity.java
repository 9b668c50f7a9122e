/*
 * Builds a practice paper as one HTML page from local database rows, shows it in a WebView and can
 * send it to the system print service. onCreate wires the toolbar and calls loadHTML, which writes
 * a header into the shared HTML field and, depending on the showAns intent extra, starts either
 * ModelAnsPaper (questions with answers) or QuestionPaper (questions only) on a background thread.
 * Each task walks the question rows in order, writing a numbered header on every change of
 * question type and then one of three layouts per row: MTC rows in groups of three, passage
 * questions expanded into labelled sub-questions, or a plain numbered question. The page ends with
 * JavaScript that shuffles the MTC answers within each group of three, and onPostExecute loads the
 * finished string into the WebView, whose client hides the progress indicator once the page has
 * loaded. loadHTML starts exactly one of the two tasks, and both append to the same HTML field and
 * passage counters on the activity.
 */
package com.brinolia.isccore.activity.practiespaper.activity.setpaper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.RomanNumber;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

/**
 * The instance fields below hold the page under construction and the numbering state; the two
 * tasks are inner classes, so they read and write these fields directly rather than receiving them
 * as arguments.
 */
public class SetPreviewPdfActivity extends BaseActivity {

    /**
     * Refers to this activity; dialogs, the task constructors and the toast use it where an
     * activity context is needed.
     */
    public SetPreviewPdfActivity instance;
    /**
     * Displays the generated page and is also the source that printPDF hands to the print service.
     */
    public WebView pdfview;
    public ImageView img_back, img_home, img_rotation;
    public TextView tv_title;
    public MyDBManager mDb;
    public CursorParserUniversal cParse;
    public FloatingActionButton imgprint;
    /**
     * The whole page under construction: loadHTML writes the header, a task appends the body and
     * the script, and mtcLastAnsPrint appends the last answer block before the finished string
     * goes to the WebView.
     */
    public String HTML = "";
    public String INNER_HTML = "";

    /**
     * Gate checked by mtcLastAnsPrint; it starts true and nothing in this class sets it to false.
     */
    boolean isLastPrinted=true;
    /**
     * Answers of MTC rows in the order they were written, filled by ModelAnsPaper; the in-loop
     * answer blocks, mtcLastAnsPrint and the shuffle script read them by position. QuestionPaper
     * keeps its own local list with the same name.
     */
    ArrayList<String> mtcArray = new ArrayList<>();
    /**
     * Questions of MTC rows, appended in the same step as mtcArray so entry i of each list forms
     * one question and answer pair in the ANS blocks.
     */
    ArrayList<String> mtcQArray = new ArrayList<>();
    /**
     * Count of sub-questions of the current sub-question type within the current label; it is
     * multiplied by the type's marks for the marks column and decides whether each sub-question
     * gets a running number.
     */
    public int sub_questions_total;
    /**
     * Count of distinct sub-question types in the current label, computed on the label's first
     * row; when it is 1 the type heading gets no Roman numeral. If that query returns no rows, the
     * value from the previous label stays.
     */
    public int sub_question_type_total;
    /**
     * Joined list of the paper's question type IDs, rebuilt by each task before the questions are
     * read.
     */
    public String StudentQuestionTypeID = "";
    public int n=1;
    /**
     * Roman numeral counter for sub-question types within one label: the first type seen is I, the
     * second II.
     */
    public int sq=0;
    /**
     * Position of the current label within a passage question, starting at 0; only label 0 gets
     * the question number and the passage text.
     */
    public int sub_qt=0;
    public int k=1;
    /**
     * Sub-question type of the previous row; -1 means none yet, so the first row of each label
     * always gets a heading.
     */
    public int SubQuestionTypeID=-1;
    /**
     * Running number of sub-questions within one sub-question type, restarted at 1 on each new
     * type heading.
     */
    public int sss=1;

    /**
     * Asks before leaving: Yes opens the dashboard and finishes this activity so back does not
     * return to the preview, No only closes the dialog. The dialog cannot be cancelled with back
     * or an outside tap, so one of the two buttons has to be chosen.
     */
    public void gotoDashboard() {
        new AlertDialog.Builder(instance).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Alert")
                .setCancelable(false).setMessage("Sure about visiting the dashboard?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(instance, DashBoardActivity.class));
                        finish();

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_pdf);
        Utils.logUser();
        instance = this;
        // The indicator stays visible while a task builds the page in the background;
        // myWebClient.onPageFinished hides it once the WebView has loaded the result.
        showProgress(true, true);
        cParse = new CursorParserUniversal();
        mDb = MyDBManager.getInstance(SetPreviewPdfActivity.this);
        // Each task also opens the database it gets from MyDBManager.getInstance in its own
        // constructor.
        this.mDb.open(instance);

        imgprint = (FloatingActionButton) findViewById(R.id.imgprint);
        img_home = (ImageView) findViewById(R.id.img_home);
        img_rotation = (ImageView) findViewById(R.id.img_rotation);
        img_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoDashboard();
            }
        });
        // Toggles between portrait and landscape. Any requested orientation other than portrait,
        // including an unspecified one at start, leads to portrait, so the first tap from an
        // unspecified state requests portrait rather than landscape.
        img_rotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        pdfview = (WebView) findViewById(R.id.pdfView);
        // Printing takes whatever the WebView holds when tapped, so before onPostExecute has
        // loaded the page it prints the earlier content.
        imgprint.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                printPDF();
            }
        });

        // Called last so tv_title and pdfview are already bound when loadHTML sets the title and
        // the task's onPostExecute configures the WebView.
        loadHTML();
    }

    /**
     * Writes the header for today's date and the selected paper into HTML, then starts one task
     * according to the boolean showAns extra. getExtras() is used without a null check, so the
     * starting intent has to carry extras.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void loadHTML() {

        // The pattern gives a two-digit day, the abbreviated month name and a four-digit year,
        // separated by hyphens.
        String sutOfDate = String.valueOf(DateFormat.format("dd-MMM-yyyy", new Date().getTime()));
        HTML = SetHTMLUtils.getPrelimTestHeader(mySharedPref, sutOfDate, App.practiesPaperObj.getSubjectName(), App.practiesPaperObj.getChapterNumber(), App.practiesPaperObj.getTotalMarks(), App.practiesPaperObj.getDuration(), "set Paper");
        // getBoolean returns false when the key is absent, which selects the question paper.
        boolean showAns = getIntent().getExtras().getBoolean("showAns");
        if (showAns) {

            tv_title.setText("Answer Paper");
            new ModelAnsPaper(instance).execute();
        } else {
            tv_title.setText("Question Paper");
            new QuestionPaper(instance).execute();
        }
    }

    /**
     * Builds the answer paper off the main thread: each plain question is followed by an ANS row,
     * each completed MTC group by an ANS block pairing every question with its answer, and each
     * passage sub-question by an Ans. row. As a non-static inner class it appends straight to the
     * activity's HTML and passage counters.
     */
    public class ModelAnsPaper extends AsyncTask<String, Void, String> {

        private MyDBManager mDb;
        Context context;
        public App app;
        public CursorParserUniversal cParse;
        String examTypesID = "";
        int j=1;
        int p=0;
        /**
         * k numbers the question-type headers and is this task's own field, not the activity's k;
         * this n field is hidden by the local n declared in doInBackground.
         */
        int n=65,k=1;

        /**
         * Keeps the application context rather than the activity and opens the database for the
         * background work.
         */
        private ModelAnsPaper(Context context) {
            this.context = context.getApplicationContext();
            app = App.getInstance();
            cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(context);
            this.mDb.open(context);

        }

        /**
         * Returns the finished page, which also stays in HTML. When the question query yields no
         * rows it posts a dialog to the UI thread and returns only the header from loadHTML, which
         * onPostExecute still loads.
         */
        @Override
        protected String doInBackground(String... params) {

            // Collects the StudentSetPaperQuestionTypeID column of every type row; the cursor is
            // closed whether or not it had rows.
            Cursor cQuestionTypes = mDb.getAllRows(DBQueries.getQuestionTypes(App.practiesPaperObj.getStudentQuestionTypeID()));
            ArrayList<String> StudentSetPaperQuestionTypeID = new ArrayList<String>();
            if (cQuestionTypes != null && cQuestionTypes.moveToFirst()) {
                do {
                    StudentSetPaperQuestionTypeID.add(cQuestionTypes.getString(cQuestionTypes.getColumnIndex("StudentSetPaperQuestionTypeID")));
                } while (cQuestionTypes.moveToNext());
            }
            if (cQuestionTypes != null) {
                cQuestionTypes.close();
            }
            StudentQuestionTypeID = Utils.convertArraytoCommaSeprated(StudentSetPaperQuestionTypeID);
            // A header is written each time QuestionTypeID differs from the previous row, so rows
            // of one type need to arrive next to each other to share a single header.
            Cursor cQuetions = mDb.getAllRows(DBNewQuery.getSetPaperQuestions(App.practiesPaperObj.getStudentQuestionTypeID()));
            // Starts the MTC answer list empty for this paper before any row is written.
            mtcArray.clear();
            if (cQuetions != null && cQuetions.moveToFirst()) {
                String questionType = "";
                // i numbers plain questions within a type, x numbers rows inside an MTC group, y
                // numbers the MTC groups, and mtci gives each answer div an id of mtc0, mtc1 and
                // so on.
                int i = 1,x=1;
                int y=1,mtci=0;
                // Letter counter of the MTC rows, also used as the position counter in passages
                int n=65;
                do {
                    // questionType starts empty, so the first row opens a header; from then on it
                    // holds the previous row's type ID.
                    if (questionType.equals("")) {
                        questionType = cQuetions.getString(cQuetions.getColumnIndex("QuestionTypeID"));
                        // TotalMark is parsed as a double and truncated to int, so 5.0 prints 5
                        // and 2.5 prints 2; a non-numeric value throws NumberFormatException,
                        // which is not caught here.
                        HTML += "<tr>\n" +
                                            "<td width=\"40\"><b>Q."+k+++")</td>" +
                                            "                                         <td width=\"550\"><b>"+cQuetions.getString(cQuetions.getColumnIndex("QuestionType"))+"( ANY "+Utils.consvertNumberToString(cQuetions.getString(cQuetions.getColumnIndex("ToAnswer")))+" ) </b></td>\n" +
                                            "                                         <td align=\"right\" width=\"40\"><br/><b>"+(int)Double.parseDouble(cQuetions.getString(cQuetions.getColumnIndex("TotalMark")))+"</b></td>\n" +
                                            "                                     </tr>";

                    } else if (!cQuetions.getString(cQuetions.getColumnIndex("QuestionTypeID")).equals(questionType)) {
                        questionType = cQuetions.getString(cQuetions.getColumnIndex("QuestionTypeID"));

                        HTML += "<tr>\n" +
                                "<td width=\"40\"><b>Q." + k++ + ")</td>" +
                                "<td colspan=\"2\"><b>" + cQuetions.getString(cQuetions.getColumnIndex("QuestionType")) + "( ANY " + Utils.consvertNumberToString(cQuetions.getString(cQuetions.getColumnIndex("ToAnswer"))) + " ) </b></td>" +
                                "<td align=\"right\"><b>" + (int) Double.parseDouble(cQuetions.getString(cQuetions.getColumnIndex("TotalMark"))) + "</b></td>\n" +
                                " </tr>";
                        // Plain question numbering restarts at 1 under each new header; the first
                        // header needs no reset because i starts at 1.
                        i=1;
                    }

                    // The MTC layout is chosen when the lookup for the current type returns 1. It
                    // is tested before isPassage, so an MTC type takes this branch even for a row
                    // marked as a passage.
                    if (mDb.getAllRecordsUsingQuery(DBQueries.checkQusTypeisMTC("" + questionType)) == 1) {
                        try {

                            String question = Utils.replaceImagesPath(cQuetions.getString(cQuetions.getColumnIndex("Question")));
                            String answer = Utils.replaceImagesPath(cQuetions.getString(cQuetions.getColumnIndex("Answer")));
                            // Rows whose raw Question is empty add nothing but still advance i at
                            // the end of the loop. A NULL Question makes this equals call throw
                            // NullPointerException, which the catch below turns into a skipped
                            // row.
                            if (!cQuetions.getString(cQuetions.getColumnIndexOrThrow("Question")).equals("")) {
                                        String ml = "";
                                        // A positive multiple of three means the previous group is
                                        // complete: the letter and row counters restart and that
                                        // group's ANS block is written before the new row. With
                                        // six stored answers, us starts at 3 and the block lists
                                        // pairs 3, 4 and 5.
                                        if (mtcArray.size() % 3 == 0 && mtcArray.size()>0){
                                            n = 65;
                                            x = 1;
                                            ml =
                                            "<tr class=\"mtc\">\n" +
                                               "<td align=\"right\"><b> ANS.&nbsp; </b></td>";
                                            int us = mtcArray.size()-3;
                                            for (int t=1; t<=3; t++){
                                                if (t != 1) {
                                                    ml += "<tr class=\"mtc\">\n" + "<td width=\"30\"><b></b></td>\n";
                                                }
                                                ml += "<td class=\"question\" ><strong><div style=\"width:40%; float:left; \">"+(t)+") " + mtcQArray.get(us) + " </div><div style=\"width:5%; float:left;\" >Ans) &nbsp; </div> <div  style=\"width:50%; float:left;\">" + mtcArray.get(us) + "</div></strong></td></tr>\n";
                                                us++;
                                            }
                                            ml += "<tr class=\"mtc\">\n" + "<td colspan='2'><br></td></tr>\n";
                                        }
                                        // True exactly when the stored count is not a multiple of
                                        // three, that is for the second and third rows of a group,
                                        // which get an empty first cell. The first row of each
                                        // group, at counts 0, 3, 6 and so on, gets the group
                                        // number from y instead.
                                        if ((mtcArray.size() % 3 != 0 || mtcArray.size() <= 0) && mtcArray.size() !=0 ){
                                            Utils.Log("TAG ","in else::->"+mtcArray.size());
                                            ml += "<tr class=\"mtc\">\n"+
                                                    "<td width=\"30\"><b></b></td>\n";

                                        }else {
                                            ml += "<tr class=\"mtc\">\n"+
                                                    "<td align=\"right\"><b>("+(y++)+")&nbsp;</b></td>\n";
                                            Utils.Log("TAG ","in IF::->"+mtcArray.size());
                                        }

                                        // Row text is x) and the question, then a letter from n
                                        // where 65 is 'A', so a group shows A), B) and C). The
                                        // answer div gets the next mtc id; the script at the end
                                        // overwrites these divs with shuffled answers, while the
                                        // ANS block keeps the unshuffled pairs as the key.
                                        ml += "<td class=\"question\" ><div style=\"width:43%; float:left; \">"+(x++)+") "+question+" </div><div style=\"width:3%; float:left;\" >"+(char)(n++)+")</div> <div id='mtc"+mtci++ +"' style=\"width:50%; float:left;\">"+answer+"</div></td>\n";
                                        // Question and answer are stored at the same index so the
                                        // ANS blocks can pair them by position.
                                        mtcQArray.add(question);
                                        mtcArray.add(answer);
                                        ml +="<td align=\"right\" width=\"10\"><b></b></td>\n" +
                                                "</tr>";
                                        HTML += ml;

                            } else {
                                HTML += "";
                            }

                        } catch (NullPointerException a) {
                            Utils.Log("Final Question : ", "Going Blank");
                            a.printStackTrace();
                            HTML += "";
                        }
                    } else if (cQuetions.getString(cQuetions.getColumnIndex("isPassage")).equals("1")) {
                        // The label position restarts for every passage question.
                        sub_qt=0;
                        Cursor cSubLabels = mDb.getAllRows(DBQueries.getLabel(cQuetions.getString(cQuetions.getColumnIndexOrThrow("MQuestionID"))));
                        if (cSubLabels != null && cSubLabels.moveToFirst()) {
                            // The passage is numbered from k, set to 1 here; after the labels k++
                            // makes it 2, so the next header after a passage reads Q.2 whatever
                            // headers came before.
                            k=1;
                            // Saves the MTC letter, since n is reused below as the row position
                            // within each label and restored once all labels are written.
                            int mtcN = n;
                            do {

                                // Sub-question rows of this label for the current paper and detail
                                // row.
                                Cursor sub_question_type = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id(App.practiesPaperObj.getStudentQuestionPaperID(),cQuetions.getString(cQuetions.getColumnIndex("StudentSetPaperDetailID")),cSubLabels.getString(cSubLabels.getColumnIndex("PassageSubQuestionTypeID"))));
                                if (sub_question_type != null && sub_question_type.moveToFirst()) {
                                    // Per label: sq restarts the Roman numerals, the last type is
                                    // forgotten, and n = 1 marks the first sub-question row. This n
                                    // is the method's local, which is shared with the MTC letters.
                                    sq=0;
                                    SubQuestionTypeID=-1;
                                    n=1;
                                    do {
                                        // Counts every row of the current sub-question type in
                                        // this label; only the count is needed, so the cursor is
                                        // closed straight after.
                                        Cursor sub_questions = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id_total(App.practiesPaperObj.getStudentQuestionPaperID(), cQuetions.getString(cQuetions.getColumnIndex("StudentSetPaperDetailID")), cSubLabels.getString(cSubLabels.getColumnIndex("PassageSubQuestionTypeID")), sub_question_type.getString(sub_question_type.getColumnIndex("SubQuestionTypeID"))));
                                        sub_questions_total = sub_questions.getCount();
                                        sub_questions.close();

                                        // Only on a label's first row: counts its distinct
                                        // sub-question types, which decides whether the headings
                                        // carry Roman numerals.
                                        if (n ==1){
                                            Cursor c_sub_question_type_total = mDb.getAllRows(" SELECT DISTINCT(sqt.SubQuestionTypeID)\n" +
                                                    "FROM `class_question_paper_sub_question` `cqpsq`\n" +
                                                    "INNER JOIN `master_passage_sub_question` `mpsq` ON `cqpsq`.`MPSQID` = `mpsq`.`MPSQID`\n" +
                                                    "INNER JOIN `passage_sub_question_type` `psqt` ON `mpsq`.`PassageSubQuestionTypeID` = `psqt`.`PassageSubQuestionTypeID`\n" +
                                                    "INNER JOIN `sub_question_types` `sqt` ON `mpsq`.`SubQuestionTypeID` = `sqt`.`SubQuestionTypeID`\n" +
                                                    "WHERE `cqpsq`.`PaperID` = '"+App.practiesPaperObj.getStudentQuestionPaperID()+"'\n" +
                                                    "AND `cqpsq`.`DetailID` = '"+cQuetions.getString(cQuetions.getColumnIndex("StudentSetPaperDetailID"))+"'\n" +
                                                    "AND `psqt`.`PassageSubQuestionTypeID` = '"+cSubLabels.getString(cSubLabels.getColumnIndex("PassageSubQuestionTypeID"))+"'");
                                            if (c_sub_question_type_total != null && c_sub_question_type_total.moveToFirst()) {
                                                sub_question_type_total = c_sub_question_type_total.getCount();
                                                c_sub_question_type_total.close();
                                            } else if (c_sub_question_type_total != null) {
                                                c_sub_question_type_total.close();
                                            }
                                        }
                                        // Each sub-question row opens a table and a number cell;
                                        // only the very first row of a passage fills that cell
                                        // with the question number and closes it.
                                        HTML += "<table> <tr class=\"margin_top\">\n" +
                                                "<td width=\"30\"></td>\n" +
                                                "<td width=\"30\" style=\"vertical-align: top;\"><b>";


                                        if (sub_qt == 0 && n==1) {
                                            HTML += k + " </b></td>";
                                        }
                                        // The header is written only on a change of sub-question
                                        // type. Consecutive rows of one type share it; each
                                        // label starts with no type.
                                        if (SubQuestionTypeID != sub_question_type.getInt(sub_question_type.getColumnIndex("SubQuestionTypeID"))) {
                                            SubQuestionTypeID = sub_question_type.getInt(sub_question_type.getColumnIndex("SubQuestionTypeID"));
                                            // sq advances once per new type, so the Roman numeral
                                            // follows the type's order within the label, and sss
                                            // restarts the sub-question numbers for the new type.
                                            sq = sq + 1;
                                            sss = 1;
                                            // The label and type are written together only for a
                                            // label's first row; a later type change within the
                                            // same label gets an indented heading that always
                                            // carries its Roman numeral.
                                            if (n ==1){
                                                HTML += "  <td width=\"660\">\n" +
                                                        "<table width=\"100%\">\n" +
                                                        "   <tr>\n" +
                                                        "       <td width=\"30\">\n" +
                                                        "           <b>";
                                                HTML += sub_question_type.getString(sub_question_type.getColumnIndex("Label"))+".)" +
                                                        "           </b>\n" +
                                                        "       </td>\n" +
                                                        "       <td width=\"630\">\n";
                                                // With a single type in the label the numeral is
                                                // dropped: one type prints its name alone, two types
                                                // print I.) and II.) before their names.
                                                if (sub_question_type_total ==1){
                                                    HTML+=sub_question_type.getString(sub_question_type.getColumnIndex("QuestionType"));
                                                }else{
                                                    HTML += RomanNumber.toRoman(sq)+".) "+sub_question_type.getString(sub_question_type.getColumnIndex("QuestionType"));
                                                }

                                                HTML += "        </td>\n";
                                                // Marks for the heading are the count of this type's
                                                // sub-questions times the type's per-question marks;
                                                // 3 sub-questions at 2 marks give 6.
                                                int tMarks = (sub_questions_total * sub_question_type.getInt(sub_question_type.getColumnIndex("QuestionTypeMarks")));
                                                HTML += " <td align=\"right\" width=\"30\">"+tMarks+"</td> "+
                                                        "  </tr>\n" +
                                                        "</table>\n" +
                                                        "</td>";
                                            }else{
                                                HTML += "<td width=\"660\">\n" +
                                                        "<table>\n" +
                                                        "   <tr>\n" +
                                                        "       <td width=\"30\">\n" +
                                                        "       </td>\n" +
                                                        "       <td width=\"600\">\n";
                                                HTML += RomanNumber.toRoman(sq)+".) "+sub_question_type.getString(sub_question_type.getColumnIndex("QuestionType"));
                                                HTML += "       </td>\n";
                                                int tMarks = (sub_questions_total * sub_question_type.getInt(sub_question_type.getColumnIndex("QuestionTypeMarks")));
                                                HTML += " <td align=\"right\" width=\"30\">"+tMarks+"</td> "+
                                                        "  </tr>\n" +
                                                        "</table>\n" +
                                                        "</td>    ";

                                            }
                                        }
                                        HTML += "</tr> <tr class=\"margin_top\">\n" +
                                                "   <td width=\"30\"></td>\n" +
                                                "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                "   <td width=\"660\" style=\"padding-left: 5%;\" class=\"sub\">\n";


                                                // A lone sub-question of its type is printed without
                                                // a number; otherwise each is prefixed with sss,
                                                // giving 1 .), 2 .) and so on within the type.
                                                // Either way the answer follows in its own Ans. row.
                                                if (sub_questions_total ==1){
                                                    HTML += Utils.replaceImagesPath(sub_question_type.getString(sub_question_type.getColumnIndex("Question")));
                                                    HTML += "   </td>\n" +
                                                            "   <td align=\"right\" width=\"30\"></td>\n" +
                                                            "</tr> <tr class=\"margin_top\">\n" +
                                                            "   <td width=\"30\"></td>\n" +
                                                            "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                            "   <td width=\"660\" style=\"padding-left: 5%;\" class=\"sub\">\n" +
                                                            "Ans. ";

                                                    HTML += Utils.replaceImagesPath(sub_question_type.getString(sub_question_type.getColumnIndex("Answer")));

                                                    HTML += "   </td>\n" +
                                                            "   <td align=\"right\" width=\"30\"></td>\n" +
                                                            "</tr>";
                                                }else{
                                                    HTML += sss+" .) "+Utils.replaceImagesPath(sub_question_type.getString(sub_question_type.getColumnIndex("Question")));
                                                    HTML += "   </td>\n" +
                                                            "   <td align=\"right\" width=\"30\"></td>\n" +
                                                            "</tr> <tr class=\"margin_top\">\n" +
                                                            "   <td width=\"30\"></td>\n" +
                                                            "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                            "   <td width=\"660\" style=\"padding-left: 5%;\" class=\"sub\">\n" +
                                                            "Ans. ";

                                                    HTML += Utils.replaceImagesPath(sub_question_type.getString(sub_question_type.getColumnIndex("Answer")));

                                                    HTML += "   </td>\n" +
                                                            "   <td align=\"right\" width=\"30\"></td>\n" +
                                                            "</tr>";
                                                }
                                        // Moving n past 1 keeps the label, question number and
                                        // type-count query from repeating on the label's later
                                        // rows.
                                        n++;
                                        sss++;
                                    } while (sub_question_type.moveToNext());
                                    sub_question_type.close();
                                }
                                // The passage text and its answer are written once, after the
                                // first label's sub-questions, and not for later labels.
                                if (sub_qt==0){
                                    HTML += "<tr class=\"margin_top\">\n" +
                                            "<td width=\"30\"></td>\n" +
                                            "<td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                            "<td width=\"660\">" + Utils.replaceImagesPath(cQuetions.getString(cQuetions.getColumnIndex("Question"))) + "</td>\n" +
                                            "<td align=\"right\" width=\"30\"></td>\n" +
                                            "</tr>     \n"+
                                            "<tr class=\"margin_top\">\n" +
                                            "<td width=\"30\"></td>\n" +
                                            "<td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                            "<td width=\"660\">" + Utils.replaceImagesPath(cQuetions.getString(cQuetions.getColumnIndex("Answer"))) + "</td>\n" +
                                            "<td align=\"right\" width=\"30\"></td>\n" +
                                            "</tr>     \n";
                                 }
                                sub_qt++;
                            } while (cSubLabels.moveToNext());

                            cSubLabels.close();
                            k++;
                            // Restores the MTC letter saved before the labels so a following MTC
                            // row continues its sequence.
                            n = mtcN;
                        }
                        // Closes a table for this passage question, also when it has no labels.
                        HTML += "</table>";
                    } else {

                        try {
                            // Plain row: the question numbered with i, followed by an ANS row
                            // holding its answer.
                            if (!cQuetions.getString(cQuetions.getColumnIndexOrThrow("Question")).equals("")) {
                                HTML += "<tr>\n" +
                                        "                                        <td valign=\"top\"><b>" + i + ")</b></td>" +
                                        "                                        <td colspan=\"2\" class=\"question\">" + Utils.replaceImagesPath(cQuetions.getString(cQuetions.getColumnIndex("Question"))) + "</td>\n" +
                                        "                                    </tr>";
                                Utils.Log("Final Answer : ", Utils.replaceImagesPath(cQuetions.getString(cQuetions.getColumnIndex("Answer"))));
                                HTML += "<tr>\n" +
                                        "                                        <td valign=\"top\"><b>ANS</b></td>" +
                                        "                                        <td colspan=\"2\" class=\"question\">" + Utils.replaceImagesPath(cQuetions.getString(cQuetions.getColumnIndex("Answer"))) + "</td>\n" +
                                        "                                    </tr>";
                            } else {
                                HTML += "";
                            }

                        } catch (NullPointerException a) {
                            a.printStackTrace();
                            HTML += "";
                        }

                    }
                    // i advances for every row, including rows that wrote nothing, so a skipped
                    // empty question leaves a gap in the numbering.
                    i++;
                } while (cQuetions.moveToNext());
                cQuetions.close();
                // The final MTC group has no following MTC row to trigger its ANS block inside the
                // loop, so it is written here.
                mtcLastAnsPrint();

                // Closes the question table and page containers and adds the shuffle script text
                // from SetHTMLUtils before the answer data for it.
                HTML += "<tr></tr> <tr></tr> <tr></tr> <tr></tr></table> \n" +
                        "<div style=\"height:180px !important; \"></div>" +
                        "                     </div>    \n" +
                        "            </div>\n" +
                        "        </div>\n" +SetHTMLUtils.getRevisionNoteShuffleScript();
                // The first product array is declared even with no MTC answers, so the script
                // always finds at least one, possibly empty, group.
                HTML += " var obj = {};";
                HTML += " obj.product1 = [];";

                // MTC answers go to the shuffle script in groups of three
                int k=1;
                // A new product array opens at every multiple of three. With six answers, product1
                // holds answers 0–2 and product2 holds 3–5.
                for (int m=0; m<mtcArray.size();m++){
                    if (m>0 && m%3==0){
                        k++;
                        HTML += " obj.product"+k+" = [];";
                    }
                    // Line breaks are removed so each answer stays a one-line JavaScript string.
                    // Backslashes and quotes inside the answer are escaped.
                    String d = mtcArray.get(m).replace("\\", "\\\\").replaceAll(System.getProperty("line.separator"), "").replace("\r", "").replace("\"", "\\\"");
                    HTML += " \n obj.product"+k+".push(\""+d+"\");";
                }
                // Each product array is shuffled and fills its consecutive mtc divs, counting up
                // from mtc0. `$` comes from the script included in the page.
                HTML += "\n" +
                        "            var $i=0;\n" +
                        "            $.each(obj, function (idx, product) {\n" +
                        "                \n" +
                        "                var shuffledArray = shuffleArray(product);\n" +
                        "                \n" +
                        "                $.each(shuffledArray, function (j, answer) {\n" +
                        "                    document.getElementById('mtc'+$i).innerHTML = answer;\n" +
                        "                    $i++;\n" +
                        "                });\n" +
                        "            });";


                HTML += "    </script> </body>\n" +
                        "</html>";
            } else {
                // Dialogs can only be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(instance).setIcon(android.R.drawable.ic_dialog_alert).setTitle("oops..!")
                                .setCancelable(false).setMessage("No Questions Found ...!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // OK finishes the activity; behind the dialog the task
                                        // still returns the header-only page for onPostExecute to
                                        // load.
                                        finish();
                                    }
                                }).show();
                    }
                });

            }

            // Returns the field itself; onPostExecute receives this string on the UI thread.
            return HTML;
        }

        /**
         * Runs on the UI thread. JavaScript has to be enabled for the shuffle script, and the file
         * and content settings let the page load local files and content URIs it refers to;
         * setAllowFileAccessFromFileURLs needs API 16, matching the annotation.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String html) {

            WebSettings webSettings = pdfview.getSettings();
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setDomStorageEnabled(true);
            // The client hides the progress indicator when the page finishes and keeps link
            // navigation inside this WebView.
            pdfview.setWebViewClient(new myWebClient());
            pdfview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        }
    }


    /**
     * Builds the question paper: the same traversal as ModelAnsPaper but with no answers or ANS
     * blocks, its own local MTC answer list, and the any-count note in a header only when TotalAsk
     * and ToAnswer differ.
     */
    public class QuestionPaper extends AsyncTask<String, Void, String> {

        private MyDBManager mDb;
        Context context;
        public App app;
        public CursorParserUniversal cParse;
        String examTypesID = "";

        private QuestionPaper(Context context) {
            this.context = context.getApplicationContext();
            app = App.getInstance();
            cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(context);
            this.mDb.open(context);

        }

        @Override
        protected String doInBackground(String... params) {
            Cursor cQuestionTypes = mDb.getAllRows(DBQueries.getQuestionTypes(App.practiesPaperObj.getStudentQuestionTypeID()));
            ArrayList<String> StudentSetPaperQuestionTypeID = new ArrayList<String>();
            if (cQuestionTypes != null && cQuestionTypes.moveToFirst()) {
                do {
                    StudentSetPaperQuestionTypeID.add(cQuestionTypes.getString(cQuestionTypes.getColumnIndex("StudentSetPaperQuestionTypeID")));
                } while (cQuestionTypes.moveToNext());
            }
            if (cQuestionTypes != null) {
                cQuestionTypes.close();
            }
            StudentQuestionTypeID = Utils.convertArraytoCommaSeprated(StudentSetPaperQuestionTypeID);
            Cursor cQuetions = mDb.getAllRows(DBNewQuery.getSetPaperQuestions(App.practiesPaperObj.getStudentQuestionTypeID()));

            // This local list hides the activity's mtcArray, so mtcLastAnsPrint and the
            // answer-paper lists are left untouched.
            ArrayList<String> mtcArray = new ArrayList<String>();
            if (cQuetions != null && cQuetions.moveToFirst()) {
                String sutOfDate = String.valueOf(DateFormat.format("dd-MMM-yyyy", new Date().getTime()));
                // Assigns rather than appends, so the header written by loadHTML is replaced by a
                // freshly built one; when there are no questions this line is skipped and
                // loadHTML's header remains.
                HTML = new SetHTMLUtils(instance).getPrelimTestHeader(mySharedPref, sutOfDate, App.practiesPaperObj.getSubjectName(), App.practiesPaperObj.getChapterNumber(), App.practiesPaperObj.getTotalMarks(), App.practiesPaperObj.getDuration(), "set Paper");
                String questionType = "";
                // index numbers plain questions within a type, x numbers the MTC groups, mtcNo the
                // rows within a group, mtci the answer divs and questionNo the headers.
                int index = 1, x = 1;
                int mtci = 0,questionNo = 1;
                // Letter counter of the MTC rows, also used as the position counter in passages
                int n=65,mtcNo=1;
                do {
                    if (questionType.equals("")) {
                        questionType = cQuetions.getString(cQuetions.getColumnIndex("QuestionTypeID"));
                        // The two columns are compared as strings: with TotalAsk 5 and ToAnswer 3
                        // the heading adds the any note built from ToAnswer, while equal values
                        // show only the type name.
                        if (!cQuetions.getString(cQuetions.getColumnIndex("TotalAsk")).equals(cQuetions.getString(cQuetions.getColumnIndex("ToAnswer")))){
                            HTML += "<br/><tr>\n" +
                                    "                                        <td width=\"5%\" valign=\"top\"><b>Q."+questionNo+++")</b></td>\n" +
                                    "                                         <td width=\"90%\"><b>"+cQuetions.getString(cQuetions.getColumnIndex("QuestionType"))+"( any "+Utils.consvertNumberToString(cQuetions.getString(cQuetions.getColumnIndex("ToAnswer")))+" ) </b></td>\n" +
                                    "                                         <td style=\"text-align:right;\" width=\"5%\"><b>"+(int)Double.parseDouble(cQuetions.getString(cQuetions.getColumnIndex("TotalMark")))+"</b></td>\n" +
                                    "                                     </tr>";

                        }else{
                            HTML += "<br/><tr>\n" +
                                    "                                        <td width=\"5%\" valign=\"top\"><b>Q."+questionNo+++")</b></td>\n" +
                                    "                                         <td width=\"90%\"><b>"+cQuetions.getString(cQuetions.getColumnIndex("QuestionType"))+" </b></td>\n" +
                                    "                                         <td style=\"text-align:right;\" width=\"5%\"><b>"+(int)Double.parseDouble(cQuetions.getString(cQuetions.getColumnIndex("TotalMark")))+"</b></td>\n" +
                                    "                                     </tr>";
                        }

                    } else if (!cQuetions.getString(cQuetions.getColumnIndex("QuestionTypeID")).equals(questionType)) {
                        questionType = cQuetions.getString(cQuetions.getColumnIndex("QuestionTypeID"));
                        if (!cQuetions.getString(cQuetions.getColumnIndex("TotalAsk")).equals(cQuetions.getString(cQuetions.getColumnIndex("ToAnswer")))){
                            HTML += "<tr>\n" +
                                    "                                        <td width=\"5%\"><b>Q."+questionNo+++")</b></td>\n" +
                                    "                                         <td width=\"90%\"><b>"+cQuetions.getString(cQuetions.getColumnIndex("QuestionType"))+"( any "+Utils.consvertNumberToString(cQuetions.getString(cQuetions.getColumnIndex("ToAnswer")))+" ) </b></td>" +
                                    "                                         <td style=\"text-align:right;\"  width=\"5%\"><b>"+(int)Double.parseDouble(cQuetions.getString(cQuetions.getColumnIndex("TotalMark")))+"</b></td>\n" +
                                    "                                     </tr>";
                        }else{
                            HTML += "<tr>\n" +
                                    "                                        <td width=\"5%\"><b>Q."+questionNo+++")</b></td>\n" +
                                    "                                         <td width=\"90%\"><b>"+cQuetions.getString(cQuetions.getColumnIndex("QuestionType"))+" </b></td>" +
                                    "                                         <td style=\"text-align:right;\"  width=\"5%\"><b>"+(int)Double.parseDouble(cQuetions.getString(cQuetions.getColumnIndex("TotalMark")))+"</b></td>\n" +
                                    "                                     </tr>";
                        }

                        // Plain question numbering restarts under each new header.
                        index = 1;

                    }

                    Utils.Log("Final QuestionType : ", cQuetions.getString(cQuetions.getColumnIndex("QuestionTypeID")));
                    // MTC is tested before isPassage, so an MTC type takes the MTC branch even for
                    // a row marked as a passage.
                    int isMtc = mDb.getAllRecordsUsingQuery(DBQueries.checkQusTypeisMTC("" + questionType));
                    mDb.getAllRecordsUsingQuery(DBQueries.checkQusTypeisPassage(cQuetions.getString(cQuetions.getColumnIndexOrThrow("MQuestionID"))));
                    if (isMtc == 1) {
                        try {

                            String question = Utils.replaceImagesPath(cQuetions.getString(cQuetions.getColumnIndex("Question")));
                            String answer = Utils.replaceImagesPath(cQuetions.getString(cQuetions.getColumnIndex("Answer")));
                                if (!cQuetions.getString(cQuetions.getColumnIndexOrThrow("Question")).equals("")) {
                                            String ml = "";
                                            // A completed group of three only restarts the letter
                                            // and row counters and adds a spacer row; the question
                                            // paper writes no ANS block.
                                            if (mtcArray.size() % 3 == 0 && mtcArray.size()>0){
                                                n = 65;
                                                mtcNo = 1;
                                                ml =
                                                "<tr class=\"mtc\">\n" +
                                                        "<td colspan='2'><br></td></tr>\n";


                                            }
                                            // Second and third rows of a group get an empty first
                                            // cell; the first row of each group gets the group
                                            // number from x.
                                            if ((mtcArray.size() % 3 != 0 || mtcArray.size() <= 0) && mtcArray.size() !=0 ){
                                                ml += "<tr class=\"mtc\">\n"+
                                                        "<td width=\"30\"><b></b></td>\n";
                                            }else {
                                                ml += "<tr class=\"mtc\">\n"+
                                                        "<td align=\"right\"><b>("+(x++)+")&nbsp;</b></td>\n";
                                            }
                                            // Answer divs get ids mtc0, mtc1 and so on in step
                                            // with mtcArray, which is what lets the script place
                                            // the shuffled answers back by position within each
                                            // group.
                                            ml += "<td class=\"question\" ><div style=\"width:43%; float:left; \">"+(mtcNo++)+") "+question+" </div><div style=\"width:3%; float:left;\" >"+(char)(n++)+")</div> <div id='mtc"+mtci++ +"' style=\"width:50%; float:left;\">"+answer+"</div></td>\n";
                                            mtcArray.add(answer);
                                            ml +="" +
                                                    "<td align=\"right\" width=\"10\"><b></b></td>\n" +
                                                    "</tr>";
                                            HTML += ml;
                                }
                        }catch (NullPointerException a){
                            Utils.Log("Final Question : ", "Going Blank");
                            a.printStackTrace();
                            HTML += "";
                        }
                    } else if (cQuetions.getString(cQuetions.getColumnIndex("isPassage")).equals("1")) {
                        // Passage layout matches the answer paper except that the number cell
                        // prints a fixed 1 and no answers are written.
                        sub_qt=0;
                        Cursor cSubLabels = mDb.getAllRows(DBQueries.getLabel(cQuetions.getString(cQuetions.getColumnIndexOrThrow("MQuestionID"))));
                        if (cSubLabels != null && cSubLabels.moveToFirst()) {
                            int mtcN = n;
                            do {

                                Cursor sub_question_type = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id(App.practiesPaperObj.getStudentQuestionPaperID(),cQuetions.getString(cQuetions.getColumnIndex("StudentSetPaperDetailID")),cSubLabels.getString(cSubLabels.getColumnIndex("PassageSubQuestionTypeID"))));
                                if (sub_question_type != null && sub_question_type.moveToFirst()) {
                                    sq=0;
                                    SubQuestionTypeID=-1;
                                    n=1;
                                    do {
                                        Cursor sub_questions = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id_total(App.practiesPaperObj.getStudentQuestionPaperID(), cQuetions.getString(cQuetions.getColumnIndex("StudentSetPaperDetailID")), cSubLabels.getString(cSubLabels.getColumnIndex("PassageSubQuestionTypeID")), sub_question_type.getString(sub_question_type.getColumnIndex("SubQuestionTypeID"))));
                                        sub_questions_total = sub_questions.getCount();
                                        sub_questions.close();

                                        if (n ==1){
                                            Cursor c_sub_question_type_total = mDb.getAllRows(" SELECT DISTINCT(sqt.SubQuestionTypeID)\n" +
                                                    "FROM `class_question_paper_sub_question` `cqpsq`\n" +
                                                    "INNER JOIN `master_passage_sub_question` `mpsq` ON `cqpsq`.`MPSQID` = `mpsq`.`MPSQID`\n" +
                                                    "INNER JOIN `passage_sub_question_type` `psqt` ON `mpsq`.`PassageSubQuestionTypeID` = `psqt`.`PassageSubQuestionTypeID`\n" +
                                                    "INNER JOIN `sub_question_types` `sqt` ON `mpsq`.`SubQuestionTypeID` = `sqt`.`SubQuestionTypeID`\n" +
                                                    "WHERE `cqpsq`.`PaperID` = '"+App.practiesPaperObj.getStudentQuestionPaperID()+"'\n" +
                                                    "AND `cqpsq`.`DetailID` = '"+cQuetions.getString(cQuetions.getColumnIndex("StudentSetPaperDetailID"))+"'\n" +
                                                    "AND `psqt`.`PassageSubQuestionTypeID` = '"+cSubLabels.getString(cSubLabels.getColumnIndex("PassageSubQuestionTypeID"))+"'");
                                            if (c_sub_question_type_total != null && c_sub_question_type_total.moveToFirst()) {
                                                sub_question_type_total = c_sub_question_type_total.getCount();
                                                c_sub_question_type_total.close();
                                            } else if (c_sub_question_type_total != null) {
                                                c_sub_question_type_total.close();
                                            }
                                        }
                                        HTML += "<table> <tr class=\"margin_top\">\n" +
                                                "<td width=\"30\"></td>\n" +
                                                "<td width=\"30\" style=\"vertical-align: top;\"><b>";

                                        // The passage question is always numbered 1 here, and
                                        // questionNo is set to 2 after its labels.
                                        if (sub_qt == 0 && n==1) {
                                            HTML += "1 </b></td>";
                                        }
                                        if (SubQuestionTypeID != sub_question_type.getInt(sub_question_type.getColumnIndex("SubQuestionTypeID"))) {
                                            SubQuestionTypeID = sub_question_type.getInt(sub_question_type.getColumnIndex("SubQuestionTypeID"));
                                            sq = sq + 1;
                                            sss = 1;
                                            if (n ==1){
                                                HTML += "  <td width=\"660\">\n" +
                                                        "<table width=\"100%\">\n" +
                                                        "   <tr>\n" +
                                                        "       <td width=\"30\">\n" +
                                                        "           <b>";
                                                HTML += sub_question_type.getString(sub_question_type.getColumnIndex("Label"))+".)" +
                                                        "           </b>\n" +
                                                        "       </td>\n" +
                                                        "       <td width=\"630\">\n";
                                                if (sub_question_type_total ==1){
                                                    HTML+=sub_question_type.getString(sub_question_type.getColumnIndex("QuestionType"));
                                                }else{
                                                    HTML += RomanNumber.toRoman(sq)+".) "+sub_question_type.getString(sub_question_type.getColumnIndex("QuestionType"));
                                                }

                                                HTML += "        </td>\n";
                                                int tMarks = (sub_questions_total * sub_question_type.getInt(sub_question_type.getColumnIndex("QuestionTypeMarks")));
                                                HTML += " <td align=\"right\" width=\"30\">"+tMarks+"</td> "+
                                                        "  </tr>\n" +
                                                        "</table>\n" +
                                                        "</td>";
                                            }else{
                                                HTML += "<td width=\"660\">\n" +
                                                        "<table>\n" +
                                                        "   <tr>\n" +
                                                        "       <td width=\"30\">\n" +
                                                        "       </td>\n" +
                                                        "       <td width=\"600\">\n";
                                                HTML += RomanNumber.toRoman(sq)+".) "+sub_question_type.getString(sub_question_type.getColumnIndex("QuestionType"));
                                                HTML += "       </td>\n";
                                                int tMarks = (sub_questions_total * sub_question_type.getInt(sub_question_type.getColumnIndex("QuestionTypeMarks")));
                                                HTML += " <td align=\"right\" width=\"30\">"+tMarks+"</td> "+
                                                        "  </tr>\n" +
                                                        "</table>\n" +
                                                        "</td>    ";

                                            }
                                        }
                                        HTML += "</tr> <tr class=\"margin_top\">\n" +
                                                "   <td width=\"30\"></td>\n" +
                                                "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                "   <td width=\"660\" style=\"padding-left: 5%;\" class=\"sub\">\n";

                                        // Same numbering rule as the answer paper.
                                        if (sub_questions_total ==1){
                                            HTML += Utils.replaceImagesPath(sub_question_type.getString(sub_question_type.getColumnIndex("Question")));
                                        }else{
                                            HTML += sss+" .) "+Utils.replaceImagesPath(sub_question_type.getString(sub_question_type.getColumnIndex("Question")));
                                        }
                                        HTML += "   </td>\n" +
                                                "   <td align=\"right\" width=\"30\"></td>\n" +
                                                "</tr>      ";
                                        n++;
                                        sss++;
                                    } while (sub_question_type.moveToNext());
                                    sub_question_type.close();
                                }
                                // Only the passage text, without its answer, after the first
                                // label's sub-questions.
                                if (sub_qt==0){
                                    HTML += "<tr class=\"margin_top\">\n" +
                                            "<td width=\"30\"></td>\n" +
                                            "<td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                            "<td width=\"660\">" + Utils.replaceImagesPath(cQuetions.getString(cQuetions.getColumnIndex("Question"))) + "</td>\n" +
                                            "<td align=\"right\" width=\"30\"></td>\n" +
                                            "</tr>     \n";
                                }
                                sub_qt++;
                            } while (cSubLabels.moveToNext());

                            cSubLabels.close();
                            // The next header after a passage therefore reads Q.2.
                            questionNo = 2;
                            n = mtcN;
                        }
                        HTML += "</table>";
                    }
                    else {

                        try {
                            if (!cQuetions.getString(cQuetions.getColumnIndexOrThrow("Question")).equals("")) {
                                HTML += "<tr>\n" +
                                        "                                        <td valign=\"top\" width=\"5%\"><b>" + index + ")</b></td>" +
                                        "                                        <td colspan=\"2\" width=\"90%\" class=\"question\">" + Utils.replaceImagesPath(cQuetions.getString(cQuetions.getColumnIndex("Question"))) + "</td>\n" +
                                        "                                    </tr>";
                            } else {
                                HTML += "";
                            }

                        }catch (NullPointerException a){
                            Utils.Log("Final Question : ", "Going Blank");
                            a.printStackTrace();
                            HTML += "";
                        }
                    }
                    // index advances for every row, so an empty question still uses up a number.
                    index++;

                } while (cQuetions.moveToNext());

                cQuetions.close();

                // Closes the question table and page containers and adds the shuffle script text
                // from SetHTMLUtils.
                HTML += "</table>\n" +
                        "<div style=\"height:180px !important; \"></div>" +
                        "                </div>    \n" +
                        "            </div>\n" +
                        "       </div> \n"+SetHTMLUtils.getShuffleScript();
                HTML += " var obj = {};";
                HTML += " obj.product1 = [];";

                // MTC answers go to the shuffle script in groups of three
                int k=1;
                // Same grouping as the answer paper: a new product at every multiple of three.
                for (int y=0; y<mtcArray.size();y++){
                    if (y>0 && y%3==0){
                        k++;
                        HTML += " obj.product"+k+" = [];";
                    }
                    // Backslashes are doubled before quotes are escaped; in the other order the
                    // backslash added in front of each quote would itself be doubled, leaving the
                    // quote unescaped. A value of a"b becomes a\"b inside the JavaScript string.
                    String d = mtcArray.get(y).replace("\\", "\\\\").replaceAll(System.getProperty("line.separator"), "").replace("\r", "").replace("\"", "\\\"");
                    HTML += " \n obj.product"+k+".push(\""+d+"\");";
                }
                HTML += "\n" +
                        "            var $i=0;\n" +
                        "            $.each(obj, function (idx, product) {\n" +
                        "                \n" +
                        "                var shuffledArray = shuffleArray(product);\n" +
                        "                \n" +
                        "                $.each(shuffledArray, function (j, answer) {\n" +
                        "                    document.getElementById('mtc'+$i).innerHTML = answer;\n" +
                        "                    $i++;\n" +
                        "                });\n" +
                        "            });";

                HTML += "    </script> </body>\n" +
                        "</html>";

            } else {
                // Without questions only a toast is shown; the activity stays open and
                // onPostExecute loads the header written by loadHTML.
                runOnUiThread(() -> Utils.showToast("Not any Subject Found ", SetPreviewPdfActivity.this.instance));
            }
            // Returns the field itself, which onPostExecute loads on the UI thread.
            return HTML;
        }


        /**
         * Same WebView setup and load as the answer paper, so JavaScript is on for the shuffle
         * script here too.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String html) {

            WebSettings webSettings = pdfview.getSettings();
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setDomStorageEnabled(true);
            pdfview.setWebViewClient(new myWebClient());
            pdfview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        }
    }




    /**
     * Hands the WebView's current page to the system print service. The no-argument
     * createPrintDocumentAdapter call needs API 19, matching the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void printPDF() {
        PrintManager printManager = (PrintManager) this
                .getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = pdfview.createPrintDocumentAdapter();

        // The current time in milliseconds makes successive job names distinct.
        String jobName = getString(R.string.app_name) + " Report " + System.currentTimeMillis();
        // These attributes are the starting choices in the print dialog: monochrome, US Letter
        // turned to landscape and no minimum margins.
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().
                        setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME).setMediaSize(PrintAttributes.MediaSize.NA_LETTER.asLandscape())
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build());

    }






    /**
     * Writes the ANS block for the last MTC group from the activity's mtcArray and mtcQArray, and
     * nothing when there are no MTC answers. The group size is the remainder of the count by
     * three, with 0 meaning a full group: 7 answers give t = 1 and g = 6, listing only pair 6,
     * while 6 answers give t = 3 and g = 3, listing pairs 3 to 5.
     */
    public void mtcLastAnsPrint(){
        if (mtcArray.size() > 0 && isLastPrinted) {
            int t;
            String mtcAnsrow = "";
            mtcAnsrow +=
                    "<tr class=\"mtc\">\n" +
                            "<td align=\"right\"><b> ANS.&nbsp; </b></td>";
            t = mtcArray.size() % 3;
            if (t==0){
                t=3;
            }
            int g = mtcArray.size() - t;
            for (int h=1; h<=t; h++){
                if (h != 1) {
                    mtcAnsrow += "<tr class=\"mtc\">\n" + "<td width=\"30\"><b></b></td>\n";
                }
                mtcAnsrow += "<td class=\"question\" ><strong><div style=\"width:40%; float:left; \">"+(h)+") " + mtcQArray.get(g) + " </div><div style=\"width:5%; float:left;\" >Ans) &nbsp; </div> <div  style=\"width:50%; float:left;\">" + mtcArray.get(g) + "</div></strong></td></tr>\n";
                g++;
            }
            // Spacer row that ends the block before the closing table markup.
            mtcAnsrow += "<tr class=\"mtc\">\n" + "<td width=\"30\"><b></b></td></br></tr>\n";
            HTML+=mtcAnsrow;
        }
    }





    /**
     * Keeps navigation inside pdfview and ends the progress indicator started in onCreate once a
     * page has loaded.
     */
    private class myWebClient extends WebViewClient {
        ProgressDialog progressDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // Any exception from hiding the progress indicator is only printed, so it never
                // interrupts the page load.
                showProgress(false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }
    }

}
