/*
 * Base class for the network repositories. It lazily builds one ApiService from RetrofitFactory
 * and offers two calling styles. The capitalised methods return an Observable wrapped by observe,
 * so the caller subscribes and owns the subscription. getSelf subscribes at once and hands the
 * result and load state to a BaseObserver that feeds LiveData. The failure counter lives in the
 * companion object, so getSelf failures from every repository instance add to the same count.
 */
package com.torbedex.jetthailibrary.network.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.torbedex.jetthailibrary.JetthaiLibrary
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.common.utils.Base64Coder
import com.torbedex.jetthailibrary.model.BaseResultBean
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.UserData
import com.torbedex.jetthailibrary.network.ApiService
import com.torbedex.jetthailibrary.network.RetrofitFactory
import com.torbedex.jetthailibrary.observer.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open abstract class ApiRepository : BaseRepository() {
    companion object {
        var isLogining = false
        const val maxError = 3
        /**
         * Count of consecutive getSelf failures; any successful getSelf resets it to 0.
         */
        var hasSelfError = 0
    }
    protected val apiService: ApiService by lazy {
        RetrofitFactory.instance.create(ApiService::class.java)
    }


    // resultValue holds the config as Base64-encoded JSON
    open fun GetConfig(): Observable<ConfigBean> {
        // The map sits before observe, so the Base64 decode and Gson parse run on the io thread.
        // An exception in either reaches the subscriber as onError.
        return observe(apiService.GetConfig(JetthaiLibrary.appSecret).map {
            val base64Code = Base64Coder.decode(it.getResultValue())
            Gson().fromJson<ConfigBean>(base64Code, ConfigBean::class.java)
        })
    }


    open fun GetSelf(): Observable<UserData> {
        return observe(apiService.GetSelf())
    }

    open fun MergeWallet(): Observable<BaseResultBean> {
        return observe(apiService.mergeWallet())
    }


    fun getSelf(liveData: MutableLiveData<UserData>, loadState: MutableLiveData<State>, tokenState: MutableLiveData<State>?= null) {
        apiService.GetSelf().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object: BaseObserver<UserData>(liveData, loadState, this, false, false) {
            override fun onNext(result: UserData) {
                super.onNext(result)
                hasSelfError = 0
                tokenState?.postValue(State(StateType.TOKEN_VALID))
            }
            override fun onFailed(bean: ErrorBean?) {
                super.onFailed(bean)
                hasSelfError++
                // debug text, built but not logged
                val logMessage = "💜GetSelf ❌ $hasSelfError"
                // Logout fires only past maxError. Failures 1 to 3 post nothing to loadState here.
                // The fourth in a row (4 > 3) posts LOGOUT, and so does each later one until a
                // success resets the count. tokenState gets TOKEN_INVALID on every failure.
                if( hasSelfError > maxError)
                    loadState.postValue(State(StateType.LOGOUT, "error", bean))
                tokenState?.postValue(State(StateType.TOKEN_INVALID, "error", bean))
            }

        })
    }

    /**
     * subscribeOn and unsubscribeOn put the request and its disposal on io, and observeOn delivers
     * results on the Android main thread.
     */
    protected fun <T> observe(observable: Observable<T>): Observable<T> {
        return observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
