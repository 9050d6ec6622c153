/*
 * Tests the deposit calls and the bonus setting under Robolectric, against the server that
 * Lobby.server provides, logging in through Lobby.login before each test. The deposit test chains
 * PaymentRepository calls: the expected bonus, the receipt upload, the payment details and the
 * manual submit. Each call fills its own MutableLiveData, and await reads it before the next step
 * uses the value. The bonus test drives PayViewModel.updateSetting and toggleBonus and reads
 * mPaymentInfo.
 */
package com.torbedex.app.module.payment

import androidx.lifecycle.MutableLiveData
import com.torbedex.app.module.index.Lobby
import com.torbedex.app.module.index.Lobby.await
import com.torbedex.app.module.payment.viewModel.PayViewModel
import com.torbedex.jetthailibrary.model.BonusData
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.torbedex.jetthailibrary.model.TransferData
import com.torbedex.jetthailibrary.model.payResult
import com.torbedex.jetthailibrary.model.transactionBean
import com.torbedex.jetthailibrary.network.repository.PaymentRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The manual deposit's calls and the bonus setting, as the payment screens make them, against the
 * stand-in server as the demo account.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentFlowTest {
    companion object {
        /**
         * Lobby.server is read only for the side effect of reading it, once before any test; the
         * value is discarded.
         */
        @BeforeClass @JvmStatic fun server() { Lobby.server }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Lobby.login()

    @Test
    fun manualDepositUploadsTheReceiptAndShowsTheApplyId() {
        val repo = PaymentRepository(MutableLiveData())
        val expected = MutableLiveData<BonusData>()
        repo.getExpectedBonus("pt", TransferData("500", "DEPOSIT"), expected)
        // For a 500 deposit, the test expects the actual amount to be exactly 500.
        assertEquals(500.0, await(expected).actualAmount!!.toDouble(), 0.0)

        // The receipt is a 64-byte file in the cache directory, holding the bytes 0 to 63.
        val receipt = File(app.cacheDir, "slip.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val url = MutableLiveData<String>()
        repo.uploadShip(receipt, url)
        assertTrue(await(url).startsWith("http"))

        val details = MutableLiveData<List<PaymentDetail>>()
        repo.getPaymentDetail("DEPOSIT", details)
        // This picks the first bank of the first manual-pay detail; it throws if there is no such
        // detail or bank, or if banks is null.
        val target = await(details).first { it.isManualPay }.banks!!.first()
        val result = MutableLiveData<payResult>()
        // The receipt URL from the upload above and the chosen bank's account go into the manual
        // transaction.
        repo.submitManual(transactionBean(500, "0123456789", "VCB", "NGUYEN VAN DEMO", System.currentTimeMillis(), url.value,
            target.accountNumber, target.bankName, "DEPOSIT", "pt"), result)
        assertTrue(await(result).applyId.isNotEmpty())
        assertEquals(500.0, result.value!!.amount!!.toDouble(), 0.0)
    }

    @Test
    fun bonusSettingToggles() {
        val vm = PayViewModel(app)
        vm.updateSetting(1)
        assertEquals(1, await(vm.mPaymentInfo).bonus)
        // The toggle reads the current info: 1 sends 0.
        vm.toggleBonus()
        // Setting 1 and then toggling sends 0, which is applied asynchronously, so the test polls
        // for bonus 0.
        Lobby.waitUntil("bonus 0") { vm.mPaymentInfo.value?.bonus == 0 }
    }
}
