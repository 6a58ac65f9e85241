package com.raldator.bfynewslibrary.news.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.bfynewslibrary.news.BFYNewsScrollView;

public class MyLayoutManager extends LinearLayoutManager {
    public MyLayoutManager(Context context) {
        super(context);
    }

    public MyLayoutManager(Context context, int i, boolean b) {
        super(context, i, b);
    }

    public MyLayoutManager(Context context, AttributeSet attributeSet, int i, int i1) {
        super(context, attributeSet, i, i1);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && !BFYNewsScrollView.isViewPageScroll){
            scrollToPositionWithOffset(0,0);
        }
    }


    @Override
    public boolean canScrollVertically() {
        return BFYNewsScrollView.isViewPageScroll && super.canScrollVertically();
    }
}
