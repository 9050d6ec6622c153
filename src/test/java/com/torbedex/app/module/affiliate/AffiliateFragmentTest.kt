/*
 * Opens the affiliate page inside its small dialog, on a lobby logged in as a newly registered
 * account, and checks the user's own invite code and the entry of a friend's code. open shows the
 * dialog and waits until the AffiliateFragment in its child fragment manager shows a non-empty
 * code, which marks the page as loaded. Each test registers its own user, so no referrer or
 * downline carries over between tests.
 */
package com.torbedex.app.module.affiliate

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.andreabaccega.widget.FormEditText
import com.th1games.tyboi.R
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.app.module.index.Lobby
import com.torbedex.app.module.view.CommonDialog
import com.torbedex.app.module.view.CustomSmallDialog
import com.torbedex.app.module.view.CustomType
import com.torbedex.jetthailibrary.common.state.StateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The affiliate page, opened from the lobby as UserInfoFragment's invite button opens it. */
@RunWith(RobolectricTestRunner::class)
class AffiliateFragmentTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Lobby.server }
    }

    private fun open(lobby: IndexActivity): AffiliateFragment {
        CustomSmallDialog(CustomType.affiliate).showSafely(lobby.supportFragmentManager)
        // Each safe call yields null until the dialog, the fragment, its view and the text all
        // exist; comparing with true turns that null into false, so the wait keeps polling.
        Lobby.waitUntil("affiliate code") {
            Lobby.dialog<CustomSmallDialog>(lobby)?.childFragmentManager?.fragments?.filterIsInstance<AffiliateFragment>()
                ?.firstOrNull()?.view?.findViewById<TextView>(R.id.userAffiliate)?.text?.isNotEmpty() == true
        }
        return Lobby.dialog<CustomSmallDialog>(lobby)!!.childFragmentManager.fragments.filterIsInstance<AffiliateFragment>().first()
    }

    /** The own code and downline count show; a tap copies the code. */
    @Test
    fun ownCodeShowsAndCopies() {
        val lobby = Lobby.openLobby(Lobby.newUser()).get()
        val root = open(lobby).requireView()
        // The expected code is TY followed by the logged-in user's uid_site; a new account has no
        // invited friends, hence the count of 0.
        val code = "TY" + UserInfo.getInstance().getUserData().uid_site
        assertEquals(code, root.findViewById<TextView>(R.id.userAffiliate).text.toString())
        assertEquals("Friends invited: 0", root.findViewById<TextView>(R.id.userAffiliateNotice).text.toString())
        Lobby.tap(root.findViewById(R.id.userAffiliate))
        val clipboard = lobby.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** With no referrer: an empty code is refused, a wrong one fails, a friend's code succeeds. */
    @Test
    fun friendsCodeIsEnteredOnce() {
        val lobby = Lobby.openLobby(Lobby.newUser()).get()
        val fragment = open(lobby)
        val input = fragment.requireView().findViewById<FormEditText>(R.id.friendAffiliate)
        val confirm = fragment.requireView().findViewById<TextView>(R.id.btnConfirm)

        val loaded = fragment.viewModel.loadState.value
        // Lobby.tap lets 2 s of looper time pass after each click, so the repeated taps on the
        // same confirm button below are not swallowed by a debounce.
        Lobby.tap(confirm)
        assertNotNull(input.error) // empty: refused by the FormEditText, nothing sent
        // Getting back the very same loadState object shows that the empty tap started no request.
        assertSame(loaded, fragment.viewModel.loadState.value)

        input.setText("NOPE99")
        Lobby.tap(confirm)
        // An unknown code ends in an ERROR state with the server's error code, and no success
        // dialog appears.
        Lobby.waitUntil("error") { fragment.viewModel.loadState.value?.code == StateType.ERROR }
        assertEquals("ERR_F101", fragment.viewModel.loadState.value!!.error!!.code)
        assertNull(Lobby.dialog<CommonDialog>(lobby))

        input.setText("FRIEND01")
        Lobby.tap(confirm)
        Lobby.waitUntil("success dialog") { Lobby.dialog<CommonDialog>(lobby) != null }
        assertEquals(lobby.getString(R.string.affiliate_Successed),
            Lobby.dialog<CommonDialog>(lobby)!!.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
        // After the success dialog shows, the affiliate dialog closes on its own.
        Lobby.waitUntil("affiliate dialog closed") { Lobby.dialog<CustomSmallDialog>(lobby) == null }
    }
}
