/*
 * Holds app-wide constants and one mutable flag, shared through static fields.
 */
package com.belnorex.PixelWeather.base;

import com.belnorex.PixelWeather.R;

/**
 * LOG_PATH is computed once at class load from MyApplication's context, so
 * MyApplication.getInstance() must be set before AppConfig is first touched.
 */
public class AppConfig {

    /**
     * LOG日志目录
     */
    public static final String LOG_PATH = MyApplication.getInstance().context.getFilesDir().getParentFile().getPath() + "/LOG/";

    public static int[] COMICS = {R.mipmap.icon_capsule_one, R.mipmap.icon_capsule_two, R.mipmap.icon_capsule_three,
            R.mipmap.icon_capsule_four, R.mipmap.icon_capsule_five, R.mipmap.icon_capsule_six, R.mipmap.icon_capsule_seven,
            R.mipmap.icon_capsule_eight};

    /**
     * Mutable and shared by every caller for the life of the process.
     */
    public static boolean isAdClick = false;

}
