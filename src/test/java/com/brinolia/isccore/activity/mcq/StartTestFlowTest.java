/*
 * Checks that the level and start screens write a new test into the temp tables. Before each test
 * the MyDBManager singleton is reset by reflection, opened on Robolectric's application and given
 * its tables, the student, board and medium are stored in shared preferences, and App.mcqdata gets
 * a subject and chapter ids as the earlier screens would leave them. The test ticks levels, picks
 * a mode and the timer, starts, and reads the header, chapter and level rows back as strings.
 */
package com.brinolia.isccore.activity.mcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brinolia.isccore.App;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.R;
import com.brinolia.isccore.db.DBTables;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.TempMcqTestHdr;
import com.brinolia.isccore.tempmodel.McqData;
import com.brinolia.isccore.tempmodel.SubjectAccuracy;
import com.brinolia.isccore.utils.MySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** Level, question mode and timer chosen, the test written to the temp tables, the test opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartTestFlowTest {

    /**
     * Opened in setup; the test inserts through it and reads its tables back.
     */
    private MyDBManager db;

    @Before
    public void loggedInWithSubjectAndChapters() throws Exception {
        // Clears the private static instance so getInstance builds a manager on this test's
        // application, not one left from an earlier test.
        Field instance = MyDBManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        db = MyDBManager.getInstance(app);
        db.open(app);
        new DBTables().createAll(db);

        MySharedPref pref = new MySharedPref(app);
        // These ids come back in the header row as 77/1/2.
        pref.setStudent_id("77");
        pref.setBoardID("1");
        pref.setMediumID("2");

        // what the subject and chapter screens leave behind
        SubjectAccuracy subject = new SubjectAccuracy();
        subject.SubjectID = "3";
        subject.SubjectName = "Physics";
        App.mcqdata = new McqData();
        App.mcqdata.subObj = subject;
        // The two ids "11,12" are expected back as two chapter rows.
        App.mcqdata.setSelctedChapID("11,12");
    }

    @Test
    public void chosenLevelModeAndTimerAreWrittenAsTheTestThenTheQuestionsOpen() {
        // rows of a test that was left without saving
        TempMcqTestHdr left = new TempMcqTestHdr();
        // A leftover header with subject 9; the single header row checked later shows that
        // starting a test leaves no such row.
        left.setSubjectID("9");
        db.insertRow(left, "temp_mcq_test_hdr");

        DifficultyLevelActivity levels = Robolectric.setupActivity(DifficultyLevelActivity.class);
        // With no level ticked the screen starts nothing.
        levels.btn_next.performClick();
        assertNull("no level ticked: stays", shadowOf(levels).getNextStartedActivity());
        // Rows 0 and 2 become levels "1,3".
        levels.levelChecks.get(0).performClick();
        levels.levelChecks.get(2).performClick();
        levels.btn_next.performClick();
        Intent next = shadowOf(levels).getNextStartedActivity();
        assertEquals(StartTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1,3", App.mcqdata.getLevel());

        StartTestActivity start = Robolectric.buildActivity(StartTestActivity.class, next).setup().get();
        start.findViewById(R.id.rb_incorrect).performClick();
        start.findViewById(R.id.toggle_timer).performClick();
        start.findViewById(R.id.btn_start_test).performClick();
        Intent test = shadowOf(start).getNextStartedActivity();
        assertEquals(QuestionPagerActivity.class.getName(), test.getComponent().getClassName());
        // The incorrect-questions radio is stored as the exact text "inCorect".
        assertEquals("inCorect", App.mcqdata.getQueAppear());
        assertEquals(true, App.mcqdata.isTimer());

        // Joins the columns with '/' so one comparison checks all of them; the header id is
        // generated, so it is taken from the row itself.
        List<String> header = TestUser.column(db.myDb, "select TempMCQTestHDRID || '/' || StudentID || '/' || BoardID || '/' || MediumID || '/' || SubjectID"
                + " || '/' || LevelID || '/' || TimerStatus from temp_mcq_test_hdr");
        assertEquals(1, header.size());
        String headerID = header.get(0).split("/")[0];
        // Student 77, board 1, medium 2, subject 3, levels "1,3" and timer on as 1.
        assertEquals(headerID + "/77/1/2/3/1,3/1", header.get(0));
        // Chapter and level rows point at the header through StudentMCQTestHDRID.
        List<String> chapters = TestUser.column(db.myDb, "select StudentMCQTestHDRID || ':' || ChapterID from temp_mcq_test_chapter order by ChapterID");
        assertEquals(List.of(headerID + ":11", headerID + ":12"), chapters);
        List<String> levelRows = TestUser.column(db.myDb, "select StudentMCQTestHDRID || ':' || LevelID from temp_mcq_test_level order by LevelID");
        assertEquals(List.of(headerID + ":1", headerID + ":3"), levelRows);
    }
}
