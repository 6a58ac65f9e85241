/*
 * Reports network connectivity as an int flag.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * 1 = 无网络, 0 = 已连接
     */
    public static int getNetWorkStart(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives 1; only a connected active network
        // gives 0.
        return info != null && info.isConnected() ? 0 : 1;
    }
}
