package com.torbedex.app.module.mailbox

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.th1games.tyboi.R
import com.torbedex.app.module.index.Lobby
import com.torbedex.app.module.index.viewModel.IndexViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reading mail, from the lobby against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MailDialogTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Lobby.server }
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** A new account has an unread SYSTEM mail: the mailbox opens by itself on it and marks it read. */
    @Test
    fun firstUnreadSystemMailOpensByItself() {
        val lobby = Lobby.openLobby(Lobby.newUser()).get()
        Lobby.waitUntil("the mailbox on the SYSTEM mail") {
            Lobby.dialog<MailDialog>(lobby)?.view?.findViewById<View>(R.id.clMailContent)?.isShown == true
        }
        val root = Lobby.dialog<MailDialog>(lobby)!!.requireView()
        assertEquals(lobby.getString(R.string.mail_type_system), text(root, R.id.payTitle))
        assertTrue(text(root, R.id.mailTitle).startsWith("Welcome, "))
        assertEquals("System", text(root, R.id.mailSender))
        assertTrue(text(root, R.id.tvContent).contains("is ready"))
        // Marked read on the server: the feeds reload and the badge drops from 3 to 2.
        Lobby.waitUntil("badge 2") { lobby.inboxBadge.badgeNumber == 2 }
        assertEquals(0, IndexViewModel.feedLiveData.value!!.mailSystemCount())
    }

    /** menu_inbox → the three types → REWARD → its mail opens with its title, sender, date and content. */
    @Test
    fun mailOfATypeOpensFromTheList() {
        val lobby = Lobby.openLobby(Lobby.newUser()).get()
        Lobby.tap(lobby.findViewById(R.id.menu_inbox))
        Lobby.waitUntil("types") { Lobby.dialog<MailDialog>(lobby)?.view?.findViewById<RecyclerView>(R.id.rvMenuData)?.childCount == 3 }
        val root = Lobby.dialog<MailDialog>(lobby)!!.requireView()
        val types = root.findViewById<RecyclerView>(R.id.rvMenuData)
        Lobby.tap(types.getChildAt(1)) // SYSTEM, REWARD, BULLETIN as the server lists them
        assertEquals(lobby.getString(R.string.mail_type_reward), text(root, R.id.payTitle))
        val mails = root.findViewById<RecyclerView>(R.id.rvData)
        Lobby.waitUntil("reward mail") { mails.childCount == 1 && text(mails.getChildAt(0), R.id.tvMailContent) == "A reward is waiting" }
        Lobby.tap(mails.getChildAt(0))
        assertEquals("A reward is waiting", text(root, R.id.mailTitle))
        assertTrue(text(root, R.id.mailDate).matches(Regex("\\d\\d/\\d\\d")))
        assertTrue(text(root, R.id.tvContent).startsWith("Open the reward list"))
        assertEquals("10", text(root, R.id.tvRewardItem)) // its reward, not yet received
        assertTrue(root.findViewById<View>(R.id.tvRewardItem).isShown)
        Lobby.waitUntil("REWARD read") { IndexViewModel.feedLiveData.value?.mailBoxInfo?.detailRows?.REWARD == 0 }
    }

    /** The type list shows a type's unread icon while feeds count unread mail of it. */
    @Test
    fun unreadIconsPerType() {
        val lobby = Lobby.openLobby(Lobby.newUser()).get()
        Lobby.tap(lobby.findViewById(R.id.menu_inbox))
        Lobby.waitUntil("types") { Lobby.dialog<MailDialog>(lobby)?.view?.findViewById<RecyclerView>(R.id.rvMenuData)?.childCount == 3 }
        Lobby.waitUntil("SYSTEM read") { IndexViewModel.feedLiveData.value?.mailSystemCount() == 0 }
        val types = Lobby.dialog<MailDialog>(lobby)!!.requireView().findViewById<RecyclerView>(R.id.rvMenuData)
        types.adapter!!.notifyDataSetChanged()
        shadowOf(android.os.Looper.getMainLooper()).idle() // the rebind
        val icons = (0..2).map { shadowOf((types.getChildAt(it).findViewById<ImageView>(R.id.ivMailType)).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.mailbox_system, R.drawable.mailbox_reward_unread, R.drawable.mailbox_bulletin_unread), icons)
    }
}
