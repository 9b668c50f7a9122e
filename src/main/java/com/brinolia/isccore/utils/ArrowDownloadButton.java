/*
 * Draws a self-sizing circular download control whose look comes from a three-value state and a
 * progress count. startAnimating, setProgress and reset only update those two fields and call
 * invalidate, and onDraw then repaints everything from them, centred in the smaller of width and
 * height.
 */
package com.brinolia.isccore.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brinolia.isccore.R;

/**
 * Round download button: a down arrow until startAnimating(), then a ring that fills with
 * setProgress (0..100) and shows the percentage, then a tick at 100. reset() brings back the arrow.
 */
public class ArrowDownloadButton extends View {

    private static final int IDLE = 0;
    private static final int LOADING = 1;
    private static final int DONE = 2;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF ring = new RectF();
    private final int color;
    private final int trackColor;
    private int state = IDLE;
    private int progress;

    public ArrowDownloadButton(Context context) {
        this(context, null);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = context.getResources().getColor(R.color.views_arrow_button);
        trackColor = context.getResources().getColor(R.color.views_arrow_track);
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(color);
    }

    public void startAnimating() {
        state = LOADING;
        progress = 0;
        invalidate();
    }

    /** Counts only after startAnimating(); values above 100 count as 100. */
    public void setProgress(int progress) {
        if (state != LOADING) {
            return;
        }
        // Clamps both ends, so -5 becomes 0 and 150 becomes 100; reaching 100 moves the state to
        // DONE, after which further calls are ignored until startAnimating or reset.
        this.progress = Math.max(0, Math.min(100, progress));
        if (this.progress == 100) {
            state = DONE;
        }
        invalidate();
    }

    public void reset() {
        state = IDLE;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller side keeps the drawing round inside a non-square view; a zero-size view, as
        // before layout, gives radius 0 and nothing is drawn.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        float stroke = radius / 8f;
        linePaint.setStrokeWidth(stroke);
        // The shared Path is cleared on every draw, or the arrow and tick segments from earlier
        // frames would pile up.
        path.reset();
        if (state == LOADING) {
            // The ring is inset by a full stroke width, and because a stroke is centred on its
            // outline, this leaves half a stroke of margin at the view edge.
            ring.set(cx - radius + stroke, cy - radius + stroke, cx + radius - stroke, cy + radius - stroke);
            linePaint.setColor(trackColor);
            canvas.drawOval(ring, linePaint);
            linePaint.setColor(color);
            // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives a quarter
            // arc of 90 degrees.
            canvas.drawArc(ring, -90f, 360f * progress / 100f, false, linePaint);
            textPaint.setTextSize(radius / 2f);
            // Ascent is negative, so subtracting half of ascent plus descent puts the middle of
            // the text, not its baseline, on cy.
            canvas.drawText(progress + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            return;
        }
        fillPaint.setColor(color);
        canvas.drawCircle(cx, cy, radius, fillPaint);
        linePaint.setColor(0xFFFFFFFF);
        // With radius 30, arm is 12: the tick runs from (cx-12, cy) to (cx-4, cy+8) to (cx+12,
        // cy-6), and the arrow is a shaft from cy-12 to cy+12 with head strokes from (cx∓8, cy+4)
        // to the tip (cx, cy+12).
        float arm = radius / 2.5f;
        if (state == DONE) {
            path.moveTo(cx - arm, cy);
            path.lineTo(cx - arm / 3f, cy + arm * 2f / 3f);
            path.lineTo(cx + arm, cy - arm / 2f);
        } else {
            path.moveTo(cx, cy - arm);
            path.lineTo(cx, cy + arm);
            path.moveTo(cx - arm * 2f / 3f, cy + arm / 3f);
            path.lineTo(cx, cy + arm);
            path.lineTo(cx + arm * 2f / 3f, cy + arm / 3f);
        }
        canvas.drawPath(path, linePaint);
    }
}
