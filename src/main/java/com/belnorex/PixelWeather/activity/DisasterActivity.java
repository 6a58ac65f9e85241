/*
 * Pages through the weather alerts of a WeatherModel passed under "mData", with one dot indicator
 * per alert, and opens DisasterShardActivity for the alert on screen. initView builds the dots,
 * the pager adapter and a page listener. The listener moves the selected dot and records the
 * current page in index, which the share icon's click then reads to pick the alert.
 */
package com.belnorex.PixelWeather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.adapter.EarlyPagerAdapter;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.CustomIndicator;

public class DisasterActivity extends BaseActivity {
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.ll_add_indicator)
    LinearLayout indicator;

    WeatherModel mData;

    /**
     * Position of the page on screen. It starts at 0, the first page, and only the page-change
     * listener updates it.
     */
    private int index=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disaster;
    }

    @Override
    protected void initView() {
        super.initView();
        mData = (WeatherModel) getIntent().getSerializableExtra("mData");
        // Page indicators are only shown when there is more than one alert
        if (mData.getAlert().size() > 1) {
            indicator.removeAllViews();
            for (int i = 0; i < mData.getAlert().size(); i++) {
                indicator.addView(new CustomIndicator(this, 1));
            }
            indicator.getChildAt(0).setSelected(true);
        }
        edit.setImageDrawable(getResources().getDrawable(R.mipmap.ic_invited));
        edit.setVisibility(View.VISIBLE);
        setOnClick(edit);
        EarlyPagerAdapter adapter = new EarlyPagerAdapter(getSupportFragmentManager(), mData);
        vpPager.setAdapter(adapter);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With a single alert no dots exist, but the only position is 0, which equals
                // index and returns here. Moving from page 0 to page 2 deselects dot 0, selects
                // dot 2 and sets index to 2.
                if (index== position)
                    return;
                indicator.getChildAt(index).setSelected(false);
                indicator.getChildAt(position).setSelected(true);
                index= position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        Intent intent=new Intent(DisasterActivity.this,DisasterShardActivity.class);
        intent.putExtra("DATA",mData.getAlert().get(index));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
