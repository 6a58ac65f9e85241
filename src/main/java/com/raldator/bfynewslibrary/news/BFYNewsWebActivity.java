/*
 * Shows a web page in an AgentWeb-managed WebView placed inside ll_web. It loads the "url" intent
 * extra and puts the "title" extra in the header. The back icon steps back through web history or
 * closes the activity. The refresh button rechecks connectivity, toggles the network-error panel
 * and reloads the page. getSettings routes downloads through DefaultDownloadImpl, and pause,
 * resume, destroy and key events are forwarded to AgentWeb.
 */
package com.raldator.bfynewslibrary.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.WebIconDatabase;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.bfynewslibrary.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;

public class BFYNewsWebActivity extends BFYBaseActivity {

    /**
     * Page handed to go() at the end of initBaseView; getStringExtra gives null when the intent
     * has no "url" extra.
     */
    private String mUrl = "";
    private String name = "";
    private Bitmap mIcon = null;
    /**
     * Overwritten at every page start by whichever WebViewClient is attached at the time.
     */
    private String currentUrl = "";
    /**
     * Created at the end of initBaseView; the click listeners, onKeyDown and the lifecycle
     * overrides all dereference it, so they depend on initBaseView having run first.
     */
    protected AgentWeb mAgentWeb;
    private LinearLayout ll_web;
    private ConstraintLayout rl_top;
    private RelativeLayout rl_network_error;
    private ImageView iv_back;
    private TextView tv_web_title;
    private Button btn_web_refresh;

    @Override
    protected int getBaseLayout() {
        return R.layout.activity_bfy_news_web;
    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        initTitle();
        ll_web = findViewById(R.id.ll_web);
        rl_top = findViewById(R.id.rl_feedback_top);
        rl_network_error = findViewById(R.id.rl_network_error);
        iv_back = findViewById(R.id.iv_feedback_back);
        tv_web_title = findViewById(R.id.tv_web_title);
        btn_web_refresh = findViewById(R.id.btn_web_refresh);
        tv_web_title.setText(title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the WebView has history, back navigates within the page stack; only when
                // there is none does the activity close.
                if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                    mAgentWeb.back();
                } else {
                    finish();
                }
            }
        });
        // This check only sets the error panel's visibility; the AgentWeb load below is attempted
        // either way.
        if (!isNetworkAvailable(this)) {
            rl_network_error.setVisibility(View.VISIBLE);
        } else {
            rl_network_error.setVisibility(View.GONE);
        }
        btn_web_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only when a network is up; otherwise the error panel stays shown and
                // nothing is requested.
                if (!isNetworkAvailable(BFYNewsWebActivity.this)) {
                    rl_network_error.setVisibility(View.VISIBLE);
                } else {
                    rl_network_error.setVisibility(View.GONE);
                    mAgentWeb.getUrlLoader().reload();
                }
            }
        });
        // Opens the WebView favicon store in an app-private "icons" directory, so page icons can
        // reach onReceivedIcon.
        WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());
        // The web view fills ll_web.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_web,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(getSettings())        //设置 IAgentWebSettings。
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.layout_web_error,-1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(mUrl);
        // setWebViewClient replaces the client AgentWeb attached to the WebView, so from here on
        // this client receives page-start and link callbacks.
        mAgentWeb.getWebCreator().getWebView().setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentUrl = url;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("111", "shouldOverrideUrlLoading: " + url);
                // The toast is the only action for ".apk" links; super returns false, so the
                // WebView still loads the URL itself.
                if (url.endsWith(".apk")) {
                    Toast.makeText(BFYNewsWebActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }
    /**
     * Returns true only when an active network exists and reports both connected and available; a
     * missing network or any exception yields false.
     */
    private boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connect.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * AgentWeb calls bindAgentWebSupport with its instance, and setDownloader reads that stored
     * instance to get the permission interceptor, so binding must come first.
     */
    public IAgentWebSettings getSettings() {

        return new AbsAgentWebSettings() {
            // Shadows the activity's mAgentWeb; it holds the instance AgentWeb passes in, not the
            // activity field.
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }


            /**
             * 使用 DefaultDownloadImpl 作为下载监听
             * @param webView
             * @param downloadListener
             * @return WebListenerManager
             */
            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                return super.setDownloader(webView,
                        DefaultDownloadImpl.create(BFYNewsWebActivity.this,
                                webView,
                                mAgentWeb.getPermissionInterceptor()));
            }

        };
    }

    @Override
    protected void onPrepareCreate() {

    }

    @Override
    protected void initAnylayerShow() {

    }

    private void initTitle() {
        setBarForBlack();
    }

    // 设置webview主客户端
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            Log.e("123456", "shouldOverrideUrlLoading: " + webResourceRequest.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("111", "shouldOverrideUrlLoading: " + url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("Info", "url: " + url);
            currentUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("Info", "onPageFinishedurl: " + url);
        }
    };

    // 设置chrome客户端
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            name = title;
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            mIcon = icon;
            Log.e("1905", "onReceivedIcon");
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees the key first, for example to go back in page history; only keys it does
        // not consume reach the activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause and resumed before its own
        // resume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Web teardown runs after the base class's onDestroy has finished.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
