/*
 * Binds a compact seven-row forecast list under the same data rules as MainAdapter: setData swaps
 * in the WeatherBeanX list and redraws, and each row reads the node at position+1. Rows keep the
 * height from home_item_layout_1, take their icon from WeatherUtils.getWeatherBaiImg, and show
 * only a weekday or the fixed string as day text.
 */
package com.belnorex.PixelWeather.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.DateUtils;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter1 extends RecyclerView.Adapter<MainAdapter1.ViewHolder> {

    FragmentActivity activity;

    public MainAdapter1(FragmentActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.home_item_layout_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.initView(position);
    }

    @Override
    public int getItemCount() {
        // Seven rows whenever data exists, so the list must hold at least eight nodes for row 6 to
        // bind weather.get(7).
        return weather == null || weather.size() == 0 ? 0 : 7;
    }

    /**
     * Starts empty so getItemCount returns 0 before setData. A null passed to setData is also
     * treated as no rows.
     */
    List<WeatherModel.WeatherBeanX> weather = new ArrayList<>();

    public void setData(List<WeatherModel.WeatherBeanX> weather) {
        this.weather = weather;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_day_1)
        TextView day_1;
        @BindView(R.id.tv_wendufanwei_1)
        TextView wendufanwei_1;
        @BindView(R.id.iv_img_1)
        ImageView ivImg1;
        @BindView(R.id.fl_layout)
        FrameLayout fl_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            day_1 = itemView.findViewById(R.id.tv_day_1);
            wendufanwei_1 = itemView.findViewById(R.id.tv_wendufanwei_1);
            ivImg1 = itemView.findViewById(R.id.iv_img_1);
            fl_layout = itemView.findViewById(R.id.fl_layout);
            ButterKnife.bind(this, itemView);
        }

        public void initView(int position) {

            WeatherModel.WeatherBeanX node = weather.get(position+1);
            int hour = DateUtils.getHour();
            List<String> data;
            // Day list from hour 6 to 18 inclusive and night list otherwise. Only its first entry
            // is read, to choose the icon.
            if (hour >= 6 && hour <= 18) {
                data = node.getInfo().getDay();
            } else {
                data = node.getInfo().getNight();
            }

            Glide.with(activity).load(WeatherUtils.getWeatherBaiImg(data.get(0))).into(ivImg1);
            // Marks just the first row selected. The else branch clears the flag because recycled
            // holders may still carry it.
            if (position == 0) {
                fl_layout.setSelected(true);
                day_1.setText(activity.getResources().getString(R.string.jintian));
            } else {
                fl_layout.setSelected(false);
                day_1.setText(DateUtils.getWeekOfDate(node.getDate()));
            }
            WeatherModel.WeatherBeanX.InfoBeanX info = node.getInfo();
            // Same source entries as MainAdapter but joined with " - ", so "12" and "20" give "12
            // - 20°".
            wendufanwei_1.setText(info.getNight().get(2) + " - " + info.getDay().get(2) + "°");
        }
    }
}
