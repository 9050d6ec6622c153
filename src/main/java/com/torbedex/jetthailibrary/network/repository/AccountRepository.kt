/*
 * Wraps each account-related server call in an RxJava chain that subscribes on the io scheduler,
 * observes on the Android main thread and hands the outcome to a BaseObserver built from the
 * caller's LiveData, the shared loadState and this repository. Request bodies are made in one of
 * two ways: assembled key by key into a Gson JsonObject, or produced by serializing a model with
 * Gson and reparsing it into a JsonObject. The two login methods share the inherited isLogining
 * flag, so a second login is dropped while one is in flight and for two seconds after a successful
 * response. getConfig alone reshapes the response itself, decoding a Base64 payload into a
 * ConfigBean.
 */
package com.torbedex.jetthailibrary.network.repository

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torbedex.jetthailibrary.JetthaiLibrary
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.utils.Base64Coder
import com.torbedex.jetthailibrary.model.AccountBean
import com.torbedex.jetthailibrary.model.AppLoginDataBean
import com.torbedex.jetthailibrary.model.BaseResult
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.LoginResponse
import com.torbedex.jetthailibrary.model.PaymentInfo
import com.torbedex.jetthailibrary.model.StatementData
import com.torbedex.jetthailibrary.model.UserData
import com.torbedex.jetthailibrary.model.VerificationBean
import com.torbedex.jetthailibrary.observer.BaseObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask

/**
 * loadState is the one LiveData given to every BaseObserver this class creates, so all requests
 * made through one instance report their load state to the same place.
 */
class AccountRepository(val loadState: MutableLiveData<State>) : ApiRepository() {
    //获取config
    fun getConfig(liveData: MutableLiveData<ConfigBean>) {
        apiService.GetConfig(JetthaiLibrary.appSecret)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // This map sits after observeOn, so the Base64 decode and the Gson parse run on
                // the main thread; an exception thrown here reaches the observer as an error
                // instead of as onNext.
                Gson().fromJson(
                    Base64Coder.decode(it.getResultValue()),
                    ConfigBean::class.java
                )
            }
            .subscribe(BaseObserver(liveData, loadState, this))
    }


    //登录操作
    fun login(user: AccountBean, liveData: MutableLiveData<LoginResponse>) {

        // Re-entry guard: while isLogining is true, a repeated call returns without sending
        // anything or touching liveData, so the dropped request gets no callback at all.
        if (isLogining) return
        isLogining = true

        // The body holds exactly these four keys from user; any other AccountBean field is not
        // sent, unlike accountLogin, which sends the whole bean.
        val jsonObject = JsonObject()
        jsonObject.addProperty("provider", user.provider)
        jsonObject.addProperty("password", user.password)
        jsonObject.addProperty("countryCode", user.countryCode)
        jsonObject.addProperty("phone", user.phone)
        "💚jsonObject $jsonObject"

        apiService.Login(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<LoginResponse>(liveData, loadState, this@AccountRepository) {

                // On failure the flag is cleared at once, so the user can retry immediately.
                override fun onFailed(bean: ErrorBean?) {
                    super.onFailed(bean)
                    isLogining = false
                }

                override fun onNext(result: LoginResponse) {
                    super.onNext(result)
                    // On success the flag stays set for 2000 ms, blocking a repeat login in that
                    // window. java.util.Timer runs the task on its own background thread, and
                    // cancel() then ends that thread because the Timer is used only once.
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            isLogining = false
                            timer.cancel()
                        }
                    }, 2000)
                }
            })
    }

    /**
     * Uses the same guard and the same release timing as login, but sends the whole AccountBean
     * nested under data, with provider copied to the top level.
     */
    fun accountLogin(user: AccountBean, liveData: MutableLiveData<LoginResponse>) {

        if (isLogining) return
        isLogining = true

        val appLoginDataBean = AppLoginDataBean()
        appLoginDataBean.data = user
        appLoginDataBean.provider = user.provider

        val jsonParser = JsonParser()
        // Gson serializes the wrapper and the reparse yields the JsonObject the API takes; by
        // Gson's default, null fields of the bean are left out of the body.
        val jsonElement = jsonParser.parse(Gson().toJson(appLoginDataBean))
        val jsonObject = jsonElement.asJsonObject
        "💚jsonObject $jsonObject"

        apiService.AppLogin(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<LoginResponse>(liveData, loadState, this@AccountRepository) {

                override fun onFailed(bean: ErrorBean?) {
                    super.onFailed(bean)
                    isLogining = false
                }

                override fun onNext(result: LoginResponse) {
                    super.onNext(result)
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            isLogining = false
                            timer.cancel()
                        }
                    }, 2000)
                }
            })

    }


    //注册操作
    fun register(user: AccountBean, liveData: MutableLiveData<UserData>) {
        // The whole AccountBean is serialized, so every non-null field becomes a body key. There
        // is no isLogining guard here, so repeated calls each send a request.
        val jsonParser = JsonParser()
        val jsonElement = jsonParser.parse(Gson().toJson(user))
        val jsonObject = jsonElement.asJsonObject
        "💚jsonObject $jsonObject"
        apiService.Register(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BaseObserver(
                    liveData,
                    loadState,
                    this@AccountRepository
                )
            )
    }

    fun verify(liveData: MutableLiveData<VerificationBean>) {
        apiService.verify()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@AccountRepository))
    }

    /**
     * Both values are sent exactly as given, with no check for empty strings.
     */
    fun acknowledge(requestId: String, code: String, liveData: MutableLiveData<BaseResult>) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("requestId", requestId)
        jsonObject.addProperty("code", code)
        "💚jsonObject $jsonObject"
        apiService.acknowledge(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@AccountRepository))
    }

    /**
     * Delivers the same VerificationBean type as verify, but posts requestId and number to the
     * reset call.
     */
    fun resetOtp(requestId: String, number: String, liveData: MutableLiveData<VerificationBean>) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("requestId", requestId)
        jsonObject.addProperty("number", number)
        "💚jsonObject $jsonObject"
        apiService.reset(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@AccountRepository))
    }

    //修改用户数据
    fun updateUserInfo(nickname: String, liveData: MutableLiveData<BaseResult>) {
        // updateUserInfo and updateUserPhone both use UpdateSelf and each sends only the keys it
        // changes; this key is nick_name in snake case, while the phone keys are camel case.
        val jsonObject = JsonObject()
        jsonObject.addProperty("nick_name", nickname)
        "💚jsonObject $jsonObject"
        apiService.UpdateSelf(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@AccountRepository))
    }

    fun updateUserPhone(
        countryCode: String,
        phone: String,
        liveData: MutableLiveData<BaseResult>
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("countryCode", countryCode)
        jsonObject.addProperty("phone", phone)
        "💚jsonObject $jsonObject"
        apiService.UpdateSelf(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@AccountRepository))
    }

    //兑换free credit
    fun convertFreeCredit(exchangeType: Int, liveData: MutableLiveData<Any>) {
        // exchangeType goes out as a JSON number, and the result is typed Any, so callers get
        // whatever the observer delivers, without a model type.
        val jsonObject = JsonObject()
        jsonObject.addProperty("exchangeType", exchangeType)
        "💚jsonObject $jsonObject"
        apiService.ConvertFreeCredit(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BaseObserver(
                    liveData,
                    loadState,
                    this@AccountRepository,
                    showLoading = true,
                    showError = true
                )
            )
    }


    //获取充值信息
    fun getPaymentInfo(liveData: MutableLiveData<PaymentInfo>) {
        // Takes no arguments and sends no body; the observer's default flags apply.
        apiService.GetPaymentInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(liveData, loadState, this@AccountRepository))
    }


    //获取账单记录
    fun getStatementsGame(liveData: MutableLiveData<List<StatementData>>) {
        apiService.GetStatements()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BaseObserver(
                    liveData,
                    loadState,
                    this@AccountRepository,
                    showLoading = true,
                    showError = true
                )
            )
    }


}
