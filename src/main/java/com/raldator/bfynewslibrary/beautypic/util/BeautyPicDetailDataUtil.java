/*
 * Loads album details for the detail pager into one static album, and builds or refreshes the
 * pager's adapter once the chain of loads ends. init clears the album and has to run before
 * loadData. loadData with an id fetches that album, then calls itself with an empty id to follow
 * each album's next id, merging the photos. When loadNum reaches 3, the pager gets its adapter or
 * a notifyDataSetChanged.
 */
package com.raldator.bfynewslibrary.beautypic.util;

import androidx.viewpager2.widget.ViewPager2;

import com.raldator.bfynewslibrary.beautypic.adapter.ImageDetailAdapter;
import com.raldator.bfynewslibrary.beautypic.bean.BeautyPicDetailBean;
import com.raldator.bfynewslibrary.beautypic.linstener.BeautyPicDataLinstener;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static state for the detail pager: one album that grows as more are merged in, plus a weak
 * reference to the activity used to build the adapter, so a closed screen is not kept.
 */
public class BeautyPicDetailDataUtil {

    private static BeautyPicDetailBean.PhotoDetailBean photoDetailBean;
    private static WeakReference<BFYBaseActivity> parent_activity;

    public static void init(BFYBaseActivity act) {

        photoDetailBean = null;
        parent_activity = new WeakReference<>(act);
    }

    /**
     * Returns a fresh list of photo URLs in merged order, or an empty list before the first
     * successful load.
     */
    public static ArrayList<String> getPhotos() {

        ArrayList<String> list = new ArrayList<>();
        if (photoDetailBean == null)
            return list;

        for (BeautyPicDetailBean.PhotosBean bean : photoDetailBean.getDetail().getAlbum().getPhotos())
            list.add(bean.getUrl());

        return list;
    }

    /**
     * loadNum counts the chained calls. Starting from 0, calls run with 0, 1, 2 and 3, which is
     * four successful album fetches before the pager is touched. An empty id needs an album that
     * is already loaded.
     */
    public static void loadData(String id, ViewPager2 viewPager2, int loadNum) {

        // an empty id continues with the album after the one already loaded
        if (id.isEmpty())
            id = photoDetailBean.getDetail().getNextId();

        BeautyPicDataUtil.getBeautyPicDetailData(id, new BeautyPicDataLinstener.BeautyPicDetailCallBack() {
            @Override
            public void onResult(boolean isSuccess, BeautyPicDetailBean.PhotoDetailBean bean) {

                if (isSuccess) {
                    if (photoDetailBean == null)
                        photoDetailBean = bean;
                    else {
                        // Merging keeps the first album's other fields, takes the newest next id
                        // so the following chained call moves further on, and appends the new
                        // photos.
                        photoDetailBean.getDetail().setNextId(bean.getDetail().getNextId());
                        photoDetailBean.getDetail().getAlbum().getPhotos().addAll(bean.getDetail().getAlbum().getPhotos());
                    }

                    // A failed fetch ends the chain here without updating the pager.
                    if (loadNum<3)
                        loadData("", viewPager2,loadNum + 1);
                    else
                    if (viewPager2.getAdapter() != null) {
                        // The adapter reads the static album, so later chains only need a notify.
                        // The adapter is created on the first chain that completes.
                        viewPager2.getAdapter().notifyDataSetChanged();
                    } else {
                        viewPager2.setAdapter(new ImageDetailAdapter(parent_activity.get()));
                    }

                }


            }
        });

    }

}
