package com.torbedex.app.module.index

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.th1games.tyboi.R
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.UpdateUtils
import com.torbedex.jetthailibrary.model.ConfigBean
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
    fun sameVersionWithATrailingZeroAsksForNoUpdate() {
        val config = Gson().fromJson("""{"version":{"android":"${AppTool.getVersionName()}.0"}}""", ConfigBean::class.java)
        assertFalse(UpdateUtils.checkUpdate(config))
    }
}
