/*
 * Callback receiving a chosen CalendarDate, or an int offset toward another month.
 */
package com.brinolia.isccore.calendar.interf;

import com.brinolia.isccore.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);


    void onSelectOtherMonth(int offset);
}
