/*
 * Drives the notice board, the lecture calendar and the online-class screen under Robolectric,
 * starting from a logged-in dashboard and answered by the stub server. For the calendar, private
 * helpers take the MonthPager page on screen and draw it into a scratch bitmap. They then read its
 * private days grid by reflection, so the page's dates and lecture-marked dates can be compared as
 * LocalDate lists. tapDay sends a touch to one day column, and startTimesOfLecture1 asks the
 * server what start times the app has sent.
 */
package com.brinolia.isccore.activity.iconnect;

import static com.brinolia.isccore.activity.iconnect.Screens.settle;
import static com.brinolia.isccore.TestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.iconnect.activity.LaturesActivity;
import com.brinolia.isccore.activity.iconnect.activity.NoticeBoardActivity;
import com.brinolia.isccore.activity.iconnect.activity.OnlineClassActivity;
import com.brinolia.isccore.calendar.model.CalendarDate;
import com.brinolia.isccore.calendar.view.Calendar;
import com.brinolia.isccore.calendar.view.Day;
import com.brinolia.isccore.calendar.view.MonthPager;
import com.brinolia.isccore.calendar.component.CalendarViewAdapter;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.model.NotificationType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The notice board; the lecture calendar, a day's lectures, joining the live one; the online class. */
@RunWith(RobolectricTestRunner.class)
public class NoticeLectureFlowTest {

    /**
     * A fresh dashboard before each test.
     */
    private DashBoardActivity home;

    @Before
    public void loggedIn() throws Exception {
        home = TestUser.dashboard(TestUser.logIn());
    }

    @Test
    public void noticesAreShownNewestFirstAndTheirNotificationsMarkedOpened() throws Exception {
        // A local notice_board notification row is stored before the board opens; the end of the
        // test checks that opening the board set its isOpen to "1".
        NotificationType pushed = new NotificationType();
        pushed.setModuleType("notice_board");
        pushed.setNotification_type_id("1");
        home.mDb.insertRow(pushed, "notification");

        NoticeBoardActivity board = Robolectric.buildActivity(NoticeBoardActivity.class, TestUser.tap(home, R.string.dash_notice_board)).setup().get();
        RecyclerView list = board.findViewById(R.id.recycler_notice);
        // Three notices from the server; the first row is the newest.
        TestUser.await(() -> list.getChildCount() == 3, "the three notices are shown");
        View first = list.getChildAt(0);
        assertEquals("Unit test timetable", text(first, R.id.tv_title));
        // The date reads as a three-letter month, a two-digit day, a comma, a four-digit year and
        // a 12-hour time with AM or PM.
        assertTrue(text(first, R.id.tv_date).matches("[A-Z][a-z]{2} \\d{2}, \\d{4} \\d{2}:\\d{2} [AP]M"));
        // Whether a notice has a picture is judged by the image's layout height: above zero with
        // one, zero without.
        assertTrue("with its picture", first.findViewById(R.id.mNoticeImage).getLayoutParams().height > 0);
        assertEquals("Parent meeting", text(list.getChildAt(1), R.id.tv_title));
        assertEquals("without one", 0, list.getChildAt(1).findViewById(R.id.mNoticeImage).getLayoutParams().height);
        assertTrue(text(list.getChildAt(2), R.id.tv_description).startsWith("Submit your model proposals"));

        // The notification inserted at the start now has isOpen "1".
        Cursor notice = home.mDb.getAllRows("SELECT isOpen FROM notification WHERE ModuleType = 'notice_board'");
        assertTrue(notice.moveToFirst());
        assertEquals("1", notice.getString(0));
        notice.close();
    }

    @Test
    public void lectureDaysAreMarkedADaysLecturesListedAndTheLiveOneJoined() throws Exception {
        // The lectures screen, opened from the dashboard tile's intent.
        LaturesActivity lectures = Robolectric.buildActivity(LaturesActivity.class, TestUser.tap(home, R.string.dash_lectures)).setup().get();
        MonthPager pager = lectures.findViewById(R.id.calendar_view);
        RecyclerView list = lectures.findViewById(R.id.mDataList);
        // today comes from the clock, so the lecture day picked below changes with the day the
        // test runs.
        LocalDate today = LocalDate.now();
        // Waits until today's live lecture is in the list and today is marked on the page shown;
        // marked() gives an empty list until the page has been laid out.
        TestUser.await(() -> list.getAdapter() != null && TestUser.find(list, "Real numbers revision") != null
                && marked(page(pager)).contains(today), "today's lectures are listed and marked");
        assertTrue("the calendar opens on this week", week(page(pager)).contains(today));

        View live = TestUser.find(list, "Real numbers revision");
        // img_right is the join button; it is visible and animated while the lecture is live.
        View join = live.findViewById(R.id.img_right);
        assertEquals(View.VISIBLE, join.getVisibility());
        assertNotNull("blinks while live", join.getAnimation());
        // Joining starts an ACTION_VIEW intent for the class-room page. The app also sends a start
        // time, which the server log confirms.
        join.performClick();
        Intent classRoom = shadowOf(lectures).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, classRoom.getAction());
        assertTrue(classRoom.getDataString().endsWith("/online-class/1.html"));
        TestUser.await(() -> startTimesOfLecture1() > 0, "the server has the start time");

        // another lecture day of the month: its week, then the day tapped
        int[] lectureDays = {3, 12, 20, 26};
        // The titles line up with lectureDays by index: day 3 is Polynomials, day 12 Life
        // processes, and so on.
        String[] titles = {"Polynomials", "Life processes", "Chemical reactions doubt session", "Triangles"};
        // Picks the lecture day nearest to today, skipping today itself; the strict < keeps the
        // earlier day on a tie. If today is the 15th, the distances are 12, 3, 5 and 11, so index
        // 1 (day 12, Life processes) is chosen. If today is the 3rd, index 0 is skipped and day 12
        // wins.
        int pick = -1;
        for (int i = 0; i < lectureDays.length; i++) {
            if (lectureDays[i] != today.getDayOfMonth()
                    && (pick < 0 || Math.abs(lectureDays[i] - today.getDayOfMonth()) < Math.abs(lectureDays[pick] - today.getDayOfMonth()))) {
                pick = i;
            }
        }
        // The same month as today, so the day is always a valid date.
        LocalDate other = today.withDayOfMonth(lectureDays[pick]);
        // Whole weeks between the Sundays that start both weeks; positive means the other day lies
        // ahead. A day in the week right after today's gives 1, so one mNext click.
        long weeks = ChronoUnit.WEEKS.between(sunday(today), sunday(other));
        // Each click moves the one-week page by one week; settle lets the page change finish
        // before the next click.
        for (int i = 0; i < Math.abs(weeks); i++) {
            lectures.findViewById(weeks > 0 ? R.id.mNext : R.id.mPrev).performClick();
            settle(lectures);
        }
        Calendar week = page(pager);
        assertTrue(week(week).contains(other));
        assertTrue(marked(week).contains(other));
        // getDayOfWeek runs Monday 1 to Sunday 7, so % 7 gives Sunday 0, Monday 1 … Saturday 6,
        // the column order tapDay expects.
        tapDay(week, other.getDayOfWeek().getValue() % 7);
        String title = titles[pick];
        // Tapping the day leaves exactly that day's one lecture in the list.
        TestUser.await(() -> TestUser.find(list, title) != null && list.getChildCount() == 1, "that day's lecture is listed");
        // The lecture's date is shown as dd/MM/yyyy.
        assertEquals(other.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(list.getChildAt(0), R.id.tv_submission_dt));
    }

    @Test
    public void aStudentOfAnotherStandardHasNoLectures() throws Exception {
        // The same mobile number goes into the OTP request, the verification and the registration.
        String mobile = "RegMobNo=9000000012";
        // The OTP is read from the sendOtp reply and sent back to verify. The student then
        // registers in standard 12, and the new StudentID is put on MainUser so the lecture screen
        // asks for this student.
        String otp = new JSONObject(TestUser.server("sendOtp?" + mobile)).getString("Otp");
        TestUser.server("verifyOtp?" + mobile + "&Otp=" + otp);
        MainUser.setStudentId(new JSONObject(TestUser.server("register?" + mobile + "&FirstName=Other&LastName=Student"
                + "&EmailID=other@example.com&SchoolName=City&StandardID=12")).getJSONObject("data").getString("StudentID"));

        LaturesActivity lectures = Robolectric.buildActivity(LaturesActivity.class, TestUser.tap(home, R.string.dash_lectures)).setup().get();
        // No list content is expected, so there is nothing to poll for. A latch is queued on
        // AsyncTask.SERIAL_EXECUTOR instead, which runs its tasks one after another, so the count
        // reaching zero means the tasks queued before it have run.
        CountDownLatch answered = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
        TestUser.await(() -> answered.getCount() == 0, "the month's and today's lectures are answered");
        settle(lectures);
        MonthPager pager = lectures.findViewById(R.id.calendar_view);
        assertTrue(week(page(pager)).contains(LocalDate.now()));
        // This week is shown but no day is marked; the not-found text is visible and the list has
        // no rows.
        assertEquals(List.of(), marked(page(pager)));
        assertEquals(View.VISIBLE, lectures.findViewById(R.id.tv_notfound).getVisibility());
        assertEquals(0, ((RecyclerView) lectures.findViewById(R.id.mDataList)).getChildCount());
    }

    @Test
    public void theOnlineClassTileOpensTheLiveLectureInTheAppsBrowser() throws Exception {
        // The tile is clicked for real; await only peeks at the started intent, and
        // getNextStartedActivity then takes it.
        TestUser.tile(home, R.string.dash_online_class).performClick();
        TestUser.await(() -> shadowOf(home).peekNextStartedActivity() != null, "the live lecture is found");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(OnlineClassActivity.class.getName(), open.getComponent().getClassName());
        // The link arrives as the CLASSLINK extra and is the same online-class page the lecture
        // screen opens.
        String link = open.getStringExtra("CLASSLINK");
        assertTrue(link.endsWith("/online-class/1.html"));

        OnlineClassActivity online = Robolectric.buildActivity(OnlineClassActivity.class, open).setup().get();
        WebView page = online.findViewById(R.id.webview);
        // The web view loads exactly that link.
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        assertEquals("ONLINE CLASS", online.tv_title.getText().toString());
        // the class room's web links stay inside, another app's link goes to that app
        WebViewClient client = shadowOf(page).getWebViewClient();
        // An https link returns false, so the web view loads it itself. A link with another scheme
        // returns true and is handed out as an ACTION_VIEW intent with the same URL.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://meet.example/room/501"));
        assertTrue(client.shouldOverrideUrlLoading(page, "zoomus://zoom.us/join?confno=501"));
        Intent app = shadowOf(online).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("zoomus://zoom.us/join?confno=501", app.getDataString());
    }

    /** The calendar page on screen. */
    private static Calendar page(MonthPager pager) {
        // The adapter's pages are picked by the current position modulo 3, giving the one on
        // screen.
        return ((CalendarViewAdapter) pager.getAdapter()).getPagers().get(pager.getCurrentItem() % 3);
    }

    private static LocalDate date(Day day) {
        CalendarDate d = day.getDate();
        return LocalDate.of(d.getYear(), d.getMonth(), d.getDay());
    }

    /** The days a page shows, and which of them it draws with the lecture mark. */
    private static List<Day> days(Calendar page) throws Exception {
        // A page not yet laid out (width 0) gives an empty list, so wait conditions stay false
        // instead of failing.
        if (page == null || page.getWidth() == 0) {
            return new ArrayList<>();
        }
        // The page is drawn into a scratch bitmap of its own size before the grid is read; the
        // helper takes the days, and their marks, as they stand after a draw.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        // The private Day[][] field days is read by reflection and flattened row by row.
        Field grid = Calendar.class.getDeclaredField("days");
        grid.setAccessible(true);
        List<Day> days = new ArrayList<>();
        for (Day[] row : (Day[][]) grid.get(page)) {
            days.addAll(List.of(row));
        }
        return days;
    }

    private static List<LocalDate> week(Calendar page) throws Exception {
        List<LocalDate> dates = new ArrayList<>();
        for (Day day : days(page)) {
            dates.add(date(day));
        }
        return dates;
    }

    /**
     * Checked exceptions become AssertionError, so this can be called inside await lambdas; week()
     * is only used outside them.
     */
    private static List<LocalDate> marked(Calendar page) {
        try {
            List<LocalDate> dates = new ArrayList<>();
            for (Day day : days(page)) {
                if (day.isMarked()) {
                    dates.add(date(day));
                }
            }
            return dates;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static LocalDate sunday(LocalDate day) {
        // Steps back to the Sunday that starts the week: a Wednesday (3) goes back 3 days, and a
        // Sunday (7 % 7 = 0) stays put.
        return day.minusDays(day.getDayOfWeek().getValue() % 7);
    }

    /** A finger tap on the cell in column (0 = Sunday) of a one-week page. */
    private static void tapDay(Calendar week, int column) {
        // The centre of the column's cell: with width 700, column 3 gives x = 3.5 × 700 / 7 = 350,
        // and y is half the height.
        float x = (column + 0.5f) * week.getWidth() / 7, y = week.getHeight() / 2f;
        // Down and up at the same point 50 ms apart, dispatched straight to the page, then
        // recycled.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        week.dispatchTouchEvent(down);
        week.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** How many start times of lecture 1 the server has from the app (the server logs this ask too, as "asked"). */
    private static int startTimesOfLecture1() {
        // The ask itself is logged with StartTime "asked", so only other entries count as times
        // sent by the app.
        try {
            JSONArray log = new JSONObject(TestUser.server("SendPaperStartTime?StudentID=" + TestUser.STUDENT_ID
                    + "&ClassLessonPlannerID=1&StartTime=asked")).getJSONArray("data");
            int fromTheApp = 0;
            for (int i = 0; i < log.length(); i++) {
                if (!log.getJSONObject(i).optString("StartTime").equals("asked")) {
                    fromTheApp++;
                }
            }
            return fromTheApp;
        } catch (Exception e) {
            // Wrapped as AssertionError so the method can be used in an await lambda.
            throw new AssertionError(e);
        }
    }
}
