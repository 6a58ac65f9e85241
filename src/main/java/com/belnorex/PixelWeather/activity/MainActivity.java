/*
 * Hosts the home, news and settings tabs as fragments in the R.id.tb container, with
 * lastSelectedPosition tracking which one is visible. Switching a tab hides the current fragment
 * and shows or adds the chosen one, so each fragment keeps its state. initView registers for
 * EventBus, builds the wait dialog and puts the home tab in place. When BFYMethod.isShowAd() is
 * true it then moves to the news tab; otherwise it hides the news tab. Many public methods simply
 * forward to homeFragment, so code that holds the activity can reach the home tab.
 * initAnylayerShow queues the share prompt, the update check and the popup ad, and the back key
 * needs two presses within two seconds to exit.
 */
package com.belnorex.PixelWeather.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldator.bfynewslibrary.news.BFYNewsView;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.BFYMethodListener;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.tencent.stat.StatService;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity1;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.fragment.HomeFragment;
import com.belnorex.PixelWeather.fragment.NewsFragment;
import com.belnorex.PixelWeather.fragment.SettingFragment;
import com.belnorex.PixelWeather.listener.RewardCallBack;
import com.belnorex.PixelWeather.utils.DialogHelper;
import com.belnorex.PixelWeather.utils.MessageEvent;
import com.belnorex.PixelWeather.utils.NoSlideViewPager;
import com.belnorex.PixelWeather.utils.PreferenceUtil;
import com.belnorex.PixelWeather.utils.UserUtils;
import com.belnorex.PixelWeather.utils.WaitDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class MainActivity extends BaseActivity1 {
    /**
     * Intent extra key under which starThis stores the caller's string.
     */
    public final static String DATA_CODE = "DATA_CODE";
    /**
     * The three tab fragments in index order; initFragment fills the list and toggleFragment
     * indexes it with the constants below.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Created together with the activity, so the forwarding methods below always have an instance
     * to call; it is also list entry 0.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private NewsFragment newsFragment = new NewsFragment();
    private SettingFragment settingFragment= new SettingFragment();
    private FragmentManager fm;
    /**
     * Positions into fragments; they must match the add order in getFragments.
     */
    private static final int HOMEFRAGMENT = 0;
    private static final int NEWSFRAGMENT = 1;
    private static final int SETTINGFRAGMENT = 2;
    /**
     * Radio buttons that show which tab is selected; toggleState sets them, while clicks are
     * handled on the surrounding layouts.
     */
    @BindView(R.id.rbt_main_home)
    RadioButton rbt_main_home;
    @BindView(R.id.rbt_main_specification)
    RadioButton rbt_main_specification;
    @BindView(R.id.rbt_main_history)
    RadioButton rbt_main_history;
    /**
     * The news tab's container is both a click target and the view hidden when ads are off.
     */
    @BindView(R.id.rl_main_rhythm)//资讯
            RelativeLayout rl_main_rhythm;
    @BindView(R.id.csl_main)
    ConstraintLayout csl_main;

    /**
     * Index of the fragment now shown; toggleFragment hides this entry before showing the next, so
     * it must match what is on screen.
     */
    int lastSelectedPosition = 0;
    /**
     * Static flag for the two-press exit; a Timer thread clears it two seconds after the first
     * press.
     */
    private static Boolean isExit = false;

    /**
     * 0 until a reward-ad wait times out; at 1 the next timeout grants the reward instead of
     * asking the user to retry.
     */
    private int loadAdError = 0;

    private WaitDialog mWaitDialog;

    public static void starThis(FragmentActivity activity, String data) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(DATA_CODE, data);
        activity.startActivity(intent);
    }

    /**
     * These accessors read and write homeFragment's fields directly, so callers see whatever the
     * fragment holds at call time.
     */
    public TextView getmTitle() {
        return homeFragment.title;
    }

    public NoSlideViewPager getViewPager() {
        return homeFragment.vpPager;
    }

    public List<CityManageSQL> getMData() {
        return homeFragment.mData;
    }

    public void initRefresh() {
        homeFragment.initRefresh();
    }

    public boolean getIsRefresh() {
        return homeFragment.isRefresh;
    }

    public void setRefresh(boolean isRefresh) {
        homeFragment.isRefresh = isRefresh;
    }


    /**
     * initBg forwards to the fragment's changeBg, while initCurrent below forwards to the
     * fragment's initBg.
     */
    public void initBg(boolean first, String address) {
        homeFragment.changeBg(first, address);
    }
    public void initCurrent(int current) {
        homeFragment.initBg(current);
    }


    public void setAdGone() {
        homeFragment.setAddAdDismiss();
    }

    protected void initView() {
        // Swipe-back is switched off so a gesture cannot dismiss the main screen.
        getSwipeBackLayout().setEnableGesture(false);
        // Registration lets onEvent receive MessageEvent posts; it must happen before any events
        // are expected.
        EventBus.getDefault().register(this);
        mWaitDialog = DialogHelper.getWaitDialog(this, "loading");
        // Must run before toggleFragment below, because it sets up fm and fragments and commits
        // the home tab.
        initFragment();

        // With ads on, toggleFragment hides home and adds news, then the radio state and
        // lastSelectedPosition are set to match.
        if (BFYMethod.isShowAd()) {
            toggleFragment(NEWSFRAGMENT);
            toggleState(false, true, false);
            lastSelectedPosition = NEWSFRAGMENT;
        } else {
            //隐藏新闻
            rl_main_rhythm.setVisibility(View.GONE);
        }

        // Stores true under "isFirst" through PreferenceUtil each time the view is set up.
        PreferenceUtil.put("isFirst",true);

    }

    @Override
    protected void initAnylayerShow() {
        super.initAnylayerShow();
        // The share or score check is posted 200 ms later to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //调用分享、好评弹窗
                BFYMethod.showScoreOrShare(MainActivity.this, null, new BFYMethodListener.GetActiveWindowResult() {
                    @Override
                    public void onResult(Enum.ShowActiveWindowType showActiveWindowType) {
                        // Only the share outcome shows a dialog here; any other outcome does
                        // nothing.
                        if (showActiveWindowType == Enum.ShowActiveWindowType.ShowActiveWindowTypeShare) {
                            //此处可以自定义一个弹窗在此出现
                            showShardDialog();
                        }
                    }
                });
            }
        }, 200);

        //调用检查更新弹窗
        BFYMethod.getUpdateType(true,false,type -> {
            // No dialog when no update is reported; a forced update gets the dialog with its close
            // icon hidden.
            if (type != Enum.ShowUpdateType.ShowUpdateTypeNone) {
                showUpdateDialog(type == Enum.ShowUpdateType.ShowUpdateTypeForceUpdate);
            }
        });
        if(BFYMethod.isShowAd()) {
            // The home popup ad is requested only when ads are enabled, and none of its callbacks
            // act.
            BFYAdMethod.showHomePopAd(this, "2", BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new HomePopAdCallback() {
                @Override
                public void onShowHomePopAd() {

                }

                @Override
                public void onCompleteHomePopAd() {

                }

                @Override
                public void getPopAdSuccess() {

                }
            });
        }

    }

    //弹出更新弹窗
    private void showUpdateDialog(boolean isForceUpdate) {
        // Both branches build the same dialog. The back key never closes it, a tap outside closes
        // only the optional one, and the update button only calls updateApk without dismissing.
        if (isForceUpdate) {
            // Forced branch: neither the back key nor a tap outside closes the dialog, and the
            // close icon is hidden, so only the update button responds.
            AnyLayer.dialog(this)
                    .contentView(R.layout.dialog_update)
                    .cancelableOnTouchOutside(false)  //点击外部不取消
                    .cancelableOnClickKeyBack(false)  //按键取消
                    .backgroundBlurPercent(0.05f)  //高斯模糊背景蒙层
                    .backgroundColorInt(getResources().getColor(R.color.b_20))  //实现半透明蒙层
                    .gravity(Gravity.CENTER)
                    .contentAnimator(new Layer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(@NonNull View target) {
                            return AnimatorHelper.createAlphaInAnim(target);
                        }

                        @Override
                        public Animator createOutAnimator(@NonNull View target) {
                            return AnimatorHelper.createAlphaOutAnim(target);
                        }
                    })
                    .bindData(layer -> {
                        // isForceUpdate is always true in this branch, so the close icon is set to
                        // GONE.
                        layer.getView(R.id.iv_data_error_close).setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
                    })
                    .onClickToDismiss(R.id.iv_data_error_close)

                    .onClick(new Layer.OnClickListener() {
                        @Override
                        public void onClick(@NonNull Layer layer, @NonNull View v) {
                            BFYMethod.updateApk(MainActivity.this);
                        }
                    }, R.id.btn_update)

                    .show();
        } else {
            AnyLayer.dialog(this)
                    .contentView(R.layout.dialog_update)
                    .cancelableOnTouchOutside(true)  //点击外部取消
                    .cancelableOnClickKeyBack(false)  //按键取消
                    .backgroundBlurPercent(0.05f)  //高斯模糊背景蒙层
                    .backgroundColorInt(getResources().getColor(R.color.b_20))  //实现半透明蒙层
                    .gravity(Gravity.CENTER)
                    .contentAnimator(new Layer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(@NonNull View target) {
                            return AnimatorHelper.createAlphaInAnim(target);
                        }

                        @Override
                        public Animator createOutAnimator(@NonNull View target) {
                            return AnimatorHelper.createAlphaOutAnim(target);
                        }
                    }).bindData(layer -> {
                // Here isForceUpdate is false, so the close icon stays visible and
                // onClickToDismiss can close the dialog.
                layer.getView(R.id.iv_data_error_close).setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
            })
                    .onClickToDismiss(R.id.iv_data_error_close)

                    .onClick((layer, v) -> BFYMethod.updateApk(MainActivity.this), R.id.btn_update)

                    .show();
        }
    }

    /**
     * Puts list entry lastSelectedPosition (0, home, at start) into R.id.tb with replace, which
     * clears anything already in the container, then checks only the home radio.
     */
    private void initFragment() {
        fragments = getFragments();
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.tb, fragments.get(lastSelectedPosition));
        transaction.commit();
        toggleState(true, false, false);
    }


    /**
     * Builds a new list on each call but always holds the same three fragment instances; their
     * order defines the tab indices.
     */
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(newsFragment);
        fragmentList.add(settingFragment);
        return fragmentList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Sets every button explicitly, so callers pass exactly one true to keep a single tab marked.
     */
    private void toggleState(boolean homeState, boolean newsState, boolean settingState) {
        rbt_main_home.setChecked(homeState);
        rbt_main_specification.setChecked(newsState);
        rbt_main_history.setChecked(settingState);
    }

    /**
     * Hides the current tab and shows the target, adding it to R.id.tb on first use. Example:
     * going from home (0) to settings (2) the first time hides home and adds settings; later
     * switches only hide and show. commitAllowingStateLoss lets the switch commit even after state
     * was saved, and such a switch may not survive a restore.
     */
    private void toggleFragment(int position) {
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment toFragment = fragments.get(position);
        if (toFragment.isAdded()) {
            transaction.hide(fragments.get(lastSelectedPosition)).show(toFragment);
        } else {
            transaction.hide(fragments.get(lastSelectedPosition)).add(R.id.tb, toFragment);
        }
        transaction.commitAllowingStateLoss();

        // Updated only after the transaction is built, because hide() above needs the old index.
        lastSelectedPosition = position;
    }

    /**
     * Runs on the main thread and passes the event and its message code to
     * homeFragment.updateState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        int code = event.getMessage();
        homeFragment.updateState(event,code);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //这里是主动给onActivityResult传递参数
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed on to BFYNewsView as well, whatever the request code.
        BFYNewsView.onNewsActivityResult(requestCode, resultCode, data);
        Log("requestCode:"+  requestCode + "resultCode:" +resultCode);

        if (!UserUtils.getInstance().isThreeDay()) {
        }

    }

    /**
     * Dismisses only when a dialog exists and is showing, so repeated calls do nothing extra.
     */
    public void hideDialog() {
        if (mWaitDialog != null)
            if (mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
    }


    @Override

    public void showDialog() {

        // Shows the wait dialog only when it is not already visible, so a second call does not
        // show it twice.
        if (mWaitDialog != null)
            if (!mWaitDialog.isShowing()) {
                mWaitDialog.show();
            }
    }

    /**
     * Timeout for the current reward-ad wait; onShowRewardVideo cancels it once the ad appears.
     */
    private CountDownTimer countDownTimer;

    //激励视频广告
    private void showRewardVideoAd(RewardCallBack callBack) {
        showDialog();
        // 4000 ms in total with 1000 ms ticks; the ticks only log the remaining whole seconds.
        countDownTimer = new CountDownTimer(4000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                hideDialog();
                if (loadAdError == 1) {
                    loadAdError = 0;
                    callBack.onRewardSuccessShow();
                } else {
                    Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    loadAdError = 1;
                }
            }
        };
        countDownTimer.start();

        BFYAdMethod.showRewardVideoAd(this,true,BFYConfig.getAdServer(),BFYConfig.getOtherParamsForKey("adJson", ""),new RewardVideoAdCallBack() {
            @Override
            public void onCloseRewardVideo(boolean isReward) {
                // The reward is granted only when the ad reports isReward, and callBack runs 500
                // ms after the close.
                if (isReward) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onRewardSuccessShow();
                        }
                    }, 500);
                }
            }

            @Override
            public void onShowRewardVideo() {
                // runOnUiThread moves the timer cancel and dialog dismiss onto the UI thread,
                // whichever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDownTimer.cancel();
                        hideDialog();
                    }
                });
            }

            @Override
            public void onErrorRewardVideo(boolean isPrimary, String platform, int code) {
                Properties properties = new Properties();
                // The error code is stored under one of two keys, chosen by whether platform
                // equals "tt"; platform must not be null, or equals() throws.
                properties.setProperty(platform.equals("tt")?"chuanshanjia":"youlianghui",String.valueOf(code));
                StatService.trackCustomKVEvent(MainActivity.this, "ad_error", properties);
            }
        });
    }

    //分享弹窗
    private void showShardDialog() {
        // Both buttons dismiss the layer, and the confirm button calls BFYMethod.share first.
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_fenxiang_layout)
                .backgroundBlurPercent(0.05f)  //高斯模糊背景蒙层
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black_30))  //实现半透明蒙层
                .onClick((layer, v) -> layer.dismiss(), R.id.iv_cloce)
                .onClick((layer, v) -> {
                    BFYMethod.share(MainActivity.this);
                    layer.dismiss();
                }, R.id.tv_enter)
                .show();
    }

    //好评弹窗
    private void showEvaluateDialog() {
        // Close dismisses the dialog, enter opens scoring and cancel opens the feedback page; each
        // of these also dismisses it.
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_haoping_layout)
                .backgroundBlurPercent(0.05f)  //高斯模糊背景蒙层
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black_30))  //实现半透明蒙层
                .onClickToDismiss(R.id.iv_cloce)
                .onClick((layer, v) -> {
                    BFYMethod.score(MainActivity.this);
                    layer.dismiss();
                }, R.id.tv_enter)
                .onClick((layer, v) -> {
                    BFYMethod.openUrl(this, Enum.UrlType.UrlTypeFeedBack, R.mipmap.ic_back, R.color.black);
                    layer.dismiss();
                }, R.id.tv_cancel)
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so the key is reported as not
        // handled; exitBy2Click decides whether the app ends.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();// 调用双击退出函数
        }
        return false;
    }

    /**
     * The first press sets isExit, shows a toast and schedules a reset after 2000 ms on a new
     * Timer. A second press inside that window finishes and ends the process with System.exit(0).
     * Example: presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s only show the toast again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            new Timer().schedule(task, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through MainActivity_ViewBinding
        // after the base setup.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_main_beats, R.id.rl_main_rhythm, R.id.rl_main_setting})
    public void onViewClicked(View view) {
        // Each case switches the fragment and then marks its radio button; toggleFragment has
        // already stored the new index.
        switch (view.getId()) {
            case R.id.rl_main_beats:
                toggleFragment(HOMEFRAGMENT);
                toggleState(true, false, false);
                lastSelectedPosition = HOMEFRAGMENT;
                break;
            case R.id.rl_main_rhythm:
                //资讯
                toggleFragment(NEWSFRAGMENT);
                toggleState(false, true, false);
                lastSelectedPosition = NEWSFRAGMENT;
                break;
            case R.id.rl_main_setting:
                //设置
                toggleFragment(SETTINGFRAGMENT);
                toggleState(false, false, true);
                lastSelectedPosition = SETTINGFRAGMENT;
                break;
        }
    }

    @Override
    public String getThisTitle() {
        // Empty title for the base class.
        return "";
    }

    @Override
    public boolean isStatusBarColor() {
        return false;
    }

    private void notification() {
        // Returns at once when UserUtils.isNotification is true; otherwise shows a prompt that the
        // back key cannot close.
        if (UserUtils.getInstance().isNotification(this)) {
            return;
        }
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_jupsh_layout)
                .backgroundBlurPercent(0.05f)  //高斯模糊背景蒙层
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.b_20))  //实现半透明蒙层
                .onClick((layer, v) -> {
                    UserUtils.toSetting(this);
                    layer.dismiss();
                }, R.id.enter)
                .onClick((layer, v) -> {
                    // Records the current time in epoch milliseconds before the prompt closes.
                    UserUtils.getInstance().setFirstSetNotificationDate(new Date().getTime());
                    layer.dismiss();
                }, R.id.cancel)
                .show();
    }
}
