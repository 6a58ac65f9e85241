/*
 * Drives the picture gallery through the shared Driver. A feed album opens a paged album list, and
 * a tapped album opens a photo pager that locks after a number of free photos; a download then
 * writes one file. The helpers read the list on whichever screen is current. Expected titles come
 * from NewsTest's stub readers, so they are computed from the same stub files the app loads.
 */
package com.belnorex.PixelWeather;

import static com.belnorex.PixelWeather.NewsTest.album;
import static com.belnorex.PixelWeather.NewsTest.row;
import static com.belnorex.PixelWeather.NewsTest.rows;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.AppUtils;
import com.raldator.bfynewslibrary.beautypic.activity.BeautyPicListActivity;
import com.raldator.bfynewslibrary.beautypic.activity.ImageDetailActivity;
import com.raldator.bfynewslibrary.beautypic.util.BeautyPicDetailDataUtil;
import com.raldator.bfynewslibrary.news.BFYNewsView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    final Driver d = new Driver();

    RecyclerView grid() {
        return d.current().findViewById(R.id.rv_free_img);
    }

    boolean shows(int n) {
        return grid().getAdapter().getItemCount() == n;
    }

    /**
     * Returns whether the refresh layout accepted a load-more; passed to waitFor, the request is
     * retried until the layout takes it.
     */
    boolean more() {
        return ((SmartRefreshLayout) d.current().findViewById(R.id.refreshLayout)).autoLoadMore();
    }

    /**
     * Seven consecutive album titles, one list page; albums(1004) gives ids 1004 to 1010.
     */
    static List<String> albums(int from) throws Exception {
        List<String> l = new ArrayList<>();
        for (int id = from; id < from + 7; id++) l.add(album(id));
        return l;
    }

    @Test
    public void galleryFromFeedPagesAlbumsLocksAfterFreePhotosAndDownloads() throws Exception {
        // Resets the static counter so the 30 asserted after the swipes counts only this run.
        BFYNewsView.lookMvNum = 0;
        d.firstRun("北京");
        String first = album(1004);
        assertTrue(d.waitFor(() -> d.findText(first) != null, 20000));
        d.step("text:" + first);
        assertTrue(d.current() instanceof BeautyPicListActivity);
        assertTrue(d.waitFor(() -> shows(7), 10000));
        assertEquals(albums(1004), rows(grid()));
        assertTrue(d.waitFor(this::more, 5000));
        assertTrue(d.waitFor(() -> shows(14), 10000));
        // The second page starts ten ids on, at 1014, though it shows seven rows.
        assertEquals(albums(1014), rows(grid()).subList(7, 14));

        d.step("text:" + first);
        assertTrue(d.current() instanceof ImageDetailActivity);
        ViewPager2 pager = d.current().findViewById(R.id.vg_img);
        assertTrue(d.waitFor(() -> pager.getAdapter() != null, 10000));
        assertEquals(12 + 10 + 11 + 12, pager.getAdapter().getItemCount());
        View lock = d.current().findViewById(R.id.cl_look_ad);
        // Swipes one photo at a time, at most 39 times, until the lock panel shows; every photo
        // before the lock must still accept swipes.
        for (int i = 1; i < 40 && lock.getVisibility() != View.VISIBLE; i++) {
            assertTrue(pager.isUserInputEnabled());
            pager.setCurrentItem(i, false);
            d.settle(50);
        }
        assertEquals(30, BFYNewsView.lookMvNum);
        assertFalse(pager.isUserInputEnabled());
        // The pager locked on a photo of album 1006.
        assertTrue(BeautyPicDetailDataUtil.getPhotos().get(pager.getCurrentItem()).contains("/pic/1006/"));
        // Waits out the panel's countdown; with no ad to show, the toast reports a network error
        // and the lock stays.
        d.settle(7000);
        assertEquals("网络异常，请稍后再试", NewsTest.toast());
        assertEquals(View.VISIBLE, lock.getVisibility());

        d.step("tv_download");
        File dir = new File(Environment.getExternalStorageDirectory(), AppUtils.getAppName());
        // Polls until exactly one non-empty file sits in the folder named after the app in
        // external storage.
        assertTrue(d.waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0, 10000));
    }

    @Test
    public void olderDetailScreenClosingLeavesTheNewerOnesCountdown() {
        // The older screen is built outside the Driver's stack, so it can be destroyed while the
        // newer one stays current and must still reach its toast.
        Intent open = new Intent(d.app, ImageDetailActivity.class).putExtra("img_id", "1004");
        ActivityController<ImageDetailActivity> older = Robolectric.buildActivity(ImageDetailActivity.class, open).setup();
        d.launch(ImageDetailActivity.class, open);
        older.pause().stop().destroy();
        d.settle(600);
        d.current().findViewById(R.id.tv_look_ad).performClick();
        d.settle(300);
        assertEquals("网络异常，请稍后再试", NewsTest.toast());
    }

    @Test
    public void listWrapsAfterPage17AndRefreshStartsOver() throws Exception {
        d.launch(BeautyPicListActivity.class, null);
        // Page p is awaited at 7p rows and the next page is then requested, so the 17th request
        // brings 126 rows.
        for (int p = 1; p <= 17; p++) {
            int n = 7 * p;
            assertTrue(d.waitFor(() -> shows(n), 10000));
            assertTrue(d.waitFor(this::more, 5000));
        }
        assertTrue(d.waitFor(() -> shows(126), 10000));
        // Row 119, the first of page 18, is album 1004 again, so the list wraps after 17 pages.
        assertEquals(album(1004), row(grid(), 119));
        assertTrue(d.waitFor(((SmartRefreshLayout) d.current().findViewById(R.id.refreshLayout))::autoRefresh, 5000));
        assertTrue(d.waitFor(() -> shows(7), 10000));
    }
}
