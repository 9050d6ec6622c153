/*
 * Exposes account verification calls, each delegating to the AccountRepository and passing it a
 * LiveData. Acknowledging a code and updating the phone share mResultData, while starting
 * verification and resetting the OTP share verificationResult. An observer of either LiveData
 * therefore cannot tell which of its two calls a value came from.
 */
package com.torbedex.app.module.verification.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.common.state.UserInfo
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.BaseResult
import com.torbedex.jetthailibrary.model.VerificationBean
import com.torbedex.jetthailibrary.network.repository.AccountRepository

class VerifyViewModel(application: Application)  : BaseViewModel<AccountRepository>(application) {

    /**
     * Touches the UserInfo instance whenever this view model is built.
     */
    init {
        UserInfo.getInstance()
    }

    val verificationResult = MutableLiveData<VerificationBean>()
    val mResultData = MutableLiveData<BaseResult>()

    fun submitAcknowledge(requestId: String, code: String) {
        mRepository.acknowledge(requestId, code, mResultData)
    }

    fun requestResetOtp(requestId: String, number: String) {
        mRepository.resetOtp(requestId, number, verificationResult)
    }

    fun updatePhone(countryCode: String, phone: String) {
        mRepository.updateUserPhone(countryCode, phone, mResultData)
    }

    fun startVerification() {
        mRepository.verify(
            verificationResult
        )
    }

}
