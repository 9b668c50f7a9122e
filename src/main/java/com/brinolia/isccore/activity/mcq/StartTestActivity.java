/*
 * Gathers the last two test options and turns every MCQ choice into rows of the temp test tables
 * before the question screen opens. onCreate first checks that App.mcqdata holds a subject;
 * without one it sends the user back to subject selection with the stack cleared. Otherwise it
 * binds the views and sets the timer toggle from App.mcqdata. On Start the question mode and timer
 * are written into App.mcqdata before insertTempTest runs, because insertTempTest reads the timer
 * flag, level and chapters back from App.mcqdata. The database manager is opened once in onCreate
 * and used by insertTempTest.
 */
package com.brinolia.isccore.activity.mcq;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.TempMcqTestChap;
import com.brinolia.isccore.model.TempMcqTestHdr;
import com.brinolia.isccore.model.TempMcqTestLevel;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.RobotoBoldButton;
import com.brinolia.isccore.utils.RobotoBoldTextview;
import com.brinolia.isccore.utils.RobotoTextView;
import com.brinolia.isccore.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Last step before an MCQ test: which questions to draw (question mode), timed or not, and start.
 * Start puts the choices into App.mcqdata, writes the test being taken into temp_mcq_test_hdr,
 * temp_mcq_test_chapter and temp_mcq_test_level (QuestionPagerActivity copies them to the
 * student tables when the test is saved), then opens QuestionPagerActivity.
 */
public class StartTestActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    RobotoTextView tvTitle;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.timer)
    ImageView timer;
    @BindView(R.id.tv_text)
    RobotoBoldTextview tvText;
    @BindView(R.id.toggle_timer)
    ToggleButton toggleTimer;
    @BindView(R.id.btn_start_test)
    RobotoBoldButton btnStartTest;

    public StartTestActivity instance;
    public RadioGroup rg_que_mode;
    public MyDBManager mDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_test);
        // Binding must come after setContentView so the @BindView fields point at this layout's
        // views before tvTitle and toggleTimer are used below.
        ButterKnife.bind(this);
        Utils.logUser();
        instance = this;

        // The return stops onCreate before any view or database use once the activity is
        // finishing.
        if (App.mcqdata == null || App.mcqdata.subObj == null) {
            startActivity(new Intent(instance, SubjectMcqActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return;
        }
        mDb = MyDBManager.getInstance(instance);
        mDb.open(instance);

        tvTitle.setText(App.mcqdata.subObj.getSubjectName());
        // rg_que_mode has no @BindView, so it is looked up by hand.
        rg_que_mode = findViewById(R.id.rg_que_mode);
        // The toggle starts from the timer choice already held in App.mcqdata.
        toggleTimer.setChecked(App.mcqdata.isTimer());

        btnStartTest.setOnClickListener(v -> {
            // These two setters must run before insertTempTest, which stores isTimer() as
            // TimerStatus 1 or 0.
            App.mcqdata.setQueAppear(getQueAppear());
            App.mcqdata.setTimer(toggleTimer.isChecked());
            insertTempTest();
            startActivity(new Intent(instance, QuestionPagerActivity.class));
        });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * The QueAppear value QuestionPagerActivity loads its questions by.
     */
    public String getQueAppear() {
        // Any other id, including -1 when no button is checked, falls through to "isRandom".
        int checked = rg_que_mode.getCheckedRadioButtonId();
        if (checked == R.id.rb_incorrect_not_appear) {
            return "inCorect_and_NotAppear";
        } else if (checked == R.id.rb_not_appear) {
            return "notAppear";
        } else if (checked == R.id.rb_incorrect) {
            return "inCorect";
        }
        return "isRandom";
    }

    /**
     * One header row for the test, one chapter row per chosen chapter and one level row per
     * chosen level. The temp tables are emptied first, so rows of a test that was left unsaved
     * are not saved with this one.
     */
    public void insertTempTest() {
        mDb.emptyTable("temp_mcq_test_hdr");
        mDb.emptyTable("temp_mcq_test_dtl");
        mDb.emptyTable("temp_mcq_test_chapter");
        mDb.emptyTable("temp_mcq_test_level");

        // The same student id fills StudentID, CreatedBy and ModifiedBy.
        String studentID = mySharedPref.getStudentID();
        TempMcqTestHdr header = new TempMcqTestHdr();
        header.setStudentID(studentID);
        header.setBoardID(mySharedPref.getBoardID());
        header.setMediumID(mySharedPref.getMediumID());
        header.setSubjectID(App.mcqdata.subObj.getSubjectID());
        header.setCreatedBy(studentID);
        header.setModifiedBy(studentID);
        header.setTimerStatus(App.mcqdata.isTimer() ? 1 : 0);
        // LevelID keeps the whole comma-joined string, e.g. "1,3", while each level also gets its
        // own row below.
        header.setLevelID(App.mcqdata.getLevel());
        // The id insertRow returns for the header becomes StudentMCQTestHDRID on every chapter and
        // level row.
        long headerID = mDb.insertRow(header, "temp_mcq_test_hdr");

        // Pieces are trimmed and empty ones skipped, so "4, 7," gives two rows, for chapters 4 and
        // 7.
        for (String chapterID : App.mcqdata.getSelctedChapID().split(",")) {
            if (!chapterID.trim().isEmpty()) {
                TempMcqTestChap chapter = new TempMcqTestChap();
                chapter.setStudentMCQTestHDRID(String.valueOf(headerID));
                chapter.setChapterid(chapterID.trim());
                mDb.insertRow(chapter, "temp_mcq_test_chapter");
            }
        }
        // Levels split the same way: "1,3" gives one row for level 1 and one for level 3.
        for (String levelID : App.mcqdata.getLevel().split(",")) {
            if (!levelID.trim().isEmpty()) {
                TempMcqTestLevel level = new TempMcqTestLevel();
                level.setStudentMCQTestHDRID(String.valueOf(headerID));
                level.setLevelID(levelID.trim());
                mDb.insertRow(level, "temp_mcq_test_level");
            }
        }
    }
}
