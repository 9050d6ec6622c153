/*
 * Serves the deposit screen. It fetches the user's payment info and "DEPOSIT" details into
 * LiveData fields and changes the bonus setting. Each setting call is given paymentInfo, so the
 * updated setting arrives in the same LiveData that getPaymentInfo fills.
 */
package com.torbedex.app.module.payment.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.torbedex.jetthailibrary.model.PaymentInfo
import com.torbedex.jetthailibrary.network.repository.PaymentRepository

class PayViewModel (application: Application) : BaseViewModel<PaymentRepository>(application) {
    val paymentDetails = MutableLiveData<List<PaymentDetail>>()
    private val paymentInfo = MutableLiveData<PaymentInfo>()

    val mPaymentInfo get() = paymentInfo

    fun getPaymentInfo() {
        mRepository.getPaymentInfo(paymentInfo)
    }
    fun loadDepositDetail() {
        mRepository.getPaymentDetail("DEPOSIT", paymentDetails)
    }
    /**
     * Flips 1 to 0; any other value, including null before getPaymentInfo has answered, sends 1.
     */
    fun toggleBonus() {
        val currentBonus = paymentInfo.value?.bonus
        mRepository.setting(if (currentBonus == 1) 0 else 1, paymentInfo)
    }

    fun updateSetting(bonus: Int) {
        mRepository.setting(bonus, paymentInfo)
    }

    // Live data instance that is created but never kept
    init {
        MutableLiveData<Any>()
    }
}
