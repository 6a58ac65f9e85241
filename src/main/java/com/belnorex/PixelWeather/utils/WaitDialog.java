package com.belnorex.PixelWeather.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.belnorex.PixelWeather.R;

public class WaitDialog extends Dialog {

    public WaitDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        ((TextView) findViewById(R.id.tv_wait_message)).setText(message);
        setCancelable(false);
    }
}
