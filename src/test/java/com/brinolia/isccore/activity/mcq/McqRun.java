package com.brinolia.isccore.activity.mcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.mcq.fragment.QuestionFragment;
import com.brinolia.isccore.model.McqQuestion;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A student's way through an MCQ test, from the dashboard's MCQ tile to the submitted test. */
public final class McqRun {

    private McqRun() {
    }

    /**
     * Downloads the content, opens Mathematics, ticks the chapter, the levels (rows of the level
     * screen), the question mode (a radio id of the start screen) and the timer, and starts.
     */
    public static QuestionPagerActivity start(DashBoardActivity home, String chapter, int[] levelRows, int mode, boolean timer)
            throws InterruptedException {
        SubjectMcqActivity subjects = SubjectChapterFlowTest.downloaded(home);
        TestUser.find(subjects.findViewById(R.id.recycler_view), "Mathematics").performClick();
        ChapterMcqActivity chapters = Robolectric.buildActivity(ChapterMcqActivity.class,
                shadowOf(subjects).getNextStartedActivity()).setup().get();
        idle();
        ((CheckBox) TestUser.find(chapters.expChapter, chapter).findViewById(R.id.chk_group)).performClick();
        chapters.btn_next.performClick();

        DifficultyLevelActivity levels = Robolectric.buildActivity(DifficultyLevelActivity.class,
                shadowOf(chapters).getNextStartedActivity()).setup().get();
        for (int row : levelRows) {
            levels.levelChecks.get(row).performClick();
        }
        levels.btn_next.performClick();

        StartTestActivity start = Robolectric.buildActivity(StartTestActivity.class,
                shadowOf(levels).getNextStartedActivity()).setup().get();
        start.findViewById(mode).performClick();
        if (start.toggleTimer.isChecked() != timer) {
            start.toggleTimer.performClick();
        }
        start.btnStartTest.performClick();
        Intent test = shadowOf(start).getNextStartedActivity();
        assertEquals(QuestionPagerActivity.class.getName(), test.getComponent().getClassName());
        QuestionPagerActivity pager = Robolectric.buildActivity(QuestionPagerActivity.class, test).setup().get();
        idle();
        return pager;
    }

    /** Shows the page for that many seconds of the clock. */
    public static void stay(QuestionPagerActivity test, int page, int seconds) {
        test.viewPager.setCurrentItem(page);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the row of the right (or of a wrong) option on the page's question; returns the option id. */
    public static String answer(QuestionPagerActivity test, int page, boolean right) {
        McqQuestion question = QuestionPagerActivity.mcqArray.get(page);
        int option = 0;
        while (question.optionsArray.get(option).isCorrect.equals("1") != right) {
            option++;
        }
        int[] rows = {R.id.lin_a, R.id.lin_b, R.id.lin_c, R.id.lin_d};
        QuestionFragment fragment = test.fragments.get(page);
        assertNotNull("page " + page + " is not shown", fragment.v);
        fragment.v.findViewById(rows[option]).performClick();
        return question.optionsArray.get(option).getMCQOPtionID();
    }

    /** Taps Submit and Yes; returns the report screen the saved test opens. */
    public static Intent submit(QuestionPagerActivity test) throws InterruptedException {
        test.btn_submit.performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUser.await(() -> shadowOf(test).peekNextStartedActivity() != null, "the test is saved and the report opens");
        Intent report = shadowOf(test).getNextStartedActivity();
        assertEquals(TestReportActivity.class.getName(), report.getComponent().getClassName());
        return report;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
