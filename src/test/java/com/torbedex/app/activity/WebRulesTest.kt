/*
 * Checks the rules without opening any screen: which configured URL becomes the lobby base, which
 * strings count as values, and which keyword group UrlCheckUtils gives a URL. config builds a
 * ConfigBean as a server reply would, by writing Urls to JSON and reading it back under "urls"
 * with Gson.
 */
package com.torbedex.app.activity

import com.torbedex.app.common.applyWebBaseUrl
import com.torbedex.app.common.buildTokenUrl
import com.torbedex.app.common.isMeaningfulValue
import com.torbedex.app.constants.Config
import com.torbedex.app.module.index.Lobby
import com.torbedex.app.utils.UrlCheckUtils
import com.torbedex.app.utils.UrlContains
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.Urls
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the web lobby rests on.
 */
@RunWith(RobolectricTestRunner::class)
class WebRulesTest {
    companion object {
        // Every test class of the JVM starts the shared server before its application is made.
        @JvmStatic
        @BeforeClass
        fun startServer() {
            Lobby.server
        }
    }

    private fun config(urls: Urls) = Gson().fromJson("{\"urls\":${Gson().toJson(urls)}}", ConfigBean::class.java)

    @Test
    fun lobbyBaseIsAppWebviewElsePwaWithoutTrailingSlash() {
        config(Urls("https://o.example/", "https://p.example/", "https://w.example/")).applyWebBaseUrl()
        assertEquals("https://w.example", Config.baseUrl)
        // With the third URL empty, the second is used in the same way.
        config(Urls("https://o.example/", "https://p.example/", "")).applyWebBaseUrl()
        assertEquals("https://p.example", Config.baseUrl)
        assertEquals("https://p.example/?x=t", buildTokenUrl("t"))
    }

    @Test
    fun undefinedAndNullAreNoValues() {
        assertFalse("undefined".isMeaningfulValue())
        assertFalse("null".isMeaningfulValue())
        assertFalse("".isMeaningfulValue())
        assertTrue("R1".isMeaningfulValue())
    }

    @Test
    fun urlsAreSortedByTheirKeywords() {
        val keys = UrlContains()
        assertEquals(keys.gamePlayUrl, UrlCheckUtils.matchInterceptedUrl(WebLobby.request("https://h/game/play?game_id=1")))
        assertEquals(keys.cloudflareHost, UrlCheckUtils.matchInterceptedUrl(WebLobby.request("https://challenges.cloudflare.com/x")))
        // A URL that matches no keyword, such as a script file, falls to elseUrl.
        assertEquals(keys.elseUrl, UrlCheckUtils.matchInterceptedUrl(WebLobby.request("https://h/js/app.js")))
        // Each matcher sorts a different source: intercepted requests, overridden loads, and new
        // windows, which take a bare URL string.
        assertEquals(keys.facebookLoginUrl, UrlCheckUtils.matchOverrideUrl(WebLobby.request("https://h/login?provider=facebook")))
        assertEquals(keys.mFacebookHost, UrlCheckUtils.matchCreateWindowUrl("https://mobile.facebook.com/dialog/share?href=x"))
    }
}
