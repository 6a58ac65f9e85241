// Stand-in for the maker's app framework calls (bafenyilib, not to be had): settings come from
// Java system properties named bfy.<key>; links open as plain ACTION_VIEW intents.
package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;

public class BFYMethod {
    public static boolean isShowAd() {
        return Boolean.parseBoolean(System.getProperty("bfy.showAd", "true"));
    }

    /** Opens bfy.url.<type name>; the back icon and title colour are for the maker's web screen. */
    public static void openUrl(BFYBaseActivity activity, Enum.UrlType type, int backIcon, int titleColor) {
        view(activity, System.getProperty("bfy.url." + type.name(), "https://app.example/" + type.name()));
    }

    public static void score(Activity activity) {
        view(activity, "market://details?id=" + activity.getPackageName());
    }

    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        context.startActivity(intent);
    }

    public static void setShowMoreApp(View view) {
        view.setVisibility(Boolean.parseBoolean(System.getProperty("bfy.showMoreApp", "false")) ? View.VISIBLE : View.GONE);
    }

    /** bfy.activeWindow: none, score or share. */
    public static void showScoreOrShare(Activity activity, Object config, BFYMethodListener.GetActiveWindowResult result) {
        String type = System.getProperty("bfy.activeWindow", "none");
        result.onResult("share".equals(type) ? Enum.ShowActiveWindowType.ShowActiveWindowTypeShare
                : "score".equals(type) ? Enum.ShowActiveWindowType.ShowActiveWindowTypeScore
                : Enum.ShowActiveWindowType.ShowActiveWindowTypeNone);
    }

    /** bfy.updateType: none, update or force. */
    public static void getUpdateType(boolean showTip, boolean fromUser, BFYMethodListener.GetUpdateTypeResult result) {
        String type = System.getProperty("bfy.updateType", "none");
        result.onResult("force".equals(type) ? Enum.ShowUpdateType.ShowUpdateTypeForceUpdate
                : "update".equals(type) ? Enum.ShowUpdateType.ShowUpdateTypeUpdate
                : Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    /** Opens the download address bfy.url.update. */
    public static void updateApk(Activity activity) {
        view(activity, System.getProperty("bfy.url.update", "https://app.example/update.apk"));
    }

    /** No statistics server: ads are initialised with the adJson setting and the flow goes on. */
    public static void splashReportStatistical(Activity activity, BFYMethodListener.InitAdCallback initAd,
                                               BFYMethodListener.SplashStatisticalResult result) {
        initAd.initAd(BFYConfig.getOtherParamsForKey("adJson", ""));
        result.onResult(true, null, "");
    }

    private static void view(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
