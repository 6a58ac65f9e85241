// Stand-in for the maker's ad SDK (not served): reward video callbacks.
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo();

    void onCloseRewardVideo(boolean isReward);

    void onErrorRewardVideo(boolean isLoad, String platform, int code);
}
