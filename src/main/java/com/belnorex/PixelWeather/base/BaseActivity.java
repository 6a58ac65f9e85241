/*
 * Base for activities built on BFYBaseActivity: subclasses supply a layout id, and initBaseView
 * binds views, styles the system bars, wires the optional back and title views, then calls
 * initView and initData in that order. It also gives shared helpers for toasts, the soft keyboard,
 * progress dialogs and debounced clicks. Page resume and pause are reported to StatService, and
 * the activity unregisters from EventBus on destroy. initNetWorket is the entry point for loading
 * data: it either calls fetchData or shows a retry dialog that calls fetchData once the network
 * state changes.
 */
package com.belnorex.PixelWeather.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.stat.StatService;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.dialog.ProgressDialogUtil;
import com.belnorex.PixelWeather.utils.LogUtils;
import com.belnorex.PixelWeather.utils.NetUtil;
import com.belnorex.PixelWeather.utils.StatusBarUtil;
import com.belnorex.PixelWeather.utils.UserUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.AnyLayer;

public abstract class BaseActivity extends BFYBaseActivity implements View.OnClickListener {
    protected abstract int getLayoutId();

    @Override
    protected int getBaseLayout() {
        return getLayoutId();
    }

    @Override
    protected void onPrepareCreate() {
    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        // Binding comes first so initView and initData can use the bound fields.
        ButterKnife.bind(this);
        getSwipeBackLayout();
        // Both bar styles are hooks; subclasses turn them off by overriding isStatusBarColor or
        // getInitTabBg.
        if (isStatusBarColor()) {
            StatusBarUtil.setStatusBarLightMode(getWindow());
        }
        if (getInitTabBg()) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(fitsSystemWindows())
                    .statusBarDarkFont(false)//状态栏不使用黑字
                    .navigationBarColor(R.color.white)   //修改虚拟导航背景颜色
                    .keyboardEnable(keyboardEnable()) //解决软键盘与底部输入框冲突问题
                    .barColor(R.color.white)             //同时自定义状态栏和导航栏颜色
                    .init();
        }
        // Title wiring runs before initView, so a subclass can overwrite the title text there.
        initTitle();
        initView();
        initData();
    }

    @Override
    protected void initAnylayerShow() {

    }

    /**
     * 初始化 view
     */
    protected void initView() {

    }

    /**
     * 初始化 数据
     */
    protected void initData() {

    }


    /**
     * 打开页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume report here is matched by the onPause report below.
        StatService.onResume(this);
    }

    /**
     * 关闭页面统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 获取状态栏高度
     **/
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name. getIdentifier returns 0 when it is absent,
        // which leaves the result at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void showTT(String content) {
        // Posting through runOnUiThread lets background callbacks show a toast too.
        this.runOnUiThread(() -> Toast.makeText(this, content, Toast.LENGTH_SHORT).show());
    }

    /**
     * 隐藏虚拟键盘
     */
    protected void hintEdxtInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示虚拟键盘
     */
    protected void showEdxtInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so a
        // second call closes it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Shared by onClick and Click, so one time window covers both entry points.
     */
    public long lastClickTime = 0;

    /**
     * 防止按钮快速点击
     */
    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A click passes only if it comes more than 500 ms after the last accepted one. For
        // example, with the last click at 1000, a click at 1400 (gap 400) is dropped and one at
        // 1501 passes. Dropped clicks don't move lastClickTime.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
    }


    /**
     * 需避免重复点击的按钮
     *
     * @param v view
     */
    public void onNoDoubleClick(View v) {

    }

    public void setOnClick(View v) {
        v.setOnClickListener(this);
    }

    public void setOnClick(int id) {
        this.findViewById(id).setOnClickListener(this);
    }

    /**
     * 防止按钮快速点击
     *
     * @param view
     */
    public void Click(View view) {
        long currTimes = Calendar.getInstance().getTimeInMillis();
        if (currTimes - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currTimes;
            onNoDoubleClick(view);
        }
    }

    public void Log(String message) {
        if (TextUtils.isEmpty(message))
            return;
        LogUtils.d(this.getClass().getSimpleName() + "----yzx----", message);
    }


    /**
     * 布局中含有 back 和 title 时初始化标题栏
     */
    private void initTitle() {
        // Both views are optional; layouts without R.id.back or R.id.title skip that step. The
        // back view finishes the activity.
        View mIvTitleBack = findViewById(R.id.back);
        if (mIvTitleBack != null) {
            mIvTitleBack.setOnClickListener(view -> finish());
        }
        TextView mTvTitleTitle = findViewById(R.id.title);
        if (mTvTitleTitle != null) {
            mTvTitleTitle.setText(getThisTitle());
        }
    }

    public String getThisTitle() {
        // Defaults to the activity title; subclasses override it to set the title view's text.
        return getTitle().toString();
    }

    /**
     * 跳转
     *
     * @param toWhere activity class
     */
    public void starActivity(Class toWhere) {
        startActivity(new Intent(this, toWhere));
    }


    /**
     * 自定义 Dialog
     *
     * @param message  显示的文本
     * @param touchOut 点击dialog 以外是否关闭
     */
    public void showDialog(String message, boolean touchOut) {
        // The other overloads call this with touchOut false, and the no-argument form also passes
        // an empty message.
        ProgressDialogUtil.show(this, message, touchOut);
    }


    /**
     * 自定义 Dialog
     *
     * @param message 显示的文本
     */
    public void showDialog(String message) {
        ProgressDialogUtil.show(this, message, false);
    }


    /**
     * 自定义 Dialog
     */
    public void showDialog() {
        ProgressDialogUtil.show(this, "", false);
    }

    /**
     * 关闭自定义Dialog
     */
    public void dismissDialog() {
        ProgressDialogUtil.cancel();
    }


    /**
     * 软键盘的弹出
     *
     * @param editText 软键盘对应的输入框
     */
    public void openKeyBoard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // The keyboard request waits 500 ms after focus is requested, then the cursor moves to the
        // end of the existing text.
        new Handler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            editText.setSelection(editText.getText().length());
        }, 500);
    }


    /**
     * 修改statusBar颜色
     *
     * @return true
     */
    public boolean isStatusBarColor() {
        // Hook read in initBaseView; true applies StatusBarUtil light mode to the window.
        return true;
    }

    /**
     * 初始化沉侵式标题栏
     *
     * @return true
     */
    public boolean getInitTabBg() {
        // Hook read in initBaseView; true sets up ImmersionBar with white bars and non-dark status
        // text.
        return true;
    }

    public boolean keyboardEnable() {
        // Passed to ImmersionBar.keyboardEnable during initBaseView.
        return false;
    }

    public boolean fitsSystemWindows() {
        return true;
    }

    /**
     * 请求网络数据
     */
    public void fetchData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses may register with EventBus; unregistering here drops the bus's reference when
        // the activity ends. The isRegistered check lets classes that never registered pass
        // through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void shareWithText(Context activity) {
        UserUtils.getInstance().shardApp(activity);
    }

    /**
     * 检查网络后请求数据
     */
    public void initNetWorket() {
        // State 1 from NetUtil.getNetWorkStart shows the dialog instead of fetching; any other
        // value fetches right away.
        if (NetUtil.getNetWorkStart(this) == 1) {
            NetUtilDialog();
        } else {
            fetchData();
        }
    }

    /**
     * 无网络
     */
    public void NetUtilDialog() {
        // The dialog can't be dismissed by tapping outside it. Tapping R.id.tv_enter rechecks the
        // state and only fetches and closes once the state is no longer 1; otherwise the dialog
        // stays.
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_no_net_layout)
                .backgroundBlurPercent(0.05f)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black_30))
                .onClick((layer, v) -> {
                    if (!(NetUtil.getNetWorkStart(this) == 1)) {
                        fetchData();
                        layer.dismiss();
                    }
                }, R.id.tv_enter)
                .show();
    }

}
