// Stand-in for AgentWeb (com.just.agentweb), for local runs and tests; implements only the members the app calls.
package com.just.agentweb;

import android.webkit.WebView;

/** A plain android.webkit.WebChromeClient; it also drives the AgentWeb progress indicator. */
public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (agentWeb != null) {
            agentWeb.showProgress(newProgress);
        }
    }
}
