/*
 * Drives the QR-code and third-party deposit flow. It keeps the deposit type, total credit and
 * expected bonus in LiveData, sends third-party and load-card deposits to the repository with
 * payResult as the target, and steers the screen with navigator calls such as changeStep.
 * setPaymentType must run before navigateByType for the load-card branch to be taken.
 */
package com.torbedex.app.module.payment.viewModel

import android.app.Application
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.common.GlobalConstant
import com.torbedex.app.module.payment.view.QRCodePayNavigator
import com.torbedex.jetthailibrary.base.BaseViewModelNavigator
import com.torbedex.jetthailibrary.model.BonusData
import com.torbedex.jetthailibrary.model.TransferData
import com.torbedex.jetthailibrary.model.depositBase
import com.torbedex.jetthailibrary.model.loadCardBean
import com.torbedex.jetthailibrary.model.payResult
import com.torbedex.jetthailibrary.network.repository.PaymentRepository

class QRCodeViewModel  (application: Application) : BaseViewModelNavigator<PaymentRepository, QRCodePayNavigator>(application){
    val currentType = MutableLiveData(0)
    val payResult = MutableLiveData<payResult>()

    fun showResult(){
        navigator?.saveQRCode()
    }


    fun navigateToPayment() {
        navigator?.changeStep(1)
    }

    val bonusDetail by lazy { MutableLiveData<BonusData>() }
    private val mTotalCredit by lazy { MutableLiveData(0) }
    val totalCredit: MutableLiveData<Int> get() = mTotalCredit


    fun navigateToDeposit() {
        // Credit is reset to 0 before the step change, so step 1 starts from no credit.
        mTotalCredit.value = 0
        navigator?.changeStep(1)
    }

    /**
     * Starts as an empty string, which, like null or any value other than "loadcard", makes
     * navigateByType submit the deposit.
     */
    private var paymentType: String? = ""

    fun getStatusColor(value: Any?): Int {
        // Strings are parsed as decimals and truncated: "3.7" gives 3, "0" gives 0 and "abc" gives
        // null. Types other than String and Int give null.
        val statusId = when (value) {
            is String -> { value.toDoubleOrNull()?.toInt() }
            is Int -> value
            else -> null
        }
        
        // This check comes after parsing and overrides it, so every status gets #FFFFFF in the QA
        // environment.
        if(GlobalConstant.isQaEnvironment()) return  Color.parseColor("#FFFFFF")

        // Only a positive id picks #b52526; 0, negatives and null all pick #5d3e1b.
        return if (statusId != null && statusId > 0) Color.parseColor("#b52526") else Color.parseColor("#5d3e1b")
    }



    fun hasBonusAmount(bonusDetail: BonusData?): Boolean =
        bonusDetail?.hasAmount() == true




    fun navigateByType() {
        navigator?.let {
            // Step 3 is used only for "loadcard"; with no navigator attached, neither branch runs.
            if(paymentType=="loadcard"){
                it.changeStep(3)
            }else{
                it.submitDeposit()
            }
        }
    }

    fun loadExpectedBonus(type: String, amount: Int) {
        val transferData = TransferData(amount.toString(), "DEPOSIT")
        mRepository.getExpectedBonus(type, transferData, bonusDetail)
    }

    fun setPaymentType(value: String?) {
        paymentType = value
    }

    fun depositThirdPay2(bean: depositBase) {
        bean.amount = bean.amount
        mRepository.depositThirdPay(bean,payResult)
    }

    fun depositLoadCard2(bean:loadCardBean){
        mRepository.depositLoadCard(bean,payResult)
    }

    fun goBack() {
        navigator?.requestPayment()
    }

    fun closeScreen() {
        navigator?.submitDeposit()
    }
}
