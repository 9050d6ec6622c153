/*
 * Connects a PwaFragment's web view to native behaviour through three client objects and a
 * user-agent helper. pageClient watches page loads, errors, SSL failures and every resource
 * request. It matches URLs through UrlCheckUtils against the patterns in urlContains to start or
 * end games, open native logins, clear the session on logout or serve cached resources. Bridge
 * traffic is passed on to a lazily built BridgeWebViewClient. mWebChromeClient ends the loading
 * state at full progress, answers JavaScript dialogs, sends pop-up windows to a separate WebView
 * driven by urlClient, and runs the camera-or-gallery file chooser. bridgeWebView must be set
 * before the bridge client is first used, because the lazy delegate captures it on first access.
 */
package com.torbedex.app.helper

import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Environment
import android.os.Message
import android.provider.MediaStore
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.torbedex.jetthailibrary.constants.GameProvider
import com.torbedex.app.activity.view.PwaFragment
import com.torbedex.app.activity.viewmodel.PwaViewModel
import com.torbedex.app.common.openInBrowser
import com.torbedex.app.constants.Config
import com.torbedex.app.constants.LoginMode
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.app.utils.LogEventData
import com.torbedex.app.utils.LogEventType
import com.torbedex.app.utils.PerformanceType
import com.torbedex.app.utils.PermissionCallback
import com.torbedex.app.utils.PermissionUtil
import com.torbedex.app.utils.UrlCheckUtils
import com.torbedex.app.utils.UrlContains
import com.torbedex.app.utils.WebViewUtil
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

class WebViewHelper(parent: PwaFragment) {
    /**
     * Appended to every user agent by customizeUserAgent; the version code is read once, when the
     * helper is built.
     */
    private val userAgentSuffix = "th1games_v${AppTool.getAppVersionCode()}"
    /**
     * Readable from outside but set only here; the clients reach it through ?. on every call, so a
     * null fragment turns their actions into no-ops.
     */
    var pwaFragment: PwaFragment? = parent
        private set
    var bridgeWebView: BridgeWebView? = null
    /**
     * Requests whose URL contains this path skip the cache lookup in shouldInterceptRequest and go
     * to the network.
     */
    val apiPath: String = "/v1/TYBOI/"
    val urlContains: UrlContains = UrlContains()
    /**
     * Built on first use and holds whatever bridgeWebView contains at that moment; assigning
     * bridgeWebView later does not reach this client.
     */
    private val mBridgeWebViewClient by lazy { BridgeWebViewClient(bridgeWebView) }

    // Removes the build info and the UC Browser marker, then appends the app tag
    fun customizeUserAgent(userAgent: String): String {
        var customUserAgent = userAgent
        if (customUserAgent.contains("Build")) {
            val find = "Build(.*?);"
            // The match is non-greedy, so only the span from the first Build to the nearest
            // semicolon is cut, e.g. "Android 12; Build/SP1A; wv" loses just "Build/SP1A;".
            val found: String = Regex(find).find(customUserAgent)?.value.toString()
            customUserAgent = customUserAgent.replace(found, "")
        }
        customUserAgent = customUserAgent.replace("UCBrowser".toRegex(), "")
        // A single space separates the tag, so an agent ending in ") wv" becomes ") wv th1games_v"
        // followed by the version code.
        customUserAgent = "$customUserAgent $userAgentSuffix"
        return customUserAgent
    }

    /**
     * Used only for windows spawned through onCreateWindow: it returns true, so every navigation
     * is taken away from that WebView. Facebook hosts go to the fragment's share flow and anything
     * else opens in the external browser.
     */
    val urlClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val host = UrlCheckUtils.matchCreateWindowUrl(url)
            if (host == urlContains.mFacebookHost || host == urlContains.mobileFacebookHost) {
                pwaFragment?.shareToFacebook(url)
            } else {
                pwaFragment?.requireActivity()?.openInBrowser(url)
            }
            return true
        }
    }

    val pageClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // Only a fully loaded page stops the open_app trace and lets the bridge client run its
            // page-finished step. Exceptions from that step are logged and swallowed, so a bridge
            // failure cannot break page handling.
            if (view.progress == 100) {
                Timber.tag("DEBUG").d("⭕onPageFinished")
                DataReportUtils.traceStop(PerformanceType.open_app)
                try {
                    mBridgeWebViewClient.onPageFinished(view, url)
                } catch (e: Exception) {
                    Timber.tag("DEBUG").d("❎mBridgeWebViewClient onPageFinish Fail")
                }
            } else {
                Timber.tag("DEBUG").d("❎onPageFinished")
            }
        }

        @RequiresApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
            Timber.tag("DEBUG").d("onReceivedError ❎${error.errorCode} ${request?.url}")
            request?.url?.let {
                // Only DNS lookup failures on the PWA entry URL itself are passed up to the
                // activity; other codes and sub-resource errors are just logged and handed to the
                // base class.
                if (error.errorCode == ERROR_HOST_LOOKUP) {
                    if (it.toString() == pwaFragment?.indexActivity?.buildPwaUrl()) {
                        pwaFragment?.indexActivity?.onWebError(error.errorCode)
                    }
                }
            }
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            Timber.tag("DEBUG").d("onReceivedHttpError ❎${errorResponse?.statusCode} ${request?.url}")
            request?.url?.let {
                // An HTTP error on the PWA entry URL is reported with its status code, or 0 when
                // no response is given. Other URLs are classified: a failing game page ends the
                // game and a failing Facebook callback steps back in the web history. super is not
                // called on any path here.
                if (it.toString() == pwaFragment?.indexActivity?.buildPwaUrl()) {
                    pwaFragment?.indexActivity?.onWebError(errorResponse?.statusCode ?: 0)
                    return
                } else {
                    val host = UrlCheckUtils.matchHttpError(request)
                    when (host) {
                        urlContains.gamePlayUrl -> {
                            pwaFragment?.onGameEnded()
                            return
                        }
                        urlContains.facebookCallbackUrl -> {
                            pwaFragment?.agentWeb?.back()
                        }
                        else -> {}
                    }

                }
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            Timber.tag("onReceivedSslError").d(error.url + " " + error.certificate)
            DataReportUtils.logEvent(LogEventType.ssl_certificate_error.name, arrayOf(LogEventData("URL", error.url), LogEventData("CERTIFICATE", error.certificate.toString())))
            // Reject pages with an invalid certificate once the error is reported
            handler.cancel()
            super.onReceivedSslError(view, handler, error)
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            // Stays null unless a branch produces a cached response; null at the end makes the
            // WebView load the resource from the network through super.
            var newUrl: WebResourceResponse? = null
            val host = UrlCheckUtils.matchInterceptedUrl(request)
            // Each matched category triggers a side effect before the request goes on; only the
            // game icon and elseUrl branches try to answer the request from cache.
            when (host) {
                urlContains.gamePlayUrl -> {
                    pwaFragment?.startGame(request.url)
                }
                urlContains.gameLogoutUrl -> {
                    pwaFragment?.onGameEnded()
                }
                urlContains.cloudflareHost -> {
                    // Reports the fixed code 1020 instead of a network error code.
                    pwaFragment?.indexActivity?.onWebError(1020)
                }
                urlContains.loginLogoPath -> {
                    pwaFragment?.indexActivity?.showEmpty()
                }
                urlContains.userLogoutPath -> {
                    // Logout empties the session cookie for the base URL and flushes the cookie
                    // store to persistent storage. It also drops the Zalo login and clears the
                    // stored account.
                    CookieManager.getInstance().setCookie(Config.baseUrl, "cuora_TYBOI=;")
                    CookieManager.getInstance().flush()
                    ZaloSDK.Instance.unauthenticate()
                    SharedHelper.account = null
                }
                urlContains.gameIconPath -> {
                    newUrl = WebViewUtil.loadCachedResource(pwaFragment?.indexActivity, request.url.toString(), GameProvider.IMAGES)
                }
                urlContains.elseUrl -> {
                    // POST requests, API calls and health checks return early and load from the
                    // network; any other request falls through to the cache lookup.
                    if ("POST" == request.method) return super.shouldInterceptRequest(view, request)
                    if (request.url.toString().contains(apiPath)) return super.shouldInterceptRequest(view, request)
                    if (request.url.toString().contains("/health?ts")) return super.shouldInterceptRequest(view, request)
                    Timber.tag("H5Cache").d("⭕shouldInterceptRequest: url = ${request.url}")
                    // While a game is open, its provider and game id select the cache. Otherwise
                    // the PWA provider is used, with its id replaced by Config.webUrl when that is
                    // set.
                    PwaFragment.gameOptionData?.run {
                        newUrl = WebViewUtil.loadCachedResource(pwaFragment?.indexActivity, request.url.toString(), GameProvider.fromId(providerId), gameId)
                    } ?: run {
                        val provider = GameProvider.PWA
                        if (!Config.webUrl.isNullOrEmpty()) provider.id = Config.webUrl!!
                        newUrl = WebViewUtil.loadCachedResource(pwaFragment?.indexActivity, request.url.toString(), provider)
                    }
                }
            }
            // Keep the latest user token and tag the platform header
            request.requestHeaders?.let {
                // Each intercepted request that carries an Authorization header refreshes the
                // stored user token, so the native side holds the value the page most recently
                // sent.
                if (it.containsKey("Authorization")) {
                    val authorization = request.requestHeaders["Authorization"]
                    authorization?.let { authorizationUrl ->
                        SharedHelper.setUserToken(authorizationUrl)
                    }
                }
                if (it.containsKey("X-TH1GAMES-PLATFORM")) {
                    request.requestHeaders["X-TH1GAMES-PLATFORM"] = "app"
                }
            }
            return newUrl ?: super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Facebook and Zalo login URLs are consumed and handed to the native login flow. Every
            // other navigation is left to the bridge client, using the request overload on API 24
            // and above and the string overload below that.
            val host = UrlCheckUtils.matchOverrideUrl(request)
            when (host) {
                urlContains.facebookLoginUrl -> {
                    pwaFragment?.openLogin(LoginMode.Facebook)
                    return true
                }
                urlContains.zaloLoginUrl -> {
                    pwaFragment?.openLogin(LoginMode.Zalo)
                    return true
                }
            }
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) mBridgeWebViewClient.shouldOverrideUrlLoading(view, request)
            else mBridgeWebViewClient.shouldOverrideUrlLoading(view, request.url.toString())
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Only the bridge client's page-start step runs here; the base class onPageStarted is
            // not called.
            mBridgeWebViewClient.onPageStarted(view, url, favicon)
        }
    }

    val mWebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 100 percent the view model's loading flag is cleared and the activity's dialog is
            // dismissed; with no fragment the cast yields null and nothing is set.
            if (newProgress == 100) {
                Timber.tag("DEBUG").d("⭕onProgressChanged")
                (pwaFragment?.mViewModel as PwaViewModel?)?.loading?.value = false
                pwaFragment?.indexActivity?.dismissDialog()
            } else {
                Timber.tag("DEBUG").d("❌onProgressChanged $newProgress")
            }
        }

        override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
            // Confirms at once, so the page unloads without asking the user.
            result.confirm()
            return true
        }

        override fun onJsConfirm(view: WebView, url: String?, message: String, result: JsResult): Boolean {
            // Shows a native OK/Cancel dialog: OK confirms, while Cancel or dismissing the dialog
            // cancels. Each way out of the dialog resolves the JsResult, so the page is never left
            // waiting.
            val dialog = AlertDialog.Builder(view.context)
            dialog.setMessage(message)
            dialog.setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
            dialog.setNegativeButton(android.R.string.cancel) { _, _ -> result.cancel() }
            dialog.setOnCancelListener { dlg ->
                dlg.dismiss()
                result.cancel()
            }
            dialog.show()
            return true
        }

        override fun onJsAlert(view: WebView?, url: String?, message: String, result: JsResult?): Boolean {
            // Alerts are acknowledged without showing anything to the user.
            result?.confirm()
            return true
        }

        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            // Without a host activity the base class decides. Otherwise a fresh WebView using
            // urlClient becomes the new window, and sending the transport message completes the
            // handoff.
            val context = pwaFragment?.indexActivity ?: return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            val newWebView = WebView(context)
            newWebView.webViewClient = urlClient
            (resultMsg?.obj as WebView.WebViewTransport).webView = newWebView
            resultMsg.sendToTarget()
            return true
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            if (pwaFragment == null) return true
            pwaFragment?.run {
                // A callback still pending from an earlier chooser is answered with null first, so
                // that request is finished before the new callback is stored.
                if (pwaFragment?.filePathCallback != null) {
                    pwaFragment?.filePathCallback?.onReceiveValue(null)
                    pwaFragment?.filePathCallback = null
                }
                this.filePathCallback = filePathCallback
                this.context?.let { context ->
                    PermissionUtil.checkPermission(context, object : PermissionCallback {
                        override fun onPermission(isGranded: Boolean) {
                            // A refused permission resolves the callback with null, so the page's
                            // file input receives no file.
                            if (!isGranded) {
                                pwaFragment?.filePathCallback?.onReceiveValue(null)
                                pwaFragment?.filePathCallback = null
                                return
                            }
                            var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            // The camera option is added only when some activity can handle image
                            // capture. If the temp file cannot be created, the camera intent is
                            // dropped and the chooser offers the gallery alone.
                            takePictureIntent?.resolveActivity(pwaFragment!!.requireActivity().packageManager)?.let {
                                var photoFile: File? = null
                                try {
                                    photoFile = createImageFile()
                                    takePictureIntent?.putExtra("PhotoPath", pwaFragment?.cameraPhotoPath)
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                if (photoFile != null) {
                                    // The file: prefix turns the absolute path into a URI string,
                                    // e.g. /storage/x/JPEG_a.jpg becomes
                                    // file:/storage/x/JPEG_a.jpg.
                                    pwaFragment?.cameraPhotoPath = "file:" + photoFile.absolutePath
                                    var photoURI: Uri? = null
                                    pwaFragment?.requireContext()?.let {
                                        photoURI = FileProvider.getUriForFile(it, "com.th1games.tyboi.fileProvider", photoFile)
                                    }
                                    // Falls back to a plain file URI when no context is available
                                    // to build a FileProvider URI.
                                    if (photoURI == null) photoURI = Uri.fromFile(photoFile)
                                    takePictureIntent?.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                                } else takePictureIntent = null
                            }
                            startChooser(takePictureIntent)
                        }
                    })
                }
            }
            return true
        }

        private fun startChooser(cameraIntent: Intent?) {
            // The gallery picker is the chooser's main intent, and the camera capture, when
            // present, is added as an initial extra entry. The result comes back to the fragment
            // under fileChooserRequestCode.
            val i = Intent(Intent.ACTION_PICK, null)
            i.type = "image/*"
            val cameraIntents = cameraIntent?.let { arrayOf(it) } ?: arrayOf()
            val chooserIntent = Intent(Intent.ACTION_CHOOSER)
            chooserIntent.putExtra(Intent.EXTRA_INTENT, i)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents)
            pwaFragment?.startActivityForResult(chooserIntent, pwaFragment!!.fileChooserRequestCode)
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The capture file is named after the local date and time, as JPEG_ plus date, underscore,
        // time and underscore, and createTempFile adds a random suffix and .jpg. It is created in
        // the shared Pictures directory and throws IOException when that fails.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }
}
