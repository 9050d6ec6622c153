/*
 * Opens the leaderboard dialog from a bare lobby's menu and checks its two lists: rvData for the
 * ranking rows and rvMenuData for the activities to choose from. It runs in a landscape phone
 * configuration with the server started once before the class. It polls with Lobby.waitUntil
 * because both lists fill asynchronously after the dialog appears.
 */
package com.torbedex.app.module.leaderboard

import androidx.recyclerview.widget.RecyclerView
import com.th1games.tyboi.R
import com.torbedex.app.module.index.Lobby
import com.torbedex.app.module.activities.ActTest
import com.torbedex.app.module.activities.ActTest.click
import com.torbedex.app.constants.ActivityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ranking of the lobby's leaderboard activity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
class LeaderBoardTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() { Lobby.server }
    }

    @Test
    fun rankingOfTheSelectedActivity() {
        val lobby = ActTest.bareLobby()
        click(lobby.findViewById(R.id.menu_leaderboard))
        val dialog = Lobby.awaitDialog<LeaderBoardDialog>(lobby)
        val rv = dialog.requireView().findViewById<RecyclerView>(R.id.rvData)
        // Both stand-in accounts are ranked by balance.
        Lobby.waitUntil("ranking") { (rv.adapter?.itemCount ?: 0) >= 2 }
        // Each row shows the player's nickname.
        Lobby.waitUntil("names") { (0 until rv.childCount).any { row -> texts(rv.getChildAt(row)).contains("FriendPlayer") } }
        // At least one activity is offered in the menu list. The second test shows it drops to
        // zero without a FORTUNELIST activity.
        assertTrue(dialog.requireView().findViewById<RecyclerView>(R.id.rvMenuData).adapter!!.itemCount >= 1)
    }

    @Test
    fun lobbyWithoutALeaderboardActivityOpensAnEmptyRanking() {
        val lobby = ActTest.bareLobby()
        // Drops every FORTUNELIST activity from the lobby's list before the click, so the dialog
        // builds its menu from a list with none.
        lobby.activityList = lobby.activityList.filter { it.activityType != ActivityType.FORTUNELIST.value }
        click(lobby.findViewById(R.id.menu_leaderboard))
        val dialog = Lobby.awaitDialog<LeaderBoardDialog>(lobby)
        assertEquals(0, dialog.requireView().findViewById<RecyclerView>(R.id.rvMenuData).adapter!!.itemCount)
    }

    /**
     * Collects the text of every TextView under a view, depth first. Views that are neither
     * TextView nor ViewGroup add nothing.
     */
    private fun texts(v: android.view.View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
