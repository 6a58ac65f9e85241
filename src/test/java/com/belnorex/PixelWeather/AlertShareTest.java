/*
 * Robolectric checks of the weather-alert screens. They cover the alert pager reached from home,
 * its indicator dots, the share card, and what saving and sharing it send out, plus what happens
 * when storage permission is refused. They also test WeatherUtils' warning colours and defence
 * guidelines. LEVEL lists the colours in 蓝色, 黄色, 橙色, 红色 order, and GENERAL is the guideline
 * expected for alert types without their own.
 */
package com.belnorex.PixelWeather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnorex.PixelWeather.activity.DisasterActivity;
import com.belnorex.PixelWeather.activity.DisasterShardActivity;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.WeatherUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlertShareTest {
    final Driver d = new Driver();
    static final int[] LEVEL = {R.color.wu_warn_0, R.color.wu_warn_1, R.color.wu_warn_2, R.color.wu_warn_3};
    static final String GENERAL = "请关注天气变化和最新预警信息，做好防范，减少不必要的外出。";

    /**
     * Reads a GradientDrawable's fill; any other background type fails the cast.
     */
    int colour(Drawable bg) {
        return ((GradientDrawable) bg).getColor().getDefaultColor();
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void alertPagesThenShareCardSavesAndShares() {
        d.firstRun("广州");
        d.step("rl_main_beats");
        // The alert icon must be visible for 广州, whose data gives two alerts.
        assertEquals(View.VISIBLE, d.find("iv_yujing").getVisibility());
        d.step("iv_yujing");
        assertTrue(d.current() instanceof DisasterActivity);
        ViewPager pager = (ViewPager) d.find("vp_pager");
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        String[] titles = {"寒潮蓝色预警", "大雾黄色预警"};
        // Each page must show its title and its level's colour, blue then yellow, plus a guideline
        // of its own rather than GENERAL.
        for (int i = 0; i < 2; i++) {
            View page = pages.getItem(i).getView();
            assertEquals(titles[i], text(page, R.id.tv_disaster_title));
            assertEquals(d.app.getColor(LEVEL[i]), colour(page.findViewById(R.id.ll_warning).getBackground()));
            assertNotEquals(GENERAL, text(page, R.id.tv_defense_guidelines));
        }
        // One dot per page; swiping to page 1 moves the selected state to the second dot.
        ViewGroup dots = (ViewGroup) d.find("ll_add_indicator");
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected() && !dots.getChildAt(1).isSelected());
        d.step("page:vp_pager:1");
        assertTrue(!dots.getChildAt(0).isSelected() && dots.getChildAt(1).isSelected());

        // The edit button opens the share card for the page now shown, the second alert.
        d.step("edit");
        assertTrue(d.current() instanceof DisasterShardActivity);
        View card = d.find("sclayout");
        assertEquals("大雾黄色预警 2026-12-17 06:10", text(card, R.id.tv_disaster_title) + " " + text(card, R.id.tv_time));
        // Saving must show the success toast, then broadcast a media scan for a PNG in a shard
        // directory, drawn at the card's width.
        d.step("tv_save");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(d.app).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File png = new File(scan.getData().getPath());
        assertTrue(png.getPath().contains("/shard/") && png.getName().endsWith(".png"));
        assertEquals(card.getWidth(), BitmapFactory.decodeFile(png.getPath()).getWidth());

        // More than a second passes before the next tap.
        d.settle(1100);
        d.step("tv_shard");
        Intent chooser = d.external.get(d.external.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/*", send.getAction() + " " + send.getType());
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void storageRefusedShowsMessageAndSavesNothing() {
        // Driver answers every permission request in this test with denied results.
        d.grant = false;
        // An alert with a red level and a type that has no guideline of its own.
        WeatherModel.AlertBen alert = new Gson().fromJson("{alarmTp1:'森林火险',alarmTp2:'红色',content:'c',pubTime:'t'}", WeatherModel.AlertBen.class);
        // Launched directly with the alert as the DATA extra, bypassing home.
        d.launch(DisasterShardActivity.class, new Intent(d.app, DisasterShardActivity.class).putExtra("DATA", alert));
        // 红色 maps to the last colour, and the unknown type gets GENERAL.
        assertEquals(d.app.getColor(LEVEL[3]), colour(d.find("ll_warning").getBackground()));
        assertEquals(GENERAL, ((TextView) d.find("tv_defense_guidelines")).getText().toString());
        // Saving asks for storage permission and, once refused, shows the read-write permission
        // message.
        d.step("tv_save");
        assertEquals("当前功能需要获取手机读写权限", ShadowToast.getTextOfLatestToast());
        d.settle(1100);
        // With no permission neither save nor share sends anything out: no broadcast and no
        // outside intent.
        d.step("tv_shard");
        assertTrue(shadowOf(d.app).getBroadcastIntents().isEmpty());
        assertTrue(d.external.isEmpty());
    }

    @Test
    public void levelColoursAndGuidelines() {
        // getWarning and getWarning1 must both map the four levels to LEVEL in order.
        String[] levels = {"蓝色", "黄色", "橙色", "红色"};
        for (int i = 0; i < 4; i++) {
            assertEquals(d.app.getColor(LEVEL[i]), colour(WeatherUtils.getWarning(levels[i])));
            assertEquals(d.app.getColor(LEVEL[i]), colour(WeatherUtils.getWarning1(levels[i])));
        }
        // Alert types have their own guidelines, for example 雷雨大风's mentions 广告牌, while an
        // unmatched type falls back to GENERAL.
        assertNotEquals(WeatherUtils.getDefenseGuidelines("暴雨"), WeatherUtils.getDefenseGuidelines("高温"));
        assertTrue(WeatherUtils.getDefenseGuidelines("雷雨大风").contains("广告牌"));
        assertEquals(GENERAL, WeatherUtils.getDefenseGuidelines("森林火险"));
    }
}
