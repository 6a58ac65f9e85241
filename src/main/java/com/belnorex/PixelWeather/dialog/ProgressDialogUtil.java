package com.belnorex.PixelWeather.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time: show replaces the one showing, cancel closes it.
 */
public class ProgressDialogUtil {
    private static ProgressDialog mDialog;

    public static void show(Context context, String message, boolean cancelableOnTouchOutside) {
        cancel();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(message);
        mDialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        mDialog.show();
    }

    public static void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
