package com.belnorex.PixelWeather.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views from the design draft: 750 px wide (the 375 pt phone drawn at 2x), scaled to the
 * screen width.
 */
public class ScreenUtils {
    private static final int DESIGN_WIDTH = 750;

    /**
     * width = 屏宽 * designW / 750, 高度按 designW:designH 等比
     */
    public static void setViewHAndW(View view, int designW, int designH, Activity activity) {
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenW * designW / DESIGN_WIDTH;
        params.height = params.width * designH / designW;
        view.setLayoutParams(params);
    }

    /**
     * 分享卡片上的图, 同样按设计稿缩放
     */
    public static void setViewHAndW1(View view, int designW, int designH, Activity activity) {
        setViewHAndW(view, designW, designH, activity);
    }
}
