/*
 * Shows one city's air-quality readings and turns them into a shareable image. starThis packs the
 * pollutant bean, the city name and an optional monitoring point into an Intent. initView reads
 * them back under the same three keys, fills in the six pollutant values with their level
 * backgrounds, and passes an AQI string to initAqi for the ring, the number, the description and
 * the hint rows. getBitmap briefly swaps one background so it can capture the scroll content as a
 * bitmap. ButterKnife injects the views in onCreate through the matching _ViewBinding class.
 */
package com.belnorex.PixelWeather.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseShardActivity;
import com.belnorex.PixelWeather.db.CheckPoint;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.textutils.MyTextViewMedium;
import com.belnorex.PixelWeather.utils.CircleProgress;
import com.belnorex.PixelWeather.utils.WeatherUtils;

public class AirShardActivity extends BaseShardActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.enter)
    TextView enter;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.tv_cityname)
    TextView tvCityname;
    /**
     * Each pollutant has a pair of views. The MyTextViewMedium field shows the number, and the
     * TextView whose name ends in 1 only gets a level background from WeatherUtils in initView.
     */
    @BindView(R.id.tv_pm25)
    MyTextViewMedium tvPm25;
    @BindView(R.id.tv_pm251)
    TextView tvPm251;
    @BindView(R.id.tv_pm10)
    MyTextViewMedium tvPm10;
    @BindView(R.id.tv_pm101)
    TextView tvPm101;
    @BindView(R.id.tv_so2)
    MyTextViewMedium tvSo2;
    @BindView(R.id.tv_so21)
    TextView tvSo21;
    @BindView(R.id.tv_no2)
    MyTextViewMedium tvNo2;
    @BindView(R.id.tv_no21)
    TextView tvNo21;
    @BindView(R.id.tv_o3)
    MyTextViewMedium tvO3;
    @BindView(R.id.tv_o31)
    TextView tvO31;
    @BindView(R.id.tv_co)
    MyTextViewMedium tvCo;
    @BindView(R.id.tv_co1)
    TextView tvCo1;
    @BindView(R.id.tv_shard)
    TextView tvShard;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_layout)
    ScrollView llLayout;
    @BindView(R.id.progress_bar)
    CircleProgress progressBar;
    @BindView(R.id.tv_zhishu)
    MyTextViewMedium tvZhishu;
    @BindView(R.id.tv_miaosu)
    TextView tvMiaosu;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.ll_layout1)
    LinearLayout llLayout1;

    /**
     * The extra keys "DATA", "INDEX" and "CHECKPOINT" must stay in step with the getters in
     * initView. A null checkpoint is allowed and changes which AQI is shown.
     */
    public static void starThis(FragmentActivity activity, WeatherModel.Pm25Bean pm25, String cityName, CheckPoint chenkPoint){
        Intent intent = new Intent(activity, AirShardActivity.class);
        intent.putExtra("DATA",pm25);
        intent.putExtra("INDEX",cityName);
        intent.putExtra("CHECKPOINT",chenkPoint);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_air_shard;
    }

    @Override
    protected void initView() {
        super.initView();
        String cityname = getIntent().getStringExtra("INDEX");
        // DATA is a precondition: the pollutant lines below call pm25's getters with no null
        // check, while CHECKPOINT may be absent.
        WeatherModel.Pm25Bean pm25 = (WeatherModel.Pm25Bean) getIntent().getSerializableExtra("DATA");
        CheckPoint chenkPoint = (CheckPoint) getIntent().getSerializableExtra("CHECKPOINT");
        tvCityname.setText(cityname);
        if (chenkPoint != null) {
            tvFabu.setText(chenkPoint.getTime());
        }
        tvPm25.setText(String.valueOf(pm25.getPm25()));
        tvPm10.setText(String.valueOf(pm25.getPm10()));
        tvNo2.setText(String.valueOf(pm25.getNo2()));
        tvSo2.setText(String.valueOf(pm25.getSo2()));
        tvO3.setText(String.valueOf(pm25.getO3()));
        tvCo.setText(String.valueOf(pm25.getCo()));

        // Only PM2.5 goes through a drawable resource id, looked up from its value as a string.
        // The other five WeatherUtils helpers take the raw value and return a Drawable directly.
        tvPm251.setBackground(this.getResources().getDrawable(WeatherUtils.getAqiDrawable(String.valueOf(pm25.getPm25()))));
        tvPm101.setBackground(WeatherUtils.getPM10(pm25.getPm10()));
        tvNo21.setBackground(WeatherUtils.getNO2(pm25.getNo2()));
        tvSo21.setBackground(WeatherUtils.getSO2(pm25.getSo2()));
        tvO31.setBackground(WeatherUtils.getO3(pm25.getO3()));
        tvCo1.setBackground(WeatherUtils.getCO(pm25.getCo()));
        // Prefer the monitoring point's AQI when one was passed
        if (chenkPoint != null){
            initAqi(String.valueOf(chenkPoint.getAqi()));
        }else {
            initAqi(String.valueOf(pm25.getAqi()));
        }
    }

    @Override
    protected Bitmap getBitmap() {
        // Use a plain white background while capturing, then restore the selectable one
        llLayout1.setBackground(getResources().getDrawable(R.drawable.shape_wihte_0));
        Bitmap bitmap=getScollBitmap(llLayout);
        llLayout1.setBackground(getResources().getDrawable(R.drawable.select_shard_bg));
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Drives the ring, the number, the description and the four hint views from one AQI string.
     * All three gradient stops get the same color, so the ring is drawn in one solid color. The
     * string must parse as a plain integer: "75" sets the ring value to 75, while "75.0" or an
     * empty string makes Integer.parseInt throw NumberFormatException.
     */
    private void initAqi(String aqi) {
        int aqiColor = WeatherUtils.getAqiColor(aqi);
        int[] colors = {aqiColor, aqiColor, aqiColor};
        progressBar.setGradientColors(colors);
        progressBar.setValue(Integer.parseInt(aqi));
        tvZhishu.setText(aqi);
        String des = WeatherUtils.getStringAqi(aqi);
        // The description from WeatherUtils is shown prefixed with 空气, "air".
        tvMiaosu.setText("空气" + des);
        WeatherUtils.setHint(tv1,tv2,tv3,tv4,aqi);
    }

}
