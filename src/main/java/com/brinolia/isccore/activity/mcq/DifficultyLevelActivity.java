package com.brinolia.isccore.activity.mcq;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

/**
 * Third step of an MCQ test: lists the difficulty levels (R.array.diff_level, level ids 1..n in
 * that order) with the student's accuracy on each for the chosen subject and chapters. The ticked
 * level ids go comma-joined into App.mcqdata's level, then StartTestActivity opens.
 */
public class DifficultyLevelActivity extends BaseActivity {

    public DifficultyLevelActivity instance;
    public ImageView img_back;
    public TextView tv_title, tv_subName;
    public LinearLayout lin_levels;
    public Button btn_next;
    public MyDBManager mDb;
    public ArrayList<CheckBox> levelChecks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difficulty_level);
        Utils.logUser();
        instance = this;

        // Subject and chapters come from the earlier screens; without them start over.
        if (App.mcqdata == null || App.mcqdata.subObj == null) {
            startActivity(new Intent(instance, SubjectMcqActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return;
        }
        mDb = MyDBManager.getInstance(instance);
        mDb.open(instance);

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        tv_subName = findViewById(R.id.tv_subName);
        lin_levels = findViewById(R.id.lin_levels);
        btn_next = findViewById(R.id.btn_next);

        tv_title.setText("Select Level");
        tv_subName.setText(App.mcqdata.subObj.getSubjectName());
        img_back.setOnClickListener(v -> onBackPressed());

        String[] levels = getResources().getStringArray(R.array.diff_level);
        for (int i = 0; i < levels.length; i++) {
            View row = LayoutInflater.from(instance).inflate(R.layout.difficulty_level_row, lin_levels, false);
            CheckBox chk_level = row.findViewById(R.id.chk_level);
            TextView tv_level_accuracy = row.findViewById(R.id.tv_level_accuracy);
            ProgressBar pbar_level_accuracy = row.findViewById(R.id.pbar_level_accuracy);
            int accuracy = getLevelAccuracy(String.valueOf(i + 1));
            chk_level.setText(levels[i]);
            tv_level_accuracy.setText("Accuracy " + accuracy + "%");
            pbar_level_accuracy.setProgress(accuracy);
            levelChecks.add(chk_level);
            lin_levels.addView(row);
        }

        btn_next.setOnClickListener(v -> {
            String level = getSelectedLevels();
            if (level.isEmpty()) {
                Utils.showToast("Kindly select minimum 1 level.", instance);
                return;
            }
            App.mcqdata.setLevel(level);
            startActivity(new Intent(instance, StartTestActivity.class));
        });
    }

    /**
     * Level ids of the ticked rows, row i being level i+1, e.g. rows 0 and 2 give "1,3".
     */
    public String getSelectedLevels() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < levelChecks.size(); i++) {
            if (levelChecks.get(i).isChecked()) {
                ids.add(String.valueOf(i + 1));
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Right answers per hundred questions of this level seen in the subject's past tests, limited
     * to the chosen chapters; 0 when none were seen.
     */
    public int getLevelAccuracy(String level) {
        int accuracy = 0;
        Cursor cursor = mDb.getAllRows(DBNewQuery.get_level_wise_accuraccy(level,
                App.mcqdata.subObj.getSubjectID(), App.mcqdata.getSelctedChapID()));
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(cursor.getColumnIndex("accuracy"))) {
                accuracy = cursor.getInt(cursor.getColumnIndex("accuracy"));
            }
            cursor.close();
        }
        return accuracy;
    }
}
