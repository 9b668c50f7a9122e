/*
 * At creation, runs two lookups for the subject and chapters in App.practiesPaperObj: the chapter
 * numbers, stored back into it, and the set-paper question types shown through
 * SetPaperTypeAdapter. A footer item is added after the empty check, so the adapter's list holds
 * one more item than the query returned. Next asks the adapter for the chosen types and stores
 * them in App.practiesPaperObj before opening the preview.
 */
package com.brinolia.isccore.activity.practiespaper.activity.setpaper;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.practiespaper.adapter.SetPaperTypeAdapter;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.SetPaperQuestionTypes;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

/**
 * First step of a set paper: the question types found in the chosen chapters, each with how many
 * questions to ask and to answer. The chosen types go to App.practiesPaperObj and on to
 * SetAskQuePreviewActivity.
 */
public class SetAskQueActivity extends BaseActivity {

    public SetAskQueActivity instance;
    public ImageView img_back;
    public TextView tv_title, tv_empty;
    public RecyclerView recycler_view;
    public Button btn_next;
    public SetPaperTypeAdapter mAdapter;
    public ArrayList<SetPaperQuestionTypes> questionTypesArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ask_que);
        instance = this;

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_empty = findViewById(R.id.tv_empty);
        recycler_view = findViewById(R.id.recycler_view);
        btn_next = findViewById(R.id.btn_next);
        tv_title.setText("Select Question Types");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The paper header names the chosen chapters by their numbers.
        MyDBManager mDb = MyDBManager.getInstance(instance);
        // mDb is local, fetched and opened here just for this one query.
        mDb.open(instance);
        Cursor cursor = mDb.getAllRows(DBQueries.getChapterNumber(App.practiesPaperObj.getChapterID()));
        if (cursor != null) {
            // Only the first row's first column is read; no row or a null value leaves the chapter
            // number already held.
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                App.practiesPaperObj.setChapterNumber(cursor.getString(0));
            }
            cursor.close();
        }

        try {
            // get() waits for the query; on any exception the field's initial empty list stays and
            // the empty message shows.
            questionTypesArray = (ArrayList<SetPaperQuestionTypes>) new CustomDatabaseQuery(instance, new SetPaperQuestionTypes())
                    .execute(DBNewQuery.getSubjectWiseQuesTypesSetpaper(App.practiesPaperObj.getSubjectID(), App.practiesPaperObj.getChapterID())).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked before the footer goes in, since afterwards the list is never empty.
        tv_empty.setVisibility(questionTypesArray.isEmpty() ? View.VISIBLE : View.GONE);
        // The closing row keeps the last type clear of the Next button.
        SetPaperQuestionTypes footer = new SetPaperQuestionTypes();
        // The "footer" Type is what marks this item as the closing row rather than a question
        // type.
        footer.Type = "footer";
        questionTypesArray.add(footer);

        recycler_view.setLayoutManager(new LinearLayoutManager(instance));
        mAdapter = new SetPaperTypeAdapter(questionTypesArray, instance, recycler_view);
        recycler_view.setAdapter(mAdapter);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // null: a chosen type lacks its counts, and the adapter has flagged it.
                ArrayList<SetPaperQuestionTypes> selected = mAdapter.getSelQuestionTypesArray();
                if (selected == null) {
                    return;
                }
                if (selected.isEmpty()) {
                    Utils.showToast("Kindly select minimum 1 question type.", instance);
                    return;
                }
                // Set as a field, not through a setter, and read by the next screen.
                App.practiesPaperObj.setPaperQuestionTypesArray = selected;
                startActivity(new Intent(instance, SetAskQuePreviewActivity.class));
            }
        });
    }
}
