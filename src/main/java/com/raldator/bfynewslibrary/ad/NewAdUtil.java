package com.raldator.bfynewslibrary.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.raldator.bfynewslibrary.request.NewsDetailBean;

import java.util.ArrayList;

/**
 * Stand-in for the maker's native feed ad helper (not to be had): showNativeAd loads successfully
 * with zero ads, bindAdListener does nothing.
 */
public class NewAdUtil {

    public interface GetAdCallBack {
        void onSuccess(ArrayList<NewsDetailBean> ads);

        void onFailded();
    }

    public void showNativeAd(Activity activity, String ttNativeAdId, String txAdId, String txNativeAdId, int n, GetAdCallBack cb) {
        cb.onSuccess(new ArrayList<>());
    }

    public static void bindAdListener(Activity activity, TTNativeExpressAd ad, FrameLayout container) {
    }
}
