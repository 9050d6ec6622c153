/*
 * Drives a game session in a lobby under Robolectric with a paused main looper, against a server
 * started once for the class. Each test opens a lobby, opens a game option, and polls with
 * Lobby.waitUntil until the expected view, fragment or server effect appears. The panel's WebView
 * is reached by reflection on its private agentWeb field. Its WebViewClient is then called
 * directly through the Robolectric shadow to inject a load error and asset requests. Tests wait on
 * the static GameViewPanel.gameLoadAllowed flag before touching the page.
 */
package com.torbedex.app.module.index

import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.just.agentweb.AgentWeb
import com.th1games.tyboi.R
import com.torbedex.app.module.index.game.GameViewPanel
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.app.module.view.LogoutGameDialog
import com.torbedex.app.module.view.MessageDialog2
import com.torbedex.app.module.view.UnfinishedGameDialog
import com.torbedex.jetthailibrary.common.utils.FileUtil
import com.torbedex.stub.StubAccess
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Opening a game, leaving it, its cached assets, the unfinished-game error and the page-load error report. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlayGameTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() { Lobby.server }
    }

    /**
     * Reads the private agentWeb field by reflection because the panel exposes no WebView. It
     * returns null while the field holds no AgentWeb, and throws NoSuchFieldException if the field
     * name no longer matches.
     */
    private fun webView(panel: GameViewPanel): WebView? {
        val f = GameViewPanel::class.java.getDeclaredField("agentWeb").apply { isAccessible = true }
        return (f.get(panel) as AgentWeb?)?.webCreator?.webView
    }

    @Test
    fun openGameThenLeaveIt() {
        val activity: IndexActivity = Lobby.openLobby().get()
        activity.openGameOption(Lobby.option("jdb_7001"))
        // The null-aware chain keeps the condition false, instead of throwing, while the panel has
        // no WebView or nothing has been loaded yet.
        Lobby.waitUntil("game page") { webView(activity.mGameViewPanel)?.let { shadowOf(it).lastLoadedUrl }?.contains("game/page") == true }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_gameView).visibility)
        // The error below is injected only after the panel reports its loading step done, so it is
        // not mixed up with the page's own start-up.
        Lobby.waitUntil("loading done") { GameViewPanel.gameLoadAllowed }

        // a main-frame load error is reported to the server (POST log)
        val before = StubAccess.logCount(Lobby.server)
        val wv = webView(activity.mGameViewPanel)!!
        // The request is hand-built with isForMainFrame true and is passed straight to the client,
        // so no real network failure is needed.
        shadowOf(wv).webViewClient.onReceivedError(wv, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://provider.example/game")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        }, object : WebResourceError() {
            // The test checks only that a log reaches the server, not what the code and
            // description turn into.
            override fun getErrorCode() = -2
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        // Comparing with the count read before the error means a log posted earlier in the session
        // cannot satisfy this wait.
        Lobby.waitUntil("log posted") { StubAccess.logCount(Lobby.server) > before }

        activity.mGameViewPanel.showLogoutDialog()
        // The fragment transaction runs on the paused looper, so the dialog is looked up by its
        // tag until its view exists.
        Lobby.waitUntil("logout dialog") { activity.supportFragmentManager.findFragmentByTag("LogoutGameDialog")?.view != null }
        (activity.supportFragmentManager.findFragmentByTag("LogoutGameDialog") as LogoutGameDialog)
            .requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        // Confirming leaves the game: ll_gameView goes from VISIBLE, asserted above, to GONE.
        Lobby.waitUntil("back in lobby") { activity.findViewById<View>(R.id.ll_gameView).visibility == View.GONE }
    }

    @Test
    fun providerAssetDownloadedOnceThenServedFromDisk() {
        val activity: IndexActivity = Lobby.openLobby().get()
        activity.openGameOption(Lobby.option("jdb_7001"))
        Lobby.waitUntil("loading done") { GameViewPanel.gameLoadAllowed }
        val wv = webView(activity.mGameViewPanel)!!
        val asset = object : WebResourceRequest {
            // The URL is built from the local server's origin, so the cache's background download
            // is answered by that server.
            override fun getUrl() = Uri.parse(Lobby.server.origin() + "/h5/games/7001/logo.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        }
        // First request: not cached, so the page loads it from the network while the cache downloads it.
        assertNull(shadowOf(wv).webViewClient.shouldInterceptRequest(wv, asset))
        // Expected cache path: the JDB prefix plus the URL path under the external TYBOI folder,
        // with an underscore appended to the file name. If the cache names files differently, the
        // wait below times out.
        val cached = File(FileUtil.buildExternalPath("TYBOI"), "JDB/h5/games/7001/logo.png_")
        Lobby.waitUntil("asset stored") { cached.exists() }
        // Second request: answered from the stored file.
        val served = shadowOf(wv).webViewClient.shouldInterceptRequest(wv, asset)!!
        // The intercepted response must carry exactly the bytes of the stored file.
        assertArrayEquals(cached.readBytes(), served.data.readBytes())
    }

    /** A game under maintenance shows the server's error, and the error stays through a screen turn. */
    @Test
    fun gameUnderMaintenanceShowsItsError() {
        // The controller is kept, not just the activity, so the activity can be recreated later.
        val controller = Lobby.openLobby()
        controller.get().openGameOption(Lobby.option("evo_bac"))
        val error = Lobby.awaitDialog<MessageDialog2>(controller.get())
        // ERR_G106 is the code the server returns for this game, shown as it comes.
        assertEquals("ERR_G106", error.requireView().findViewById<TextView>(R.id.tvErrorCode).text.toString())
        // recreate() rebuilds the activity as on a configuration change. The error dialog must be
        // found again in the new instance.
        Lobby.awaitDialog<MessageDialog2>(controller.recreate().get())
    }

    @Test
    fun unfinishedRoundOffersToResume() {
        val activity: IndexActivity = Lobby.openLobby().get()
        // a real (not demo) round, so the server checks for unfinished rounds
        activity.openGameOption(Lobby.option("cq9_ocean"))
        // The game opened is cq9_ocean, but the dialog must name cq9_fish, the game holding the
        // unfinished round.
        Lobby.waitUntil("unfinished dialog") {
            activity.supportFragmentManager.fragments.any { it is UnfinishedGameDialog && it.gameCode == "cq9_fish" }
        }
        // The load flag stays true while the resume dialog is offered.
        assertTrue(GameViewPanel.gameLoadAllowed)
    }
}
