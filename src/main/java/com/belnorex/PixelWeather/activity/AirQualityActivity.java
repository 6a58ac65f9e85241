/*
 * Shows the air quality of one saved city. starThis passes the CityManageSQL as the "DATA" extra;
 * initView parses its stored json with Gson, fills the AQI ring and the six pollutant rows, and
 * shows the point at index. Tapping the point row opens ObservationActivity with the point list,
 * and its result sets index and redraws only the point. Sharing hands the pollutant values and the
 * current point to AirShardActivity.
 */
package com.belnorex.PixelWeather.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity1;
import com.belnorex.PixelWeather.db.CheckPoint;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.CircleProgress;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.ArrayList;

/**
 * Air quality of one city from its stored weather json: the AQI gauge, the six pollutants and
 * the chosen monitoring point (picked in ObservationActivity, request 1024).
 */
public class AirQualityActivity extends BaseActivity1 {

    WeatherModel.Pm25Bean pm25;
    ArrayList<CheckPoint> points;
    /**
     * Position of the shown point in points; it starts at the first point and changes only through
     * an accepted 1024 result.
     */
    int index = 0;
    String cityName;

    public static void starThis(FragmentActivity activity, CityManageSQL city) {
        Intent intent = new Intent(activity, AirQualityActivity.class);
        intent.putExtra("DATA", city);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_air_quality;
    }

    @Override
    public String getThisTitle() {
        return getString(R.string.act_air_title);
    }

    @Override
    protected void initView() {
        CityManageSQL city = (CityManageSQL) getIntent().getSerializableExtra("DATA");
        WeatherModel model = new Gson().fromJson(city.getJson(), WeatherModel.class);
        pm25 = model.getPm25();
        // Held as an ArrayList of the activity's own, passed on to ObservationActivity and read
        // again for sharing.
        points = new ArrayList<>(model.getCheckPoints());
        cityName = city.getName();
        ((TextView) findViewById(R.id.tv_cityname)).setText(cityName);

        // WeatherUtils takes the AQI as text, so the int becomes a string once and serves the
        // label, the colour and the description.
        String aqi = String.valueOf(pm25.getAqi());
        int aqiColor = WeatherUtils.getAqiColor(aqi);
        CircleProgress progressBar = findViewById(R.id.progress_bar);
        // All three gradient stops get the same colour, so the ring shows one solid colour for the
        // AQI level.
        progressBar.setGradientColors(new int[]{aqiColor, aqiColor, aqiColor});
        progressBar.setValue(pm25.getAqi());
        ((TextView) findViewById(R.id.tv_zhishu)).setText(aqi);
        ((TextView) findViewById(R.id.tv_miaosu)).setText("空气" + WeatherUtils.getStringAqi(aqi));

        // PM2.5 reuses the AQI drawable scale, looked up by its value as text, while each other
        // pollutant has its own WeatherUtils helper that returns a Drawable.
        setPollutant(R.id.tv_pm25, pm25.getPm25(), R.id.tv_pm251, getResources().getDrawable(WeatherUtils.getAqiDrawable(String.valueOf(pm25.getPm25()))));
        setPollutant(R.id.tv_pm10, pm25.getPm10(), R.id.tv_pm101, WeatherUtils.getPM10(pm25.getPm10()));
        setPollutant(R.id.tv_so2, pm25.getSo2(), R.id.tv_so21, WeatherUtils.getSO2(pm25.getSo2()));
        setPollutant(R.id.tv_no2, pm25.getNo2(), R.id.tv_no21, WeatherUtils.getNO2(pm25.getNo2()));
        setPollutant(R.id.tv_o3, pm25.getO3(), R.id.tv_o31, WeatherUtils.getO3(pm25.getO3()));
        setPollutant(R.id.tv_co, pm25.getCo(), R.id.tv_co1, WeatherUtils.getCO(pm25.getCo()));
        showPoint();
        setOnClick(R.id.ll_jiancedian);
        setOnClick(R.id.tv_shard);
    }

    /**
     * The value is shown with String.valueOf, so co 0.8 reads "0.8" and pm10 45 reads "45"; the
     * level drawable becomes the background of the second view.
     */
    private void setPollutant(int valueId, Object value, int levelId, Drawable level) {
        ((TextView) findViewById(valueId)).setText(String.valueOf(value));
        findViewById(levelId).setBackground(level);
    }

    /**
     * Reads the point at index, so points must hold an entry there.
     */
    private void showPoint() {
        CheckPoint point = points.get(index);
        ((TextView) findViewById(R.id.tv_jiancedian)).setText(point.getName());
        TextView number = findViewById(R.id.tv_number);
        // The point's aqi is already text; it is both the label and the key for the badge
        // drawable.
        number.setText(point.getAqi());
        number.setBackground(getResources().getDrawable(WeatherUtils.getAqiDrawable(point.getAqi())));
        ((TextView) findViewById(R.id.tv_fabu)).setText(point.getTime());
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Only the two views registered in initView are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.ll_jiancedian:
                ObservationActivity.starThis(this, points, index);
                break;
            case R.id.tv_shard:
                AirShardActivity.starThis(this, pm25, cityName, points.get(index));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            // A result without DATA_INDEX falls back to the first point.
            index = data.getIntExtra("DATA_INDEX", 0);
            showPoint();
        }
    }
}
