// Stand-in for the YM novel SDK (not served): nothing to set up.
package com.iBookStar.views;

import android.app.Application;

public class YmConfig {
    public static void initNovel(Application application, String appId) {
    }
}
