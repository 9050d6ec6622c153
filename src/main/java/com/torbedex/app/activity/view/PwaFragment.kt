/*
 * Hosts a web app in a fragment and links it to native features. initView asks the hosting
 * IndexActivity for a URL, and loadSiteUrl either reuses the current AgentWeb loader or builds a
 * new BridgeWebView, registers JavaScript bridge handlers on it, wraps it in AgentWeb and applies
 * web settings. The handlers read and write stored auth, referral code, badge count, push tags and
 * analytics events, and the auth handlers check that the current page's host matches siteHost.
 * PwaNavigator game callbacks fill or clear the shared gameOptionData and forward it to the
 * activity. onActivityResult serves both the Facebook share callback and the pending file-chooser
 * callback.
 */
package com.torbedex.app.activity.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.widget.RelativeLayout
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.share.widget.ShareDialog
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.torbedex.jetthailibrary.cache.CacheHelper
import com.torbedex.jetthailibrary.model.GameOptionData
import com.torbedex.app.activity.viewmodel.PwaNavigator
import com.torbedex.app.activity.viewmodel.PwaViewModel
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.base.BaseViewBindingFragment
import com.torbedex.app.common.BridgeName
import com.torbedex.app.common.applicationContextCompat
import com.torbedex.app.common.isCookieManagerAvailable
import com.torbedex.app.common.isMeaningfulValue
import com.torbedex.app.common.openInBrowser
import com.torbedex.app.common.parseJsonOrNull
import com.torbedex.app.common.showToast
import com.torbedex.app.constants.Config
import com.torbedex.app.constants.LoginMode
import com.torbedex.app.databinding.FragmentPwaBinding
import com.torbedex.app.helper.SharedHelper
import com.torbedex.app.helper.WebViewHelper
import com.torbedex.app.utils.CheckAppExist
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.app.utils.JavaScriptInterface
import com.torbedex.app.utils.ShareUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.onesignal.OneSignal
import com.onesignal.shortcutbadger.ShortcutBadger
import com.th1games.tyboi.R
import timber.log.Timber

class PwaFragment : BaseViewBindingFragment<PwaViewModel, FragmentPwaBinding>(), PwaNavigator {
    override fun getLayoutId(): Int = R.layout.fragment_pwa

    override val bindingVariable: Int = 1



    /**
     * Non-null once loadSiteUrl has built a web view; while it is set, later loads reuse its URL
     * loader instead of building a new view, and onDestroy clears it.
     */
    var agentWeb: AgentWeb? = null
        private set
    /**
     * Resolved once when the fragment is constructed; if the application's web activity is not an
     * IndexActivity this is null and every call routed through it is skipped.
     */
    val indexActivity = BaseApplication.instance.webIndexActivity as? IndexActivity
    private val webViewHelper: WebViewHelper by lazy {
        WebViewHelper(this)
    }

    override fun initDataObserver() {
    }

    /**
     * Loading is flagged before the URL is requested; nothing loads if there is no IndexActivity
     * or buildPwaUrl returns null.
     */
    override fun initView() {
        super.initView()
        mViewModel.navigator = this
        showSuccess()
        mViewModel.loading.value = true
        indexActivity?.buildPwaUrl()?.let {
            loadSiteUrl(it)
        }
    }

    private var bridgeWebView: BridgeWebView? = null

    // Set once the web page has asked for the stored auth
    private var authRequested = false

    // Host of the site loaded through loadSiteUrl
    private var siteHost: String? = null

    /**
     * A page counts as the site only if its host equals siteHost ignoring letter case; when no
     * page URL exists yet or siteHost is null, the result is false.
     */
    private fun isSitePage(): Boolean {
        val pageHost = bridgeWebView?.url?.let { Uri.parse(it).host }
        return pageHost != null && pageHost.equals(siteHost, ignoreCase = true)
    }

    /**
     * Read in onActivityResult as the fallback result when the chooser intent carries no data
     * string.
     */
    var cameraPhotoPath: String? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Request code that onActivityResult matches to hand file-chooser results to filePathCallback.
     */
    val fileChooserRequestCode = 1000

    /**
     * Expects JSON such as {"badgeNumber":5}, which sets the launcher badge to 5; unparseable data
     * or a missing key leaves the badge unchanged, and optInt yields 0 for a value that is not
     * numeric.
     */
    private fun applyBadgeNumber(data: String?) {
        data?.parseJsonOrNull()?.takeIf { it.has("badgeNumber") }?.let {
            val badgeNumber = it.optInt("badgeNumber")
            indexActivity?.applicationContext?.let { ctx ->
                ShortcutBadger.applyCount(ctx, badgeNumber)
            }
        }
    }

    /**
     * A url of "line" opens the link built by Config.buildLineUrl with uidSite appended, and a
     * missing uidSite appends an empty string. Any other url value is not used itself; only a
     * non-empty shareLink is opened.
     */
    private fun openUrl(data: String?) {
        data?.parseJsonOrNull()
            ?.takeIf { it.has("url") }
            ?.let {
                val url = it.optString("url")
                if (url != null) {
                    if (url == "line") {
                        val uidSite = it.optString("uidSite")
                        val officialLineAt = it.optString("officialLineAt")
                        indexActivity?.let {
                            it.openInBrowser(Config.buildLineUrl(officialLineAt) + uidSite)
                        }
                    } else {
                        val shareLink: String? = it.optString("shareLink")?.takeIf { s -> s.isNotEmpty() }
                        shareLink?.let { link ->
                            indexActivity?.openInBrowser(link)
                        }
                    }
                }
            }
    }

    /**
     * Destroys any earlier bridge view before building one on the application context, and only
     * when the cookie manager is available. Creation errors are caught and logged, and a null
     * result is reported to the activity through onWebError, so callers must handle null.
     */
    private fun createBridgeWebView(): BridgeWebView? {
        if (bridgeWebView != null) {
            bridgeWebView?.destroy()
            bridgeWebView = null
        }
        try {
            if (isCookieManagerAvailable()) {
                bridgeWebView = context?.applicationContextCompat()?.let {
                    BridgeWebView(it)
                }
                webViewHelper.bridgeWebView = bridgeWebView
                // Handlers are registered before AgentWeb wraps the view, so they exist before the
                // first page script can call them.
                registerBridgeHandlers()
            }
        } catch (e: Exception) {
            Timber.tag("DEBUG")
                .d("Failed to load WebView provider: No WebView installed")
        }
        if (bridgeWebView == null) {
            indexActivity?.onWebError(99)
        }
        return bridgeWebView
    }

    private fun registerBridgeHandlers() {
        // Replies with the stored account only while the page is on the loaded site's host; any
        // other host receives an empty string.
        bridgeWebView?.registerHandler(BridgeName.getAuth.name) { _, function ->
            authRequested = true
            val token = if (isSitePage()) SharedHelper.account.orEmpty() else ""
            Timber.tag("JS").d("getAuth")
            function.onCallBack(token)
        }
        // Only a page on the site host can overwrite the stored account, but resetAuth below
        // clears it from any page.
        bridgeWebView?.registerHandler(BridgeName.saveAuth.name) { data, _ ->
            Timber.tag("JS").d("saveAuth")
            if (isSitePage()) SharedHelper.account = data
        }
        bridgeWebView?.registerHandler(BridgeName.resetAuth.name) { data, _ ->
            SharedHelper.account = null
            Timber.tag("JS").d("resetAuth $data")
        }
        bridgeWebView?.registerHandler(BridgeName.lockPortrait.name) { data, function ->

        }
        bridgeWebView?.registerHandler(BridgeName.clearCache.name) { _, _ ->
            indexActivity?.let {
                // The cache to delete is selected by the stored PWA version.
                CacheHelper.delAllCache("TYBOI", it, SharedHelper.pwaVersion)
            }
        }

        bridgeWebView?.registerHandler(BridgeName.openUrl.name) { data, _ ->
            openUrl(data)
        }
        // Only objects that carry an "event" key are logged.
        bridgeWebView?.registerHandler(BridgeName.pushEvents.name) { data, _ ->
            data?.parseJsonOrNull()?.takeIf { it.has("event") }?.let {
                DataReportUtils.logJsonEvent(it)
            }
        }
        bridgeWebView?.registerHandler(BridgeName.sentTags.name) { data, _ ->
            data?.parseJsonOrNull()?.let {
                DataReportUtils.sendTags(it)
            }
        }
        bridgeWebView?.registerHandler(BridgeName.uidSite.name) { data, _ ->
            data?.parseJsonOrNull()?.takeIf { it.has("id") }?.let {
                val id = it.optString("id")
                id?.let {
                    // The site's id becomes the OneSignal external user id.
                    OneSignal.setExternalUserId(it)
                }
            }
        }

        bridgeWebView?.registerHandler(BridgeName.badgeNumber.name) { data, _ ->
            applyBadgeNumber(data)
        }
        // Both "referralCode" and "ac" are stored as the referral code
        bridgeWebView?.registerHandler(BridgeName.updateAppStorage.name) { data, _ ->
            data?.parseJsonOrNull()
                ?.takeIf { it.has("referralCode") }
                ?.optString("referralCode")
                ?.takeIf { it.isMeaningfulValue() }
                ?.let { SharedHelper.referralCode = it }

            // The data is parsed a second time for "ac"; when both keys hold meaningful values,
            // "ac" wins because it is written last.
            data?.parseJsonOrNull()
                ?.takeIf { it.has("ac") }
                ?.optString("ac")
                ?.takeIf { it.isMeaningfulValue() }
                ?.let { SharedHelper.referralCode = it }
        }
    }

    /**
     * siteHost is updated before loading so that auth checks follow the new host. The settings
     * block below runs on every call, whether the loader was reused or freshly built.
     */
    fun loadSiteUrl(url: String) {
        Timber.tag("DEBUG").d("PWA SITE URL\uD83D\uDCDD : $url ")
        siteHost = Uri.parse(url).host
        agentWeb?.urlLoader?.loadUrl(url) ?: run {
            val webView = createBridgeWebView()
            if (webView != null) {
                // BaseApplication.destroyWebs runs before the new AgentWeb is built, and
                // replaceWeb registers the result afterward.
                BaseApplication.destroyWebs()
                val nextWeb = AgentWeb.with(this)
                    .setAgentWebParent(mViewDataBinding.webContainer, RelativeLayout.LayoutParams(-1, -1))
                    .closeIndicator()
                    .setWebChromeClient(webViewHelper.mWebChromeClient)
                    .setWebViewClient(webViewHelper.pageClient)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                    .setWebView(webView)
                    .createAgentWeb()
                    .ready()
                    .go(url)
                BaseApplication.replaceWeb(nextWeb)
                agentWeb = nextWeb
            }
        }
        agentWeb?.let {
            with(it.agentWebSettings.webSettings) {
                setUseWideViewPort(true)
                setLoadWithOverviewMode(false)
                javaScriptEnabled = true
                domStorageEnabled = true
                setJavaScriptCanOpenWindowsAutomatically(true)
                setSupportMultipleWindows(true)
                // Every load goes to the network and ignores the HTTP cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                setUserAgentString(webViewHelper.customizeUserAgent(userAgentString))
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                val webView = it.webCreator?.webView
                webView?.let { wb ->
                    CookieManager.getInstance().setAcceptThirdPartyCookies(wb, true)
                    // Pages reach this interface as the global "Android" object.
                    wb.addJavascriptInterface(JavaScriptInterface(wb.context), "Android")

                    // Downloads are handed back to the page through the script interface
                    wb.setDownloadListener { url, _, _, _, _ ->
                        agentWeb?.urlLoader?.loadUrl(JavaScriptInterface.buildDownloadScript(url))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * The shared game data is cleared before the activity is told the game ended.
     */
    override fun onGameEnded() {
        Timber.tag("DEBUG").d("\uD83C\uDFB2GAME ENDED\uD83C\uDFB2")
        gameOptionData = null
        indexActivity?.onGameEnded()
    }

    /**
     * Game fields come from the URL's query parameters, and any missing parameter becomes null;
     * the remaining fields are fixed zeros or empty strings.
     */
    override fun startGame(url: Uri) {
        Timber.tag("DEBUG").d("\uD83C\uDFC6GAME START\uD83C\uDFC6")
        gameOptionData = GameOptionData(
            0,
            "",
            0,
            null,
            0,
            url.getQueryParameter("provider_id"),
            url.getQueryParameter("game_id"),
            url.getQueryParameter("gametype_id"),
            url.getQueryParameter("mapping_id"),
            url.getQueryParameter("lang"),
            url.getQueryParameter("return_url"),
            0L,
            ""
        )
        gameOptionData?.let {
            indexActivity?.onGameStarted(it)
        }
    }

    /**
     * Sharing needs both an initialized Facebook SDK and the installed app; the returned callback
     * manager is kept so onActivityResult can forward the share result.
     */
    fun shareToFacebook(url: String) {
        if (FacebookSdk.isInitialized() && CheckAppExist.isFacebookInstalled(indexActivity?.baseContext)) {
            this.callbackManager = ShareUtils.share(ShareDialog(this), url, null)
        } else {
            indexActivity?.baseContext?.let {
                it.showToast("Facebook Error")
            }
        }
    }

    fun loadUrlInWebView(url: String) {
        agentWeb?.let {
            it.webCreator?.webView?.loadUrl(url)
        }
    }

    fun openLogin(loginMode: LoginMode) {
        indexActivity?.startLogin(loginMode)
    }

    private var callbackManager: CallbackManager? = null

    /**
     * Every result goes to the Facebook callback manager first. For the file-chooser request, a
     * successful result uses the intent's data string, then cameraPhotoPath, otherwise null, and a
     * cancelled result is null. The callback is always answered and then cleared, since a WebView
     * chooser whose callback is never answered will not open again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == fileChooserRequestCode) {
            val result: Array<Uri>? = if (resultCode == Activity.RESULT_OK) {
                val dataString = data?.dataString
                when {
                    dataString != null -> arrayOf(Uri.parse(dataString))
                    cameraPhotoPath != null -> arrayOf(Uri.parse(cameraPhotoPath))
                    else -> null
                }
            } else {
                null
            }
            filePathCallback?.onReceiveValue(result)
            filePathCallback = null
        }
    }

    /**
     * After release the reference is dropped, so a later loadSiteUrl would build a new web view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.releaseWeb(agentWeb)
        agentWeb = null
        BaseApplication.destroyWebs()
    }

    /**
     * Pausing and resuming are forwarded to AgentWeb's web lifecycle so the page follows the
     * fragment's state.
     */
    override fun onPause() {
        super.onPause()
        agentWeb?.webLifeCycle?.onPause()
    }

    override fun onResume() {
        super.onResume()
        agentWeb?.webLifeCycle?.onResume()
    }

    /**
     * Shared by all instances and readable from outside, but only this class can assign it,
     * through startGame and onGameEnded.
     */
    companion object {
        var gameOptionData: GameOptionData? = null
            get() = field
            private set
    }
}
