// Stand-in for the AgentWeb library (not served): its WebViewClient is the android.webkit one.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
