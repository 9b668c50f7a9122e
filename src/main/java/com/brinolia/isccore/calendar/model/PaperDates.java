package com.brinolia.isccore.calendar.model;

import java.io.Serializable;

/**
 * One date of the month that has a lecture, as the getDates request sends it ("Date",
 * yyyy-MM-dd). LaturesActivity turns these into the calendar's mark keys.
 */
public class PaperDates implements Serializable {

    public String Date;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
