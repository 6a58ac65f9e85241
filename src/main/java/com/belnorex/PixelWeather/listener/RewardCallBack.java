/*
 * A callback with one no-argument method, onRewardSuccessShow, for implementers to handle.
 */
package com.belnorex.PixelWeather.listener;

public interface RewardCallBack {
    void onRewardSuccessShow();
}
