// Stand-in for the maker's ad SDK (not served): shows no ad. Splash, pop-up and banner calls
// complete at once; a reward video reports that no ad could be loaded.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallback;

public class BFYAdMethod {
    private static boolean initAd;

    public static void initAd(Context context, String appTag, boolean isDebug, String adJson, boolean isMain) {
        initAd = true;
    }

    public static boolean isNotInitAd() {
        return !initAd;
    }

    public static void showSplashAd(Activity activity, ViewGroup container, TextView skipView,
                                    String adServer, String adJson, SplashAdCallback callback) {
        callback.onComplete();
    }

    public static void showHomePopAd(Activity activity, String type, String adServer, String adJson,
                                     HomePopAdCallback callback) {
        callback.onCompleteHomePopAd();
    }

    public static void showBannerAd(Activity activity, boolean isShow, String adServer, String adJson,
                                    FrameLayout container) {
    }

    /** Reports on the platform of adServer ("tt" for chuanshanjia) with error code -1. */
    public static void showRewardVideoAd(Activity activity, boolean isShow, String adServer, String adJson,
                                         RewardVideoAdCallBack callback) {
        callback.onErrorRewardVideo(false, "chuanshanjia".equals(adServer) ? "tt" : "gdt", -1);
    }
}
