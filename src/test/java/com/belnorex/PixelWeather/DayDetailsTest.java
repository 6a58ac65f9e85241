/*
 * Robolectric checks of the day-detail pager. It is opened from home's tomorrow card and from a
 * day in the forecast strip, swiped between days, and its temperature colour is checked on a day
 * page. shown and texts come from HomeTest.
 */
package com.belnorex.PixelWeather;

import static com.belnorex.PixelWeather.HomeTest.shown;
import static com.belnorex.PixelWeather.HomeTest.texts;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.WeatherDetilsActivity;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.WeatherUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DayDetailsTest {
    final Driver d = new Driver();

    /**
     * Asserts that the detail screen is on top before returning its pager, so a wrong screen fails
     * here rather than on a null pager.
     */
    private ViewPager pager() {
        assertTrue(d.current() instanceof WeatherDetilsActivity);
        return (ViewPager) d.find("vp_pager");
    }

    @Test
    public void tomorrowAndStripDayOpenTheirPageSwipeMovesOneDay() {
        d.firstRun("上海");
        d.step("rl_main_beats");
        d.step("fl_tomorrow");
        // Sixteen day pages; the tomorrow card opens page 1, so page 0 is today.
        assertEquals(16, pager().getAdapter().getCount());
        assertEquals(1, pager().getCurrentItem());
        assertEquals("上海 中雨转小雨 4~8 北风 4级 06:44 16:55", texts(d, "title", "tv_state", "tv_number", "fengxiang", "fengli", "richu", "riluo"));
        // Swiping to page 2 shows the following day's weather.
        d.step("page:vp_pager:2");
        assertEquals("小雨转中雨 3~7", texts(d, "tv_state", "tv_number"));
        d.step("back");
        assertTrue(d.current() instanceof MainActivity);

        d.settle(1000); // taps within a second of the last are ignored
        View strip = shown(d, "weather");
        // Aims at the middle of the fifth of sixteen equal columns (4.5/16 of the width), which
        // must open page 4.
        float x = strip.getWidth() / 16f * 4.5f;
        // A down and an up at one point, with no move between, make a tap on the strip.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        d.settle(500);
        assertEquals(4, pager().getCurrentItem());
        assertEquals("晴 1~9 西北风", texts(d, "tv_state", "tv_number", "fengxiang"));
        d.step("BACK");
        assertTrue(d.current() instanceof MainActivity);

        // a day page (as opened in daytime) takes its colour from the day's weather, not the night's
        MainActivity main = (MainActivity) d.current();
        WeatherModel model = new Gson().fromJson(main.getMData().get(0).getJson(), WeatherModel.class);
        WeatherDetilsActivity.starThis(main, model, 0, false, "上海");
        d.settle(500);
        WeatherModel.WeatherBeanX.InfoBeanX today = model.getWeather().get(1).getInfo(); // page 0
        List<String> day = today.getDay(), night = today.getNight();
        // The day and night values must give different colours, or the check below could not tell
        // which one the page used.
        int colour = d.app.getColor(WeatherUtils.getTemperatureColor(day.get(0), true));
        assertNotEquals(d.app.getColor(WeatherUtils.getTemperatureColor(night.get(0), true)), colour);
        // The temperature text must use the colour from the day value.
        assertEquals(colour, ((TextView) shown(d, "tv_number")).getCurrentTextColor());
    }
}
