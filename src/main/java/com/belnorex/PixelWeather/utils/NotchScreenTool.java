/*
 * Reports whether the activity's default display has a cutout, judged by Display.getCutout being
 * non-null.
 */
package com.belnorex.PixelWeather.utils;

import android.app.Activity;

public class NotchScreenTool {

    /**
     * 是否刘海屏: 屏幕有 display cutout
     */
    public static boolean isNotch(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getCutout() != null;
    }
}
