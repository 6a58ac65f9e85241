/*
 * Robolectric tests of the settings tab, the one-second click guard and the start-up dialogs. Each
 * test sets bfy.* system properties before firstRun and checks views and d.external, where tap
 * looks for newly started intents. clear removes every key in KEYS after each test, so no setting
 * carries into the next one.
 */
package com.belnorex.PixelWeather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.belnorex.PixelWeather.activity.ContactUsActivity;
import com.belnorex.PixelWeather.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    final Driver d = new Driver();
    /**
     * Every bfy.* key any test sets; a key set but missing here would outlive its test, since
     * system properties are shared across the whole JVM.
     */
    static final String[] KEYS = {"showMoreApp", "moreAppPics", "updateType", "activeWindow"};

    @After
    public void clear() {
        for (String k : KEYS) System.clearProperty("bfy." + k);
    }

    /** Taps after the one-second guard has passed; returns the intent it started, if any. */
    private Intent tap(String id) {
        d.settle(1000);
        // Only the first intent the step started, at index n, is returned; null when the list did
        // not grow.
        int n = d.external.size();
        d.step(id);
        return d.external.size() > n ? d.external.get(n) : null;
    }

    @Test
    public void settingsTabStartsEachControlAndBackWarns() {
        System.setProperty("bfy.showMoreApp", "true");
        System.setProperty("bfy.moreAppPics", "http://img.stub.local/more/1.png,http://img.stub.local/more/2.png");
        d.firstRun("北京");
        assertNull(d.find("btn_update"));
        d.step("rl_main_setting");
        ViewGroup banner = (ViewGroup) d.find("banner_more");
        // The test expects two pages, one for each comma-separated picture given in
        // bfy.moreAppPics.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("market://details?id=com.belnorex.PixelWeather", tap("score").getDataString());
        assertEquals(Intent.ACTION_SEND, tap("invited").getAction());
        assertTrue(tap("feedback").getDataString().endsWith("UrlTypeFeedBack"));
        assertTrue(tap("rly_moreapp").getDataString().endsWith("UrlTypeMoreApp"));
        tap("about");
        assertTrue(d.current() instanceof ContactUsActivity);
        tap("iv_back");
        assertTrue(d.current() instanceof MainActivity);

        d.step("BACK");
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        d.settle(2100); // the pending exit (a static flag) lapses, so no later Back ends the process
    }

    @Test
    public void tapWithinASecondOfTheLastIsIgnored() {
        d.firstRun("北京");
        d.step("rl_main_setting");
        int n = d.external.size();
        // The clicks go straight to the views with no settle between them, so all three fall
        // within the guard's second. Only the first, invited, is expected to start anything, and
        // about must not open ContactUsActivity.
        for (String id : new String[]{"invited", "feedback", "about"}) {
            d.find(id).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // lets Butterknife take the next click; the clock stays
        }
        d.settle(300);
        assertEquals(n + 1, d.external.size());
        assertTrue(d.current() instanceof MainActivity);
        // tap settles 1000 first, which clears the guard, so feedback starts its intent again.
        assertNotNull(tap("feedback"));
    }

    @Test
    public void forcedUpdateHidesCloseAndShareLaunches() {
        System.setProperty("bfy.updateType", "force");
        System.setProperty("bfy.activeWindow", "share");
        d.firstRun("北京");
        assertNotNull(d.find("btn_update"));
        // A forced update dialog stays when tapped outside, and it has no close icon.
        d.step("outside:btn_update");
        assertNotNull(d.find("btn_update"));
        assertNull(d.find("iv_data_error_close"));
        assertEquals("https://app.example/update.apk", tap("btn_update").getDataString());
        assertEquals(Intent.ACTION_SEND, tap("tv_enter").getAction());
        assertNull(d.find("tv_enter"));
    }
}
