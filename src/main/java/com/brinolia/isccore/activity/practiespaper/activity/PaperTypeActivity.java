/*
 * Builds one radio button per paper_type row. Checking a type other than the set paper loads the
 * exam types that offer it. On Next, the choices go into App.practiesPaperObj and
 * PractiesChapterActivity opens with a SetPaper or ReadyPaper flag. paperTypeIDs and totalTests
 * are parallel lists filled in cursor order, and each radio button's tag is its index into them.
 * selectedType holds that index once a button is checked. examTypesArray and examTypeAdapter are
 * replaced each time a non-set type is checked, and getSelectedExamType reads them when Next is
 * pressed.
 */
package com.brinolia.isccore.activity.practiespaper.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.practiespaper.adapter.ExamTypeAdapter;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.ExamTypesInstruction;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

/**
 * The paper type of a practice paper for the subject in App.practiesPaperObj. Prelim and ready
 * papers follow an exam type's pattern, chosen here with ExamTypeAdapter; a set paper is built
 * from question types after the chapters. Either way the chapter list comes next.
 */
public class PaperTypeActivity extends BaseActivity {

    /**
     * paper_type id of the set paper; every other type is generated from an exam pattern.
     */
    public static final String SET_PAPER = "3";

    public PaperTypeActivity instance;
    public ImageView img_back;
    public TextView tv_title, tv_empty;
    public RadioGroup rg_paper_type;
    public LinearLayout lin_exam_type;
    public RecyclerView recycler_view;
    public Button btn_next;
    public MyDBManager mDb;
    public ExamTypeAdapter examTypeAdapter;
    public ArrayList<ExamTypesInstruction> examTypesArray = new ArrayList<>();
    /**
     * The paper_type rows, by radio button position: id, and the subject's papers of that type.
     */
    public ArrayList<String> paperTypeIDs = new ArrayList<>();
    /**
     * Same index as paperTypeIDs; shown in the button text and passed on as TotalTest.
     */
    public ArrayList<String> totalTests = new ArrayList<>();
    /**
     * Stays -1 until a radio button is checked; Next refuses to go on while it is -1.
     */
    public int selectedType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_type);
        instance = this;
        mDb = MyDBManager.getInstance(instance);
        mDb.open(instance);

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_empty = findViewById(R.id.tv_empty);
        rg_paper_type = findViewById(R.id.rg_paper_type);
        lin_exam_type = findViewById(R.id.lin_exam_type);
        recycler_view = findViewById(R.id.recycler_view);
        btn_next = findViewById(R.id.btn_next);

        tv_title.setText(App.practiesPaperObj.getSubjectName());
        recycler_view.setLayoutManager(new LinearLayoutManager(instance));
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // TotalTest counts the papers stored under the chosen subject's own id (OldSubjectID).
        Cursor cursor = mDb.getAllRows(DBNewQuery.getPractiesPaperType(App.practiesPaperObj.getOldSubjectID()));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String total = cursor.getString(cursor.getColumnIndexOrThrow("TotalTest"));
                    RadioButton radioButton = new RadioButton(instance);
                    // A distinct generated id lets RadioGroup keep a single button checked; the
                    // index travels in the tag, not the id.
                    radioButton.setId(View.generateViewId());
                    // The tag is set before the lists grow, so it equals this row's index in
                    // paperTypeIDs and totalTests: first row 0, second row 1.
                    radioButton.setTag(paperTypeIDs.size());
                    radioButton.setText(cursor.getString(cursor.getColumnIndexOrThrow("PaperTypeName")) + " (Total Test " + total + ")");
                    rg_paper_type.addView(radioButton);
                    paperTypeIDs.add(cursor.getString(cursor.getColumnIndexOrThrow("PaperTypeID")));
                    totalTests.add(total);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        rg_paper_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tag was stored as a boxed Integer and is cast back to the list index.
                selectedType = (int) group.findViewById(checkedId).getTag();
                // Going back to the set paper only hides the exam list; the earlier examTypesArray
                // stays but Next does not read it on that path.
                if (SET_PAPER.equals(paperTypeIDs.get(selectedType))) {
                    lin_exam_type.setVisibility(View.GONE);
                } else {
                    showExamTypes(paperTypeIDs.get(selectedType));
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedType == -1) {
                    Utils.showToast("Kindly select a paper type.", instance);
                    return;
                }
                String paperTypeID = paperTypeIDs.get(selectedType);
                Intent intent = new Intent(instance, PractiesChapterActivity.class);
                if (SET_PAPER.equals(paperTypeID)) {
                    // A set paper has no exam type, so the id is blanked; name, marks and duration
                    // are left as they were.
                    App.practiesPaperObj.setExamTypeID("");
                    intent.putExtra("SetPaper", true);
                } else {
                    ExamTypesInstruction examType = getSelectedExamType();
                    // Null only when the adapter was never built or the list for this type is
                    // empty.
                    if (examType == null) {
                        Utils.showToast("No exam type is available for this paper type.", instance);
                        return;
                    }
                    App.practiesPaperObj.setExamTypeID(examType.getExamTypeID());
                    App.practiesPaperObj.setExamTypeName(examType.getExamTypeName());
                    App.practiesPaperObj.setTotalMarks(examType.getTotalMarks());
                    App.practiesPaperObj.setDuration(examType.getDuration());
                    intent.putExtra("ReadyPaper", true);
                }
                // Both branches reach here only after their checks pass, so an early return leaves
                // the paper type and total in App.practiesPaperObj unchanged.
                App.practiesPaperObj.setPaperTypeID(paperTypeID);
                App.practiesPaperObj.setTotalTest(totalTests.get(selectedType));
                startActivity(intent);
            }
        });
    }

    /**
     * Lists the exam types of the subject that offer this paper type, the first one selected.
     */
    public void showExamTypes(String paperTypeID) {
        // Exam types are looked up by SubjectID, while the paper types above were counted by
        // OldSubjectID.
        String subjectID = App.practiesPaperObj.getSubjectID();
        ArrayList<String> examTypeIDs = new ArrayList<>();
        Cursor cursor = mDb.getAllRows(DBQueries.getExamtypesID(subjectID));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Only the first column of each row, the exam type id, is read.
                    examTypeIDs.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Reset first, so a skipped or failed query shows an empty list rather than the previous
        // paper type's exam types.
        examTypesArray = new ArrayList<>();
        if (!examTypeIDs.isEmpty()) {
            try {
                // get() waits for the query's result before the list is shown; any exception is
                // printed and leaves examTypesArray empty.
                examTypesArray = (ArrayList<ExamTypesInstruction>) new CustomDatabaseQuery(instance, new ExamTypesInstruction())
                        .execute(DBNewQuery.getExamTypeTest(TextUtils.join(",", examTypeIDs), paperTypeID, subjectID)).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new adapter per paper type, so the selection starts afresh whenever the type changes.
        examTypeAdapter = new ExamTypeAdapter(examTypesArray, instance);
        recycler_view.setAdapter(examTypeAdapter);
        // The section shows either way; the empty message appears only when no exam type matched.
        tv_empty.setVisibility(examTypesArray.isEmpty() ? View.VISIBLE : View.GONE);
        lin_exam_type.setVisibility(View.VISIBLE);
    }

    /**
     * The exam type chosen in the list, or null when the list is empty.
     */
    public ExamTypesInstruction getSelectedExamType() {
        // examTypeAdapter is null until some non-set type has been checked.
        if (examTypeAdapter == null || examTypesArray.isEmpty()) {
            return null;
        }
        for (ExamTypesInstruction examType : examTypesArray) {
            // Matches by comparing each exam type's id string with the adapter's selected item.
            if (examType.getExamTypeID().equals(examTypeAdapter.getSelectedItem())) {
                return examType;
            }
        }
        // Until its rows are bound the adapter reports no choice, while it shows the first one.
        return examTypesArray.get(0);
    }
}
