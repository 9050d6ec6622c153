/*
 * Issues activity, award, promo-code and reward requests, each through the same chain: subscribe
 * on the io scheduler, observe on the Android main thread, and deliver through a BaseObserver
 * bound to the caller's LiveData, the shared loadState and this repository. Calls that send data
 * build a Gson JsonObject key by key from their arguments, while the list and collect calls take
 * no arguments. getActivityDetail passes its activityNo straight to the API call instead of
 * wrapping it in a body. Only getActivityDetail and getRewards override the observer's flags,
 * setting showLoading to false and showError to true.
 */
package com.torbedex.jetthailibrary.network.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.ActivityDetailData
import com.torbedex.jetthailibrary.model.AwardsData
import com.torbedex.jetthailibrary.model.BaseData
import com.torbedex.jetthailibrary.model.CollectData
import com.torbedex.jetthailibrary.model.ExchangResultData
import com.torbedex.jetthailibrary.model.ExchangeData
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.RewardData
import com.torbedex.jetthailibrary.model.RewardResultBean
import com.torbedex.jetthailibrary.observer.BaseObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * loadState is shared by every request made through this instance, so all of them report load
 * state to one LiveData.
 */
class ActivityRepository(val loadState: MutableLiveData<State>) : ApiRepository() {
    //获取活动信息
    fun getActivitiesList(liveData: MutableLiveData<ListBaseData<ActivityData>>) {
        apiService.GetActivitiesList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@ActivityRepository))
    }

    //获取活动详情
    fun getActivityDetail(
        activityNo: String,
        liveData: MutableLiveData<BaseData<ActivityDetailData>>
    ) {
        // activityNo is handed directly to GetActivities, not put in a JSON body, and loading
        // display is switched off for this call.
        apiService.GetActivities(activityNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BaseObserver(
                    liveData,
                    loadState,
                    this@ActivityRepository,
                    showLoading = false,
                    showError = true
                )
            )
    }

    //collect操作
    fun collect(liveData: MutableLiveData<BaseData<CollectData>>) {
        // Sends no body; the result arrives wrapped in BaseData.
        apiService.collect()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@ActivityRepository))
    }

    //转换积分
    fun exchange(
        data: ExchangeData, liveData: MutableLiveData<BaseData<ExchangResultData>>
    ) {
        // The body carries exactly these four fields of ExchangeData; addProperty keeps each one's
        // Kotlin type, so a String field goes out as a JSON string and a numeric one as a number.
        val jsonObject = JsonObject()
        jsonObject.addProperty("activityNo", data.activityNo)
        jsonObject.addProperty("exchangeType", data.exchangeType)
        jsonObject.addProperty("exchangeAward", data.exchangeAward)
        jsonObject.addProperty("numberOfTimes", data.numberOfTimes)
        "💚jsonObject $jsonObject"
        apiService.exchange(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@ActivityRepository))
    }

    //彩金奖励
    fun sentAward(activityNo: String, liveData: MutableLiveData<BaseData<AwardsData>>) {
        // activityNo is the only key sent for the award request.
        val jsonObject = JsonObject()
        jsonObject.addProperty("activityNo", activityNo)
        "💚jsonObject $jsonObject"

        apiService.SentAward(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@ActivityRepository))
    }

    //提交PromoCode
    fun sentPromoCode(promoCode: String, liveData: MutableLiveData<Any>) {
        // The promo code is sent as given and the result is typed Any, so there is no model
        // parsing on this path.
        val jsonObject = JsonObject()
        jsonObject.addProperty("promoCode", promoCode)
        "💚jsonObject $jsonObject"
        apiService.SentPromoCode(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@ActivityRepository))
    }


    //获取领取reward的信息
    fun getRewards(liveData: MutableLiveData<ListBaseData<RewardData>>) {
        // Loading display is off here as well, matching getActivityDetail.
        apiService.GetRewards()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BaseObserver(
                    liveData,
                    loadState,
                    this@ActivityRepository,
                    showLoading = false,
                    showError = true
                )
            )
    }

    //提交领取reward的信息
    fun rewards(
        activityNo: String,
        receiveNo: Int,
        liveData: MutableLiveData<BaseData<RewardResultBean>>
    ) {
        // receiveNo is an Int, so it goes out as a JSON number next to the activityNo string.
        val jsonObject = JsonObject()
        jsonObject.addProperty("activityNo", activityNo)
        jsonObject.addProperty("receiveNo", receiveNo)
        "💚jsonObject $jsonObject"
        apiService.rewards(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@ActivityRepository))
    }

}
