/*
 * Creates a WaitDialog with the message but does not show it.
 */
package com.raldator.bfynewslibrary.beautypic.util;

import android.app.Activity;

public class DialogHelper {

    public static WaitDialog getWaitDialog(Activity activity, String message) {
        return new WaitDialog(activity, message);
    }
}
