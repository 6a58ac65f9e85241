/*
 * Pages through the forecast days of one city. starThis packs the WeatherModel, the starting page,
 * a night flag and the title into the Intent. initView builds one DetailsFragment per forecast
 * entry from index 1 on, each with its entry and the same night flag, then opens the pager at
 * POSITION. The screen title comes straight from the TITLE extra.
 */
package com.belnorex.PixelWeather.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity1;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.fragment.DetailsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Day details: one DetailsFragment per forecast day. Page p is forecast entry p + 1, so page 0
 * is today as in the home list.
 */
public class WeatherDetilsActivity extends BaseActivity1 {

    public static void starThis(FragmentActivity activity, WeatherModel data, int position, boolean isNight, String cityTitle) {
        Intent intent = new Intent(activity, WeatherDetilsActivity.class);
        intent.putExtra("DATA", data);
        intent.putExtra("POSITION", position);
        intent.putExtra("NIGHT", isNight);
        intent.putExtra("TITLE", cityTitle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_detils;
    }

    @Override
    public String getThisTitle() {
        return getIntent().getStringExtra("TITLE");
    }

    @Override
    protected void initView() {
        List<WeatherModel.WeatherBeanX> weather = ((WeatherModel) getIntent().getSerializableExtra("DATA")).getWeather();
        List<Fragment> pages = new ArrayList<>();
        // Starting at 1 means n entries give n - 1 pages, e.g. 7 entries give pages 0 to 5; one
        // entry gives an empty pager.
        for (int i = 1; i < weather.size(); i++) {
            DetailsFragment fragment = new DetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("DataBen", weather.get(i));
            // The night flag is the same for every page, defaulting to false when the extra is
            // absent.
            bundle.putBoolean("DataEnter", getIntent().getBooleanExtra("NIGHT", false));
            fragment.setArguments(bundle);
            pages.add(fragment);
        }
        ViewPager pager = findViewById(R.id.vp_pager);
        // All fragments are built up front and returned by index, so getItem hands back the same
        // instance for a page each time.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return pages.get(i);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // Defaults to page 0 when the extra is absent.
        pager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
    }
}
