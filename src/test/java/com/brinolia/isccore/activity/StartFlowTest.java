package com.brinolia.isccore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * S1/S2: a new user goes from the splash to the tour, the tour to the welcome and the login; a
 * login by mobile number and OTP (and a registration) against the stand-in server writes the login
 * prefs and opens the dashboard, whose sync stores the table counts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private Application app;
    private MySharedPref pref;

    @Before
    public void freshInstall() throws Exception {
        Field instance = MyDBManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        String base = "http://127.0.0.1:" + StubServer.shared() + "/web_services/";
        // Constant keeps the address it read first; an earlier test of this JVM may have loaded it
        Constant.HTTP = base;
        Constant.HTTPS = base;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pref = new MySharedPref(app);
    }

    /** What the splash does for a new user before the tour: the app's tables. */
    private void tablesCreated() {
        MyDBManager db = MyDBManager.getInstance(app);
        db.open(app);
        new DBTables().createAll(db);
    }

    /** Runs the main looper (and its clock, for layout passes) until done holds (the answers come from the server on a background thread). */
    private static void await(BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The screen the activity started last (taken off the queue), or null. */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static boolean started(android.app.Activity activity) {
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    @Test
    public void newUserGoesFromSplashThroughTourAndWelcomeToLogin() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(TourActivity.class.getName(), next(splash));
        assertEquals("local state reset for a new user", "n", pref.getDownloadStatus());

        TourActivity tour = Robolectric.setupActivity(TourActivity.class);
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
        tablesCreated();
        MobiLoginActivity login = Robolectric.setupActivity(MobiLoginActivity.class);
        login.et_mobile.setText("9000000001");
        login.btn_send_otp.performClick();
        await(() -> !login.et_otp.getText().toString().isEmpty(), "the OTP is filled in when it comes");
        login.btn_verify.performClick();
        await(() -> started(login), "the login goes on");

        Intent dashboard = shadowOf(login).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertNotNull(dashboard.getStringExtra("sync"));
        assertEquals("true", pref.getIsProperLogin());
        assertTrue(pref.getIsLoggedIn());
        assertEquals("1001", pref.getStudentID());
        assertEquals("Demo", pref.getFirstName());
        assertEquals("10", pref.getStandardID());
        assertNotEquals("the standard's subjects", "", pref.getSubjects());
        assertEquals("a demo licence, no key", "1", pref.getVersion());
        assertEquals("", pref.getReg_key());

        DashBoardActivity home = Robolectric.buildActivity(DashBoardActivity.class, dashboard).setup().get();
        await(() -> "y".equals(pref.getDownloadStatus()), "the sync finishes");
        assertEquals("111", pref.getVersioCode());
        assertTrue(home.tableRecords.getSubjects() > 0);
    }

    @Test
    public void emptyNumberAndWrongOtpAreRefused() throws Exception {
        MobiLoginActivity login = Robolectric.setupActivity(MobiLoginActivity.class);
        login.btn_send_otp.performClick();
        assertEquals(login.getString(R.string.login_enter_mobile), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.lin_otp.getVisibility());

        login.et_mobile.setText("9000000001");
        login.btn_send_otp.performClick();
        await(() -> !login.et_otp.getText().toString().isEmpty(), "the OTP comes");
        login.et_otp.setText("0000".equals(login.et_otp.getText().toString()) ? "1111" : "0000");
        login.btn_verify.performClick();
        await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()), "the server's refusal is shown");
        assertNull(next(login));
        assertNotEquals("true", pref.getIsProperLogin());
    }

    @Test
    public void newNumberRegistersWithTheChosenStandard() throws Exception {
        MobiLoginActivity login = Robolectric.setupActivity(MobiLoginActivity.class);
        login.et_mobile.setText("98" + String.format("%08d", System.nanoTime() % 100000000L));
        login.btn_send_otp.performClick();
        await(() -> !login.et_otp.getText().toString().isEmpty(), "the OTP comes");
        login.btn_verify.performClick();
        RecyclerView standards = login.recycler_standard;
        await(() -> standards.getAdapter() != null && standards.findViewHolderForAdapterPosition(1) != null,
                "a new number is asked to register, with the standards listed");
        assertEquals(View.VISIBLE, login.lin_register.getVisibility());

        standards.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> "12".equals(login.standardAdapter.getStandardId()), "the second standard is chosen");
        login.et_first_name.setText("Asha");
        login.et_last_name.setText("Rao");
        login.et_email.setText("asha@example.com");
        login.btn_register.performClick();
        await(() -> started(login), "the registration goes on");

        assertEquals(DashBoardActivity.class.getName(), next(login));
        assertEquals("true", pref.getIsProperLogin());
        assertEquals("Asha", pref.getFirstName());
        assertEquals("12", pref.getStandardID());
        assertNotEquals("", pref.getStudentID());
        assertEquals("1", pref.getVersion());
    }
}
