/*
 * Drives the push path from the push library to the app's screens inside Robolectric. The before
 * step logs in, marks the download done and opens a fresh push library database for this test.
 * received writes the row the library stores for an incoming push, tapped sends the open through
 * the library's receiver and returns the screen the app's handler starts, and copied writes rows
 * straight into the app's notification table. A push must be received before it is tapped, so that
 * the library has a row to mark opened and the splash has a row to copy. The after step clears
 * App's static push flags so the next test does not start as if it came from a push.
 */
package com.brinolia.isccore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brinolia.isccore.App;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.iconnect.activity.CctTestActivity;
import com.brinolia.isccore.activity.iconnect.activity.IGeneratePaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.NoticeBoardActivity;
import com.brinolia.isccore.activity.library.activity.LibrarySubjectActivity;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.db.MyDBManagerOneSignal;
import com.brinolia.isccore.model.NotificationType;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;
import com.onesignal.NotificationOpenedReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * A push opened through the push library reaches the splash, which copies the library's
 * stored rows into the app's notification table; the notification centre lists them, marks them
 * read and opens each type's screen; the zooki screens show their items.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationFlowTest {

    private Application app;
    private MySharedPref user;
    /**
     * The push library's own database, reopened for each test's application; tests insert rows
     * into it and read back its "opened" column.
     */
    private SQLiteDatabase oneSignal;

    @Before
    public void loggedInWithPushes() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        user = TestUser.logIn();
        // Marks the download done, so the screens opened here do not wait on a first download.
        user.setDownloadStatus("y");
        oneSignal = oneSignalDb(app);
    }

    @After
    public void notFromAPushAnyMore() {
        App.isNoti = false;
        App.isType = "";
    }

    /**
     * The push library's own database, made by its own helper for this test's files (the helper
     * and the app's reader keep the first test's context in static fields).
     */
    private static SQLiteDatabase oneSignalDb(Context context) throws Exception {
        // The helper class is looked up by name and driven by reflection; its cached instance is
        // cleared so that getInstance builds a new one on this test's context and files, not on a
        // context kept from an earlier test.
        Class<?> helper = Class.forName("com.onesignal.OneSignalDbHelper");
        Field instance = helper.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The app's reader of that database is cleared too, so that it reopens against the same
        // new file the helper creates.
        Field reader = MyDBManagerOneSignal.class.getDeclaredField("sInstance");
        reader.setAccessible(true);
        reader.set(null, null);
        Method get = helper.getMethod("getInstance", Context.class);
        get.setAccessible(true);
        // getWritableDatabase creates the library's tables through the helper's onCreate if the
        // new file has none.
        return ((SQLiteOpenHelper) get.invoke(null, context)).getWritableDatabase();
    }

    /** A push as the library receives it: "custom" carries the app's keys under "a". */
    private static JSONObject push(String type, String typeId, String paperType, String title, String body) throws Exception {
        // These are the keys the app's handler reads from "a"; the second test leaves most of them
        // out to check the handler copes without them.
        JSONObject a = new JSONObject().put("type", type).put("notification_type_id", typeId).put("Event_id", "")
                .put("paper_type", paperType).put("created_on", "2024-06-01 10:00:00").put("subject_name", "Mathematics");
        // "custom" is stored as a JSON string, not a nested object, which is why received parses
        // it again; "i" becomes the row's notification_id, so a type id of "5" gives "push-5".
        return new JSONObject().put("custom", new JSONObject().put("i", "push-" + typeId).put("a", a).toString())
                .put("title", title).put("alert", body);
    }

    /** The row the library stores for a received push (its display needs the old support library, not in this build). */
    private void received(int androidId, JSONObject push) throws Exception {
        // The columns the library's notification table holds for a push; opened starts at 0
        // (unread), and full_data keeps the whole push, which is where the app's copy finds keys
        // such as paper_type.
        ContentValues row = new ContentValues();
        row.put("notification_id", new JSONObject(push.getString("custom")).getString("i"));
        row.put("android_notification_id", androidId);
        row.put("opened", 0);
        row.put("title", push.getString("title"));
        row.put("message", push.getString("alert"));
        row.put("full_data", push.toString());
        // insert returns the new row id, or -1 on failure, so a positive value proves the row was
        // stored.
        assertTrue(oneSignal.insert("notification", null, row) > 0);
    }

    /** The tap on the push's notification, through the library's receiver of its content intent; returns the screen App's handler opens. */
    private Intent tapped(JSONObject push, int androidId) throws InterruptedException {
        // The extras are the ones the library puts on its content intent; the receiver marks the
        // row opened and hands the open to the app's handler, which may start the splash after a
        // delay, so the application's queue is polled.
        new NotificationOpenedReceiver().onReceive(app, new Intent(app, NotificationOpenedReceiver.class)
                .putExtra("onesignalData", push.toString()).putExtra("androidNotificationId", androidId));
        TestUser.await(() -> shadowOf(app).peekNextStartedActivity() != null, "App's handler opens the splash");
        // The intent is taken off the queue so that the later check that the library started
        // nothing of its own sees an empty queue.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedPushReachesTheSplashWhichCopiesTheStoredRows() throws Exception {
        // Two pushes are stored but only the second is tapped; the copy keeps the library's row
        // ids, so insertion order makes the test_paper row OneSignalID 1 and the zooki row 2.
        received(41, push("test_paper", "9", "2", "New test paper", "Mathematics unit test"));
        JSONObject zooki = push("zooki", "5", "", "Results are out", "See who topped the class");
        received(42, zooki);

        Intent opened = tapped(zooki, 42);
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("Notification_type_id"));
        assertEquals(42, opened.getIntExtra("NotificationID", 0));
        assertEquals("Results are out", opened.getStringExtra("title"));
        // App.isType is static and is set by the handler; the after step resets it.
        assertEquals("zooki", App.isType);
        assertNull("the library starts no screen of its own", shadowOf(app).getNextStartedActivity());
        assertEquals("the library marks its row opened", List.of("1"), TestUser.column(oneSignal, "select opened from notification where android_notification_id = 42"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, opened).setup().get();
        MyDBManager db = MyDBManager.getInstance(app);
        // Both stored rows are copied, not only the tapped one, and the library's opened flag
        // comes with them, so the tapped zooki row arrives read and the test_paper row unread.
        TestUser.await(() -> db.getAllRecordsUsingQuery("select * from notification") == 2, "both stored rows copied");
        assertEquals(List.of("zooki"), TestUser.column(db.myDb, "select ModuleType from notification where OneSignalID = 2"));
        assertEquals(List.of("1"), TestUser.column(db.myDb, "select isOpen from notification where OneSignalID = 2"));
        assertEquals(List.of("0"), TestUser.column(db.myDb, "select isOpen from notification where OneSignalID = 1"));
        assertEquals(List.of("2"), TestUser.column(db.myDb, "select PaperType from notification where OneSignalID = 1"));
        // The splash stops on a dialog instead of moving on, so the test calls goToDownloadOrHome
        // itself to follow the path the push set up.
        assertTrue("still behind the expiry", ShadowDialog.getLatestDialog().isShowing());

        splash.goToDownloadOrHome(true);
        Intent shown = shadowOf(splash).getNextStartedActivity();
        // The push was of type zooki, so the splash opens this screen with the push's title and
        // alert; the push has no image, so img_zooki is hidden.
        ZookiNotificationActivity item = Robolectric.buildActivity(ZookiNotificationActivity.class, shown).setup().get();
        assertEquals("Results are out", item.tv_title.getText().toString());
        assertEquals("See who topped the class", item.tv_body.getText().toString());
        assertEquals(View.GONE, item.img_zooki.getVisibility());

        // a second push opened in the same process: only its own row is copied
        JSONObject notice = push("notice_board", "3", "", "Timetable", "Unit test timetable");
        received(43, notice);
        // A second tap in the same process must add only its own row: the count goes from 2 to 3,
        // so earlier rows are not copied twice.
        Robolectric.buildActivity(SplashActivity.class, tapped(notice, 43)).setup();
        TestUser.await(() -> db.getAllRecordsUsingQuery("select * from notification where OneSignalID = 3") == 1, "the new row copied");
        assertEquals(3, db.getAllRecordsUsingQuery("select * from notification"));
    }

    @Test
    public void aPushWithoutAnEventPaperTypeOrDateStillOpensTheSplash() throws Exception {
        // "a" carries only type and notification_type_id; the handler must still start the splash,
        // and the check below expects the missing paper_type to arrive as "" rather than null.
        JSONObject a = new JSONObject().put("type", "zooki").put("notification_type_id", "6");
        JSONObject zooki = new JSONObject().put("custom", new JSONObject().put("i", "push-6").put("a", a).toString())
                .put("title", "Holiday").put("alert", "School is closed on Monday");
        received(44, zooki);
        Intent opened = tapped(zooki, 44);
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6", opened.getStringExtra("Notification_type_id"));
        assertEquals("", opened.getStringExtra("paper_type"));
    }

    /** A row of the app's table as the splash's copy writes it. */
    private static void copied(MyDBManager db, int id, String type, String typeId, String paperType, String title) {
        // Fills the same fields the splash's copy fills; the message is derived from the title, so
        // "Class test" gets "Class test - details".
        NotificationType row = new NotificationType();
        row.setOneSignalID(id);
        row.setModuleType(type);
        row.setNotification_type_id(typeId);
        row.PaperType = paperType;
        row.setTitle(title);
        row.setMessage(title + " - details");
        row.setCreatedOn("2024-06-01 10:00:00");
        row.setIsOpen("0");
        assertTrue(db.insertWebRow(row, Constant.notification) > 0);
    }

    @Test
    public void notificationCentreListsMarksReadAndOpensEachType() throws Exception {
        // A stored library row, unread, is used to check that opening the centre also marks the
        // library's rows opened.
        received(41, push("cct", "2", "", "Class test", "Mathematics class test"));
        DashBoardActivity home = TestUser.dashboard(user);
        MyDBManager db = MyDBManager.getInstance(app);
        // The zooki items come from the dashboard's sync; the offline zooki screen below is
        // compared with this table, so it must be filled first.
        TestUser.await(() -> db.getAllRecordsUsingQuery("select * from zooki") > 0, "the dashboard loads the zooki items");
        // One row for each type the centre opens, with OneSignal IDs 1 to 5; all are unread.
        copied(db, 1, "notice_board", "3", "", "Unit test timetable");
        copied(db, 2, "cct", "2", "", "Class test");
        copied(db, 3, "library", "11", "", "New notes in the library");
        copied(db, 4, "zooki", "1", "", "Workshop this week");
        copied(db, 5, "test_paper", "1", "2", "New test paper");

        home.img_notification.performClick();
        NotificationActivity centre = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Just opening the centre marks every app row read and the library's row 41 opened as
        // well.
        assertEquals(5, centre.adapter.getItemCount());
        assertEquals("all read", 0, db.getAllRecordsUsingQuery("select * from notification where isOpen != '1'"));
        assertEquals(List.of("1"), TestUser.column(oneSignal, "select opened from notification where android_notification_id = 41"));

        // Each title is paired with the screen its type should open; zooki opens the offline list
        // here, unlike the splash path, which opened the single-item screen.
        String[][] taps = {{"Unit test timetable", NoticeBoardActivity.class.getName()},
                {"Class test", CctTestActivity.class.getName()},
                {"New notes in the library", LibrarySubjectActivity.class.getName()},
                {"Workshop this week", ZookiOfflineActivity.class.getName()},
                {"New test paper", IGeneratePaperActivity.class.getName()}};
        Intent last = null;
        for (String[] tap : taps) {
            // The centre's order need not match insert order, so the row is found by title in
            // mainArray; a title that is not there runs off the end and fails the test with an
            // exception.
            int position = 0;
            while (!centre.mainArray.get(position).getTitle().equals(tap[0])) {
                position++;
            }
            centre.rel_noti.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View row = centre.rel_noti.findViewHolderForAdapterPosition(position).itemView;
            // The row's parent is the RecyclerView, so find checks that a row showing this title
            // is really on screen.
            assertNotNull(tap[0], TestUser.find((ViewGroup) row.getParent(), tap[0]));
            row.performClick();
            last = shadowOf(centre).getNextStartedActivity();
            assertEquals(tap[0], tap[1], last.getComponent().getClassName());
            if (tap[1].equals(ZookiOfflineActivity.class.getName())) {
                ZookiOfflineActivity offline = Robolectric.buildActivity(ZookiOfflineActivity.class, last).setup().get();
                // The offline list must show every zooki row the dashboard stored and hide its
                // empty message.
                assertEquals(db.getAllRecordsUsingQuery("select * from zooki"), offline.recycler_zooki.getAdapter().getItemCount());
                assertEquals(View.GONE, offline.tv_empty.getVisibility());
            }
        }
        // last holds the final tap, the test_paper row with type id "1" and paper type "2", and
        // these are the extras that screen is started with.
        assertEquals("1", last.getStringExtra("id"));
        assertEquals("TESTPAPER", last.getStringExtra(Constant.TYPE));
        assertEquals("1", last.getStringExtra(Constant.isOnlyQuestionPaper));
        IGeneratePaperActivity paper = Robolectric.buildActivity(IGeneratePaperActivity.class, last).setup().get();
        // The paper is fetched from the server, so the pager adapter only appears once the answer
        // has been handled; the counter then starts at page 1.
        TestUser.await(() -> paper.viewPager.getAdapter() != null, "the teacher's paper opens");
        assertTrue(paper.tv_pager_count.getText().toString().startsWith("1/"));
    }
}
