package com.brinolia.isccore.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.brinolia.isccore.calendar.component.CalendarAttr;
import com.brinolia.isccore.calendar.interf.IDayRenderer;
import com.brinolia.isccore.calendar.interf.OnAdapterSelectListener;
import com.brinolia.isccore.calendar.interf.OnSelectDateListener;
import com.brinolia.isccore.calendar.model.CalendarDate;

import java.util.Map;

/**
 * One page of the MonthPager: a grid of Day cells, six rows for a month or one row for a week,
 * each drawn by the IDayRenderer. A tap on a day selects it and reports it to the
 * OnSelectDateListener; a tap on a spill-over day of another month reports that month's offset
 * instead.
 */
@SuppressLint("ViewConstructor")
public class Calendar extends View {

    /** Rows of a month page: enough for any month. */
    public static final int MONTH_ROWS = 6;

    private final CalendarAttr.WeekArrayType weekArrayType;
    private final IDayRenderer dayRenderer;
    private final Map<String, String> markData;
    private final OnSelectDateListener onSelectDateListener;
    private final OnAdapterSelectListener onAdapterSelectListener;
    private final GestureDetector gestureDetector;

    private CalendarAttr.CalendarType calendarType = CalendarAttr.CalendarType.MONTH;
    private CalendarDate seedDate;
    private CalendarDate selectedDate;
    private Day[][] days = new Day[0][];

    /**
     * @param markData the adapter's mark keys (CalendarDate.toString() form), read at each draw
     */
    public Calendar(Context context, CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer,
                    Map<String, String> markData, OnSelectDateListener onSelectDateListener,
                    OnAdapterSelectListener onAdapterSelectListener) {
        super(context);
        this.weekArrayType = weekArrayType;
        this.dayRenderer = dayRenderer;
        this.markData = markData;
        this.onSelectDateListener = onSelectDateListener;
        this.onAdapterSelectListener = onAdapterSelectListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onDayTapped(e.getX(), e.getY());
                return true;
            }
        });
    }

    /** The date the page was built around: its month, or a day of its week. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(CalendarDate selectedDate) {
        this.selectedDate = selectedDate;
        invalidate();
    }

    /** Rebuilds the grid: the month of seedDate, or the week that holds it. */
    public void showDate(CalendarAttr.CalendarType calendarType, CalendarDate seedDate) {
        this.calendarType = calendarType;
        this.seedDate = seedDate;
        int rows = calendarType == CalendarAttr.CalendarType.MONTH ? MONTH_ROWS : 1;
        CalendarDate first = firstCellDate(calendarType, seedDate, weekArrayType);
        days = new Day[rows][7];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 7; col++) {
                days[row][col] = new Day(first.modifyDay(row * 7 + col), row, col);
            }
        }
        requestLayout();
        invalidate();
    }

    /** Date of the top-left cell of the page built around seedDate. */
    static CalendarDate firstCellDate(CalendarAttr.CalendarType calendarType, CalendarDate seedDate,
                                      CalendarAttr.WeekArrayType weekArrayType) {
        CalendarDate from = calendarType == CalendarAttr.CalendarType.MONTH
                ? new CalendarDate(seedDate.getYear(), seedDate.getMonth(), 1) : seedDate;
        return from.modifyDay(-columnOf(from, weekArrayType));
    }

    /** Column (0-6) of a date in a row starting on the week type's first day. */
    static int columnOf(CalendarDate date, CalendarAttr.WeekArrayType weekArrayType) {
        return (date.getDayOfWeek() - weekArrayType.getFirstDayOfWeek() + 7) % 7;
    }

    /** Row (0-5) of a date on the page of its own month. */
    public static int rowInMonth(CalendarDate date, CalendarAttr.WeekArrayType weekArrayType) {
        CalendarDate first = new CalendarDate(date.getYear(), date.getMonth(), 1);
        return (columnOf(first, weekArrayType) + date.getDay() - 1) / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (days.length == 0) {
            return;
        }
        int cellWidth = getWidth() / 7;
        int cellHeight = getHeight() / days.length;
        for (Day[] row : days) {
            for (Day day : row) {
                day.update(stateOf(day.getDate()), markData.containsKey(day.getDate().toString()), cellWidth, cellHeight);
                dayRenderer.drawDay(canvas, day);
            }
        }
    }

    private Day.State stateOf(CalendarDate date) {
        if (calendarType == CalendarAttr.CalendarType.MONTH) {
            int offset = seedDate.monthsUntil(date);
            if (offset < 0) {
                return Day.State.PAST_MONTH;
            }
            if (offset > 0) {
                return Day.State.NEXT_MONTH;
            }
        }
        return date.equals(selectedDate) ? Day.State.SELECT : Day.State.CURRENT_MONTH;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onDayTapped(float x, float y) {
        if (days.length == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int col = Math.min(6, Math.max(0, (int) (x * 7 / getWidth())));
        int row = Math.min(days.length - 1, Math.max(0, (int) (y * days.length / getHeight())));
        CalendarDate date = days[row][col].getDate();
        Day.State state = stateOf(date);
        if (state == Day.State.PAST_MONTH || state == Day.State.NEXT_MONTH) {
            onSelectDateListener.onSelectOtherMonth(seedDate.monthsUntil(date));
            return;
        }
        // Every page drops its selection, this one takes the date, and the adapter shares it.
        onAdapterSelectListener.cancelSelectState();
        selectedDate = date;
        onAdapterSelectListener.updateSelectState();
        onSelectDateListener.onSelectDate(date);
    }
}
