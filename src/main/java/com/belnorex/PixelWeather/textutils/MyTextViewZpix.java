/*
 * A text view that only turns off font padding, applied in each constructor after the superclass
 * has read the XML attributes, so any includeFontPadding value in a layout is overridden.
 */
package com.belnorex.PixelWeather.textutils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextViewZpix extends AppCompatTextView {
    public MyTextViewZpix(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public MyTextViewZpix(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public MyTextViewZpix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        setIncludeFontPadding(false);
    }
}
