// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), for local runs and tests; implements only the members the app calls.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Injects the page side of the bridge once a page has finished loading. */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebView target = view != null ? view : webView;
        if (target != null) {
            target.evaluateJavascript(BridgeWebView.BRIDGE_SCRIPT, null);
        }
    }
}
