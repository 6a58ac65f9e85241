/*
 * Runs the launch flow: it seeds the city table, shows the agreement dialog once, obtains location
 * permission, locates the user and routes on to the main or city search screen. initView seeds
 * CityInfo from assets on a background thread. After a 200 ms delay it either shows the notice
 * dialog or goes straight to initLocationPremission. onRequestPermissionsResult calls back into
 * initLocationPremission, which starts the Tencent location request when GPS is on. The listener
 * passes the city to initResult or initError, and those route through starMainActivity or
 * starSearchList, both of which wait for the splash ad report before leaving.
 */
package com.belnorex.PixelWeather.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity1;
import com.belnorex.PixelWeather.db.CityInfo;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.utils.NetUtil;
import com.belnorex.PixelWeather.utils.PreferenceUtil;
import com.belnorex.PixelWeather.utils.UserUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class SplashActivity extends BaseActivity1 {

    /**
     * True when no CityManageSQL row exists; it is set in initLocationPremission and decides
     * between the city search and the main screen.
     */
    public boolean isFirstOpenApp = false;

    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.skipView)
    TextView skipView;
    private CountDownTimer countDownTimer;
    View errorView;
    /**
     * Opens the user agreement for position 1 and the privacy page for any other position; the
     * context must be a BFYBaseActivity because onClick casts it.
     */
    private static class SpannableClickable extends ClickableSpan {

        private Context context;
        private int textColor;
        private int position;

        long    lastClickTime = 0;
        SpannableClickable(Context context, int textColor, int position) {

            this.context = context;
            this.textColor = textColor;
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            // Taps that come less than 1000 ms after the last accepted one are ignored, so a
            // double tap opens one page.
            if (System.currentTimeMillis() - lastClickTime < 1000)
                return;
            lastClickTime = System.currentTimeMillis();
            if (position == 1) {
                BFYMethod.openUrl(((BFYBaseActivity) context), com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement, R.mipmap.ic_back, R.color.black);
            } else {
                BFYMethod.openUrl(((BFYBaseActivity) context), com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy, R.mipmap.ic_back, R.color.black);
            }

        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in the given colour with an underline, replacing the default link
            // colour.
            ds.setColor(textColor);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }

    public boolean isLocationEnter = false;
    TencentLocationManager tencentLocationManager;
    /**
     * Takes one location result and then unregisters itself.
     */
    TencentLocationListener listener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            Log.d("---------------------" + error, " ----- " + reason);

            isLocationEnter = true;
            // Once the activity is finishing, no routing is attempted.
            if (isFinishing()) {
                return;
            }

            // Code 0 is success, 1 reports a network problem, and 2 and 404 report missing
            // permission; any other code takes no routing step.
            switch (error) {
                case 0:
                    if (!TextUtils.isEmpty(tencentLocation.getCity())) {
                        String city = tencentLocation.getCity();
                        // A trailing "市" is removed so that the name matches the city table; for
                        // example, a three-character name ending in it becomes two characters. The
                        // isEmpty check above keeps substring safe.
                        String substring = city.substring(city.length() - 1, city.length());
                        city = "市".equals(substring) ? tencentLocation.getCity().substring(0, tencentLocation.getCity().length() - 1) : tencentLocation.getCity();
                        initResult(city, tencentLocation);
                    } else {
                        initError("未找到当前城市天气");
                    }

                    break;
                case 1:
                    initError("请检查网络状态");
                    break;
                case 2:
                case 404:
                    showTT("此功能需要定位权限");

                    initError("此功能需要定位权限");
                    break;
            }
            // Removing the listener after the first callback makes the request one-shot.
            tencentLocationManager.removeUpdates(listener);
        }


        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // The swipe-back gesture is disabled so the splash screen cannot be swiped away.
        getSwipeBackLayout().setEnableGesture(false);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).keyboardEnable(keyboardEnable()).init();
        // Zero means unset, so the first open time is written only on the very first launch.
        if (UserUtils.getInstance().getFirstOpenTime() == 0) {
            UserUtils.getInstance().setFirstOpenTime(new Date().getTime());
        }

        // Seeds CityInfo from assets/city.json only when the table is empty; the thread is not
        // awaited before the rest of the flow runs.
        new Thread(() -> {
            CityInfo first = LitePal.findFirst(CityInfo.class);
            if (first == null) {
                String json = getJson("city.json");
                Gson gson = new Gson();
                List<CityInfo> cities = gson.fromJson(json, new TypeToken<List<CityInfo>>() {
                }.getType());
                LitePal.saveAll(cities);
            }
        }).start();
        UserUtils.getInstance().setisFirst(true);
        errorView = findViewById(R.id.fl_error);
        // The refresh button reruns the network check, which restarts the permission step when the
        // network state allows.
        findViewById(R.id.refresh).setOnClickListener(v -> initNetWork());

        // Any stored "version" other than 3, including the default 0, shows the dialog and then
        // stores 3. For example, a stored 2 shows the dialog once, and the next launch goes
        // straight to the permission step.
        new Handler().postDelayed(() -> {
            if (PreferenceUtil.getInt("version", 0) == 0) {
                showTips();
                PreferenceUtil.put("version", 3);
            } else if (PreferenceUtil.getInt("version", 0) != 3) {
                showTips();
                PreferenceUtil.put("version", 3);
            } else {
                initLocationPremission(true);
            }

        }, 200);
    }

    /**
     * Both buttons dismiss the dialog and continue to the permission step. Neither the back key
     * nor a tap outside can close it.
     */
    private void showTips() {
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_notice)
                .cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(getResources().getColor(R.color.b_20))
                .gravity(Gravity.CENTER)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimatorHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createAlphaOutAnim(target);
                    }
                }).onClick((layer, v) -> {
            layer.dismiss();
            initLocationPremission(true);
        }, R.id.tvKnow, R.id.tvNotKnow)
                .bindData(layer -> {
                    // The two spans get positions 1 and 2, which SpannableClickable maps to the
                    // agreement and privacy pages.
                    SpannableStringBuilder styleStr = new SpannableStringBuilder();
                    styleStr.append("我们依据相关法律制定了");
                    styleStr.append(setClickableSpan(SplashActivity.this, "《用户协议》", 1));
                    styleStr.append("和");
                    styleStr.append(setClickableSpan(SplashActivity.this, "《隐私政策》", 2));
                    styleStr.append("。请您仔细阅读并充分理解相关条款，方便您了解自己的权利。\n\n感谢您信任并使用！");
                    TextView tv = layer.getView(R.id.tvContent);
                    // LinkMovementMethod is needed for the ClickableSpans to receive taps, and the
                    // transparent highlight hides the press background.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setHighlightColor(Color.TRANSPARENT);
                    tv.setText(styleStr);
                }).show();
    }

    /**
     * 设置可点击的字段
     *
     * @param context     上下文
     * @param clickString 点击的字段（在整个字符串中）：
     * @param position    第几个点击字段
     * @return 转换后的Spannable
     */
    private static SpannableString setClickableSpan( Context context, String clickString, final int position) {
        SpannableString spanableInfo = new SpannableString(clickString);
        SpannableClickable clickable = new SpannableClickable(context, ContextCompat.getColor(context, R.color.black), position);
        // The span covers the whole string; SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended next to
        // it in the builder from taking the link.
        spanableInfo.setSpan(clickable, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed so the key events cannot close the splash flow; other keys go
        // to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void starMainActivity(int key) {
        // Reports launch statistics and initialises ads first. On success it shows the splash ad
        // and opens MainActivity from the ad's completion callback; otherwise it opens
        // MainActivity directly.
        BFYMethod.splashReportStatistical(this, adCallback -> BFYAdMethod.initAd(SplashActivity.this, "天气预报实时版_android", false, adCallback, false), (status, configBean, message) -> {
            if (status) {
                BFYAdMethod.showSplashAd(SplashActivity.this, container, skipView, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), () -> {
                    skipNext();
                });
            } else {
                skipNext();
            }
        });
    }


    /**
     * True when the "isFirst" preference is false or absent.
     */
    private boolean isFirst() {
        boolean isFirst = PreferenceUtil.getBoolean("isFirst", false);
        return !isFirst;
    }

    private void skipNext() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // The splash screen finishes so it does not remain on the back stack.
        finish();
    }

    /**
     * When isFirst is true and the permission is not granted, this only requests it and the flow
     * resumes in onRequestPermissionsResult.
     */
    private void initLocationPremission(boolean isFirst) {
        Log.e("2007", "initLocationPremission: " + isLoacationServiceOpen());
        if (isFirst && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
        } else {
            // isFirstOpenApp is recomputed on every call from whether any saved city exists.
            CityManageSQL firstCity = LitePal.findFirst(CityManageSQL.class);
            if (firstCity == null) {
                isFirstOpenApp = true;
            } else {
                isFirstOpenApp = false;

            }

            // This branch runs when the call came with false, which happens after a denial without
            // rationale. With no saved city yet, the user goes straight to the city search.
            if (!isFirst && isFirstOpenApp) {
                starSearchList();
                return;
            }

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                isLocationEnter = true;
            }
            isStarActivity = false;

            // When GPS is on, location is attempted. Otherwise isFirst() here calls the method,
            // not the parameter, and sends first-time users to the search and others to the main
            // screen.
            if (isLoacationServiceOpen()) {

                initLocation();

            } else if (isFirst()) {
                starSearchList();
            } else {
                starMainActivity(7);
            }

        }
    }

    public boolean isStarActivity = false;

    /**
     * Traced cases: denied without rationale, as after "don't ask again", calls with false; denied
     * with rationale calls with true and requests again; granted calls with true and passes the
     * permission check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    initLocationPremission(false);

                } else {
                    initLocationPremission(true);
                }
            } else {
                initLocationPremission(true);
            }
        }
    }

    /**
     * A status of 1 from NetUtil shows the error view; any other value hides it and restarts the
     * permission step.
     */
    private void initNetWork() {
        int netWorkStart = NetUtil.getNetWorkStart(this);
        if (netWorkStart == 1) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);

            initLocationPremission(true);
        }
    }

    /**
     * A POI-level request; the result arrives in the listener, which removes itself after the
     * first callback.
     */
    private void initLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        tencentLocationManager = TencentLocationManager.getInstance(this);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);//设置定位相关参数
        tencentLocationManager.requestLocationUpdates(request, listener);//开始定位

    }

    private void initResult(String city, TencentLocation tencentLocation) {
        // Looks up matching CityInfo rows for the located name; an empty list means no match.
        List<CityInfo> obscureData = DBHelper.getObscureData(city);
        if (obscureData.size() > 0) {
            // A first-time user gets the located city saved and goes to the main screen.
            if (isFirstOpenApp) {
                DBHelper.savCityManageSQL(obscureData, city, tencentLocation.getStreet(), tencentLocation.getDistrict());
                starMainActivity(4);
            } else {

                List<CityManageSQL> isLocation = DBHelper.getIsLocation();
                // With no saved location-flagged city, the match is either saved as a new entry
                // when no saved city matches the name, or written over the matching saved entry.
                if (isLocation == null || isLocation.size() == 0) {
                    List<CityManageSQL> location = DBHelper.getObscureCityManageSQL(city);
                    if (location == null || location.size() == 0) {
                        DBHelper.savCityManageSQL(obscureData, city, tencentLocation.getStreet(), tencentLocation.getDistrict());
                        starMainActivity(7);
                    } else {
                        DBHelper.savContentValues(obscureData, city, tencentLocation.getStreet(), tencentLocation.getDistrict());
                        starMainActivity(6);
                    }

                } else {
                    // When a location-flagged city already exists, it is updated, with the
                    // province as well.
                    DBHelper.savContentValues1(obscureData, city, tencentLocation.getProvince(), tencentLocation.getStreet(), tencentLocation.getDistrict());
                    starMainActivity(2);
                }

            }

        } else {
            // With no matching city, a first-open user is sent on to the city search and anyone
            // else to MainActivity with the cities already saved.
            if (isFirstOpenApp) {
                starSearchList();
            } else {
                starMainActivity(0);
            }
        }
    }

    /**
     * A first-time user goes to the city search; anyone else goes to the main screen with the
     * cities already saved.
     */
    private void initError(String msg) {
        isLocationEnter = false;
        if (isFirstOpenApp) {
            starSearchList();
        } else {
            isLocationEnter = true;

            starMainActivity(0);
        }


    }


    /**
     * Lines are joined without separators, which keeps JSON valid. On an IOException, the text
     * read so far is returned, which may be empty.
     */
    public String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    void starSearchList() {

        // Uses the same report and ad sequence as starMainActivity, but opens SearchListActivity
        // with "key" set to 1 and finishes right after starting it.
        BFYMethod.splashReportStatistical(this, adCallback -> BFYAdMethod.initAd(SplashActivity.this, "天气预报实时版_android", false, adCallback, false), (status, configBean, message) -> {
            if (status) {
                BFYAdMethod.showSplashAd(SplashActivity.this, container, skipView, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), () -> {
                    Intent intent = new Intent(SplashActivity.this, SearchListActivity.class);
                    intent.putExtra("key", 1);
                    startActivityForResult(intent, 0);
                    finish();
                });
            } else {
                Intent intent = new Intent(SplashActivity.this, SearchListActivity.class);
                intent.putExtra("key", 1);
                startActivityForResult(intent, 0);
                finish();
            }
        });
    }

    private boolean isLoacationServiceOpen() {
        // On API 23 and above only the GPS provider is checked; older versions always count as
        // enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return true;
    }

    @Override
    public boolean isStatusBarColor() {
        return false;
    }
}
