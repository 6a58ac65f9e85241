// Stand-in for the Tencent MTA statistics SDK (not served): only logs.
package com.tencent.stat;

import android.util.Log;

public class StatConfig {
    public static void setInstallChannel(String channel) {
        Log.d("StatConfig", "installChannel " + channel);
    }

    public static void setDebugEnable(boolean enable) {
        Log.d("StatConfig", "debug " + enable);
    }
}
