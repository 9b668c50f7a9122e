package com.brinolia.isccore;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.db.DBTables;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.MySharedPref;
import com.brinolia.isccore.utils.Utils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * The seed's student (mobile 9000000001) logged in, for the tests of logged-in jobs: a fresh stand-in server with the app pointed at it and its session started by an OTP
 * login (so its syncs send the student's stored rows to this new device), a fresh local database
 * with the app's tables (what the splash creates), and the prefs MobiLoginActivity.login writes
 * from the server's profile (a demo licence, Version "1").
 */
public final class TestUser {

    public static final String STUDENT_ID = "1001";

    private TestUser() {
    }

    public static MySharedPref logIn() throws Exception {
        // a fresh server (the seed only), so what its syncs send does not depend on earlier tests
        StubServer.start(0);
        String base = "http://127.0.0.1:" + StubServer.shared() + "/web_services/";
        // Constant keeps the address it read first; an earlier test of this JVM may have loaded it
        Constant.HTTP = base;
        Constant.HTTPS = base;
        Constant.IMAGEURL = base + "Uploads/";
        Constant.EVEL_LIB_SYSTEM_IMAGE_PATH = base + "Uploads/library/";
        String otp = new JSONObject(post(base + "sendOtp", "RegMobNo=9000000001")).getString("Otp");
        assertTrue(new JSONObject(post(base + "verifyOtp", "RegMobNo=9000000001&Otp=" + otp)).getBoolean("status"));
        Field instance = MyDBManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        MyDBManager db = MyDBManager.getInstance(app);
        db.open(app);
        new DBTables().createAll(db);

        MySharedPref pref = new MySharedPref(app);
        pref.setStudent_id(STUDENT_ID);
        pref.setStudentCode("STU" + STUDENT_ID);
        pref.setReg_key("");
        pref.setKeyStatus("0");
        pref.setVersion("1");
        pref.setFirst_name("Demo");
        pref.setLast_name("Student");
        pref.setRegMobNo("9000000001");
        pref.setBoardID("1");
        pref.setMediumID("1");
        pref.setStandardID("10");
        pref.setSubjects("1,2");
        pref.setTarget("90");
        pref.setlblPrviousTarget("78");
        pref.setDownloadStatus("n");
        pref.setIsProperLogin("true");
        pref.setIsLoggedIn(true);
        pref.setEmailID("demo.student@example.com");
        pref.setSchool_name("City High School");
        pref.setInstitutename("City High School");
        pref.setBoardName("SSB");
        pref.setMediumName("English");
        pref.setStandardName("Standard 10 (SSB English)");
        App.mainUser = Utils.DataSherdToAppClass(App.getInstance(), pref);
        return pref;
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The dashboard as the login opens it (with a sync), once the sync has stored the table counts. */
    public static DashBoardActivity dashboard(MySharedPref pref) throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class).putExtra("sync", "1");
        DashBoardActivity home = Robolectric.buildActivity(DashBoardActivity.class, open).setup().get();
        await(() -> "y".equals(pref.getDownloadStatus()), "the dashboard sync finishes");
        return home;
    }

    /** Taps the dashboard tile titled titleRes and returns the screen it starts. */
    public static Intent tap(DashBoardActivity home, int titleRes) {
        tile(home, titleRes).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The dashboard tile titled titleRes; a tile below the screen is scrolled into view first. */
    public static View tile(DashBoardActivity home, int titleRes) {
        View tile = find(home.recycler_menu, home.getString(titleRes));
        for (int i = 0; tile == null && i < home.recycler_menu.getAdapter().getItemCount(); i++) {
            home.recycler_menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            tile = find(home.recycler_menu, home.getString(titleRes));
        }
        assertNotNull("no tile " + home.getString(titleRes), tile);
        return tile;
    }

    /** The row (a direct child of list) that shows text somewhere inside it, or null. */
    public static View find(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the TextView id under view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The tick box of the chapter row titled name in a chapter list. */
    public static CheckBox groupCheck(ViewGroup chapters, String name) {
        View row = find(chapters, name);
        assertNotNull("no chapter row " + name, row);
        return row.findViewById(R.id.chk_group);
    }

    /** The first column of every row of the query. */
    public static List<String> column(SQLiteDatabase db, String query) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(query, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /** The dialog shown last, of either AlertDialog kind. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is shown", dialog != null && dialog.isShowing());
        return dialog;
    }

    public static String message(Dialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    /** Every file a page loads from file:///android_asset/ opens from the app's assets. */
    public static void assetsOf(String page) throws IOException {
        Matcher file = Pattern.compile("file:///android_asset/([^\"'?]+)").matcher(page);
        int files = 0;
        for (; file.find(); files++) {
            RuntimeEnvironment.getApplication().getAssets().open(file.group(1)).close();
        }
        assertTrue("the page loads files of the app", files > 0);
    }

    /** The screen the activity started last (taken off the queue), or null. */
    public static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The stand-in server's answer to a GET of request (an endpoint with its query), as the app's requests are answered. */
    public static String server(String request) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + StubServer.shared() + "/web_services/" + request).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper (and its clock) until done holds; server answers come on other threads. */
    public static void await(BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }
}
