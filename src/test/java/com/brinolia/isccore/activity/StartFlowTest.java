/*
 * Drives the app's start-up screens under Robolectric, with every request sent to a local
 * StubServer whose port is written into Constant before each test. Each test builds activities
 * with Robolectric, clicks their public views, and then checks where the flow went: it reads the
 * next started activity or the shared prefs. Waits on background work go through TestUser.await,
 * which takes a condition and a description. The setup clears the MyDBManager singleton so each
 * test opens its database afresh, and it grants the storage permissions the splash checks.
 * Logged-in tests get their user from TestUser.logIn, and the splash's routing methods are called
 * directly to reach the branches its delayed step would take.
 */
package com.brinolia.isccore.activity;

import static com.brinolia.isccore.TestUser.await;
import static com.brinolia.isccore.TestUser.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.event.EventDetailsActivity;
import com.brinolia.isccore.activity.event.EventListActivity;
import com.brinolia.isccore.activity.iconnect.activity.CctTestActivity;
import com.brinolia.isccore.activity.iconnect.activity.IGeneratePaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.ISetPaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.NoticeBoardActivity;
import com.brinolia.isccore.activity.library.activity.LibrarySubjectActivity;
import com.brinolia.isccore.activity.mcq.SubjectMcqActivity;
import com.brinolia.isccore.activity.practiespaper.activity.PractiesSubjectActivity;
import com.brinolia.isccore.activity.referal.ReferalActivity;
import com.brinolia.isccore.activity.revisionnote.activity.RevisionNoteSubjectActivity;
import com.brinolia.isccore.db.DBTables;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.StubServer;

/**
 * A new user goes from the splash to the tour, the tour to the welcome and the login; a
 * login by mobile number and OTP (and a registration) against the stand-in server writes the login
 * prefs and opens the dashboard, whose sync stores the table counts. A logged-in relaunch stops at
 * the expiry; the routes behind it are taken by the splash's own methods.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * The Robolectric application for the current test, set in freshInstall. Permissions, the
     * database and the prefs wrapper are all built on it.
     */
    private Application app;
    /**
     * The prefs wrapper the assertions read the login, download and version state through.
     */
    private MySharedPref pref;

    @Before
    public void freshInstall() throws Exception {
        // MyDBManager keeps a static sInstance, so it is set to null by reflection. Without this,
        // getInstance would hand back a manager built against an earlier test's application.
        Field instance = MyDBManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // StubServer.shared() gives the port, and both HTTP and HTTPS point at the same plain-http
        // base. Every request therefore reaches the local server, whichever constant the code
        // reads.
        String base = "http://127.0.0.1:" + StubServer.shared() + "/web_services/";
        // Constant keeps the address it read first; an earlier test of this JVM may have loaded it
        Constant.HTTP = base;
        Constant.HTTPS = base;
        app = RuntimeEnvironment.getApplication();
        // The splash asks for these two permissions. Granting them up front lets most tests pass
        // the prompt without a dialog; the permission test denies them again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pref = new MySharedPref(app);
    }

    /** What the splash does for a new user before the tour: the app's tables. */
    private void tablesCreated() {
        // getInstance builds a fresh manager here because freshInstall cleared sInstance. The
        // database is opened before createAll so the tables are made in an open database.
        MyDBManager db = MyDBManager.getInstance(app);
        db.open(app);
        new DBTables().createAll(db);
    }

    /**
     * True once the activity has asked to start another. peek leaves the intent in the queue, so a
     * later getNextStartedActivity or next still finds it.
     */
    private static boolean started(android.app.Activity activity) {
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    @Test
    public void newUserGoesFromSplashThroughTourAndWelcomeToLogin() {
        // setupActivity runs create, start and resume. With storage granted, the splash for a new
        // user starts the tour at once and sets the download status to "n".
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(TourActivity.class.getName(), next(splash));
        assertEquals("local state reset for a new user", "n", pref.getDownloadStatus());

        TourActivity tour = Robolectric.setupActivity(TourActivity.class);
        // The pager opens on page 0, so the loop starts at 1: each click moves one page and starts
        // nothing. With 3 pages, the clicks land on 1 and 2, and the click after the loop leaves
        // for the welcome screen.
        for (int page = 1; page < tour.adapter.getCount(); page++) {
            tour.btn_next.performClick();
            assertNull("still touring", next(tour));
            assertEquals(page, tour.viewPager.getCurrentItem());
        }
        tour.btn_next.performClick();
        assertEquals(WelcomeActivity.class.getName(), next(tour));

        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        welcome.btn_login.performClick();
        assertEquals(MobiLoginActivity.class.getName(), next(welcome));
    }

    @Test
    public void registeredNumberLogsInWithItsOtpAndTheDashboardSyncs() throws Exception {
        // This test starts at the login screen and later runs the dashboard's sync, so the tables
        // the splash would have made are created first.
        tablesCreated();
        MobiLoginActivity login = Robolectric.setupActivity(MobiLoginActivity.class);
        // The number the local server treats as registered. Its reply fills the OTP box, so the
        // test waits for the field instead of typing a code.
        login.et_mobile.setText("9000000001");
        login.btn_send_otp.performClick();
        await(() -> !login.et_otp.getText().toString().isEmpty(), "the OTP is filled in when it comes");
        login.btn_verify.performClick();
        // Verify works in the background. The wait ends once the login has started a screen,
        // checked with peek so the intent is still there to read below.
        await(() -> started(login), "the login goes on");

        // getNextStartedActivity takes the intent off the queue. The same intent is reused to
        // build the dashboard, so the sync extra reaches it.
        Intent dashboard = shadowOf(login).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertNotNull(dashboard.getStringExtra("sync"));
        // Each pref below is the logged-in student the local server answers for this number.
        assertEquals("true", pref.getIsProperLogin());
        assertTrue(pref.getIsLoggedIn());
        assertEquals("1001", pref.getStudentID());
        assertEquals("Demo", pref.getFirstName());
        assertEquals("10", pref.getStandardID());
        assertNotEquals("the standard's subjects", "", pref.getSubjects());
        assertEquals("a demo licence, no key", "1", pref.getVersion());
        assertEquals("", pref.getReg_key());

        // Building the dashboard with the login's intent starts its sync. The download status
        // turns to "y" when the sync is done, and then the saved version code and the stored
        // subject count are read.
        DashBoardActivity home = Robolectric.buildActivity(DashBoardActivity.class, dashboard).setup().get();
        await(() -> "y".equals(pref.getDownloadStatus()), "the sync finishes");
        assertEquals("111", pref.getVersioCode());
        assertTrue(home.tableRecords.getSubjects() > 0);
    }

    @Test
    public void emptyNumberAndWrongOtpAreRefused() throws Exception {
        MobiLoginActivity login = Robolectric.setupActivity(MobiLoginActivity.class);
        // With no number typed, the click shows the enter-mobile toast and leaves the OTP row
        // hidden.
        login.btn_send_otp.performClick();
        assertEquals(login.getString(R.string.login_enter_mobile), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.lin_otp.getVisibility());

        login.et_mobile.setText("9000000001");
        login.btn_send_otp.performClick();
        await(() -> !login.et_otp.getText().toString().isEmpty(), "the OTP comes");
        // Whatever code arrives, a different one is typed: "1111" if it was "0000", otherwise
        // "0000". The verify therefore always sends a wrong code.
        login.et_otp.setText("0000".equals(login.et_otp.getText().toString()) ? "1111" : "0000");
        login.btn_verify.performClick();
        // The refusal toast comes from the server's reply. No screen is started and the
        // proper-login flag stays unset.
        await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()), "the server's refusal is shown");
        assertNull(next(login));
        assertNotEquals("true", pref.getIsProperLogin());
    }

    @Test
    public void newNumberRegistersWithTheChosenStandard() throws Exception {
        MobiLoginActivity login = Robolectric.setupActivity(MobiLoginActivity.class);
        // Builds the number as "98" plus the last eight digits of nanoTime, zero-padded. A
        // nanoTime ending in 12345 gives 9800012345, so the number is unlikely to be one the
        // server already knows.
        login.et_mobile.setText("98" + String.format("%08d", System.nanoTime() % 100000000L));
        login.btn_send_otp.performClick();
        await(() -> !login.et_otp.getText().toString().isEmpty(), "the OTP comes");
        // For an unknown number the verify stays on the login screen, shows the registration form
        // and fills the standards list.
        login.btn_verify.performClick();
        RecyclerView standards = login.recycler_standard;
        // each board's and medium's standard 10 is told apart by its row
        await(() -> standards.getAdapter() != null && TestUser.find(standards, "Standard 10 (SSB Hindi)") != null,
                "a new number is asked to register, with the standards listed");
        assertEquals(View.VISIBLE, login.lin_register.getVisibility());

        // Clicking the row picks it in the adapter. The wait ends when the adapter reports id 20,
        // the id later stored as the student's standard.
        TestUser.find(standards, "Standard 10 (SSB Hindi)").performClick();
        await(() -> "20".equals(login.standardAdapter.getStandardId()), "that standard is chosen");
        login.et_first_name.setText("Asha");
        login.et_last_name.setText("Rao");
        login.et_email.setText("asha@example.com");
        // Registration opens the dashboard and writes the login prefs, as a login does. The
        // student id is whatever the server assigns, so only that it is non-empty is checked.
        login.btn_register.performClick();
        await(() -> started(login), "the registration goes on");

        assertEquals(DashBoardActivity.class.getName(), next(login));
        assertEquals("true", pref.getIsProperLogin());
        assertEquals("Asha", pref.getFirstName());
        assertEquals("20", pref.getStandardID());
        assertNotEquals("", pref.getStudentID());
        assertEquals("1", pref.getVersion());
    }

    @Test
    public void storagePromptRefusedKeepsTheSplashAllowedGoesOn() {
        // The permissions are denied first, so the splash must ask. Robolectric records the
        // request both as a started activity with the system's permissions action and as the last
        // permission request.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity refused = Robolectric.setupActivity(SplashActivity.class);
        assertEquals("the system's prompt", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(refused).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest ask = shadowOf(refused).getLastRequestedPermission();
        assertEquals(2, ask.requestedPermissions.length);
        // Robolectric shows no prompt, so the denied result is passed by hand. Three seconds of
        // main-looper time give any delayed step time to run, and the splash still starts nothing.
        refused.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("the splash stays", shadowOf(refused).getNextStartedActivity());

        SplashActivity allowed = Robolectric.setupActivity(SplashActivity.class);
        // Takes the prompt's intent off the queue, so that next below reads the screen started
        // after the grant.
        shadowOf(allowed).getNextStartedActivity();
        ask = shadowOf(allowed).getLastRequestedPermission();
        // The grant is also made on the application, so any check the splash makes after the
        // result passes too. With both granted, the new user goes on to the tour.
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        allowed.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(TourActivity.class.getName(), next(allowed));
    }

    @Test
    public void loggedInRelaunchStopsAtTheExpiredDialog() throws Exception {
        // A logged-in user whose saved version code is 111, the value the sync test saw stored.
        TestUser.logIn().setVersioCode("111");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash's next step is delayed; five seconds of main-looper time let it run, and it
        // stops at the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The latest dialog is the AppCompat AlertDialog, whose title view has the alertTitle id.
        // The user stays logged in and no screen opens.
        androidx.appcompat.app.AlertDialog expired = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(expired.isShowing());
        assertEquals("Expired", ((TextView) expired.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertNull("no screen after the expiry", next(splash));
        assertEquals("true", pref.getIsProperLogin());
    }

    /** The splash's routes past the expiry, as its delayed step would take them. */
    @Test
    public void routesBehindTheExpiryGate() throws Exception {
        MySharedPref user = TestUser.logIn();
        // The saved code 110 is lower than the 111 passed below. The call then opens the dashboard
        // with LastVersion 111 and sync "y".
        user.setVersioCode("110");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.goDownloadDataAndSync(111);
        Intent sync = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), sync.getComponent().getClassName());
        assertEquals(111, sync.getIntExtra("LastVersion", 0));
        assertEquals("y", sync.getStringExtra("sync"));

        App.isNoti = false;
        // With isNoti false and an empty intent, the routing opens the plain dashboard with sync
        // set to "sync".
        Intent home = route(splash, new Intent());
        assertEquals(DashBoardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("sync", home.getStringExtra("sync"));

        // Each row pairs a value of App.isType with the screen expected for it. "1" is included to
        // check that it ends on the dashboard too.
        String[][] screens = {
                {"cct", CctTestActivity.class.getName()}, {"event", EventListActivity.class.getName()},
                {"event_register", EventDetailsActivity.class.getName()}, {"refernearn", ReferalActivity.class.getName()},
                {"referral", ReferalActivity.class.getName()}, {"mcq", SubjectMcqActivity.class.getName()},
                {"practice", PractiesSubjectActivity.class.getName()}, {"notes", RevisionNoteSubjectActivity.class.getName()},
                {"dashboard", DashBoardActivity.class.getName()}, {"subscribe", ChooseOptionActivity.class.getName()},
                {"notice_board", NoticeBoardActivity.class.getName()}, {"library", LibrarySubjectActivity.class.getName()},
                {"zooki", ZookiNotificationActivity.class.getName()}, {"1", DashBoardActivity.class.getName()}};
        // isNoti and isType are static fields on App. The finally resets them so later tests in
        // the same JVM start from a plain launch, even if an assertion here fails.
        try {
            App.isNoti = true;
            for (String[] screen : screens) {
                App.isType = screen[0];
                // Every row gets the same extras: type id 7, event id 2, no paper type, plus the
                // title. The branches check what each screen receives, e.g. cct gets 7 as id and
                // 42 as NotificationID.
                Intent opened = route(splash, pushed("7", "2", "").putExtra("title", "Results are out"));
                assertEquals(screen[0], screen[1], opened.getComponent().getClassName());
                if (screen[0].equals("cct")) {
                    assertEquals("7", opened.getStringExtra("id"));
                    assertEquals(42, opened.getIntExtra("NotificationID", 0));
                } else if (screen[0].equals("event_register")) {
                    assertEquals("2", opened.getStringExtra("Event_ID"));
                } else if (screen[0].equals("zooki")) {
                    assertEquals("Results are out", opened.getStringExtra("title"));
                }
            }
            App.isType = "callnow";
            // callnow opens an intent whose data carries the number. All the extras are empty
            // here, so the number does not come from them.
            assertEquals("+910000000000", route(splash, pushed("", "", "")).getData().getSchemeSpecificPart());

            App.isType = "test_paper";
            // For test_paper the paper type picks the screen. "2" opens IGeneratePaperActivity
            // with the type id, TESTPAPER and the only-question-paper flag "1"; "3" opens
            // ISetPaperActivity.
            Intent ready = route(splash, pushed("9", "", "2"));
            assertEquals(IGeneratePaperActivity.class.getName(), ready.getComponent().getClassName());
            assertEquals("9", ready.getStringExtra("id"));
            assertEquals("TESTPAPER", ready.getStringExtra(Constant.TYPE));
            assertEquals("1", ready.getStringExtra(Constant.isOnlyQuestionPaper));
            assertEquals(ISetPaperActivity.class.getName(), route(splash, pushed("9", "", "3")).getComponent().getClassName());
        } finally {
            App.isNoti = false;
            App.isType = "";
        }

        // With both names cleared, the same call as at the start of the test opens the welcome
        // screen instead of the dashboard.
        user.setFirst_name("");
        user.setLast_name("");
        splash.goDownloadDataAndSync(111);
        assertEquals("no name: log in again", WelcomeActivity.class.getName(), next(splash));
    }

    /** The extras App's push handler gives the splash. */
    private static Intent pushed(String typeId, String eventId, String paperType) {
        // NotificationID and the remaining extras are fixed, so only the type id, event id and
        // paper type differ between calls.
        return new Intent().putExtra("Notification_type_id", typeId).putExtra("Event_id", eventId)
                .putExtra("paper_type", paperType).putExtra("NotificationID", 42).putExtra("bigPicture", "")
                .putExtra("created_on", "2024-06-01 10:00:00").putExtra("body", "See the app");
    }

    /**
     * Swaps the splash's intent and runs goToDownloadOrHome(true) on the same activity, so many
     * routes are checked on one splash. The started intent is taken off the queue, so each call
     * reads only its own; if nothing starts, the test fails.
     */
    private static Intent route(SplashActivity splash, Intent extras) {
        splash.setIntent(extras);
        splash.goToDownloadOrHome(true);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
