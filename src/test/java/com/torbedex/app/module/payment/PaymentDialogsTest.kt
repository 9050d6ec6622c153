// Draft (not compiled): the payment jobs run through their screens. It needs the app's base layer
// in the build; move it to src/test/java/com/torbedex/app/module/payment/ when that has landed.
// Checked against the full build (build.excludes = full-excludes.txt): bind account and piggy bank pass;
// the rest stop at the Branch SDK's missing Huawei referrer class and at androidx.databinding.DataBinderMapperImpl.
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
import com.torbedex.app.module.view.PiggyBankDialog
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
        // The app reads the server's URL when it is created, before @Before.
        @BeforeClass @JvmStatic
        fun startServer() { PaymentServer.start() }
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
}
