package com.torbedex.app.module.index

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.th1games.tyboi.R
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.UpdateUtils
import com.torbedex.jetthailibrary.JetthaiLibrary
import com.torbedex.jetthailibrary.hostswitch.DomainSwitchRepo
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.DomainHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDate
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Lobby load and polling: top bar, badges, the broadcast box. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LobbyLoadTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() { Lobby.server }
    }

    @Test
    fun lobbyShowsUserBadgesAndBroadcast() {
        val activity = Lobby.openLobby().get()
        Lobby.waitUntil("top bar") { activity.findViewById<TextView>(R.id.tv_userName).text.toString() == "DemoPlayer" }
        // shown once per broadcast id (a repeat of the same id hides the box again)
        Lobby.waitUntil("broadcast") {
            activity.findViewById<TextView>(R.id.broadcastTitle).text.toString() == "Baccarat Live is under maintenance today."
        }
        // it ends a week after the server started (today)
        val end = activity.findViewById<TextView>(R.id.broadcastTime).text.toString()
        assertTrue(end, end.startsWith(LocalDate.now().plusDays(7).toString()))
        // the demo account has one unclaimed reward
        Lobby.waitUntil("mission badge") { activity.missionBadge.badgeNumber >= 1 }
        assertTrue(activity.findViewById<View>(R.id.ll_payment_btn).visibility == View.VISIBLE)
    }

    @Test
    fun hostCheckPicksTheHostThatAnswersWhileAnotherIsDown() {
        // A port that nothing listens on stands for a host that is down; the server answers as localhost.
        val down = java.net.ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        val up = Lobby.server.origin().replace("127.0.0.1", "localhost")
        DomainSwitchRepo.checkAllHost(DomainHost(listOf(down, up), listOf()), false)
        Lobby.waitUntil("host selected") { JetthaiLibrary.officialUrl == "localhost" }
    }

    @Test
    fun sameVersionWithATrailingZeroAsksForNoUpdate() {
        val config = Gson().fromJson("""{"version":{"android":"${AppTool.getVersionName()}.0"}}""", ConfigBean::class.java)
        assertFalse(UpdateUtils.checkUpdate(config))
    }
}
