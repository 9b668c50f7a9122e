/*
 * Checks the dashboard of a logged-in student against the stub server's data. The first test opens
 * it the way the splash does, with a sync. It waits for the download status to turn "y", checks
 * the stored version and table counts, then clicks every menu tile in adapter order and compares
 * each started screen and its "type" extra with a table. The second test seeds three notification
 * rows, two of them unread, and checks the bell's badge before and after the notification screen
 * is opened. Each test starts with TestUser.logIn, which restarts the server and rebuilds the
 * local database and prefs.
 */
package com.brinolia.isccore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.boardpaper.BoardPaperActivity;
import com.brinolia.isccore.activity.boardquestion.BoardSubjectActivity;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.event.EventListActivity;
import com.brinolia.isccore.activity.iconnect.activity.ClassTestsActivity;
import com.brinolia.isccore.activity.iconnect.activity.LaturesActivity;
import com.brinolia.isccore.activity.iconnect.activity.NoticeBoardActivity;
import com.brinolia.isccore.activity.iconnect.activity.OnlineClassActivity;
import com.brinolia.isccore.activity.iconnect.activity.TestPaperActivity;
import com.brinolia.isccore.activity.library.activity.LibrarySubjectActivity;
import com.brinolia.isccore.activity.mcq.SubjectMcqActivity;
import com.brinolia.isccore.activity.mcq.TypeOfQuestionsActivity;
import com.brinolia.isccore.activity.moderatepaper.ModeratePaperActivity;
import com.brinolia.isccore.activity.practiespaper.activity.PractiesSubjectActivity;
import com.brinolia.isccore.activity.profile.MyProfileActivity;
import com.brinolia.isccore.activity.referal.ReferalActivity;
import com.brinolia.isccore.activity.reports.ReportsActivity;
import com.brinolia.isccore.activity.revisionnote.activity.RevisionNoteSubjectActivity;
import com.brinolia.isccore.activity.searchpaper.SearchPaperActivity;
import com.brinolia.isccore.activity.sureshot.SureShotActivity;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.NotificationType;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The dashboard opened by the splash's sync stores the table counts the download screens use,
 * every tile opens its screen, and the bell's badge counts the unread notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    @Test
    public void splashSyncStoresTheCountsAndEveryTileOpensItsScreen() throws Exception {
        MySharedPref user = TestUser.logIn();
        Application app = RuntimeEnvironment.getApplication();
        // LastVersion is passed as the int 111, but the assertion below reads it back as the
        // string "111", so the dashboard stores it converted; the "sync" extra is what starts the
        // sync this test waits for.
        Intent fromSplash = new Intent(app, DashBoardActivity.class).putExtra("LastVersion", 111).putExtra("sync", "y");
        DashBoardActivity home = Robolectric.buildActivity(DashBoardActivity.class, fromSplash).setup().get();
        // await runs the main looper for at most 500 rounds of 20 ms (about ten seconds), because
        // the sync's answers arrive on other threads; the status turning "y" is the only sign here
        // that the sync has ended.
        TestUser.await(() -> "y".equals(user.getDownloadStatus()), "the sync finishes");
        assertEquals("111", user.getVersioCode());
        assertTrue(home.tableRecords.getChapters() > 0 && home.tableRecords.getMcqquestion() > 0);
        // This second activity is only created (onCreate, no start or resume), yet it must report
        // the same mcqoption count, so the counts have to be readable outside the dashboard
        // instance that loaded them.
        QueryCallUsActivity next = Robolectric.buildActivity(QueryCallUsActivity.class).create().get();
        assertEquals("the next screen reads the same counts", home.tableRecords.getMcqoption(), next.tableRecords.getMcqoption());

        // Each row pairs the expected activity with the expected "type" extra, in adapter order;
        // null means the intent carries no "type" extra, since getStringExtra returns null for a
        // missing key. SearchPaperActivity and ClassTestsActivity each appear twice and differ
        // only by "mcq" or "paper". Adding, removing or moving a tile means changing this table to
        // match, because its size is checked against the adapter.
        Object[][] tiles = {
                {SubjectMcqActivity.class, null}, {PractiesSubjectActivity.class, null}, {RevisionNoteSubjectActivity.class, null},
                {BoardSubjectActivity.class, null}, {BoardPaperActivity.class, null}, {ModeratePaperActivity.class, null},
                {SureShotActivity.class, null}, {SearchPaperActivity.class, "mcq"}, {SearchPaperActivity.class, "paper"},
                {ReportsActivity.class, null}, {TypeOfQuestionsActivity.class, null}, {ClassTestsActivity.class, "mcq"},
                {ClassTestsActivity.class, "paper"}, {TestPaperActivity.class, null}, {NoticeBoardActivity.class, null},
                {LaturesActivity.class, null}, {OnlineClassActivity.class, null}, {LibrarySubjectActivity.class, null},
                {EventListActivity.class, null}, {NotificationActivity.class, null}, {QueryCallUsActivity.class, null},
                {MyProfileActivity.class, null}, {ChooseOptionActivity.class, null}, {ReferalActivity.class, null}};
        RecyclerView menu = home.recycler_menu;
        assertEquals(tiles.length, menu.getAdapter().getItemCount());
        for (int i = 0; i < tiles.length; i++) {
            // The RecyclerView only lays out rows near the screen, so each position is scrolled to
            // and the looper idled before its view holder is asked for; without this, positions
            // below the screen would return a null holder.
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder tile = menu.findViewHolderForAdapterPosition(i);
            assertNotNull("tile " + i, tile);
            tile.itemView.performClick();
            // the online class tile first asks for today's lectures and joins the live one
            TestUser.await(() -> shadowOf(home).peekNextStartedActivity() != null, "tile " + i + " opens a screen");
            // getNextStartedActivity takes the intent off the queue, while the peek inside await
            // leaves it there, so each round reads only the intent its own tile started.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tiles[i][0]).getName(), opened.getComponent().getClassName());
            assertEquals(tiles[i][1], opened.getStringExtra("type"));
        }
    }

    @Test
    public void badgeCountsUnreadNotifications() throws Exception {
        MySharedPref user = TestUser.logIn();
        // The status the first test waits for is set directly, so this dashboard is built for an
        // already-synced student and no sync is run.
        user.setDownloadStatus("y");
        MyDBManager db = MyDBManager.getInstance(RuntimeEnvironment.getApplication());
        // One flag per row: two unread ("0") and one read ("1"), which is why the badge must show
        // 2; the rows get OneSignal IDs 1 to 3.
        String[] opened = {"0", "0", "1"};
        for (int i = 0; i < opened.length; i++) {
            NotificationType row = new NotificationType();
            row.setOneSignalID(i + 1);
            row.setModuleType("notice_board");
            row.setTitle("Notice " + i);
            row.setIsOpen(opened[i]);
            db.insertWebRow(row, Constant.notification);
        }
        // Built without extras, so unlike the first test no "sync" is asked for and the badge is
        // read straight after setup.
        ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        DashBoardActivity home = controller.get();
        assertEquals(View.VISIBLE, home.tv_badge.getVisibility());
        assertEquals("2", home.tv_badge.getText().toString());

        home.img_notification.performClick();
        // Setting up the notification screen marks every row read; pausing and resuming the
        // dashboard then makes it recount, and with zero unread rows the badge is hidden rather
        // than showing 0.
        Robolectric.buildActivity(NotificationActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        controller.pause().resume();
        assertEquals("all read", View.GONE, home.tv_badge.getVisibility());
    }
}
