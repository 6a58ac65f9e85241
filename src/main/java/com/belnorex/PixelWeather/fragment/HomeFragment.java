/*
 * Hosts a pager of saved cities, one page per city, with an indicator row and a title that track
 * the current page. initIndicator reloads the cities from DBHelper and builds a new
 * MainFragmentAdapter and dot row; initAdapter then adds the page listener, which updates index,
 * title, dots and the activity background. The shared index picks the city for the title,
 * background, scroll and share actions, so it must stay within mData. updateState lets outside
 * events jump to, rebuild or reset the pager, and initRefresh asks ResultData for every city's
 * weather, locking paging until succeed runs.
 */
package com.belnorex.PixelWeather.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.activity.AddCityListActivity;
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.ShardActivity;
import com.belnorex.PixelWeather.adapter.MainFragmentAdapter;
import com.belnorex.PixelWeather.base.BaseFragment;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.http.ResultData;
import com.belnorex.PixelWeather.utils.MessageEvent;
import com.belnorex.PixelWeather.utils.NoSlideViewPager;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives weather results through succeed and error as ResultData's listener.
 */
public class HomeFragment extends BaseFragment implements ResultData.RequestResultListener<WeatherModel> {

    @BindView(R.id.iv_home_bg)
    ImageView iv_home_bg;

    @BindView(R.id.vp_pager)
    public NoSlideViewPager vpPager;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.ll_indicator)
    public LinearLayout llIndicator;

    @BindView(R.id.ll_title_layout)
    public RelativeLayout layout;
    @BindView(R.id.tab)
    public LinearLayout tab;

    /**
     * Set true in initData, in updateState cases 2 and 9, and in the jump inside initIndicator.
     */
    public boolean isRefresh = false;
    /**
     * Cities in page order; initIndicator and succeed replace it with a fresh database query.
     */
    public List<CityManageSQL> mData = new ArrayList<>();
    MainFragmentAdapter adapter;
    int mWidth;

    /**
     * Position of the shown page; title, background, scroll and share code all read mData or the
     * adapter at this index.
     */
    private int index = 0;
    private boolean isShowP = true;
    private int mType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

        // Top padding equal to the status bar height places the tab row below it.
        tab.setPadding(0, getStatusBarHeight(requireActivity()), 0, 0);
        initAdapter("");
        initTitle();
        isRefresh = true;
        // Opens on the default city; the adapter must already exist, hence after initAdapter.
        vpPager.setCurrentItem(getIsMoRen());
    }

    /**
     * Returns the first city flagged default, or 0 when none is or the list is empty; e.g. flags
     * false, true, true give 1.
     */
    int getIsMoRen() {
        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isDefault()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 初始化控件
     */
    private void initAdapter(String str) {
        // str names a city to jump to after the rebuild; empty keeps the first dot selected.
        initIndicator(str);

        // Each rebuild replaces the listener of the previous one.
        vpPager.clearOnPageChangeListeners();
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {//屏幕滑动监听
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // index must change before initTitle, which takes the title from mData.get(index).
                index = position;
                initTitle();
                // The page fragment's isSelect state sets the title bar's selected state.
                initBg(adapter.getObjects().get(position).isSelect(), index);
                indicatorAnimation(index);

                //设置颜色

                CityManageSQL city = mData.get(position);
                if (city != null) {
                    // The city's stored JSON is parsed again on each page change; a null result,
                    // as from empty JSON, ends here.
                    WeatherModel cityWeather = new Gson().fromJson(city.getJson(), new TypeToken<WeatherModel>() {
                    }.getType());
                    if (cityWeather == null) return;
                    WeatherModel.RealtimeBean realtime = cityWeather.getRealtime();
                    List<WeatherModel.WeatherBeanX> forecast = cityWeather.getWeather();
                    // Forecast entry 1 is read, so at least two days are needed; slot 5 of its day
                    // and night lists feeds getSelect.
                    WeatherModel.WeatherBeanX.InfoBeanX info = forecast.get(1).getInfo();

                    boolean select = WeatherUtils.getSelect(info.getDay().get(5), info.getNight().get(5));

                    ((MainActivity) requireActivity()).initBg(select, realtime.getWeather().getImg());
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Calls for pages other than the shown one are ignored, so only the current page sets the
     * title bar state.
     */
    public void initBg(boolean isRiChu, int i) {
        if (index == i) {
            layout.setSelected(isRiChu);
        }
    }

    /**
     * getHomeBg picks the background resource from the weather text and the day flag.
     */
    public void changeBg(boolean isRiChu, String weather) {
        iv_home_bg.setBackgroundResource(WeatherUtils.getHomeBg(weather, isRiChu));
    }


    /**
     * Same steps as the page-change listener, for the current page only: reparse the city JSON and
     * pass the day or night choice and the realtime image to MainActivity.
     */
    public void initBg(int i) {
        if (index == i) {
            CityManageSQL city = mData.get(index);
            if (city != null) {
                WeatherModel cityWeather = new Gson().fromJson(city.getJson(), new TypeToken<WeatherModel>() {
                }.getType());
                if (cityWeather == null) return;
                WeatherModel.RealtimeBean realtime = cityWeather.getRealtime();
                List<WeatherModel.WeatherBeanX> forecast = cityWeather.getWeather();
                WeatherModel.WeatherBeanX.InfoBeanX info = forecast.get(1).getInfo();

                boolean select = WeatherUtils.getSelect(info.getDay().get(5), info.getNight().get(5));

                ((MainActivity) requireActivity()).initBg(select, realtime.getWeather().getImg());
            }

        }
    }

    /**
     * 更新状态
     */
    public void updateState(MessageEvent event, int type) {
        CityManageSQL sql = event.getSql();
        // type 1 jumps to the event's city, 2 and 9 rebuild and jump to a named city (the sql name
        // or the event name), 3 rebuilds on the first page and refreshes it; other values do
        // nothing.
        switch (type) {
            case 1:
                // An unknown name gives 0 through getIndex.
                index = getIndex(sql.getName());
                vpPager.setCurrentItem(index);
                initTitle();
                break;
            case 2:
                isRefresh = true;
                initAdapter(sql.getName());
                break;
            case 3:
                // Reset before the rebuild so title and actions point at the first page.
                index = 0;
                initAdapter("");
                if (adapter.getCount() > 0) {
                    // The count check covers an empty city list before the first page is
                    // refreshed.
                    adapter.getObjects().get(0).setRefreshLayout();
                }
                break;
            case 9:
                isRefresh = true;
                initAdapter(event.getName());
                break;
        }

    }

    /**
     * Calls fetchData on every page fragment the adapter holds; with no pages nothing runs.
     */
    public void setAddAdDismiss() {
        if (adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                adapter.getObjects().get(i).fetchData();
            }
        }
    }


    /**
     * 更新指示器选中位置
     */
    public void indicatorAnimation(int toIndex) {
        // All dots are cleared, then the target is set; toIndex must be below the dot count or
        // getChildAt returns null.
        for (int j = 0; j < mData.size(); j++) {
            if (null != llIndicator) {
                llIndicator.getChildAt(j).setSelected(false);
            }
        }
        llIndicator.getChildAt(toIndex).setSelected(true);
    }


    /**
     * Linear search by name returning the first match, or 0 when nothing matches; name must not be
     * null.
     */
    private int getIndex(String name) {
        for (int i = 0; i < mData.size(); i++) {
            if (name.equals(mData.get(i).getName())) {
                return i;
            }
        }
        return 0;
    }

    private void initIndicator(String str) {
        // List, adapter and dots are rebuilt together so dot j always stands for page j.
        mData = DBHelper.finadAllCityManageSQL1();
        adapter = new MainFragmentAdapter(requireActivity().getSupportFragmentManager(), mData);
        vpPager.setAdapter(adapter);
        // A single city hides the dot row; zero cities leave it visible but empty.
        if (mData.size() == 1) {
            llIndicator.setVisibility(View.GONE);
        } else {
            llIndicator.setVisibility(View.VISIBLE);
        }
        if (null != llIndicator) {
            llIndicator.removeAllViews();
        }
        for (int i = 0; i < mData.size(); i++) {
            ImageView imageView = new ImageView(requireActivity());
            // Location cities get their own dot drawable.
            if (mData.get(i).getIsLocation()) {
                imageView.setBackgroundResource(R.drawable.select_indicator_location);
            } else {
                imageView.setBackgroundResource(R.drawable.select_indicator_bg);
            }
            // Dots are 22 by 22 pixels, with a 10 pixel gap before every dot but the first and 10
            // pixels above and below.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(22, 22);
            if (i == 0) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
                lp.leftMargin = 10;
            }

            lp.topMargin = 10;
            lp.bottomMargin = 10;

            imageView.setLayoutParams(lp);
            llIndicator.addView(imageView);
        }
        // With fewer than two cities this block is skipped, so index keeps its old value even when
        // str names a city.
        if (mData.size() > 1) {
            if (TextUtils.isEmpty(str)) {
                indicatorAnimation(0);
            } else {
                // If the named city is missing, getIndex gives 0 and the first page is shown and
                // refreshed.
                index = getIndex(str);
                requireActivity().runOnUiThread(() -> {
                    indicatorAnimation(index);
                    isRefresh = true;
                    vpPager.setCurrentItem(index);
                    adapter.getObjects().get(index).setRefreshLayout();
                });
            }

        }

    }

    public void initRefresh() {
        // Only succeed turns paging back on.
        vpPager.setPagingEnabled(false);
        // Requests weather for every city in mData with this fragment as listener.
        ResultData.getAllCityWeather(requireActivity(), mData, this);
    }


    /**
     * Location cities show district and street separated by a space, others their name; index must
     * be within mData.
     */
    private void initTitle() {
        if (null == mData || mData.size() <= 0) {
            return;
        }
        CityManageSQL data = mData.get(index);
        if (data != null) {
            if (data.getIsLocation()) {
                title.setText(data.getDistrict() + " " + data.getStreet());
            } else {
                title.setText(data.getName());
            }
        }
    }


    @Override
    public void succeed(WeatherModel t) {
        vpPager.setPagingEnabled(true);
        // Rereads the cities so mData holds the stored results, then the adapter refreshes its
        // pages.
        mData = DBHelper.finadAllCityManageSQL1();
        adapter.setAllData();
    }

    @Override
    public void error(int failCode) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // title is null when no view is bound, so the title is redone only when the view exists.
        if (title != null) {
            initTitle();
        }
    }

    @OnClick({R.id.add, R.id.tv_scll, R.id.shard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_scll:
                // With no cities there is no page to scroll.
                if (adapter.getCount() > 0) {
                    adapter.getObjects().get(index).scoll();
                }
                break;

            case R.id.add:
                // Add and share share currentTime, so either one ignores taps within 1000 ms of
                // the last accepted one.
                if (System.currentTimeMillis() - currentTime < 1000) return;
                currentTime = System.currentTimeMillis();
                starActivity(AddCityListActivity.class);
                break;
            case R.id.shard:
                if (System.currentTimeMillis() - currentTime < 1000) return;
                currentTime = System.currentTimeMillis();
                String name = title.getText().toString();

                // Sharing needs both a title and the city's stored JSON; either empty stops here.
                if (TextUtils.isEmpty(name)) return;
                String json = mData.get(index).getJson();

                if (TextUtils.isEmpty(json)) return;

                Intent intent = new Intent(requireActivity(), ShardActivity.class);
                intent.putExtra("DATA", json);
                intent.putExtra("NAME", name);
                // KEY_1 carries the current page's isSelect state.
                intent.putExtra("KEY_1", adapter.getObjects().get(index).isSelect());
                // Request code 2 marks share; starActivity uses 0.
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * Time of the last accepted add or share tap in milliseconds; it starts at 0, so the first tap
     * always passes.
     */
    private long currentTime;

    public void starActivity(Class t) {
        Intent intent = new Intent(requireActivity(), t);
        startActivityForResult(intent, 0);
    }

}
