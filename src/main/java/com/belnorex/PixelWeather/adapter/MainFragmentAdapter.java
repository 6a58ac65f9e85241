/*
 * Pages one WeatherDetailsFragment per saved city, all created up front in the constructor. Each
 * fragment gets only its index under "KEY", not the city itself. setData and setAllData ask one
 * page or every page to fetch its data again.
 */
package com.belnorex.PixelWeather.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.fragment.WeatherDetailsFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentAdapter extends FragmentPagerAdapter {
    ArrayList<WeatherDetailsFragment> objects = new ArrayList<>();

    public MainFragmentAdapter(FragmentManager fm, List<CityManageSQL> cities) {
        super(fm);
        objects = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            WeatherDetailsFragment fragment = new WeatherDetailsFragment();
            Bundle bundle = new Bundle();
            // The index is the city's position in the list passed in, so a page's meaning follows
            // that order.
            bundle.putInt("KEY", i);
            fragment.setArguments(bundle);
            objects.add(fragment);
        }
    }

    public ArrayList<WeatherDetailsFragment> getObjects() {
        return objects;
    }

    public void setObjects(ArrayList<WeatherDetailsFragment> objects) {
        // Replaces the list without notifying the pager; getCount and getItem read the new list
        // from then on.
        this.objects = objects;
    }

    public void setData(int position) {
        objects.get(position).fetchData();
    }


    @NonNull
    @Override
    public Fragment getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Ids based on hashCode make FragmentPagerAdapter key pages by fragment rather than by
        // position.
        return objects.get(position).hashCode();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    public void setAllData(){
        for (WeatherDetailsFragment fragment:objects){
            fragment.fetchData();
        }
    }
}
