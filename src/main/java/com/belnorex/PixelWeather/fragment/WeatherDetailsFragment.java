/*
 * Shows one city's weather as a page inside MainActivity's pager. The city is chosen by an index
 * passed in the fragment arguments. initView sizes the horizontally laid-out forecast strip and
 * line chart from the screen width and wires the click handlers, then calls fetchData. fetchData
 * reads the city's stored JSON from the host activity's list, parses it into a WeatherModel and
 * fills every view. A select flag computed from today's forecast drives day/night styling across
 * the page, and it is passed inverted to the detail screen. The host activity, set in onAttach,
 * supplies the data list, title, pager and refresh state.
 */
package com.belnorex.PixelWeather.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.stat.StatService;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.activity.AirQualityActivity;
import com.belnorex.PixelWeather.activity.DisasterActivity;
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.WeatherDetilsActivity;
import com.belnorex.PixelWeather.base.LazyLoadFragment;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.listener.RewardCallBack;
import com.belnorex.PixelWeather.utils.CustomLineChart;
import com.belnorex.PixelWeather.utils.DialogHelper;
import com.belnorex.PixelWeather.utils.HalfAMonthWeather;
import com.belnorex.PixelWeather.utils.MyHeaderView;
import com.belnorex.PixelWeather.utils.MyScrollView;
import com.belnorex.PixelWeather.utils.ScreenUtils;
import com.belnorex.PixelWeather.utils.WaitDialog;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.List;
import java.util.Properties;

public class WeatherDetailsFragment extends LazyLoadFragment {

    /**
     * Argument key under which the creator stores the city index.
     */
    public final static String key = "KEY";
    @BindView(R.id.ll_kongqizhiliao)
    LinearLayout ll_kongqizhiliao;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.fl_layout)
    View fl_layout;
    @BindView(R.id.fl_tomorrow)
    FrameLayout fl_tomorrow;
    @BindView(R.id.sidu)
    TextView sidu;
    @BindView(R.id.dangqianwendu)
    TextView dangqianwendu;
    @BindView(R.id.fengxiang)
    TextView fengxiang;
    @BindView(R.id.fengli)
    TextView fengli;
    @BindView(R.id.zhiliang)
    TextView zhiliang;
    @BindView(R.id.tigan)
    TextView tigan;
    @BindView(R.id.du)
    TextView du;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_yujing)
    ImageView iv_yujing;
    @BindView(R.id.ll_yujing)
    LinearLayout ll_yujing;
    @BindView(R.id.tv_kongqizhiliao)
    TextView kongqizhiliao;
    @BindView(R.id.tv_yujing)
    TextView tv_yujing;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_yanse)
    TextView tv_yanse;
    @BindView(R.id.layout_ll)
    View layoutLL;
    @BindView(R.id.tv_thisDay)
    TextView tvThisDay;
    @BindView(R.id.tv_thisDay_1)
    TextView tvThisDay1;
    @BindView(R.id.header)
    MyHeaderView header;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.tv_fanwei_2)
    TextView tvFanwei2;
    @BindView(R.id.tv_fanwei_1)
    TextView tvFanwei1;
    @BindView(R.id.iv_2)
    TextView iv2;
    @BindView(R.id.iv_1)
    TextView iv1;
    @BindView(R.id.weather)
    HalfAMonthWeather mWeather;
    @BindView(R.id.cc_chart)
    CustomLineChart ccChart;
    @BindView(R.id.riluo)
    TextView riluo;
    @BindView(R.id.richu)
    TextView richu;
    @BindView(R.id.SmartRefreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.scroll)
    MyScrollView scroll;
    @BindView(R.id.banner_container)
    FrameLayout bannerContainer;
    @BindView(R.id.iv_home_capsule)
    ImageView iv_home_capsule;
    @BindView(R.id.fl_thisDay)
    View thisDay;

    /**
     * Set in onAttach by casting the context, so this fragment must be hosted by MainActivity.
     */
    MainActivity activity;
    /**
     * Recomputed on every fetchData from today's index-5 day and night entries. Detail screens
     * receive !select.
     */
    boolean select;
    WeatherModel mData;

    /**
     * Pixel width of one forecast cell, set in initView and passed to mWeather.setData.
     */
    int weatherCellWidth;
    /**
     * Pixel width of one chart cell, passed to ccChart.setChartData.
     */
    int chartCellWidth;

    private CountDownTimer countDownTimer;
    private int mAdError = 0;

    private WaitDialog mWaitDialog;

    /**
     * One shared throttle for every tap handler on this page, so any accepted tap blocks all the
     * others for one second.
     */
    private long currentTime = 0;
    /**
     * Position of this page's city in activity.getMData(). It must be less than that list's size.
     */
    int cityIndex=0;


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // getArguments() must be non-null here. A missing key gives city 0.
        cityIndex =getArguments().getInt(key,0);
        //loading
        mWaitDialog = DialogHelper.getWaitDialog(requireActivity(), "loading");

        initScoll();
        int p = Integer.parseInt(BFYConfig.getOtherParamsForKey("ad_banner_res", "0"))-1;
        int height = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // Pushes content below the status bar by its height.
        layoutLL.setPadding(0, getStatusBarHeight(getActivity()), 0, 0);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        LinearLayout.LayoutParams weatherParams = (LinearLayout.LayoutParams) mWeather.getLayoutParams(); //取控件当前的布局参数
        weatherParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Example: on a 1080 px wide display a cell is 180 px and the strip is 180 × 16 = 2880 px,
        // so six cells fit on screen at once.
        weatherCellWidth = wm.getDefaultDisplay().getWidth() / 6;
        weatherParams.width = weatherCellWidth * 16;// 宽度为16格
        mWeather.setLayoutParams(weatherParams); //使设置好的布局参数应用到控件
        // A tap on a strip cell opens the detail screen at that cell's position, using the
        // activity's current title as the city name.
        mWeather.setListener((data, position) -> {
            if (System.currentTimeMillis() - currentTime < 1000) {
                return;
            }
            currentTime = System.currentTimeMillis();
            WeatherDetilsActivity.starThis(getActivity(), mData, position, !select, activity.getmTitle().getText().toString());

        });
        LinearLayout.LayoutParams chartParams = (LinearLayout.LayoutParams) ccChart.getLayoutParams(); //取图表当前的布局参数
        chartParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Integer division: 1080 / 16 = 67, so the chart is 67 × 48 = 3216 px wide and shows about
        // sixteen cells at a time.
        chartCellWidth = wm.getDefaultDisplay().getWidth() / 16;
        chartParams.width = chartCellWidth * 48;// 宽度为48格
        ccChart.setLayoutParams(chartParams); //使设置好的布局参数应用到图表

        // Pull-to-refresh does not reload here; it delegates to the activity.
        refreshLayout.setOnRefreshListener((refresh) -> {
            activity.initRefresh();
        });

        // Runs after both cell widths are set, because fetchData passes them to the strip and the
        // chart.
        fetchData();
        iv2.setAlpha(1f);
        iv1.setAlpha(1f);

        ScreenUtils.setViewHAndW(ivImg, 317, 317, getActivity());

        ll_kongqizhiliao.setOnClickListener((v -> {
            if (System.currentTimeMillis() - currentTime < 1000) {
                return;
            }
            currentTime = System.currentTimeMillis();
            // Passes the activity's stored city entry at cityIndex, not the parsed mData.
            AirQualityActivity.starThis(getActivity(), activity.getMData().get(cityIndex));
         }));

        iv_yujing.setOnClickListener(view -> {
            // Checked before the throttle, so a tap before data loads does not use up the
            // one-second window.
            if (mData == null) {
                return;
            }
            if (System.currentTimeMillis() - currentTime < 1000) {
                return;
            }
            currentTime = System.currentTimeMillis();
            Intent intent = new Intent(getActivity(), DisasterActivity.class);
            intent.putExtra("mData", mData);
            startActivity(intent);
        });
        fl_tomorrow.setOnClickListener(view -> {
            if (System.currentTimeMillis() - currentTime < 1000) {
                return;
            }
            currentTime = System.currentTimeMillis();
            // Opens details at position 1 for the tomorrow card. The today card below uses
            // position 0.
            WeatherDetilsActivity.starThis(getActivity(), mData, 1, !select, activity.getmTitle().getText().toString());
        });

        thisDay.setOnClickListener(view -> {
            if (System.currentTimeMillis() - currentTime < 1000) {
                return;
            }
            currentTime = System.currentTimeMillis();
            WeatherDetilsActivity.starThis(getActivity(), mData, 0, !select, activity.getmTitle().getText().toString());
        });

    }

    /**
     * hideDialog
     */
    private void hideDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * showDialog
     */
    private void showDialog() {
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    /**
     * show reward video ad
     *
     * @param rewardCallBack reward callback listener
     */
    private void showRewardVideoAd(RewardCallBack rewardCallBack) {
        showDialog();
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                hideDialog();
                if (mAdError == 1) {
                    mAdError = 0;
                    rewardCallBack.onRewardSuccessShow();
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    mAdError = 1;
                }

            }
        }.start();
        BFYAdMethod.showRewardVideoAd(requireActivity(), true,
                BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson", ""),
                new RewardVideoAdCallBack() {

                    /**
                     * ad shown
                     */
                    @Override
                    public void onShowRewardVideo() {
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                countDownTimer.cancel();
                                hideDialog();
                            }
                        });
                    }


                    @Override
                    public void onCloseRewardVideo(boolean isSuccessReward) {
                        if (isSuccessReward) {
                            new Handler().postDelayed(rewardCallBack::onRewardSuccessShow, 500);
                        }
                    }

                    /**
                     * error code
                     */
                    @Override
                    public void onErrorRewardVideo(boolean isBackUpAd, String platform, int errorCode) {
                        Properties properties = new Properties();
                        properties.setProperty(platform.equals("tt") ? "chuanshanjia" : "youlianghui", String.valueOf(errorCode));
                        //上报
                        StatService.trackCustomKVEvent(activity, "ad_error", properties);
                    }
                });

    }

    /**
     * Exposes the day/night flag last computed by fetchData.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public void fetchData() {
        // Returns when the views are not bound yet, so a call before view creation does nothing.
        if (refreshLayout == null) {
            return;
        }
        // Stops any running refresh animation. If the activity flagged a refresh, it starts one
        // and clears the flag so it fires only once.
        refreshLayout.finishRefresh();
        if (activity.getIsRefresh()) {
            refreshLayout.autoRefresh();
            activity.setRefresh(false);
        }
        if (ivImg == null) {
            return;
        }
        // With no city data a toast is shown and the views keep whatever they showed before.
        if (activity.getMData() == null || activity.getMData().size() == 0) {
            ToastUtils.showLong("服务器开小差了...");
            return;
        }
        // Throws IndexOutOfBoundsException if cityIndex is not less than the list size.
        CityManageSQL city = activity.getMData().get(cityIndex);
        if (city == null) {
            return;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the WeatherModel type to Gson.
        mData = gson.fromJson(city.getJson(), new TypeToken<WeatherModel>() {
        }.getType());
        if (mData == null) {
            return;
        }
        WeatherModel.RealtimeBean weatherBean = mData.getRealtime();
        List<WeatherModel.WeatherBeanX> forecast = mData.getWeather();
        // Forecast entry 1 is read as today and entry 2 as tomorrow, so the list needs at least
        // three entries.
        WeatherModel.WeatherBeanX.InfoBeanX todayInfo = forecast.get(1).getInfo();
        WeatherModel.WeatherBeanX.InfoBeanX tomorrowInfo = forecast.get(2).getInfo();

        // Index 5 of the day and night lists are the same values later shown in richu and riluo.
        select = WeatherUtils.getSelect(todayInfo.getDay().get(5), todayInfo.getNight().get(5));
        layoutLL.setSelected(select);
        // Tells the activity which city is current.
        activity.initCurrent(cityIndex);
        String aqi = forecast.get(1).getAqi();
        WeatherUtils.setHint(tv1, tv2, tv3, tv4, aqi);

        // zhiliang is filled from the stored city entry, not from the parsed model.
        zhiliang.setText("" + city.getApi());
        tigan.setText("" + weatherBean.getFeelslike_c());
        dangqianwendu.setText( weatherBean.getWeather().getTemperature());

        int colorID = WeatherUtils.getTemperatureColor(weatherBean.getWeather().getImg(), select);
        int color = getResources().getColor(colorID);

        state.setText(weatherBean.getWeather().getInfo());
        sidu.setText(weatherBean.getWeather().getHumidity() + "%");
        fengxiang.setText(weatherBean.getWind().getDirect());
        fengli.setText(weatherBean.getWind().getPower());

        int weatherBigImg = WeatherUtils.getHomeBigImg(weatherBean.getWeather().getImg(), select);
        Glide.with(getActivity()).load(weatherBigImg).into(ivImg);


        // The banner ad is shown or hidden again on every fetch, following the library flag at
        // that moment.
        if (BFYMethod.isShowAd()){
            bannerContainer.setVisibility(View.VISIBLE);
            BFYAdMethod.showBannerAd(requireActivity(), true,
                    BFYConfig.getAdServer(),
                    BFYConfig.getOtherParamsForKey("adJson", ""), bannerContainer);

        }else {
            bannerContainer.setVisibility(View.GONE);
        }

        tvThisDay.setText("今天");

        tvThisDay1.setText("明天");

        // The header is always marked selected; only its white variant follows select.
        header.setSelect(true);
        header.setSelectWhite(select);
        // In each info list, index 0 feeds the icon lookup, 1 is the condition text and 2 the
        // temperature.
        String todayDayWeather = todayInfo.getDay().get(1);

        String todayNightWeather = todayInfo.getNight().get(1);

        String tomorrowDayWeather = tomorrowInfo.getDay().get(1);
        String tomorrowNightWeather = tomorrowInfo.getNight().get(1);
        iv1.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(
                        WeatherUtils.getWeatherImg(todayInfo.getDay().get(0), select, false))
                , null
                , null
                , null);
        // Equal texts are shown once. Otherwise night comes first, for example day "A" and night
        // "B" give "B转A". Tomorrow at 637 follows the same rule.
        if (todayDayWeather.equals(todayNightWeather)) {
            iv1.setText(todayDayWeather);
        } else {
            iv1.setText(todayNightWeather + "转" + todayDayWeather);
        }
        iv2.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(
                        WeatherUtils.getWeatherImg(tomorrowInfo.getDay().get(0), select, false))
                , null
                , null
                , null);
        if (tomorrowNightWeather.equals(tomorrowDayWeather)) {
            iv2.setText(tomorrowDayWeather);
        } else {
            iv2.setText(tomorrowNightWeather + "转" + tomorrowDayWeather);
        }
        mWeather.setSelectBg(select);
        // Night temperature goes to tvFanwei2 and day to tvFanwei1, each with a degree sign
        // appended.
        tvFanwei2.setText(todayInfo.getNight().get(2) + "°");
        tvFanwei1.setText(todayInfo.getDay().get(2) + "°");
        riluo.setText(mData.getWeather().get(1).getInfo().getNight().get(5));
        richu.setText(mData.getWeather().get(1).getInfo().getDay().get(5));
        mWeather.setData(mData, weatherCellWidth, select);

        ccChart.setChartData(mData, chartCellWidth, select);
        // This figure comes from pm25, while the hint texts above use the forecast's aqi string.
        int airLevel = mData.getPm25().getAqi();

        kongqizhiliao.setText(String.valueOf(airLevel));

        tv_yanse.setBackgroundResource(WeatherUtils.getDrawableAqi(String.valueOf(airLevel)));


        // Only the first alert is shown. A null or empty alert list hides both the icon and its
        // text.
        if (mData.getAlert() != null && mData.getAlert().size() > 0) {
            iv_yujing.setVisibility(View.VISIBLE);
            WeatherModel.AlertBen alert = mData.getAlert().get(0);
            tv_yujing.setText(alert.getAlarmTp1() + alert.getAlarmTp2() + "预警");
            tv_yujing.setVisibility(View.VISIBLE);
            Glide.with(this).load(WeatherUtils.getWarningImg(alert.getAlarmTp1(), alert.getAlarmTp2())).into(iv_yujing);
        } else {
            iv_yujing.setVisibility(View.GONE);
            tv_yujing.setVisibility(View.GONE);
        }

    }


    /**
     * Example: scrolled 150 px down, swiping to other cities is disabled until the page returns
     * above 100 px.
     */
    public void initScoll() {
        scroll.setOnScrollChange((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            activity.getViewPager().setPagingEnabled(scrollY < 100);
        });
    }

    /**
     * Does nothing until the refresh layout is bound.
     */
    public void setRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Does nothing until the scroll view is bound.
     */
    public void scoll() {
        if (scroll != null) {
            scroll.autoScrollLayout();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weather_details;
    }


    /**
     * The cast throws ClassCastException for any host other than MainActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    /**
     * This can be called before the view exists, hence the null checks. When the page becomes
     * visible it reapplies the day/night background and ends any leftover refresh animation.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (layoutLL != null) {
                layoutLL.setSelected(select);
            }
            if (refreshLayout != null) {

                refreshLayout.finishRefresh();
            }

        }
    }
}
