package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChange(OnScrollChangeListener listener) {
        setOnScrollChangeListener(listener);
    }

    /** From the top, scrolls one screen down to the lower part of the page; from there, back to the top. */
    public void autoScrollLayout() {
        smoothScrollTo(0, getScrollY() == 0 ? getHeight() : 0);
    }
}
