/*
 * Shows the saved cities with their stored weather and lets the user refresh them all, enter an
 * edit mode to delete cities or pick the default one, or tap a city to open it in MainActivity.
 * Every list reload reads the full set from DBHelper.finadAllCityManageSQL1() and hands it to the
 * inner Adapter through setData. A pull-to-refresh sends all cities to
 * ResultData.getAllCityWeather with this activity as listener, and succeed or error ends the
 * refresh. isRefresh blocks editing, adding and row taps while a refresh is running. isDel records
 * changes made in edit mode so that leaving it can post an event.
 */
package com.belnorex.PixelWeather.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.http.ResultData;
import com.belnorex.PixelWeather.utils.DateUtils;
import com.belnorex.PixelWeather.utils.MessageEvent;
import com.belnorex.PixelWeather.utils.NetUtil;
import com.belnorex.PixelWeather.utils.UserUtils;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddCityListActivity extends BaseActivity implements ResultData.RequestResultListener<WeatherModel> {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_bg_layout)
    LinearLayout llBgLayout;
    @BindView(R.id.SmartRefreshLayout)
    RefreshLayout refeesh;
    @BindView(R.id.iv_add)
    View ivAdd;
    @BindView(R.id.refresh)
    TextView refresh;
    @BindView(R.id.fl_error)
    FrameLayout flError;
    @BindView(R.id.enter)
    TextView enter;
    @BindView(R.id.edit)
    View edit;
    @BindView(R.id.back)
    View back;
    Adapter adapter;
    /**
     * Read once, when the activity is constructed. loadCities clears the stored flag but not this
     * field, so later loadCities calls in the same instance refresh again.
     */
    boolean isFirst = UserUtils.getInstance().getisFirst();
    boolean isNight = false;
    /**
     * True from the pull-to-refresh until succeed, error or initError clears it.
     */
    boolean isRefresh = false;
    /**
     * Set by row deletions and default changes. The enter button posts an event only when it is
     * true, and the edit button resets it.
     */
    public boolean isDel = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_city_list;
    }

    @Override
    protected void initView() {
        int hour = DateUtils.getHour();
        // Example: hour 6 counts as night, 7 as day, 18 as night. This picks the weather icon set
        // for the rows.
        isNight = hour <= 6 || hour >= 18;
        setOnClick(edit);
        setOnClick(enter);
        setOnClick(refresh);


        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        rvList.setAdapter(adapter);

        // The edit button is only made visible when more than one city is stored; otherwise it
        // keeps the layout's visibility.
        if (DBHelper.finadAllCityManageSQL1().size() > 1) {
            edit.setVisibility(View.VISIBLE);
        }

        // Refreshes weather for every stored city; the result arrives in succeed or error on this
        // activity.
        refeesh.setOnRefreshListener(refreshlayout -> {
            isRefresh = true;
            ResultData.getAllCityWeather(this, DBHelper.finadAllCityManageSQL1(), this);
        });

        // When getNetWorkStart returns 1, the error panel is shown instead of loading anything.
        if (NetUtil.getNetWorkStart(this) == 1) {
            initError();
            return;
        }
        loadCities();


    }

    private void loadCities() {
        // A first run triggers autoRefresh, which fires the listener above. Otherwise
        // succeed(null) only rereads the database, since succeed ignores its argument.
        if (isFirst) {
            UserUtils.getInstance().setisFirst(false);
            refeesh.autoRefresh();
        } else {
            succeed(null);
        }
    }

    @Override
    public void fetchData() {
        super.fetchData();
        loadCities();
    }

    /**
     * Also finishes the refresh so a pending pull-to-refresh does not stay spinning.
     */
    private void initError() {
        NetUtilDialog();
        isRefresh = false;
        flError.setVisibility(View.VISIBLE);
        refeesh.finishRefresh();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored in edit mode; the enter button must be used to leave it.
        if (!adapter.isEditing) {
            super.onBackPressed();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        switch (v.getId()) {
            case R.id.edit:
                if (isRefresh)
                    return;
                // Starts a fresh edit session with no recorded changes, then rebinds the rows in
                // edit mode without reloading them.
                isDel = false;

                ivAdd.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                enter.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged(true);
                break;
            // Leaves edit mode by reloading from the database with isEditing false. It posts the
            // event with code 3 only when a delete or default change happened.
            case R.id.enter:
                if (isRefresh)
                    return;
                ivAdd.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                enter.setVisibility(View.GONE);
                if (isDel) {
                    EventBus.getDefault().post(new MessageEvent(null, 3));
                }
                adapter.setData(DBHelper.finadAllCityManageSQL1(), false);
                break;
            case R.id.iv_add:
                if (isRefresh)
                    return;
                // Ten is the same limit at which setData hides the add button.
                if (adapter.getItemCount() == 10) {
                    showTT("最多只能添加10个城市");
                    return;
                }
                starActivity(SearchListActivity.class);
                break;
            // Retry button on the error panel: it re-checks the network before loading.
            case R.id.refresh:
                if (NetUtil.getNetWorkStart(this) == 1) {
                    initError();
                    return;
                }
                loadCities();

                break;
        }

    }

    @Override
    public void succeed(WeatherModel weatherModel) {
        isRefresh = false;
        flError.setVisibility(View.GONE);
        refeesh.finishRefresh();

        adapter.setData(DBHelper.finadAllCityManageSQL1(), false);
    }

    @Override
    public void error(int code) {
        isRefresh = false;
        refeesh.finishRefresh();
        // Code 0 keeps the current list and only shows a toast. Any other code shows the error
        // panel.
        if (code == 0) {
            showTT("数据刷新失败");
        } else {
            flError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through AddCityListActivity_ViewBinding, searching the
        // window's decor view.
        ButterKnife.bind(this);
    }

    /**
     * Rows are CityManageSQL records. isEditing switches every row between edit mode and normal
     * mode.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolde> {

        public boolean isEditing; // 是否编辑

        /**
         * Replaced as a whole by setData. Rows removed in edit mode are taken out of this same
         * list.
         */
        List<CityManageSQL> data = new ArrayList<>();

        @NonNull
        @Override
        public ViewHolde onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolde(getLayoutInflater().inflate(R.layout.addlist_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolde holder, int position) {
            holder.initView(position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setData(List<CityManageSQL> data, boolean isEditing) {
            this.data = data;
            this.isEditing = isEditing;
            // The add button is hidden exactly when ten cities are shown, and shown for any other
            // count.
            ivAdd.setVisibility(data.size() == 10 ? View.GONE : View.VISIBLE);
            notifyDataSetChanged();
        }

        /**
         * Switches every row's mode and rebinds without reloading the data.
         */
        public void notifyDataSetChanged(boolean isEditing) {
            this.isEditing = isEditing;
            notifyDataSetChanged();
        }


        public class ViewHolde extends RecyclerView.ViewHolder {
            @BindView(R.id.clear)
            ImageView clear;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.city)
            TextView city;
            @BindView(R.id.tianqi)
            ImageView tianqi;
            @BindView(R.id.wendu)
            TextView wendu;
            @BindView(R.id.tv_defale)
            TextView tvDefale;
            @BindView(R.id.item_layout)
            FrameLayout itemLayout;

            public ViewHolde(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }

            /**
             * Holders are recycled, so every optional view is first reset to GONE and then
             * re-shown for the current mode. Location and default rows get full icon opacity and a
             * selected background, while other rows get 0.4 alpha. Location rows show district and
             * street as the name.
             */
            public void initView(int position) {
                CityManageSQL cityModel = data.get(position);
                clear.setVisibility(View.GONE);
                city.setVisibility(View.GONE);
                name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, cityModel.getIsLocation() ? getResources().getDrawable(R.mipmap.ic_location) : null, null);
                tvDefale.setVisibility(View.GONE);
                wendu.setVisibility(View.GONE);
                tianqi.setVisibility(View.GONE);

                float alpha = (cityModel.getIsLocation() || cityModel.isDefault()) ? 1f : 0.4f;
                tianqi.setAlpha(alpha);

                Glide.with(AddCityListActivity.this).load(WeatherUtils.getBlcakImg(cityModel.getWeatherState(), isNight, false)).into(tianqi);

                itemLayout.setSelected(cityModel.isDefault() || cityModel.getIsLocation());

                if (cityModel.getIsLocation())
                    name.setText(cityModel.getDistrict() + " " + cityModel.getStreet());
                else
                    name.setText(cityModel.getName());

                if (!cityModel.isDefault()) {
                    tvDefale.setText("设为默认");
                } else {
                    tvDefale.setText("默认城市");
                }
                tvDefale.setSelected(!cityModel.isDefault());

                // In edit mode the delete icon is hidden for location and default rows, so neither
                // can be removed. Location rows also show their city name with a suffix.
                if (isEditing) {
                    tvDefale.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.VISIBLE);
                    if (cityModel.getIsLocation() || cityModel.isDefault()) {
                        if (cityModel.getIsLocation()) {
                            city.setVisibility(View.VISIBLE);
                            city.setText(cityModel.getName() + "市");
                        } else {
                            city.setVisibility(View.GONE);
                        }
                        itemLayout.setSelected(true);
                        clear.setVisibility(View.GONE);
                    }
                } else {
                    tianqi.setVisibility(View.VISIBLE);
                    wendu.setVisibility(View.VISIBLE);
                    wendu.setText(cityModel.getInfo());
                }


                // Deletes the record, then removes every listed row with the same name and
                // notifies each removal. When one row remains, edit mode ends and the buttons
                // return to normal mode.
                clear.setOnClickListener(v -> {
                    isDel = true;
                    if (isEditing && !cityModel.isDefault() && !cityModel.getIsLocation()) {
                        cityModel.delete();

                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getName().equals(cityModel.getName())) {
                                isDel = true;
                                data.remove(i);
                                notifyRowRemoved(i);
                            }
                        }
                        if (data.size() == 1) {
                            adapter.notifyDataSetChanged(false);
                            edit.setVisibility(View.GONE);
                            enter.setVisibility(View.GONE);
                            ivAdd.setVisibility(View.VISIBLE);
                            back.setVisibility(View.VISIBLE);
                            isEditing = false;
                        }
                    }
                });


                tvDefale.setOnClickListener(v -> {
                    // the bound position goes stale once an item above has been removed
                    int current = getAdapterPosition();
                    if (isEditing && current != RecyclerView.NO_POSITION) {
                        makeDefault(current);

                    }
                });

                // Taps are ignored during a refresh or in edit mode. Otherwise the tap posts the
                // city with code 1, opens MainActivity and closes this screen.
                itemLayout.setOnClickListener(v -> {
                    if (!isRefresh && !isEditing) {
                        EventBus.getDefault().post(new MessageEvent(cityModel, 1));
                        starActivity(MainActivity.class);
                        finish();
                    }
                });

            }

            /**
             * Clears and saves the default flag on every row before setting it on position, so
             * exactly one listed row ends up default. For example, with three rows and position 2,
             * rows 0 and 1 are saved as false and row 2 as true. The rows are then rebound, still
             * in edit mode.
             */
            public void makeDefault(int position) {
                isDel = true;
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setDefault(false);
                    data.get(i).save();
                }
                data.get(position).setDefault(true);
                data.get(position).save();

                adapter.notifyDataSetChanged(true);
            }
        }

    }

    /**
     * Animates one row's removal; the rows below it move up one position.
     */
    public void notifyRowRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }
}
