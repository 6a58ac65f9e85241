/*
 * Lists the check points passed in by starThis, marks the one at the given index and returns the
 * position the user taps. starThis launches with request code 1024 and puts the list and the index
 * into the intent as extras. initView reads them back and fills a RecyclerView through the inner
 * adapter. Tapping a row sets RESULT_OK with DATA_INDEX and finishes, so the caller receives the
 * choice in onActivityResult.
 */
package com.belnorex.PixelWeather.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity1;
import com.belnorex.PixelWeather.db.CheckPoint;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.ArrayList;

public class ObservationActivity extends BaseActivity1 {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * The list goes into the intent as a Serializable extra, so CheckPoint must be serializable.
     */
    public static void starThis(FragmentActivity activity, ArrayList<CheckPoint> data,int index) {
        Intent intent = new Intent(activity, ObservationActivity.class);
        intent.putExtra("DATA", data);
        intent.putExtra("INDEX",index);
        activity.startActivityForResult(intent,1024);
    }

    @Override
    protected void initView() {
        super.initView();
        Intent thisIntent = getIntent();
        // Cast back from the Serializable extra; the index defaults to 0 when absent, which marks
        // the first row.
        ArrayList<CheckPoint> data = (ArrayList<CheckPoint>) thisIntent.getSerializableExtra("DATA");
        int index = thisIntent.getIntExtra("INDEX", 0);


        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new ObservationAdapter(data, index));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_observation;
    }

    public class ObservationAdapter extends RecyclerView.Adapter<ObservationAdapter.ViewHolder> {

        /**
         * The constructor stores the given list itself, not a copy, and every count and row reads
         * from that list.
         */
        ArrayList<CheckPoint> checkPoints = new ArrayList<>();
        /**
         * Position shown as selected; a value outside 0 to size-1 marks no row.
         */
        private int index = 0;

        public ObservationAdapter(ArrayList<CheckPoint> checkPoints, int index) {
            this.checkPoints = checkPoints;
            this.index = index;
        }

        @NonNull
        @Override
        public ObservationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_jianchedian_layoutlayout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ObservationAdapter.ViewHolder holder, int position) {
            // Binding is handed to the holder, which reads the enclosing adapter's list.
            holder.initView(position);
        }

        @Override
        public int getItemCount() {
            return checkPoints.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.layout)
            LinearLayout layout;
            @BindView(R.id.tv_city)
            TextView tvCity;
            @BindView(R.id.tv_number)
            TextView tvNumber;
            @BindView(R.id.tv_select)
            TextView tvSelect;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void initView(int position) {
                CheckPoint checkPoint = checkPoints.get(position);
                tvCity.setText(checkPoint.getName());
                tvNumber.setText(checkPoint.getAqi());

                // INVISIBLE rather than GONE keeps the marker's space, so marked and unmarked rows
                // lay out the same.
                tvSelect.setVisibility(position == index ? View.VISIBLE : View.INVISIBLE);

                // The background comes from WeatherUtils.getAqiDrawable, which maps the AQI text
                // to a drawable resource.
                tvNumber.setBackground(getResources().getDrawable(WeatherUtils.getAqiDrawable(checkPoint.getAqi())));

                // The listener captures the position from bind time and returns it as DATA_INDEX.
                layout.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.putExtra("DATA_INDEX",position);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                });
            }
        }

    }
}
