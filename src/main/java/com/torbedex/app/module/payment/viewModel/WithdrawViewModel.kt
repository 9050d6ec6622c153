/*
 * Serves the withdrawal screen. It loads the user's payment info and "WITHDRAW" details and
 * submits a withdrawBean, and each of these goes through a repository call that is given the
 * LiveData to fill.
 */
package com.torbedex.app.module.payment.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.common.state.UserInfo
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.torbedex.jetthailibrary.model.PaymentInfo
import com.torbedex.jetthailibrary.model.withdrawBean
import com.torbedex.jetthailibrary.model.withdrawResult
import com.torbedex.jetthailibrary.network.repository.PaymentRepository

class WithdrawViewModel (application: Application) : BaseViewModel<PaymentRepository>(application) {
    /**
     * Kept private and exposed as the same instance through mPaymentInfo, so observers see
     * whatever getPaymentInfo posts.
     */
    private val paymentInfo = MutableLiveData<PaymentInfo>()
    val paymentDetails = MutableLiveData<List<PaymentDetail>>()
    val withdrawResult = MutableLiveData<withdrawResult>()

    init {
        UserInfo.getInstance()
    }

    val mPaymentInfo get() = paymentInfo

    fun getPaymentInfo() {
        mRepository.getPaymentInfo(paymentInfo)
    }

    /**
     * The outcome goes to withdrawResult, not to paymentInfo.
     */
    fun submitWithdraw(bean :withdrawBean){
        mRepository.withdrawTransaction(bean,withdrawResult)
    }

    fun loadWithdrawDetails() {
        mRepository.getPaymentDetail("WITHDRAW", paymentDetails)
    }
}
