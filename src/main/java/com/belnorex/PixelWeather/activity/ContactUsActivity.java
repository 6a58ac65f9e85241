/*
 * Shows a static screen with white system bars and dark status-bar icons, and closes when the back
 * icon is tapped. initView sets up ImmersionBar using the base class's fitsSystemWindows and
 * keyboardEnable values, and the click reaches onViewClicked through the ViewBinding class.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;

import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity1;

public class ContactUsActivity extends BaseActivity1 {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(fitsSystemWindows())
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(keyboardEnable())
                .barColor(R.color.white)
                .init();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
