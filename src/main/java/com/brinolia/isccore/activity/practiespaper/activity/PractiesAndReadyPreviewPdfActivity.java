/*
 * Builds an exam paper as one HTML string from local database rows, shows it in a WebView and
 * offers printing. onCreate binds the views and buttons, then loadHTML replaces the HTML field
 * with a header built from App.practiesPaperObj. It starts ModelAnsPaper when the intent's
 * "showAns" extra is true and QuestionPaper otherwise. Each task walks the exam pattern rows on a
 * background thread, fetches each row's questions and, for passages, their labels and
 * sub-questions, and appends table markup to the shared HTML field. onPostExecute loads the result
 * into the WebView, whose client hides the progress indicator shown in onCreate.
 */
package com.brinolia.isccore.activity.practiespaper.activity;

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
import android.util.Log;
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
import com.brinolia.isccore.activity.practiespaper.HTMLUtils;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.ExamTypePatternDetail;
import com.brinolia.isccore.model.MasterQuestion;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.PrelimQuestionListModel;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.RomanNumber;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Screen that renders one practice paper, either as a question paper or as a model answer paper,
 * and prints it. The fields below are shared between the activity and its inner task classes,
 * which write to them directly from their background threads.
 */
public class PractiesAndReadyPreviewPdfActivity extends BaseActivity {

    private static final String TAG = "PractiesAndReadyPreview";
    /**
     * The page under construction. loadHTML replaces it with the paper header before starting a
     * task, and the task appends every following row, closing tag and script to it, then returns
     * it for display.
     */
    public String HTML = "";
    public WebView pdfview;
    public FloatingActionButton imgprint;
    public ImageView img_back, img_home, img_rotation;
    public TextView tv_title;
    public CursorParserUniversal cParse;
    public PractiesAndReadyPreviewPdfActivity instance;
    /**
     * Static, so one list is shared by every instance of the activity. onCreate overwrites it with
     * the serialized "questionsList" extra, which is null when the intent carries no such extra.
     */
    public static ArrayList<PrelimQuestionListModel> questionsList = new ArrayList<>();
    public MyDBManager mDb;
    /**
     * The pattern row currently being rendered. Each task's loop overwrites it once per row, and
     * the markup code reads its question number, sub-question number, type text, marks and
     * visibility flag.
     */
    public ExamTypePatternDetail examTypePatternDetail;
    boolean isLastPrinted = true;
    int position = 0;
    /**
     * Holds a character code, starting at 'A' (65). It is cast to char and post-incremented, so
     * successive uses give A, B, C and so on.
     */
    int letterIndex = 'A';
    /**
     * Number printed before each visible match-the-column question. It is post-incremented, so the
     * first row shows 1) and the next 2).
     */
    int questionNumber = 1;
    /**
     * Answers of the match-the-column rows in the order they were written. Entry i becomes a
     * mtcarray.push statement in the page script and is tied to the cell whose id is mtc followed
     * by i.
     */
    ArrayList<String> mtcArray = new ArrayList<>();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_pdf);
        Utils.logUser();

        instance = PractiesAndReadyPreviewPdfActivity.this;
        // Turned off again only in myWebClient.onPageFinished, so it stays on while the background
        // task builds the page.
        showProgress(true, true);
        cParse = new CursorParserUniversal();
        // The activity keeps its own handle opened here. Each task also obtains and opens one in
        // its constructor before querying.
        mDb = MyDBManager.getInstance(instance);
        mDb.open(instance);
        imgprint = (FloatingActionButton) findViewById(R.id.imgprint);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_home = (ImageView) findViewById(R.id.img_home);
        tv_title = (TextView) findViewById(R.id.tv_title);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoDashboard();
            }
        });

        pdfview = (WebView) findViewById(R.id.pdfView);
        // JavaScript must be on for the match-the-column script that QuestionPaper appends.
        // onPostExecute applies these settings again along with several more.
        pdfview.getSettings().setJavaScriptEnabled(true);
        pdfview.getSettings().setAllowFileAccess(true);
        pdfview.getSettings().setDomStorageEnabled(true);
        imgprint.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                printPDF();
            }
        });
        // Cast from the serialized extra. A missing extra leaves the static list null.
        questionsList = (ArrayList<PrelimQuestionListModel>) getIntent().getSerializableExtra("questionsList");

        img_rotation = (ImageView) findViewById(R.id.img_rotation);
        img_rotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two fixed orientations. Any requested value other than
                // portrait, such as the unspecified default, switches to portrait, so a tap only
                // produces landscape when portrait is already requested.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });


        // Runs after every view is bound, because it writes the title and the task it starts uses
        // pdfview once it finishes.
        loadHTML();
        imgprint.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                printPDF();
            }
        });
    }

    /**
     * Asks for confirmation before leaving. The dialog is not cancelable, so the back key and taps
     * outside do not dismiss it. "Yes" opens DashBoardActivity and finishes this screen, while
     * "No" only closes the dialog and leaves the paper on display.
     */
    public void gotoDashboard() {
        new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("Sure about visiting the dashboard?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {
                        startActivity(new Intent(instance, DashBoardActivity.class));
                        dialog.dismiss();
                        // Finishing removes this preview from the back stack, so pressing back on
                        // the dashboard does not return to it.
                        finish();

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void loadHTML() {
        // Formats the current time as a two-digit day, an abbreviated month name and a four-digit
        // year, separated by hyphens, for the header.
        String current_date = DateFormat.format("dd-MMM-yyyy", new Date().getTime()).toString();
        HTML = HTMLUtils.getPrelimTestHeader(mySharedPref, App.practiesPaperObj.getSubjectName()
                , App.practiesPaperObj.getExamTypeName(), App.practiesPaperObj.getTotalMarks(), current_date, "All", App.practiesPaperObj.getDuration());

        Log.d(TAG, "loadHTML: " + HTML);
        // getExtras() must be non-null. A missing "showAns" key reads as false, which selects the
        // question paper.
        if (getIntent().getExtras().getBoolean("showAns")) {
            tv_title.setText("Answer Paper");
            // The tasks are inner classes, so they append to this activity's HTML field and load
            // the result into its pdfview.
            new ModelAnsPaper(instance).execute();
        } else {
            tv_title.setText("Question Paper");
            new QuestionPaper(instance).execute();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void printPDF() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = pdfview.createPrintDocumentAdapter();
        // Appending the current time in milliseconds makes the job name differ between print
        // requests.
        String jobName = getString(R.string.app_name) + " Report " + System.currentTimeMillis();
        // Requests monochrome, US Letter in landscape and no minimum margins as the job's initial
        // attributes.
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME).setMediaSize(PrintAttributes.MediaSize.NA_LETTER.asLandscape()).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build());
    }

    /**
     * Builds the question paper. Each pattern row becomes a bold heading row, match-the-column
     * rows, passage blocks or plain question rows. It then appends the closing markup and a script
     * that fills the match-the-column answer cells in the page. Instances are created only through
     * loadHTML, because the constructor is private.
     */
    public class QuestionPaper extends AsyncTask<String, Void, String> {
        Context context;
        String StudentQuestionPaperDetailID = "";
        private MyDBManager mDb;
        public CursorParserUniversal cParse;
        public App app;

        /**
         * Stores the application context, not the activity, and opens its own database handle
         * before doInBackground queries it.
         */
        private QuestionPaper(Context context) {
            this.context = context.getApplicationContext();
            app = App.getInstance();
            cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(context);
            mDb.open(context);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Pattern rows for the paper's exam type pattern. If the cursor is null or empty the
            // whole loop is skipped, and only the closing markup and script are added.
            Cursor examTypePatternDetailCursor = mDb.getAllRows(DBQueries.getExamTypePatternDetail(App.practiesPaperObj.getExamTypePatternId()));
            if (examTypePatternDetailCursor != null && examTypePatternDetailCursor.moveToFirst()) {
                // index of the next "mtc" answer cell, matching its position in mtcArray
                int mtcIndex = 0;
                do {

                    examTypePatternDetail = (ExamTypePatternDetail) cParse.parseCursor(examTypePatternDetailCursor, new ExamTypePatternDetail());

                    // Rows whose IsQuestion value is "0" become one bold row of number,
                    // sub-number, type text and marks, with no question lookup. Every other row
                    // fetches the paper's questions for that pattern detail.
                    if (examTypePatternDetail.getIsQuestion().equals("0")) {
                        HTML += "<tr><td width=\"30\"><b>" + examTypePatternDetail.getQuestionNO() + "</b></td><td width=\"10\"><b>" + examTypePatternDetail.getSubQuestionNO() + "</b></td><td class=\"question\"><b>" + examTypePatternDetail.getQuestionTypeText() + "</b></td><td align=\"right\" width=\"10\"><b>" + examTypePatternDetail.getQuestionMarks() + "</b></td></tr>";
                    } else {
                        Cursor MQ = mDb.getAllRows(DBQueries.getQuestions(App.practiesPaperObj.getStudentQuestionPaperID(), examTypePatternDetail.getExamTypePatternDetailID()));
                        if (MQ != null && MQ.moveToFirst()) {
                            do {
                                // Saved in a task field because the passage queries further down
                                // filter on it. It must therefore be read for the current question
                                // before the passage branch runs.
                                StudentQuestionPaperDetailID = MQ.getString(MQ.getColumnIndexOrThrow("StudentQuestionPaperDetailID"));
                                MasterQuestion masterQuestion = (MasterQuestion) cParse.parseCursor(MQ, new MasterQuestion());
                                Utils.Log("Question Type : ", masterQuestion.getQuestionTypeID());
                                String qType = masterQuestion.getQuestionTypeID();
                                // Reads the first column of the first result row as an int, and
                                // only the value 1 selects the passage branch. An empty or null
                                // result leaves _isPassage at 0.
                                Cursor pasagec = mDb.getAllRows(DBQueries.checkQusTypeisPassage(MQ.getString(MQ.getColumnIndexOrThrow("MQuestionID"))));
                                int _isPassage = 0;
                                if (pasagec != null && pasagec.moveToFirst()) {
                                    _isPassage = pasagec.getInt(0);
                                }
                                if (pasagec != null) {
                                    pasagec.close();
                                }

                                // The match-the-column check is tested before the passage flag, so
                                // a question matching both is rendered as match-the-column.
                                if (mDb.getAllRecordsUsingQuery(DBQueries.checkQusTypeisMTC(qType + "")) == 1) {

                                    String question = Utils.replaceImagesPath(masterQuestion.getQuestion());
                                    String mtcRow;
                                    String answer = Utils.replaceImagesPath(masterQuestion.getAnswer());

                                    if ("".equals("")) {
                                        // When IsQuestionVisible is "0", the left half gets a
                                        // non-breaking space in place of the numbered question. In
                                        // both cases the answer is stored and mtcIndex advanced,
                                        // so for three rows the ids run mtc0 to mtc2 and mtcArray
                                        // holds three answers. The script later overwrites the
                                        // text written into each answer div.
                                        if (!(examTypePatternDetail.isQuestionVisible.equals("0"))) {
                                            mtcRow = "<tr class=\"mtc\">\n" +
                                                    "<td width=\"30\"><b></b></td>\n" +
                                                    "<td width=\"20\"><b></b></td>\n" +
                                                    "<td class=\"question\" ><div style=\"width:50%; float:left; \">" + questionNumber++ + ") " + question + " </div><div id='mtc" + mtcIndex + "' style=\"width:50%; float:left;\">" + answer + "</div></td>\n";
                                            mtcArray.add(answer);
                                            mtcIndex++;
                                        } else {
                                            mtcRow = "<tr class=\"mtc\">\n" +
                                                    "<td width=\"30\"><b></b></td>\n" +
                                                    "<td width=\"20\"><b></b></td>\n" +
                                                    "<td class=\"question\" ><div style=\"width:50%; float:left;\"> &nbsp;</div><div id='mtc" + mtcIndex + "' style=\"width:50%; float:left;\">" + answer + "</div></td>\n";
                                            mtcArray.add(answer);
                                            mtcIndex++;
                                        }

                                        // Closes the row with an empty marks cell, because
                                        // match-the-column rows carry no marks of their own.
                                        mtcRow += "<td align=\"right\" width=\"10\"><b></b></td>\n" +
                                                "</tr>";


                                        HTML += mtcRow;


                                    } else {
                                        if (!"".equals(qType)) {
                                            questionNumber = 1;
                                            letterIndex = 'A';
                                            mtcRow = "<tr class=\"mtc\">\n" +
                                                    "<td width=\"30\"><b></b></td>\n" +
                                                    "<td width=\"20\"><b>" + examTypePatternDetail.getSubQuestionNO() + "</b></td>\n";

                                            if (!(examTypePatternDetail.isQuestionVisible.equals("0"))) {
                                                mtcRow += "<td class=\"question\" ><div style=\"width:50%; float:left; \">" + questionNumber++ + ") " + (char) letterIndex++ + ") " + answer + "</div></td>\n";
                                                mtcArray.add(answer);
                                            } else {
                                                mtcRow += "<td class=\"question\" ><div style=\"width:50%; float:left;\"> &nbsp;</div><div  id='mtc" + mtcIndex + "' style=\"width:50%; float:left;\">" + answer + "</div></td>\n";
                                                mtcArray.add(answer);
                                                mtcIndex++;
                                            }
                                            mtcRow += "<td align=\"right\" width=\"10\"><b></b></td>\n" +
                                                    "</tr>";

                                            HTML += mtcRow;

                                        }
                                    }
                                } else if (_isPassage == 1) {

                                    Cursor label = null;
                                    label = mDb.getAllRows(DBQueries.getLabel(masterQuestion.getMQuestionID()));
                                    Cursor child;
                                    // _qIndex1 holds the number of distinct sub-question types for
                                    // the current label and stays -1 until the query below returns
                                    // a row. _id2 holds the last type id seen, so -1 makes the
                                    // first child always count as a new type.
                                    int _qIndex1 = -1;
                                    int _id2 = -1;
                                    // sub-question numbering, restarted whenever the sub-question type changes
                                    int childQuesVal = 1;
                                    // sublabel counts label rows from 1. It controls the "1" in
                                    // the number cell and when the passage text is written.
                                    if (label != null && label.moveToFirst()) {
                                        int sublabel = 1;
                                        do {

                                            // Sub-question rows for this paper, this question's
                                            // detail id and the label's PassageSubQuestionTypeID.
                                            child = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id(App.practiesPaperObj.getStudentQuestionPaperID(), StudentQuestionPaperDetailID, label.getString(label.getColumnIndex("PassageSubQuestionTypeID"))));

                                            if (child != null && child.moveToFirst()) {
                                                // Reset for each label: _qIndex counts the types
                                                // seen so far as a Roman-numeral position, and
                                                // childIndex is the 1-based position of the child
                                                // within the label.
                                                int _qIndex = 0;
                                                _id2 = -1;
                                                int childIndex = 1;
                                                do {
                                                    // ctotal is the number of rows for this label and
                                                    // sub-question type. It scales the marks and decides
                                                    // whether the questions are numbered. The cursor is
                                                    // used without a null check.
                                                    Cursor c = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id_total(App.practiesPaperObj.getStudentQuestionPaperID(), StudentQuestionPaperDetailID, label.getString(label.getColumnIndex("PassageSubQuestionTypeID")), child.getString(child.getColumnIndex("SubQuestionTypeID"))));
                                                    int ctotal = c.getCount();
                                                    c.close();


                                                    // Counted only on a label's first child. If the
                                                    // query returns no row, _qIndex1 keeps the value
                                                    // from the previous label, or -1 for the first
                                                    // label.
                                                    if (childIndex == 1) {
                                                        Cursor cs = mDb.getAllRows(" SELECT DISTINCT(sqt.SubQuestionTypeID)\n" +
                                                                "FROM `class_question_paper_sub_question` `cqpsq`\n" +
                                                                "INNER JOIN `master_passage_sub_question` `mpsq` ON `cqpsq`.`MPSQID` = `mpsq`.`MPSQID`\n" +
                                                                "INNER JOIN `passage_sub_question_type` `psqt` ON `mpsq`.`PassageSubQuestionTypeID` = `psqt`.`PassageSubQuestionTypeID`\n" +
                                                                "INNER JOIN `sub_question_types` `sqt` ON `mpsq`.`SubQuestionTypeID` = `sqt`.`SubQuestionTypeID`\n" +
                                                                "WHERE `cqpsq`.`PaperID` = '" + App.practiesPaperObj.getStudentQuestionPaperID() + "'\n" +
                                                                "AND `cqpsq`.`DetailID` = '" + StudentQuestionPaperDetailID + "'\n" +
                                                                "AND `psqt`.`PassageSubQuestionTypeID` = '" + label.getString(label.getColumnIndex("PassageSubQuestionTypeID")) + "'");


                                                        if (cs != null && cs.moveToFirst()) {
                                                            _qIndex1 = cs.getCount();
                                                        }
                                                        if (cs != null) {
                                                            cs.close();
                                                        }
                                                    }
                                                    // Each child starts a row whose first two cells are
                                                    // a spacer and a bold number cell. The number cell
                                                    // is filled only on the condition below.
                                                    HTML += "<table> <tr class=\"margin_top\">\n" +
                                                            "<td width=\"30\"></td>\n" +
                                                            "<td width=\"30\" style=\"vertical-align: top;\"><b>";

                                                    // Only the first child of the first label gets the
                                                    // "1" in the number cell.
                                                    if (sublabel == 1 && childIndex == 1) {
                                                        HTML += "1 </b></td>";
                                                    }


                                                    // A new sub-question type writes a heading. On a
                                                    // label's first child it includes the label text,
                                                    // and the type name is written bare when the label
                                                    // has only one distinct type (_qIndex1 == 1).
                                                    // Otherwise it is preceded by
                                                    // RomanNumeral.toRoman(_qIndex), so two types give
                                                    // toRoman(1) and then toRoman(2) before their names.
                                                    if (_id2 != child.getInt(child.getColumnIndex("SubQuestionTypeID"))) {
                                                        _id2 = child.getInt(child.getColumnIndex("SubQuestionTypeID"));
                                                        _qIndex++;
                                                        if (childIndex == 1) {
                                                            HTML += "  <td width=\"660\">\n" +
                                                                    "<table width=\"100%\">\n" +
                                                                    "   <tr>\n" +
                                                                    "       <td width=\"30\">\n" +
                                                                    "           <b>" + child.getString(child.getColumnIndex("Label")) + ")" +
                                                                    "           </b>\n" +
                                                                    "       </td>\n" +
                                                                    "       <td width=\"630\">\n";

                                                            if (_qIndex1 == 1) {
                                                                HTML += child.getString(child.getColumnIndex("QuestionType"));

                                                            } else {
                                                                HTML += RomanNumber.toRoman(_qIndex) + ") " + child.getString(child.getColumnIndex("QuestionType"));

                                                            }
                                                            HTML += "        </td>\n";
                                                            // Marks for the whole group are the per-question
                                                            // marks times the group size. For example,
                                                            // QuestionTypeMarks 2 with ctotal 3 prints 6.
                                                            int qMark = child.getInt(child.getColumnIndex("QuestionTypeMarks")) * ctotal;
                                                            HTML += " <td align=\"right\" width=\"30\">" + qMark + "</td>" +
                                                                    "   </tr>\n" +
                                                                    "</table>\n" +
                                                                    "</td>";
                                                        } else {
                                                            // Later type headings in the same label omit the
                                                            // label cell text and are always preceded by the
                                                            // Roman numeral, because a second type means the
                                                            // label has more than one.
                                                            HTML += "<td width=\"660\">\n" +
                                                                    "<table>\n" +
                                                                    "   <tr>\n" +
                                                                    "       <td width=\"30\">\n" +
                                                                    "       </td>\n" +
                                                                    "       <td width=\"630\">\n" +
                                                                    RomanNumber.toRoman(_qIndex)
                                                                    + ") " + child.getString(child.getColumnIndex("QuestionType")) +
                                                                    "       </td>\n";
                                                            int qMark = child.getInt(child.getColumnIndex("QuestionTypeMarks")) * ctotal;
                                                            HTML += " <td align=\"right\" width=\"30\">" + qMark + "</td>" +
                                                                    "   </tr>\n" +
                                                                    "</table>\n" +
                                                                    "</td>    ";

                                                        }
                                                        // Restarts the per-type question numbering, so each
                                                        // type's questions count from 1).
                                                        childQuesVal = 1;
                                                    }

                                                    // Opens the indented row that holds the sub-question
                                                    // text itself.
                                                    HTML += "</tr> <tr class=\"margin_top\">\n" +
                                                            "   <td width=\"30\"></td>\n" +
                                                            "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                            "   <td width=\"660\" style=\"padding-left: 6%;\" class=\"sub\">\n";

                                                    // A type with a single question prints no number
                                                    // prefix. With ctotal 2 the questions read "1) ..."
                                                    // and "2) ...".
                                                    if (ctotal == 1) {
                                                        HTML += Utils.replaceImagesPath(child.getString(child.getColumnIndex("Question")));

                                                    } else {
                                                        HTML += childQuesVal + ") " + Utils.replaceImagesPath(child.getString(child.getColumnIndex("Question")));

                                                    }
                                                    HTML += "   </td>\n" +
                                                            "   <td align=\"right\" width=\"30\"></td>\n" +
                                                            "</tr>      ";

                                                    // Advances the position in the label and the number
                                                    // in the current type. A type change resets only the
                                                    // latter.
                                                    childIndex++;
                                                    childQuesVal++;
                                                } while (child.moveToNext());
                                            }
                                            if (child != null) {
                                                child.close();
                                            }


                                            // The passage text itself is written once, after the
                                            // first label's sub-questions, and not repeated for
                                            // later labels.
                                            if (sublabel == 1) {
                                                HTML += "<tr class=\"margin_top\">\n" +
                                                        "<td width=\"30\"></td>\n" +
                                                        "<td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                        "<td width=\"660\">" + Utils.replaceImagesPath(masterQuestion.getQuestion()) + "</td>\n" +
                                                        "<td align=\"right\" width=\"30\"></td>\n" +
                                                        "</tr>     \n";
                                            }

                                            sublabel++;
                                        } while (label.moveToNext());
                                        label.close();
                                        label = null;
                                    }

                                    // Appended once per passage question, after all labels, and
                                    // also when the label query returned nothing.
                                    HTML += "</table>";

                                } else {
                                    // Ordinary questions get one row with the pattern row's
                                    // sub-question number and the question text, and no marks.
                                    String question = Utils.replaceImagesPath(masterQuestion.getQuestion());
                                    String questionRow = "<tr>\n" +
                                            "<td width=\"30\"><b></b></td>\n" +
                                            "<td width=\"20\"><b>" + examTypePatternDetail.getSubQuestionNO() + "</b></td>\n" +
                                            "<td class=\"question\">" + question + "</td>\n" +
                                            "<td align=\"right\" width=\"10\"><b></b></td>\n" +
                                            "</tr>";
                                    HTML += questionRow;
                                }
                            } while (MQ.moveToNext());
                        } else {
                            // A pattern row with no questions still gets a row showing its
                            // sub-question number, so the numbering in the paper has no gaps.
                            HTML += "<tr>\n" +
                                    "<td width=\"30\"><b></b></td>\n" +
                                    "<td width=\"20\"><b>" + examTypePatternDetail.getSubQuestionNO() + "</b></td>\n" +
                                    "<td><b></b></td>\n" +
                                    "<td align=\"right\" width=\"10\"><b></b></td>\n" +
                                    "</tr>";
                        }
                        if (MQ != null) {
                            MQ.close();
                        }
                    }
                } while (examTypePatternDetailCursor.moveToNext());
                // Reached only when the first moveToFirst succeeded.
                examTypePatternDetailCursor.close();
            }
            // Closes the question table and the wrapping containers, then adds the shuffle script
            // text. The statements appended next come before the closing script tag added further
            // down, so they run in that same script block.
            HTML += "</table>\n" +
                    "<div style=\"height:150px !important; \"></div>" +
                    "                </div>    \n" +
                    "            </div>\n" +
                    "       </div> \n" +
                    HTMLUtils.getShuffleScript();
            for (String mtcAnswer : mtcArray) {
                // Removing CR and LF keeps each push on one line, because a raw line break inside
                // a double-quoted JavaScript string is a syntax error.
                String answerLine = mtcAnswer.replaceAll("\r\n|\r|\n", "");
                // escape for a double-quoted JavaScript string literal
                answerLine = answerLine.replace("\\", "\\\\").replace("\"", "\\\"");
                HTML += " \n mtcarray.push(\"" + answerLine + "\");";
            }
            // The result of shuffleArray is kept in shuffledArray, while the cell assignments
            // below index mtcarray directly.
            HTML += "\n var shuffledArray = shuffleArray(mtcarray);";
            // Reset so the answer cells are lettered from A again, regardless of what the row
            // building left in the field.
            letterIndex = 'A';
            // Cell mtc followed by i receives the next letter and element i of mtcarray, so the
            // first three cells read A), B) and C). A 27th cell would get '[', the character after
            // 'Z'.
            for (int i = 0; i < mtcArray.size(); i++) {
                HTML += "\n  document.getElementById('mtc" + i + "').innerHTML = \"" + (char) letterIndex++ + ") \" + mtcarray[" + i + "]; ";
            }
            HTML += "    </script> </body>\n" +
                    "</html>";
            // The page usually exceeds a single log entry, so longInfo splits it into chunks.
            longInfo(HTML, "PDF ::--> ");
            return HTML;
        }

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
            // The client's onPageFinished is what turns off the progress indicator started in
            // onCreate.
            pdfview.setWebViewClient(new myWebClient());
            // The empty base URL and history URL load the string as inline UTF-8 HTML.
            pdfview.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");


        }
    }

    /**
     * Builds the model answer paper. It follows the same traversal as QuestionPaper but has no
     * match-the-column branch and adds an "Ans." row after every sub-question and question, plus
     * the passage answer after the passage text. Its page ends without a script.
     */
    public class ModelAnsPaper extends AsyncTask<String, Void, String> {
        Context context;
        String examTypesID = "";
        String StudentQuestionPaperDetailID = "";
        private MyDBManager mDb;
        public CursorParserUniversal cParse;
        public App app;

        /**
         * Stores the application context and opens its own database handle, like QuestionPaper.
         */
        private ModelAnsPaper(Context context) {
            this.context = context.getApplicationContext();
            app = App.getInstance();
            cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(context);
            mDb.open(context);
        }

        @Override
        protected String doInBackground(String... strings) {
            Cursor examTypePatternDetailCursor = mDb.getAllRows(DBQueries.getExamTypePatternDetail(App.practiesPaperObj.getExamTypePatternId()));
            if (examTypePatternDetailCursor != null && examTypePatternDetailCursor.moveToFirst()) {
                do {

                    examTypePatternDetail = (ExamTypePatternDetail) cParse.parseCursor(examTypePatternDetailCursor, new ExamTypePatternDetail());

                    if (examTypePatternDetail.getIsQuestion().equals("0")) {
                        HTML += "<tr><td width=\"30\"><b>" + examTypePatternDetail.getQuestionNO() + "</b></td><td width=\"10\"><b>" + examTypePatternDetail.getSubQuestionNO() + "</b></td><td class=\"question\"><b>" + examTypePatternDetail.getQuestionTypeText() + "</b></td><td align=\"right\" width=\"10\"><b>" + examTypePatternDetail.getQuestionMarks() + "</b></td></tr>";
                    } else {
                        Cursor MQ = mDb.getAllRows(DBQueries.getQuestions(App.practiesPaperObj.getStudentQuestionPaperID(), examTypePatternDetail.getExamTypePatternDetailID()));
                        if (MQ != null && MQ.moveToFirst()) {
                            do {
                                MasterQuestion masterQuestion = (MasterQuestion) cParse.parseCursor(MQ, new MasterQuestion());
                                StudentQuestionPaperDetailID = MQ.getString(MQ.getColumnIndexOrThrow("StudentQuestionPaperDetailID"));

                                Cursor pasagec = mDb.getAllRows(DBQueries.checkQusTypeisPassage(MQ.getString(MQ.getColumnIndexOrThrow("MQuestionID"))));
                                int _isPassage = 0;
                                if (pasagec != null && pasagec.moveToFirst()) {
                                    _isPassage = pasagec.getInt(0);
                                }
                                if (pasagec != null) {
                                    pasagec.close();
                                }
                                // With no match-the-column check, questions of that type fall
                                // through to the plain branch below and are printed with their
                                // answer.
                                if (_isPassage == 1) {


                                    Cursor label = null;

                                    label = mDb.getAllRows(DBQueries.getLabel(masterQuestion.getMQuestionID()));
                                    Cursor child;
                                    // Same roles as in QuestionPaper: the distinct-type count for
                                    // the label, the last seen type id, and the per-type question
                                    // number.
                                    int _qIndex1 = -1;
                                    int _id2 = -1;
                                    // sub-question numbering, restarted whenever the sub-question type changes
                                    int childQuesVal = 1;
                                    if (label != null && label.moveToFirst()) {
                                        int sublabel = 1;
                                        do {


                                            child = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id(App.practiesPaperObj.getStudentQuestionPaperID(), StudentQuestionPaperDetailID, label.getString(label.getColumnIndex("PassageSubQuestionTypeID"))));

                                            if (child != null && child.moveToFirst()) {
                                                int _qIndex = 0;
                                                _id2 = -1;
                                                int childIndex = 1;
                                                do {
                                                    // Number of questions of this type under the label.
                                                    // It multiplies the per-question marks and selects
                                                    // the numbered or unnumbered form below.
                                                    Cursor c = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id_total(App.practiesPaperObj.getStudentQuestionPaperID(), StudentQuestionPaperDetailID, label.getString(label.getColumnIndex("PassageSubQuestionTypeID")), child.getString(child.getColumnIndex("SubQuestionTypeID"))));
                                                    int ctotal = c.getCount();
                                                    c.close();
                                                    // The distinct-type count is taken on the label's
                                                    // first child only, and it keeps its earlier value
                                                    // if the query returns no row.
                                                    if (childIndex == 1) {
                                                        Cursor cs = mDb.getAllRows(" SELECT DISTINCT(sqt.SubQuestionTypeID)\n" +
                                                                "FROM `class_question_paper_sub_question` `cqpsq`\n" +
                                                                "INNER JOIN `master_passage_sub_question` `mpsq` ON `cqpsq`.`MPSQID` = `mpsq`.`MPSQID`\n" +
                                                                "INNER JOIN `passage_sub_question_type` `psqt` ON `mpsq`.`PassageSubQuestionTypeID` = `psqt`.`PassageSubQuestionTypeID`\n" +
                                                                "INNER JOIN `sub_question_types` `sqt` ON `mpsq`.`SubQuestionTypeID` = `sqt`.`SubQuestionTypeID`\n" +
                                                                "WHERE `cqpsq`.`PaperID` = '" + App.practiesPaperObj.getStudentQuestionPaperID() + "'\n" +
                                                                "AND `cqpsq`.`DetailID` = '" + StudentQuestionPaperDetailID + "'\n" +
                                                                "AND `psqt`.`PassageSubQuestionTypeID` = '" + label.getString(label.getColumnIndex("PassageSubQuestionTypeID")) + "'");


                                                        if (cs != null && cs.moveToFirst()) {
                                                            _qIndex1 = cs.getCount();
                                                        }
                                                        if (cs != null) {
                                                            cs.close();
                                                        }
                                                    }
                                                    HTML += "<table> <tr class=\"margin_top\">\n" +
                                                            "<td width=\"30\"></td>\n" +
                                                            "<td width=\"30\" style=\"vertical-align: top;\"><b>";

                                                    // Only the very first child of the passage gets "1"
                                                    // in the number cell.
                                                    if (sublabel == 1 && childIndex == 1) {
                                                        HTML += "1 </b></td>";
                                                    }

                                                    // A change of sub-question type writes the heading
                                                    // with the label, an optional Roman numeral and the
                                                    // group marks, then resets the question numbering.
                                                    if (_id2 != child.getInt(child.getColumnIndex("SubQuestionTypeID"))) {
                                                        _id2 = child.getInt(child.getColumnIndex("SubQuestionTypeID"));
                                                        _qIndex++;
                                                        if (childIndex == 1) {
                                                            HTML += "  <td width=\"660\">\n" +
                                                                    "<table width=\"100%\">\n" +
                                                                    "   <tr>\n" +
                                                                    "       <td width=\"30\">\n" +
                                                                    "           <b>" + child.getString(child.getColumnIndex("Label")) + ")" +
                                                                    "           </b>\n" +
                                                                    "       </td>\n" +
                                                                    "       <td width=\"630\">\n";

                                                            if (_qIndex1 == 1) {
                                                                HTML += child.getString(child.getColumnIndex("QuestionType"));

                                                            } else {
                                                                HTML += RomanNumber.toRoman(_qIndex) + ") " + child.getString(child.getColumnIndex("QuestionType"));

                                                            }
                                                            HTML += "        </td>\n";
                                                            // For example, 3 questions at 2 marks each print 6.
                                                            int qMark = child.getInt(child.getColumnIndex("QuestionTypeMarks")) * ctotal;
                                                            HTML += " <td align=\"right\" width=\"30\">" + qMark + "</td>" +
                                                                    "   </tr>\n" +
                                                                    "</table>\n" +
                                                                    "</td>";
                                                        } else {
                                                            HTML += "<td width=\"660\">\n" +
                                                                    "<table>\n" +
                                                                    "   <tr>\n" +
                                                                    "       <td width=\"30\">\n" +
                                                                    "       </td>\n" +
                                                                    "       <td width=\"630\">\n" +
                                                                    RomanNumber.toRoman(_qIndex)
                                                                    + ") " + child.getString(child.getColumnIndex("QuestionType")) +
                                                                    "       </td>\n";
                                                            int qMark = child.getInt(child.getColumnIndex("QuestionTypeMarks")) * ctotal;
                                                            HTML += " <td align=\"right\" width=\"30\">" + qMark + "</td>" +
                                                                    "   </tr>\n" +
                                                                    "</table>\n" +
                                                                    "</td>    ";

                                                        }
                                                        childQuesVal = 1;
                                                    }

                                                    HTML += "</tr> <tr class=\"margin_top\">\n" +
                                                            "   <td width=\"30\"></td>\n" +
                                                            "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                            "   <td width=\"660\" style=\"padding-left: 6%;\" class=\"sub\">\n";

                                                    // Both branches write the question and then an
                                                    // "Ans." row, indented at 5% against the question's
                                                    // 6%. They differ only in whether the question gets
                                                    // a "n)" prefix.
                                                    if (ctotal == 1) {
                                                        HTML += Utils.replaceImagesPath(child.getString(child.getColumnIndex("Question")));
                                                        HTML += "   </td>\n" +
                                                                "   <td align=\"right\" width=\"30\"></td>\n" +
                                                                "</tr> <tr class=\"margin_top\">\n" +
                                                                "   <td width=\"30\"></td>\n" +
                                                                "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                                "   <td width=\"660\" style=\"padding-left: 5%;\" class=\"sub\">\n" +
                                                                "Ans. ";
                                                        HTML += Utils.replaceImagesPath(child.getString(child.getColumnIndex("Answer")));
                                                        HTML += "   </td>\n" +
                                                                "   <td align=\"right\" width=\"30\"></td>\n" +
                                                                "</tr>";
                                                    } else {
                                                        // Numbered with childQuesVal, which restarts at 1 at
                                                        // each type change.
                                                        HTML += childQuesVal + ") " + Utils.replaceImagesPath(child.getString(child.getColumnIndex("Question")));


                                                        HTML += "   </td>\n" +
                                                                "   <td align=\"right\" width=\"30\"></td>\n" +
                                                                "</tr> <tr class=\"margin_top\">\n" +
                                                                "   <td width=\"30\"></td>\n" +
                                                                "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                                "   <td width=\"660\" style=\"padding-left: 5%;\" class=\"sub\">\n" +
                                                                "Ans. ";
                                                        HTML += Utils.replaceImagesPath(child.getString(child.getColumnIndex("Answer")));
                                                        HTML += "   </td>\n" +
                                                                "   <td align=\"right\" width=\"30\"></td>\n" +
                                                                "</tr>";
                                                    }
                                                    // Move to the next child position and the next
                                                    // number in the current type.
                                                    childIndex++;
                                                    childQuesVal++;
                                                } while (child.moveToNext());
                                            }
                                            if (child != null) {
                                                child.close();
                                            }


                                            // After the first label's sub-questions, writes the
                                            // passage text and then the passage's own answer.
                                            // Later labels add neither.
                                            if (sublabel == 1) {
                                                HTML += "<tr class=\"margin_top\">\n" +
                                                        "<td width=\"30\"></td>\n" +
                                                        "<td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                        "<td width=\"660\">" + Utils.replaceImagesPath(masterQuestion.getQuestion()) + "</td>\n" +
                                                        "<td align=\"right\" width=\"30\"></td>\n" +
                                                        "</tr>     \n" +
                                                        "<tr class=\"margin_top\">\n" +
                                                        "<td width=\"30\"></td>\n" +
                                                        "<td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                        "<td width=\"660\">" + Utils.replaceImagesPath(masterQuestion.getAnswer()) + "</td>\n" +
                                                        "<td align=\"right\" width=\"30\"></td>\n" +
                                                        "</tr>     \n";

                                            }

                                            sublabel++;
                                        } while (label.moveToNext());
                                        label.close();
                                        label = null;
                                    }

                                    // Closes the passage table once per passage question.
                                    HTML += "</table>";

                                } else {

                                    // Plain question row, followed by its answer row when the flag
                                    // below is set.
                                    String question = Utils.replaceImagesPath(masterQuestion.getQuestion());
                                    HTML += "<tr><td width=\"30\"><b></b></td><td width=\"10\"><b>" + examTypePatternDetail.getSubQuestionNO() + "</b></td><td class=\"question\">" + question + "</td><td align=\"right\" width=\"10\"><b></b></td></tr>";
                                    // loadHTML starts this task only when this extra is true, so
                                    // with the same intent the answer row is written for every
                                    // plain question.
                                    if (getIntent().getExtras().getBoolean("showAns")) {
                                        String answer = Utils.replaceImagesPath(masterQuestion.getAnswer());
                                        HTML += "<tr>\n" +
                                                "                                    <td width=\"30\"><b></b></td>\n" +
                                                "                                    <td width=\"10\"><b>Ans</b></td>\n" +
                                                "                                    <td class=\"question\">" + answer + "</td>\n" +
                                                "                                    <td align=\"right\" width=\"10\"><b></b></td>\n" +
                                                "                                </tr>";
                                    }

                                }

                            } while (MQ.moveToNext());
                        } else {
                            // Placeholder row for a pattern row with no questions, mirroring the
                            // question paper, plus an empty "Ans" row.
                            HTML += "<tr>\n" +
                                    "                                    <td width=\"30\"><b></b></td>\n" +
                                    "                                    <td width=\"10\"><b>" + examTypePatternDetail.getSubQuestionNO() + "</b></td>\n" +
                                    "                                    <td><b></b></td>\n" +
                                    "                                    <td align=\"right\" width=\"10\"><b></b></td>\n" +
                                    "                                </tr>";

                            if (getIntent().getExtras().getBoolean("showAns")) {
                                HTML += "<tr>\n" +
                                        "                                    <td width=\"30\"><b></b></td>\n" +
                                        "                                    <td width=\"10\"><b>Ans</b></td>\n" +
                                        "                                    <td><b></b></td>\n" +
                                        "                                    <td align=\"right\" width=\"10\"><b></b></td>\n" +
                                        "                                </tr>";
                            }
                        }
                        if (MQ != null) {
                            MQ.close();
                        }
                    }
                } while (examTypePatternDetailCursor.moveToNext());
                // Closed only on this path, where moveToFirst succeeded.
                examTypePatternDetailCursor.close();
            } else {
                // Covers both a null cursor and an empty one. The toast is posted to the main
                // thread because this code runs on the task's worker thread.
                runOnUiThread(() -> Utils.showToast("Not any ExamTypePatternDetail Found ", instance));
            }
            // Closes the table and page. Unlike the question paper, no script is added, because
            // this paper has no match-the-column cells to fill.
            HTML += "</table>\n" +
                    "<div style=\"height:150px !important; \"></div>" +
                    "                </div>    \n" +
                    "            </div>\n" +
                    "     <br/><br/>    </body>\n" +
                    "</html>";
            return HTML;
        }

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
     * Keeps navigation inside the preview and ends the loading state once the generated page has
     * rendered.
     */
    private class myWebClient extends WebViewClient {
        ProgressDialog progressDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String Url) {

            try {
                showProgress(false, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

        }
    }

    /**
     * Writes str to the log in 4000-character pieces, recursing on the remainder. A 9500-character
     * page logs as 4000, 4000 and 1500 characters under the tag "TAG <tag> -->". Strings of 4000
     * characters or fewer are logged in one call.
     */
    private static void longInfo(String str, String tag) {

        if (str.length() > 4000) {
            Log.i("TAG" + " " + tag + " " + "-->", str.substring(0, 4000));
            longInfo(str.substring(4000), tag);
        } else
            Log.i("TAG" + " " + tag + " " + "-->", str);
    }

}
