/*
 * Draws one page-indicator dot whose look follows the View's selected state.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Page dot: filled when selected, a grey ring otherwise.
 */
public class CustomIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** type: dot style; the app uses 1 only. */
    public CustomIndicator(Context context, int type) {
        super(context);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs: the view is always 14 dp square.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both the style and the colour key off isSelected, so setSelected on the view switches it
        // between a filled dot and a ring.
        paint.setStyle(isSelected() ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(isSelected() ? 0xFF2A7BE4 : 0xFFAAAAAA);
        // The radius is a quarter of the width, 3.5 dp in a 14 dp view, which leaves space around
        // the dot.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 4f, paint);
    }
}
