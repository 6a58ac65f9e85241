/*
 * Shows a news article and a list of further news for the same channel. The header, status bar and
 * back icon are styled from static BFYNewsView settings, and the title and description come from
 * intent extras. The intent's HTML is wrapped in a page with a viewport and image-width style and
 * loaded into a Tencent X5 WebView. After loading, pages taller than 1000dp are capped at that
 * height behind an expand bar. A native ad may fill the container. The list request runs on an io
 * thread, and its results, interleaved with native ads when ads are ready, are posted back to the
 * UI thread; onDestroy ends that request.
 */
package com.raldator.bfynewslibrary.news;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.bfynewslibrary.R;
import com.raldator.bfynewslibrary.ad.NewAdUtil;
import com.raldator.bfynewslibrary.request.APIFunction;
import com.raldator.bfynewslibrary.request.NewsDetailBean;
import com.raldator.bfynewslibrary.request.NewsListBean;
import com.raldator.bfynewslibrary.request.htto_config.RxService;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.ttad.TTNativeAdUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BFYNewDetailActivity extends BFYBaseActivity {

    WebView newsWebView;
    LinearLayout ll_show_content;
    ConstraintLayout cl_header;
    ImageView iv_back_icon;
    RecyclerView rl_more_read;
    TextView tv_title, tv_desc;
    NewsListAdapter listAdapter;
    FrameLayout container;
    /**
     * Loads the native ads that are mixed into the more-reading list. This is separate from the ad
     * shown in container.
     */
    NewAdUtil newAdUtil = new NewAdUtil();
    /**
     * Handed over in onSubscribe so that onDestroy can cancel a request still in flight.
     */
    private Disposable moreListDisposable;

    @Override
    protected int getBaseLayout() {
        return R.layout.activity_news_detail;
    }

    private ImmersionBar mImmersionBar;

    @Override
    protected void onPrepareCreate() {

    }

    @Override
    protected void initAnylayerShow() {

    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        // statusBarStyle picks the bar: 0 hides it, 1 uses the white style, and any other value
        // falls to the black style.
        if(BFYNewsView.statusBarStyle == 0) {
            ImmersionBar.hideStatusBar(getWindow());
        }else if(BFYNewsView.statusBarStyle == 1) {
            setBarForWhite();
        }else {
            setBarForBlack();
        }
        cl_header = findViewById(R.id.cl_header);
        iv_back_icon = findViewById(R.id.iv_back_icon);
        newsWebView = findViewById(R.id.view_web);
        ll_show_content = findViewById(R.id.ll_show_content);
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);
        rl_more_read = findViewById(R.id.rl_more_read);
        container = findViewById(R.id.container);
        tv_title.setText(getIntent().getStringExtra("title"));
        tv_desc.setText(getIntent().getStringExtra("desc"));
        // The detailBackground id is applied as a colour only when it yields no drawable.
        // Otherwise its drawable becomes the header background.
        if (ContextCompat.getDrawable(this, BFYNewsView.detailBackground) == null) {
            cl_header.setBackgroundColor(ContextCompat.getColor(this, BFYNewsView.detailBackground));
        } else {
            cl_header.setBackground(ContextCompat.getDrawable(this, BFYNewsView.detailBackground));
        }
        // Without a drawable for detailBackIcon (0 when the host leaves it unset), the library's own
        // ic_back is used.
        if (BFYNewsView.detailBackIcon == 0 || ContextCompat.getDrawable(this, BFYNewsView.detailBackIcon) == null) {
            iv_back_icon.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_back));
        } else {
            iv_back_icon.setBackground(ContextCompat.getDrawable(this, BFYNewsView.detailBackIcon));
        }
        // Tapping the expand bar hides it and sets the web view back to WRAP_CONTENT. This undoes
        // the 1000dp cap set in onPageFinished.
        ll_show_content.setOnClickListener(v -> {
            ll_show_content.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) newsWebView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            newsWebView.setLayoutParams(layoutParams);
        });
        findViewById(R.id.iv_back_icon).setOnClickListener(view -> finish());
        // These three steps use the views bound above, so they must stay after the findViewById
        // calls.
        setWebView();
        setAdView();
        setMoreList();

    }

    private void setWebView() {
        // Wrapping the extra in body tags means the regex below always finds a match. A missing
        // extra is concatenated as the literal text null.
        String content = "<!DOCTYPE html><html lang=\"en\"> <head> </head> <body >" + getIntent().getStringExtra("htmlContent") + "</body> </html>";
        // The pattern is greedy, so it spans from the first body tag to the last closing body tag,
        // and group() keeps the tags themselves. For example, an extra of "<p>Hi</p>" gives "<body
        // ><p>Hi</p></body>", which is then placed after a new head.
        Pattern pattern = Pattern.compile("<body[^>]*>([\\s\\S]*)<\\/body>");
        Matcher bodyMatcher = pattern.matcher(content);
        if (bodyMatcher.find()) {
            String result = bodyMatcher.group();
            // The viewport meta fits the page to the device width, and the style scales images to
            // at most the screen width and breaks long words.
            content = "<!DOCTYPE html><html lang=\"en\"> <html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head>" + result + "</html>";
            Log.i("weibo", content);
        }
        // Wide viewport lets the meta viewport tag above take effect.
        newsWebView.getSettings().setUseWideViewPort(true);
        newsWebView.getSettings().setDomStorageEnabled(true);
        newsWebView.getSettings().setAllowFileAccess(false);
        newsWebView.getSettings().setJavaScriptEnabled(true);
        newsWebView.getSettings().setAppCacheEnabled(true);
        newsWebView.getSettings().setBlockNetworkImage(false);
        newsWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        newsWebView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets insecure subresources load inside a secure page. The constant exists only from
            // Lollipop on, hence the version check.
            newsWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        newsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                runOnUiThread(() -> {
                    // The height is compared in dp. For example, on a 3x screen, 2400px is 800dp,
                    // so the bar stays hidden. A 4500px page is 1500dp, so it is cut to
                    // dp2px(1000) = 3000px and the expand bar appears.
                    if (SizeUtils.px2dp(view.getHeight()) < 1000) {
                        ll_show_content.setVisibility(View.GONE);
                    } else {
                        ll_show_content.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = SizeUtils.dp2px(1000);
                        view.setLayoutParams(layoutParams);
                    }
                });

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // On a certificate error the load is cancelled rather than continued.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the web view from following links, so the loaded article
                // stays on screen.
                return true;
            }
        });
        newsWebView.clearFormData();
        // The page is loaded from the built string with no base URL, so relative links in the
        // content have nothing to resolve against.
        newsWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        newsWebView.reload();
    }

    private void setAdView() {
        // The ad is shown only when there is a container, the host enabled ads, and the ad SDK has
        // been initialised.
        if (container != null && BFYNewsView.isShowAd) {
            if (!BFYAdMethod.isNotInitAd()) {
                TTNativeAdUtil.showNativeAd(this, BFYNewsView.ttNativeAd, BFYNewsView.txNativeAd, container);
            }
        }
    }

    private void setMoreList() {
        listAdapter = new NewsListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rl_more_read.setLayoutManager(linearLayoutManager);
        rl_more_read.setAdapter(listAdapter);
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", getIntent().getStringExtra("channel"));
        params.put("needAllList", false);
        params.put("needContent", 0);
        params.put("needHtml", 1);
        params.put("maxResult", 10);
        // These request parameters go to getNewList unchanged.
        params.put("page", 5);
        Observable<NewsListBean> apiObservable = RxService.createApi(APIFunction.class).getNewList(params);
        // There is no observeOn, so the observer callbacks run on an io thread. Every view update
        // below is therefore posted with runOnUiThread.
        apiObservable.subscribeOn(Schedulers.io()).subscribe(new Observer<NewsListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                moreListDisposable = d;
            }

            @Override
            public void onNext(NewsListBean newsListBean) {
                // 成功
                if (!BFYAdMethod.isNotInitAd() && BFYMethod.isShowAd()) {
                    runOnUiThread(() -> {
                        newAdUtil.showNativeAd(BFYNewDetailActivity.this, BFYNewsView.ttNativeAd, BFYNewsView.txAdId, BFYNewsView.txNativeAd, 0, new NewAdUtil.GetAdCallBack() {
                            @Override
                            public void onSuccess(ArrayList<NewsDetailBean> ads) {

                                runOnUiThread(() -> {
                                    // The cast assumes the bean holds an ArrayList. Its items are
                                    // removed from the front as they are queued.
                                    ArrayList<NewsListBean.ShowapiResBodyBean.PagebeanBean.ContentlistBean> contentlist = (ArrayList<NewsListBean.ShowapiResBodyBean.PagebeanBean.ContentlistBean>) newsListBean.getShowapi_res_body().getPagebean().getContentlist();
                                    ArrayList<NewsDetailBean> queue = new ArrayList<>();
                                    // News and ads alternate one by one until both are empty or 20
                                    // entries are queued. For example, 3 news and 2 ads give N, A,
                                    // N, A, N. With 15 news and 15 ads, the loop stops at 20
                                    // entries (10 of each).
                                    for (int i = 0; i < 100; i++) {
                                        if (contentlist.size() > 0) {
                                            queue.add(new NewsDetailBean(contentlist.get(0)));
                                            contentlist.remove(0);
                                        }
                                        if (ads.size() > 0) {
                                            queue.add(ads.get(0));
                                            ads.remove(0);
                                        }
                                        if (contentlist.size() == 0) {
                                            if (ads.size() == 0) {
                                                break;
                                            }
                                        }
                                        if (queue.size() == 20) {
                                            break;
                                        }
                                    }
                                    listAdapter.updateData(rl_more_read, queue, true);
                                });
                            }

                            @Override
                            public void onFailded() {
                                // If the ads fail to load, the whole more-reading list is hidden,
                                // even though news items arrived.
                                rl_more_read.setVisibility(View.GONE);
                            }
                        });

                    });
                } else {
                    // Without ads, news items are copied in order until the list is empty, with no
                    // 20-entry cap. An empty list adds nothing and breaks on the first pass.
                    ArrayList<NewsListBean.ShowapiResBodyBean.PagebeanBean.ContentlistBean> contentlist = (ArrayList<NewsListBean.ShowapiResBodyBean.PagebeanBean.ContentlistBean>) newsListBean.getShowapi_res_body().getPagebean().getContentlist();
                    ArrayList<NewsDetailBean> result = new ArrayList<>();
                    for (int i = 0; i < 100; i++) {
                        if (contentlist.size() > 0) {
                            result.add(new NewsDetailBean(contentlist.get(0)));
                            contentlist.remove(0);
                        }
                        if (contentlist.size() == 0) {
                            break;
                        }
                    }
                    runOnUiThread(() -> {
                        listAdapter.updateData(rl_more_read, result, true);
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request hides the more-reading section instead of leaving an empty
                // list.
                runOnUiThread(() -> rl_more_read.setVisibility(View.GONE));
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * The more-reading request ends with the screen, and the web view is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is still null if the subscription never started.
        if (moreListDisposable != null) {
            moreListDisposable.dispose();
        }
        newsWebView.destroy();
    }

}
