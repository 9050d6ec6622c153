/*
 * Loads the withdrawal payment details by asking the repository for the "WITHDRAW" kind and
 * passing paymentDetails as the LiveData to fill.
 */
package com.torbedex.app.module.payment.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.torbedex.jetthailibrary.network.repository.PaymentRepository

class PayMentViewModel(application: Application) : BaseViewModel<PaymentRepository>(application) {
    /**
     * Holds nothing until loadWithdrawDetails has been called and the repository has posted a
     * list.
     */
    val paymentDetails = MutableLiveData<List<PaymentDetail>>()

    // Live data instances that are created but never kept
    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    fun loadWithdrawDetails() {
        mRepository.getPaymentDetail("WITHDRAW", paymentDetails)
    }
}
