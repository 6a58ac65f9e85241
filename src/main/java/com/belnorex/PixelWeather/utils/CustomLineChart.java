/*
 * Plots hourly temperatures as a polyline, with a dot, a temperature label and an hour label at
 * each point. setChartData stores the hour list, the cell width and the colour, then invalidates.
 * onDraw parses each temperature and scales it between fixed margins, then strokes the path before
 * filling the dots and text with the same paint.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belnorex.PixelWeather.db.WeatherModel;

import java.util.List;

/**
 * Hourly temperature line: one point every two cells, temperature above, hour below.
 */
public class CustomLineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private List<WeatherModel.HourlyForecastBean> hours;
    private int cellWidth;
    private int color = Color.WHITE;

    public CustomLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        paint.setStrokeWidth(2 * density);
    }

    /** Colours follow the background: dark by day, white at night. */
    public void setChartData(WeatherModel model, int cellWidth, boolean isDay) {
        hours = model.getHourly_forecast();
        this.cellWidth = cellWidth;
        color = isDay ? 0xFF333333 : Color.WHITE;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (120 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before setChartData, or when the list is empty.
        if (hours == null || hours.isEmpty()) return;
        int n = hours.size();
        int[] t = new int[n];
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (int i = 0; i < n; i++) {
            // Temperatures must be integer strings; anything else makes parseInt throw during
            // drawing.
            t[i] = Integer.parseInt(hours.get(i).getTemperature());
            min = Math.min(min, t[i]);
            max = Math.max(max, t[i]);
        }
        // The 35 dp margins leave room for the label above the highest point and for the hour row
        // at the bottom.
        float top = 35 * density, bottom = getHeight() - 35 * density;
        float[] y = new float[n];
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            // The highest temperature sits at the top and the lowest at the bottom; for example,
            // 10, 15, 20 put 15 halfway. Equal temperatures would divide by zero, so they all go
            // on the middle line.
            y[i] = max == min ? (top + bottom) / 2 : bottom - (t[i] - min) * (bottom - top) / (max - min);
            // Point i sits at the centre of its two-cell slot (cellWidth, 3 * cellWidth, 5 *
            // cellWidth and so on), so the view must be at least 2 * n * cellWidth wide for the
            // last point to show.
            float x = cellWidth * (2 * i + 1);
            if (i == 0) path.moveTo(x, y[i]);
            else path.lineTo(x, y[i]);
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < n; i++) {
            float x = cellWidth * (2 * i + 1);
            canvas.drawCircle(x, y[i], 3 * density, paint);
            canvas.drawText(t[i] + "°", x, y[i] - 10 * density, paint);
            canvas.drawText(hours.get(i).getHour() + ":00", x, getHeight() - 10 * density, paint);
        }
    }
}
