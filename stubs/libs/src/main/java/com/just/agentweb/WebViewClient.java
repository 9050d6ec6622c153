// Stand-in for AgentWeb (com.just.agentweb), for local runs and tests; implements only the members the app calls.
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/** A plain android.webkit.WebViewClient; main-frame errors go to the AgentWeb UI controller. */
public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (agentWeb != null && request != null && request.isForMainFrame()) {
            agentWeb.uiController.onMainFrameError(view, error.getErrorCode(),
                    String.valueOf(error.getDescription()), String.valueOf(request.getUrl()));
        }
    }
}
