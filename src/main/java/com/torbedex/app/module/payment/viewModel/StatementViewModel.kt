/*
 * Loads the user's transaction history by handing histories to the repository; histories holds
 * nothing until loadHistory has run and a list has been posted.
 */
package com.torbedex.app.module.payment.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.history
import com.torbedex.jetthailibrary.network.repository.PaymentRepository

class StatementViewModel(application: Application) : BaseViewModel<PaymentRepository>(application) {
    val histories = MutableLiveData<List<history>>()

    fun loadHistory() {
        mRepository.getHistory(histories)
    }
}
