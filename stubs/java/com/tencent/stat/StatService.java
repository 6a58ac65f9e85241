// Stand-in for the Tencent MTA statistics SDK (not served): only logs.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * Each call returns right after one debug log line, and no argument is kept.
 */
public class StatService {
    private static final String TAG = "StatService";

    public static void registerActivityLifecycleCallbacks(Application application) {
        Log.d(TAG, "registerActivityLifecycleCallbacks");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        Log.d(TAG, event + " " + properties);
    }
}
