/*
 * Robolectric tests of the splash start: the notice and its links, storing the located city on
 * first run, skipping the notice on a later start, and the paths for an unknown city and for
 * refused permission. The location.* system properties set the location each test sees and are
 * cleared after every test. locate drives one start through the notice to home and returns the
 * single stored city.
 */
package com.belnorex.PixelWeather;

import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.SearchListActivity;
import com.belnorex.PixelWeather.activity.SplashActivity;
import com.belnorex.PixelWeather.db.CityInfo;
import com.belnorex.PixelWeather.db.CityManageSQL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {
    final Driver d = new Driver();

    @After
    public void clear() {
        for (String k : new String[]{"city", "district", "street"}) System.clearProperty("location." + k);
    }

    private CityManageSQL locate(String city) {
        System.setProperty("location.city", city);
        // Launches only when the stack is empty, so it can follow a test that has already opened
        // the splash.
        if (d.stack.isEmpty()) d.launch(SplashActivity.class, null);
        d.step("tvKnow");
        assertTrue(d.waitFor(() -> d.current() instanceof MainActivity, 8000));
        List<CityManageSQL> saved = LitePal.findAll(CityManageSQL.class);
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getIsLocation());
        return saved.get(0);
    }

    @Test
    public void firstRunLocatesThenSecondStartSkipsNotice() {
        System.setProperty("location.district", "天河区");
        System.setProperty("location.street", "天河路");
        d.launch(SplashActivity.class, null);
        TextView tv = (TextView) d.find("tvContent");
        Spanned s = (Spanned) tv.getText();
        for (ClickableSpan c : s.getSpans(0, s.length(), ClickableSpan.class)) {
            c.onClick(tv);
            d.settle(100);
            String url = d.external.get(d.external.size() - 1).getDataString();
            // The span's own text picks the expected link: 《用户协议》 must lead to a URL ending in
            // UserAgreement and any other span to Privacy; the two spans give the 2 intents
            // checked next.
            assertTrue(url.endsWith("《用户协议》".contentEquals(s.subSequence(s.getSpanStart(c), s.getSpanEnd(c))) ? "UserAgreement" : "Privacy"));
        }
        assertEquals(2, d.external.size());
        d.step("outside:tvKnow");
        // Tapping outside leaves the notice up.
        assertNotNull(d.find("tvKnow"));
        CityManageSQL c = locate("广州市");
        // 广州市 is stored as 广州 with code 101280101, while district and street come from the
        // properties set above.
        assertEquals("广州 101280101 天河区 天河路", c.getName() + " " + c.getCode() + " " + c.getDistrict() + " " + c.getStreet());

        d.settle(1000);
        // Tears every activity down through pause, stop and destroy before relaunching, so the
        // next launch is a fresh start that keeps the database.
        d.stack.forEach(a -> a.pause().stop().destroy());
        d.stack.clear();
        d.launch(SplashActivity.class, null);
        assertNull(d.find("tvKnow"));
        assertTrue(d.waitFor(() -> d.current() instanceof MainActivity, 8000));
        assertEquals(4, LitePal.findAll(CityInfo.class).size());
        assertEquals(1, LitePal.findAll(CityManageSQL.class).size());
    }

    @Test
    public void laterStartLocatedInAnUnknownCityOpensHome() {
        locate("广州市");
        d.settle(1000);
        d.stack.forEach(a -> a.pause().stop().destroy());
        d.stack.clear();
        System.setProperty("location.city", "火星市");
        d.launch(SplashActivity.class, null);
        assertTrue(d.waitFor(() -> d.current() instanceof MainActivity, 8000));
        // An unknown located city, 火星市, still leads home and adds no second stored city.
        assertEquals(1, LitePal.findAll(CityManageSQL.class).size());
    }

    @Test
    public void cityWithoutTrailingShiIsLookedUpWhole() {
        CityManageSQL c = locate("北京");
        // With no trailing 市 to strip, 北京 is matched as it is, giving code 101010100.
        assertEquals("北京 101010100", c.getName() + " " + c.getCode());
    }

    @Test
    public void refusedPermissionGoesToSearch() {
        d.grant = false;
        d.launch(SplashActivity.class, null);
        d.step("tvKnow");
        assertTrue(d.waitFor(() -> d.current() instanceof SearchListActivity, 5000));
        // Search is opened with extra key = 1, and the splash at the bottom of the stack is
        // finishing.
        assertEquals(1, d.current().getIntent().getIntExtra("key", 0));
        assertTrue(d.stack.get(0).get().isFinishing());
        assertTrue(LitePal.findAll(CityManageSQL.class).isEmpty());
    }
}
