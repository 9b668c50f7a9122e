/*
 * Builds a printable preview of board questions for the chapters and question types passed in the
 * intent. A background task reads the matching rows, turns them into one HTML table with numbered
 * sections, and loads the result into a WebView that the print button hands to the system print
 * service. Ordinary rows become a question followed by its answer. Match-the-column rows are laid
 * out in groups of three, each followed by an answer key, and a script added at the end shuffles
 * each group's answer column on the page. The HTML string, the two match-column lists, the section
 * start index and the pending flag are fields shared by the task and the answer-key helper, which
 * appends to the same string in row order.
 */
package com.brinolia.isccore.activity.boardquestion;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import com.brinolia.isccore.activity.revisionnote.HTMLUtils;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

public class BoardPreviewActivity extends BaseActivity {

    public TextView tv_title;
    public ImageView img_back;
    public FloatingActionButton imgprint;
    /**
     * The whole page. The background task and mtcLastAnsPrint both append to it, and the task
     * returns it for loading. If no rows are found it is returned as it stands, empty unless
     * already filled.
     */
    public String HTML = "";
    public String subjectID = "0";
    public String ChapterID = "";
    public String chapterNumber = "";
    public String QuestionTypeIDs = "";
    public BoardPreviewActivity instance;
    public MyDBManager mDb;
    public CursorParserUniversal cParse;
    public WebView pdfview;
    /**
     * Answer texts of every match-the-column row in query order, across all sections. The index of
     * an entry equals the number in its on-page div id, because mtcCount rises with each add.
     */
    ArrayList<String> mtcArray = new ArrayList();
    /**
     * Question texts kept in step with mtcArray, so one index gives a row's question and its
     * answer.
     */
    ArrayList<String> mtcQArray = new ArrayList();
    /**
     * True while match-the-column rows have been added since the last answer key was written. It
     * starts true, but mtcLastAnsPrint also requires a non-empty mtcArray, so nothing is written
     * before the first such row.
     */
    boolean isLastPrinted = true;
    // Index in mtcArray of the current section's first match-the-column row. Groups of three,
    // their letters, numbers and answer keys count from here, so they never span two sections.
    int mtcFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_pdf);
        Utils.logUser();

        instance = BoardPreviewActivity.this;
        // The progress indicator stays up until myWebClient.onPageFinished hides it once the
        // generated page has loaded.
        showProgress(true, true);
        cParse = new CursorParserUniversal();

        mDb = MyDBManager.getInstance(instance);
        // The database is opened here, before the task starts, because doInBackground queries it
        // straight away.
        mDb.open(instance);

        imgprint = (FloatingActionButton) findViewById(R.id.imgprint);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("Preview");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        pdfview = (WebView) findViewById(R.id.pdfView);

        // The extras are read without a null check, so the launching intent must carry them. These
        // IDs are the filters for the query in doInBackground.
        Bundle extras = getIntent().getExtras();
        ChapterID = extras.getString("ChapterIds");
        chapterNumber = extras.getString("ChapterNumber");
        QuestionTypeIDs = extras.getString("selectedQuesTypeIDs");

        pdfview.getSettings().setJavaScriptEnabled(true);
        pdfview.getSettings().setAllowFileAccess(true);
        pdfview.getSettings().setJavaScriptEnabled(true);
        pdfview.getSettings().setBuiltInZoomControls(false);
        pdfview.getSettings().setDomStorageEnabled(true);

        imgprint.setOnClickListener(view -> printPDF());
        // Started last, because the task reads the IDs above and its onPostExecute uses pdfview.
        WorkCursor cursorTask = new WorkCursor();
        cursorTask.execute();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void printPDF() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter;

        // The adapter prints what the WebView holds, so the shuffled match-column order on screen
        // is the one printed.
        printAdapter = pdfview.createPrintDocumentAdapter();
        String jobName = getString(R.string.app_name) + " Report " + System.currentTimeMillis();
        // The job name ends with the current time in milliseconds so each job gets its own name.
        // Output is fixed to monochrome, landscape letter paper with no minimum margins.
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER.asLandscape())
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build());
    }

    /**
     * Runs the query and the HTML build off the main thread. onPostExecute then loads the finished
     * string on the main thread.
     */
    public class WorkCursor extends AsyncTask<String, Void, String> {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        protected void onPostExecute(String str) {
            WebSettings webSettings;
            webSettings = pdfview.getSettings();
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
            // The page is passed as a string, not a URL, so it loads whatever doInBackground
            // returned, including an empty string when no rows matched.
            pdfview.loadDataWithBaseURL("", str, "text/html", "UTF-8", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            // Both filters come from the intent extras read in onCreate.
            Cursor cursor = mDb.getAllRows(DBQueries.getBoardQuestions(QuestionTypeIDs, ChapterID));
            try {
            Utils.Log("QuestionTypeIDs", "==>" + QuestionTypeIDs);
            Utils.Log("ChapterID", "==>" + ChapterID);
            Utils.Log("Cursor isTableExists", DatabaseUtils.dumpCursorToString(cursor));
            longInfo(DatabaseUtils.dumpCursorToString(cursor), "Cursor");

            if (cursor != null && cursor.moveToFirst()) {
                CharSequence stringDate = DateFormat.format("dd-MMM-yyyy", new Date().getTime());
                // The header carries today's date formatted as day-month-year, the current
                // subject's name and the chapter number from the intent.
                HTML = new HTMLUtils(instance).getPrelimTestHeader(stringDate + "", App.subObj.getSubjectName(), chapterNumber);
                // 65 is the character code of 'A'. mtcStartChar gives the letter before each
                // match-column answer and goes back to 'A' for every group of three.
                int mtcStartChar = 65;
                String prevId = "";
                // k numbers ordinary questions within a section, j numbers sections, i numbers
                // rows within a match-column group, mtcCount gives each answer div its id, and
                // ansCount labels groups in order across the whole paper without resetting.
                int k = 1;
                int i = 1;
                int mtcCount = 0;
                int ansCount = 1;
                int j = 1;
                do {
                    String id = cursor.getString(cursor.getColumnIndex("QuestionTypeID"));
                    // The query's result is compared with 1 to decide whether this row's question
                    // type is laid out as match-the-column.
                    int questionTypeisMTC = mDb.getAllRecordsUsingQuery(DBQueries.checkQusTypeisMTC(id + ""));
                    Utils.Log("TAG", "CAURSOR::-->" + questionTypeisMTC);
                    if (!id.equals(prevId)) {
                        // Any pending match-the-column answer key is closed before the next
                        // section heading is written, and the new section starts its own groups.
                        mtcLastAnsPrint();
                        // Setting mtcFrom to the current list size makes the new section's groups
                        // start at zero. Because of this, a section's first three rows form a full
                        // group even if the previous section ended with a partial one.
                        mtcFrom = mtcArray.size();
                        mtcStartChar = 65;
                        i = 1;
                        id = cursor.getString(cursor.getColumnIndex("QuestionTypeID"));
                        HTML += "<tr>\n" +
                                "<td width=\"40\"><b>Q." + j + ")</b></td>\n" +
                                "<td width=\"auto\"><b>" + cursor.getString(cursor.getColumnIndex("QuestionType")) + "</b></td>\n" +
                                "<td align=\"right\" width=\"40\"><br/></td>\n" +
                                "</tr>";
                        // Rows are assumed to come back grouped by QuestionTypeID, since a heading
                        // is written each time the ID differs from the previous row's.
                        prevId = id;
                        j++;
                        // After this row is written, k is incremented at the loop's end, so the
                        // first question of a section is numbered 1.
                        k = 1;
                    }
                    if (!cursor.getString(cursor.getColumnIndex("QuestionTypeID")).equals(id)) {
                        mtcLastAnsPrint();
                        prevId = cursor.getString(cursor.getColumnIndex("QuestionTypeID"));

                        HTML += "<tr>\n" +
                                "<td width=\"40\"><b>Q." + j + ")</b></td>\n" +
                                "<td colspan=\"2\"><b>" + cursor.getString(cursor.getColumnIndex("QuestionType")) + "</b></td><td align=\"right\"><b>" + Integer.parseInt(cursor.getString(cursor.getColumnIndex("Marks"))) + "</b></td>\n" +
                                "</tr>";
                        j++;
                        k = 1;
                    } else if (questionTypeisMTC == 1) {
                        Utils.Log("TAG", "CAURSOR::-->" + questionTypeisMTC);
                        // Example, a section of four such rows with mtcFrom 0. Rows one to three
                        // are 1) A), 2) B) and 3) C), and the first is labelled with ansCount. The
                        // fourth finds three rows already counted, writes their key, then starts
                        // again at 1) A). The final key is left to mtcLastAnsPrint.
                        String strSubQue = Utils.replaceImagesPath(cursor.getString(cursor.getColumnIndex("Question")));
                        String strSubAns = Utils.replaceImagesPath(cursor.getString(cursor.getColumnIndex("Answer")));
                        String str = "";
                        if (str.equals("")) {
                            Utils.Log("Going in if  :->  ", "J  = " + i);
                            // Every three match-the-column rows, print the answers of the previous group
                            if ((mtcArray.size() - mtcFrom) % 3 == 0 && mtcArray.size() > mtcFrom) {

                                str += "<tr class=\"mtc\">\n" +
                                        "<td align=\"right\"><b>" + " ANS.&nbsp; " + "</b></td>";
                                // The three most recent entries are the group just completed,
                                // since the count from mtcFrom is a non-zero multiple of three
                                // here.
                                int prevCount = mtcArray.size() - 3;
                                for (int l = 1; l <= 3; l++, prevCount++) {
                                    if (l != 1)
                                        str += "<tr class=\"mtc\">\n" +
                                                "<td width=\"30\"><b>" + "" + "</b></td>\n";

                                    str += "<td class=\"question\" ><strong><div style=\"width:40%; float:left; \">" + l + ") " + mtcQArray.get(prevCount) + " </div>" +
                                            "<div style=\"width:5%; float:left;\" >" + "Ans) &nbsp; " + "</div> " +
                                            "<div  style=\"width:50%; float:left;\">" + mtcArray.get(prevCount) + "</div></strong></td></tr>\n";
                                }


                                str += "<tr class=\"mtc\">\n" +
                                        "<td colspan='2'><br></td></tr>\n";
                                // Letter and row number restart, so the row about to be written
                                // opens the next group as 1) A).
                                mtcStartChar = 65;
                                i = 1;
                            }

                            // Only the first row of each group gets the bracketed group number.
                            // The other two get an empty cell so the columns stay aligned.
                            if ((mtcArray.size() - mtcFrom) % 3 == 0) {
                                str += "<tr class=\"mtc\">\n" +
                                        "<td align=\"right\"><b>" + "(" + ansCount + ")&nbsp;" + "</b></td>\n";
                                ansCount++;
                            } else {
                                str += "<tr class=\"mtc\">\n" +
                                        "<td width=\"30\"><b>" + "" + "</b></td>\n";
                            }

                            // The answer div's id, mtc followed by mtcCount, is the hook the
                            // shuffle script uses to overwrite this cell's answer text.
                            str += "<td class=\"question\" ><div style=\"width:40%; float:left; \">" + i + ") " + strSubQue + " </div>" +
                                    "<div style=\"width:auto; float:left;\" >" + (char) mtcStartChar + ")&nbsp;" + "</div> " +
                                    "<div id='mtc" + mtcCount + "' style=\"width:50%; float:left;\">" + strSubAns + "</div></td>\n";
                            mtcQArray.add(strSubQue);
                            mtcArray.add(strSubAns);
                            // Marks a key as pending, so the next section change, ordinary row or
                            // end of data writes the remaining rows' answers.
                            isLastPrinted = true;
                            mtcCount++;
                            i++;
                            mtcStartChar++;
                            str += "<td align=\"right\" width=\"10\"><b>" +  "" + "</b></td>\n" +
                                    "</tr>";
                            HTML += str;
                        }
                    } else {
                        // An ordinary row closes any open match-column group first, so its key
                        // appears before this question.
                        mtcLastAnsPrint();
                        HTML += "<tr>\n" +
                                "<td valign=\"top\"><b>" + k + ")</b></td>" +
                                "<td colspan=\"2\" class=\"question\">" + Utils.replaceImagesPath(cursor.getString(cursor.getColumnIndex("Question"))) + "</td>\n" +
                                "</tr>" +
                                "<tr>\n<td valign=\"top\"><b>" + "Ans" + "</b></td>" +
                                "<td colspan=\"2\" class=\"answer\">" + Utils.replaceImagesPath(cursor.getString(cursor.getColumnIndex("Answer"))) + "</td>\n" +
                                "</tr>";
                    }
                    k++;
                } while (cursor.moveToNext());
                cursor.close();
                // Writes the key for the last group if the data ended on match-column rows. No
                // section change or ordinary row follows to trigger it.
                mtcLastAnsPrint();
                // Closes the layout containers and appends the shuffle script from HTMLUtils. The
                // statements added next go inside that open script block, which is closed further
                // down.
                HTML += "</table>\n" +
                        "                </div>    \n" +
                        "            </div>\n" +
                        "        </div>\n" + HTMLUtils.getRevisionNoteShuffleScript();
                HTML = HTML + " var obj = {};";
                HTML = HTML + " obj.product1 = [];";
                int t = 1;
                // Group the match-the-column answers in threes for shuffling in the page
                for (int l = 1; l < mtcArray.size() + 1; l++) {
                    // Answers are grouped by their index in the global list, not per section.
                    // Example, with 5 answers, entries 1 to 3 go to product1, and at l equal to 4
                    // (4 % 3 is 1) product2 is created for entries 4 and 5.
                    if (l > 1 && l % 3 == 1) {
                        t++;
                        HTML = HTML + " obj.product" + t + " = [];";
                    }

                    // The system line separator and carriage returns are removed, then backslashes
                    // are doubled before quotes are escaped, so the backslashes added for quotes
                    // are not doubled again. The answer then fits in one double-quoted JavaScript
                    // string.
                    String str = mtcArray.get(l - 1).replaceAll(System.getProperty("line.separator"), "")
                            .replace("\r", "").replace("\\", "\\\\").replace("\"", "\\\"");
                    HTML = HTML + " \n obj.product" + t + ".push(\"" + str + "\");";
                }
                // For each product array in order, the page's shuffleArray and jQuery's each fill
                // the next three mtc divs, numbered from zero, with the shuffled answers. Each
                // group's answers then appear out of order beside the questions, while the answer
                // key keeps the query order.
                HTML = HTML + "\n" +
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
                HTML = HTML + "    </script> </body>\n" +
                        "</html>";
                longInfo(HTML, "HTML");
            } else {
                // A dialog must be built on the main thread, so it is posted there. The task still
                // returns HTML, and the WebView loads it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(instance)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("oops..!")
                                .setCancelable(false)
                                .setMessage("No Questions Found ...!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
            }
            } finally {
                // The success path has already closed the cursor. This covers an empty result or
                // an exception thrown while building.
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
            return HTML;
        }
    }

    @SuppressLint("LongLogTag")
    public void mtcLastAnsPrint() {
        // Returns at once unless match-column rows exist and have been added since the last key.
        if (mtcArray.size() > 0 && isLastPrinted) {
            String str = "";
            str += "<tr class=\"mtc\">\n" +
                    "<td align=\"right\"><b>" + " ANS.&nbsp; " + "</b></td>";
            // Writes the answer key for the section's last group, which may be partial. Counted
            // from mtcFrom, 7 rows give a remainder of 1, so only the last is written; 6 rows give
            // a remainder of 0, which is treated as a full group of the last three.
            int remainder = (mtcArray.size() - mtcFrom) % 3;
            Utils.Log("Final Answer : reminder :: ", remainder + "");
            if (remainder == 0)
                remainder = 3;
            // The start index is the list size minus the rows still without a key. Example, with
            // mtcFrom 0 and 7 rows, remainder 1 gives prevCount 6, so the key lists only entry 6,
            // numbered 1).
            int prevCount = mtcArray.size() - remainder;
            for (int ml = 1; ml <= remainder; ml++, prevCount++) {
                if (ml != 1)
                    str += "<tr class=\"mtc\">\n" +
                            "<td width=\"30\"><b>" + "" + "</b></td>\n";
                str += "<td class=\"question\" ><strong><div style=\"width:40%; float:left; \">" + ml + ") " + mtcQArray.get(prevCount) + " </div>" +
                        "<div style=\"width:5%; float:left;\" >" + "Ans) &nbsp; " + "</div> " +
                        "<div  style=\"width:50%; float:left;\">" + mtcArray.get(prevCount) + "</div></strong></td></tr>\n";
            }

            str += "<tr class=\"mtc\">\n" +
                    "<td width=\"30\"><b>" + "" + "</b></td></br></tr>\n";
            HTML += str;

            // After a call that has pending rows, this flag stays false until another
            // match-the-column row is added. Calls before then add nothing.
            isLastPrinted = false;
        }
    }

    /**
     * Recurses on the text after the first 4000 characters until at most 4000 remain. Each level
     * drops one 4000-character chunk and returns nothing.
     */
    public static void longInfo(String str, String tag) {
        if (str.length() > 4000) {
            longInfo(str.substring(4000), tag);
        }
    }

    private class myWebClient extends WebViewClient {
        ProgressDialog progressDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links the page follows are loaded in this same WebView, and returning true stops any
            // other handling of the navigation.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // Hides the indicator shown in onCreate. Any exception is caught and printed, so a
                // failure here does not end the page load callback.
                showProgress(false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
        }
    }

}
