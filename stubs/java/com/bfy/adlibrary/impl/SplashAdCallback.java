// Stand-in for the maker's ad SDK (not served): splash ad end callback.
package com.bfy.adlibrary.impl;

public interface SplashAdCallback {
    void onComplete();
}
