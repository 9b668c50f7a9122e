package com.brinolia.isccore.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.brinolia.isccore.calendar.interf.IDayRenderer;
import com.brinolia.isccore.calendar.interf.OnAdapterSelectListener;
import com.brinolia.isccore.calendar.interf.OnSelectDateListener;
import com.brinolia.isccore.calendar.model.CalendarDate;
import com.brinolia.isccore.calendar.view.Calendar;
import com.brinolia.isccore.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages of the MonthPager. Page MonthPager.CURRENT_DAY_INDEX shows this month, each page after it
 * the next month. After switchToWeek the pages show weeks instead, counted from the week the
 * calendar collapsed to. Three Calendar views are reused in turn (slot = position % 3), which is
 * the list getPagers returns; a slot not built yet is null.
 */
public class CalendarViewAdapter extends PagerAdapter implements OnAdapterSelectListener {

    private static final int PAGE_RING = 3;

    private final Context context;
    private final OnSelectDateListener onSelectDateListener;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final IDayRenderer dayRenderer;
    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final int[] slotPositions = new int[PAGE_RING];
    private final HashMap<String, String> markData = new HashMap<>();
    private final CalendarDate today = new CalendarDate();

    private CalendarDate selectedDate = today;
    private CalendarAttr.CalendarType calendarType = CalendarAttr.CalendarType.MONTH;
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;
    private int weekBasePosition;
    private CalendarDate weekBaseDate;

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        this.context = context;
        this.onSelectDateListener = onSelectDateListener;
        this.weekArrayType = weekArrayType;
        this.dayRenderer = dayRenderer;
        for (int i = 0; i < PAGE_RING; i++) {
            calendars.add(null);
            slotPositions[i] = -1;
        }
    }

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int slot = position % PAGE_RING;
        Calendar calendar = calendars.get(slot);
        if (calendar == null) {
            calendar = new Calendar(context, weekArrayType, dayRenderer.copy(), markData, onSelectDateListener, this);
            calendars.set(slot, calendar);
        }
        // Going back, the slot's view may still sit on the page that is about to be destroyed.
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        slotPositions[slot] = position;
        calendar.setSelectedDate(selectedDate);
        calendar.showDate(calendarType, seedDate(position));
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (slotPositions[position % PAGE_RING] == position) {
            container.removeView((View) object);
            slotPositions[position % PAGE_RING] = -1;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
    }

    private CalendarDate seedDate(int position) {
        if (calendarType == CalendarAttr.CalendarType.WEEK) {
            return weekBaseDate.modifyDay(7 * (position - weekBasePosition));
        }
        return today.modifyMonth(position - MonthPager.CURRENT_DAY_INDEX);
    }

    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    public CalendarAttr.CalendarType getCalendarType() {
        return calendarType;
    }

    /** Row of the selected day on the month page at position (its seed day's row if not there). */
    public int getRowIndex(int position) {
        if (calendarType == CalendarAttr.CalendarType.WEEK) {
            return 0;
        }
        CalendarDate seed = seedDate(position);
        CalendarDate date = selectedDate != null && seed.monthsUntil(selectedDate) == 0 ? selectedDate : seed;
        return Calendar.rowInMonth(date, weekArrayType);
    }

    /** Replaces the marked dates; keys are in CalendarDate.toString() form (yyyy-M-dd). */
    public void setMarkData(HashMap<String, String> data) {
        markData.clear();
        markData.putAll(data);
        for (Calendar calendar : calendars) {
            if (calendar != null) {
                calendar.invalidate();
            }
        }
    }

    /**
     * Collapses the calendar to one row: the current page becomes the week in rowIndex of the
     * current month, and the pages around it the weeks before and after.
     */
    public void switchToWeek(int rowIndex) {
        CalendarDate seed = seedDate(currentPosition);
        if (calendarType == CalendarAttr.CalendarType.MONTH) {
            seed = seed.modifyDay(7 * (rowIndex - Calendar.rowInMonth(seed, weekArrayType)));
        }
        calendarType = CalendarAttr.CalendarType.WEEK;
        weekBasePosition = currentPosition;
        weekBaseDate = seed;
        for (int slot = 0; slot < PAGE_RING; slot++) {
            if (calendars.get(slot) != null && slotPositions[slot] >= 0) {
                calendars.get(slot).showDate(calendarType, seedDate(slotPositions[slot]));
            }
        }
    }

    @Override
    public void updateSelectState() {
        for (Calendar calendar : calendars) {
            if (calendar != null && calendar.getSelectedDate() != null) {
                selectedDate = calendar.getSelectedDate();
            }
        }
        for (Calendar calendar : calendars) {
            if (calendar != null) {
                calendar.setSelectedDate(selectedDate);
            }
        }
    }

    @Override
    public void cancelSelectState() {
        selectedDate = null;
        for (Calendar calendar : calendars) {
            if (calendar != null) {
                calendar.setSelectedDate(null);
            }
        }
    }
}
