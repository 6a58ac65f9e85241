// Stand-in for the maker's ad SDK holder of the TT ad manager (not served): no ads, so nothing to
// ask for.
package com.bfy.adlibrary.ttad;

import android.content.Context;

public class TTAdManagerHolder {
    private static final TTAdManagerHolder INSTANCE = new TTAdManagerHolder();

    public static TTAdManagerHolder get() {
        return INSTANCE;
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
