/*
 * Holds the image list and the current page as static state shared with ImageListAdapter, which
 * reads getDataList on every bind. initData resets to page 1 with an empty list and has to run
 * before the adapter is built. loadData picks the page and fetches it through BeautyPicDataUtil.
 * It then replaces or extends the list, notifies the adapter, and ends the refresh or load-more
 * animation with the outcome.
 */
package com.raldator.bfynewslibrary.beautypic.util;

import com.raldator.bfynewslibrary.beautypic.adapter.ImageListAdapter;
import com.raldator.bfynewslibrary.beautypic.bean.BeautyPicListBean;
import com.raldator.bfynewslibrary.beautypic.linstener.BeautyPicDataLinstener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class BeautyPicListDataUtil {

    private static int page;
    private static ArrayList<BeautyPicListBean.PhotoDataBean.ListBean> dataList;

    public static ArrayList<BeautyPicListBean.PhotoDataBean.ListBean> getDataList() {
        return dataList;
    }

    public static void initData() {

        page = 1;
        dataList = new ArrayList<>();

    }

    public static void loadData(boolean isLoadMore, ImageListAdapter imageListAdapter, SmartRefreshLayout mRefreshLayout) {

        // The page changes before the fetch and stays changed if the fetch fails. Past page 17 it
        // wraps to 1, so a load-more after page 17 fetches page 1 and appends it.
        if (isLoadMore)
            page++;
        else
            page = 1;

        if (page > 17)  //page最多只有17页
            page = 1;

        BeautyPicDataUtil.getBeautyPicListData(page, new BeautyPicDataLinstener.BeautyPicListCallBack() {
            @Override
            public void onResult(boolean isSuccess, BeautyPicListBean.PhotoDataBean photoDataBean) {

                if (isSuccess) {
                    // The list is replaced only on success, so a failed refresh keeps the old
                    // entries on screen.
                    if (!isLoadMore)
                        dataList = new ArrayList<>();
                    dataList.addAll(photoDataBean.getList());

                    imageListAdapter.notifyDataSetChanged();

                    if (mRefreshLayout != null) {
                        if (isLoadMore)
                            mRefreshLayout.finishLoadMore(true);
                        else
                            mRefreshLayout.finishRefresh(true);
                    }
                } else {
                    if (mRefreshLayout != null) {
                        if (isLoadMore)
                            mRefreshLayout.finishLoadMore(false);
                        else
                            mRefreshLayout.finishRefresh(false);
                    }
                }

            }
        });

    }

}
