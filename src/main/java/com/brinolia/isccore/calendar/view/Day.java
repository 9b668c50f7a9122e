package com.brinolia.isccore.calendar.view;

import com.brinolia.isccore.calendar.model.CalendarDate;

/**
 * One cell of a calendar page, handed to the IDayRenderer: its date, its state, whether the date
 * is marked, and where it sits (row, column and the cell size in pixels).
 */
public class Day {

    public enum State {
        /** A day of the page's own month (every day of a week page). */
        CURRENT_MONTH,
        /** A spill-over day of the month before. */
        PAST_MONTH,
        /** A spill-over day of the month after. */
        NEXT_MONTH,
        /** The selected day. */
        SELECT
    }

    private final CalendarDate date;
    private final int posRow;
    private final int posCol;
    private State state = State.CURRENT_MONTH;
    private boolean marked;
    private int width;
    private int height;

    Day(CalendarDate date, int posRow, int posCol) {
        this.date = date;
        this.posRow = posRow;
        this.posCol = posCol;
    }

    public CalendarDate getDate() {
        return date;
    }

    public int getPosRow() {
        return posRow;
    }

    public int getPosCol() {
        return posCol;
    }

    public State getState() {
        return state;
    }

    public boolean isMarked() {
        return marked;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    void update(State state, boolean marked, int width, int height) {
        this.state = state;
        this.marked = marked;
        this.width = width;
        this.height = height;
    }
}
