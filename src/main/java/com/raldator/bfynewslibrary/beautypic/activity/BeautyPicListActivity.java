/*
 * Shows a two-column grid of pictures in full screen. The layout comes from getBaseLayout, then
 * initBaseView hides the status bar, records a visit statistic, prepares the list data, attaches
 * the grid adapter and makes the back icon close the screen. On destroy it records a second
 * statistic, chosen from the tab index that the news view holds at that moment.
 */
package com.raldator.bfynewslibrary.beautypic.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.bfynewslibrary.R;
import com.raldator.bfynewslibrary.beautypic.adapter.ImageListAdapter;
import com.raldator.bfynewslibrary.beautypic.util.BeautyPicListDataUtil;
import com.raldator.bfynewslibrary.news.BFYNewsView;
import com.raldator.bfynewslibrary.news.NewsTabAdapter;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class BeautyPicListActivity extends BFYBaseActivity {

    private RecyclerView rv_free_img;

    @Override
    protected void initAnylayerShow() {

    }

    @Override
    protected void onPrepareCreate() {

    }

    @Override
    protected int getBaseLayout() {
        return R.layout.activity_beauty_pic_list;
    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        ImmersionBar.hideStatusBar(getWindow());
        // Reports this visit under a fixed statistic name before any of the list is built.
        BFYNewsView.statistical("loginGirlPics");
        rv_free_img = findViewById(R.id.rv_free_img);
        // Prepares the list data before the adapter is created and attached in createRecycleView.
        BeautyPicListDataUtil.initData();
        createRecycleView();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On leaving, the statistic follows the tab index BFYNewsView holds at that moment: the
        // novel tab is at 0 or 1 by the server's order. Any index other than 0 or 1 reports an
        // empty name.
        if(BFYNewsView.currentIndex==("xiaoshuo".equals(NewsTabAdapter.newsServer) ? 0 : 1)){
            BFYNewsView.statistical("loginNovel");
        }else if(BFYNewsView.currentIndex==0||BFYNewsView.currentIndex==1){
            BFYNewsView.statistical("loginGirlNews");
        }else{
            BFYNewsView.statistical("");
        }
    }

    private void createRecycleView() {
        //设置布局管理
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv_free_img.setLayoutManager(layoutManager);
        //设置适配器
        ImageListAdapter mAdapter = new ImageListAdapter(this, findViewById(R.id.refreshLayout));
        rv_free_img.setAdapter(mAdapter);
    }
}
