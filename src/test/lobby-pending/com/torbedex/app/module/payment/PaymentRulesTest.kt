package com.torbedex.app.module.payment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.module.payment.PaymentServer.await
import com.torbedex.app.module.payment.PaymentServer.awaitUntil
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.model.BankAccount
import com.torbedex.jetthailibrary.model.BankBean
import com.torbedex.jetthailibrary.model.BaseResultBean
import com.torbedex.jetthailibrary.model.BonusData
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.torbedex.jetthailibrary.model.PaymentInfo
import com.torbedex.jetthailibrary.model.TransferData
import com.torbedex.jetthailibrary.model.payResult
import com.torbedex.jetthailibrary.model.transactionBean
import com.torbedex.jetthailibrary.model.withdrawBean
import com.torbedex.jetthailibrary.model.withdrawResult
import com.torbedex.jetthailibrary.network.repository.PaymentRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * The manual deposit, withdrawal and bank binding calls the payment screens make, and the rules
 * they rest on, against the stand-in server as the demo account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentRulesTest {
    private val loadState = MutableLiveData<State>()
    private val repo by lazy { PaymentRepository(loadState) }

    @Before
    fun setUp() = PaymentServer.loginDemo()

    private fun awaitError(): State {
        awaitUntil { loadState.value?.code == StateType.ERROR }
        return loadState.value!!
    }

    @Test
    fun manualDepositUploadsTheReceiptAndShowsTheApplyId() {
        val expected = MutableLiveData<BonusData>()
        repo.getExpectedBonus("pt", TransferData("500", "DEPOSIT"), expected)
        assertEquals(500.0, await(expected).actualAmount!!.toDouble(), 0.0)

        val receipt = File(RuntimeEnvironment.getApplication().cacheDir, "slip.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val url = MutableLiveData<String>()
        repo.uploadShip(receipt, url)
        assertTrue(await(url).startsWith("http"))

        val details = MutableLiveData<List<PaymentDetail>>()
        repo.getPaymentDetail("DEPOSIT", details)
        val target = await(details).first { it.isManualPay }.banks!!.first()
        val result = MutableLiveData<payResult>()
        repo.submitManual(transactionBean(500, "0123456789", "VCB", "NGUYEN VAN DEMO", System.currentTimeMillis(), url.value,
            target.accountNumber, target.bankName, "DEPOSIT", "pt"), result)
        assertTrue(await(result).applyId.isNotEmpty())
        assertEquals(500.0, result.value!!.amount!!.toDouble(), 0.0)
    }

    @Test
    fun depositOutsideTheLimitsIsRefused() {
        repo.submitManual(transactionBean(10, "0123456789", "VCB", "NGUYEN VAN DEMO", System.currentTimeMillis(), "http://x/slip",
            "", "VCB", "DEPOSIT", "pt"), MutableLiveData<payResult>())
        assertEquals("ERR_P102", awaitError().error?.code)
    }

    @Test
    fun withdrawalPaysTheAmountLessTheFeeAndLowersTheBalance() {
        val first = MutableLiveData<withdrawResult>()
        repo.withdrawTransaction(withdrawBean(150, "WITHDRAW", "pt", "VCB", "0123456789"), first)
        val r1 = await(first)
        assertEquals(150 - r1.charge.toDouble(), r1.realAmount.toDouble(), 0.001)

        val second = MutableLiveData<withdrawResult>()
        repo.withdrawTransaction(withdrawBean(100, "WITHDRAW", "pt", "VCB", "0123456789"), second)
        assertEquals(r1.balance.toDouble() - 100, await(second).balance.toDouble(), 0.001)
    }

    @Test
    fun bindingABankAccountListsItInThePaymentInfo() {
        val banks = MutableLiveData<List<BankBean>>()
        repo.getBankList("pt", banks)
        val bank = await(banks).first()

        val result = MutableLiveData<BaseResultBean>()
        repo.updatePaymentInfo(BankAccount(bankAccount = "5566778899", bankCode = bank.bankCode, branch = "Da Nang", holderName = "NGUYEN VAN DEMO"), result)
        await(result)

        val info = MutableLiveData<PaymentInfo>()
        repo.getPaymentInfo(info)
        assertTrue(await(info).bankInfo.any { it.accountNumber == "5566778899" && it.bankCode == bank.bankCode })
        assertFalse(info.value!!.bankInfo.first { it.accountNumber == "5566778899" }.bankDisplayName.isEmpty())
    }
}
