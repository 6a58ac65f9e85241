/*
 * Builds the settings page and sends its taps to the right action. On view setup it shows a top
 * spacer on notched screens and fills a banner with more-app images, taken from cached config or,
 * if none are cached, fetched by request. It then lets the library decide whether the more-app row
 * shows. Every tap on the five bound views reaches one handler, which switches on the view id.
 * Sharing, feedback, about and more-apps are throttled to one per second through a single shared
 * timestamp.
 */
package com.belnorex.PixelWeather.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.request.BFYRequest;
import com.ms.banner.Banner;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.activity.ContactUsActivity;
import com.belnorex.PixelWeather.base.BaseFragment;
import com.belnorex.PixelWeather.utils.MoreAppViewHolder;
import com.belnorex.PixelWeather.utils.NotchScreenTool;

import java.util.ArrayList;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.rly_moreapp)
    ConstraintLayout rly_moreapp;
    @BindView(R.id.banner_more)
    Banner banner_more;
    @BindView(R.id.ll_specification_top)
    LinearLayout ll_specification_top;


    /**
     * Time in ms of the last tap that was let through. It is shared by four buttons, so a tap on
     * any of them blocks the others for one second. Starting at 0 means the first tap always
     * passes.
     */
    private long currentTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        if (NotchScreenTool.isNotch(requireActivity())) {
            ll_specification_top.setVisibility(View.VISIBLE);
        }
        // Cached pictures win. The request is only made when the config holds none.
        if (BFYConfig.getMoreAppPics() != null){
            setMoreApp(BFYConfig.getMoreAppPics());
        }else {
            //请求更多应用图片
            BFYRequest.getMoreAppPic((is_success, data) -> {
                // The callback passes data to the banner whatever is_success says.
                setMoreApp(data);
            });
        }
        //设置显示更多应用的逻辑控制
        BFYMethod.setShowMoreApp(rly_moreapp);

    }

    /**
     * Builds a new holder on each call and starts the banner with style 0 over the given image
     * list.
     */
    private void setMoreApp(ArrayList<String> data) {
        MoreAppViewHolder holder =new MoreAppViewHolder();
        banner_more
                .setPages(data, holder)
                .setBannerStyle(0)
                .start();
    }


    @OnClick({R.id.about, R.id.feedback, R.id.score, R.id.invited, R.id.rly_moreapp})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Rating has no time check of its own here, only the binding's click debouncing.
            case R.id.score://评级
                BFYMethod.score(requireActivity());
                break;

            case R.id.invited://分享
                // Example: the last accepted tap was at 4500 and this one is at 5000, so 500 <
                // 1000 and it is dropped. currentTime stays 4500, so the window still ends at
                // 5500.
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.share(requireContext());
                break;

            case R.id.feedback://意见反馈
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                // The cast needs the host activity to be a BFYBaseActivity, or a
                // ClassCastException is thrown.
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack, R.mipmap.ic_back, R.color.black);
                break;

            case R.id.about://关于我们
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                Intent intent =new Intent(requireActivity(), ContactUsActivity.class);
                // Opens ContactUsActivity with the extra "code" set to the string "0".
                intent.putExtra("code", "0");
                startActivity(intent);
                break;

            case R.id.rly_moreapp://更多应用
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp, R.mipmap.ic_back, R.color.black);

                break;
        }
    }

}
