/*
 * Robolectric tests for the saved-city list screen, driven through Driver. They cover opening it
 * from home after a first run, editing (deleting and choosing a default), and the offline error
 * view with its retry. They also cover putting the location and default cities first, refusing to
 * delete those two, ending pull-to-refresh when the server is unreachable, and the ten-city limit.
 * Cities are either picked through the app's search or saved straight into LitePal with save. rows
 * gathers the list's visible texts, so each assertion compares whole rows in order.
 */
package com.belnorex.PixelWeather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.PixelWeather.activity.AddCityListActivity;
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.SearchListActivity;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCityListTest {
    /**
     * JUnit makes one instance per test method, so each test gets its own Driver, with an empty
     * activity stack and the preferences singleton reset.
     */
    Driver d = new Driver();

    @Test
    public void managesSavedCitiesFromHome() {
        // Picks three cities through search on a first run, so home ends with 上海, 北京 and 广州 saved.
        MainActivity m = (MainActivity) d.firstRun("上海", "北京", "广州");
        d.step("rl_main_beats");
        // Marks every saved city's info with a stale value, so the wait below can tell when each
        // city has been fetched again.
        ContentValues stale = new ContentValues();
        stale.put("info", "旧");
        LitePal.updateAll(CityManageSQL.class, stale);
        UserUtils.getInstance().setisFirst(true); // as each launch's splash sets it
        d.step("add");
        assertTrue(d.current() instanceof AddCityListActivity);
        // the first opening after a launch fetches every city again; the list redraws on the last
        // city's answer, and the others' may land after it, so they show after the next reload
        assertTrue(d.waitFor(() -> LitePal.where("info = ?", "旧").find(CityManageSQL.class).isEmpty()
                && rows().size() == 6 && rows().subList(4, 6).equals(List.of("广州", "雾")), 10000));
        d.step("edit");
        // clear#2 taps the third visible clear button, removing 广州; both remaining rows then show
        // a set-default label.
        d.step("clear#2");
        assertEquals(List.of("上海", "设为默认", "北京", "设为默认"), rows());
        d.step("enter");
        // Leaving edit mode must shrink home's pager to one page per remaining city, here two.
        assertEquals(2, m.getViewPager().getAdapter().getCount());
        d.settle(300);
        d.step("edit");
        // tv_defale#1 is the second row's default button, making 北京 the default city.
        d.step("tv_defale#1");
        assertEquals(List.of("上海", "设为默认", "北京", "默认城市"), rows());
        d.step("enter");
        // The new default moves to the front of home's data, ahead of 上海.
        assertEquals("北京", m.getMData().get(0).getName());
        // Out of edit mode each row shows a name and a weather text, default city first.
        assertEquals(List.of("北京", "晴", "上海", "阴"), rows());
        // Tapping a row must return to the same MainActivity instance, not a new one, with its
        // pager on that city's page.
        d.step("text:上海");
        assertSame(m, d.current());
        assertEquals("上海", m.getMData().get(m.getViewPager().getCurrentItem()).getName());

        // The active network info is kept before being cleared, so it can be restored further
        // down.
        ConnectivityManager cm = (ConnectivityManager) d.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        d.step("add");
        // Without a network the list screen shows its error view and no rows at all.
        assertNotNull(d.find("fl_error"));
        assertEquals(List.of(), rows());
        // A retry while still offline must leave the error view and its button in place.
        d.step("tv_enter");
        assertNotNull(d.find("tv_enter"));
        // Once the network is back, a retry hides the error view and reloads both cities in
        // default order.
        shadowOf(cm).setActiveNetworkInfo(on);
        d.step("tv_enter");
        assertNull(d.find("tv_enter"));
        assertNull(d.find("fl_error"));
        assertEquals(List.of("北京", "晴", "上海", "阴"), rows());
    }

    @Test
    public void listsLocationThenDefaultAndRefusesDeletingThem() {
        // Saved out of order, with 北京 as the default and 广州 as the location city, so the query
        // itself must do the sorting.
        save("上海", "101020100", false, false);
        save("北京", "101010100", true, false);
        save("广州", "101280101", false, true);
        save("深圳", "101280601", false, false);
        List<String> order = new ArrayList<>();
        // For this data the query returns the location city first, then the default, then 上海 and
        // 深圳 in save order.
        for (CityManageSQL c : DBHelper.finadAllCityManageSQL1()) order.add(c.getName());
        assertEquals(List.of("广州", "北京", "上海", "深圳"), order);

        // Before any fetch the location row shows the district and street that save gives every
        // city, and the others show their names.
        AddCityListActivity a = (AddCityListActivity) d.launch(AddCityListActivity.class, null);
        assertEquals(List.of("天河区 天河路", "北京", "上海", "深圳"), rows());
        // Pull-to-refresh fetches weather; the wait ends once some row shows 多云.
        d.step("refresh:SmartRefreshLayout");
        assertTrue(d.waitFor(() -> rows().contains("多云"), 10000));
        d.step("edit");
        // In edit mode the location row adds its city name, the default row shows 默认城市, and each
        // other row shows 设为默认.
        assertEquals(List.of("天河区 天河路", "广州市", "设为默认", "北京", "默认城市", "上海", "设为默认", "深圳", "设为默认"), rows());
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // The location and default rows keep their clear buttons GONE; clicking them anyway must
        // delete nothing, which the count of four checks after the settle.
        for (int i = 0; i < 2; i++) {
            View clear = rv.getChildAt(i).findViewById(R.id.clear);
            assertEquals(View.GONE, clear.getVisibility());
            clear.performClick();
        }
        d.settle(300);
        assertEquals(4, LitePal.findAll(CityManageSQL.class).size());
        // Because find skips views that are not VISIBLE, clear#0 is the first shown clear button,
        // which is the 上海 row.
        d.step("clear#0");
        assertEquals(3, LitePal.findAll(CityManageSQL.class).size());
        assertFalse(rows().contains("上海"));

        d.step("enter");
        // With the server unreachable, a refresh must end on the error view.
        d.serverDown(() -> {
            d.step("refresh:SmartRefreshLayout");
            assertTrue(d.waitFor(() -> d.find("fl_error") != null, 5000));
        });
        // A second later the refresh layout must no longer be refreshing.
        d.settle(1000);
        assertFalse(((SmartRefreshLayout) a.findViewById(R.id.SmartRefreshLayout)).isRefreshing());
    }

    @Test
    public void addRefusedAtTenCities() {
        // Ten cities sharing one code, which is the limit this test expects.
        for (int i = 0; i < 10; i++) save("城" + i, "1", false, false);
        AddCityListActivity a = (AddCityListActivity) d.launch(AddCityListActivity.class, null);
        // The add icon is GONE at ten cities, but performClick still runs its listener, which must
        // show the limit toast and stay on this screen.
        View add = a.findViewById(R.id.iv_add);
        assertEquals(View.GONE, add.getVisibility());
        add.performClick();
        d.settle(600);
        assertEquals("最多只能添加10个城市", ShadowToast.getTextOfLatestToast());
        assertSame(a, d.current());
        // Deleting one city leaves nine, after which tapping add must open the city search.
        d.step("edit");
        d.step("clear#0");
        d.step("enter");
        d.settle(300);
        d.step("iv_add");
        assertTrue(d.current() instanceof SearchListActivity);
    }

    /**
     * Saves a city straight into LitePal; every city gets the same district and street, which the
     * location row shows.
     */
    private void save(String name, String code, boolean isDefault, boolean isLocation) {
        CityManageSQL c = new CityManageSQL();
        c.setName(name);
        c.setCode(code);
        c.setDefault(isDefault);
        c.setIsLocation(isLocation);
        c.setDistrict("天河区");
        c.setStreet("天河路");
        c.save();
    }

    /** The texts shown in the list's rows, top to bottom. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        RecyclerView rv = (RecyclerView) d.find("rv_list");
        for (int i = 0; i < rv.getChildCount(); i++) texts(rv.getChildAt(i), out);
        return out;
    }

    /**
     * Walks the view tree depth first. It skips any view that is not VISIBLE, along with its
     * children, and keeps the text of every non-empty TextView, EditText included.
     */
    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
