/*
 * Shows a titleless, non-cancelable dialog holding one message text.
 */
package com.raldator.bfynewslibrary.beautypic.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.raldator.bfynewslibrary.R;

public class WaitDialog extends Dialog {

    public WaitDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, or the feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_dialog_wait);
        ((TextView) findViewById(R.id.tv_news_wait_message)).setText(message);
        // Only dismiss() closes it.
        setCancelable(false);
    }
}
