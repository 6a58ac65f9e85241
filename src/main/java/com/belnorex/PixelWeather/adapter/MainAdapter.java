/*
 * Shows seven daily forecast rows from a list of WeatherBeanX nodes that setData swaps in before
 * redrawing. Each bound row takes the node one past its position and picks the day or night info
 * list by the current hour to choose its icon. Every row is stretched to the height given to the
 * constructor.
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
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.DateUtils;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {

    FragmentActivity activity;
    /**
     * Pixel height written into each row's fl_layout params on every bind, so recycled rows get it
     * as well.
     */
    private int hight = 0;

    public MainAdapter(MainActivity activity, int hight) {
        this.activity = activity;
        this.hight = hight;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.home_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.initView(position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at seven rows whenever any data is present. Rows read index
        // position+1, so the list needs at least eight entries or binding row 6 throws
        // IndexOutOfBoundsException.
        return weather == null || weather.size() == 0 ? 0 : 7;
    }

    List<WeatherModel.WeatherBeanX> weather = new ArrayList<>();

    public void setData(List<WeatherModel.WeatherBeanX> weather) {
        this.weather = weather;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_riqi)
        TextView tvRiqi;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_wendufanwei)
        TextView tvWendufanwei;
        @BindView(R.id.fl_layout)
        FrameLayout fl_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvRiqi = itemView.findViewById(R.id.tv_riqi);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvWendufanwei = itemView.findViewById(R.id.tv_wendufanwei);
            fl_layout = itemView.findViewById(R.id.fl_layout);
            ButterKnife.bind(this, itemView);
        }

        public void initView(int position) {
            ViewGroup.LayoutParams layoutParams = fl_layout.getLayoutParams();
            layoutParams.height = hight;
            fl_layout.setLayoutParams(layoutParams);
            // Offset by one: row 0 binds weather.get(1) and row 6 binds weather.get(7).
            WeatherModel.WeatherBeanX node = weather.get(position+1);
            int hour = DateUtils.getHour();
            List<String> data;
            // Hours 6 through 18 inclusive use the day list, so 18 gives day and 19 or 5 gives
            // night. Only its first entry is read, and it goes to WeatherUtils.getWeatherImg with
            // 10 as the second argument to pick the icon.
            if (hour >= 6 && hour <= 18) {
                data = node.getInfo().getDay();
            } else {
                data = node.getInfo().getNight();
            }
            Glide.with(activity).load(WeatherUtils.getWeatherImg(data.get(0), 10)).into(ivImg);
            // Only the first row is marked selected and gets the fixed string R.string.jintian.
            // Later rows are unselected again, since holders are recycled, and show
            // DateUtils.getWeekOfDate for their node's date.
            if (position == 0) {
                fl_layout.setSelected(true);
                tvDay.setText(activity.getResources().getString(R.string.jintian));
            } else {
                fl_layout.setSelected(false);
                tvDay.setText(DateUtils.getWeekOfDate(node.getDate()));
            }
            tvRiqi.setText(DateUtils.getMMDD(node.getDate()));
            WeatherModel.WeatherBeanX.InfoBeanX info = node.getInfo();
            // Joins the third entry of the night list and of the day list, so "12" and "20" give
            // "12~20°". Both lists need at least three entries.
            tvWendufanwei.setText(info.getNight().get(2) + "~" + info.getDay().get(2) + "°");
        }
    }
}
