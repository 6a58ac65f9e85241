// Stand-in for the AgentWeb library (not served): hands a page's download to the system as an
// ACTION_VIEW of its address.
package com.just.agentweb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

public class DefaultDownloadImpl implements DownloadListener {
    private final Activity activity;

    private DefaultDownloadImpl(Activity activity) {
        this.activity = activity;
    }

    public static DefaultDownloadImpl create(Activity activity, WebView webView, PermissionInterceptor interceptor) {
        return new DefaultDownloadImpl(activity);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
