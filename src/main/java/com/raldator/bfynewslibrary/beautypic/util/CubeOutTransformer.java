/*
 * Rotates each pager page about the edge it shares with its neighbour by 90 degrees per unit of
 * page offset, so a swipe looks like turning the outside of a cube.
 */
package com.raldator.bfynewslibrary.beautypic.util;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class CubeOutTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // 方向判断
        view.setPivotX(position < 0 ? view.getWidth() : 0);
        view.setPivotY(view.getHeight() * .5f);
        //设置旋转角度
        view.setRotationY(90f * position);
    }
}
