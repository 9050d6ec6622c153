package com.torbedex.app.module.payment

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.th1games.tyboi.R
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.module.payment.PaymentServer.await
import com.torbedex.app.module.payment.PaymentServer.awaitUntil
import com.torbedex.app.http.APIHandler
import com.torbedex.app.manager.DataCallback
import com.torbedex.app.module.exchange.ExchangeDialog
import com.torbedex.app.module.exchange.ExchangeFragment
import com.torbedex.app.module.mailbox.LobbyKit
import com.torbedex.app.module.view.PiggyBankDialog
import com.torbedex.jetthailibrary.model.BaseResultBean
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.RewardData
import com.torbedex.jetthailibrary.network.repository.AccountRepository
import com.torbedex.jetthailibrary.network.repository.ActivityRepository
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.model.PaymentInfo
import com.torbedex.jetthailibrary.model.UserData
import com.torbedex.jetthailibrary.network.repository.PaymentRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
class PaymentDialogsTest {
    companion object {
        // The app reads the server's URL when it is created, before @Before (LobbyKit also reads its SMS).
        @BeforeClass @JvmStatic
        fun startServer() { LobbyKit.server }
    }

    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        PaymentServer.loginDemo()
        val self = MutableLiveData<UserData>()
        PaymentRepository(MutableLiveData()).getSelf(self, MutableLiveData<State>())
        UserInfo.getInstance().setUserData(await(self))
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun show(dialog: DialogFragment): View {
        dialog.show(host.supportFragmentManager, "test")
        awaitUntil { dialog.view != null }
        return dialog.requireView()
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun depositDialogBuildsTheMethodMenuAndOpensThePages() {
        val root = show(PaymentDialog())
        val menu = root.findViewById<RecyclerView>(R.id.rvMenuData)
        awaitUntil { menu.adapter?.itemCount == 3 }
        assertEquals(host.getString(R.string.pay_title_tutorial), text(root, R.id.payTitle))
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitUntil { text(root, R.id.payTitle) == host.getString(R.string.pay_title_manual) }
    }

    @Test
    fun statementListsTheHistoryAndCopiesTheApplyId() {
        val deposit = MutableLiveData<com.torbedex.jetthailibrary.model.payResult>()
        PaymentRepository(MutableLiveData()).depositThirdPay(com.torbedex.jetthailibrary.model.payDeposit(100, "DEPOSIT", "vnpay_momo"), deposit)
        await(deposit)
        val root = show(PaymentDialog())
        root.findViewById<View>(R.id.pay_statement).performClick()
        val rows = { root.findViewById<RecyclerView>(R.id.rvData) }
        awaitUntil { (rows()?.adapter?.itemCount ?: 0) > 1 }
        rows()!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.applyid).performClick()
        val clip = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clip.primaryClip!!.getItemAt(0).text.isNotEmpty())
    }

    @Test
    fun withdrawalShowsTheApplyIdAndRealAmount() {
        val root = show(WithdrawDialog())
        awaitUntil { root.findViewById<EditText>(R.id.amonut) != null }
        root.findViewById<EditText>(R.id.amonut).setText("150")
        root.findViewById<View>(R.id.btSubmit).performClick()
        awaitUntil { root.findViewById<TextView>(R.id.applyId)?.text?.startsWith("W") == true }
        assertEquals("150", text(root, R.id.amount))
    }

    @Test
    fun bindingAnAccountListsTheBank() {
        val root = show(WithdrawDialog(WithdrawActoin.bindAccount))
        awaitUntil { root.findViewById<android.widget.Spinner>(R.id.bankSpinner)?.adapter != null }
        root.findViewById<EditText>(R.id.bankBranch).setText("Hue")
        root.findViewById<EditText>(R.id.accountNumber).setText("4455667788")
        root.findViewById<EditText>(R.id.accountName).setText("NGUYEN VAN DEMO")
        root.findViewById<View>(R.id.btSubmit).performClick()
        val info = MutableLiveData<PaymentInfo>()
        awaitUntil {
            PaymentRepository(MutableLiveData()).getPaymentInfo(info)
            info.value?.bankInfo?.any { it.accountNumber == "4455667788" } == true
        }
    }

    @Test
    fun piggyBankMergeAnswersWithTheUnfinishedRound() {
        // The demo account's unfinished cq9_fish round blocks the merge until it is opened.
        val dialog = PiggyBankDialog()
        val root = show(dialog)
        root.findViewById<View>(R.id.buttonConfirm).performClick()
        awaitUntil { root.findViewById<View>(R.id.buttonConfirm).isEnabled }
    }

    @Test
    fun freeCreditIsExchangedOnceItsTurnoverIsPlayed() {
        val national = LobbyKit.newPhoneUser()
        val request = LobbyKit.call<com.torbedex.jetthailibrary.model.VerificationBean> { s, d -> AccountRepository(s).verify(d) }
        LobbyKit.call<com.torbedex.jetthailibrary.model.BaseResult> { s, d -> AccountRepository(s).acknowledge(request.requestId, LobbyKit.smsCode(national), d) }
        // FREE50 gives 50 free credit to be bet twice over; claiming it turns the wallet to free mode.
        LobbyKit.call<Any> { s, d -> ActivityRepository(s).sentPromoCode("FREE50", d) }
        val reward = LobbyKit.call<ListBaseData<RewardData>> { s, d -> ActivityRepository(s).getRewards(d) }.data!!.first { it.rewardType == "FREECREDIT" }
        LobbyKit.call<com.torbedex.jetthailibrary.model.BaseData<com.torbedex.jetthailibrary.model.RewardResultBean>> { s, d -> ActivityRepository(s).rewards(reward.activityNo, reward.receiveNo, d) }
        val lobby = LobbyKit.lobby()
        fun exchange(): ExchangeFragment {
            LobbyKit.click(lobby.findViewById(R.id.menu_withdraw))
            LobbyKit.await("exchange page") { LobbyKit.dialog<ExchangeDialog>(lobby)?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
            return LobbyKit.dialog<ExchangeDialog>(lobby)!!.childFragmentManager.fragments.first() as ExchangeFragment
        }
        val button = { page: ExchangeFragment -> text(page.requireView(), R.id.btnConfirm) }

        // Nothing played yet: the page shows the turnover to play; confirm only closes it.
        var page = exchange()
        assertEquals(lobby.getString(R.string.exchange_unfinished_button), button(page))
        LobbyKit.click(page.requireView().findViewById(R.id.btnConfirm))
        LobbyKit.await("closed") { LobbyKit.dialog<ExchangeDialog>(lobby) == null }

        // 100 bets of 1 in a game's page, then back in the lobby, which reloads the user.
        var url = ""
        APIHandler.getGame(com.torbedex.app.module.index.Lobby.option("jdb_7001"), object : DataCallback<BaseResultBean> {
            override fun onSuccess(result: BaseResultBean) { url = result.getResultValue() }
            override fun onFailed(bean: ErrorBean?) {}
        })
        LobbyKit.await("game url") { url.isNotEmpty() }
        repeat(100) { java.net.URL("$url&bet=1").readText() }
        lobby.navigateBack()
        LobbyKit.await("turnover played") { UserInfo.getInstance().getUserData().withdraw_limit == 0.0 }

        page = exchange()
        assertEquals(lobby.getString(R.string.exchange_button), button(page))
        LobbyKit.click(page.requireView().findViewById(R.id.btnConfirm))
        LobbyKit.await("exchanged") { LobbyKit.dialog<ExchangeDialog>(lobby) == null }
        val self = LobbyKit.call<UserData> { s, d -> PaymentRepository(s).getSelf(d, MutableLiveData()) }
        assertTrue(!self.isFreeMode() && self.balance <= 88)
    }
}
