package com.torbedex.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.torbedex.app.activity.view.IndexActivity
import com.torbedex.app.activity.view.SplashScreen
import com.torbedex.app.module.index.Lobby
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The web version run as a user starts it: SplashScreen against the kit's stand-in server
 * ([Lobby.server]), then the IndexActivity it opens with the web lobby loaded.
 */
object WebLobby {
    /** SplashScreen once its config has arrived and its 1 s wait has passed. */
    fun splash(): SplashScreen {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        Lobby.waitUntil("config") { splash.mViewModel.configLiveData.value != null }
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS)
        return splash
    }

    /** The web lobby host SplashScreen opens, with the lobby page loaded. */
    fun open(): IndexActivity {
        val started = shadowOf(splash()).nextStartedActivity
        assertEquals(IndexActivity::class.java.name, started.component?.className)
        val index = Robolectric.buildActivity(IndexActivity::class.java, started).setup().get()
        Lobby.waitUntil("web lobby") { webView(index)?.url != null }
        return index
    }

    fun webView(index: IndexActivity): BridgeWebView? = index.pwaFragment.agentWeb?.webCreator?.webView as BridgeWebView?

    /** The handler the page reaches under [name] (as window.WebViewJavascriptBridge.callHandler would). */
    @Suppress("UNCHECKED_CAST")
    fun handler(webView: BridgeWebView, name: String): BridgeHandler {
        val field = BridgeWebView::class.java.getDeclaredField("handlers").apply { isAccessible = true }
        return (field.get(webView) as Map<String, BridgeHandler>).getValue(name)
    }

    /** The page calls handler [name] with [data]; returns what it answers. */
    fun call(webView: BridgeWebView, name: String, data: String?): String? {
        var answer: String? = null
        handler(webView, name).handler(data) { answer = it }
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    fun request(url: String, method: String = "GET"): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = method
        override fun getRequestHeaders(): MutableMap<String, String> = mutableMapOf()
    }

    fun client(webView: WebView) = shadowOf(webView).webViewClient

    fun nextBrowserUri(index: IndexActivity): Uri? {
        val intent = shadowOf(index).nextStartedActivity ?: return null
        return if (intent.action == Intent.ACTION_VIEW) intent.data else null
    }
}
