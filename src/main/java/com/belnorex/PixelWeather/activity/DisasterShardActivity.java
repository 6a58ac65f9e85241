/*
 * Renders one weather alert as a shareable card. initView reads the alert bean from "DATA" and
 * finishes at once if it is absent. Otherwise it sets the level background, the text, the title,
 * the guidelines, and an image that Glide loads from a WeatherUtils source chosen by the two alert
 * fields. getBitmap captures the scroll view after switching to the capture backgrounds.
 */
package com.belnorex.PixelWeather.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseShardActivity;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.WeatherUtils;

public class DisasterShardActivity extends BaseShardActivity {
    @BindView(R.id.tv_disaster_title)
    TextView tvDisasterTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.ll_warning)
    LinearLayout llWarning;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_defense_guidelines)
    TextView tvDefenseGuidelines;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.sclayout)
    ScrollView sclayout;

    /**
     * Set in initView and read again by getBitmap to choose backgrounds, so getBitmap relies on
     * initView having found an alert.
     */
    WeatherModel.AlertBen data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disaster_shard;
    }

    @Override
    protected void initView() {
        super.initView();
        data = (WeatherModel.AlertBen) getIntent().getSerializableExtra("DATA");
        if (data == null){
            finish();
            return;
        }
        // The warning background depends only on AlarmTp2, while the image below is chosen from
        // both alert fields.
        llWarning.setBackground(WeatherUtils.getWarning(data.getAlarmTp2()));
        tvMsg.setText(data.getContent());
        tvTime.setText(data.getPubTime());
        // The title joins the two alert fields with no separator and appends 预警, "warning".
        tvDisasterTitle.setText(data.getAlarmTp1() + data.getAlarmTp2() + "预警");
        tvDefenseGuidelines.setText(WeatherUtils.getDefenseGuidelines(data.getAlarmTp1()));
        Glide.with(this)
                .load(WeatherUtils.getWarningImg(data.getAlarmTp1(), data.getAlarmTp2()))
                .into(ivImg);
    }

    @Override
    protected Bitmap getBitmap() {
        // Swap in the capture backgrounds while taking the snapshot, then restore the warning background
        llWarning.setBackground(WeatherUtils.getWarning1(data.getAlarmTp2()));
        tvDefenseGuidelines.setBackgroundColor(getResources().getColor(R.color.white));
        Bitmap bitmap=getScollBitmap(sclayout);
        llWarning.setBackground(WeatherUtils.getWarning(data.getAlarmTp2()));
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
