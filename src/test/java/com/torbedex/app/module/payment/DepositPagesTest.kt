package com.torbedex.app.module.payment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.th1games.tyboi.R
import com.torbedex.app.base.BaseViewBindingFragment
import com.torbedex.app.databinding.FragmentLoadcardPayBinding
import com.torbedex.app.databinding.FragmentThirdPayBinding
import com.torbedex.app.module.index.Lobby
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The QR and scratch-card deposits, from the lobby's deposit button through the pages' own rows and buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
class DepositPagesTest {
    companion object {
        // The app reads the server's URL when it is created, before @Before.
        @BeforeClass @JvmStatic fun startServer() { Lobby.server }
    }

    private lateinit var dialog: PaymentDialog

    /** Opens the deposit dialog from the lobby, then its method row [row] (0 manual, 1 QR, 2 card); returns the page's binding. */
    private fun <B : ViewDataBinding> page(row: Int): B {
        val lobby = Lobby.openLobby().get()
        lobby.findViewById<View>(R.id.menu_deposit).performClick()
        dialog = Lobby.awaitDialog<PaymentDialog>(lobby)
        val menu = dialog.requireView().findViewById<RecyclerView>(R.id.rvMenuData)
        Lobby.waitUntil("methods") { menu.adapter?.itemCount == 3 && menu.findViewHolderForAdapterPosition(row) != null }
        menu.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val page = { dialog.childFragmentManager.fragments.firstOrNull { it is BaseViewBindingFragment<*, *> && it.view != null } }
        Lobby.waitUntil("page") { page() != null }
        @Suppress("UNCHECKED_CAST")
        return (page() as BaseViewBindingFragment<*, B>).mViewDataBinding
    }

    /** Taps row [position] of [list] (a chip's amount button, or the provider row) and lets the tap settle. */
    private fun tap(list: RecyclerView, position: Int) {
        Lobby.waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        Lobby.tap(list.findViewHolderForAdapterPosition(position)!!.itemView.let { it.findViewById(R.id.btAmount) ?: it.findViewById<View>(R.id.cardProvider) })
    }

    /** The shown view with this text, if any. */
    private fun shown(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    private fun money(amount: Int) = "$amount ${dialog.getString(R.string.currency)}"

    @Test
    fun qrDepositPicksAmountsAndShowsTheQrCode() {
        val page = page<FragmentThirdPayBinding>(1)
        Lobby.waitUntil("amounts") { (page.rvCredit.adapter?.itemCount ?: 0) > 0 }
        tap(page.rvProvider, 0)
        // Pay leaves the provider step (its notice); then the amounts 50 and 100 add up.
        Lobby.tap(page.btnConfirm)
        tap(page.rvCredit, 0); tap(page.rvCredit, 1)
        assertTrue(shown(page.root, money(150)) != null)
        shown(page.root, dialog.getString(R.string.ui_confirm))!!.performClick()
        Lobby.waitUntil("qr code") { page.rvResult.root.isShown }
        val result = page.rvResult
        assertEquals(dialog.getString(R.string.payment_title_qrcode).replace("<b>%s</b>", "15.0"), result.tvMinutes.text.toString())
        assertEquals(money(150), result.tvCountdown.text.toString())
        assertTrue(result.tvRemark.text.isNotEmpty())
        assertTrue(shown(result.root, dialog.getString(R.string.ui_amount)) != null && shown(result.root, dialog.getString(R.string.ui_fee)) != null)
    }

    @Test
    fun scratchCardDepositPicksAnAmountAndSendsTheCard() {
        val page = page<FragmentLoadcardPayBinding>(2)
        Lobby.waitUntil("amounts") { (page.rvCredit.adapter?.itemCount ?: 0) > 0 }
        tap(page.rvProvider, 1)
        // A card has one value: the last chip picked (50, then 100) counts.
        tap(page.rvCredit, 2); tap(page.rvCredit, 3)
        assertTrue(shown(page.root, money(100)) != null)
        Lobby.tap(shown(page.root, dialog.getString(R.string.ui_confirm))!!)
        val card = page.loadcardInfo
        assertTrue(card.root.isShown)
        assertEquals(money(100), card.tvPointTitle.text.toString())
        assertTrue(shown(card.root, dialog.getString(R.string.ui_amount)) != null && shown(card.root, dialog.getString(R.string.ui_fee)) != null)
        card.cardCode.setText("123456789012"); card.cardSeri.setText("987654321098")
        card.btnLoadCard.performClick()
        Lobby.waitUntil("card sent") { shown(page.root, dialog.getString(R.string.ui_deposit_result_desc)) != null }
    }
}
