// Stand-in for AgentWeb (com.just.agentweb), for local runs and tests; implements only the members the app calls.
package com.just.agentweb;

import android.webkit.WebView;

/** Default UI reactions; a main-frame error shows the error view set with setMainFrameErrorView. */
public class AgentWebUIControllerImplBase {
    AgentWeb agentWeb;

    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        if (agentWeb != null) {
            agentWeb.showErrorView();
        }
    }
}
