/*
 * Reads the chapter extras, loads the question types by blocking on CustomDatabaseQuery's get(),
 * and adds one checkbox per type to lin_que_types. Ticking and unticking keep selectedQuesTypeIDs
 * in step, and Next passes those IDs joined by commas, with the chapter extras, to the preview
 * screen. getQuesTypesQuery and getPreviewActivity are the points a subclass can override to
 * change the query and the screen that opens.
 */
package com.brinolia.isccore.activity.revisionnote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.tempmodel.TempQuestionTypes;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

/**
 * The question types found in the chapters chosen for App.subObj (extras "ChapterIds",
 * "ChapterNumber"). The ticked types, in the order they were ticked, open the revision notes.
 */
public class SelectQueTypeActivity extends BaseActivity {

    /**
     * Used as the Context inside the anonymous listeners, where "this" would be the listener
     * itself.
     */
    public SelectQueTypeActivity instance;
    public ImageView img_back;
    public TextView tv_title, tv_empty;
    public LinearLayout lin_que_types;
    public Button btn_next;
    public String ChapterIds = "", ChapterNumber = "";
    public ArrayList<TempQuestionTypes> questionTypesArray = new ArrayList<>();
    public ArrayList<String> selectedQuesTypeIDs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_que_type);
        instance = this;
        ChapterIds = getIntent().getStringExtra("ChapterIds");
        ChapterNumber = getIntent().getStringExtra("ChapterNumber");

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_empty = findViewById(R.id.tv_empty);
        lin_que_types = findViewById(R.id.lin_que_types);
        btn_next = findViewById(R.id.btn_next);
        tv_title.setText("Select Question Type");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            // get() holds the UI thread until the query ends; if it throws, questionTypesArray
            // keeps its empty starting list and tv_empty is shown.
            questionTypesArray = (ArrayList<TempQuestionTypes>) new CustomDatabaseQuery(instance, new TempQuestionTypes())
                    .execute(getQuesTypesQuery(App.subObj.getSubjectID(), ChapterIds)).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (TempQuestionTypes questionType : questionTypesArray) {
            CheckBox checkBox = new CheckBox(instance);
            checkBox.setText(questionType.getQuestionType() + " (" + questionType.getMarks() + " Marks)");
            // The tag carries the ID to the listener, which reads it back as a String.
            checkBox.setTag(questionType.getQuestionTypeID());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // IDs are added in the order they are ticked, so that order reaches the
                        // next screen.
                        selectedQuesTypeIDs.add((String) buttonView.getTag());
                    } else {
                        // The tag is an Object, so this is remove(Object), which drops the first
                        // equal ID rather than an index.
                        selectedQuesTypeIDs.remove(buttonView.getTag());
                    }
                }
            });
            lin_que_types.addView(checkBox);
        }
        tv_empty.setVisibility(questionTypesArray.isEmpty() ? View.VISIBLE : View.GONE);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops here when nothing is ticked, so the next screen always gets at least one
                // ID.
                if (selectedQuesTypeIDs.isEmpty()) {
                    Utils.showToast("Kindly select minimum 1 question type.", instance);
                    return;
                }
                // For example, ticking types "4" then "2" sends "4,2"; PreviewRevisionNoteFragment
                // splits this value on commas to order its pages.
                startActivity(new Intent(instance, getPreviewActivity())
                        .putExtra("ChapterIds", ChapterIds)
                        .putExtra("ChapterNumber", ChapterNumber)
                        .putExtra("selectedQuesTypeIDs", TextUtils.join(",", selectedQuesTypeIDs)));
            }
        });
    }

    /**
     * Question types of the subject that occur in the given chapters.
     */
    public String getQuesTypesQuery(String subjectID, String chapterIds) {
        return DBNewQuery.getSubjectWiseQuesTypes(subjectID, chapterIds);
    }

    /**
     * The screen that Next opens.
     */
    public Class<?> getPreviewActivity() {
        return PreviewRevisionNoteActivity.class;
    }
}
