package com.brinolia.isccore.calendar.model;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A day of the calendar: year, month (1-12) and day of month. Instances do not change; the
 * arithmetic methods return new dates.
 */
public class CalendarDate implements Serializable {

    private final int year;
    private final int month;
    private final int day;

    /** Today. */
    public CalendarDate() {
        this(Calendar.getInstance());
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    private CalendarDate(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Full name of the month in the default locale, e.g. "March". */
    public String getMonthName() {
        return new DateFormatSymbols(Locale.getDefault()).getMonths()[month - 1];
    }

    /** java.util.Calendar day-of-week constant (SUNDAY = 1 ... SATURDAY = 7). */
    public int getDayOfWeek() {
        return toCalendar().get(Calendar.DAY_OF_WEEK);
    }

    public CalendarDate modifyDay(int days) {
        Calendar calendar = toCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new CalendarDate(calendar);
    }

    /** Same day in another month; a day past that month's end becomes its last day. */
    public CalendarDate modifyMonth(int months) {
        Calendar calendar = toCalendar();
        calendar.add(Calendar.MONTH, months);
        return new CalendarDate(calendar);
    }

    /** Months from this date's month to the other's month (next month = 1). */
    public int monthsUntil(CalendarDate other) {
        return (other.year * 12 + other.month) - (year * 12 + month);
    }

    private Calendar toCalendar() {
        Calendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * The key the calendar looks the date up by in its mark data: the month without a leading
     * zero and the day with one, e.g. "2024-3-05" (LaturesActivity builds keys as yyyy-M-dd).
     */
    @Override
    public String toString() {
        return year + "-" + month + "-" + (day < 10 ? "0" + day : String.valueOf(day));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }
}
