// Stand-in for AgentWeb (com.just.agentweb), for local runs and tests; implements only the members the app calls.
package com.just.agentweb;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/** A WebView in a FrameLayout added to the given parent, with an optional progress bar and error view. */
public class AgentWeb {
    public enum SecurityType {
        STRICT_CHECK
    }

    private final Activity activity;
    private final FrameLayout frame;
    private final WebView webView;
    private final ProgressBar indicator;
    private final int errorLayout;
    private final int errorClickId;
    private View errorView;
    final AgentWebUIControllerImplBase uiController;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    private AgentWeb(AgentBuilder b) {
        activity = b.activity;
        webView = b.webView != null ? b.webView : new WebView(activity);
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (b.indicator) {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    activity.getResources().getDisplayMetrics());
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setVisibility(View.GONE);
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, height));
        } else {
            indicator = null;
        }
        errorLayout = b.errorLayout;
        errorClickId = b.errorClickId;
        uiController = b.uiController != null ? b.uiController : new AgentWebUIControllerImplBase();
        uiController.agentWeb = this;
        if (b.chromeClient != null) {
            b.chromeClient.agentWeb = this;
            webView.setWebChromeClient(b.chromeClient);
        }
        if (b.webViewClient != null) {
            b.webViewClient.agentWeb = this;
            webView.setWebViewClient(b.webViewClient);
        }
        if (b.parent != null) {
            b.parent.addView(frame, b.layoutParams != null ? b.layoutParams : new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader() {
            @Override
            public void loadUrl(String url) {
                hideErrorView();
                webView.loadUrl(url);
            }

            @Override
            public void stopLoading() {
                webView.stopLoading();
            }

            @Override
            public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
                webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            }
        };
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings() {
            @Override
            public WebSettings getWebSettings() {
                return webView.getSettings();
            }
        };
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    /**
     * AgentWeb's lifecycle also pauses the WebView's timers in onPause and resumes them in
     * onResume, but this stub only calls WebView.onPause and onResume.
     */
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
        };
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        ViewGroup parent = (ViewGroup) frame.getParent();
        if (parent != null) {
            parent.removeView(frame);
        }
        frame.removeView(webView);
        webView.destroy();
    }

    void showProgress(int progress) {
        if (indicator != null) {
            indicator.setProgress(progress);
            indicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    void showErrorView() {
        if (errorLayout == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
            View retry = errorClickId != 0 ? errorView.findViewById(errorClickId) : null;
            (retry != null ? retry : errorView).setOnClickListener(v -> {
                hideErrorView();
                webView.reload();
            });
            frame.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /** Collects the options of AgentWeb.with(..)...createAgentWeb(). */
    public static class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        boolean indicator;
        WebChromeClient chromeClient;
        WebViewClient webViewClient;
        int errorLayout;
        int errorClickId;
        AgentWebUIControllerImplBase uiController;
        WebView webView;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public AgentBuilder closeIndicator() {
            indicator = false;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        /** Accepted for the call chain; the stand-in runs no extra security checks. */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            uiController = controller;
            return this;
        }

        /** Accepted for the call chain; the stand-in never opens other apps. */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /** The built AgentWeb before its first URL. */
    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * This does nothing here. In AgentWeb, ready() applies the library's default WebSettings,
         * such as turning JavaScript on, so a WebView built here keeps Android's defaults unless
         * the caller changes them through getAgentWebSettings.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                agentWeb.getUrlLoader().loadUrl(url);
            }
            return agentWeb;
        }
    }
}
