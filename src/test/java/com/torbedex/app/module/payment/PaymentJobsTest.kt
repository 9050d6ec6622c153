package com.torbedex.app.module.payment

import android.app.Application
import com.torbedex.app.common.constant.PaymentPage
import com.torbedex.app.module.payment.PaymentServer.await
import com.torbedex.app.module.payment.view.QRCodePayNavigator
import com.torbedex.app.module.payment.viewModel.PayMentViewModel
import com.torbedex.app.module.payment.viewModel.PayViewModel
import com.torbedex.app.module.payment.viewModel.QRCodeViewModel
import com.torbedex.app.module.payment.viewModel.StatementViewModel
import com.torbedex.jetthailibrary.model.loadCardBean
import com.torbedex.jetthailibrary.model.payDeposit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The payment jobs' view models against the stand-in server, logged in as the demo account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = PaymentServer.loginDemo()

    @Test
    fun depositDetailsListTheMethodTypes() {
        val vm = PayViewModel(app)
        vm.loadDepositDetail()
        val details = await(vm.paymentDetails)
        // The method menu: one row per distinct methodType, each naming the page it opens.
        val types = details.map { it.methodType }.distinct()
        assertEquals(listOf("manual", "qrcode", "loadcard"), types)
        assertEquals(listOf(PaymentPage.manual, PaymentPage.qrcode, PaymentPage.loadcard), types.map { PaymentPage.fromName(it) })
        assertTrue(details.first { it.isManualPay }.banks!!.isNotEmpty())
    }

    @Test
    fun qrPageButtonsReachTheNavigatorSteps() {
        val steps = mutableListOf<String>()
        val vm = QRCodeViewModel(app)
        val page = object : QRCodePayNavigator {
            override fun requestPayment() { steps += "bonus" }
            override fun submitDeposit() { steps += "submit" }
            override fun saveQRCode() { steps += "save" }
            override fun changeStep(step: Int, value: Int?) { steps += "step$step" }
        }
        vm.navigator = page
        vm.totalCredit.value = 300
        vm.goBack(); vm.navigateByType(); vm.showResult(); vm.navigateToDeposit()
        assertEquals(0, vm.totalCredit.value)
        vm.setPaymentType("loadcard"); vm.navigateByType(); vm.closeScreen()
        assertEquals(listOf("bonus", "submit", "save", "step1", "step3", "submit"), steps)
    }

    @Test
    fun bonusSettingToggles() {
        val vm = PayViewModel(app)
        vm.updateSetting(1)
        assertEquals(1, await(vm.mPaymentInfo).bonus)
        // The toggle reads the current info: 1 sends 0.
        vm.toggleBonus()
        PaymentServer.awaitUntil { vm.mPaymentInfo.value?.bonus == 0 }
    }

    @Test
    fun qrDepositAnswersWithQrCode() {
        val vm = QRCodeViewModel(app)
        vm.depositThirdPay2(payDeposit(100, "DEPOSIT", "vnpay_momo"))
        val result = await(vm.payResult)
        assertFalse(result.applyId.isEmpty())
        assertFalse(result.qrcode.isNullOrEmpty())
    }

    @Test
    fun scratchCardDepositIsAccepted() {
        val vm = QRCodeViewModel(app)
        vm.depositLoadCard2(loadCardBean(50, "123456789012", "987654321098", "VTT", "DEPOSIT", "loadcard_card"))
        assertFalse(await(vm.payResult).applyId.isEmpty())
    }

    @Test
    fun historyListsTheTransactions() {
        QRCodeViewModel(app).run { depositThirdPay2(payDeposit(200, "DEPOSIT", "vnpay_momo")); await(payResult) }
        val vm = StatementViewModel(app)
        vm.loadHistory()
        val rows = await(vm.histories)
        assertTrue(rows.any { it.transferType == "DEPOSIT" && it.amount?.toDouble() == 200.0 })
    }

    @Test
    fun withdrawDetailsHaveTheLimits() {
        val vm = PayMentViewModel(app)
        vm.loadWithdrawDetails()
        val manual = await(vm.paymentDetails).first { it.isManualPay }
        assertEquals(100, manual.minimum)
        assertEquals(20000, manual.maximum)
    }
}
