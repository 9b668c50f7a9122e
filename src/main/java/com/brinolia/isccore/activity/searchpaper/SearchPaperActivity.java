package com.brinolia.isccore.activity.searchpaper;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.searchpaper.mcq.fragment.McqTestFragment;
import com.brinolia.isccore.activity.searchpaper.practisepaper.fragment.PracticePaperFragment;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Utils;

/**
 * Host of the past-work lists: extra "type" "mcq" shows the past MCQ tests (McqTestFragment),
 * "paper" the past practice papers (PracticePaperFragment). Each fragment's layout holds its own
 * drawer layout with its subject and level / paper-type drawers.
 */
public class SearchPaperActivity extends BaseActivity {

    public ImageView img_back;
    public TextView tv_title;
    public String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_paper);
        Utils.logUser();

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        img_back.setOnClickListener(v -> onBackPressed());

        type = getIntent().getStringExtra("type");
        boolean isPaper = "paper".equals(type);
        tv_title.setText(isPaper ? "Practice Papers" : "MCQ Tests");

        if (savedInstanceState == null) {
            Fragment fragment = isPaper ? new PracticePaperFragment() : new McqTestFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.search_paper_container, fragment)
                    .commit();
        }
    }
}
