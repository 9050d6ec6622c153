/*
 * Game endpoints, each called on io and observed on the main thread. GetALLGameOption and
 * GetGameOption return observables for the caller to subscribe to. The other methods subscribe at
 * once and pass the result to the given LiveData through a BaseObserver, which also receives the
 * constructor's loadState and this repository. All of them set isResultPass = true except GetGame,
 * which passes false.
 */
package com.torbedex.jetthailibrary.network.repository

import androidx.lifecycle.MutableLiveData
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.model.BaseResultBean
import com.torbedex.jetthailibrary.model.GameCategoryData
import com.torbedex.jetthailibrary.model.GameOptionData
import com.torbedex.jetthailibrary.model.ShaData
import com.torbedex.jetthailibrary.observer.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * loadState is handed to every BaseObserver this instance creates, so all of its requests share
 * one state LiveData.
 */
class GameRepository(val loadState: MutableLiveData<State>) :ApiRepository() {



    /**
     * The request starts only when the caller subscribes; the LinkedHashMap keeps the key order of
     * the parsed reply.
     */
    fun GetALLGameOption(): Observable<LinkedHashMap<String, GameOptionData>> {
        return observe(apiService.GetALLGameOptionV2())
    }

    fun GetGameOption(code: String): Observable<GameOptionData> {
        return observe(apiService.GetGameOptionV2(code))
    }

    fun GetGameOptionV2(code: String,liveData: MutableLiveData<GameOptionData>) {
        apiService.GetGameOptionV2(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData,  loadState,this, false, isResultPass = true))
    }
    fun getALLGameOption(liveData: MutableLiveData<LinkedHashMap<String, GameOptionData>>) {
        apiService.GetALLGameOptionV2().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData,  loadState,this, false, isResultPass = true))
    }

    fun GetGame(data:GameOptionData, liveData: MutableLiveData< BaseResultBean>) {
        // Every other argument is taken from the GameOptionData; the fifth argument is always the
        // literal string "false".
        apiService.GetGame(data.providerId, data.gameId, data.gameTypeId,data.mappingId, "false", data.lang,data.returnUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData,  loadState, this, false, false))
    }

    fun GameLogout(providerID: String,liveData: MutableLiveData<Any>) {
        apiService.GameLogout(providerID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData,  loadState,this, false, isResultPass = true))
    }

    fun GetGameStatusV2(liveData: MutableLiveData<LinkedHashMap<String, List<String>>>) {
        apiService.GetGameStatusV2().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData,  loadState,this, false, isResultPass = true))
    }

    fun getShaData(liveData: MutableLiveData<ShaData>) {
        apiService.GetShaDataV2().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData,  loadState,this, false, isResultPass = true))
    }
    /**
     * categoryID is passed straight through to GetGameCategoryV2 without checks, so an empty
     * string is sent as is.
     */
    fun getGameCategory(categoryID:String, liveData: MutableLiveData<GameCategoryData>) {
        apiService.GetGameCategoryV2(categoryID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData,  loadState,this, false, isResultPass = true))
    }

}
