/*
 * Drives the class-tests and class-practice-paper screens under Robolectric, starting from a
 * logged-in dashboard and answered by the stub server that TestUser.server also reaches. Each test
 * taps a dashboard tile and builds ClassTestsActivity from the intent that tap returns. It then
 * takes the fragment in class_tests_container and waits for its list and subject array to fill.
 * After that it opens items and narrows the list through the subject drawer's Filter button. Only
 * the dashboard built before each test is shared between the two tests.
 */
package com.brinolia.isccore.activity.iconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brinolia.isccore.activity.iconnect.Screens.settle;
import static com.brinolia.isccore.activity.iconnect.Screens.tap;
import static com.brinolia.isccore.TestUser.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.iconnect.activity.CctTestResultActivity;
import com.brinolia.isccore.activity.iconnect.activity.ClassTestsActivity;
import com.brinolia.isccore.activity.iconnect.activity.ISetPaperActivity;
import com.brinolia.isccore.activity.iconnect.fragment.IMcqTestFragment;
import com.brinolia.isccore.activity.iconnect.fragment.IPracticePaperFragment;
import com.brinolia.isccore.utils.MySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The class tests from the dashboard, filtered by subject in the drawer; a missed test refused,
 * a taken one reported. The class practice papers, filtered the same way and opened to practise.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTestsFlowTest {

    /**
     * Built fresh before each test from a new login; both tests start by tapping one of its tiles.
     */
    private DashBoardActivity home;

    @Before
    public void loggedIn() throws Exception {
        // The dashboard is built from the preferences this login returns, so the login has to come
        // first.
        MySharedPref pref = TestUser.logIn();
        home = TestUser.dashboard(pref);
    }

    @Test
    public void classTestsAreListedFilteredBySubjectAndTheTakenOneOpensItsReport() throws Exception {
        // the student has taken the open Science test (3); the older Science test (2) closed untaken
        TestUser.server("submit_cct_test?PaperID=3&StudentID=" + TestUser.STUDENT_ID + "&TestTime=300&data=%5B%5D");
        // The tap hands back the intent the dashboard would start, and the test builds the
        // activity from it itself.
        Intent open = TestUser.tap(home, R.string.dash_class_tests);
        assertEquals(ClassTestsActivity.class.getName(), open.getComponent().getClassName());
        ClassTestsActivity host = Robolectric.buildActivity(ClassTestsActivity.class, open).setup().get();
        // The cast fails if the tile opened the host in another mode; the papers tile puts
        // IPracticePaperFragment in the same container.
        IMcqTestFragment tests = (IMcqTestFragment) host.getSupportFragmentManager().findFragmentById(R.id.class_tests_container);
        RecyclerView list = tests.recycler_mcq_sub;
        // The rows and subjects fill from the server's answer after setup, so the test polls until
        // there are three rows and two subjects (Science, Mathematics).
        TestUser.await(() -> list.getAdapter() != null && list.getChildCount() == 3 && tests.EvaSubjectArray.size() == 2,
                "the class tests and their subjects are listed");
        // newest first: Science (taken), Mathematics, Science (missed)
        assertEquals("Science", text(list.getChildAt(0), R.id.tv_subject_name));
        assertEquals("Mathematics", text(list.getChildAt(1), R.id.tv_subject_name));
        // The missed test carries the same VIEW REPORT label as the taken one; the refusal only
        // shows on click.
        assertEquals("VIEW REPORT", text(list.getChildAt(2), R.id.tv_take_test));

        // Clicking the missed test only shows the dialog; pressing its positive button (button1)
        // dismisses it, and no activity has been started.
        list.getChildAt(2).findViewById(R.id.tv_take_test).performClick();
        assertEquals("You Missed Exam.", Screens.dialogMessage());
        Screens.press(android.R.id.button1);
        assertNull(shadowOf(host).getNextStartedActivity());

        // The taken test opens the report with paper id 3 as taken_id, matching the submit sent to
        // the server at the start.
        list.getChildAt(0).findViewById(R.id.tv_take_test).performClick();
        Intent report = shadowOf(host).getNextStartedActivity();
        assertEquals(CctTestResultActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("3", report.getStringExtra("taken_id"));
        assertEquals("Science", report.getStringExtra("subject_name"));

        // the drawer: a tap on a subject ticks it and closes the drawer; Filter asks for that subject only
        DrawerLayout drawer = tests.drawerLayout;
        // left_button opens the drawer; settle(host) draws frames so the slide has finished before
        // isDrawerOpen is read.
        host.findViewById(R.id.left_button).performClick();
        settle(host);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView subjects = host.findViewById(R.id.recycler_paper);
        View maths = TestUser.find(subjects, "Mathematics");
        // A touch tap (down and up on the row) rather than performClick, so the row's own touch
        // handling ticks the box and closes the drawer.
        tap(subjects, maths);
        settle(host);
        assertTrue(((CheckBox) maths.findViewById(R.id.chk_group)).isChecked());
        assertFalse("a tap on a subject closes the drawer", drawer.isDrawerOpen(GravityCompat.START));
        // The tap closed the drawer, so it is opened again to reach the Filter button.
        host.findViewById(R.id.left_button).performClick();
        settle(host);
        host.findViewById(R.id.btn_filter).performClick();
        // After filtering one row is left, and its paper id 1 shows it is the Mathematics test,
        // not the taken Science one.
        TestUser.await(() -> list.getChildCount() == 1, "only the Mathematics test is left");
        assertEquals("Mathematics", text(list.getChildAt(0), R.id.tv_subject_name));
        assertEquals("1", tests.paperArray.get(0).getPaperID());
        settle(host);
        // Filter also closes the drawer once its animation has run.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void classPracticePapersAreListedFilteredAndOpenToPractiseUpToTheirLastPage() throws Exception {
        // The type extra "paper" puts the same host activity into practice-paper mode.
        Intent open = TestUser.tap(home, R.string.dash_class_papers);
        assertEquals("paper", open.getStringExtra("type"));
        ClassTestsActivity host = Robolectric.buildActivity(ClassTestsActivity.class, open).setup().get();
        IPracticePaperFragment papers = (IPracticePaperFragment) host.getSupportFragmentManager().findFragmentById(R.id.class_tests_container);
        RecyclerView list = papers.recycler_mcq_sub;
        // Waits for three adapter items and two subjects, counted on the adapter rather than on
        // laid-out child views.
        TestUser.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && papers.EvaSubjectArray.size() == 2,
                "the practice papers and their subjects are listed");
        // newest first: the Mathematics set paper of twelve question types, then the Science ready paper
        assertEquals("Mathematics", text(list.getChildAt(0), R.id.tv_subject_name));
        // tv_time carries the paper kind here: "Set Paper" or "Ready Paper".
        assertEquals("Set Paper", text(list.getChildAt(0), R.id.tv_time));
        assertEquals("Ready Paper", text(list.getChildAt(1), R.id.tv_time));

        // opened to practise: no window, no upload; the forward button goes page by page to the last
        list.getChildAt(0).performClick();
        // Clicking the Mathematics set paper starts ISetPaperActivity, which is then built from
        // that intent.
        Intent practise = shadowOf(host).getNextStartedActivity();
        assertEquals(ISetPaperActivity.class.getName(), practise.getComponent().getClassName());
        ISetPaperActivity paper = Robolectric.buildActivity(ISetPaperActivity.class, practise).setup().get();
        // Twelve pages, one per question type of that paper.
        TestUser.await(() -> paper.viewPager.getAdapter() != null && paper.viewPager.getAdapter().getCount() == 12, "the paper's twelve pages come");
        // img_home stays hidden, so nothing can be uploaded while practising.
        assertEquals(View.GONE, paper.img_home.getVisibility());
        // The pager starts on 1/12; each forward click moves one page. After the main looper runs
        // the posted change, the counter reads page/12, ending at 12/12 after eleven clicks.
        for (int page = 2; page <= 12; page++) {
            paper.float_right_button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page + "/12", paper.tv_pager_count.getText().toString());
        }

        // the drawer keeps the Science papers
        host.findViewById(R.id.subject_button).performClick();
        // In this mode the drawer opens from subject_button, not left_button.
        settle(host);
        RecyclerView subjects = host.findViewById(R.id.recycler_paper);
        tap(subjects, TestUser.find(subjects, "Science"));
        // Tapping Science closed the drawer, so it is reopened to reach Filter.
        host.findViewById(R.id.subject_button).performClick();
        settle(host);
        host.findViewById(R.id.btn_filter).performClick();
        TestUser.await(() -> list.getAdapter().getItemCount() == 1, "only the Science paper is left");
        // Paper 6 is the Science ready paper, now the only item.
        assertEquals("6", papers.paperArray.get(0).getPaperID());
    }
}
