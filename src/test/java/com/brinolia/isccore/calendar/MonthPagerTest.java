package com.brinolia.isccore.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.brinolia.isccore.calendar.component.CalendarAttr;
import com.brinolia.isccore.calendar.component.CalendarViewAdapter;
import com.brinolia.isccore.calendar.interf.IDayRenderer;
import com.brinolia.isccore.calendar.interf.OnSelectDateListener;
import com.brinolia.isccore.calendar.model.CalendarDate;
import com.brinolia.isccore.calendar.view.Calendar;
import com.brinolia.isccore.calendar.view.Day;
import com.brinolia.isccore.calendar.view.MonthPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The lecture calendar (LaturesActivity) as it builds it: marks from the month's lecture dates,
 * day taps, and paging by month and, once collapsed, by week.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // App joins the build with its missing classes
public class MonthPagerTest {

    private static final int START = MonthPager.CURRENT_DAY_INDEX;

    private final List<CalendarDate> selected = new ArrayList<>();
    private final List<Integer> otherMonths = new ArrayList<>();
    private final List<Day> drawn = new ArrayList<>();
    private MonthPager pager;
    private CalendarViewAdapter adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnSelectDateListener listener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                selected.add(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                otherMonths.add(offset);
            }
        };
        IDayRenderer recorder = new IDayRenderer() {
            @Override
            public void drawDay(Canvas canvas, Day day) {
                drawn.add(day);
            }

            @Override
            public void refreshContent() {
            }

            @Override
            public IDayRenderer copy() {
                return this;
            }
        };
        pager = new MonthPager(activity);
        pager.setViewHeight(300);
        adapter = new CalendarViewAdapter(activity, listener, CalendarAttr.WeekArrayType.Sunday, recorder);
        pager.setAdapter(adapter);
        pager.setCurrentItem(START);
        activity.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void monthPageMarksLectureDatesAndTapsSelectDays() throws Exception {
        CalendarDate today = new CalendarDate();
        java.util.Calendar fifth = java.util.Calendar.getInstance(Locale.US);
        fifth.clear();
        fifth.set(today.getYear(), today.getMonth() - 1, 5);
        // The keys as LaturesActivity.initMarkData makes them from the server's yyyy-MM-dd dates.
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("yyyy-M-dd", Locale.US);
        HashMap<String, String> marks = new HashMap<>();
        marks.put(out.format(in.parse(String.format(Locale.US, "%d-%02d-05", today.getYear(), today.getMonth()))), "0");
        marks.put(out.format(in.parse(String.format(Locale.US, "%d-%02d-20", today.getYear(), today.getMonth()))), "0");
        adapter.setMarkData(marks);

        Day markedFifth = null;
        List<CalendarDate> marked = new ArrayList<>();
        for (Day day : drawPage(START)) {
            if (day.isMarked()) {
                marked.add(day.getDate());
                if (day.getDate().getDay() == 5) {
                    markedFifth = day;
                }
            }
        }
        assertEquals(42, drawn.size());
        List<CalendarDate> expected = new ArrayList<>();
        expected.add(new CalendarDate(today.getYear(), today.getMonth(), 5));
        expected.add(new CalendarDate(today.getYear(), today.getMonth(), 20));
        assertEquals(expected, marked);
        // The 5th sits in its weekday's column and its week's row, Sunday first.
        assertEquals(fifth.get(java.util.Calendar.DAY_OF_WEEK) - 1, markedFifth.getPosCol());
        assertEquals(fifth.get(java.util.Calendar.WEEK_OF_MONTH) - 1, markedFifth.getPosRow());

        tap(markedFifth.getPosRow(), markedFifth.getPosCol());
        assertEquals(expected.subList(0, 1), selected);
        for (Day day : drawPage(START)) {
            assertEquals(day.getDate().toString(), day.getDate().equals(expected.get(0)),
                    day.getState() == Day.State.SELECT);
        }
        // The last cell always belongs to the next month: it asks for that month instead.
        tap(Calendar.MONTH_ROWS - 1, 6);
        assertEquals(1, selected.size());
        assertEquals(List.of(1), otherMonths);
    }

    @Test
    public void pagesStepByMonthThenByWeekOnceCollapsed() {
        CalendarDate today = new CalendarDate();
        // One page at a time, as the arrows and swipes move it.
        go(START + 1);
        assertEquals(today.modifyMonth(1).getMonth(), seedOf(START + 1).getMonth());
        go(START);
        go(START - 1);
        assertEquals(today.modifyMonth(-1).getMonth(), seedOf(START - 1).getMonth());
        go(START);

        adapter.switchToWeek(pager.getRowIndex());
        ShadowLooper.idleMainLooper();
        assertEquals(pager.getCellHeight(), pager.getHeight());
        List<CalendarDate> week = new ArrayList<>();
        for (Day day : drawPage(START)) {
            week.add(day.getDate());
        }
        assertEquals(7, week.size());
        assertEquals(java.util.Calendar.SUNDAY, week.get(0).getDayOfWeek());
        assertEquals(true, week.contains(today));

        go(START + 1);
        assertEquals(today.modifyDay(7), seedOf(START + 1));
        go(START);
        go(START - 1);
        assertEquals(today.modifyDay(-7), seedOf(START - 1));
    }

    private void go(int position) {
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(position, pager.getCurrentPosition());
    }

    private CalendarDate seedOf(int position) {
        return adapter.getPagers().get(position % adapter.getPagers().size()).getSeedDate();
    }

    private List<Day> drawPage(int position) {
        drawn.clear();
        Calendar page = adapter.getPagers().get(position % adapter.getPagers().size());
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        return drawn;
    }

    private void tap(int row, int col) {
        Calendar page = adapter.getPagers().get(pager.getCurrentItem() % adapter.getPagers().size());
        int rows = page.getHeight() / pager.getCellHeight();
        float x = (col + 0.5f) * page.getWidth() / 7;
        float y = (row + 0.5f) * page.getHeight() / rows;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        pager.dispatchTouchEvent(down);
        pager.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
