/*
 * Checks the weather home screen: one pager page per city with its texts, drawn forecast strip and
 * chart, background and indicator dots. It also checks refreshing all cities into the database,
 * the location-based page, the tab set with ads on or off, and the mappings in WeatherUtils and
 * DateUtils. shown finds the copy of a view on the visible pager page, texts joins several of
 * those, and drawn captures what a custom view paints. Together they let assertions read only the
 * page actually on screen.
 */
package com.belnorex.PixelWeather;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.SplashActivity;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.utils.DateUtils;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    final Driver d = new Driver();

    /** The view with that id on the page now on screen (a pager keeps its neighbours beside it). */
    static View shown(Driver d, String id) {
        // The last entry of the Driver's window list is taken as the topmost window.
        View top = d.windows().get(d.windows().size() - 1);
        top.draw(new Canvas(Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888))); // a frame ends pager scrolls
        int[] at = new int[2];
        // Tries each match of the id in turn. On a pager 1080 wide, a neighbour page's copy sits
        // at x 1080 or -1080 and is skipped, while the visible copy has x from 0 to 1079.
        for (int i = 0; ; i++) {
            View v = d.find(id, i);
            // Once the matches run out, no copy is on the visible page.
            if (v == null) return null;
            v.getLocationOnScreen(at);
            if (at[0] >= 0 && at[0] < v.getRootView().getWidth()) return v;
        }
    }

    /**
     * Texts of the visible copies, joined by single spaces in the order given; an id with no
     * visible copy fails with a NullPointerException.
     */
    static String texts(Driver d, String... ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) out.add(((TextView) shown(d, id)).getText().toString());
        return String.join(" ", out);
    }

    /** The texts a custom view draws. */
    static List<String> drawn(View v) {
        List<String> out = new ArrayList<>();
        // Draws into a throwaway bitmap through a canvas that records, in drawing order, each
        // string passed to this drawText overload instead of painting it; text drawn through other
        // overloads is not recorded.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        });
        return out;
    }

    /**
     * The ids whose texts form a page summary, in the order the expected strings list them.
     */
    static final String[] PAGE = {"title", "dangqianwendu", "state", "sidu", "fengxiang", "fengli", "tigan", "tv_kongqizhiliao",
            "tv_fanwei_1", "tv_fanwei_2", "iv_1", "iv_2", "richu", "riluo", "tv_1"};

    @Test
    public void pagePerCitySwipeStripChartAndRefreshAll() {
        d.firstRun("上海", "北京");
        // One indicator dot per city passed to firstRun.
        ViewGroup dots = (ViewGroup) d.find("ll_indicator");
        assertEquals(2, dots.getChildCount());
        d.step("page:vp_pager:0");
        assertTrue(dots.getChildAt(0).isSelected() && !dots.getChildAt(1).isSelected());
        assertEquals("上海 7 阴 78% 东北风 3级 4 46 9° 5° 小雨转阴 中雨转小雨 06:43 16:54 空气质量令人满意，基本无空气污染", texts(d, PAGE));
        // Only the second city's page shows the warning icon.
        assertNull(shown(d, "iv_yujing"));
        List<String> strip = drawn(shown(d, "weather"));
        // Strip and chart each draw 48 strings; only the first few and the last two are pinned.
        assertEquals(48, strip.size());
        assertEquals("[今天, 9°, 5°, 12/18, 8°, 4°]", strip.subList(0, 6).toString());
        assertEquals("[9°, 4°]", strip.subList(46, 48).toString());
        List<String> chart = drawn(shown(d, "cc_chart"));
        assertEquals(48, chart.size());
        assertEquals("[8°, 10:00]", chart.subList(0, 2).toString());
        View bg = d.find("iv_home_bg");
        // Kept so the assertion after the swipe can prove the background drawable changed.
        Object overcast = bg.getBackground().getConstantState();

        d.step("page:vp_pager:1");
        assertNotSame(overcast, bg.getBackground().getConstantState());
        assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
        assertEquals("北京 -1 晴 28% 北风 2级 -5 62 3° -7° 多云转晴 阴转多云 07:27 16:51 空气质量可接受，极少数敏感人群健康可能受影响", texts(d, PAGE));
        assertNotNull(shown(d, "iv_yujing"));

        // Overwrites every saved city's info with a placeholder, so the wait below passes only
        // once refresh-all has rewritten each city with its current weather text.
        ContentValues stale = new ContentValues();
        stale.put("info", "x");
        LitePal.updateAll(CityManageSQL.class, stale);
        d.step("refresh:SmartRefreshLayout");
        assertTrue(d.waitFor(() -> {
            Set<String> t = new HashSet<>();
            for (CityManageSQL c : LitePal.findAll(CityManageSQL.class)) t.add(c.getInfo());
            return t.equals(new HashSet<>(Arrays.asList("阴", "晴")));
        }, 10000));
        d.settle(500);
        // After the refresh each page still holds its own city, in the original order.
        assertEquals("北京 -1", texts(d, "title", "dangqianwendu"));
        d.step("page:vp_pager:0");
        assertEquals("上海 7", texts(d, "title", "dangqianwendu"));
    }

    @After
    public void clear() {
        for (String k : new String[]{"bfy.showAd", "location.city", "location.district", "location.street"}) System.clearProperty(k);
    }

    @Test
    public void locationPageFillsItselfTabsAndNewsFirstOnlyWithAds() {
        System.setProperty("location.city", "广州市");
        System.setProperty("location.district", "天河区");
        System.setProperty("location.street", "天河路");
        d.launch(SplashActivity.class, null);
        d.step("tvKnow");
        assertTrue(d.waitFor(() -> d.find("view_news") != null, 5000));
        // While ads are on, the news view opens first and the title layout is absent.
        assertNull(d.find("ll_title_layout"));
        d.step("rl_main_beats");
        assertNull(d.find("view_news"));
        // The location page fills in from the located district and street; its temperature arrives
        // asynchronously, so it is polled.
        assertTrue(d.waitFor(() -> "12".equals(texts(d, "dangqianwendu")), 10000));
        assertEquals("天河区 天河路 雾", texts(d, "title", "state"));
        d.step("rl_main_setting");
        assertNotNull(d.find("about"));
        assertNull(d.find("ll_title_layout"));
        // With ads off, a freshly launched main screen drops the rl_main_rhythm tab and shows the
        // title layout.
        System.setProperty("bfy.showAd", "false");
        d.launch(MainActivity.class, null);
        assertNull(d.find("rl_main_rhythm"));
        assertNotNull(d.find("ll_title_layout"));
    }

    @Test
    public void weatherCodesAqiLevelsDayNightAndDates() {
        String[] names = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
        // Each pair is the lowest and highest value of one level, so index i maps to names[i / 2];
        // 151 and 200 sit at i 6 and 7, both giving names[3].
        int[] bounds = {0, 50, 51, 100, 101, 150, 151, 200, 201, 300, 301, 500};
        Set<Integer> colours = new HashSet<>(), images = new HashSet<>();
        for (int i = 0; i < bounds.length; i++) {
            String aqi = "" + bounds[i];
            assertEquals(aqi, names[i / 2], WeatherUtils.getStringAqi(aqi));
            colours.add(WeatherUtils.getAqiColor(aqi));
            images.add(WeatherUtils.getAqiDrawable(aqi));
        }
        assertEquals(6, colours.size());
        assertEquals(6, images.size());

        // one icon, background and colour per kind: 晴 (and unknown), 多云, 阴, 雨, 雷, 雪, 雾, 霾
        String[][] kinds = {{"0", "99", ""}, {"1"}, {"2"}, {"3", "7", "8", "9"}, {"4"}, {"13", "14", "15"}, {"18"}, {"53"}};
        Set<Integer> icons = new HashSet<>(), bgs = new HashSet<>();
        for (String[] kind : kinds) {
            for (String c : kind) {
                assertEquals(c, WeatherUtils.getWeatherImg(kind[0], true, false), WeatherUtils.getWeatherImg(c, true, false));
                assertEquals(c, WeatherUtils.getHomeBg(kind[0], false), WeatherUtils.getHomeBg(c, false));
                assertEquals(c, WeatherUtils.getTemperatureColor(kind[0], true), WeatherUtils.getTemperatureColor(c, true));
            }
            icons.add(WeatherUtils.getWeatherImg(kind[0], true, false));
            bgs.add(WeatherUtils.getHomeBg(kind[0], true));
            bgs.add(WeatherUtils.getHomeBg(kind[0], false));
        }
        assertEquals(8, icons.size());
        // Sixteen distinct backgrounds means getHomeBg's flag changes the background for every one
        // of the eight kinds.
        assertEquals(16, bgs.size());
        assertNotEquals(WeatherUtils.getWeatherImg("0", true, false), WeatherUtils.getWeatherImg("0", false, false));

        // Checks getSelect with the current clock time in either argument position.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        assertTrue(WeatherUtils.getSelect(now, "24:00"));
        assertFalse(WeatherUtils.getSelect("00:00", now));

        // getWeekOfDate returns a short Chinese weekday, getMMDD a zero-padded month/day.
        assertEquals("周四", DateUtils.getWeekOfDate("2026-12-17"));
        assertEquals("周日", DateUtils.getWeekOfDate("2026-12-20"));
        assertEquals("12/07", DateUtils.getMMDD("2026-12-07"));
    }
}
