package com.torbedex.jetthailibrary.observer

import androidx.lifecycle.MutableLiveData
import com.torbedex.jetthailibrary.common.state.ErrorMapCode
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.hostswitch.ClRxSubscribe
import com.torbedex.jetthailibrary.hostswitch.DomainSwitchRepo
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.DomainHost
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.network.repository.BaseRepository
import io.reactivex.disposables.Disposable

/**
 * Repository observer: the reply goes to liveData and the progress to loadState (LOADING on
 * subscribe when showLoading, then SUCCESS, or EMPTY for an empty list unless isResultPass).
 * Failures arrive through ClRxSubscribe as an ErrorBean; codes that ErrorMapCode marks with 1
 * post LOGOUT, the others ERROR (when showError).
 */
open class BaseObserver<T>(
    private val liveData: MutableLiveData<T>?,
    private val loadState: MutableLiveData<State>?,
    private val repository: BaseRepository?,
    private val showLoading: Boolean = true,
    private val isResultPass: Boolean = false,
    private val showError: Boolean = true
) : ClRxSubscribe<T>() {

    override fun onSubscribe(d: Disposable) {
        repository?.addSubscribe(d)
        if (showLoading) loadState?.postValue(State(StateType.LOADING))
    }

    override fun handleResult(t: T) {
        // The config reply carries the hosts that DomainSwitchRepo checks.
        if (t is ConfigBean) t.host?.let { DomainSwitchRepo.currentHost = DomainHost(it, listOf()); DomainSwitchRepo.startUpdate() }
        liveData?.postValue(t)
        val empty = (t is Collection<*> && t.isEmpty()) || (t is ListBaseData<*> && t.data == null)
        loadState?.postValue(State(if (empty && !isResultPass) StateType.EMPTY else StateType.SUCCESS))
    }

    override fun notifyFailure(error: ErrorBean?) {
        super.notifyFailure(error)
        onFailed(error)
    }

    open fun onFailed(bean: ErrorBean?) {
        if (ErrorMapCode.fromName(bean?.code).errorCode == 1)
            loadState?.postValue(State(StateType.LOGOUT, "error", bean))
        else if (showError)
            loadState?.postValue(State(StateType.ERROR, "error", bean))
    }
}
