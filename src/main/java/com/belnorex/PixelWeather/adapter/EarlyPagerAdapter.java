/*
 * Turns the alert list of a WeatherModel into pager pages: the constructor builds one
 * DisasterFragment per alert up front and stores it under its index, passing the alert as a
 * Serializable under "alertBen". The pager then reads count, pages and ids from that map.
 */
package com.belnorex.PixelWeather.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belnorex.PixelWeather.base.BaseFragment;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.fragment.DisasterFragment;

import java.util.HashMap;

public class EarlyPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keys run from 0 to alert count minus one, so every position below getCount has a fragment.
     */
    private HashMap<Integer, BaseFragment> list = new HashMap<>();
    public EarlyPagerAdapter(@NonNull FragmentManager fm, WeatherModel weatherModel) {
        super(fm);
        for (int i = 0; i < weatherModel.getAlert().size(); i++) {
            DisasterFragment fragment = new DisasterFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("alertBen", weatherModel.getAlert().get(i));
            fragment.setArguments(bundle);
            list.put(i,fragment);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the fragment's hashCode, so FragmentPagerAdapter tags each page by
        // fragment identity rather than by position.
        return list.get(position).hashCode();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
