package com.brinolia.isccore.activity.iconnect.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.fragment.IMcqTestFragment;
import com.brinolia.isccore.activity.iconnect.fragment.IPracticePaperFragment;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Utils;

/**
 * Host of the class-connect lists: extra "type" "mcq" shows the class MCQ tests
 * (IMcqTestFragment), "paper" the class practice papers (IPracticePaperFragment). Each fragment
 * brings its own subject drawer in its layout.
 */
public class ClassTestsActivity extends BaseActivity {

    public ImageView img_back;
    public TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_tests);
        Utils.logUser();
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        img_back.setOnClickListener(view -> onBackPressed());

        boolean paper = "paper".equals(getIntent().getStringExtra("type"));
        tv_title.setText(paper ? "Practice Papers" : "CCT Tests");
        if (savedInstanceState == null) {
            Fragment fragment = paper ? new IPracticePaperFragment() : new IMcqTestFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.class_tests_container, fragment).commit();
        }
    }
}
