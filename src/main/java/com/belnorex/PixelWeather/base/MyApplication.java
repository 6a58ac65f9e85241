/*
 * Stores the application instance in a static field during onCreate and exposes it through
 * getInstance. Then it loads a shared typeface and initializes the database, app configuration,
 * crash reporting, ads, the news view and usage statistics. getInstance returns null until
 * onCreate has run, so the static access elsewhere depends on this class being the declared
 * application.
 */
package com.belnorex.PixelWeather.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import androidx.multidex.MultiDex;

import com.raldator.bfynewslibrary.news.BFYNewsView;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.utils.UserUtils;

import org.litepal.LitePal;

public class MyApplication extends Application {
    private static MyApplication mInstance;
    public Context context;//上下文环境
    public static MyApplication getInstance() {
        return mInstance;
    }

    public static Typeface MEDIUM;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the calls below, because LitePal.initialize and BFYConfig.init are
        // passed getInstance().
        mInstance = this;
        context = this.getApplicationContext();
        // Loaded once and shared through the static field. A missing asset makes createFromAsset
        // throw, which stops application startup.
        MEDIUM = Typeface.createFromAsset(mInstance.getAssets(), "Apple-LiGothic-Medium.ttf");
        MultiDex.install(this);
        LitePal.initialize(MyApplication.getInstance());
        //初始化id
        BFYConfig.init(mInstance.getResources().getString(R.string.app_name), mInstance.getPackageName(),
                "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET", "1.10101.1", "3", MyApplication.getInstance());


        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //广告初始化
        BFYAdMethod.initAd(mInstance, AppUtils.getAppName() + "_android", true, UserUtils.getLocalAdJson(), true);
        //资讯init
        BFYNewsView.initNewsSdk(this);

        // Sets the install channel label reported with the usage statistics.
        StatConfig.setInstallChannel("yingyongbao");//设置渠道
        StatConfig.setDebugEnable(true);

        // Registers activity lifecycle callbacks so the statistics library can track screens
        // without calls in each activity.
        StatService.registerActivityLifecycleCallbacks(this);
    }


}
