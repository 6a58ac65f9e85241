package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Pull-to-refresh header of the weather pages, coloured for the page background.
 */
public class MyHeaderView extends ClassicsHeader {

    public MyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true: transparent over the weather background; false: plain white header. */
    public void setSelect(boolean select) {
        setPrimaryColor(select ? Color.TRANSPARENT : Color.WHITE);
    }

    /** Text and arrow dark on the light day backgrounds, white at night. */
    public void setSelectWhite(boolean isDay) {
        setAccentColor(isDay ? 0xFF333333 : Color.WHITE);
    }
}
