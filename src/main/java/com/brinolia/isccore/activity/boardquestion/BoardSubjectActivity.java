/*
 * Lists the subjects that have board questions. onCreate reads the board, medium and standard ids
 * from mySharedPref, runs the subject query through CustomDatabaseQuery, and waits for its rows
 * with get(). It then shows the empty message or the list through BoardSubjectAdapter.
 */
package com.brinolia.isccore.activity.boardquestion;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CustomDatabaseQuery;

import java.util.ArrayList;

/**
 * Board questions: the subjects of the student's board, medium and standard from the local
 * question bank. A subject opens its chapters (BoardSubjectAdapter).
 */
public class BoardSubjectActivity extends BaseActivity {

    public ImageView img_back;
    public TextView tv_title, tv_empty;
    public RecyclerView recycler_view;
    /**
     * Starts empty, so if the query fails the empty message and an empty adapter still work.
     */
    public ArrayList<Subject> subjectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_subject);
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_empty = findViewById(R.id.tv_empty);
        recycler_view = findViewById(R.id.recycler_view);
        tv_title.setText("Board Questions");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            // get() waits on the main thread for the query's result. The rows are built as Subject
            // objects from the template passed in.
            subjectList = (ArrayList<Subject>) new CustomDatabaseQuery(this, new Subject()).execute(DBNewQuery.getAllSubjectGenrate(
                    mySharedPref.getBoardID(), mySharedPref.getMediumID(), mySharedPref.getStandardID())).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown only when no subject came back.
        tv_empty.setVisibility(subjectList.isEmpty() ? View.VISIBLE : View.GONE);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(new BoardSubjectAdapter(subjectList, this));
    }
}
