// Stand-in for the YM novel SDK web view (not served): opens the store page of the setting
// ym.storeUrl.
package com.iBookStar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class YmWebView extends WebView {
    public YmWebView(Context context) {
        super(context);
    }

    public YmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YmWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void openBookStore() {
        getSettings().setJavaScriptEnabled(true);
        loadUrl(System.getProperty("ym.storeUrl", "https://novel.example/store"));
    }
}
