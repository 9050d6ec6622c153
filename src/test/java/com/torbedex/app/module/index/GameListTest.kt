/*
 * Exercises the lobby's game list against the stub server: order and NEW/HOT tags, the favourites
 * category, a status change found by GameManagerV2.checkSha, optimistic favourite toggles that
 * roll back on failure, and a banner slide that opens its activity. Each test opens its own lobby
 * as the demo account. The looper is paused, so every wait drives it through Lobby.waitUntil. The
 * server is shared by the JVM, so later tests see what a test changes there.
 */
package com.torbedex.app.module.index

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.th1games.tyboi.R
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.jetthailibrary.model.ADBean
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.torbedex.app.manager.GameManagerV2
import com.torbedex.app.module.gamelist.adapter.GamesViewAdapter
import com.torbedex.jetthailibrary.model.GameData
import com.torbedex.stub.StubAccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Browsing the catalogue: sorting, NEW/HOT tags, favourites, the sha check. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GameListTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() { Lobby.server }
    }

    @Test
    fun gamesSortedNewThenHotWithTags() {
        val fragment = Lobby.openLobby().get().mGameFragment
        // The id lists behind the NEW and HOT tags must have arrived before refresh rebuilds the
        // items; only game rows are checked.
        Lobby.waitUntil("tag lists") { GameManagerV2.newGameIds.isNotEmpty() && GameManagerV2.topGameIds.isNotEmpty() }
        fragment.gameAdapter.refresh()
        val games = fragment.gameAdapter.items.filter { it.isGame() }.map { it.g }
        // disabled (status 0) first, then new games, then hot ones that are not new, then the rest
        assertEquals(listOf("evo_bac", "pg_1001", "pg_1002", "evo_roul", "jdb_7001", "cq9_fish"), games.take(6))
        val byCode = fragment.gameAdapter.items.associateBy { it.g }
        assertTrue(byCode["pg_1002"]!!.isNewTag && byCode["pg_1002"]!!.isHotTag)
        assertTrue(byCode["jdb_7001"]!!.isHotTag && !byCode["jdb_7001"]!!.isNewTag)
        assertFalse(byCode["jdb_7002"]!!.isHotTag || byCode["jdb_7002"]!!.isNewTag)
    }

    @Test
    fun favouritesMenuListsFavourites() {
        val fragment = Lobby.openLobby().get().mGameFragment
        fragment.selectCategory("SYSTEM_MY_FAVORITE")
        // The wait passes only when the list is exactly this one game, not while other rows
        // remain.
        Lobby.waitUntil("favourites") { fragment.gameAdapter.items.map { it.g } == listOf("jdb_7001") }
    }

    @Test
    fun shaCheckRefreshesStatus() {
        val fragment = Lobby.openLobby().get().mGameFragment
        // The status lives on the shared server. The finally block puts it back to 1, because a
        // status-0 game sorts first and would change the order that gamesSortedNewThenHotWithTags
        // expects.
        StubAccess.setGameStatus(Lobby.server, "jdb_7002", "0")
        try {
            GameManagerV2.checkSha()
            Lobby.waitUntil("status 0") { fragment.gameAdapter.items.firstOrNull { it.g == "jdb_7002" }?.status == "0" }
        } finally {
            StubAccess.setGameStatus(Lobby.server, "jdb_7002", "1")
        }
    }

    @Test
    fun favouriteAddedOnServerAndRevertedOnFailure() {
        val fragment = Lobby.openLobby().get().mGameFragment
        val adapter = fragment.gameAdapter
        // The holder is built straight from the adapter with view type 1 and a bare FrameLayout
        // parent, outside any RecyclerView.
        val holder = adapter.onCreateViewHolder(FrameLayout(fragment.requireContext()), 1)
        val icon = holder.itemView.findViewById<View>(com.th1games.tyboi.R.id.favoriteIcon)

        val good = adapter.items.first { it.g == "pg_1001" }
        holder.onFavoriteClick(icon, good)
        Lobby.waitUntil("server favourite") { StubAccess.isFavourite(Lobby.server, Lobby.PHONE, "pg_1001") }

        val unknown = GameData(image = "", virtual = 0, g = "no_such_game", hotNo = 0)
        // The row shows the game whose favourite fails.
        holder.itemView.layoutParams = StaggeredGridLayoutManager.LayoutParams(0, 0)
        holder.bind(unknown, 0)
        holder.onFavoriteClick(icon, unknown)
        assertTrue(unknown.isFavorite)   // the heart turns at once
        // The revert is awaited on both the model flag and the icon's selected state, after the
        // server refuses a code it does not know.
        Lobby.waitUntil("revert") { !unknown.isFavorite && !icon.isSelected }
    }

    @Test
    fun bannerTapOpensItsActivity() {
        val lobby = Lobby.openLobby().get()
        val banner = lobby.mGameFragment.requireView().findViewById<Banner<ADBean, BannerImageAdapter<ADBean>>>(R.id.banner)
        @Suppress("UNCHECKED_CAST")
        fun adapter() = banner.adapter as BannerImageAdapter<ADBean>?
        // The server's time bomb activity adds its banner in front of the two fixed ones.
        Lobby.waitUntil("time bomb banner") { adapter()?.let { a -> (0 until a.realCount).any { a.getData(it)?.template == "Template_time_bomb" } } == true }
        // The search starts at adapter position 1 and maps each position through getRealData, so
        // the result is an adapter position the ViewPager2 can move to.
        val position = (1 until adapter()!!.itemCount).first { adapter()!!.getRealData(it)?.template == "Template_time_bomb" }
        // The banner shows on the lobby's screen.
        assertTrue(banner.getGlobalVisibleRect(android.graphics.Rect()))
        // The user closes the pop-ups of the login flow, swipes to that slide and taps it.
        lobby.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
        // Dismissal is asynchronous, so the wait lets the fragment manager remove every dialog
        // before the slide is tapped.
        Lobby.waitUntil("pop-ups closed") { lobby.supportFragmentManager.fragments.none { it is DialogFragment } }
        banner.viewPager2.setCurrentItem(position, false)
        // ViewPager2 keeps its pages in a RecyclerView that is its first child; a page's holder
        // exists only after that page is laid out.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        Lobby.waitUntil("slide shown") { pages.findViewHolderForAdapterPosition(position) != null }
        pages.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Lobby.waitUntil("activities dialog on the time bomb") {
            lobby.supportFragmentManager.fragments.filterIsInstance<ActivitiesDialog>().firstOrNull()?.view
                ?.findViewById<TextView>(R.id.tvInfo)?.text?.startsWith("Deposit 100 or more before the deadline") == true
        }
    }
}
