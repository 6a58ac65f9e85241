/*
 * A text view that turns off the extra top and bottom font padding in each of its three
 * constructors, so it applies both when the view is created in code and when it is inflated from
 * XML.
 */
package com.belnorex.PixelWeather.textutils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextViewINFO56_0 extends AppCompatTextView {
    public MyTextViewINFO56_0(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public MyTextViewINFO56_0(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public MyTextViewINFO56_0(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Runs after super has read the XML attributes, so it overrides any includeFontPadding value
     * given in a layout.
     */
    private void applyCustomFont(Context context) {
        setIncludeFontPadding(false);
    }
}
