// Stand-in for the maker's app framework callbacks (bafenyilib, not to be had).
package com.raldator.zh.bafenyilib;

import com.raldator.zh.bafenyilib.util.Enum;

public class BFYMethodListener {
    public interface GetActiveWindowResult {
        void onResult(Enum.ShowActiveWindowType type);
    }

    public interface GetUpdateTypeResult {
        void onResult(Enum.ShowUpdateType type);
    }

    public interface InitAdCallback {
        void initAd(String adJson);
    }

    public interface SplashStatisticalResult {
        void onResult(boolean status, Object configBean, String message);
    }
}
