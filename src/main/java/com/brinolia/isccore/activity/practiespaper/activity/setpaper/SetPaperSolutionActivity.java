/*
 * Builds the solution screen for a set practice paper. For each question-type ID listed in
 * App.practiesPaperObj, it loads the set-paper questions and rewrites every passage question into
 * one HTML table of labelled sub-questions with their marks. The lists go into a static map keyed
 * by type ID, and the size of that map sets the number of GeneratePaperSolutionFragment pages in
 * the ViewPager. When the network is available, it also gathers the locally stored question papers
 * with their child rows, serializes them with Gson and hands them to CallRequest. A
 * sendGanreatPaper response arriving in onTaskCompleted stores the returned sync time and inserts
 * the server's papers into the local database.
 */
package com.brinolia.isccore.activity.practiespaper.activity.setpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.practiespaper.fragment.GeneratePaperSolutionFragment;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.ClassQuestionPaperSubQuestion;
import com.brinolia.isccore.model.PrelimTestRecord;
import com.brinolia.isccore.model.StudentQuestionPaper;
import com.brinolia.isccore.model.StudentQuestionPaperChapter;
import com.brinolia.isccore.model.StudentQuestionPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperQuestionType;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.SetPaperQuestionAndTypes;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.RomanNumber;
import com.brinolia.isccore.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AsynchTaskListner, so responses tagged with a Constant.REQUESTS value come back to
 * onTaskCompleted below.
 */
public class SetPaperSolutionActivity extends BaseActivity implements AsynchTaskListner {

    /**
     * Both fields point at the running activity once onCreate has run. The static copy is the
     * context handed to several CustomDatabaseQuery calls, and it stays set after the activity
     * finishes.
     */
    public SetPaperSolutionActivity instance;
    public static SetPaperSolutionActivity Staticinstance;
    public ImageView img_home, img_back, img_left, img_right;
    public TextView tv_title, tv_pager_count;
    public Button btn_privew_paper, btn_model_paper;
    public FloatingActionButton float_right_button, float_left_button;
    /**
     * Opened in onCreate before any cursor query. It serves the raw queries that build passage
     * HTML and the inserts of rows parsed from the server.
     */
    public static MyDBManager mDb;
    public ViewPager viewPager;

    /**
     * Set-paper questions per question-type ID, cleared and refilled in each onCreate. Its size
     * drives the adapter count, the page counter and when the arrow buttons are hidden.
     */
    public static HashMap<String, ArrayList<SetPaperQuestionAndTypes>> stringArrayListHashMap = new HashMap<>();

    public static HashMap<String, ArrayList<PrelimTestRecord>> PrelimArrayListHashMap = new HashMap<>();

    ArrayList<SetPaperQuestionAndTypes> values = null;
    public ArrayList<SetPaperQuestionAndTypes> tempQuestionTypesArray;


    /**
     * Number of distinct sub-question types under the current passage label. When it is 1, the
     * type heading is written without a Roman numeral.
     */
    public int sub_question_type_total;

    public MyViewPagerAdapter myViewPagerAdapter;

    /**
     * Row count for the current label and sub-question type. It is multiplied by the type's marks
     * for the heading, and when it is 1 the sub-question is shown without a number.
     */
    public int sub_questions_total;

    /**
     * Holds the papers read from the database for upload, and afterwards also every paper parsed
     * from a server reply.
     */
    public ArrayList<StudentQuestionPaper> StuQuePaperArray = new ArrayList<>();

    public int n = 1;
    public int sq = 0;
    /**
     * sub_qt counts the labels already written for the current passage question, so the passage
     * text is appended only once. sss numbers the sub-questions inside one type and restarts at 1
     * on each new type.
     */
    public int sub_qt = 0;
    /**
     * Printed in the first cell of the first row of the first label; it is set back to 1 for each
     * passage question that has labels.
     */
    public int k = 1;
    public int SubQuestionTypeID = -1;
    public int sss = 1;

    /**
     * Accumulates the table for the passage question being built. It is emptied per passage
     * question and stored back into that question's text.
     */
    public String HTML = "";

    /**
     * Builds all page data synchronously before the pager is set up, so the adapter count and the
     * counter text see the finished map. Each CustomDatabaseQuery result is awaited with get()
     * inside onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_paper_solution);

        Utils.logUser();

        instance = this;
        Staticinstance = this;

        // The same manager instance is opened here and used by every cursor query in the loops
        // below.
        mDb = MyDBManager.getInstance(this);
        mDb.open(this);

        viewPager = findViewById(R.id.pager);
        btn_privew_paper = findViewById(R.id.btn_privew_paper);
        btn_model_paper = findViewById(R.id.btn_model_paper);

        tv_pager_count = findViewById(R.id.tv_pager_count);
        img_back = findViewById(R.id.img_back);
        img_home = findViewById(R.id.img_home);
        img_right = findViewById(R.id.img_right);
        img_left = findViewById(R.id.img_left);
        tv_title = findViewById(R.id.tv_title);
        float_right_button = findViewById(R.id.float_right_button);
        float_left_button = findViewById(R.id.float_left_button);


        img_home.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                gotoDashboard();
            }
        });

        // Splits the comma list and ignores spaces around the commas. For example "3, 5,7" gives
        // 3, 5 and 7, one pager page per distinct ID; a repeated ID replaces its earlier map
        // entry.
        List<String> items = Arrays.asList(App.practiesPaperObj.getStudentQuestionTypeID().split("\\s*,\\s*"));
        // Clearing is needed because the map is static and would otherwise keep the pages of a
        // previously opened paper.
        stringArrayListHashMap.clear();

        for (int p = 0; p < items.size(); p++) {

            try {
                // If the wait is interrupted or the query fails, the exception is printed, put is
                // skipped, and that type ID gets no page.
                tempQuestionTypesArray = new CustomDatabaseQuery(this, new SetPaperQuestionAndTypes()).execute(DBNewQuery.getSetPaperQuestions(items.get(p))).get();
                // The first question of each type is flagged as the header. The query must return
                // at least one row: an empty list throws IndexOutOfBoundsException here, and the
                // catch blocks below do not catch it.
                tempQuestionTypesArray.get(0).isHeader = true;

                for (int q = 0; q < tempQuestionTypesArray.size(); q++) {
                    //+++++++++++++++++++++++++Sub Question Start+++++++++++++++++++++++++++++//
                    if (tempQuestionTypesArray.get(q).getIsPassage().equals("1")) {
                        HTML = "";
                        sub_qt = 0;

                        // Each row is one label of the passage and carries a
                        // PassageSubQuestionTypeID. With no rows, the question text becomes just
                        // "</table>".
                        Cursor get_set_paper_1 = mDb.getAllRows(DBQueries.getLabel(tempQuestionTypesArray.get(q).getMQuestionID()));


                        if (get_set_paper_1 != null && get_set_paper_1.moveToFirst()) {
                            k = 1;
                            do {

                                // Sub-question rows for this paper, set-paper detail and label.
                                // Rows of one type are expected to be adjacent, because a type
                                // heading is written each time the type changes from the previous
                                // row.
                                Cursor get_set_paper_2 = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id(
                                        App.practiesPaperObj.getStudentQuestionPaperID(),
                                        tempQuestionTypesArray.get(q).getStudentSetPaperDetailID(),
                                        get_set_paper_1.getString(get_set_paper_1.getColumnIndex("PassageSubQuestionTypeID"))));
                                if (get_set_paper_2 != null && get_set_paper_2.moveToFirst()) {
                                    // sq counts the types seen within this label, SubQuestionTypeID
                                    // is the last one, and n counts its rows. All restart for every label.
                                    sq = 0;
                                    SubQuestionTypeID = -1;
                                    n = 1;
                                    do {

                                        // Counting on every row tells each type how many
                                        // sub-questions it holds. The cursor is closed right after
                                        // getCount.
                                        Cursor get_paper_master_sub_question_type_by_id_total = mDb.getAllRows(DBQueries.get_paper_master_sub_question_type_by_id_total(
                                                App.practiesPaperObj.getStudentQuestionPaperID(),
                                                tempQuestionTypesArray.get(q).getStudentSetPaperDetailID(),
                                                get_set_paper_1.getString(get_set_paper_1.getColumnIndex("PassageSubQuestionTypeID")),
                                                get_set_paper_2.getString(get_set_paper_2.getColumnIndex("SubQuestionTypeID"))
                                        ));

                                        sub_questions_total = get_paper_master_sub_question_type_by_id_total.getCount();
                                        get_paper_master_sub_question_type_by_id_total.close();

                                        // The distinct-type count is fetched only on a label's
                                        // first row. If that query returns no rows,
                                        // sub_question_type_total keeps the value from an earlier
                                        // label.
                                        if (n == 1) {
                                            // Selects the distinct sub-question types used by this
                                            // paper, detail and passage label. The IDs are
                                            // concatenated into the SQL as quoted strings.
                                            String sub_question_type_query = " SELECT DISTINCT(sqt.SubQuestionTypeID)\n" +
                                                    "FROM `class_question_paper_sub_question` `cqpsq`\n" +
                                                    "INNER JOIN `master_passage_sub_question` `mpsq` ON `cqpsq`.`MPSQID` = `mpsq`.`MPSQID`\n" +
                                                    "INNER JOIN `passage_sub_question_type` `psqt` ON `mpsq`.`PassageSubQuestionTypeID` = `psqt`.`PassageSubQuestionTypeID`\n" +
                                                    "INNER JOIN `sub_question_types` `sqt` ON `mpsq`.`SubQuestionTypeID` = `sqt`.`SubQuestionTypeID`\n" +
                                                    "WHERE `cqpsq`.`PaperID` = '" + App.practiesPaperObj.getStudentQuestionPaperID() + "'\n" +
                                                    "AND `cqpsq`.`DetailID` = '" + tempQuestionTypesArray.get(q).getStudentSetPaperDetailID() + "'\n" +
                                                    "AND `psqt`.`PassageSubQuestionTypeID` = '" + get_set_paper_1.getString(get_set_paper_1.getColumnIndex("PassageSubQuestionTypeID")) + "'";

                                            Cursor get_paper_master_sub_question_type_total = mDb.getAllRows(sub_question_type_query);
                                            if (get_paper_master_sub_question_type_total != null && get_paper_master_sub_question_type_total.moveToFirst()) {
                                                sub_question_type_total = get_paper_master_sub_question_type_total.getCount();
                                                get_paper_master_sub_question_type_total.close();
                                            }
                                        }

                                        // Every row opens a nested table and a number cell. The
                                        // number k is written only on the first row of the first
                                        // label (sub_qt 0, n 1).
                                        HTML = HTML + "<table> <tr class=\"margin_top\">\n" +
                                                "<td width=\"30\"></td>\n" +
                                                "<td width=\"30\" style=\"vertical-align: top;\"><b>";

                                        if (sub_qt == 0 && n == 1) {
                                            HTML = HTML + k + " </b></td>";
                                        }

                                        // A type header is written when the type differs from the
                                        // row handled just before in this label.
                                        if (SubQuestionTypeID != get_set_paper_2.getInt(get_set_paper_2.getColumnIndex("SubQuestionTypeID"))) {

                                            // A new type becomes the current one, sq moves its
                                            // Roman numeral on by one, and sss restarts the
                                            // sub-question numbering.
                                            SubQuestionTypeID = get_set_paper_2.getInt(get_set_paper_2.getColumnIndex("SubQuestionTypeID"));
                                            sq = sq + 1;
                                            sss = 1;

                                            // On a label's first row, the label letter and the
                                            // type heading share one row. Later types in the same
                                            // label get an empty label cell and always carry a
                                            // numeral.
                                            if (n == 1) {
                                                HTML = HTML + "  <td width=\"660\">\n" +
                                                        "<table width=\"100%\">\n" +
                                                        "   <tr>\n" +
                                                        "       <td width=\"30\">\n" +
                                                        "           <b>";
                                                HTML = HTML + get_set_paper_2.getString(get_set_paper_2.getColumnIndex("Label")) + ")           </b>\n" +
                                                        "       </td>\n" +
                                                        "       <td width=\"630\">\n";


                                                // With one type under the label, the heading is the
                                                // type name alone. With two types, the headings are
                                                // prefixed by RomanNumber.toRoman(1) and toRoman(2).
                                                if (sub_question_type_total == 1) {
                                                    HTML = HTML + get_set_paper_2.getString(get_set_paper_2.getColumnIndex("QuestionType"));
                                                } else {
                                                    HTML = HTML + RomanNumber.toRoman(sq) + ") " + get_set_paper_2.getString(get_set_paper_2.getColumnIndex("QuestionType"));
                                                }

                                                HTML = HTML + "        </td>\n";

                                                // Heading marks are the row count times the
                                                // per-question marks. For example, 3 rows at 2.5
                                                // marks give 7.5, and 4 rows at 2.5 give 10, which
                                                // prints without a decimal point.
                                                double total_test = sub_questions_total * get_set_paper_2.getFloat(get_set_paper_2.getColumnIndex("QuestionTypeMarks"));
                                                DecimalFormat finalFormatter = new DecimalFormat();
                                                finalFormatter.setDecimalSeparatorAlwaysShown(false);
                                                String myFinalFormattedNumbers = finalFormatter.format(total_test); // 12.5 will be printed as 12.5 , 10.00 will be printed as 10.

                                                HTML = HTML + " <td align=\"right\" width=\"30\">" + myFinalFormattedNumbers + "</td>" +
                                                        "   </tr>\n" +
                                                        "</table>\n" +
                                                        "</td>";

                                            } else {

                                                HTML = HTML + "<td width=\"660\">\n" +
                                                        "<table>\n" +
                                                        "   <tr>\n" +
                                                        "       <td width=\"30\">\n" +
                                                        "       </td>\n" +
                                                        "       <td width=\"630\">\n" +
                                                        "" + RomanNumber.toRoman(sq) + ") " + get_set_paper_2.getString(get_set_paper_2.getColumnIndex("QuestionType")) +
                                                        "       </td>\n";
                                                Log.i("Q--TAG", "sub_questions_total :-> " + sub_questions_total);
                                                Log.i("Q--TAG", "QuestionTypeMarks :-> " + get_set_paper_2.getInt(get_set_paper_2.getColumnIndex("QuestionTypeMarks")));

                                                // Same calculation as the first-type branch, so a
                                                // second type's heading, such as 2 rows at 3 marks,
                                                // shows 6.
                                                double total_test = sub_questions_total * get_set_paper_2.getFloat(get_set_paper_2.getColumnIndex("QuestionTypeMarks"));
                                                DecimalFormat finalFormatter = new DecimalFormat();
                                                finalFormatter.setDecimalSeparatorAlwaysShown(false);
                                                String myFinalFormattedNumbers = finalFormatter.format(total_test); // 12.5 will be printed as 12.5 , 10.00 will be printed as 10.

                                                HTML = HTML + " <td align=\"right\" width=\"30\">" + myFinalFormattedNumbers + "</td>" +
                                                        "   </tr>\n" +
                                                        "</table>\n" +
                                                        "</td>   " +
                                                        " ";
                                            }
                                        }
                                        // Each row, whether or not it opened a heading, is
                                        // followed by an indented row holding the sub-question
                                        // text.
                                        HTML = HTML + "</tr> <tr class=\"margin_top\">\n" +
                                                "   <td width=\"30\"></td>\n" +
                                                "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                "   <td width=\"660\" style=\"padding-left: 6%;\" class=\"sub\">\n";

                                        // A type with a single sub-question shows it bare;
                                        // otherwise sss prefixes it, so three rows read 1), 2),
                                        // 3).
                                        if (sub_questions_total == 1) {
                                            HTML = HTML + Utils.replaceImagesPath(get_set_paper_2.getString(get_set_paper_2.getColumnIndex("Question")));
                                        } else {
                                            HTML = HTML + sss + ") " + Utils.replaceImagesPath(get_set_paper_2.getString(get_set_paper_2.getColumnIndex("Question")));
                                        }

                                        HTML = HTML + "   </td>\n" +
                                                "   <td align=\"right\" width=\"30\"></td>\n" +
                                                "</tr>      ";

                                        // After a label's first row, n stays above 1, so the later
                                        // rows of that label neither query the type count nor
                                        // write the label cell.
                                        n++;
                                        sss++;
                                    }
                                    while (get_set_paper_2.moveToNext()); // Move Cursor to the next row.
                                    get_set_paper_2.close();
                                }
                                // The passage's own question text is appended once, after the
                                // first label's sub-questions. Later labels skip it because sub_qt
                                // is no longer 0.
                                if (sub_qt == 0) {
                                    HTML = HTML + "<tr class=\"margin_top\">\n" +
                                            "<td width=\"30\"></td>\n" +
                                            "<td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                            "<td width=\"660\">" + tempQuestionTypesArray.get(q).getQuestion() + "</td>\n" +
                                            "<td align=\"right\" width=\"30\"></td>\n" +
                                            "</tr>     \n";
                                }
                                sub_qt++;
                            }
                            while (get_set_paper_1.moveToNext()); // Move Cursor to the next row.

                            get_set_paper_1.close();
                            k++;
                        }
                        // The list entry now carries the built table instead of the raw passage
                        // text, and the map entry below stores this list.
                        tempQuestionTypesArray.get(q).setQuestion(HTML + "</table>");
                    }
                    //=========================Sub Question End===========================//
                }
                // Stored whether or not any passage question was found under this type.
                stringArrayListHashMap.put(items.get(p), tempQuestionTypesArray);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        // The upload and the server merge run only when online; the page map is built either way.
        if (Utils.isNetworkAvailable(instance)) {
            getGeneratePaperData();
        }

        // Both buttons open the PDF preview. The showAns extra is false for the plain paper and
        // true for the model paper.
        btn_privew_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(instance, SetPreviewPdfActivity.class).putExtra("showAns", false));
            }
        });

        btn_model_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(instance, SetPreviewPdfActivity.class).putExtra("showAns", true));
            }
        });

        // The counter starts on page 1 of the final map size.
        tv_pager_count.setText("1/" + stringArrayListHashMap.size());

        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), stringArrayListHashMap.size());
        viewPager.setAdapter(myViewPagerAdapter);

        // Converts 4 dp into pixels for the current screen density, so the gap between pages keeps
        // the same physical size across displays.
        int pageW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        viewPager.setPageMargin(pageW);
        myViewPagerAdapter.notifyDataSetChanged();

        tv_title.setText("Generate Paper");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The pager starts on its first page, so the left button begins hidden. With a single
        // page, both buttons are hidden.
        if (stringArrayListHashMap.size() == 1) {
            float_left_button.hide();
            float_right_button.hide();
        } else {
            float_left_button.hide();
        }

        // Keeps the arrows and the counter in step with the current page, whether a swipe or a
        // button changed it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The right button hides at index size - 1 and the left one at index 0. The
                // counter shows a 1-based position such as 2/3.
                if (stringArrayListHashMap.size() - 1 == position) {
                    float_right_button.hide();
                } else {
                    float_right_button.show();
                }

                if (position == 0) {
                    float_left_button.hide();
                } else {
                    float_left_button.show();
                }


                tv_pager_count.setText((position + 1) + "/" + stringArrayListHashMap.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Goes back one page unless the pager is already on the first one.
        float_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = viewPager.getCurrentItem();
                if (i <= 0) {
                } else {
                    viewPager.setCurrentItem(--i);
                }
            }
        });

        float_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = viewPager.getCurrentItem();
                if (i < stringArrayListHashMap.size()) {
                    viewPager.setCurrentItem(++i);
                }
            }
        });


        // The header arrows repeat the floating buttons' paging behaviour.
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = viewPager.getCurrentItem();
                if (i <= 0) {
                } else {
                    viewPager.setCurrentItem(--i);
                }
            }
        });

        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int i = viewPager.getCurrentItem();
                if (i < stringArrayListHashMap.size()) {
                    viewPager.setCurrentItem(++i);
                }
            }
        });

    }

    /**
     * Asks for confirmation before leaving. The dialog is not cancelable, so only a button closes
     * it: Yes opens the dashboard and finishes this activity, and No just dismisses the dialog.
     */
    public void gotoDashboard() {
        new AlertDialog.Builder(instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("Sure about visiting the dashboard?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        showProgress(true, true);
                        startActivity(new Intent(instance, DashBoardActivity.class));
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Supplies one GeneratePaperSolutionFragment per map entry, chosen by position. The page count
     * is fixed when the adapter is constructed.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        int mNumOfTabs;
        ArrayList<SetPaperQuestionAndTypes> arrayList = new ArrayList<>();

        public MyViewPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a fresh fragment and calls newInstance on it with the page index.
            return new GeneratePaperSolutionFragment().newInstance(position);
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are 1-based, so position 0 is titled "1".
            return String.valueOf(position + 1);
        }
    }

    /**
     * Null or empty responses are ignored. Any exception while parsing or inserting is printed and
     * dropped, so a bad reply leaves the screen as it is.
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS serviceType) {

        if (response == null || response.isEmpty()) {
            return;
        }

        try {
            switch (serviceType) {
                case sendGanreatPaper:
                    // The progress indicator is hidden before the JSON is read, so it closes even
                    // when status is false.
                    showProgress(false, true);
                    JSONObject obj = new JSONObject(response);

                    if (obj.getBoolean("status")) {

                        // The server's sync stamp is written to both the generate-paper and the
                        // general last-sync preferences.
                        if (obj.has("GeneratePaperLastSync")) {
                            String dateAndTime = obj.getString("GeneratePaperLastSync");
                            mySharedPref.setLastGeneratePaperlastSync(dateAndTime);
                            mySharedPref.setLastSyncTime(dateAndTime);
                        }

                        try {
                            // A missing or non-array "data" makes getJSONArray throw
                            // JSONException, which the outer catch prints.
                            if (obj.getJSONArray("data") != null) {
                                parseWebGeneratePaperData(obj.getJSONArray("data"));
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last payload built for upload; it is reset to null at the start of each build.
     */
    public static JsonArray jStudQuePaperArray;

    /**
     * Reads papers using the stored generate-paper sync time, attaches their child rows according
     * to paper type, and uploads the whole tree as JSON.
     */
    public void getGeneratePaperData() {
        StuQuePaperArray.clear();
        jStudQuePaperArray = null;

        try {
            // If this query is interrupted or fails, the list stays cleared, the loop does
            // nothing, and "[]" is what gets sent.
            StuQuePaperArray = new CustomDatabaseQuery(instance, new StudentQuestionPaper()).execute(DBQueries.getAllStudentQuestionPaper(mySharedPref.getLastGeneratePaperSyncTime())).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        for (StudentQuestionPaper ques : StuQuePaperArray) {
            String pid = String.valueOf(ques.getStudentQuestionPaperID());
            // Type "1" papers get details only and type "2" papers get chapters and details. Any
            // other type gets chapters plus set-paper question types, each with its details, and
            // each detail with its sub-questions.
            if (ques.getPaperTypeID().equals("1") || ques.getPaperTypeID().equals(1)) {
                StudentQuePaperDetail(ques, pid);
            } else if (ques.getPaperTypeID().equals("2") || ques.getPaperTypeID().equals(2)) {
                StudentQuePaperChap(ques, pid);
                StudentQuePaperDetail(ques, pid);
            } else {
                StudentQuePaperChap(ques, pid);
                try {
                    ques.queTypeArray = new CustomDatabaseQuery(Staticinstance, new StudentSetPaperQuestionType()).execute(DBQueries.getStudentSetPaperQueType(pid)).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // One blocking query runs per question type and per detail, so the query count
                // grows with types times details.
                for (StudentSetPaperQuestionType questype : ques.queTypeArray) {
                    String pdid = String.valueOf(questype.getStudentSetPaperQuestionTypeID());
                    try {
                        questype.setdetailArray = new CustomDatabaseQuery(Staticinstance, new StudentSetPaperDetail()).execute(DBQueries.getStudentSetPaperDtl(pdid)).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }

                    for (StudentSetPaperDetail details : questype.setdetailArray) {
                        String detid = String.valueOf(details.getStudentSetPaperDetailID());
                        try {
                            details.subQuesArray = new CustomDatabaseQuery(instance, new ClassQuestionPaperSubQuestion()).execute(DBQueries.getClassSubQue(detid)).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Gson serializes the list together with the child arrays assigned above into a single
        // JSON tree.
        Gson gson = new GsonBuilder().create();
        jStudQuePaperArray = gson.toJsonTree(StuQuePaperArray).getAsJsonArray();

        // Logged in pieces because the payload can exceed a single log entry.
        longInfo(String.valueOf(jStudQuePaperArray), "jStudQuePaperArray");

        // An empty tree is sent as the literal "[]".
        if (jStudQuePaperArray.size() > 0) {
            new CallRequest(instance).sendGanreatPaperLogin(String.valueOf(jStudQuePaperArray));
        } else {
            new CallRequest(instance).sendGanreatPaperLogin("[]");
        }
    }

    /**
     * Fills the paper's detailArray and blocks until the query finishes. On interrupt or failure,
     * the field is left as it was.
     */
    public void StudentQuePaperDetail(StudentQuestionPaper s, String pid) {
        try {
            s.detailArray = new CustomDatabaseQuery(Staticinstance, new StudentQuestionPaperDetail()).execute(DBQueries.getStudentQuePaperDetail(pid)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the paper's chapterArray the same way; a failed query leaves the field unchanged.
     */
    public void StudentQuePaperChap(StudentQuestionPaper s, String pid) {
        try {
            s.chapterArray = new CustomDatabaseQuery(Staticinstance, new StudentQuestionPaperChapter()).execute(DBQueries.getStudentQuePaperChap(pid)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }


    /**
     * Inserts each server paper and its child rows into the local database. Children are linked
     * through the row IDs that insertWebRow returns.
     */
    public void parseWebGeneratePaperData(JSONArray dataArray) {

        // Null or empty input inserts nothing.
        if (dataArray == null || dataArray.length() <= 0) {
            return;
        }

        try {
            // A JSONException from any getString or getJSONObject stops the whole loop. Rows
            // already inserted for earlier papers and children stay in the database.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                StudentQuestionPaper ques = new StudentQuestionPaper();
                ques.setExamTypePatternID(obj.getString("ExamTypePatternID"));
                ques.setStudentID(obj.getString("StudentID"));
                ques.setPaperTypeID(obj.getString("PaperTypeID"));
                ques.setSubjectID(obj.getString("SubjectID"));
                ques.setTotalMarks(obj.getString("TotalMarks"));
                ques.setDuration(obj.getString("Duration"));
                ques.setCreatedBy(obj.getString("CreatedBy"));
                ques.setCreatedOn(obj.getString("CreatedOn"));
                ques.setModifiedBy(obj.getString("ModifiedBy"));
                ques.setModifiedOn(obj.getString("ModifiedOn"));

                // The returned row ID becomes the parent ID for chapters, details and question
                // types. The paper is also appended to StuQuePaperArray.
                long parent_id = mDb.insertWebRow(ques, "student_question_paper");
                StuQuePaperArray.add(ques);

                // Converts the long row ID through its string form. An ID above Integer.MAX_VALUE
                // would throw NumberFormatException, which propagates to the caller's catch.
                int pid = Integer.parseInt(parent_id+"");

                // Each child array is optional: has() skips absent keys, and an empty array
                // inserts nothing.
                if (obj.has("chapterArray")) {
                    JSONArray chapArray = obj.getJSONArray("chapterArray");

                    if (chapArray != null && chapArray.length() > 0) {
                        for (int c = 0; c < chapArray.length(); c++) {
                            JSONObject chapObj = chapArray.getJSONObject(c);
                            StudentQuestionPaperChapter sqpc = new StudentQuestionPaperChapter();
                            sqpc.setStudentQuestionPaperID(pid);
                            sqpc.setChapterID(chapObj.getString("ChapterID"));
                            mDb.insertWebRow(sqpc, "student_question_paper_chapter");
                        }
                    }
                }

                if (obj.has("detailArray")) {
                    JSONArray detailArray = obj.getJSONArray("detailArray");

                    if (detailArray != null && detailArray.length() > 0) {
                        for (int d = 0; d < detailArray.length(); d++) {
                            JSONObject detailObj = detailArray.getJSONObject(d);
                            StudentQuestionPaperDetail sqpd = new StudentQuestionPaperDetail();
                            sqpd.setExamTypePatternDetailID(detailObj.getString("ExamTypePatternDetailID"));
                            // MasterorCustomized and CQuestionID arrive as strings and are parsed
                            // to int. A non-numeric value throws NumberFormatException out of this
                            // method.
                            sqpd.setMasterorCustomized(Integer.parseInt(detailObj.getString("MasterorCustomized")));
                            sqpd.setMQuestionID(detailObj.getString("MQuestionID"));
                            sqpd.setCQuestionID(Integer.parseInt(detailObj.getString("CQuestionID")));
                            sqpd.setStudentQuestionPaperID(pid);
                            mDb.insertWebRow(sqpd, "student_question_paper_detail");
                        }
                    }
                }

                if (obj.has("queTypeArray")) {
                    JSONArray queTypeArray = obj.getJSONArray("queTypeArray");

                    if (queTypeArray != null && queTypeArray.length() > 0) {
                        for (int qt = 0; qt < queTypeArray.length(); qt++) {
                            JSONObject quetypeobj = queTypeArray.getJSONObject(qt);
                            StudentSetPaperQuestionType queotype = new StudentSetPaperQuestionType();
                            queotype.setQuestionTypeID(quetypeobj.getString("QuestionTypeID"));
                            queotype.setTotalAsk(quetypeobj.getString("TotalAsk"));
                            queotype.setToAnswer(quetypeobj.getString("ToAnswer"));
                            queotype.setTotalMark(quetypeobj.getString("TotalMark"));
                            // The paper ID is stored as a string on question types but as an int
                            // on chapters and details.
                            queotype.setStudentQuestionPaperID(pid+"");

                            // This row ID links the set-paper details below to their question
                            // type.
                            long subpid = mDb.insertWebRow(queotype, "student_set_paper_question_type");

                            int subpid_int = Integer.parseInt(subpid+"");

                            if (quetypeobj.has("setdetailArray")) {
                                Utils.Log("TAG ", "in SET detail::->");
                                JSONArray setdetailArray = quetypeobj.getJSONArray("setdetailArray");
                                if (setdetailArray != null && setdetailArray.length() > 0) {
                                    for (int sd = 0; sd < setdetailArray.length(); sd++) {
                                        Utils.Log("TAG ", "in SET detail  for setdetailArray ::->");
                                        JSONObject setdetailobj = setdetailArray.getJSONObject(sd);
                                        StudentSetPaperDetail spd = new StudentSetPaperDetail();
                                        spd.setStudentSetPaperQuestionTypeID(subpid_int);
                                        // If setMQuestionID throws NumberFormatException, the
                                        // detail is still inserted, with MQuestionID "-2".
                                        try {
                                            spd.setMQuestionID(setdetailobj.getString("MQuestionID"));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            spd.setMQuestionID("-2");
                                        }
                                        mDb.insertWebRow(spd, "student_set_paper_detail");
                                    }
                                }
                            } else {
                                Utils.Log("TAG ", "else SET detail::->");
                            }
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Logs long text in chunks of 4000 characters
    public static void longInfo(String longInfo, String MethodName) {
        // Recurses on the remainder after each piece, all under the same tag. For example, 9000
        // characters log as 4000, 4000 and 1000.
        if (longInfo.length() > 4000) {
            Utils.Log("TAG " + MethodName + " -->", longInfo.substring(0, 4000));
            longInfo(longInfo.substring(4000), MethodName);
        } else
            Utils.Log("TAG " + MethodName + " -->", longInfo);
    }

}
