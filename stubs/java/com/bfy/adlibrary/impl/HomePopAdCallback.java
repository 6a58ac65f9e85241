// Stand-in for the maker's ad SDK (not served): pop-up ad callbacks.
package com.bfy.adlibrary.impl;

public interface HomePopAdCallback {
    void onShowHomePopAd();

    void onCompleteHomePopAd();

    void getPopAdSuccess();
}
