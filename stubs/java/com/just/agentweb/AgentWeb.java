// Stand-in for the AgentWeb library (not served): an android.webkit.WebView placed in the given
// parent with the given clients and settings. Indicator, error view, security type, other-page
// and unknown-scheme options are accepted and not acted on.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    public enum SecurityType {STRICT_CHECK}

    public interface WebCreator {
        WebView getWebView();
    }

    public interface UrlLoader {
        void reload();
    }

    public interface WebLifeCycle {
        void onPause();

        void onResume();

        void onDestroy();
    }

    private final WebView webView;

    private AgentWeb(Builder builder) {
        webView = new WebView(builder.activity);
        builder.parent.addView(webView, builder.layoutParams);
        if (builder.webViewClient != null) webView.setWebViewClient(builder.webViewClient);
        if (builder.webChromeClient != null) webView.setWebChromeClient(builder.webChromeClient);
        if (builder.settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) builder.settings).bindAgentWebSupport(this);
        if (builder.settings != null) builder.settings.toSetting(webView);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Does nothing, because the constructor has already placed the WebView and applied clients and
     * settings. In AgentWeb itself, ready (or the first go) is where the view is created and set
     * up.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public UrlLoader getUrlLoader() {
        return webView::reload;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onDestroy() {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
            }
        };
    }

    /** No interceptor is set through the builder. */
    public PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setMainFrameErrorView(int layoutRes, int clickId) {
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder interceptUnkownUrl() {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
