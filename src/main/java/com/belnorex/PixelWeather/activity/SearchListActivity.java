/*
 * Searches the city table as the user types and lists the matches. Each row carries its CityInfo
 * as the view tag; a tap either reuses a saved city with the same name and posts it on EventBus,
 * or saves a new row, fetches its weather and posts it only after success. mData is replaced on
 * every text change and the adapter reads it directly.
 */
package com.belnorex.PixelWeather.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.db.CityInfo;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.http.ResultData;
import com.belnorex.PixelWeather.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * City search. Picking a city saves it and fetches its weather, then goes on to MainActivity
 * (singleTask, so a city list that started the search closes too).
 */
public class SearchListActivity extends BaseActivity {

    /**
     * Replaced, not changed in place, on each text change; the adapter reads this field on every
     * bind and count.
     */
    List<CityInfo> mData = new ArrayList<>();
    Adapter adapter = new Adapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void initView() {
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field lists nothing rather than every city.
                mData = TextUtils.isEmpty(s) ? new ArrayList<>() : DBHelper.getObscureData(s.toString());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The tag set in onBindViewHolder is read back here.
        CityInfo city = (CityInfo) v.getTag();
        List<CityManageSQL> saved = DBHelper.getObscureCityManageSQL(city.getName());
        // A city already saved under a matching name is reused and posted with code 1, without a
        // new fetch; only the first match is used.
        if (saved.size() > 0) {
            EventBus.getDefault().post(new MessageEvent(saved.get(0), 1));
            goOn();
            return;
        }
        // The new row is saved before the fetch, so getCityWeather gets a stored row; it is posted
        // with code 2 only in succeed.
        CityManageSQL sql = new CityManageSQL();
        sql.setCode(city.getCode());
        sql.setName(city.getName());
        sql.setProvince(city.getProvince());
        sql.save();
        // The dialog is dismissed on both outcomes of the request.
        showDialog("", true);
        ResultData.getCityWeather(this, sql, new ResultData.RequestResultListener<WeatherModel>() {
            @Override
            public void succeed(WeatherModel data) {
                dismissDialog();
                EventBus.getDefault().post(new MessageEvent(sql, 2));
                goOn();
            }

            @Override
            public void error(int code) {
                // The row has no weather, so it is taken out again.
                dismissDialog();
                sql.delete();
                showTT("获取天气失败");
            }
        });
    }

    /**
     * Opens MainActivity and closes this screen; the same step ends both the saved-city and the
     * new-city path.
     */
    private void goOn() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_search_city, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CityInfo city = mData.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(city.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_province)).setText(city.getProvince());
            holder.itemView.setTag(city);
            // Set on every bind, since a recycled row view gets a new tag.
            setOnClick(holder.itemView);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
