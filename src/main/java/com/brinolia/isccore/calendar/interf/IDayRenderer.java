/*
 * Contract for drawing a calendar Day onto a Canvas, refreshing content, and copying the renderer.
 */
package com.brinolia.isccore.calendar.interf;

import android.graphics.Canvas;

import com.brinolia.isccore.calendar.view.Day;

public interface IDayRenderer {

    void drawDay(Canvas canvas, Day day);

    void refreshContent();

    IDayRenderer copy();
}
