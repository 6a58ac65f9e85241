/*
 * Draws a gauge arc: a full 270-degree track in a fixed colour, then the same arc in a sweep
 * gradient over the fraction value / MAX. The setters only store and invalidate, so onDraw reads
 * just the fields and the view's size.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * AQI gauge: a 270 degree arc filled up to value / 500 (the layout shows the number).
 */
public class CircleProgress extends View {

    private static final int MAX = 500;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private int[] colors = {Color.GRAY, Color.GRAY};
    private int value;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(10 * density);
    }

    public void setGradientColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is inset by a full stroke width so the round-capped stroke stays inside the
        // view.
        float r = Math.min(cx, cy) - arcPaint.getStrokeWidth();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        // The shader is cleared first, or the previous frame's gradient would paint over the track
        // colour.
        arcPaint.setShader(null);
        arcPaint.setColor(0xFFE5E5E5);
        // Android angles run clockwise from three o'clock, so starting at 135 and sweeping 270
        // leaves the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, arcPaint);
        // SweepGradient needs at least two colours and spreads them evenly around the whole circle
        // from three o'clock, not only over the arc.
        arcPaint.setShader(new SweepGradient(cx, cy, colors, null));
        // Values above 500 fill the whole arc; for example, 125 sweeps 270 * 125 / 500 = 67.5
        // degrees.
        canvas.drawArc(oval, 135, 270f * Math.min(value, MAX) / MAX, false, arcPaint);
    }
}
