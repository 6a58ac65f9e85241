/*
 * Wraps one private SharedPreferences file named "login" in a lazily created singleton, with typed
 * getters and setters for the token, VIP flag, daily text slots, prompt timestamps and market
 * address. Several decision methods combine these stored values: isVip rations distinct texts per
 * day, isShow alternates a rating prompt with a share prompt, isNotification throttles a
 * notification reminder, and isUp/isUp1 gate on a count and an elapsed time. Elapsed gaps come
 * from DateUtils.getTimeExpend applied to stored millisecond timestamps. All writes use apply(),
 * so they reach disk asynchronously but later reads through this instance see them at once.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.MyApplication;

import java.util.Date;

public class UserUtils {
    private static UserUtils sInstance;
    private SharedPreferences spf = null;
    /**
     * Each String field below holds a preference key, not a value. Note that mMoreApps is stored
     * under the key "mFenXiangD".
     */
    private String mToken = "mToken";
    private String mName = "name";
    private String mDate = "mDate";
    private String mText1 = "mText1";
    private String mText2 = "mText2";
    private String isVip = "isVip";
    private String isFirst = "isFirst";
    private static final String DEFAULT_NAME = "login";
    private String mCode = "mCode";
    private String mCodeDate = "mCodeDate";
    private String mCodeDate1 = "mCodeDate1";
    private String mHaoPing = "mHaoPing";
    private String mFenXiang = "mFenXiang";
    private String mHaoPingD = "mHaoPingD";
    private String mMoreApps = "mFenXiangD";
    private String mShangjia = "mShangjia";
    private String mMaeket = "mMaeket";
    private String FirstSetNotificationDate = "FirstSetNotificationDate";
    private String mFirstOpenTime = "mFirstOpenTime";

    /**
     * Needs MyApplication's instance and its context to be set before the first getInstance call.
     */
    private UserUtils() {
        spf = MyApplication.getInstance().context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances over the same
     * preferences file.
     */
    public synchronized static UserUtils getInstance() {
        if (sInstance == null) {
            sInstance = new UserUtils();
        }
        return sInstance;
    }

    /**
     * Logged in simply means a non-empty token, so setToken("") counts as logging out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return spf.getString(mToken, "");
    }

    public void setToken(String token) {
        spf.edit().putString(mToken, token).apply();
    }

    public String getUserName() {
        return spf.getString(mName, "");
    }

    public void setUserName(String userName) {
        spf.edit().putString(mName, userName).apply();
    }

    public String getmDate() {
        return spf.getString(mDate, "");
    }

    public void setmDate(String userName) {
        spf.edit().putString(mDate, userName).apply();
    }

    public String getmText1() {
        return spf.getString(mText1, "");
    }

    public void setmText1(String userName) {
        spf.edit().putString(mText1, userName).apply();
    }

    public String getmText2() {
        return spf.getString(mText2, "");
    }

    public void setmText2(String userName) {
        spf.edit().putString(mText2, userName).apply();
    }

    public boolean getisVip() {
        return spf.getBoolean(isVip, false);
    }

    public void setisVip(boolean userName) {
        spf.edit().putBoolean(isVip, userName).apply();
    }

    public void setisFirst(boolean first) {
        spf.edit().putBoolean(isFirst, first).apply();
    }

    public boolean getisFirst() {
        return spf.getBoolean(isFirst, false);
    }

    /**
     * Returns 0 when the text is free, 1 when it takes the second daily slot, and 2 when both
     * slots hold other texts. VIP users always get 0. For example, on a new date "A" fills slot 1
     * and returns 0; "A" again returns 0; "B" fills slot 2 and returns 1; "C" then returns 2 until
     * the date string changes.
     */
    public int isVip(String text) {
        if (getisVip()) {
            return 0;
        }
        // The stored date starts empty, so the first call ever takes this reset branch.
        if (!getmDate().equals(DateUtils.getDate())) {
            setmDate(DateUtils.getDate());
            setmText1(text);
            setmText2("");
            return 0;
        }
        // On any non-VIP call whose date matches the stored one, text must be non-null here or
        // equals throws.
        if (text.equals(getmText1()) || text.equals(getmText2())) {
            return 0;
        }
        if (TextUtils.isEmpty(getmText2())) {
            setmText2(text);
            return 1;
        }
        return 2;

    }

    public int getmCode() {
        // An unset code reads as 0; a stored value that is not numeric makes parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(spf.getString(mCode, "")) ? 0 : Integer.parseInt(spf.getString(mCode, ""));
    }

    public void setmCode(String value) {
        spf.edit().putString(mCode, value).apply();
    }

    //    最近一次弹出的时间long
    public long getmCodeDate() {
        return spf.getLong(mCodeDate, 0L);
    }

    public void setmCodeDate(long value) {
        spf.edit().putLong(mCodeDate, value).apply();
    }

    //    最近一次弹出的时间long
    public long getmCodeDate1() {
        return spf.getLong(mCodeDate1, 0L);
    }

    public void setmCodeDate1(long value) {
        spf.edit().putLong(mCodeDate1, value).apply();
    }

    //    好评
    public long getmHaoPing() {
        return spf.getLong(mHaoPing, 0L);
    }

    public void setmHaoPing(long value) {
        spf.edit().putLong(mHaoPing, value).apply();
    }

    public long getmShangjia() {
        return spf.getLong(mShangjia, 0L);
    }

    public void setmShangjia(long value) {
        spf.edit().putLong(mShangjia, value).apply();
    }

    public long getmFenXiang() {
        return spf.getLong(mFenXiang, 0L);
    }

    public void setmFenXiang(long value) {
        spf.edit().putLong(mFenXiang, value).apply();
    }

    public boolean getmHaoPingD() {
        return spf.getBoolean(mHaoPingD, false);
    }

    public void setmHaoPingD(boolean value) {
        spf.edit().putBoolean(mHaoPingD, value).apply();
    }

    public boolean getMoreApps() {
        return spf.getBoolean(mMoreApps, false);
    }

    public void setMoreApps(boolean value) {
        spf.edit().putBoolean(mMoreApps, value).apply();
    }

    public boolean isUp(String userName) {


        // userName must parse as an int. The result is true only when the count is above 3 and
        // either no time is recorded or the recorded time's gap has reached 10. This method only
        // reads mCodeDate; callers record the time through setmCodeDate.
        if (Integer.parseInt(userName) > 3) {
            if (getmCodeDate() == 0) {
                return true;
            } else if (DateUtils.getTimeExpend(getmCodeDate()) >= 10) {
                return true;
            }
        }
        return false;
    }

    public boolean isUp1(String userName) {


        // Same rule as isUp, but measured against the separate mCodeDate1 timestamp.
        if (Integer.parseInt(userName) > 3) {
            if (getmCodeDate1() == 0) {
                return true;
            } else if (DateUtils.getTimeExpend(getmCodeDate1()) >= 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * 弹出时机策略
     */
    //1=去好评，2=去分享，3=不显示
    public int isShow() {
        // The first call stamps haoPing and returns 1. Once haoPing's gap reaches 7, it stamps
        // fenXiang and returns 2. Nothing more is shown until fenXiang's gap reaches 30; after
        // that, mHaoPingD alternates the prompts. A false flag means stamp haoPing, set the flag
        // and return 1; a true flag means wait for haoPing's gap to reach 7, then stamp fenXiang,
        // clear the flag and return 2. Every other case returns 3.
        long howPing = getmHaoPing();
        long fenXiang = getmFenXiang();

        if (fenXiang == 0) {
            if (howPing == 0) {
                setmHaoPing(new Date().getTime());
                return 1;
            } else if (DateUtils.getTimeExpend(howPing) >= 7) {
                setmFenXiang(new Date().getTime());
                return 2;
            } else {
                return 3;
            }
        } else if (DateUtils.getTimeExpend(fenXiang) >= 30) {
            if (getmHaoPingD()) {
                if (DateUtils.getTimeExpend(howPing) >= 7) {
                    setmFenXiang(new Date().getTime());
                    setmHaoPingD(false);
                    return 2;
                } else {
                    return 3;
                }
            } else {
                setmHaoPingD(true);
                setmHaoPing(new Date().getTime());
                return 1;
            }
        } else {
            return 3;
        }

    }

    /**
     * 分享
     */
    public void shardApp(Context context) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType("text/plain");//设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_TEXT, "我正在使用" + context.getResources().getString(R.string.app_name) + ",快来试试吧！" + getMarketUrl());
        // The chooser lets the user pick the target app each time instead of using a default
        // handler.
        share_intent = Intent.createChooser(share_intent, "Share");
        context.startActivity(share_intent);
    }

    private String getMarketUrl() {
        // Uses the stored market address when one is set, otherwise a fixed fallback address. The
        // fallback starts with a space that separates it from the preceding message text.
        return TextUtils.isEmpty(getMarket()) ? " https://m.appstore.example/?language=none&system=android&packages=com.epi.g9cyr.mxpn" : getMarket();

    }

    /**
     * 获取商店地址
     */
    public String getMarket() {
        return spf.getString(mMaeket, "");
    }

    public void setMarket(String value) {
        spf.edit().putString(mMaeket, value).apply();
    }

    /**
     * 通知相关是否能用
     */
    public boolean isNotification(FragmentActivity activity) {
        boolean isNotify = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        // When notifications are enabled, the method returns at once and leaves the stored
        // reminder time untouched.
        if (isNotify) {
            return true;
        }

        // 距上次提示不足10天时不再提示
        long date = getFirstSetNotificationDate();
        // A false result both tells the caller to prompt and stamps the current time, which
        // restarts the 10 window. Because the time is overwritten on every prompt, the stored
        // value holds the latest reminder rather than the first.
        if (date != 0 && DateUtils.getTimeExpend(date) < 10) {
            return true;
        }
        setFirstSetNotificationDate(new Date().getTime());
        return false;
    }

    /**
     * 保存第一次通知的日期
     */
    public void setFirstSetNotificationDate(long date) {
        spf.edit().putLong(FirstSetNotificationDate, date).apply();
    }

    /**
     * 获取第一次通知的日期
     */
    public long getFirstSetNotificationDate() {
        return spf.getLong(FirstSetNotificationDate, 0);
    }

    public static void toSetting(FragmentActivity context) {

        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {

            // On API 21 and above this opens the app's notification settings. The package and uid
            // are passed under both the provider extra keys and the app_package/app_uid keys. Any
            // exception thrown while starting these intents falls back to the general settings
            // screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // android 5.0
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                // This extra is the app package name.
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);

                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);

                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);

                context.startActivityForResult(intent, 0);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                // android 4.4
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:com.epi.g9cyr.mxpn"));

                context.startActivityForResult(intent, 0);
            } else {
                // use system settings
                context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        } catch (Exception e) {
            context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
        }


    }

    /**
     * 获取首次打开app的时间
     */
    public long getFirstOpenTime() {
        return spf.getLong(mFirstOpenTime, 0);
    }

    public void setFirstOpenTime(long date) {
        spf.edit().putLong(mFirstOpenTime, date).apply();
    }

    /**
     * 第一次打开是否超过三天
     */
    public boolean isThreeDay() {
        // Depends on setFirstOpenTime having been called; with the default of 0, the gap is
        // measured from time zero.
        return DateUtils.getTimeExpend(getFirstOpenTime()) >= 3;
    }

    /**
     * 获取本地广告文件
     */
    public static String getLocalAdJson() {
        // Returns a fixed JSON string; nothing is read from preferences.
        return  "{\"gdt_id\":\"\",\"tt_id\":\"\"}";
    }
}
