package com.belnorex.PixelWeather.utils;

import android.content.Context;

/** The app's wait dialog is the news library's. */
public class WaitDialog extends com.raldator.bfynewslibrary.beautypic.util.WaitDialog {

    public WaitDialog(Context context, String message) {
        super(context, message);
    }
}
