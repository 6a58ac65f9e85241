/*
 * Shows one forecast day's details from the fragment arguments: a weather item under "DataBen" and
 * a night flag under "DataEnter". The item's day and night lists are read by position. Slot 0
 * drives the image and the temperature color, 1 the state text, 2 the temperature, 3 and 4
 * fengxiang and fengli, and 5 riluo and richu. The night flag picks which list supplies the image,
 * color, fengxiang and fengli, while the range and state text always combine both lists.
 */
package com.belnorex.PixelWeather.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.LazyLoadFragment;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.ScreenUtils;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.List;

public class DetailsFragment extends LazyLoadFragment {


    @BindView(R.id.iv_img)
    ImageView ivImg;

    @BindView(R.id.tv_state)
    TextView tvState;

    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_du)
    TextView tvDu;
    @BindView(R.id.layout)
    FrameLayout layout;

    @BindView(R.id.fengxiang)
    TextView fengxiang;
    @BindView(R.id.fengli)
    TextView fengli;

    @BindView(R.id.riluo)
    TextView riluo;
    @BindView(R.id.richu)
    TextView richu;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The item is required: with no "DataBen" entry the cast gives null and getInfo below
        // throws.
        WeatherModel.WeatherBeanX weatherBeanX = (WeatherModel.WeatherBeanX) getArguments().getSerializable("DataBen");
        // A missing flag counts as day.
        boolean isNight = getArguments().getBoolean("DataEnter", false);

        // Both lists need at least six entries, since indexes up to 5 are read from each.
        List<String> night = weatherBeanX.getInfo().getNight();
        List<String> day = weatherBeanX.getInfo().getDay();
        int temperatureColor;
        if (isNight) { //夜晚
            fengli.setText(night.get(4));
            temperatureColor = WeatherUtils.getTemperatureColor(night.get(0), false);
            Glide.with(getActivity()).load(WeatherUtils.getHomeBigImg(night.get(0), false)).into(ivImg);
            fengli.setText(night.get(4));
            fengxiang.setText(night.get(3));
        } else {
            Glide.with(getActivity()).load(WeatherUtils.getHomeBigImg(day.get(0), true)).into(ivImg);
            temperatureColor = WeatherUtils.getTemperatureColor(day.get(0), true);
            fengli.setText(day.get(4));
            fengxiang.setText(day.get(3));
        }
        // getTemperatureColor returns a color resource id, resolved here; tvDu and tvNumber share
        // it.
        tvDu.setTextColor(getResources().getColor(temperatureColor));
        tvNumber.setTextColor(getResources().getColor(temperatureColor));
        // Night slot 2, a tilde, then day slot 2, e.g. night "12" and day "20" give "12~20".
        tvNumber.setText(night.get(2) + "~" + day.get(2));


        // Equal state texts show once; otherwise night text, a fixed joining string, then day
        // text.
        if (night.get(1).equals(day.get(1))) {
            tvState.setText(night.get(1));
        } else {
            tvState.setText(night.get(1) + "转" + day.get(1));
        }

        // ScreenUtils sizes the image from the 317 by 413 pair.
        ScreenUtils.setViewHAndW(ivImg, 317, 413, getActivity());

        // The layout is selected only for the day page, so its selector follows !isNight.
        layout.setSelected(!isNight);

        // riluo always comes from the night list and richu from the day list, both at slot 5,
        // whatever the flag.
        riluo.setText(night.get(5));
        richu.setText(day.get(5));


    }


    @Override
    public void fetchData() {

    }
}
