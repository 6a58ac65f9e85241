/*
 * Switches a window's status bar to light mode, with dark icons and text.
 */
package com.belnorex.PixelWeather.utils;

import android.view.View;
import android.view.Window;

public class StatusBarUtil {

    /**
     * 状态栏浅色模式: 深色文字和图标
     */
    public static void setStatusBarLightMode(Window window) {
        View decor = window.getDecorView();
        // ORing the flag into the current ones keeps any flags already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
