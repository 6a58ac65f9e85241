/*
 * Robolectric checks of the air-quality screens and of WeatherUtils' level rules. They cover the
 * city's AQI and pollutant values with their level colours, and choosing a monitoring point in
 * ObservationActivity and seeing it carried back and into the share card. They also cover the
 * boundaries where each index moves to the next level. level compares a GradientDrawable's fill
 * with LEVEL's colour at an index, so LEVEL's order is the level order.
 */
package com.belnorex.PixelWeather;

import static org.junit.Assert.*;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorex.PixelWeather.activity.AirQualityActivity;
import com.belnorex.PixelWeather.activity.AirShardActivity;
import com.belnorex.PixelWeather.activity.ObservationActivity;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirQualityTest {
    final Driver d = new Driver();
    static final int[] LEVEL = {R.color.wu_aqi_0, R.color.wu_aqi_1, R.color.wu_aqi_2, R.color.wu_aqi_3, R.color.wu_aqi_4, R.color.wu_aqi_5};

    String text(String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /**
     * A background that is not a GradientDrawable fails the cast rather than the colour check.
     */
    void level(int level, Drawable bg) {
        assertEquals(d.app.getColor(LEVEL[level]), ((GradientDrawable) bg).getColor().getDefaultColor());
    }

    /**
     * Expects exactly four points in the list, with the tv_select mark visible on the given row
     * only.
     */
    void marked(int row) {
        ViewGroup list = (ViewGroup) d.find("recycler");
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == row, list.getChildAt(i).findViewById(R.id.tv_select).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void airOfTheCityThenPointChoiceThenShareCard() {
        d.firstRun("广州");
        d.step("rl_main_beats");
        d.step("ll_kongqizhiliao");
        assertTrue(d.current() instanceof AirQualityActivity);
        // stub document of 101280101: aqi 75, pm25 54, pm10 80, so2 9, no2 48, o3 25, co 1.1
        assertEquals("广州 75 空气良 54 80 9 48 25 1.1", String.join(" ", text("tv_cityname"), text("tv_zhishu"), text("tv_miaosu"),
                text("tv_pm25"), text("tv_pm10"), text("tv_so2"), text("tv_no2"), text("tv_o3"), text("tv_co")));
        // The chips beside the values: 54 for PM2.5 and 48 for NO2 sit at level 1, and 9 for SO2
        // at level 0.
        level(1, d.find("tv_pm251").getBackground());
        level(1, d.find("tv_no21").getBackground());
        level(0, d.find("tv_so21").getBackground());
        // The default monitoring point, which has its own index of 82, separate from the city's
        // 75.
        assertEquals("天河职幼 82", text("tv_jiancedian") + " " + text("tv_number"));

        d.step("ll_jiancedian");
        assertTrue(d.current() instanceof ObservationActivity);
        // The first point is marked when the list opens.
        marked(0);
        d.step("text:广雅中学");
        assertTrue(d.current() instanceof AirQualityActivity);
        // Picking a point returns to the air screen with that point's name, index and publish
        // time.
        assertEquals("广雅中学 76 2026-12-17 10:00", text("tv_jiancedian") + " " + text("tv_number") + " " + text("tv_fabu"));
        level(1, d.find("tv_number").getBackground());
        // Lets more than a second pass before the next tap on this screen.
        d.settle(1100);
        d.step("ll_jiancedian");
        // The chosen point stays marked when the list is opened again.
        marked(1);
        d.step("BACK");

        d.settle(1100);
        d.step("tv_shard");
        assertTrue(d.current() instanceof AirShardActivity);
        // The share card takes the chosen point's 76 but keeps the city's PM2.5 of 54.
        assertEquals("广州 76 空气良 54", text("tv_cityname") + " " + text("tv_zhishu") + " " + text("tv_miaosu") + " " + text("tv_pm25"));
    }

    @Test
    public void aqiAndPollutantLevels() {
        // Each value in top is the last value of its level: top[i] gives names[i] and level i, and
        // top[i]+1 gives the next name and colour. For example, 100 gives 良 at level 1 and 101
        // gives 轻度污染 with LEVEL[2].
        String[] names = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
        int[] top = {50, 100, 150, 200, 300};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], WeatherUtils.getStringAqi("" + top[i]));
            assertEquals(names[i + 1], WeatherUtils.getStringAqi("" + (top[i] + 1)));
            assertEquals(d.app.getColor(LEVEL[i + 1]), WeatherUtils.getAqiColor("" + (top[i] + 1)));
            level(i, d.app.getDrawable(WeatherUtils.getAqiDrawable("" + top[i])));
        }
        // Where two values are given, they test both sides of a boundary, for example PM10 50 at
        // level 0 and 51 at level 1; the single values test one band.
        level(0, WeatherUtils.getPM10(50));
        level(1, WeatherUtils.getPM10(51));
        level(5, WeatherUtils.getPM10(421));
        level(0, WeatherUtils.getSO2(50));
        level(2, WeatherUtils.getSO2(151));
        level(1, WeatherUtils.getNO2(41));
        level(3, WeatherUtils.getNO2(181));
        level(0, WeatherUtils.getO3(160));
        level(1, WeatherUtils.getO3(161));
        level(0, WeatherUtils.getCO(2.0));
        level(1, WeatherUtils.getCO(2.1));
        level(4, WeatherUtils.getCO(24.5));
    }
}
