/*
 * Draws calendar cells by reusing one inflated cell view as a stamp, without attaching it to any
 * window. drawDay stores the Day and refreshes the text colour and the visibility of the circle
 * and dot from the day's state. It then measures and lays the view out at the cell's pixel size
 * and draws it onto the shared canvas, shifted to the cell's row and column. copy builds a second
 * renderer from the same layout resource.
 */
package com.brinolia.isccore.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brinolia.isccore.R;
import com.brinolia.isccore.calendar.interf.IDayRenderer;
import com.brinolia.isccore.calendar.model.CalendarDate;

/**
 * Renders a Day with a cell layout (R.layout.custom_day): the day number (day_text), a circle
 * behind the selected day (day_selected) and a dot under a marked day (day_mark). Other months'
 * days are grey, today is coloured.
 */
public class CustomDayView extends FrameLayout implements IDayRenderer {

    private final int layoutResource;
    private final TextView dayText;
    private final View dayMark;
    private final View daySelected;
    /**
     * Made once when the view is built; refreshContent compares each day's date against it with
     * equals.
     */
    private final CalendarDate today = new CalendarDate();
    /**
     * Set only by drawDay, so refreshContent needs a drawDay call first or it fails on a null day.
     */
    private Day day;

    public CustomDayView(Context context, int layoutResource) {
        super(context);
        this.layoutResource = layoutResource;
        // Inflating with this as root adds the layout's views as children, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(layoutResource, this);
        dayText = findViewById(R.id.day_text);
        dayMark = findViewById(R.id.day_mark);
        daySelected = findViewById(R.id.day_selected);
    }

    @Override
    public void drawDay(Canvas canvas, Day day) {
        this.day = day;
        // Content is refreshed before measuring so the new day number is what gets measured.
        refreshContent();
        // With no parent to measure it, the view sizes itself; EXACTLY fixes it to the cell's
        // width and height.
        measure(MeasureSpec.makeMeasureSpec(day.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(day.getHeight(), MeasureSpec.EXACTLY));
        layout(0, 0, day.getWidth(), day.getHeight());
        // Translating by column and row times cell size places the cell, e.g. column 2 with width
        // 100 draws at x 200; restoreToCount undoes this for the next day.
        int saved = canvas.save();
        canvas.translate(day.getPosCol() * day.getWidth(), day.getPosRow() * day.getHeight());
        draw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public void refreshContent() {
        Day.State state = day.getState();
        int color;
        // SELECT is tested first, so a selected spill-over day still gets the selected colour; a
        // spill-over day that equals today stays grey.
        if (state == Day.State.SELECT) {
            color = R.color.calendar_selected_text;
        } else if (state == Day.State.PAST_MONTH || state == Day.State.NEXT_MONTH) {
            color = R.color.calendar_other_month_text;
        } else if (day.getDate().equals(today)) {
            color = R.color.calendar_today_text;
        } else {
            color = R.color.calendar_day_text;
        }
        dayText.setText(String.valueOf(day.getDate().getDay()));
        dayText.setTextColor(ContextCompat.getColor(getContext(), color));
        // INVISIBLE rather than GONE keeps the circle's and dot's space in the layout.
        daySelected.setVisibility(state == Day.State.SELECT ? VISIBLE : INVISIBLE);
        dayMark.setVisibility(day.isMarked() ? VISIBLE : INVISIBLE);
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(getContext(), layoutResource);
    }
}
