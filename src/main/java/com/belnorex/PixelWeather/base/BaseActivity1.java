/*
 * Base for activities built on BFYBaseActivity. It styles the bars with ImmersionBar before
 * binding views, then wires the optional back and title views and calls initView and initData in
 * that order. It shares helpers for toasts, the soft keyboard, progress dialogs and debounced
 * clicks with a 1000 ms window. Other activities are started for a result with request code 0, and
 * the activity unregisters from EventBus on destroy. initNetWorket either fetches data or shows a
 * retry dialog that fetches once the network state changes.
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
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.dialog.ProgressDialogUtil;
import com.belnorex.PixelWeather.utils.LogUtils;
import com.belnorex.PixelWeather.utils.NetUtil;
import com.belnorex.PixelWeather.utils.UserUtils;

import java.util.Calendar;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.AnyLayer;

public abstract class BaseActivity1 extends BFYBaseActivity implements View.OnClickListener {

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
        // isStatusBarColor is the only gate here; returning false skips ImmersionBar entirely.
        if (isStatusBarColor()) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(fitsSystemWindows())
                    .navigationBarColor(R.color.white)   //修改虚拟导航背景颜色
                    .statusBarDarkFont(false)//状态栏不使用黑字
                    .keyboardEnable(keyboardEnable()) //解决软键盘与底部输入框冲突问题
                    .barColor(R.color.white)             //同时自定义状态栏和导航栏颜色
                    .init();
        }
        // Binding runs before initTitle, initView and initData so their code can use the bound
        // fields.
        ButterKnife.bind(this);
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
     * 修改statusBar颜色
     *
     * @return true
     */
    public boolean isStatusBarColor() {
        return true;
    }

    /**
     * 修改statusBar颜色
     *
     * @return false
     */
    public boolean isStatusBarColor1() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 获取状态栏高度
     **/
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // The platform dimension is looked up by name; a missing id leaves the result at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void showTT(String content) {
        // Shows the toast directly on the calling thread, so call it from the main thread.
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 隐藏虚拟键盘
     */
    protected void hintEdxtInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns quietly when no input method service is available.
        if (inputMethodManager == null) {
            return;
        }
        // requireNonNull throws NullPointerException when no view holds focus.
        inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示虚拟键盘
     */
    protected void showEdxtInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard: it shows when hidden and hides when visible.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last accepted click, shared by onClick and Click so one window covers both.
     */
    private long lastClickTime = 0;

    public boolean isOnclick = true;

    /**
     * 防止按钮快速点击
     */
    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        Log("---11111111111111111 :" + currentTime + "  ::: " + lastClickTime);
        // The gap must exceed 1000 ms. For example, with the last click at 3500, a click at 4200
        // (gap 700) is dropped and one at 4600 passes. The handler runs before lastClickTime is
        // updated, so a click fired from inside onNoDoubleClick still sees the old time.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            onNoDoubleClick(view);
            lastClickTime = currentTime;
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
        long currentTime = Calendar.getInstance().getTimeInMillis();
        Log("---22222222 :" + currentTime + "  ::: " + lastClickTime);
        // Same 1000 ms rule, but here the time is stored before the handler runs.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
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
        // Both views are optional: the back view finishes the activity, and the title view gets
        // getThisTitle, which defaults to the activity title.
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
        return getTitle().toString();
    }

    /**
     * 跳转
     *
     * @param toWhere activity class
     */
    public void starActivity(Class toWhere) {
        // Uses startActivityForResult with request code 0, so the result comes back to
        // onActivityResult under that code.
        startActivityForResult(new Intent(this, toWhere), 0);
    }


    /**
     * 自定义 Dialog
     *
     * @param message  显示的文本
     * @param touchOut 点击dialog 以外是否关闭
     */
    public void showDialog(String message, boolean touchOut) {
        // The shorter overloads call this with touchOut false, and the no-argument form also
        // passes an empty message.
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

        // Waits 200 ms after requesting focus before showing the keyboard, then moves the cursor
        // to the end of the text.
        new Handler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            editText.setSelection(editText.getText().length());
        }, 200);
    }

    public boolean keyboardEnable() {
        // Passed to ImmersionBar.keyboardEnable in initBaseView.
        return false;
    }

    public boolean fitsSystemWindows() {
        // Passed to ImmersionBar.fitsSystemWindows in initBaseView.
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
        // The isRegistered check lets subclasses that never registered with EventBus pass through;
        // registered ones are dropped from the bus here.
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
        // State 1 from NetUtil.getNetWorkStart opens the dialog; any other value fetches at once.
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
        // The dialog can't be closed by an outside tap. R.id.tv_enter rechecks the state and only
        // fetches and dismisses once the state is no longer 1.
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_no_net_layout)
                .backgroundBlurPercent(0.05f)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(BaseActivity1.this, R.color.black_30))
                .onClick((layer, v) -> {
                    if (!(NetUtil.getNetWorkStart(this) == 1)) {
                        fetchData();
                        layer.dismiss();
                    }
                }, R.id.tv_enter)
                .show();
    }

}
