/*
 * Shows each photo URL of the loaded detail album as one page, reading the URLs from the static
 * store in BeautyPicDetailDataUtil on every call, so the adapter keeps no copy of its own. After
 * more albums are merged into that store and notifyDataSetChanged is called, new pages appear.
 * Each page loads its image through Glide with centre crop and 8 dp rounded corners, with every
 * cache level used on disk.
 */
package com.raldator.bfynewslibrary.beautypic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.bfynewslibrary.R;
import com.raldator.bfynewslibrary.beautypic.util.BeautyPicDetailDataUtil;
import com.raldator.bfynewslibrary.beautypic.util.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageDetailAdapter extends RecyclerView.Adapter {

    private AppCompatActivity parent_activity;

    /**
     * The activity scopes the Glide requests made in onBindViewHolder.
     */
    public ImageDetailAdapter(AppCompatActivity act) {

        parent_activity = act;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_detail, parent, false);
        return new CustomViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        //获取item布局
        CustomViewHolder holder = (CustomViewHolder) viewHolder;

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(8));

        // getPhotos builds a new list on each call, so binding position 5 rebuilds the whole URL
        // list to take its sixth entry; position must stay below getItemCount.
        Glide.with(parent_activity)
                .load(BeautyPicDetailDataUtil.getPhotos().get(position))
                .apply(options)
                .into(holder.iv_image);

    }


    /**
     * Reads the same static store, so this is 0 until the first album load succeeds.
     */
    @Override
    public int getItemCount() {
        //数据集合的长度
        return BeautyPicDetailDataUtil.getPhotos().size();
    }

    private static class CustomViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }

}
