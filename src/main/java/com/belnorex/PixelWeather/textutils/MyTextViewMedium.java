/*
 * A text view that applies the shared typeface held in MyApplication.MEDIUM and turns off font
 * padding, whichever of its three constructors creates it.
 */
package com.belnorex.PixelWeather.textutils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belnorex.PixelWeather.base.MyApplication;

public class MyTextViewMedium extends AppCompatTextView {
    public MyTextViewMedium(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public MyTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public MyTextViewMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Runs after super has read the XML attributes, so the typeface and padding set here override
     * any given in a layout. MEDIUM is read each time a view is built.
     */
    private void applyCustomFont(Context context) {
        setTypeface(MyApplication.MEDIUM);
        setIncludeFontPadding(false);
    }
}
