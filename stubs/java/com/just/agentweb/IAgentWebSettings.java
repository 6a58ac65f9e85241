// Stand-in for the AgentWeb library (not served): settings applied to the web view.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);
}
