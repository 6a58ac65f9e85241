/*
 * Shows a shareable weather card for one city and renders it to a bitmap for the base class.
 * initView reads the city name from the "NAME" extra, a JSON weather record from "DATA" and a day
 * flag from KEY_1. It parses the record with Gson and finishes at once when the record or its
 * realtime part is absent. Otherwise it fills the text views from the realtime section and the
 * second forecast entry, and picks the background and main images through WeatherUtils from the
 * realtime image code and the day flag. getBitmap captures fl_layout_view, and onDestroy recycles
 * the inherited bitmap field.
 */
package com.belnorex.PixelWeather.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldator.bfynewslibrary.beautypic.util.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseShardActivity;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.ScreenUtils;
import com.belnorex.PixelWeather.utils.WeatherUtils;

public class ShardActivity extends BaseShardActivity {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_wendu)
    TextView tvWendu;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.sidu)
    TextView sidu;
    @BindView(R.id.fengli)
    TextView fengli;
    @BindView(R.id.fengxiang)
    TextView fengxiang;
    @BindView(R.id.zhiliang)
    TextView zhiliang;
    @BindView(R.id.tigan)
    TextView tigan;
    @BindView(R.id.du)
    TextView du;
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    @BindView(R.id.fl_layout1)
    ImageView fl_layout1;
    @BindView(R.id.richu)
    TextView richu;
    @BindView(R.id.riluo)
    TextView riluo;
    @BindView(R.id.fl_layout_view)
    FrameLayout fl_layout_view;
    /**
     * Read from the KEY_1 extra with false as the default, so a missing extra gives the night
     * variants of the state and images.
     */
    boolean isDay;
    /**
     * Set from the realtime image code in initView; stays empty when the activity finishes early.
     */
    private String weatherImg = "";

    public static final String KEY_1 = "KEY_1";

    @Override
    protected void initView() {
        super.initView();
        // The three ids are registered through the base class, which handles their clicks.
        setOnClick(R.id.tv_shard);
        setOnClick(R.id.back);
        setOnClick(R.id.tv_save);

        isDay = getIntent().getBooleanExtra(KEY_1, false);
        // The extra holds a JSON string; Gson returns null for a null input, which the check below
        // turns into finish().
        String data = (String) getIntent().getSerializableExtra("DATA");
        WeatherModel weatherModel = new Gson().fromJson(data, new TypeToken<WeatherModel>() {
        }.getType());

        tvCity.setText(getIntent().getStringExtra("NAME"));

        if (weatherModel == null || weatherModel.getRealtime() == null) {
            finish();
        } else {

            WeatherModel.RealtimeBean.WeatherBean weather = weatherModel.getRealtime().getWeather();
            tvInfo.setText(weather.getInfo() + "");
            weatherModel.getRealtime().getDate().split("-");
            // The second forecast entry is used, so the list needs at least two entries or get(1)
            // throws.
            WeatherModel.WeatherBeanX.InfoBeanX info = weatherModel.getWeather().get(1).getInfo();
            // Index 2 of the night and day lists gives the two ends of the range, written night
            // first; index 5 of the same lists feeds the sunset and sunrise views below.
            tvWendu.setText(info.getNight().get(2) + "～" + info.getDay().get(2));
            sidu.setText(weatherModel.getRealtime().getWeather().getHumidity() + "%");
            fengxiang.setText(weatherModel.getRealtime().getWind().getDirect());
            fengli.setText(weatherModel.getRealtime().getWind().getPower());
            zhiliang.setText("" + weatherModel.getWeather().get(1).getAqi());
            tigan.setText("" + weatherModel.getRealtime().getFeelslike_c());
            String img = weatherModel.getRealtime().getWeather().getImg();

            ScreenUtils.setViewHAndW1(ivLogo, 224, 348, this);

            riluo.setText(weatherModel.getWeather().get(1).getInfo().getNight().get(5));
            richu.setText(weatherModel.getWeather().get(1).getInfo().getDay().get(5));

            // The selected state carries the day flag into the frame layout's drawable states.
            fl_layout.setSelected(isDay);
            weatherImg = weatherModel.getRealtime().getWeather().getImg();
            int homeBg = WeatherUtils.getHomeBg(weatherModel.getRealtime().getWeather().getImg(), isDay);

            // Rounds the background image's corners with a radius of 20.
            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(20);

            // skipMemoryCache(true) makes Glide load the background without reusing a copy from
            // its memory cache.
            Glide.with(this).load(homeBg).skipMemoryCache(true).apply(new RequestOptions().transform(glideRoundTransform)).into(fl_layout1);

            int shareBigImg = WeatherUtils.getShareBigImg(img, isDay);
            Glide.with(this).load(shareBigImg).into(ivLogo);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shard;
    }

    @Override
    protected Bitmap getBitmap() {
        // The share or save actions in the base class receive this capture of fl_layout_view.
        return getFrameLayoutBitmap(fl_layout_view);
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled before super.onDestroy so its pixel memory is released with the
        // screen.
        if (bitmap != null) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
