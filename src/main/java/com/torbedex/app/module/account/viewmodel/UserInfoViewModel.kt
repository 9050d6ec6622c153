/*
 * Holds the current user's profile, payment info and the result of a name update as LiveData. Each
 * method passes its matching LiveData to one AccountRepository call.
 */
package com.torbedex.app.module.account.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.torbedex.app.common.state.UserInfo
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.BaseResult
import com.torbedex.jetthailibrary.model.PaymentInfo
import com.torbedex.jetthailibrary.model.UserData
import com.torbedex.jetthailibrary.network.repository.AccountRepository

class UserInfoViewModel(application: Application) : BaseViewModel<AccountRepository>(application) {
    val mUserData = MutableLiveData<UserData>()

    var mPaymentInfo= MutableLiveData<PaymentInfo>()

    var mResultData= MutableLiveData<BaseResult>()

    /**
     * Holds the UserInfo singleton taken when the view model is built.
     */
    var userInfo :UserInfo= UserInfo.getInstance()


    fun getPaymentInfo() {
       mRepository!! .getPaymentInfo(mPaymentInfo)
    }

    fun getSelf() {
       mRepository!!.getSelf(mUserData ,loadState)
    }


    /**
     * Sends the new name to the repository, which reports the outcome through mResultData.
     */
    fun updateUserInfo(name: String) {
        mRepository!!.updateUserInfo(name,mResultData)
    }



}
