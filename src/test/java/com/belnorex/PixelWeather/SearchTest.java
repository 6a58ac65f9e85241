/*
 * Robolectric tests of city search: typed text filters the list, a picked city is stored once and
 * shown on its own home page, and a failed weather request reaches the listener as an error code
 * while search stays open and nothing is stored. toSearch reaches search from the splash with
 * permission refused, and openSearch reaches it from home. rows, title and saved read the list
 * size, the page title and the stored cities.
 */
package com.belnorex.PixelWeather;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.SearchListActivity;
import com.belnorex.PixelWeather.activity.SplashActivity;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.http.ResultData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    final Driver d = new Driver();

    /**
     * Adapter count of rv_list; the tests expect 0 both when nothing matches and when the query is
     * empty.
     */
    private int rows() {
        return ((RecyclerView) d.find("rv_list")).getAdapter().getItemCount();
    }

    /**
     * With grant off, accepting the notice is expected to open search, not home; the cast relies
     * on the assert just before it having passed.
     */
    private SearchListActivity toSearch() {
        d.grant = false;
        d.launch(SplashActivity.class, null);
        d.step("tvKnow");
        assertTrue(d.waitFor(() -> d.current() instanceof SearchListActivity, 5000));
        return (SearchListActivity) d.current();
    }

    /**
     * Unlike toSearch it does not wait, so the last of these three steps must already have opened
     * search.
     */
    private void openSearch() {
        d.step("rl_main_beats");
        d.step("add");
        d.step("iv_add");
        assertTrue(d.current() instanceof SearchListActivity);
    }

    private String title() {
        return ((TextView) d.find("title")).getText().toString();
    }

    /**
     * Tests use the size of this match to count duplicate stored cities.
     */
    private List<CityManageSQL> saved(String name) {
        return LitePal.where("name = ?", name).find(CityManageSQL.class);
    }

    @Test
    public void searchAndAddCities() {
        toSearch();
        d.step("type:州");
        assertEquals(1, rows());
        // The single row for 州 carries both 广州 and 广东.
        assertTrue(d.texts().containsAll(Arrays.asList("广州", "广东")));
        d.step("type:火星");
        assertEquals(0, rows());
        d.step("type:");
        assertEquals(0, rows());
        d.step("type:上海");
        assertEquals(1, rows());
        d.step("text:上海");
        assertTrue(d.waitFor(() -> d.current() instanceof MainActivity, 10000));
        d.step("rl_main_beats");
        assertTrue(d.texts().containsAll(Arrays.asList("上海", "7", "阴")));

        // a city added from the list's search ends on home, on its own page
        openSearch();
        d.step("type:深圳");
        d.step("text:深圳");
        assertTrue(d.waitFor(() -> d.current() instanceof MainActivity, 10000));
        // There are two pages after 上海 and 深圳, and indicator dot 1 being selected means the new
        // city's page is the one in view.
        assertEquals(2, ((ViewPager) d.find("vp_pager")).getAdapter().getCount());
        assertEquals("深圳", title());
        assertTrue(((ViewGroup) d.find("ll_indicator")).getChildAt(1).isSelected());
        assertTrue(d.texts().containsAll(Arrays.asList("15", "多云")));
        d.step("add");
        assertTrue(d.texts().containsAll(Arrays.asList("编辑", "上海", "深圳")));
    }

    @Test
    public void savedCityIsNotSavedTwice() {
        // The test expects the last city given, 上海, as the title.
        d.firstRun("北京", "上海");
        assertEquals("上海", title());
        openSearch();
        d.step("type:北京");
        d.step("text:北京");
        // Picking an already stored city is checked without waiting: home is current at once,
        // there is still one 北京 row and still two pages, and the title moves to 北京.
        assertTrue(d.current() instanceof MainActivity);
        assertEquals(1, saved("北京").size());
        assertEquals(2, ((ViewPager) d.find("vp_pager")).getAdapter().getCount());
        assertEquals("北京", title());
    }

    @Test
    public void unknownCodeAndNetworkFailure() throws Exception {
        FragmentActivity a = toSearch();
        List<Integer> calls = new ArrayList<>();
        ResultData.RequestResultListener<Object> l = new ResultData.RequestResultListener<Object>() {
            public void succeed(Object data) {
                calls.add(200);
            }

            public void error(int code) {
                calls.add(code);
            }
        };
        ResultData.getCityWeather(a, "101210101", "杭州", l);
        assertTrue(d.waitFor(() -> !calls.isEmpty(), 5000));
        // The code 101210101 for 杭州 is expected to come back as error(0).
        assertEquals("[0]", calls.toString());
        calls.clear();

        try (ServerSocket proxy = new ServerSocket(0)) { // answers with an error page, not the document
            // Serves a single connection: one read of the request, then a 502 whose 13-byte body
            // <html></html> matches Content-Length: 13.
            new Thread(() -> {
                try (Socket s = proxy.accept()) {
                    s.getInputStream().read(new byte[8192]);
                    s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 13\r\nConnection: close\r\n\r\n<html></html>".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).start();
            d.through(proxy.getLocalPort(), () -> {
                ResultData.getCityWeather(a, "101010100", "北京", l);
                assertTrue(d.waitFor(() -> !calls.isEmpty(), 5000));
            });
        }
        // The 502 page is expected to be reported as 0, like the unknown city above, not as its
        // HTTP status.
        assertEquals("[0]", calls.toString());
        calls.clear();

        d.serverDown(() -> {
            ResultData.getCityWeather(a, "101010100", "北京", l);
            assertTrue(d.waitFor(() -> !calls.isEmpty(), 5000));
            // With the server down the listener gets 404; picking 北京 then shows the failure toast,
            // keeps activity a current and stores nothing.
            assertEquals("[404]", calls.toString());
            d.step("type:北京");
            d.step("text:北京");
            d.waitFor(() -> ShadowToast.getLatestToast() != null, 5000);
            assertEquals("获取天气失败", ShadowToast.getTextOfLatestToast());
            assertSame(a, d.current());
            assertTrue(saved("北京").isEmpty());
        });
    }
}
