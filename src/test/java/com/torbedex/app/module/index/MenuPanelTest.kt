package com.torbedex.app.module.index

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.th1games.tyboi.R
import com.torbedex.app.module.view.CustomDialog
import com.torbedex.app.module.view.MinigameDialogFragment
import com.torbedex.app.module.view.SettingDialog
import com.torbedex.app.module.view.ShareFacebookDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The menu panel: settings, share link, bet statement, minigames. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MenuPanelTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() { Lobby.server }
    }

    private inline fun <reified D : DialogFragment> shown(activity: androidx.fragment.app.FragmentActivity): D {
        Lobby.waitUntil(D::class.java.simpleName) { activity.supportFragmentManager.fragments.any { it is D && it.view != null } }
        return activity.supportFragmentManager.fragments.first { it is D } as D
    }

    @Test
    fun settingsKeepLanguageAndSound() {
        val activity = Lobby.openLobby().get()
        activity.findViewById<View>(R.id.menu_monster).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.menu).visibility)
        activity.findViewById<View>(R.id.bt_setting).performClick()
        val dialog = shown<SettingDialog>(activity)
        dialog.requireView().findViewById<ImageView>(R.id.ivSound).performClick()
        val prefs = activity.getSharedPreferences("KEYSTORE_SETTING", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("SoundFlag", true))
        dialog.requireView().findViewById<ImageView>(R.id.langEn).performClick()
        assertEquals("en", prefs.getString("applanguage", ""))
    }

    @Test
    fun shareCopiesTheLink() {
        val activity = Lobby.openLobby().get()
        activity.findViewById<View>(R.id.bt_share).performClick()
        val dialog = shown<ShareFacebookDialog>(activity)
        val link = dialog.requireView().findViewById<TextView>(R.id.tvShare)
        link.performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip
        assertEquals(link.text.toString(), clip!!.getItemAt(0).text.toString())
    }

    @Test
    fun statementListsBets() {
        val activity = Lobby.openLobby().get()
        activity.findViewById<View>(R.id.bt_statement).performClick()
        val dialog = shown<CustomDialog>(activity)
        Lobby.waitUntil("statement rows") {
            (dialog.view?.findViewById<RecyclerView>(R.id.rvData)?.adapter?.itemCount ?: 0) >= 3   // header + 2 bets
        }
    }

    @Test
    fun minigameMenuOpensItsDialog() {
        val activity = Lobby.openLobby().get()
        activity.findViewById<View>(R.id.menu_minigame).performClick()
        shown<MinigameDialogFragment>(activity)
    }
}
