// Stand-in for the maker's ad SDK native ad helper (not served): shows no ad.
package com.bfy.adlibrary.ttad;

import android.app.Activity;
import android.widget.FrameLayout;

public class TTNativeAdUtil {
    public static void showNativeAd(Activity activity, String ttNativeAdId, String txNativeAdId, FrameLayout container) {
    }
}
