/*
 * Fetches and updates affiliate information, each call subscribing on the io scheduler, observing
 * on the Android main thread and delivering through a BaseObserver tied to the caller's LiveData
 * and the shared loadState.
 */
package com.torbedex.jetthailibrary.network.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.model.AffiliateData
import com.torbedex.jetthailibrary.observer.BaseObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AffiliateRepository(val loadState: MutableLiveData<State>) : ApiRepository() {
    //获取Affiliate信息
    fun getAffiliate(liveData: MutableLiveData<AffiliateData>) {
        apiService.GetAffiliate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@AffiliateRepository))
    }

    //更新AFFILIATECODE
    fun updateAffiliate(affiliateCode: String, liveData: MutableLiveData<List<AffiliateData>>) {

        // The body holds only affiliateCode. Its result is typed as a List of AffiliateData,
        // whereas getAffiliate delivers a single AffiliateData.
        val jsonObject = JsonObject()
        jsonObject.addProperty("affiliateCode", affiliateCode)
        "💚jsonObject $jsonObject"

        apiService.UpdateAffiliate(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@AffiliateRepository))
    }
}
