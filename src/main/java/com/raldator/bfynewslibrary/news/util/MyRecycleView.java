/*
 * A RecyclerView that reports it cannot scroll vertically while the shared
 * BFYNewsScrollView.isViewPageScroll flag is false.
 */
package com.raldator.bfynewslibrary.news.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.bfynewslibrary.news.BFYNewsScrollView;

public class MyRecycleView extends RecyclerView {

    public MyRecycleView(@NonNull Context context) {
        super(context);
    }

    public MyRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * When the flag is true, the normal check for the given direction decides (negative means up,
     * positive means down).
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return BFYNewsScrollView.isViewPageScroll && super.canScrollVertically(direction);
    }


}
