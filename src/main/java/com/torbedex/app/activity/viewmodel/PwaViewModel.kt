package com.torbedex.app.activity.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.just.agentweb.AgentWeb
import com.torbedex.jetthailibrary.base.BaseViewModelNavigator
import com.torbedex.jetthailibrary.network.repository.AccountRepository

/**
 * PwaFragment's view model: whether the web lobby is still loading, and the release of its web
 * view.
 */
class PwaViewModel(application: Application) : BaseViewModelNavigator<AccountRepository, PwaNavigator>(application) {
    val loading = MutableLiveData<Boolean>()

    fun releaseWeb(agentWeb: AgentWeb?) {
        agentWeb?.destroy()
    }
}
