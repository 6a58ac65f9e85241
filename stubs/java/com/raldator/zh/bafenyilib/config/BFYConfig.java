// Stand-in for the maker's config server (bafenyilib, not to be had): answers come from Java
// system properties named bfy.<key>.
package com.raldator.zh.bafenyilib.config;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class BFYConfig {
    public static void init(String appName, String packageName, String appId, String appSecret,
                            String version, String channel, Application application) {
    }

    public static String getOtherParamsForKey(String key, String def) {
        return System.getProperty("bfy." + key, def);
    }

    public static String getAdServer() {
        return System.getProperty("bfy.adServer", "chuanshanjia");
    }

    /** bfy.moreAppPics, comma-separated addresses; null when unset (none cached, so the caller requests them). */
    public static ArrayList<String> getMoreAppPics() {
        String pics = System.getProperty("bfy.moreAppPics", "");
        return TextUtils.isEmpty(pics) ? null : new ArrayList<>(Arrays.asList(pics.split(",")));
    }
}
