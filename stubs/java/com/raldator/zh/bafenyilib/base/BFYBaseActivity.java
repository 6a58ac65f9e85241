// Stand-in for the maker's app framework base activity (bafenyilib, not to be had): sets the
// layout, runs the subclass hooks, and styles the status bar through immersionbar 3.
package com.raldator.zh.bafenyilib.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BFYBaseActivity extends AppCompatActivity {
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    protected abstract int getBaseLayout();

    protected abstract void onPrepareCreate();

    protected abstract void initBaseView(Bundle savedInstanceState);

    protected abstract void initAnylayerShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBaseLayout());
        onPrepareCreate();
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** Dark status-bar text. */
    public void setBarForBlack() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /** Light status-bar text. */
    public void setBarForWhite() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    /** This stand-in has no swipe-back gesture, so there is nothing to switch. */
    public static class SwipeBackLayout {
        public void setEnableGesture(boolean enable) {
        }
    }
}
