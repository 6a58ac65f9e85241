/*
 * A YmWebView that reports it cannot scroll vertically in any direction unless the shared
 * BFYNewsScrollView.isViewPageScroll flag is true.
 */
package com.raldator.bfynewslibrary.news.util;

import android.content.Context;
import android.util.AttributeSet;

import com.raldator.bfynewslibrary.news.BFYNewsScrollView;
import com.iBookStar.views.YmWebView;

public class MyYmWebView extends YmWebView {
    public MyYmWebView(Context context) {
        super(context);
    }

    public MyYmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyYmWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The flag is tested first, so the web view's own check runs only when it is true.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return BFYNewsScrollView.isViewPageScroll && super.canScrollVertically(direction);
    }


}
