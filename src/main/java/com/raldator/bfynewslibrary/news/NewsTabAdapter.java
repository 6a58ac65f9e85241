/*
 * Supplies the tab pager with one fragment per channel and uses the channel names as tab titles.
 * The fragments are built eagerly in the constructor and returned by position. One position holds
 * a NovelFragment instead of a news list, chosen by the newsServer value, which is also kept in a
 * static field.
 */
package com.raldator.bfynewslibrary.news;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldator.bfynewslibrary.request.NewsCateBean;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import java.util.ArrayList;

public class NewsTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Built once in the constructor; getItem returns these same instances rather than making new
     * ones.
     */
    private ArrayList<Fragment> newsListFragments = new ArrayList<>();
    private ArrayList<NewsCateBean.ShowapiResBodyBean.ChannelListBean> channelListBeans;
    /**
     * Static, so the most recently built adapter sets the value for every reader.
     */
    public static String newsServer;

    public NewsTabAdapter(BFYBaseActivity activity, String newsServer, @NonNull FragmentManager fm, int behavior, ArrayList<NewsCateBean.ShowapiResBodyBean.ChannelListBean> channelListBeans) {
        super(fm, behavior);
        this.channelListBeans = channelListBeans;
        NewsTabAdapter.newsServer = newsServer;
        for (int i = 0; i < channelListBeans.size(); i++) {
            // newsServer must be non-null. One tab becomes a NovelFragment: index 0 for
            // "xiaoshuo", otherwise index 1. That channel supplies only the title.
            if (newsServer.equals("xiaoshuo") ? i == 0 : i == 1) {
                newsListFragments.add(new NovelFragment(activity));
            } else {
                newsListFragments.add(new NewsListFragment(activity, channelListBeans.get(i)));
            }
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return newsListFragments.get(position);
    }

    @Override
    public int getCount() {
        // The fragment list has one entry per channel, so every position counted here has a
        // fragment in getItem.
        return channelListBeans.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return channelListBeans.get(position).getName();
    }
}
