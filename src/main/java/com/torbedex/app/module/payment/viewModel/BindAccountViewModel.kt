/*
 * Holds the state for linking a bank account. loadBankList asks the repository for banks under the
 * "pt" code into bankList, and updatePaymentInfo2 sends a BankAccount with resultData as the
 * target. Both LiveData fields stay private and are reached only through bankList2 and
 * mResultData.
 */
package com.torbedex.app.module.payment.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.common.state.UserInfo
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.BankAccount
import com.torbedex.jetthailibrary.model.BankBean
import com.torbedex.jetthailibrary.model.BaseResultBean
import com.torbedex.jetthailibrary.network.repository.PaymentRepository

class BindAccountViewModel (application: Application) : BaseViewModel<PaymentRepository>(application) {

    private val bankList = MutableLiveData<List<BankBean>>()
    private val resultData = MutableLiveData<BaseResultBean>()

    init {
        UserInfo.getInstance()
    }

    fun loadBankList() {
        mRepository.getBankList("pt",bankList)
    }

    val bankList2 get() = bankList
    fun updatePaymentInfo2(bean: BankAccount) {
        mRepository.updatePaymentInfo(bean, resultData)
    }
    val mResultData get() = resultData

}
