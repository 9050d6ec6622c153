/*
 * Drives the lobby's menu panel and the minigame panel through real clicks on a logged-in demo
 * lobby. It checks what each button leaves behind: settings in the KEYSTORE_SETTING preferences,
 * music state, clipboard text, statement rows and the dialog that opens. The looper is paused, so
 * clicks that post work need a Lobby wait or an explicit idle. The language test recreates the
 * activity, so it always reads the current one from the controller.
 */
package com.torbedex.app.module.index

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.th1games.tyboi.R
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.diamondshop.DiamondShopDialog
import com.torbedex.app.module.index.game.GameViewPanel
import com.torbedex.app.module.view.CustomDialog
import com.torbedex.app.module.view.MinigameDialogFragment
import com.torbedex.app.module.view.SettingDialog
import com.torbedex.app.module.view.ShareFacebookDialog
import com.torbedex.app.utils.MusicUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import com.torbedex.stub.StubAccess
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The menu panel: settings, language, share link, bet statement, minigames. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MenuPanelTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() { Lobby.server }
    }

    @Test
    fun settingsKeepLanguageAndSound() {
        val controller = Lobby.openLobby()
        val activity = controller.get()
        activity.findViewById<View>(R.id.menu_monster).performClick()
        // The panel must be visible before bt_setting inside it is clicked.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.menu).visibility)
        activity.findViewById<View>(R.id.bt_setting).performClick()
        val dialog = Lobby.awaitDialog<SettingDialog>(activity)
        dialog.requireView().findViewById<ImageView>(R.id.ivSound).performClick()
        val prefs = activity.getSharedPreferences("KEYSTORE_SETTING", Context.MODE_PRIVATE)
        // SoundFlag is read with a default of true, so false proves the tap wrote it.
        assertFalse(prefs.getBoolean("SoundFlag", true))
        // Music off, then back in the lobby: its music is not marked as playing, so turning music on starts it.
        dialog.requireView().findViewById<ImageView>(R.id.ivMusic).performClick()
        // Pausing and resuming the activity runs the lobby's lifecycle music handling while music
        // is off.
        controller.pause().resume()
        assertFalse(MusicUtil.playing)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<ImageView>(R.id.ivMusic).performClick()
        assertTrue(MusicUtil.playing)
        dialog.requireView().findViewById<ImageView>(R.id.langEn).performClick()
        // The language choice is stored under applanguage in the same preferences.
        assertEquals("en", prefs.getString("applanguage", ""))
    }

    @Test
    fun shareCopiesTheLink() {
        val activity = Lobby.openLobby().get()
        activity.findViewById<View>(R.id.bt_share).performClick()
        val dialog = Lobby.awaitDialog<ShareFacebookDialog>(activity)
        val link = dialog.requireView().findViewById<TextView>(R.id.tvShare)
        link.performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip
        // The clipboard must hold exactly the link text shown in the dialog.
        assertEquals(link.text.toString(), clip!!.getItemAt(0).text.toString())
    }

    @Test
    fun statementListsBets() {
        val activity = Lobby.openLobby().get()
        activity.findViewById<View>(R.id.bt_statement).performClick()
        val dialog = Lobby.awaitDialog<CustomDialog>(activity)
        Lobby.waitUntil("statement rows") {
            (dialog.view?.findViewById<RecyclerView>(R.id.rvData)?.adapter?.itemCount ?: 0) >= 3   // header + 2 bets
        }
    }

    @Test
    fun minigameButtonsOpenWhatTheLobbyOpens() {
        val activity = Lobby.openLobby().get()
        // The activity page that the lobby may pop up on its first load is closed first.
        Lobby.waitUntil("activities") { activity.activityList.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        // dismiss is asynchronous, so each poll dismisses whatever ActivitiesDialogs remain, and
        // the wait ends only when none is left.
        Lobby.waitUntil("pop-up closed") {
            activity.supportFragmentManager.fragments.filterIsInstance<ActivitiesDialog>().onEach { it.dismiss() }.isEmpty()
        }
        activity.findViewById<View>(R.id.menu_minigame).performClick()
        val minigame = Lobby.awaitDialog<MinigameDialogFragment>(activity).requireView()
        minigame.findViewById<View>(R.id.bt_mission).performClick()
        // The mission button opens an ActivitiesDialog, which stays open while the other buttons
        // are tried.
        Lobby.awaitDialog<ActivitiesDialog>(activity)
        // As menu_diamond: the pending diamond reward is claimed first, then the shop opens.
        Lobby.waitUntil("diamond reward") { activity.diamondRewardBadge.badgeNumber == 1 }
        minigame.findViewById<View>(R.id.bt_diamond).performClick()
        Lobby.waitUntil("diamond reward claimed") { activity.diamondRewardBadge.badgeNumber == 0 }
        // With no reward pending, the second tap opens the shop.
        minigame.findViewById<View>(R.id.bt_diamond).performClick()
        Lobby.awaitDialog<DiamondShopDialog>(activity)
        minigame.findViewById<View>(R.id.bt_share).performClick()
        Lobby.awaitDialog<ShareFacebookDialog>(activity)
    }

    @Test
    fun languageSwitchShowsGameNamesAndOpensGamesInIt() {
        val controller = Lobby.openLobby()
        // Each switch goes through the menu and settings of the current lobby. It then waits until
        // the controller holds a different IndexActivity instance whose game list has filled
        // again.
        fun switchTo(button: Int) {
            val lobby = controller.get()
            lobby.findViewById<View>(R.id.menu_monster).performClick()
            lobby.findViewById<View>(R.id.bt_setting).performClick()
            Lobby.awaitDialog<SettingDialog>(lobby).requireView().findViewById<ImageView>(button).performClick()
            Lobby.waitUntil("lobby recreated") { controller.get() !== lobby && controller.get().mGameFragment.gameAdapter.itemCount > 0 }
        }
        fun name(code: String) = controller.get().mGameFragment.gameAdapter.items.first { it.g == code }.getDefaultName()!!
        switchTo(R.id.langVn)
        // Passing the name as the failure message shows what was read if the check fails.
        assertTrue(name("jdb_7001"), name("jdb_7001").startsWith("Rồng May Mắn"))
        // Lobby.option fetches the launch option through GameManagerV2 and sets its gameCode
        // before the lobby opens the game.
        controller.get().openGameOption(Lobby.option("jdb_7001"))
        // The server records each game session's language; vi_VN must appear after the switch to
        // Vietnamese.
        Lobby.waitUntil("game opened in Vietnamese") { "vi_VN" in StubAccess.sessionLangs(Lobby.server) }
        Lobby.waitUntil("loading done") { GameViewPanel.gameLoadAllowed }
        // The game panel is reset once loading has finished, so the switch to English happens with
        // no game open.
        controller.get().mGameViewPanel.resetGameView()
        switchTo(R.id.langEn)
        assertEquals("Lucky Dragon", name("jdb_7001"))
    }
}
