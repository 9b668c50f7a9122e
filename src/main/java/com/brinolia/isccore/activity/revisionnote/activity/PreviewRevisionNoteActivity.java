/*
 * Shows a paged preview of revision questions for the chapters and question types passed in the
 * launching intent, and hands the same selection on to a PDF preview screen. onCreate queries the
 * questions for each selected question type. It rewrites each passage question into an HTML table
 * listing its labelled sub-questions, grouped by sub-question type, and stores each type's list in
 * stringArrayListHashMap. The pager adapter creates one PreviewRevisionNoteFragment per map entry
 * and passes each one the whole map. The arrow buttons, floating buttons and counter text follow
 * the current page.
 */
package com.brinolia.isccore.activity.revisionnote.activity;

import android.app.AlertDialog;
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
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.revisionnote.fragment.PreviewRevisionNoteFragment;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.ClassQuestionPaperSubQuestionRevision;
import com.brinolia.isccore.tempmodel.SubQueKey;
import com.brinolia.isccore.tempmodel.SubQueLabel;
import com.brinolia.isccore.tempmodel.TempQuestionTypes;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.RomanNumber;
import com.brinolia.isccore.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PreviewRevisionNoteActivity extends BaseActivity {


    /**
     * Static, so it outlives the activity instance; onDestroy sets it to null only if it still
     * refers to this activity's pager.
     */
    public static ViewPager viewPager;
    public TextView tv_pager_count;
    public ImageView img_back, img_home;
    public Button btn_preview_paper;
    public FloatingActionButton float_right_button, float_left_button;
    public TextView tv_title;
    public ImageView img_right;
    public ImageView img_left;

    public SubQueLabel subQuesLabelObj;
    public ClassQuestionPaperSubQuestionRevision subQuesObj;
    public SubQueKey subQueskeyObj;
    public CursorParserUniversal cParse;
    public MyViewPagerAdapter myViewPagerAdapter;

    /**
     * ChapterID, chapterNumber and QuestionTypeIDs come from the intent extras and are forwarded
     * unchanged to the PDF preview.
     */
    public String ChapterID = "";
    public String chapterNumber = "";
    public String QuestionTypeIDs = "";
    /**
     * Keyed by question type ID, and the number of keys sets the number of pages. Duplicate IDs in
     * the selection therefore share one entry and one page.
     */
    public HashMap<String, ArrayList<TempQuestionTypes>> stringArrayListHashMap = new HashMap<String, ArrayList<TempQuestionTypes>>();
    public ArrayList<TempQuestionTypes> tempQuestionTypesArray;
    /**
     * Not assigned anywhere in this class, so the adapter receives null and passes it to each
     * fragment as the list argument.
     */
    ArrayList<TempQuestionTypes> values = null;
    public ArrayList<SubQueLabel> subQuesLabelArray = new ArrayList<>();
    /**
     * Holds the current label's Mark, read as an int. Turned into text for the query, it takes a
     * decimal form: a mark of 2 is passed as "2.0".
     */
    public float mark = 0;
    /**
     * Passed as "0" to every passage sub-question query.
     */
    public String MPSQID = "0";
    String msg = "";
    public ArrayList<ClassQuestionPaperSubQuestionRevision> subQuesArray = new ArrayList<>();
    /**
     * Buffer for one passage question at a time; it is reset when each passage starts.
     */
    public String HTML = "";
    /**
     * Type of the previous sub-question row within the current label, used to detect where a new
     * type group begins.
     */
    public String SubQuestionTypeID = "";
    /**
     * subQue_count numbers sub-questions within a label, label_count makes the label text appear
     * only on the label's first type heading, and subQue_type_count numbers type headings in Roman
     * numerals; all three restart per label.
     */
    public int subQue_count = 1;
    public int label_count = 1;
    public int subQue_type_count = 1;
    private MyDBManager mDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revision_paper_solution);

        Utils.logUser();
        cParse = new CursorParserUniversal();
        mDb = MyDBManager.getInstance(this);
        // The database is opened here, before any of the cursor queries below run.
        mDb.open(this);
        btn_preview_paper = findViewById(R.id.btn_preview_paper);


        // The three extras are read straight from the intent; if the intent has no extras bundle,
        // getExtras() returns null and this line throws NullPointerException.
        ChapterID = getIntent().getExtras().getString("ChapterIds");
        chapterNumber = getIntent().getExtras().getString("ChapterNumber");
        QuestionTypeIDs = getIntent().getExtras().getString("selectedQuesTypeIDs");
        viewPager = findViewById(R.id.pager);
        tv_pager_count = findViewById(R.id.tv_pager_count);

        img_back = findViewById(R.id.img_back);
        img_right = findViewById(R.id.img_right);
        img_left = findViewById(R.id.img_left);
        tv_title = findViewById(R.id.tv_title);
        img_home = findViewById(R.id.img_home);
        float_right_button = findViewById(R.id.float_right_button);
        float_left_button = findViewById(R.id.float_left_button);

        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDashboard();
            }
        });

        // Splits on commas and drops whitespace around them, so "4, 7 ,9" yields 4, 7 and 9, while
        // an empty string yields one empty ID.
        List<String> selectedQuesTypes = Arrays.asList(QuestionTypeIDs.split("\\s*,\\s*"));
        stringArrayListHashMap.clear();
        for (int i = 0; i < selectedQuesTypes.size(); i++) {
            try {
                // execute(...).get() waits until the query task finishes and returns rows mapped
                // onto TempQuestionTypes, so every list is loaded before the pager is built.
                tempQuestionTypesArray = (ArrayList<TempQuestionTypes>)
                        new CustomDatabaseQuery(this, new TempQuestionTypes()).execute(DBNewQuery.getQuestions(selectedQuesTypes.get(i), ChapterID)).get();


                for (int j = 0; j < tempQuestionTypesArray.size(); j++) {

                    // Passage questions get their labelled sub-questions rendered into the question HTML
                    if (tempQuestionTypesArray.get(j).getIsPassage().equals("1")) {
                        HTML = "";
                        // The passage text sits in a single bordered cell. The outer table opened
                        // here is closed only when the finished HTML is stored back into the
                        // question.
                        HTML = HTML + "<table >" +
                                "   <tr class=\"margin_top\">\n" +
                                "       <td width=\"30\"></td>\n" +
                                "       <td width=\"30\" style=\"vertical-align: top;\"><b></b></td>" +
                                "       <td colspan=\"2\" class=\"question\">" +
                                "           <table border=\"1\" cellpadding=\"0\" cellspacing=\"0\">\n" +
                                "               <tbody>" +
                                "                    <tr>" +
                                "                        <td style=\"text-align:justify\">" + tempQuestionTypesArray.get(j).getQuestion() +
                                "                        </td>" +
                                "                    </tr>" +
                                "               </tbody>" +
                                "           </table>" +
                                "       </td>" +
                                "   </tr>";
                        subQuesLabelArray.clear();

                        // Each label row of this passage supplies a Label, a Mark and a
                        // PassageSubQuestionTypeID, which together select that label's
                        // sub-questions.
                        Cursor mLabelCursor = mDb.getAllRows(DBQueries.getLabel(tempQuestionTypesArray.get(j).getMQuestionID()));

                        if (mLabelCursor != null) {
                            if (mLabelCursor.moveToFirst()) {
                                do {
                                    // Per-label resets. The label text and the Roman numbering
                                    // restart for each label, and clearing SubQuestionTypeID
                                    // forces the first sub-question row to open a new type
                                    // heading.
                                    label_count = 1;
                                    subQue_type_count = 1;
                                    subQuesLabelObj = new SubQueLabel();
                                    subQuesLabelObj.setLabel(mLabelCursor.getString(mLabelCursor.getColumnIndexOrThrow("Label")));
                                    mark = mLabelCursor.getInt(mLabelCursor.getColumnIndexOrThrow("Mark"));
                                    subQueskeyObj = new SubQueKey();
                                    SubQuestionTypeID = "";

                                    Cursor subqueCursor = mDb.getAllRows(DBQueries.
                                            getPassageSubquetionsRivistion(
                                                    MPSQID, tempQuestionTypesArray.get(j).getMQuestionID(),
                                                    tempQuestionTypesArray.get(j).getQuestionTypeID(),
                                                    String.valueOf(mark),
                                                    mLabelCursor.getString(mLabelCursor.getColumnIndexOrThrow("PassageSubQuestionTypeID"))
                                            ));
                                    if (subqueCursor != null) {
                                        if (subqueCursor.moveToFirst()) {
                                            subQue_count = 1;
                                            do {
                                                // A change of SubQuestionTypeID starts a new group:
                                                // a heading row with the Roman-numbered type name
                                                // and its marks, followed by the sub-question
                                                // itself. A row with the same type as the one before
                                                // takes the else branch and adds only a numbered
                                                // sub-question row. For example, types A, A, B under
                                                // label a produce "a) i) A", "1)", "2)", "ii) B",
                                                // "3)".
                                                if (!SubQuestionTypeID.equals(subqueCursor.getString(subqueCursor.getColumnIndexOrThrow("SubQuestionTypeID")))) {
                                                    HTML = HTML + "<tr class=\"margin_top\">" +
                                                            "   <td width=\"30\"></td>" +
                                                            "   <td width=\"30\" style=\"vertical-align: top;\"><b>";
                                                    // Only the first heading in a label shows the label,
                                                    // such as "a)"; later headings leave that cell
                                                    // empty.
                                                    if (label_count == 1) {

                                                        HTML = HTML + subQuesLabelObj.getLabel() + ")</b></td>";
                                                        label_count++;
                                                    } else {
                                                        HTML = HTML + "</b></td>";
                                                    }
                                                    HTML = HTML + "   <td width=\"660\">" +
                                                            "       <table width=\"100%\">" +
                                                            "           <tr>" +
                                                            "               <td width=\"630\">";

                                                    HTML = HTML + RomanNumber.toRoman(subQue_type_count) + ") " + subqueCursor.getString(subqueCursor.getColumnIndexOrThrow("SubQuestionType"));
                                                    HTML = HTML + "         </td>\n";
                                                    // The Marks text is parsed and then formatted
                                                    // without a forced decimal separator, so "2.0" is
                                                    // shown as 2 and "1.5" as 1.5.
                                                    double value = Float.parseFloat(subqueCursor.getString(subqueCursor.getColumnIndexOrThrow("Marks")));
                                                    DecimalFormat format = new DecimalFormat();
                                                    format.setDecimalSeparatorAlwaysShown(false);
                                                    HTML = HTML + "        <td align=\"right\" width=\"30\">" + format.format(value) + "</td>" +
                                                            "          </tr>\n" +
                                                            "       </table>\n" +
                                                            "  </td></tr><tr class=\"margin_top\">\n" +
                                                            "   <td width=\"30\"></td>\n" +
                                                            "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                            "   <td width=\"660\" style=\"padding-left: 3%;\" class=\"sub\">\n" +
                                                            "       <table width=\"100%\">" +
                                                            "          <tr>" +
                                                            "               <td width=\"30\" style=\"vertical-align: top\">" + (subQue_count) + ")  </td>" +
                                                            "               <td width=\"630\">";

                                                    HTML = HTML + Utils.replaceImagesPath(subqueCursor.getString(subqueCursor.getColumnIndexOrThrow("SubQuestion")));

                                                    HTML = HTML + "         </td>\n" +
                                                            "          </tr>" +
                                                            "       </table>" +
                                                            "    </td>" +
                                                            "   <td align=\"right\" width=\"30\"></td></tr>"
                                                    ;
                                                    // Remembering the type here is what lets the next
                                                    // row of the same type skip the heading.
                                                    SubQuestionTypeID = subqueCursor.getString(subqueCursor.getColumnIndexOrThrow("SubQuestionTypeID"));
                                                    subQue_count++;
                                                    subQue_type_count++;
                                                } else {
                                                    HTML = HTML + "<tr class=\"margin_top\">\n" +
                                                            "   <td width=\"30\"></td>\n" +
                                                            "   <td width=\"30\" style=\"vertical-align: top;\"></td>\n" +
                                                            "   <td width=\"660\" style=\"padding-left: 3%;\" class=\"sub\">\n" +
                                                            "       <table width=\"100%\">" +
                                                            "          <tr>" +
                                                            "               <td width=\"30\" style=\"vertical-align: top\">" + (subQue_count) + ")  </td>" +
                                                            "               <td width=\"630\">";
                                                    HTML = HTML + Utils.replaceImagesPath(subqueCursor.getString(subqueCursor.getColumnIndexOrThrow("SubQuestion")));

                                                    HTML = HTML + "         </td>\n" +
                                                            "          </tr>" +
                                                            "       </table>" +
                                                            "    </td>" +
                                                            "   <td align=\"right\" width=\"30\"></td></tr>";
                                                    subQue_count++;
                                                }

                                            } while (subqueCursor.moveToNext());
                                        }
                                        // Each sub-question cursor is closed once its label is
                                        // processed, and the label cursor is closed after the
                                        // whole passage.
                                        subqueCursor.close();
                                    }

                                } while (mLabelCursor.moveToNext());
                            }
                            mLabelCursor.close();
                        }
                        // Replaces the text of the list item itself with the built table and
                        // closes the outer table opened above; questions that are not passages
                        // keep their original text.
                        tempQuestionTypesArray.get(j).setQuestion(HTML + "</table>");
                        // Logged only when the first question of a type is a passage, and longInfo
                        // splits the output into 4000-character pieces.
                        if (j == 0)
                            longInfo(HTML + "</table>", "HEader");

                    }
                }

                // The entry is stored inside the try, so a type whose query was interrupted or
                // failed gets no entry and therefore no page.
                stringArrayListHashMap.put(selectedQuesTypes.get(i), tempQuestionTypesArray);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

        }
        // The counter is set both before and after the adapter is attached; the second call uses
        // the pager's current item, which is 0 on a fresh pager, giving "1/n".
        tv_pager_count.setText("1/" + stringArrayListHashMap.size());
        // The page count is fixed at this point to the number of map entries.
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), stringArrayListHashMap.size(), values);
        viewPager.setAdapter(myViewPagerAdapter);

        // Converts 4 dp to pixels for the screen density; at density 2.0, for example, that is 8
        // px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        myViewPagerAdapter.notifyDataSetChanged();
        tv_pager_count.setText(viewPager.getCurrentItem() + 1 + "/" + stringArrayListHashMap.size());
        tv_title.setText(" Revision");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // With a single page both floating arrows are hidden; otherwise only the left one starts
        // hidden, because the pager opens on the first page.
        if (stringArrayListHashMap.size() == 1) {
            float_left_button.hide();
            float_right_button.hide();
        } else {
            float_left_button.hide();
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The right arrow is hidden on the last page and the left arrow on the first. The
                // single-page check runs last, so it overrides both.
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
                if (stringArrayListHashMap.size() == 1) {
                    float_left_button.hide();
                    float_right_button.hide();
                }
                tv_pager_count.setText(position + 1 + "/" + stringArrayListHashMap.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Moves back one page unless the pager is already on the first page.
        float_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPos = viewPager.getCurrentItem();
                if (currentPos > 0) {
                    viewPager.setCurrentItem(currentPos - 1);
                }
            }
        });
        float_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPos = viewPager.getCurrentItem();
                if (currentPos < stringArrayListHashMap.size()) {
                    viewPager.setCurrentItem(currentPos + 1);
                }
            }
        });

        // The header arrow icons repeat the same paging logic as the floating buttons.
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPos = viewPager.getCurrentItem();
                if (currentPos > 0) {
                    viewPager.setCurrentItem(currentPos - 1);
                }
            }
        });
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPos = viewPager.getCurrentItem();
                if (currentPos < stringArrayListHashMap.size()) {
                    viewPager.setCurrentItem(currentPos + 1);
                }
            }
        });

        btn_preview_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Opens the PDF preview with the same chapter IDs, chapter number and question type
            // IDs that this screen received.
            startActivity(new Intent(PreviewRevisionNoteActivity.this, PreviewPdfActivity.class)
                    .putExtra("ChapterIds", ChapterID)
                    .putExtra("ChapterNumber", chapterNumber)
                    .putExtra("selectedQuesTypeIDs",QuestionTypeIDs).
                            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            );
            }
        });
    }

    /**
     * Supplies one page per question-type entry. getItem creates a new PreviewRevisionNoteFragment
     * and passes it the page index, the list given to the adapter and the activity's whole map.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        int mNumOfTabs;
        List<TempQuestionTypes> arrayList;

        public MyViewPagerAdapter(FragmentManager fm, int positionCount, List<TempQuestionTypes> tempQuestion) {
            super(fm);
            this.mNumOfTabs = positionCount;
            this.arrayList = tempQuestion;

        }

        @Override
        public Fragment getItem(int i) {
            PreviewRevisionNoteFragment previewFragment = new PreviewRevisionNoteFragment();
            return previewFragment.newInstance(i, arrayList, stringArrayListHashMap);
        }

        @Override
        public int getCount() {
            // Returns the count fixed at construction; it does not follow later changes to the
            // map.
            return mNumOfTabs;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based, so page 0 is titled "1".
            return (String.valueOf(position + 1));
        }
    }

    // Logs long text in chunks of 4000 characters
    public static void longInfo(String str, String tag) {
        // Longer text is split by recursion. For example, a 9,000-character string is logged as
        // pieces of 4,000, 4,000 and 1,000 characters under the same tag.
        if (str.length() > 4000) {
            Log.i("TAG " + tag + " -->", str.substring(0, 4000));
            longInfo(str.substring(4000), tag);
        } else
            Log.i("TAG " + tag + " -->", str);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super discards everything the framework just saved, including
        // fragment state, so a recreated activity finds no saved entries to restore.
        outState.clear();
    }

    @Override
    protected void onDestroy() {
        // This comparison keeps the code from clearing a pager that a newer instance of this
        // activity has already stored in the static field.
        if (viewPager == findViewById(R.id.pager)) {
            viewPager = null;
        }
        super.onDestroy();
    }
    /**
     * Asks for confirmation in a dialog that cannot be cancelled by tapping outside it. Yes opens
     * the dashboard and finishes this activity, while No only dismisses the dialog.
     */
    public void gotoDashboard() {
        PreviewRevisionNoteActivity activity = PreviewRevisionNoteActivity.this;

        AlertDialog alertDialog = new AlertDialog.Builder(PreviewRevisionNoteActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage("Sure about visiting the dashboard?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    activity.startActivity(new Intent(activity, DashBoardActivity.class));
                    activity.finish();
                })
                .setNegativeButton("No", (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

}
