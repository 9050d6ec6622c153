/*
 * Calls for activities, rewards, feeds and the app config. Most methods subscribe at once and push
 * results into LiveData through a BaseObserver that shares the constructor's loadState.
 * getFreeBonus chains two requests: it looks up an activity, then claims its reward, and passes
 * null in place of a LiveData.
 */
package com.torbedex.jetthailibrary.network.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.torbedex.jetthailibrary.JetthaiLibrary
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.utils.Base64Coder
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.ActivityDetailData
import com.torbedex.jetthailibrary.model.BaseData
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.FeedData
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.RewardData
import com.torbedex.jetthailibrary.model.RewardResultBean
import com.torbedex.jetthailibrary.observer.BaseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IndexRepository(val loadState: MutableLiveData<State>) :ApiRepository() {
    fun getFreeBonus(activityNo:String){

        // flatMap makes the reward claim wait for the activity lookup and reuse its activityNo and
        // receiveNo; both requests run on io.
        apiService.GetActivities(activityNo).flatMap {
            print("it.data.token ${it.data?.activityNo}")
            var jsonObject:JsonObject?= null
            it.data?.let { data: ActivityDetailData ->
                jsonObject = com.google.gson.JsonObject()
                jsonObject?.addProperty("activityNo", data.activityNo)
                jsonObject?.addProperty("receiveNo", data.receiveNo)
                // attended is sent as the string "Y"; rewards() below sends the same two ids
                // without this field.
                jsonObject?.addProperty("attended", "Y")
                // debug text, built but not logged
                val logMessage = "💚jsonObject $jsonObject"
            }
            // no activity detail: the mapper yields null
            jsonObject?.let { body -> apiService.rewards(body) }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(null,  loadState,this, false))
    }
    fun rewards(token:String, data: RewardData, liveData: MutableLiveData< BaseData<RewardResultBean>>) {
        val jsonObject = com.google.gson.JsonObject()
        jsonObject.addProperty("activityNo", data.activityNo)
        jsonObject.addProperty("receiveNo", data.receiveNo)
        val logMessage = "💚jsonObject $jsonObject"
        apiService.rewards(jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData,  loadState,this))
    }
    fun getRewards(liveData: MutableLiveData<ListBaseData<RewardData>>) {
        // Same pattern as getActivitiesList, with isResultPass = true; rewards() above uses the
        // defaults instead.
        apiService.GetRewards().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData,  loadState,this, false, isResultPass = true))
    }
    fun getActivitiesList(liveData: MutableLiveData<ListBaseData<ActivityData>>) {
        apiService.GetActivitiesList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData,  loadState,this, false, isResultPass = true))
    }
    fun getFeeds(liveData: MutableLiveData<FeedData>) {
        // Passes JetthaiLibrary.appSecret the same way as getConfig.
        apiService.GetFeeds(JetthaiLibrary.appSecret).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(BaseObserver(liveData,  loadState,this, false, isResultPass = true))
    }
    // resultValue holds the config as Base64-encoded JSON
    fun getConfig(liveData: MutableLiveData<ConfigBean>) {
        // Here map comes after observeOn, so unlike ApiRepository.GetConfig the Base64 decode and
        // Gson parse run on the main thread. A failure in either reaches BaseObserver as an error.
        apiService.GetConfig(JetthaiLibrary.appSecret).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map {
            val base64Code = Base64Coder.decode(it.getResultValue())
            Gson().fromJson<ConfigBean>(base64Code, ConfigBean::class.java)
        }.subscribe(BaseObserver(liveData,  loadState,this))
    }
}
