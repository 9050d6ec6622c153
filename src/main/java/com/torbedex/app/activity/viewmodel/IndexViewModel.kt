package com.torbedex.app.activity.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.activity.view.IndexNavigator
import com.torbedex.jetthailibrary.base.BaseViewModelNavigator
import com.torbedex.jetthailibrary.model.AccountBean
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.LoginResponse
import com.torbedex.jetthailibrary.network.repository.AccountRepository

/**
 * The web version's view model (SplashScreen, activity.view.IndexActivity): the site config and
 * the app login of a native Facebook or Zalo sign-in.
 */
class IndexViewModel(application: Application) : BaseViewModelNavigator<AccountRepository, IndexNavigator>(application) {
    val configLiveData = MutableLiveData<ConfigBean>()
    val loginData = MutableLiveData<LoginResponse>()

    fun loadConfig() {
        mRepository.getConfig(configLiveData)
    }

    fun login(account: AccountBean) {
        mRepository.accountLogin(account, loginData)
    }
}
