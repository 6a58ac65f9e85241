/*
 * Feeds a RecyclerView with news rows in four layouts: a promo card, ad containers, a two-picture
 * card and plain news with zero, one or three images. getItemViewType returns the position, so
 * onCreateViewHolder picks a layout from the item at that index. onBindViewHolder must repeat the
 * same tests to cast the holder correctly. updateData either replaces the list and reattaches the
 * adapter, or appends and redraws. Clicks open detail, picture-list or web activities or start an
 * APK download, all debounced by one static timestamp.
 */
package com.raldator.bfynewslibrary.news;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.bfynewslibrary.R;
import com.raldator.bfynewslibrary.ad.NewAdUtil;
import com.raldator.bfynewslibrary.beautypic.activity.BeautyPicListActivity;
import com.raldator.bfynewslibrary.beautypic.util.GlideRoundTransform;
import com.raldator.bfynewslibrary.request.NewsDetailBean;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter {
    private AppCompatActivity parent_activity;
    /**
     * Null until the first updateData; getItemCount treats null as zero rows.
     */
    private ArrayList<NewsDetailBean> newsDetailBeans;
    /**
     * Matched against one channel title to enable the promo slot at position 1; the default ""
     * keeps the slot off.
     */
    private String channelName = "";

    public NewsListAdapter(AppCompatActivity activity) {
        parent_activity = activity;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * A refresh copies the items into a new list and re-sets the adapter, so RecyclerView drops
     * its current views and binds from scratch. Otherwise the items are appended to the existing
     * list, created on first use, and every row is redrawn. Either way the caller's list object is
     * not kept.
     */
    public void updateData(RecyclerView recyclerView, ArrayList<NewsDetailBean> newsDetailBeans, boolean isRefresh) {
        if (isRefresh) {
            this.newsDetailBeans = new ArrayList<>();
            this.newsDetailBeans.addAll(newsDetailBeans);
            recyclerView.setAdapter(this);
        }else {
            if (this.newsDetailBeans == null) {
                this.newsDetailBeans = new ArrayList<>();
            }
            this.newsDetailBeans.addAll(newsDetailBeans);
            notifyDataSetChanged();
        }
    }


    /**
     * Every row gets its own view type, so holders are created per position and are never reused
     * across positions. For example, row 5 gets viewType 5, and onCreateViewHolder reads
     * newsDetailBeans.get(5).
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The promo slot takes position 1 when the channel matches and the promo ad type is not
        // "-1". The list item at index 1 is then never displayed.
        if (viewType == 1 && channelName.equals("美女新闻") && !BFYNewsView.bfyAdBean.getAdType().equals("-1")) {
            return new BfyAdViewHolder(LayoutInflater.from(parent_activity).inflate(R.layout.item_bfy_ad, parent, false));
        }
        NewsDetailBean newsDetailBean = newsDetailBeans.get(viewType);
        // Ad items are checked first, then adType 2 selects the two-picture card; every other item
        // uses the news layout.
        if (newsDetailBean.getAd()) {
            return new AdViewHolder(LayoutInflater.from(parent_activity).inflate(R.layout.item_news_ad, parent, false));
        } else if (newsDetailBean.getAdType() == 2) {
            return new MvViewHolder(LayoutInflater.from(parent_activity).inflate(R.layout.item_news_mv, parent, false));
        }
        return new CustomViewHolder(LayoutInflater.from(parent_activity).inflate(R.layout.item_news_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // Must mirror the test in onCreateViewHolder exactly, or the cast to BfyAdViewHolder fails
        // for this row.
        if (index == 1 && channelName.equals("美女新闻") && !BFYNewsView.bfyAdBean.getAdType().equals("-1")) {
            BfyAdViewHolder bfyAdViewHolder = (BfyAdViewHolder) holder;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bfyAdViewHolder.iv_img.getLayoutParams();
            // The aspect ratio comes from the promo data, so the image keeps the proportion the
            // server specifies.
            layoutParams.dimensionRatio = BFYNewsView.bfyAdBean.getImgRatio();
            bfyAdViewHolder.iv_img.setLayoutParams(layoutParams);
            RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(parent_activity).load(BFYNewsView.bfyAdBean.getImgUrl()).apply(options).into(bfyAdViewHolder.iv_img);
            bfyAdViewHolder.itemView.setOnClickListener(v -> {
                if (isFastClick()) {
                    return;
                }
                // Promo type "0" asks for storage permissions and then downloads and installs an
                // APK; any other type opens the promo URL and title in BFYNewsWebActivity.
                if (BFYNewsView.bfyAdBean.getAdType().equals("0")) {
                    XXPermissions.with(BFYNewsView.bfyBaseActivity)
                            .permission(BFYNewsView.storage_permissions)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // all is false when only some permissions were granted; the
                                    // download then does not start and a toast explains why.
                                    if (all) {
                                        BFYNewsView.downloadAndInstallApk();
                                    } else {
                                        ToastUtils.showLong(R.string.storage_permissions);
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // never means the user blocked the request permanently, so the
                                    // app settings page is opened instead of asking again.
                                    if (never) {
                                        BFYNewsView.permission = 0;
                                        XXPermissions.startPermissionActivity(BFYNewsView.bfyBaseActivity, permissions);
                                    } else {
                                        ToastUtils.showLong(R.string.storage_permissions);
                                    }
                                }
                            });
                } else {
                    Intent intent = new Intent(BFYNewsView.bfyBaseActivity, BFYNewsWebActivity.class);
                    intent.putExtra("url", BFYNewsView.bfyAdBean.getUrl());
                    intent.putExtra("title", BFYNewsView.bfyAdBean.getTitle());
                    BFYNewsView.bfyBaseActivity.startActivity(intent);
                }
            });
            return;
        }
        NewsDetailBean newsDetailBean = newsDetailBeans.get(index);
        if (newsDetailBean.getAd()) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // The container is filled only while empty, so rebinding the same holder does not add
            // the ad view twice. Type 0 ads are bound through NewAdUtil; type 1 ads are added as a
            // view and then rendered.
            if (adViewHolder.container.getChildCount() <= 0) {
                //判断广告类型
                if (newsDetailBean.getAdType() == 0) {
                    NewAdUtil.bindAdListener(parent_activity, newsDetailBean.getTtad(), adViewHolder.container);
                } else if (newsDetailBean.getAdType() == 1) {
                    adViewHolder.container.addView(newsDetailBean.getQqad());
                    //渲染广告
                    newsDetailBean.getQqad().render();
                }

            }
            return;
        } else if (newsDetailBean.getAdType() == 2) {
            MvViewHolder viewHolder = (MvViewHolder) holder;
            // Both thumbnails share these options, including corners rounded by 8.
            RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideRoundTransform(8));
            Glide.with(parent_activity).load(newsDetailBean.getMv_img1()).apply(options).into(viewHolder.iv_img1);
            Glide.with(parent_activity).load(newsDetailBean.getMv_img2()).apply(options).into(viewHolder.iv_img2);
            viewHolder.tv_title1.setText(newsDetailBean.getMv_title1());
            viewHolder.tv_title2.setText(newsDetailBean.getMv_title2());
            viewHolder.itemView.setOnClickListener(v -> {
                if (isFastClick()) {
                    return;
                }
                Intent intent = new Intent(parent_activity, BeautyPicListActivity.class);
                parent_activity.startActivity(intent);
            });
            return;
        }
        CustomViewHolder customViewHolder = (CustomViewHolder) holder;
        customViewHolder.tv_source.setText(newsDetailBean.getSource());
        // The image count picks the layout. No pictures shows only text; one or two URLs show just
        // the first image; three or more show the first three. For example, two URLs give the
        // single-image layout and the second is ignored.
        if (!newsDetailBean.isHavePic()) {
            setShowView(customViewHolder, true, false, false);
            customViewHolder.tv_no_image_title.setText(newsDetailBean.getTitle());
        } else if (newsDetailBean.getImageurls().size() < 3) {
            setShowView(customViewHolder, false, true, false);
            customViewHolder.tv_one_image_title.setText(newsDetailBean.getTitle());
            Glide.with(parent_activity).load(newsDetailBean.getImageurls().get(0).getUrl()).into(customViewHolder.iv_one_image);
        } else {
            setShowView(customViewHolder, false, false, true);
            customViewHolder.tv_three_image_title.setText(newsDetailBean.getTitle());
            Glide.with(parent_activity).load(newsDetailBean.getImageurls().get(0).getUrl()).into(customViewHolder.iv_three_image_first);
            Glide.with(parent_activity).load(newsDetailBean.getImageurls().get(1).getUrl()).into(customViewHolder.iv_three_image_second);
            Glide.with(parent_activity).load(newsDetailBean.getImageurls().get(2).getUrl()).into(customViewHolder.iv_three_image_three);
        }
        //点击监听
        customViewHolder.itemView.setOnClickListener(v -> {
            if (isFastClick()) {
                return;
            }
            Intent intent = new Intent(parent_activity, BFYNewDetailActivity.class);
            intent.putExtra("htmlContent", newsDetailBean.getHtml());
            intent.putExtra("title", newsDetailBean.getTitle());
            // The detail screen gets source and publish date joined by two spaces, e.g. "Source
            // 2-hour-old date string".
            intent.putExtra("desc", newsDetailBean.getSource() + "  " + newsDetailBean.getPubDate());
            intent.putExtra("channel", newsDetailBean.getChannelId());
            parent_activity.startActivity(intent);
        });
    }

    //显示不同样式的布局
    private void setShowView(CustomViewHolder customViewHolder, boolean isShowNoImage, boolean isOneImage, boolean isThreeImage) {
        customViewHolder.cl_type_no_image.setVisibility(isShowNoImage ? View.VISIBLE : View.GONE);
        customViewHolder.cl_type_one_image.setVisibility(isOneImage ? View.VISIBLE : View.GONE);
        customViewHolder.cl_type_three_image.setVisibility(isThreeImage ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return newsDetailBeans == null ? 0 : newsDetailBeans.size();
    }

    /**
     * One inflated layout holds all three news styles; setShowView chooses which one is visible
     * per bind.
     */
    private static class CustomViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_type_no_image;//无图布局
        ConstraintLayout cl_type_one_image;//单图布局
        ConstraintLayout cl_type_three_image;//三图布局
        TextView tv_source;
        TextView tv_no_image_title;
        TextView tv_one_image_title;
        ImageView iv_one_image;
        TextView tv_three_image_title;
        ImageView iv_three_image_first;
        ImageView iv_three_image_second;
        ImageView iv_three_image_three;

        CustomViewHolder(View itemView) {
            super(itemView);
            cl_type_no_image = itemView.findViewById(R.id.cl_type_no_image);
            cl_type_one_image = itemView.findViewById(R.id.cl_type_one_image);
            cl_type_three_image = itemView.findViewById(R.id.cl_type_three_image);
            tv_source = itemView.findViewById(R.id.tv_source);
            tv_no_image_title = itemView.findViewById(R.id.tv_no_image_title);
            tv_one_image_title = itemView.findViewById(R.id.tv_one_image_title);
            iv_one_image = itemView.findViewById(R.id.iv_one_image);
            tv_three_image_title = itemView.findViewById(R.id.tv_three_image_title);
            iv_three_image_first = itemView.findViewById(R.id.iv_three_image_first);
            iv_three_image_second = itemView.findViewById(R.id.iv_three_image_second);
            iv_three_image_three = itemView.findViewById(R.id.iv_three_image_three);
        }
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        AdViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
        }
    }

    private static class MvViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img1;
        ImageView iv_img2;
        TextView tv_title1;
        TextView tv_title2;

        MvViewHolder(View itemView) {
            super(itemView);
            iv_img1 = itemView.findViewById(R.id.iv_img1);
            iv_img2 = itemView.findViewById(R.id.iv_img2);
            tv_title1 = itemView.findViewById(R.id.tv_title1);
            tv_title2 = itemView.findViewById(R.id.tv_title2);
        }
    }


    private static class BfyAdViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;

        BfyAdViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * Static, so the debounce is shared by every adapter instance and every click handler in this
     * class.
     */
    private static long lastClickTime;

    /**
     * Reports a click as too fast when it comes within 500 ms of the last accepted click. Rejected
     * clicks do not move the timestamp. For example, an accepted click at t=1000 makes t=1300
     * return true and t=1600 return false.
     */
    synchronized public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
