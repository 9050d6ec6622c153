/*
 * Gives view models a shared loading-state LiveData and builds their repository by reflection,
 * handing that LiveData to it. The repository is unsubscribed when the view model is cleared.
 */
package com.torbedex.jetthailibrary.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.utils.CommonUtil
import com.torbedex.jetthailibrary.network.repository.BaseRepository

abstract class BaseViewModel<T : BaseRepository>(application: Application) : AndroidViewModel(application) {
    //The loading state is managed uniformly
    val loadState: MutableLiveData<State> by lazy { MutableLiveData<State>() }

    /**
     * Creates the class CommonUtil.getGenericClass returns for this, which must have a constructor
     * taking a MutableLiveData, and passes loadState in.
     */
    val mRepository by lazy {
        CommonUtil
                .getGenericClass<T, BaseRepository>(
                        this
                )
                .getDeclaredConstructor(MutableLiveData::class.java).newInstance(loadState)
    }

    /*before the view model delete*/
    override fun onCleared() {
        super.onCleared()
        // Reading mRepository here creates it if it was never used.
        mRepository.unSubscribe()
    }
}
