/*
 * Shows a news feed view, filled shortly after the fragment attaches. onAttach shows the
 * activity's dialog and schedules the load 800 ms later on a Handler. The load sets the free-look
 * count and config values on the view, and both callbacks hide the dialog. Attaching requires
 * MainActivity as host, since showDialog and hideDialog are called on it.
 */
package com.belnorex.PixelWeather.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.raldator.bfynewslibrary.news.BFYNewsView;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.base.BaseFragment;
import com.belnorex.PixelWeather.utils.NotchScreenTool;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.view_news)
    BFYNewsView view_news;

    @BindView(R.id.ll_specification_top)
    LinearLayout ll_specification_top;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // On notched screens the top spacer is shown; otherwise it keeps its layout visibility.
        if (NotchScreenTool.isNotch(requireActivity())) {
            ll_specification_top.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // No view is bound at attach time, so the delayed task checks view_news before using it.
        loadNewsData();
    }

    private void loadNewsData() {
        ((MainActivity) requireActivity()).showDialog();
        // The Handler takes the calling thread's looper, the main thread here, so the task runs
        // there.
        new Handler().postDelayed(() -> {
            // The screen may have gone within the 800 ms; then there is nothing left to load into.
            if (!isAdded() || view_news == null) {
                return;
            }
            // The count comes from the config key newFreeLookNum with "30" as default; a
            // non-numeric value throws NumberFormatException.
            view_news.setFreeLookNum(Integer.parseInt(BFYConfig.getOtherParamsForKey("newFreeLookNum", "30")));
            // The dialog is hidden on both success and failure while the screen is still there, so
            // it never stays up after a callback.
            view_news.uploadData((BFYBaseActivity) requireActivity(), BFYMethod.isShowAd(), BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), BFYConfig.getOtherParamsForKey("newsAd", ""), new BFYNewsView.UploadCallBack() {
                    @Override
                    public void onSuccess() {
                        if (isAdded()) {
                            ((MainActivity) requireActivity()).hideDialog();
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (isAdded()) {
                            ((MainActivity) requireActivity()).hideDialog();
                        }
                    }
                });
        }, 800);
    }
}
