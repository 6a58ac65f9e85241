/*
 * Draws forecast days side by side, one cellWidth-wide column each, and reports taps on a column.
 * setData supplies the list, the cell width and the day flag used for icons; setSelectBg only
 * recolours the text. Column i always shows weather[i + 1], and drawing and touch both use count()
 * as the limit, so they stay aligned.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belnorex.PixelWeather.db.WeatherModel;

import java.util.List;

/**
 * Half-month strip: 16 cells for forecast days weather[1..16] (position 0 = today), each with
 * the date, the day icon and the day and night temperatures.
 */
public class HalfAMonthWeather extends View {

    /**
     * Receives the tapped day's entry and its column index, which is one less than its list index.
     */
    public interface OnItemClickListener {
        void onClick(WeatherModel.WeatherBeanX data, int position);
    }

    private static final int DAYS = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private List<WeatherModel.WeatherBeanX> weather;
    private int cellWidth;
    private boolean isDay;
    private int textColor = Color.WHITE;
    private OnItemClickListener listener;

    public HalfAMonthWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(13 * density);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Text dark on the light day backgrounds, white at night. */
    public void setSelectBg(boolean isDay) {
        textColor = isDay ? 0xFF333333 : Color.WHITE;
        invalidate();
    }

    public void setData(WeatherModel model, int cellWidth, boolean isDay) {
        weather = model.getWeather();
        this.cellWidth = cellWidth;
        this.isDay = isDay;
        invalidate();
    }

    private int count() {
        // Entry 0 is skipped, so n entries give n - 1 columns, capped at 16. For example, 20
        // entries give 16 and 10 give 9, while an empty list gives -1 and draws nothing.
        return weather == null ? 0 : Math.min(DAYS, weather.size() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (130 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(textColor);
        int icon = (int) (32 * density);
        for (int i = 0; i < count(); i++) {
            WeatherModel.WeatherBeanX day = weather.get(i + 1);
            float x = cellWidth * i + cellWidth / 2f;
            // Date labels sit at 20 dp and icons span 32 to 64 dp. The day temperature is at 92 dp
            // and the night one at 118 dp, inside the default 130 dp height.
            canvas.drawText(i == 0 ? "今天" : DateUtils.getMMDD(day.getDate()), x, 20 * density, paint);
            // Index 0 of the day info goes to the weather-code icon lookup, and index 2 is printed
            // as the temperature.
            Drawable d = getResources().getDrawable(WeatherUtils.getWeatherImg(day.getInfo().getDay().get(0), isDay, false));
            d.setBounds((int) x - icon / 2, (int) (32 * density), (int) x + icon / 2, (int) (32 * density) + icon);
            d.draw(canvas);
            canvas.drawText(day.getInfo().getDay().get(2) + "°", x, 92 * density, paint);
            canvas.drawText(day.getInfo().getNight().get(2) + "°", x, 118 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up of a gesture counts, and taps are ignored until a positive cellWidth
        // is set.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && cellWidth > 0) {
            // Columns start at x = 0; for example, with cellWidth 150 px, a tap at x = 470 gives
            // column 3 and entry 4.
            int position = (int) (event.getX() / cellWidth);
            if (position >= 0 && position < count()) {
                listener.onClick(weather.get(position + 1), position);
            }
        }
        // Returning true for every event keeps the whole gesture here, starting with the down
        // event, so ACTION_UP is delivered.
        return true;
    }
}
