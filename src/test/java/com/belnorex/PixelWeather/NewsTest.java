/*
 * Checks the news feed and its side screens against stub data. List tabs mix stub news with album
 * entries page by page, load more and refresh, retry a failed load and open detail and web
 * screens; turning ads off removes the albums. lines, news and album compute expected titles from
 * the stub files under stubs/data, and page builds a whole expected feed page. row renders any
 * adapter position through its own holder, so even rows off screen can be read. GalleryTest reuses
 * these helpers statically.
 */
package com.belnorex.PixelWeather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnorex.PixelWeather.activity.MainActivity;
import com.raldator.bfynewslibrary.news.BFYNewDetailActivity;
import com.raldator.bfynewslibrary.news.BFYNewsView;
import com.raldator.bfynewslibrary.news.BFYNewsWebActivity;
import com.raldator.bfynewslibrary.news.NewsListFragment;
import com.raldator.bfynewslibrary.news.NewsTabAdapter;
import com.raldator.bfynewslibrary.news.NovelFragment;
import com.raldator.bfynewslibrary.request.NewsCateBean.ShowapiResBodyBean.ChannelListBean;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {
    /**
     * Channel id of the tab 1 channel; it also names that channel's stub news file.
     */
    static final String SOCIAL = "656cf2d133187c8df95247f2";
    final Driver d = new Driver();

    static List<String> lines(String f) throws Exception {
        // Path is relative to the working directory; each stub file's first line is dropped as a
        // header.
        List<String> l = Files.readAllLines(Paths.get("stubs/data/" + f));
        return l.subList(1, l.size());
    }

    /** Title of the stub's news item n of a channel, and of the stub's album id. */
    static String news(String ch, int n) throws Exception {
        return new String[]{"", "追踪：", "快讯：", "热议：", "回顾："}[n / 12] + lines("news/" + ch + ".txt").get(n % 12).split("\t")[1];
    }

    static String album(int id) throws Exception {
        return lines("pics/albums.txt").get((id - 1001) % 20) + " 第" + ((id - 1001) / 20 + 1) + "辑";
    }

    /** The title row i of a list shows (its own holder made and bound). */
    static String row(RecyclerView rv, int i) {
        RecyclerView.Adapter a = rv.getAdapter();
        // A fresh holder, created and bound here, lets the row be read without being laid out on
        // screen.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        String s = "";
        // Concatenates whichever of these title views the row's layout contains; a row with none
        // gives the empty string.
        for (int id : new int[]{R.id.tv_title1, R.id.tv_title, R.id.tv_no_image_title, R.id.tv_one_image_title, R.id.tv_three_image_title}) {
            TextView t = h.itemView.findViewById(id);
            if (t != null) s += t.getText();
        }
        return s;
    }

    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(row(rv, i));
        return out;
    }

    /** One page as the feed mixes it: news n, an album pair (first of the pair), ... while albums last. */
    static List<String> page(String ch, int p) throws Exception {
        List<String> l = new ArrayList<>();
        // Ten news items per page, each of the first three followed by an album, for 13 rows. For
        // p 1 that is news 0, album 1004, news 1, album 1006, news 2, album 1008, then news 3 to
        // 9; p 2 starts at news 10 and album 1014.
        for (int i = 0; i < 10; i++) {
            l.add(news(ch, (p - 1) * 10 + i));
            if (i < 3) l.add(album(1004 + (p - 1) * 10 + 2 * i));
        }
        return l;
    }

    /** The text of the latest toast (utilcode's toast shows it in its own view). */
    static String toast() {
        // Fails with a NullPointerException if no toast has been shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    Fragment tab(int i) {
        return ((NewsTabAdapter) ((ViewPager) d.current().findViewById(R.id.viewpager)).getAdapter()).getItem(i);
    }

    RecyclerView list(int i) {
        return tab(i).getView().findViewById(R.id.recyclerview);
    }

    boolean shows(int i, int n) {
        ViewPager p = d.current().findViewById(R.id.viewpager);
        // The null checks let this be polled before the pager, its adapter or the tab's view
        // exist.
        return p != null && p.getAdapter() != null && tab(i).getView() != null && list(i).getAdapter().getItemCount() == n;
    }

    @Test
    public void newsTabListsPagesAndOpensDetail() throws Exception {
        d.firstRun("北京");
        assertTrue(d.waitFor(() -> shows(1, 13), 20000));
        assertEquals(Arrays.asList("免费小说", "美女新闻", "娱乐焦点", "游戏焦点", "体育焦点", "国际焦点"), d.texts().subList(0, 6));
        // A single window means no dialog or popup covers the feed.
        assertEquals(1, d.windows().size());
        assertTrue(tab(0) instanceof NovelFragment);
        assertNotNull(shadowOf((WebView) tab(0).getView().findViewById(R.id.ym_web)).getLastLoadedUrl());
        assertEquals(page(SOCIAL, 1), rows(list(1)));
        SmartRefreshLayout refresh = tab(1).getView().findViewById(R.id.refreshLayout);
        assertTrue(d.waitFor(refresh::autoLoadMore, 5000));
        assertTrue(d.waitFor(() -> shows(1, 26), 10000));
        assertEquals(page(SOCIAL, 2), rows(list(1)).subList(13, 26));
        // While the server is down, one load-more is issued and allowed to fail.
        d.serverDown(() -> {
            assertTrue(d.waitFor(refresh::autoLoadMore, 5000));
            d.settle(2000);
        });
        assertTrue(d.waitFor(refresh::autoLoadMore, 5000)); // asks for the failed page again
        assertTrue(d.waitFor(() -> shows(1, 39), 10000));
        // Page 3 then arrives whole, so the failed page was not skipped.
        assertEquals(page(SOCIAL, 3), rows(list(1)).subList(26, 39));
        assertTrue(d.waitFor(refresh::autoRefresh, 5000));
        assertTrue(d.waitFor(() -> shows(1, 13), 10000));

        d.step("text:" + news(SOCIAL, 0));
        assertTrue(d.current() instanceof BFYNewDetailActivity);
        RecyclerView more = d.current().findViewById(R.id.rl_more_read);
        assertTrue(d.waitFor(() -> more.getAdapter().getItemCount() == 10, 10000));
        // The more-read list starts with item 40 of the same channel.
        assertEquals(news(SOCIAL, 40), row(more, 0));
        assertEquals(news(SOCIAL, 0), ((TextView) d.current().findViewById(R.id.tv_title)).getText().toString());
        // Source name, two spaces, then a date and a fixed 09:30:00 time.
        assertTrue(((TextView) d.current().findViewById(R.id.tv_desc)).getText().toString().matches("中国新闻网  \\d{4}-\\d\\d-\\d\\d 09:30:00"));
        d.step("BACK");
        assertTrue(d.current() instanceof MainActivity);
    }

    @Test
    public void leavingWithinTheFirstSecondAndRecreatingTheScreen() {
        d.firstRun("北京");
        d.settle(1000);
        // Destroys every screen the first run left and forgets them, then launches a main screen
        // and destroys it at once.
        d.stack.forEach(a -> a.pause().stop().destroy());
        d.stack.clear();
        d.launch(MainActivity.class, null);
        d.stack.remove(0).pause().stop().destroy();
        d.settle(1500); // the news load, due 800 ms after the tab attached, finds the screen gone

        d.launch(MainActivity.class, null);
        assertTrue(d.waitFor(() -> shows(1, 13), 20000));
        // A later launch must still load the first page, and so must recreating that screen.
        d.stack.get(0).recreate();
        assertTrue(d.waitFor(() -> shows(1, 13), 20000));
    }

    @Test
    public void channelsByNameNovelPlaceAdsOffAndSettingsResult() throws Exception {
        d.firstRun("北京");
        assertTrue(d.waitFor(() -> shows(1, 13), 20000));
        // Stub channel ids for tabs 2 to 5, in tab order.
        String[] ids = {"866028de71159b42b4ea410f", "0cc022238daceee2092f073f", "b9102f29a422eb14ab2f2d0f", "ae679f02e8d28a79023c39c2"};
        for (int i = 2; i < 6; i++) {
            d.step("page:viewpager:" + i);
            int t = i;
            assertTrue(d.waitFor(() -> shows(t, 13), 10000));
            assertEquals(news(ids[i - 2], 0), row(list(i), 0));
        }
        // With ads off, a refresh of tab 5 shows only ten news items and no albums; finally clears
        // the property even if an assertion fails.
        System.setProperty("bfy.showAd", "false");
        try {
            assertTrue(d.waitFor(((SmartRefreshLayout) tab(5).getView().findViewById(R.id.refreshLayout))::autoRefresh, 5000));
            assertTrue(d.waitFor(() -> shows(5, 10), 10000));
            assertEquals(news(ids[3], 9), row(list(5), 9));
        } finally {
            System.clearProperty("bfy.showAd");
        }

        ArrayList<ChannelListBean> cs = new ArrayList<>(Arrays.asList(new ChannelListBean("a"), new ChannelListBean("b")));
        // Built with 1 and two channels, the adapter puts the first channel's list at position 0
        // and the novel tab at position 1.
        NewsTabAdapter other = new NewsTabAdapter((BFYBaseActivity) d.current(), "", ((MainActivity) d.current()).getSupportFragmentManager(), 1, cs);
        assertTrue(other.getItem(0) instanceof NewsListFragment && other.getItem(1) instanceof NovelFragment);

        BFYNewsView.permission = 1;
        // onActivityResult is protected on Activity, so it is invoked by reflection with request
        // code 1024, result 0 and no data. It must toast the permission hint and reset the static
        // permission to -1.
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(d.current(), 1024, 0, null);
        assertEquals("请在设置中允许安装应用权限", toast());
        assertEquals(-1, BFYNewsView.permission);
    }

    @Test
    public void webScreenShowsTitleLoadsAddressAndOfflinePanel() {
        String url = "https://m.ugirl.com/meinvtupian/p-1.html";
        Intent i = new Intent(d.app, BFYNewsWebActivity.class).putExtra("url", url).putExtra("title", "图集");
        d.launch(BFYNewsWebActivity.class, i);
        assertEquals("图集", ((TextView) d.find("tv_web_title")).getText().toString());
        // The given address is loaded into the web view held as the first child of ll_web.
        assertEquals(url, shadowOf((WebView) ((ViewGroup) d.find("ll_web")).getChildAt(0)).getLastLoadedUrl());
        assertNull(d.find("rl_network_error"));
        d.step("iv_feedback_back");
        // The back button leaves the screen, which the Driver may already have dropped from its
        // stack.
        assertTrue(d.stack.isEmpty() || d.current().isFinishing());

        // With no active network, a second launch must show the offline panel.
        shadowOf(d.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        d.launch(BFYNewsWebActivity.class, i);
        assertEquals(View.VISIBLE, d.find("rl_network_error").getVisibility());
    }
}
