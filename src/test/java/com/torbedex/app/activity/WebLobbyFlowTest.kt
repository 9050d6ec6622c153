/*
 * Drives the web version end to end. Each test opens IndexActivity through WebLobby.open, then
 * acts as the page would: it calls bridge handlers, feeds URLs to the WebView's client, or calls
 * the chrome client and the error callback directly. It then checks what lands in SharedHelper,
 * Config, PwaFragment and the started activities. Stored values and host polling outlive a test,
 * so clearStoredValues wipes the stored keys before each test and stopHostPolling ends
 * DomainSwitchRepo's polling after it.
 */
package com.torbedex.app.activity

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.torbedex.app.activity.WebLobby.call
import com.torbedex.app.activity.WebLobby.client
import com.torbedex.app.activity.WebLobby.request
import com.torbedex.app.activity.view.PwaFragment
import com.torbedex.app.common.BridgeName
import com.torbedex.app.constants.Config
import com.torbedex.app.helper.SharedHelper
import com.torbedex.app.module.index.Lobby
import com.torbedex.jetthailibrary.common.utils.FileUtil
import com.torbedex.jetthailibrary.hostswitch.DomainSwitchRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The web version from SplashScreen against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class WebLobbyFlowTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Reading the property is enough: it starts the server before Robolectric builds this
            // class's application.
            Lobby.server
        }
    }

    /**
     * A getter, so each use reads the running server's origin rather than a value fixed when the
     * test object was made.
     */
    private val origin get() = Lobby.server.origin()

    @Before
    fun clearStoredValues() {
        // SharedHelper keeps the preferences of the first application of the JVM.
        for (key in listOf("CHANNEL", "SUBCHANNEL", "referralCode", "friendCode", "pixelId", "kpixelId")) {
            // All six keys are overwritten with null before each test. A channel or code left by
            // an earlier test would otherwise reach the lobby URL asserted below, which expects
            // channel=official and no ac or fc.
            SharedHelper.saveValue("com.th1games.tyboi$key", null)
        }
        SharedHelper.account = null
    }

    @After
    fun stopHostPolling() {
        // The activities are left resumed; their onPause would stop the host polling they started.
        DomainSwitchRepo.stopUpdate()
    }

    @Test
    fun splashOpensTheWebLobbyWithChannelAndCodes() {
        val index = WebLobby.open()
        // The config's urls.appWebview, without its trailing slash, is the lobby base.
        assertEquals("$origin/pwa", Config.baseUrl)
        // With the cleared keys, the page opens with channel official and subchannel pwa.
        assertEquals("$origin/pwa/?channel=official&subchannel=pwa", WebLobby.webView(index)!!.url)
        // The page lies over the native lobby that the shared layout also holds.
        val root = index.findViewById<android.view.View>(com.th1games.tyboi.R.id.container).parent as android.view.ViewGroup
        // The page's container is its parent's last child, so it is drawn above its siblings.
        assertEquals(com.th1games.tyboi.R.id.container, root.getChildAt(root.childCount - 1).id)
        // A Branch link's values are kept and go into the lobby URL.
        SharedHelper.channel = "fb"
        SharedHelper.subChannel = "ads"
        SharedHelper.referralCode = "R1"
        SharedHelper.friendCode = "F2"
        // buildPwaUrl adds ac for the referral code and fc for the friend code after channel and
        // subchannel, in that order.
        assertEquals("$origin/pwa/?channel=fb&subchannel=ads&ac=R1&fc=F2", index.buildPwaUrl())
    }

    @Test
    fun bridgeHandlersDoWhatThePageAsks() {
        val index = WebLobby.open()
        val web = WebLobby.webView(index)!!
        // call runs the registered handler directly and then idles the main looper, so an answer
        // posted back is captured before the assertions.
        call(web, BridgeName.saveAuth.name, "{\"token\":\"t1\"}")
        assertEquals("{\"token\":\"t1\"}", SharedHelper.account)
        assertEquals("{\"token\":\"t1\"}", call(web, BridgeName.getAuth.name, null))
        call(web, BridgeName.resetAuth.name, null)
        assertNull(SharedHelper.account)
        // After resetAuth, getAuth answers an empty string rather than null, so the page still
        // gets a reply.
        assertEquals("", call(web, BridgeName.getAuth.name, null))

        call(web, BridgeName.updateAppStorage.name, "{\"referralCode\":\"RC\"}")
        assertEquals("RC", SharedHelper.referralCode)
        // The key ac also writes referralCode, and the later write wins: RC becomes AC.
        call(web, BridgeName.updateAppStorage.name, "{\"ac\":\"AC\"}")
        assertEquals("AC", SharedHelper.referralCode)

        // A file written under KP/h5 of the app's external path must be deleted by clearCache.
        val cached = File(FileUtil.buildExternalPath("TYBOI"), "KP/h5/a.js").apply { parentFile!!.mkdirs(); writeText("x") }
        call(web, BridgeName.clearCache.name, null)
        assertFalse(cached.exists())

        // For url "share", the handler opens shareLink as an ACTION_VIEW intent.
        call(web, BridgeName.openUrl.name, "{\"url\":\"share\",\"shareLink\":\"https://share.example/a\"}")
        assertEquals("https://share.example/a", WebLobby.nextBrowserUri(index).toString())
        call(web, BridgeName.openUrl.name, "{\"url\":\"line\",\"uidSite\":\"u7\",\"officialLineAt\":\"@oa\"}")
        assertEquals("line://oaMessage/@oa/?u7", WebLobby.nextBrowserUri(index).toString())

        // Analytics, push tags, push user id and the badge only report; the page gets no answer.
        assertNull(call(web, BridgeName.pushEvents.name, "{\"event\":\"lobby_open\",\"page\":\"home\"}"))
        assertNull(call(web, BridgeName.sentTags.name, "{\"vip\":\"1\"}"))
        assertNull(call(web, BridgeName.uidSite.name, "{\"id\":\"u7\"}"))
        assertNull(call(web, BridgeName.badgeNumber.name, "{\"badgeNumber\":3}"))
    }

    @Test
    fun zaloLoginLinkSignsInNativelyAndLoadsTheTokenUrl() {
        val index = WebLobby.open()
        val web = WebLobby.webView(index)!!
        // The page's login link is taken over, not loaded.
        assertTrue(client(web).shouldOverrideUrlLoading(web, request("$origin/pwa/login?provider=zalo")))
        // Sign-in and the token step finish later, so the test waits until the loaded URL carries
        // the x parameter that buildTokenUrl adds.
        Lobby.waitUntil("token url") { web.url?.contains("/?x=") == true }
        assertTrue(web.url!!.startsWith("$origin/pwa/?x="))
        // The stored account is JSON whose provider matches the provider parameter of the login
        // link.
        assertEquals("zalo", org.json.JSONObject(SharedHelper.account!!).getString("provider"))
    }

    @Test
    fun gameUrlsStartAndEndTheGameAndLogoutDropsTheAccount() {
        val index = WebLobby.open()
        val web = WebLobby.webView(index)!!
        // The returned response is ignored; only the effects on index and PwaFragment are checked,
        // with gameId taken from game_id.
        client(web).shouldInterceptRequest(web, request("$origin/pwa/game/play?provider_id=KP&game_id=g1&lang=en"))
        assertTrue(index.gameStarted)
        assertEquals("g1", PwaFragment.gameOptionData!!.gameId)
        // A game/logout URL ends the game and clears the stored game options.
        client(web).shouldInterceptRequest(web, request("$origin/pwa/game/logout?x=1"))
        assertFalse(index.gameStarted)
        assertNull(PwaFragment.gameOptionData)

        SharedHelper.account = "{\"provider\":\"zalo\"}"
        // A logout request on the API path under the same origin drops the stored account.
        client(web).shouldInterceptRequest(web, request("$origin/v1/TYBOI/logout"))
        assertNull(SharedHelper.account)
    }

    @Test
    fun popUpsOpenInTheBrowser() {
        val index = WebLobby.open()
        val popup = android.webkit.WebView(index)
        val chrome = shadowOf(WebLobby.webView(index)!!).webChromeClient
        // The transport goes in as the message's obj; the chrome client puts the new WebView on
        // it, which is read back after idling.
        val transport = popup.WebViewTransport()
        val message = android.os.Handler(Looper.getMainLooper()).obtainMessage().apply { obj = transport }
        // isDialog is false and isUserGesture is true; true means the new window was accepted.
        assertTrue(chrome.onCreateWindow(WebLobby.webView(index), false, true, message))
        shadowOf(Looper.getMainLooper()).idle()
        val popupWeb = transport.webView
        // The pop-up's client takes over this load and passes it to the browser as an ACTION_VIEW
        // intent.
        assertTrue(client(popupWeb).shouldOverrideUrlLoading(popupWeb, "https://example.org/news"))
        assertEquals("https://example.org/news", WebLobby.nextBrowserUri(index).toString())
    }

    @Test
    fun fileChooserHandsThePickedImageToThePage() {
        val index = WebLobby.open()
        shadowOf(index.application).grantPermissions(
            "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS",
            "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
        var picked: Array<android.net.Uri>? = null
        val chrome = shadowOf(WebLobby.webView(index)!!).webChromeClient
        // The lambda is the page's callback; it keeps whatever the fragment hands back.
        assertTrue(chrome.onShowFileChooser(WebLobby.webView(index), { picked = it }, null))
        val chooser = shadowOf(index).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.intent.action)
        val image = android.net.Uri.parse("content://media/external/images/1")
        // The result goes straight to the fragment with its own request code, as it would arrive
        // after the chooser, with the picked Uri as the intent's data.
        index.pwaFragment.onActivityResult(index.pwaFragment.fileChooserRequestCode, android.app.Activity.RESULT_OK, android.content.Intent().setData(image))
        assertEquals(listOf(image), picked!!.toList())
    }

    @Test
    fun errorsShowTheirDialogs() {
        val index = WebLobby.open()
        fun shown(tag: String): View? {
            shadowOf(Looper.getMainLooper()).idle()
            // Idles first so pending fragment transactions have run, then finds the dialog by
            // class simple name. Gives null when no such fragment exists or it has no view.
            return index.supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == tag }?.view
        }
        index.onWebError(-2)
        assertNotNull(shown("NetErrorDialog"))
        // The network error dialog removes the page fragment, and its confirm button adds it back.
        assertFalse(index.pwaFragment.isAdded)
        // Retry brings the lobby back.
        shown("NetErrorDialog")!!.findViewById<Button>(com.th1games.tyboi.R.id.btnConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(index.pwaFragment.isAdded)

        index.onWebError(99)
        assertNotNull(shown("MessageDialog"))
        index.onWebError(1020)
        val cloudflare = shown("WebErrorDialog")!!
        // Error 1020 shows WebErrorDialog with its website button visible.
        assertEquals(View.VISIBLE, cloudflare.findViewById<Button>(com.th1games.tyboi.R.id.btnWebsite).visibility)
        (index.supportFragmentManager.fragments.first { it.javaClass.simpleName == "WebErrorDialog" } as DialogFragment).dismissAllowingStateLoss()
        // Any other page error: the same dialog, without the website button.
        index.onWebError(500)
        assertEquals(View.GONE, shown("WebErrorDialog")!!.findViewById<Button>(com.th1games.tyboi.R.id.btnWebsite).visibility)
    }
}
