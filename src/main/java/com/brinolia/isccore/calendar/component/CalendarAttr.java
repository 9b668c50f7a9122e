package com.brinolia.isccore.calendar.component;

import java.util.Calendar;

/**
 * Settings of the calendar pages.
 */
public class CalendarAttr {

    /** The day each row of the calendar starts with. */
    public enum WeekArrayType {
        Sunday(Calendar.SUNDAY);

        private final int firstDayOfWeek;

        WeekArrayType(int firstDayOfWeek) {
            this.firstDayOfWeek = firstDayOfWeek;
        }

        /** java.util.Calendar day-of-week constant of the first column. */
        public int getFirstDayOfWeek() {
            return firstDayOfWeek;
        }
    }

    /** A page shows a whole month (six rows) or one week (one row). */
    public enum CalendarType {
        MONTH, WEEK
    }
}
