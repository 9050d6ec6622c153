/*
 * Exercises the deposit, statement, withdrawal, bank binding, piggy-bank and free-credit exchange
 * flows against the shared server. Most tests log in and show a dialog in a bare AppCompatActivity
 * built in setUp, then poll with Lobby.waitUntil until views or server state change. The reply
 * helper turns a repository call that fills a MutableLiveData into a plain value through
 * Lobby.await. Server state is prepared by calling repositories directly, such as a deposit, bank
 * details, OTP verification or a promo code, before the UI under test is opened.
 */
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
import com.torbedex.app.http.APIHandler
import com.torbedex.app.manager.DataCallback
import com.torbedex.app.module.exchange.ExchangeDialog
import com.torbedex.app.module.exchange.ExchangeFragment
import com.torbedex.app.module.index.Lobby
import com.torbedex.app.module.view.PiggyBankDialog
import com.torbedex.app.module.view.UnfinishedGameDialog
import com.torbedex.jetthailibrary.model.BaseData
import com.torbedex.jetthailibrary.model.BaseResult
import com.torbedex.jetthailibrary.model.RewardResultBean
import com.torbedex.jetthailibrary.model.VerificationBean
import com.torbedex.jetthailibrary.model.BankAccount
import com.torbedex.jetthailibrary.model.BaseResultBean
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.RewardData
import com.torbedex.jetthailibrary.network.repository.AccountRepository
import com.torbedex.jetthailibrary.network.repository.ActivityRepository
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
        // The app reads the server's URL when it is created, before @Before.
        @BeforeClass @JvmStatic
        fun startServer() { Lobby.server }
    }

    /**
     * The activity that dialogs are shown in. It is rebuilt for every test in setUp.
     */
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        // Logging in comes before the host is built, so dialogs start with a session. Tests
        // needing a fresh account log in again themselves.
        Lobby.login()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun show(dialog: DialogFragment): View {
        // The fragment commit completes on the looper, so the view is awaited before it is
        // returned. Every dialog shares the tag test.
        dialog.show(host.supportFragmentManager, "test")
        Lobby.waitUntil("dialog") { dialog.view != null }
        return dialog.requireView()
    }

    /** The reply a call fills in. */
    private fun <T> reply(call: (MutableLiveData<T>) -> Unit): T = Lobby.await(MutableLiveData<T>().also(call))

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun depositDialogBuildsTheMethodMenuAndOpensThePages() {
        val root = show(PaymentDialog())
        val menu = root.findViewById<RecyclerView>(R.id.rvMenuData)
        // Three payment methods must be listed before any row can be clicked.
        Lobby.waitUntil("method menu") { menu.adapter?.itemCount == 3 }
        assertEquals(host.getString(R.string.pay_title_tutorial), text(root, R.id.payTitle))
        // Row 0 is the manual method; clicking it swaps the title from the tutorial to the manual
        // one.
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Lobby.waitUntil("manual page") { text(root, R.id.payTitle) == host.getString(R.string.pay_title_manual) }
    }

    @Test
    fun statementListsTheHistoryAndCopiesTheApplyId() {
        val deposit = MutableLiveData<com.torbedex.jetthailibrary.model.payResult>()
        // A third-party deposit of 100 is made and awaited first, so the server has a history row
        // before the statement loads.
        PaymentRepository(MutableLiveData()).depositThirdPay(com.torbedex.jetthailibrary.model.payDeposit(100, "DEPOSIT", "vnpay_momo"), deposit)
        Lobby.await(deposit)
        val root = show(PaymentDialog())
        root.findViewById<View>(R.id.pay_statement).performClick()
        val rows = { root.findViewById<RecyclerView>(R.id.rvData) }
        // Waits for at least two rows because the click below uses position 1.
        Lobby.waitUntil("history rows") { (rows()?.adapter?.itemCount ?: 0) > 1 }
        // Clicking the applyid view must put a non-empty text on the system clipboard, read back
        // through ClipboardManager.
        rows()!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.applyid).performClick()
        val clip = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clip.primaryClip!!.getItemAt(0).text.isNotEmpty())
    }

    @Test
    fun withdrawalShowsTheApplyIdAndRealAmount() {
        val root = show(WithdrawDialog())
        Lobby.waitUntil("withdraw form") { root.findViewById<EditText>(R.id.amonut) != null }
        root.findViewById<EditText>(R.id.amonut).setText("150")
        root.findViewById<View>(R.id.btSubmit).performClick()
        // The apply id appears once the server accepts the withdrawal of 150 entered above.
        Lobby.waitUntil("apply id") { root.findViewById<TextView>(R.id.applyId)?.text?.startsWith("W") == true }
        // The real amount shown matches the 150 entered.
        assertEquals("150", text(root, R.id.amount))
    }

    @Test
    fun withdrawalFormSurvivesAScreenTurn() {
        // a user with a bank account and no withdrawal pending, so the form shows
        val user = Lobby.newUser().also { Lobby.login(it) }
        // Stores bank details for the new user so the withdrawal form shows rather than the
        // bind-account screen.
        reply<BaseResultBean> { PaymentRepository(MutableLiveData()).updatePaymentInfo(BankAccount("4455667788", "VCB", "Hue", "NGUYEN VAN TEST"), it) }
        Lobby.login(user)
        // A separate controller is built instead of using host, because recreate() needs the
        // controller.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val dialog = WithdrawDialog().apply { show(controller.get().supportFragmentManager, "test") }
        Lobby.waitUntil("withdraw form") { dialog.view?.findViewById<EditText>(R.id.amonut) != null }
        val turned = controller.recreate().get()
        // After the turn, the dialog is found again by its tag in the new activity's fragment
        // manager.
        Lobby.waitUntil("withdraw form again") { turned.supportFragmentManager.findFragmentByTag("test")?.view?.findViewById<EditText>(R.id.amonut) != null }
    }

    @Test
    fun bindingAnAccountListsTheBank() {
        // The bindAccount action opens the bank-binding form instead of the withdrawal form.
        val root = show(WithdrawDialog(WithdrawActoin.bindAccount))
        Lobby.waitUntil("bank list") { root.findViewById<android.widget.Spinner>(R.id.bankSpinner)?.adapter != null }
        root.findViewById<EditText>(R.id.bankBranch).setText("Hue")
        root.findViewById<EditText>(R.id.accountNumber).setText("4455667788")
        root.findViewById<EditText>(R.id.accountName).setText("NGUYEN VAN DEMO")
        root.findViewById<View>(R.id.btSubmit).performClick()
        val info = MutableLiveData<PaymentInfo>()
        Lobby.waitUntil("bank bound") {
            // Each poll sends a new getPaymentInfo and checks the value left by an earlier reply.
            // Until one arrives, the value is null and the check stays false.
            PaymentRepository(MutableLiveData()).getPaymentInfo(info)
            info.value?.bankInfo?.any { it.accountNumber == "4455667788" } == true
        }
    }

    @Test
    fun piggyBankMergeOpensTheUnfinishedGame() {
        // The demo account keeps 25 in its piggy bank; its unfinished cq9_fish round blocks the merge.
        val lobby = Lobby.openLobby().get()
        // The piggy button is tapped only once the lobby enables it.
        Lobby.waitUntil("piggy bank enabled") { lobby.findViewById<View>(R.id.nav_menu_piggy).isEnabled }
        Lobby.tap(lobby.findViewById(R.id.nav_menu_piggy))
        // Confirming the merge is what prompts the server to report the unfinished round.
        Lobby.tap(Lobby.awaitDialog<PiggyBankDialog>(lobby).requireView().findViewById(R.id.buttonConfirm))
        Lobby.waitUntil("unfinished game dialog") {
            lobby.supportFragmentManager.fragments.any { it is UnfinishedGameDialog && it.gameCode == "cq9_fish" }
        }
    }

    @Test
    fun freeCreditIsExchangedOnceItsTurnoverIsPlayed() {
        val user = Lobby.newUser()
        Lobby.login(user)
        // The verification request yields a requestId, which the acknowledge call pairs with the
        // last OTP code the server issued.
        val request = reply<VerificationBean> { AccountRepository(MutableLiveData()).verify(it) }
        reply<BaseResult> { AccountRepository(MutableLiveData()).acknowledge(request.requestId, Lobby.server.lastOtpCode(), it) }
        // FREE50 gives 50 free credit to be bet twice over; claiming it turns the wallet to free mode.
        reply<Any> { ActivityRepository(MutableLiveData()).sentPromoCode("FREE50", it) }
        // Takes the first reward of type FREECREDIT. The first call throws if the list holds none.
        val reward = reply<ListBaseData<RewardData>> { ActivityRepository(MutableLiveData()).getRewards(it) }.data!!.first { it.rewardType == "FREECREDIT" }
        reply<BaseData<RewardResultBean>> { ActivityRepository(MutableLiveData()).rewards(reward.activityNo, reward.receiveNo, it) }
        val lobby = Lobby.openLobby(user).get()
        // Opens the exchange dialog from menu_withdraw and returns its first child fragment. The
        // cast fails if that child is not an ExchangeFragment.
        fun exchange(): ExchangeFragment {
            Lobby.tap(lobby.findViewById(R.id.menu_withdraw))
            Lobby.waitUntil("exchange page") { Lobby.dialog<ExchangeDialog>(lobby)?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
            return Lobby.dialog<ExchangeDialog>(lobby)!!.childFragmentManager.fragments.first() as ExchangeFragment
        }
        val button = { page: ExchangeFragment -> text(page.requireView(), R.id.btnConfirm) }

        // Nothing played yet: the page shows the turnover to play; confirm only closes it.
        var page = exchange()
        // With the turnover still to play, the button shows the unfinished label.
        assertEquals(lobby.getString(R.string.exchange_unfinished_button), button(page))
        Lobby.tap(page.requireView().findViewById(R.id.btnConfirm))
        Lobby.waitUntil("closed") { Lobby.dialog<ExchangeDialog>(lobby) == null }

        // 100 bets of 1 in a game's page, then back in the lobby, which reloads the user.
        var url = ""
        // onFailed does nothing, so a failed request shows up only as a timeout in the wait below.
        APIHandler.getGame(Lobby.option("jdb_7001"), object : DataCallback<BaseResultBean> {
            override fun onSuccess(result: BaseResultBean) { url = result.getResultValue() }
            override fun onFailed(bean: ErrorBean?) {}
        })
        Lobby.waitUntil("game url") { url.isNotEmpty() }
        // Each GET adds a bet of 1: 50 free credit bet twice over is 100, and 100 bets of 1 reach
        // it.
        repeat(100) { java.net.URL("$url&bet=1").readText() }
        // Going back to the lobby reloads the user, which brings the withdraw limit down to 0.0.
        lobby.navigateBack()
        Lobby.waitUntil("turnover played") { UserInfo.getInstance().getUserData().withdraw_limit == 0.0 }

        page = exchange()
        // Once the limit is 0.0, the same button shows the exchange label and performs the
        // exchange.
        assertEquals(lobby.getString(R.string.exchange_button), button(page))
        Lobby.tap(page.requireView().findViewById(R.id.btnConfirm))
        Lobby.waitUntil("exchanged") { Lobby.dialog<ExchangeDialog>(lobby) == null }
        val self = reply<UserData> { PaymentRepository(MutableLiveData()).getSelf(it, MutableLiveData()) }
        // After the exchange the wallet is out of free mode and its balance is not above 88.
        assertTrue(!self.isFreeMode() && self.balance <= 88)
    }
}
