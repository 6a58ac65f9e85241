/*
 * A linear layout manager whose vertical scrolling depends on the shared
 * BFYNewsScrollView.isViewPageScroll flag. It jumps back to the first item whenever scrolling
 * stops while that flag is false.
 */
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

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Each time scrolling settles while the flag is off, item 0 is placed at the top with no
        // offset, undoing any drift.
        if (state == RecyclerView.SCROLL_STATE_IDLE && !BFYNewsScrollView.isViewPageScroll){
            scrollToPositionWithOffset(0,0);
        }
    }


    @Override
    public boolean canScrollVertically() {
        // Checks the flag first, so the base check runs only when the flag is true.
        return BFYNewsScrollView.isViewPageScroll && super.canScrollVertically();
    }
}
