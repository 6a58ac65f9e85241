/*
 * Supplies banner pages, each showing one image loaded by Glide.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;

/**
 * A page of the more-apps banner: the app's picture.
 */
public class MoreAppViewHolder implements BannerViewHolder<String> {

    @Override
    public View createView(Context context, int position, String data) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each page gets a new ImageView; Glide loads the string model into it asynchronously,
        // cropped to fill the page.
        Glide.with(context).load(data).into(imageView);
        return imageView;
    }
}
