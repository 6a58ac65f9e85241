/*
 * Lists album covers and titles from the static list held by BeautyPicListDataUtil, and opens the
 * detail screen for the tapped album. The constructor starts the first page load and wires
 * pull-to-refresh and load-more to the same loadData call. That call fills the static list and
 * then calls notifyDataSetChanged on this adapter. BeautyPicListDataUtil.initData has to run
 * before the adapter is built, because getItemCount and the load callback both use the list it
 * creates.
 */
package com.raldator.bfynewslibrary.beautypic.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.bfynewslibrary.R;
import com.raldator.bfynewslibrary.beautypic.activity.ImageDetailActivity;
import com.raldator.bfynewslibrary.beautypic.bean.BeautyPicListBean;
import com.raldator.bfynewslibrary.beautypic.util.BeautyPicListDataUtil;
import com.raldator.bfynewslibrary.beautypic.util.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ImageListAdapter extends RecyclerView.Adapter {

    private AppCompatActivity parent_activity;

    /**
     * The first load passes a null layout, so no refresh or load-more animation is finished for
     * it. Refresh passes false, which restarts at page 1 and replaces the list on success.
     * Load-more passes true, which appends the next page.
     */
    public ImageListAdapter(AppCompatActivity act, SmartRefreshLayout mRefreshLayout) {

        parent_activity = act;
        BeautyPicListDataUtil.loadData(false,ImageListAdapter.this,null);

        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> BeautyPicListDataUtil.loadData(false,ImageListAdapter.this,mRefreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> BeautyPicListDataUtil.loadData(true,ImageListAdapter.this,mRefreshLayout));

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_list, parent, false);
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

        // The cover URL and the title both come from the list entry at this position, read from
        // the static list at bind time.
        Glide.with(parent_activity)
                .load(BeautyPicListDataUtil.getDataList().get(position).getAlbum().getCover314().getUrl())
                .apply(options)
                .into(holder.iv_home_new_icon);
        holder.tv_title.setText(BeautyPicListDataUtil.getDataList().get(position).getAlbum().getTitle());


        // The listener keeps the position from this bind and sends that entry's content id to
        // ImageDetailActivity under the extra key "img_id".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(parent_activity, ImageDetailActivity.class);
                intent.putExtra("img_id", BeautyPicListDataUtil.getDataList().get(position).getAlbum().getContentId());
                parent_activity.startActivity(intent);

            }
        });

    }


    /**
     * getDataList returns the list field itself, so this size follows every replace or append done
     * by loadData.
     */
    @Override
    public int getItemCount() {

        //数据集合的长度
        return BeautyPicListDataUtil.getDataList().size();

    }


    private static class CustomViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_home_new_icon;
        TextView tv_title;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_home_new_icon = itemView.findViewById(R.id.iv_home_new_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

}
