/*
 * Shows one weather alert passed in the arguments under "alertBen". initView copies its content
 * and publish time into text views and derives the rest through WeatherUtils. The warning
 * background comes from the second alarm field, the defense guidelines from the first, and the
 * image from both.
 */
package com.belnorex.PixelWeather.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.LazyLoadFragment;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.WeatherUtils;

public class DisasterFragment extends LazyLoadFragment {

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


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_disaster;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // Required argument: without it the cast yields null and the next line throws.
        WeatherModel.AlertBen alertBen = (WeatherModel.AlertBen) getArguments().getSerializable("alertBen");
        llWarning.setBackground(WeatherUtils.getWarning(alertBen.getAlarmTp2()));
        tvMsg.setText(alertBen.getContent());
        tvTime.setText(alertBen.getPubTime());
        // Title is alarm field 1, then field 2, then a fixed suffix, joined with no spaces.
        tvDisasterTitle.setText(alertBen.getAlarmTp1()+alertBen.getAlarmTp2()+"预警");

        tvDefenseGuidelines.setText(WeatherUtils.getDefenseGuidelines(alertBen.getAlarmTp1()));

        // Glide is tied to this fragment, so the load follows its lifecycle.
        Glide.with(this).load(WeatherUtils.getWarningImg(alertBen.getAlarmTp1(),alertBen.getAlarmTp2())).into(ivImg);
    }


    @Override
    public void fetchData() {

    }
}
