/*
 * Starts the free-credit conversion through the account repository and exposes the result as
 * LiveData, which ExchangeFragment observes to close its dialog.
 */
package com.torbedex.app.module.exchange.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.common.state.UserInfo
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.network.repository.AccountRepository

class ExchangeViewModel(application: Application) : BaseViewModel<AccountRepository>(application) {
    private val userInfo = UserInfo.getInstance()

    val mResultData = MutableLiveData<Any>()

    fun convertFreeCredit2() {
        mRepository.convertFreeCredit(1, mResultData)
    }
}
