/*
 * Runs a web-based game inside the index screen. openGame records the game's provider, id and
 * orientation, startGame asks APIHandler for a URL, and loadGameUrl shows that URL in an AgentWeb
 * view that is built only when first needed. The static gameLoadAllowed flag gates loading:
 * startGame clears it, and onLoadingComplete sets it again, 1800 ms after success or at once on
 * failure. Leaving goes through exitGame and resetGameView, which restore landscape, navigate back
 * and destroy the web view 500 ms later.
 */
package com.torbedex.app.module.index.game;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torbedex.app.common.state.PageAction;
import com.torbedex.app.common.state.UserInfo;
import com.torbedex.app.constants.MusicType;
import com.torbedex.app.http.APIHandler;
import com.torbedex.app.manager.DataCallback;
import com.torbedex.app.manager.GameManagerV2;
import com.torbedex.app.module.index.view.IndexActivity;
import com.torbedex.app.module.view.LogoutGameDialog;
import com.torbedex.app.module.view.MessageDialog2;
import com.torbedex.app.utils.BindingUtils;
import com.torbedex.app.utils.DataReportUtils;
import com.torbedex.app.utils.EmptyUtils;
import com.torbedex.app.utils.LocaleUtil;
import com.torbedex.app.utils.MusicUtil;
import com.torbedex.app.utils.WebAddressUtils;
import com.torbedex.app.utils.WebViewUtil;
import com.torbedex.jetthailibrary.constants.GameProvider;
import com.torbedex.jetthailibrary.model.BaseResultBean;
import com.torbedex.jetthailibrary.model.ErrorBean;
import com.torbedex.jetthailibrary.model.GameOptionData;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.th1games.tyboi.R;

public class GameViewPanel implements View.OnClickListener {
    /**
     * Provider and game of the open game. openGame sets them only while no load is in progress,
     * and the request interceptor and the page-finished handler read them.
     */
    String providerId = "";
    String gameId = "";
    /**
     * Shared by all panels. It is false from the start of startGame until onLoadingComplete, so a
     * second startGame in that window returns without sending a request.
     */
    public static boolean gameLoadAllowed = true;
    /**
     * Provider of the last started game, which exitGame sends with the logout request.
     */
    public static String currentProviderId;

    /**
     * A value of 1 turns the screen to sensor portrait once loading succeeds; any other value
     * leaves the orientation unchanged.
     */
    int portrait = 0;
    private ImageView gameInfoButton;
    private RelativeLayout webViewContainer;
    private RelativeLayout webViewBox;
    private RelativeLayout gameViewLayout;
    private ImageView loadingImage;

    private ConstraintLayout loadingLayout;

    /**
     * Looks up the panel's views and makes the info button open the logout dialog through onClick.
     */
    public GameViewPanel(IndexActivity activity, View view) {
        this.activity = activity;
        gameInfoButton = view.findViewById(R.id.geme_info_btn);
        webViewContainer = view.findViewById(R.id.ll_webView);
        webViewBox = view.findViewById(R.id.ll_webView_box);

        gameViewLayout = view.findViewById(R.id.ll_gameView);
        loadingImage = view.findViewById(R.id.geme_loadingview);
        loadingLayout = view.findViewById(R.id.loadingBox);
        gameInfoButton.setOnClickListener(this);
        BindingUtils.loadImageRes(loadingImage, R.drawable.game_animation_loading_normal);
    }

    /**
     * True only while a loaded game is on screen. onLoadingComplete and resetGameView set it and
     * copy it into GameManagerV2.
     */
    public boolean isWebVisible = false;


    public void resetGameView() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        webViewContainer.setVisibility(View.GONE);
        gameViewLayout.setVisibility(View.GONE);
        isWebVisible = false;

        GameManagerV2.INSTANCE.setInitialized(isWebVisible);

        activity.navigateBack();
        // The web view is torn down 500 ms after navigateBack, on a Handler of the calling thread,
        // so the view is already hidden and the navigation requested before destroyWebView runs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                destroyWebView();
            }
        }, 500L);
    }

    public void exitGame() {
        resetGameView();
        APIHandler.INSTANCE.gameLogout(currentProviderId);
    }

    public void showLogoutDialog() {
        MusicUtil.playClickSound();

        LogoutGameDialog dialog = new LogoutGameDialog();
        dialog.setNavigator(this);
        dialog.show(activity.getSupportFragmentManager(), "LogoutGameDialog");
    }


    public void loadGameUrl(String url, String providerId) {
        // The AgentWeb instance is built once and then reused. destroyWebView sets it to null, so
        // the first load after an exit builds a new one that fills the web view box (-1 is
        // MATCH_PARENT).
        if (agentWeb == null) {
            agentWeb = AgentWeb.with(activity)
                    .setAgentWebParent(this.webViewBox, new RelativeLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .setWebChromeClient(this.chromeClient)
                    .setWebViewClient(this.webViewClient)

                    .setMainFrameErrorView(R.layout.webview_error_page, R.id.retryButton)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)

                    .setAgentWebUIController(this.uiController)

                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                    .createAgentWeb()
                    .ready()
                    .go(url);
        } else {
            agentWeb.getUrlLoader().loadUrl(url);
        }
        // These settings are applied on every call, after the load has already been issued above.
        // Caching is off, and the disk cache is cleared each time.
        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);

        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        AgentWebConfig.clearDiskCache(activity);
        // For the KA provider, every occurrence of UCBrowser is removed from the user agent.
        if ((providerId.equals(GameProvider.KA.getId()))) {
            String userAgent = webSettings.getUserAgentString();
            userAgent = userAgent.replaceAll("UCBrowser", "");
            webSettings.setUserAgentString(userAgent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // web 调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            agentWeb.getWebCreator().getWebView();
            // Remote debugging of web contents follows the app's debuggable flag, so it is on only
            // in debuggable builds.
            boolean debuggable = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            WebView.setWebContentsDebuggingEnabled(debuggable);
        }
    }

    public void startGame(GameOptionData data) {
        // Acts as a re-entry guard: a call made while a load is pending does nothing. The flag is
        // cleared before the request, so later calls see it.
        if (!gameLoadAllowed) {
            return;
        }
        gameLoadAllowed = false;
        currentProviderId = data.getProviderId();
        MusicUtil.playMusic(MusicType.GameLoading);
        loadingLayout.setVisibility(View.VISIBLE);
        APIHandler.INSTANCE.getGame(data, new DataCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                // An empty URL ends the loading phase as a failure, which hides the loading
                // screen and allows startGame again.
                if (EmptyUtils.isEmpty2(result.getResultValue())) {
                    onLoadingComplete(false);
                    return;
                }
                loadGameUrl(result.getResultValue(), data.getProviderId());
                // Success is signalled 1800 ms after the load is issued, not when the page
                // finishes, through a Handler on the thread running onSuccess.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        onLoadingComplete(true);

                    }
                }, 1800L);
            }

            @Override
            public void onFailed(ErrorBean errorBean) {
                // Loading is closed first, which resets the game view, and only then is the error
                // shown.
                onLoadingComplete(false);
                handleError(errorBean);
            }
        });
    }


    public void destroyWebView() {
        UserInfo.Companion.getInstance().setCurrentPage(PageAction.Index);
        try {
            if (agentWeb != null) {
                agentWeb.getUrlLoader().stopLoading();
                // Replaces the game page with an empty document and turns off JavaScript before
                // destroy. Any exception is ignored, and agentWeb is set to null only if destroy
                // returns normally.
                agentWeb.getUrlLoader().loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(false);
                agentWeb.getWebCreator().getWebView().clearHistory();
                agentWeb.getWebCreator().getWebView().removeAllViews();
                agentWeb.destroy();
                agentWeb = null;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Keeps what is needed to undo a full-screen custom view: the view, its callback, and the
     * orientation and system UI flags saved when it was shown.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        private View customView;
        private CustomViewCallback customViewCallback;
        private int requestedOrientation;
        private int systemUiVisibility;

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress != 100) {
                String message = "❌onProgressChanged " + newProgress;
            }

        }

        // Alerts are confirmed at once and nothing is shown; returning true tells the WebView that
        // the dialog was handled.
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }

        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Confirms appear as a native dialog. OK confirms, while Cancel or cancelling the
            // dialog cancels, so the page's script gets an answer either way.
            final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    result.cancel();
                }
            });
            builder.show();
            return true;
        }

        public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }

        // When a page closes its own window, the game ends as it does in exitGame, logout request
        // included.
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            exitGame();
        }

        public void onShowCustomView(View view, CustomViewCallback callback) {
            // If a custom view is already shown, this call only hides it, and the new view is not
            // displayed.
            if (this.customView != null) {
                this.onHideCustomView();
            } else {
                this.customView = view;
                this.systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                this.requestedOrientation = activity.getRequestedOrientation();
                this.customViewCallback = callback;
                FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                decor.addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
                // 3846 replaces the system UI flags while the custom view covers the decor; the
                // earlier flags were saved above.
                activity.getWindow().getDecorView().setSystemUiVisibility(3846);
            }
        }

        // Must follow onShowCustomView, because it restores the flags, orientation and callback
        // saved there.
        public void onHideCustomView() {
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            decor.removeView(this.customView);
            this.customView = null;
            activity.getWindow().getDecorView().setSystemUiVisibility(this.systemUiVisibility);
            activity.setRequestedOrientation(this.requestedOrientation);
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }
    };
    private WebViewClient webViewClient = new WebViewClient() {
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        public void onPageFinished(WebView webView, String s) {
            // Portrait is also applied here, but only when the page reports full progress, the
            // game is portrait, its provider is CQ9 and the game is already visible.
            if (webView.getProgress() == 100) {
                if (portrait == 1 && providerId.equals(GameProvider.CQ9.getId()) && isWebVisible) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();


            // Local resources are looked up per URL for the current provider and game.
            WebResourceResponse cachedResponse = WebViewUtil.getCachedResponse(activity, url, providerId, gameId);
            if (cachedResponse != null) {
                // 返回缓存资源，并用本地缓存资源拦截网络请求
                return cachedResponse;
            } else {
                // 没有缓存资源，则让程序去加载网络资源（即让 WebView 正常加载网络资源）
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            // A URL that WebAddressUtils.isAllowedUrl accepts is not loaded. It ends the game
            // through exitGame, and returning true consumes the navigation.
            if (WebAddressUtils.isAllowedUrl(url)) {
                exitGame();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书错误时停止加载
            super.onReceivedSslError(view, handler, error);
        }


    };

    private AgentWebUIControllerImplBase uiController = new AgentWebUIControllerImplBase() {
        @Override
        public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
            super.onMainFrameError(view, errorCode, description, failingUrl);
            String message = "onMainFrameError: " + failingUrl;
            DataReportUtils.INSTANCE.reportLoadError(failingUrl, description, providerId);
        }
    };


    private IndexActivity activity;
    protected AgentWeb agentWeb;

    public void pauseWebView() {
        // Exceptions are swallowed, including the NullPointerException raised when no web view
        // exists yet or it was destroyed.
        try {
            agentWeb.getWebLifeCycle().onPause();
        } catch (Exception ignore) {
        }
    }

    public void resumeWebView() {
        try {
            agentWeb.getWebLifeCycle().onResume();
        } catch (Exception ignore) {
        }
    }

    /**
     * Reopens the startGame guard, hides the loading screen and stops the music. On true, it shows
     * the web container and turns portrait if the game asks for that. On false, resetGameView
     * navigates back and destroys the web view.
     */
    public void onLoadingComplete(boolean result) {
        gameLoadAllowed = true;
        loadingLayout.setVisibility(View.GONE);
        MusicUtil.stopMusic();
        if (result && portrait == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        webViewContainer.setVisibility(result ? View.VISIBLE : View.GONE);
        isWebVisible = result;
        GameManagerV2.INSTANCE.setInitialized(isWebVisible);
        if (!result) {
            resetGameView();

        }
    }


    public void openGame(GameOptionData data) {

        gameInfoButton.setPressed(false);
        // Game details change only when no load is pending, so a call during loading keeps the
        // pending game's provider, id and orientation. startGame then returns early, but the two
        // flags below are still set.
        if (gameLoadAllowed) {
            providerId = data.getProviderId();
            gameId = data.getGameId();
            portrait = data.getPortrait();
        }

        startGame(data);
        GameManagerV2.INSTANCE.setInitialized(true);
        UserInfo.Companion.getInstance().setCurrentPage(PageAction.Game);

    }

    /**
     * An extend value that contains unfinished_ points to an unfinished game. Any other value, or
     * none, shows the error message localized for the current language.
     */
    public void handleError(ErrorBean error) {

        if (EmptyUtils.isNotEmpty((error.getExtend()))) {
            if (error.getExtend().contains("unfinished_")) {
                try {
                    // Splits at the first underscore of the whole string and keeps the rest
                    // intact: unfinished_AB_12 gives AB_12, and pre_unfinished_9 gives
                    // unfinished_9. Any exception raised while showing the dialog is ignored.
                    String[] parts = error.getExtend().split("_", 2);
                    String gameno = parts[1];
                    activity.showUnfinishedGameDialog(gameno);
                } catch (Exception ex) {
                    String error2 = "error:" + ex;

                }

            } else {
                MessageDialog2 dialog2 = new MessageDialog2(error.getCode(), error.getI18nMessage(
                        LocaleUtil.getLanguage2())
                );
                dialog2.showSafely(activity.getSupportFragmentManager());

            }
        } else {
            MessageDialog2 dialog2 = new MessageDialog2(error.getCode(), error.getI18nMessage(
                    LocaleUtil.getLanguage2())
            );
            dialog2.showSafely(activity.getSupportFragmentManager());
        }
    }

    @Override
    public void onClick(View v) {
        showLogoutDialog();
    }
}
