/*
 * Builds a printable question-and-answer preview for the chapters and question types passed in the
 * intent, and shows it in a WebView. onCreate reads the IDs, opens the database and starts
 * WorkCursor. Its background step builds one HTML page in the shared HTML field from the question
 * rows, which are split into sections by question type. Matching-column (MTC) rows are laid out in
 * groups of three with answer keys, tracked through mtcArray, mtcQArray, mtcFrom and
 * isLastPrinted. Passages expand into labelled sub-questions from two further queries, and other
 * rows become a numbered question and answer. onPostExecute loads the page, myWebClient hides the
 * progress indicator when loading finishes, and the print button sends the loaded page to the
 * system print service.
 */
package com.brinolia.isccore.activity.revisionnote.activity;

import android.annotation.SuppressLint;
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
import com.brinolia.isccore.activity.revisionnote.HTMLUtils;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.SubQueKey;
import com.brinolia.isccore.tempmodel.SubQueLabel;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.RomanNumber;
import com.brinolia.isccore.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * onCreate, the background task and mtcLastAnsPrint all share these fields. WorkCursor writes them
 * off the UI thread, and onPostExecute reads HTML only after the task has returned it.
 */
public class PreviewPdfActivity extends BaseActivity {
    public WebView pdfview;
    public ImageView img_back, img_home, img_rotation;
    public FloatingActionButton imgprint;
    public TextView tv_title;
    public PreviewPdfActivity instance;
    public MyDBManager mDb;
    /**
     * Stays empty until the query returns rows, then the page header replaces it and every later
     * step appends to it. If no rows are found it stays empty, and onPostExecute loads a blank
     * page.
     */
    public String HTML = "";
    public CursorParserUniversal cParse;
    public SubQueKey subQueskeyObj;
    public SubQueLabel subQuesLabelObj;
    /**
     * Holds the last sub-question type printed under the current passage label. A row with a
     * different type starts a new heading. It is reset to empty for each label.
     */
    public String SubQuestionTypeID = "";
    /**
     * subQue_count numbers the sub-questions under one label. label_count makes the label letter
     * appear only on that label's first heading. subQue_type_count numbers the headings in Roman
     * numerals. The passage loops reset all three.
     */
    public int subQue_count = 1, label_count = 1, subQue_type_count = 1;
    public String subjectID = "0";
    /**
     * Filled from the intent extras in onCreate and passed straight into the question query.
     */
    public String ChapterID = "", chapterNumber = "", QuestionTypeIDs = "";

    // MTC answers and questions collected for the answer key and shuffle script.
    ArrayList<String> mtcArray = new ArrayList<String>();
    ArrayList<String> mtcQArray = new ArrayList<String>();

    /**
     * Set to true each time an MTC row is stored, and cleared by mtcLastAnsPrint once it prints
     * the trailing group. This means the repeated calls at section changes, before regular
     * questions and at the end print each trailing group only once.
     */
    boolean isLastPrinted = true;
    // Index in mtcArray of the current section's first MTC row. Groups of three, their letters,
    // numbers and answer keys count from here, so they never span two sections.
    int mtcFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_pdf);

        Utils.logUser();
        instance = this;
        cParse = new CursorParserUniversal();

        mDb = MyDBManager.getInstance(instance);
        // The database must be open before WorkCursor runs its queries in the background.
        mDb.open(instance);
        // The progress indicator stays up until myWebClient.onPageFinished hides it after the
        // built page has loaded.
        showProgress(true, true);
        imgprint = (FloatingActionButton) findViewById(R.id.imgprint);
        img_back = (ImageView) findViewById(R.id.img_back);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("Preview Q & A");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img_home = (ImageView) findViewById(R.id.img_home);
        pdfview = (WebView) findViewById(R.id.pdfView);

        // getExtras() is read without a null check, so the activity expects to be started with the
        // ChapterIds, ChapterNumber and selectedQuesTypeIDs string extras.
        Intent myIntent = getIntent();
        ChapterID = myIntent.getExtras().getString("ChapterIds");
        chapterNumber = myIntent.getExtras().getString("ChapterNumber");
        QuestionTypeIDs = myIntent.getExtras().getString("selectedQuesTypeIDs");

        // onPostExecute applies these settings again, and also allows file access from file URLs
        // and turns on the built-in zoom controls before loading the page.
        pdfview.getSettings().setAllowFileAccess(true);
        pdfview.getSettings().setSupportZoom(true);
        pdfview.getSettings().setDisplayZoomControls(false);
        pdfview.getSettings().setAllowContentAccess(true);
        pdfview.getSettings().setLoadWithOverviewMode(true);
        pdfview.getSettings().setUseWideViewPort(true);
        pdfview.getSettings().setJavaScriptEnabled(true);
        pdfview.getSettings().setDomStorageEnabled(true);

        // Printing uses whatever page the WebView holds when the button is pressed.
        imgprint.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                printPDF();
            }
        });

        // The task starts only after the extras are read and the WebView is set up, because its
        // background step reads ChapterID, QuestionTypeIDs and chapterNumber, and onPostExecute
        // writes to pdfview.
        new WorkCursor().execute();

        img_rotation = (ImageView) findViewById(R.id.img_rotation);
        img_rotation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Any requested orientation other than portrait, including the default unspecified
                // one, switches to portrait on the first tap. After that, taps alternate between
                // landscape and portrait.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        });

        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gotoDashboard();
            }
        });


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved bundle is cleared after the superclass has filled it, so a recreated activity
        // starts with nothing saved. onCreate does not read savedInstanceState, so it simply
        // rebuilds the page from the intent extras.
        outState.clear();
    }

    /**
     * Asks for confirmation before leaving. Tapping "Yes" opens DashBoardActivity and finishes
     * this activity, while tapping "No" only closes the dialog.
     */
    public void gotoDashboard() {
        new android.app.AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("Sure about visiting the dashboard?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Shows the progress indicator while the dashboard starts.
                        showProgress(true, true);
                        startActivity(new Intent(instance, DashBoardActivity.class));
                        finish();
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sends the page currently loaded in pdfview to the system print dialog through the WebView's
     * own print adapter.
     */
    public void printPDF() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = pdfview.createPrintDocumentAdapter();
        // Appending the current time in milliseconds gives consecutive jobs different names.
        String jobName = getString(R.string.app_name) + " Report " + System.currentTimeMillis();
        // The print starts with monochrome colour, landscape US Letter paper and no margins.
        printManager.print(
                jobName,
                printAdapter,
                new PrintAttributes.Builder()
                        .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
                        .setMediaSize(PrintAttributes.MediaSize.NA_LETTER.asLandscape())
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                        .build()
        );
    }

    /**
     * Appends the answer key for the current section's last MTC group. The per-row code in
     * WorkCursor writes a group's key only when the next MTC row of the same section arrives, so
     * the final group of each section is always left for this method. WorkCursor calls it at each
     * section change, before each regular question and once after the last row.
     */
    @SuppressLint("LongLogTag")
    public void mtcLastAnsPrint() {

        // Print the answers of the last, possibly incomplete, MTC group.
        if (mtcArray.size() > 0 && isLastPrinted) {
            String finalAnswer = "";
            finalAnswer += "<tr class=\"mtc\">\n" +
                    "<td align=\"right\"><b> ANS.&nbsp; </b></td>";


            // This is the size of the section's last group of three. With 7 answers in the
            // section it is 1, so only answer 7 is printed, labelled 1). With 6 it is 0, which is
            // treated as 3, so answers 4 to 6 are printed as 1) to 3).
            int reminder = (mtcArray.size() - mtcFrom) % 3;
            Utils.Log("Final Answer : reminder :: ", "" + reminder);
            if (reminder == 0) {
                reminder = 3;
            }
            // cnt counts the rows printed, and j is the number shown before each question in the
            // key.
            int cnt = 1;
            int j = 1;
            int q = 0;
            // q points at the first answer of that group. For example, with mtcFrom 0 and 7
            // answers, reminder is 1, so q = 6 and only the seventh answer is printed.
            q = mtcArray.size() - reminder;
            while (cnt <= reminder) {
                // The first answer shares the row that holds "ANS."; each later answer opens its
                // own row with an empty first cell.
                if (cnt != 1) {
                    finalAnswer += "<tr class=\"mtc\">\n" +
                            "<td width=\"30\"><b></b></td>\n";
                }
                finalAnswer += "<td class=\"question\" ><strong><div style=\"width:40%; float:left; \">" + j + ") " + mtcQArray.get(q) + " </div><div style=\"width:5%; float:left;\" >Ans) &nbsp; </div> <div  style=\"width:50%; float:left;\">" + mtcArray.get(q) + "</div></strong></td></tr>\n";
                cnt++;
                j++;
                q++;
            }
            finalAnswer += "<tr class=\"mtc\">\n" +
                    "<td width=\"30\"><b></b></td></br></tr>\n";
            HTML += finalAnswer;
            // Clearing the flag stops this group from being printed again until a new MTC row is
            // stored.
            isLastPrinted = false;
        }
    }

    /**
     * Logs str in pieces of at most 4000 characters, calling itself on the rest. For example, 9000
     * characters are logged as 4000, 4000 and 1000.
     */
    public static void longInfo(String str, String TransactionID) {
        if (str.length() > 4000) {
            Log.i("TAG " + TransactionID + " -->", str.substring(0, 4000));
            longInfo(str.substring(4000), TransactionID);
        } else
            Log.i("TAG " + TransactionID + " -->", str);
    }


    /********* WORK **************/
    public class WorkCursor extends AsyncTask<String, Void, String> {

        /**
         * Builds the whole page as one string and returns it to onPostExecute. When there are no
         * rows it shows an alert on the UI thread and returns HTML unchanged, which is empty at
         * this point.
         */
        @Override
        protected String doInBackground(String... params) {

            // subjectID, the selected type IDs and the chapter IDs choose the rows. The page
            // sections and the MTC grouping rely on the rows of one question type coming next to
            // each other.
            String sql = DBQueries.getQuestions(subjectID, QuestionTypeIDs, ChapterID);
            Cursor cursor = mDb.getAllRows(sql);
            // moveToFirst fails when there are no rows, and the code then takes the "No Questions
            // Found" path.
            if (cursor != null && cursor.moveToFirst()) {

                // The date is formatted as day, short month name and four-digit year for the
                // header.
                CharSequence sysdate = DateFormat.format("dd-MMM-yyyy", new Date().getTime());
                HTML = new HTMLUtils(instance).getPrelimTestHeader(sysdate.toString(), App.subObj.getSubjectName(), chapterNumber);
                // i is the section number shown as "Q.i)". j numbers the items within a section. z
                // numbers the MTC groups and is never reset, so it keeps counting across sections.
                // q gives each MTC answer cell its "mtcN" element id.
                int i = 1, j = 1, z = 1, q = 0;
                // Starts empty, so the first row always opens a section.
                String prevQueTID = "";

                // MTC answer letter and question number within the current group of three.
                int mtc_i = 65, mtc_j = 1;

                /* ###############  Question Work  ################### */
                do {
                    String QuestionTypeID = cursor.getString(cursor.getColumnIndex("QuestionTypeID"));
                    // The row counts as a matching-column question only when this count query
                    // returns exactly 1.
                    int Q_Type_Count = mDb.getAllRecordsUsingQuery(DBQueries.checkQusTypeisMTC("" + QuestionTypeID));
                    int Q_isPassage = cursor.getInt(cursor.getColumnIndex("isPassage"));
                    Utils.Log("TAG", "CAURSOR::-->" + Q_Type_Count);

                    // A new question type opens a new section. mtcLastAnsPrint must run before
                    // mtcFrom moves forward, because the trailing group it prints is measured from
                    // the old section's start.
                    if (!QuestionTypeID.equals(prevQueTID)) {
                        mtcLastAnsPrint();
                        // The new section starts its own MTC groups.
                        mtcFrom = mtcArray.size();
                        mtc_i = 65;
                        mtc_j = 1;
                        prevQueTID = cursor.getString(cursor.getColumnIndex("QuestionTypeID"));
                        HTML += "<tr>\n" +
                                "<td width=\"40\"><b>Q." + i + ")</b></td>\n" +
                                "<td width=\"auto\"><b>" + cursor.getString(cursor.getColumnIndex("QuestionType")) + "</b></td>\n" +
                                "<td align=\"right\" width=\"40\"><br/></td>\n" +
                                "</tr>";
                        // The section number advances, and item numbering restarts at 1 for the
                        // new section.
                        i++;
                        QuestionTypeID = prevQueTID;
                        j = 1;
                    }

                    if (!cursor.getString(cursor.getColumnIndex("QuestionTypeID")).equals(QuestionTypeID)) {
                        mtcLastAnsPrint();
                        prevQueTID = cursor.getString(cursor.getColumnIndex("QuestionTypeID"));
                        HTML += "<tr>\n" +
                                "<td width=\"40\"><b>Q." + i + ")</b></td>\n" +
                                "<td colspan=\"2\"><b>" + cursor.getString(cursor.getColumnIndex("QuestionType")) + "</b></td>" +
                                "<td align=\"right\"><b>" + Integer.parseInt(cursor.getString(cursor.getColumnIndex("Marks"))) + "</b></td>\n" +
                                "</tr>";
                        i++;
                        j = 1;
                    } else if (Q_Type_Count == 1) {
                        Utils.Log("TAG", "CAURSOR::-->" + Q_Type_Count);
                        // METCHING COLUMN

                        String Q = Utils.replaceImagesPath(cursor.getString(cursor.getColumnIndex("Question")));
                        String A = Utils.replaceImagesPath(cursor.getString(cursor.getColumnIndex("Answer")));
                        String finalAnswer = "";

                        if ("".equals("")) {
                            Utils.Log("Going in if  :->  ", "J  = " + mtc_j);

                            // When a new row arrives and a full group of three of this section is
                            // already stored, the answer key for those three (indexes size-3 to
                            // size-1) is written first. The letter then restarts at A and the
                            // number at 1.
                            if ((mtcArray.size() - mtcFrom) % 3 == 0 && mtcArray.size() > mtcFrom) {
                                finalAnswer += "<tr class=\"mtc\">\n" +
                                        "<td align=\"right\"><b> ANS.&nbsp; </b></td>";


                                int cnt = 1;
                                mtc_j = 1;
                                int k = 0;
                                // k starts at the first of the three stored answers whose key is
                                // now printed. With 3 answers stored and mtcFrom 0, k runs 0, 1,
                                // 2, printed as 1) to 3).
                                k = mtcArray.size() - 3;
                                // The letter and the number restart so the new group begins at A
                                // and 1.
                                mtc_i = 65;
                                while (cnt <= 3) {

                                    if (cnt != 1) {
                                        finalAnswer += "<tr class=\"mtc\">\n" +
                                                "<td width=\"30\"><b></b></td>\n";
                                    }
                                    finalAnswer += "<td class=\"question\" ><strong><div style=\"width:40%; float:left; \">" + cnt + ") " + mtcQArray.get(k) + " </div><div style=\"width:5%; float:left;\" >Ans) &nbsp; </div> <div  style=\"width:50%; float:left;\">" + mtcArray.get(k) + "</div></strong></td></tr>\n";
                                    cnt++;
                                    k++;

                                }
                                finalAnswer += "<tr class=\"mtc\">\n" +
                                        "<td colspan='2'><br></td></tr>\n";
                            }

                            // The first row of each group of three in the section gets the group
                            // number z.
                            if ((mtcArray.size() - mtcFrom) % 3 == 0) {
                                finalAnswer += "<tr class=\"mtc\">\n" +
                                        "<td align=\"right\"><b>(" + z + ")&nbsp;</b></td>\n";

                                // For example, a section with 5 MTC rows gets z on row 1 and z+1
                                // on row 4. Row 4 first prints the key for rows 1 to 3, and the
                                // key for rows 4 and 5 comes later from mtcLastAnsPrint.
                                z++;
                            } else {
                                finalAnswer += "<tr class=\"mtc\">\n" +
                                        "<td width=\"30\"><b></b></td>\n";
                            }
                            // (char) mtc_i turns 65, 66, 67 into A, B, C. The answer div gets the
                            // id "mtc" followed by the running q value, so the shuffle script can
                            // find the cells in the order the rows were written.
                            finalAnswer += "<td class=\"question\" ><div style=\"width:40%; float:left; \">" + mtc_j + ") " + Q + " </div><div style=\"width:auto; float:left;\" >" + (char) mtc_i + ")&nbsp;</div> <div id='mtc" + q++ + "' style=\"width:50%; float:left;\">" + A + "</div></td>\n";
                            // The question and the true answer are stored at the same index. The
                            // answer keys read them as pairs, and the script data reads only
                            // mtcArray.
                            mtcQArray.add(Q);
                            mtcArray.add(A);
                            isLastPrinted = true;
                            finalAnswer += "<td align=\"right\" width=\"10\"><b></b></td>\n" +
                                    "</tr>";
                            HTML += finalAnswer;
                        }
                        // The letter and the number advance after every MTC row. They are reset
                        // when a full group's answer key is printed above and at a new section, so
                        // within a group they run A to C and 1 to 3.
                        mtc_i++;
                        mtc_j++;
                    }
                    /****************** PASSAGE ***********/
                    else if (Q_isPassage == 1) {
                        // This nested table is opened here and closed after the label loop, once
                        // every sub-question has been appended.
                        HTML += "<table>" +
                                "   <tr class=\"margin_top\">\n" +
                                "       <td valign=\"top\"><b>" + j + ")</b></td>" +
                                "       <td colspan=\"2\" class=\"question\">" +
                                "           <table border=\"1\" cellpadding=\"0\" cellspacing=\"0\">\n" +
                                "               <tbody>" +
                                "                    <tr>" +
                                "                        <td style=\"text-align:justify\">" + Utils.replaceImagesPath(cursor.getString(cursor.getColumnIndex("Question"))) +
                                "                        </td>" +
                                "                    </tr>" +
                                "               </tbody>" +
                                "           </table>" +
                                "       </td>" +
                                "   </tr>" +
                                "   <tr>\n" +
                                "       <td valign=\"top\"><b>Ans</b></td>" +
                                "       <td colspan=\"2\" class=\"answer\">" + Utils.replaceImagesPath(cursor.getString(cursor.getColumnIndex("Answer"))) + "</td>\n" +
                                "   </tr>";

                        // Passage's Inner
                        String sql2 = DBQueries.getLabel(cursor.getString(cursor.getColumnIndexOrThrow("MQuestionID")));
                        // Each row of this cursor is one label of the passage, found by its
                        // MQuestionID.
                        Cursor cursor2 = mDb.getAllRows(sql2);
                        if (cursor2 != null && cursor2.moveToFirst()) {

                            do {
                                // Prevent "(a)"
                                label_count = 1;
                                subQue_type_count = 1;

                                //LABEL OBJECT
                                subQuesLabelObj = new SubQueLabel();
                                subQuesLabelObj.setLabel(cursor2.getString(cursor2.getColumnIndexOrThrow("Label")));
                                // The integer mark is held as a float, so String.valueOf turns a
                                // mark of 2 into "2.0" for the sub-question query.
                                final float marks = cursor2.getInt(cursor2.getColumnIndexOrThrow("Mark"));


                                // SUB-QUESTION Details - Question, Answer
                                subQueskeyObj = new SubQueKey();
                                // Prevent "i","ii"  roman val
                                SubQuestionTypeID = "";

                                // Picks the passage's sub-questions for this label's mark and
                                // passage sub-question type.
                                String sql3 = DBQueries.getPassageSubquetionsRivistion("0", cursor.getString(cursor.getColumnIndexOrThrow("MQuestionID")), cursor.getString(cursor.getColumnIndexOrThrow("QuestionTypeID")), String.valueOf(marks), cursor2.getString(cursor2.getColumnIndexOrThrow("PassageSubQuestionTypeID")));
                                Cursor cursor3 = mDb.getAllRows(sql3);

                                if (cursor3 != null && cursor3.moveToFirst()) {
                                    // Sub-question numbering restarts at 1 for each label.
                                    subQue_count = 1;
                                    do {

                                        // The first row of a label always takes this path, because
                                        // SubQuestionTypeID was just reset to empty. Later rows
                                        // take it only when the sub-question type changes.
                                        if (!SubQuestionTypeID.equals(cursor3.getString(cursor3.getColumnIndexOrThrow("SubQuestionTypeID")))) {
                                            HTML += "<tr class=\"margin_top\">" +
                                                    "   <td width=\"30\"></td>" +
                                                    "   <td width=\"30\" style=\"vertical-align: top;\"><b>";

                                            // Only the first heading under a label shows the
                                            // label. For example, label "a" with two sub-question
                                            // types prints "a) i) …" and then "ii) …" with an
                                            // empty label cell.
                                            if (label_count == 1) {
                                                HTML += subQuesLabelObj.getLabel() + ")</b></td>";
                                                label_count++;
                                            } else {
                                                HTML += "</b></td>";
                                            }

                                            HTML +=
                                                    "   <td width=\"660\">" +
                                                            "       <table width=\"100%\">" +
                                                            "           <tr>" +
                                                            "               <td width=\"630\">";

                                            // For example, the second heading under a label is
                                            // numbered "ii)".
                                            HTML += RomanNumber.toRoman(subQue_type_count) + ") " + cursor3.getString(cursor3.getColumnIndexOrThrow("SubQuestionType"));
                                            HTML +=
                                                    "         </td>\n";
                                            // A marks value of "2" becomes 2.0 and is shown as
                                            // "2"; "1.5" is shown as "1.5".
                                            double subMarks = Float.parseFloat(cursor3.getString(cursor3.getColumnIndexOrThrow("Marks")));
                                            // Drops the decimal point for whole marks.
                                            DecimalFormat format = new DecimalFormat();
                                            format.setDecimalSeparatorAlwaysShown(false);
                                            HTML +=
                                                    "        <td align=\"right\" width=\"30\">" + format.format(subMarks) + "" +
                                                            "</td>" +
                                                            "          </tr>\n" +
                                                            "       </table>\n" +
                                                            "  </td>" +
                                                            "</tr>";


                                            // This sub-question row matches the one in the else
                                            // branch below. The branch only decides whether a
                                            // heading comes first.
                                            HTML +=
                                                    "<tr class=\"margin_top\">\n" +
                                                            "   <td width=\"30\"></td>\n" +
                                                            "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                            "   <td width=\"660\" style=\"padding-left: 3%;\" class=\"sub\">\n" +
                                                            "       <table width=\"100%\">" +
                                                            "          <tr>" +
                                                            "               <td width=\"30\" style=\"vertical-align: top\">" + subQue_count + ")  </td>" +
                                                            "               <td width=\"630\">";
                                            HTML += Utils.replaceImagesPath(cursor3.getString(cursor3.getColumnIndexOrThrow("SubQuestion")));


                                            HTML +=
                                                    "         </td>\n" +
                                                            "          </tr>" +
                                                            "          <tr>" +
                                                            "            <td width=\"30\" style=\"vertical-align: top\"><b>Ans .</b></td>" +
                                                            "            <td width=\"630\">";
                                            HTML += Utils.replaceImagesPath(cursor3.getString(cursor3.getColumnIndexOrThrow("SubAnswer")));

                                            HTML +=
                                                    "      </td>\n" +
                                                            "          </tr>" +
                                                            "       </table>" +
                                                            "    </td>" +
                                                            "   <td align=\"right\" width=\"30\"></td>" +
                                                            "</tr>";


                                            // Remembering the type means the following rows of the
                                            // same type are printed without a new heading.
                                            SubQuestionTypeID = cursor3.getString(cursor3.getColumnIndexOrThrow("SubQuestionTypeID"));
                                            subQue_count++;
                                            subQue_type_count++;
                                        } else {
                                            HTML += "<tr class=\"margin_top\">\n" +
                                                    "   <td width=\"30\"></td>\n" +
                                                    "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                    "   <td width=\"660\" style=\"padding-left: 3%;\" class=\"sub\">\n" +
                                                    "       <table width=\"100%\">" +
                                                    "          <tr>" +
                                                    "               <td width=\"30\" style=\"vertical-align: top\">" + subQue_count + ")  </td>" +
                                                    "               <td width=\"630\">";
                                            HTML += Utils.replaceImagesPath(cursor3.getString(cursor3.getColumnIndexOrThrow("SubQuestion")));


                                            HTML +=
                                                    "         </td>\n" +
                                                            "          </tr>" +
                                                            "          <tr>" +
                                                            "            <td width=\"30\" style=\"vertical-align: top\"><b>Ans .</b></td>" +
                                                            "            <td width=\"630\">";
                                            HTML += Utils.replaceImagesPath(cursor3.getString(cursor3.getColumnIndexOrThrow("SubAnswer")));

                                            HTML +=
                                                    "      </td>\n" +
                                                            "          </tr>" +
                                                            "       </table>" +
                                                            "    </td>" +
                                                            "   <td align=\"right\" width=\"30\"></td>" +
                                                            "</tr>";

                                            subQue_count++;
                                        }

                                    } while (cursor3.moveToNext());
                                }
                                // Each label's sub-question cursor is closed before the next label
                                // is read.
                                if (cursor3 != null) {
                                    cursor3.close();
                                }
                            } while (cursor2.moveToNext());
                        }
                        if (cursor2 != null) {
                            cursor2.close();
                        }
                        HTML += "   </table>\n";

                        // Passage's In end
                    } else {

                        // Print the pending MTC answers before a regular question.
                        mtcLastAnsPrint();

                        // A regular question is printed as numbered question text followed by its
                        // answer.
                        HTML += "<tr>\n" +
                                "<td valign=\"top\"><b>" + j + ")</b></td>" +
                                "<td colspan=\"2\" class=\"question\">" + Utils.replaceImagesPath(cursor.getString(cursor.getColumnIndex("Question"))) + "</td>\n" +
                                "</tr>" +
                                "<tr>\n" +
                                "<td valign=\"top\"><b>Ans</b></td>" +
                                "<td colspan=\"2\" class=\"answer\">" + Utils.replaceImagesPath(cursor.getString(cursor.getColumnIndex("Answer"))) + "</td>\n" +
                                "</tr>";
                    }

                    // j advances for every row and restarts at 1 at each section change.
                    j++;
                } while (cursor.moveToNext());
                // The cursor is closed only after every row has been turned into HTML.
                cursor.close();
                /*************EOF Question ******************/

                //Final Print
                mtcLastAnsPrint();
                // Closes the question table and the page containers, then appends the shuffle
                // script text from HTMLUtils. The script statements below and the closing tags at
                // the end follow it directly.
                HTML += "</table>\n" +
                        "<div style=\"height:150px !important; \"></div>                </div>    \n" +
                        "            </div>\n" +
                        "       </div> \n" + HTMLUtils.getRevisionNoteShuffleScript();

                // Script data: MTC answers in groups of three, shuffled in the page.
                HTML += " var obj = {};";
                int countP = 1;
                HTML += " obj.product1 = [];";
                // Splits all of mtcArray into numbered arrays of three, in order, without regard
                // to sections. For example, 7 answers give product1 with answers 1 to 3, product2
                // with 4 to 6, and product3 with answer 7.
                for (int i1 = 1; i1 < mtcArray.size() + 1; i1++) {
                    if (i1 > 1 && i1 % 3 == 1) {
                        countP++;
                        HTML += " obj.product" + countP + " = [];";
                    }
                    // Line separators and carriage returns are removed, and backslashes and double
                    // quotes are escaped, so each answer fits inside a double-quoted JavaScript
                    // string.
                    String cleanString = mtcArray.get(i1 - 1).replaceAll(System.getProperty("line.separator"), "");
                    cleanString = cleanString.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "");
                    HTML += " \n obj.product" + countP + ".push(\"" + cleanString + "\");";
                }
                // The page script goes through the arrays in order using jQuery's $.each. For each
                // group it shuffles the answers and writes them into the next three "mtc" cells,
                // so the answer column shows each group's answers in a random order while the
                // printed keys keep the true pairs.
                HTML += "\n" +
                        "            var $i=0;\n" +
                        "            $.each(obj, function (idx, product) {\n" +
                        "                \n" +
                        "                var shuffledArray = shuffleArray(product);\n" +
                        "                \n" +
                        "                document.getElementById('mtc'+$i).innerHTML = shuffledArray[0];\n" +
                        "                $i++;\n" +
                        "                document.getElementById('mtc'+$i).innerHTML = shuffledArray[1];\n" +
                        "                $i++;\n" +
                        "                document.getElementById('mtc'+$i).innerHTML = shuffledArray[2];\n" +
                        "                $i++;\n" +
                        "                \n" +
                        "            });";


                HTML += "    </script> </body>\n" +
                        "</html>";

                // The finished page is logged in pieces through longInfo.
                PreviewPdfActivity.longInfo(HTML, " RIVISE HTML :-> ");
            } else {
                // The empty cursor is closed before the alert is shown.
                if (cursor != null) {
                    cursor.close();
                }
                // Dialogs must be shown on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The alert only closes itself. The empty page loaded by onPostExecute
                        // still triggers onPageFinished, which hides the progress indicator.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(instance);
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("oops..!")
                                .setCancelable(false)
                                .setMessage("No Questions Found ...!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
            }

            // This is the page built above, or the untouched empty string when no rows were found.
            return HTML;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        protected void onPostExecute(String result) {
            WebSettings webSettings = pdfview.getSettings();
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);// pinch to zoom
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setDomStorageEnabled(true);

            // The client is set before loading so that its onPageFinished sees this load and hides
            // the progress indicator.
            pdfview.setWebViewClient(new myWebClient());
            // The page is loaded from the string with an empty base URL.
            pdfview.loadDataWithBaseURL("", result, "text/html", "UTF-8", "");
        }

    }

    /**
     * Keeps link loads inside this WebView and hides the progress indicator when a page finishes.
     */
    private class myWebClient extends WebViewClient {
        ProgressDialog progressDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any link the page follows is loaded in this same WebView, and returning true stops
            // the system from handling it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            try {
                // A failure while hiding the progress indicator is caught and only printed to the
                // log.
                showProgress(false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }


    }


}
