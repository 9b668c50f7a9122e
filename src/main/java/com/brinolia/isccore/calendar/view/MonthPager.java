package com.brinolia.isccore.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.brinolia.isccore.calendar.component.CalendarAttr;
import com.brinolia.isccore.calendar.component.CalendarViewAdapter;

/**
 * Pager of calendar pages (CalendarViewAdapter). Its height is set with setViewHeight: six rows
 * while the pages show months, one row once they show weeks.
 */
public class MonthPager extends ViewPager {

    /** Page of the current month (or, in week mode, of the week the calendar collapsed to). */
    public static final int CURRENT_DAY_INDEX = 1000;

    private int viewHeight;

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Height of a month page in pixels; a row is a sixth of it. */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public int getCellHeight() {
        return viewHeight / Calendar.MONTH_ROWS;
    }

    /** Row of the selected day (or of the page's seed day) on the current page. */
    public int getRowIndex() {
        return getAdapter() instanceof CalendarViewAdapter
                ? ((CalendarViewAdapter) getAdapter()).getRowIndex(getCurrentItem()) : 0;
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    /** Moves by offset pages, after a tap on a spill-over day of another month. */
    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            boolean week = getAdapter() instanceof CalendarViewAdapter
                    && ((CalendarViewAdapter) getAdapter()).getCalendarType() == CalendarAttr.CalendarType.WEEK;
            int rows = week ? 1 : Calendar.MONTH_ROWS;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(rows * getCellHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
