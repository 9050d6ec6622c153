/*
 * Wraps backend requests in one singleton: each method builds an RxJava request from a shared
 * Retrofit ApiService and hands the outcome to a caller's callback. Every request takes the same
 * path: it runs on the io scheduler, switches to the Android main thread, then forwards success or
 * failure. Some methods subscribe with two lambdas and call onFailed() with no detail. Others
 * subscribe a BaseObserver subclass, which passes an ErrorBean to the listener. The subscriptions
 * are not kept, which is why each method suppresses CheckResult.
 */
package com.torbedex.app.http

import android.annotation.SuppressLint
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torbedex.app.manager.DataCallback
import com.torbedex.jetthailibrary.JetthaiLibrary
import com.torbedex.jetthailibrary.common.utils.LocaleUtil
import com.torbedex.jetthailibrary.model.BaseResultBean
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.GameCategoryData
import com.torbedex.jetthailibrary.model.GameOptionData
import com.torbedex.jetthailibrary.model.ShaData
import com.torbedex.jetthailibrary.model.UserData
import com.torbedex.jetthailibrary.network.ApiService
import com.torbedex.jetthailibrary.network.RetrofitFactory
import com.torbedex.jetthailibrary.observer.BaseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object APIHandler {
    val TAG = "APIHandler"

    // 定义一个属性访问器，获取ApiService的实例
    private val apiService: ApiService by lazy {
        // Created on first access from RetrofitFactory's instance, then reused by every method
        // below.
        RetrofitFactory.instance.create(ApiService::class.java)
    }

    //  GetALLGameOptionV2 时所有厂商信息
    @SuppressLint("CheckResult")
    fun getAllGameOption(callback: APICallback<LinkedHashMap<String, GameOptionData>>?) {
        // Any error is turned into onFailed() with no argument; with a null callback the request
        // still runs and its result is dropped.
        apiService.GetALLGameOptionV2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    callback?.onSuccess(response)
                }, { _ ->
                    callback?.onFailed()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun getGame(
        data: GameOptionData,
        mListener: DataCallback<BaseResultBean>
    ) {
        // These two fields are written onto the caller's own GameOptionData before sending, so the
        // caller sees them changed after this returns.
        data.returnUrl = "https://www.returnhome.example"
        // Language tag comes from LocaleUtil at the moment of the call, not from anything the
        // caller set.
        data.lang = LocaleUtil.localeTag
        // Argument order must match ApiService.GetGame; demo goes as text, so true is sent as
        // "true".
        apiService.GetGame(
            data.providerId, data.gameId, data.gameTypeId, data.mappingId, data.demo.toString(), data.lang, data.returnUrl
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : BaseObserver<BaseResultBean>(null, null, null) {
                    // Only the result value reaches the listener; BaseObserver decides which
                    // failures reach onFailed below.
                    override fun onNext(result: BaseResultBean) {
                        mListener.onSuccess(result)
                    }

                    // The ErrorBean is forwarded unchanged, so the listener must accept null.
                    override fun onFailed(bean: ErrorBean?) {
                        mListener.onFailed(bean)
                    }
                }
            )
    }

    // 获取分类 GetGameCategoryV2
    @SuppressLint("CheckResult")
    fun getGameCategory(
        category: String,
        mListener: DataCallback<GameCategoryData>
    ) {
        // The category string is passed to the request as given; failures reach the listener with
        // no detail.
        apiService.GetGameCategoryV2(category)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    mListener?.onSuccess(response)
                }, { _ ->
                    mListener?.onFailed()
                }
            )
    }

    //GetGameStatusV2 游戏厂商狀態
    @SuppressLint("CheckResult")
    fun getGameStatus(
        mListener: APICallback<LinkedHashMap<String, List<String>>>
    ) {
        // The response maps each key to a list of strings and is handed on unchanged in insertion
        // order.
        apiService.GetGameStatusV2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    mListener.onSuccess(response)
                }, { _ ->
                    mListener.onFailed()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun getSelf(
        mListener: DataCallback<UserData>
    ) {
        // Same BaseObserver pattern as getGame: result to onSuccess, ErrorBean to onFailed.
        apiService.GetSelf()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : BaseObserver<UserData>(null, null, null) {
                    override fun onFailed(bean: ErrorBean?) {
                        mListener.onFailed(bean)
                    }

                    override fun onNext(result: UserData) {
                        mListener.onSuccess(result)
                    }
                }
            )
    }

    // ✨ GetShaData
    @SuppressLint("CheckResult")
    fun getShaData(
        mListener: DataCallback<ShaData>
    ) {
        // A failed request gives onFailed() with no argument, so the cause of the error is lost
        // here.
        apiService.GetShaDataV2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    mListener?.onSuccess(response)
                }, { _ ->
                    mListener?.onFailed()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun logout() {
        // Both outcomes are ignored, so callers get no signal when the request succeeds or fails.
        apiService.Logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { }, { }
            )
    }

    @SuppressLint("CheckResult")
    fun mergeWallet2(
        mListener: DataCallback<BaseResultBean>
    ) {
        // Result and ErrorBean go straight to the listener through BaseObserver.
        apiService.mergeWallet()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : BaseObserver<BaseResultBean>(null, null, null) {
                    override fun onNext(result: BaseResultBean) {
                        mListener.onSuccess(result)
                    }

                    override fun onFailed(bean: ErrorBean?) {
                        mListener.onFailed(bean)
                    }
                }
            )
    }

    // 上报错误日志
    @SuppressLint("CheckResult")
    fun sendLog(failingUrl: String, description: String, provider: String) {
        // Builds a body of the form {"details": {"failingUrl", "description", "provider"},
        // "level": "error"}.
        val details = JsonObject()
        details.addProperty("failingUrl", failingUrl)
        details.addProperty("description", description)
        details.addProperty("provider", provider)
        val jsonObject = JsonObject()
        jsonObject.add("details", details)
        jsonObject.addProperty("level", "error")
        // The library's appSecret is sent with the body; success and failure are both ignored.
        apiService.SendLog(JetthaiLibrary.appSecret, jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { }, { }
            )
    }

    // isAdd 为 true 时添加收藏，否则移除收藏
    @SuppressLint("CheckResult")
    fun setFavoriteGame(gamecode: String, isAdd: Boolean, mListener: APICallback<GameCategoryData>) {
        // Adding and removing send the same body: {"games": [gamecode]}, an array with exactly one
        // code.
        val jsonArray = JsonArray()
        jsonArray.add(gamecode)
        val jsonObject = JsonObject()
        jsonObject.add("games", jsonArray)
        // isAdd chooses the endpoint only; both branches report to the listener the same way.
        if (isAdd) {
            apiService.AddFavoriteGame(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mListener.onSuccess(response)
                    }, { _ ->
                        mListener.onFailed()
                    }
                )
        } else {
            apiService.RemoveFavoriteGame(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mListener.onSuccess(response)
                    }, { _ ->
                        mListener.onFailed()
                    }
                )
        }
    }

    @SuppressLint("CheckResult")
    fun gameLogout(providerId: String) {
        // Fire-and-forget per provider: no callback, and errors are swallowed.
        apiService.GameLogout(providerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { }, { }
            )
    }
}
