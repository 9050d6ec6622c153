/*
 * Keeps the state for signing in: the repository fills mSiteConfig, mLoginData, mUserData and
 * mRegisterData, and observers watch mLoginMode to learn which sign-in path to take. tryLogin
 * picks that path. It tries the saved token first, and if there is none it falls back to the saved
 * account JSON. login, appLogin and register first set the channel fields on the account and store
 * it in mAccountData, then hand it to the repository.
 */
package com.torbedex.app.module.account.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.torbedex.app.application.AppCache
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.constants.LoginMode
import com.torbedex.app.helper.SharedPreferencesHelper
import com.torbedex.jetthailibrary.JetthaiLibrary
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.AccountBean
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.LoginResponse
import com.torbedex.jetthailibrary.model.UserData
import com.torbedex.jetthailibrary.network.repository.AccountRepository
import com.torbedex.jetthailibrary.network.repository.ApiRepository

import io.reactivex.functions.Consumer

class AccountViewModel(application: Application) : BaseViewModel<AccountRepository>(application) {
    val mSiteConfig = MutableLiveData<ConfigBean>()
    val mLoginData = MutableLiveData<LoginResponse>()
    val mUserData = MutableLiveData<UserData>()
    val mLoginMode = MutableLiveData<LoginMode>()
    val mRegisterData = MutableLiveData<UserData>()
    val preferencesHelper: SharedPreferencesHelper = AppCache.getInstance().preferencesHelper
    /**
     * Holds the account from the most recent login or register call, or the one tryLogin restored
     * from preferences; it starts as an empty AccountBean.
     */
    var mAccountData: AccountBean = AccountBean()

    /**
     * Fetches the site config as soon as the view model is created, so mSiteConfig starts loading
     * before any screen asks for it.
     */
    init {
        getConfig()
    }
    /**
     * Unlike login, this skips the phone and password check and always calls accountLogin.
     */
    fun appLogin(account: AccountBean) {
        account.subchannel="apk"
        account.channel="official"
        this.mAccountData = account
        mRepository!!.accountLogin(account, mLoginData)
    }

    /**
     * Parses the stored account JSON into an AccountBean; any exception during reading or parsing
     * gives null.
     */
    fun getAccountData(): AccountBean? {
        try {
            val s = AppCache.getInstance().preferencesHelper.getAccount();
            val gson = Gson()
            val data = gson.fromJson(s, AccountBean::class.java)
            return  data;
        } catch (e: Exception) {
            return null;
        }
    }

    fun getConfig() {
        mRepository!!.getConfig(mSiteConfig)
    }

    fun getSelf() {
        mRepository!!.getSelf(mUserData,loadState)
    }

    /**
     * When phone or password is null or empty, no request is sent and LoginMode.none is posted;
     * for example, phone "" gives none.
     */
    fun login(account: AccountBean) {
        account.subchannel="apk"
        account.channel="official"
        this.mAccountData = account
        val phone: String? = account.phone
        val password: String? = account.password
        if (phone.isNullOrEmpty() || password.isNullOrEmpty()) {
            mLoginMode.postValue(LoginMode.none)
        } else {
            mRepository!!.login(account, mLoginData)

        }
    }

    fun register(account: AccountBean) {
        account.subchannel="apk"
        this.mAccountData = account
         account.channel="official"
        mRepository!!.register(account, mRegisterData)


    }

    /**
     * Clears the in-progress login flag before choosing a path, so a retry starts from a known
     * state.
     */
    @SuppressLint("CheckResult")
    fun tryLogin() {
        ApiRepository.isLogining = false
        var handled = false
        val savedToken = UserInfo.getInstance().getSavedToken()
        if (savedToken != null) {
            ApiRepository.isLogining = true
            val mess = "\ud83d\udc9ctryLogin token $savedToken"
            JetthaiLibrary.extraInfo = savedToken
            // On success the observers get LoginMode.Token. On error the flag is cleared, the
            // stored token is set to an empty string and tryLogin runs again.
            mRepository!!.GetSelf().subscribe(Consumer {
                val mess = "\ud83d\udc9clogin tryLogin token OK ${it.account}"

                mLoginMode.postValue(LoginMode.Token)
            }, Consumer {
                ApiRepository.isLogining = false
                preferencesHelper.setUserToken( "")
                tryLogin()
            })
            handled = true
        } else if (!handled) {
            val accountBean: AccountBean? = getAccountData()
            if (accountBean != null) {
                this.mAccountData = accountBean
                // Zalo and Facebook are only posted for observers to handle, Phone logs in again
                // with the stored credentials, and any other provider posts none.
                if (accountBean.provider == LoginMode.Zalo.getMode()) {
                    mLoginMode.postValue(LoginMode.Zalo);
                } else if (accountBean.provider == LoginMode.Facebook.getMode()) {
                    mLoginMode.postValue(LoginMode.Facebook);
                } else if (accountBean.provider == LoginMode.Phone.getMode()) {
                    login(accountBean)
                } else {
                    mLoginMode.postValue(LoginMode.none)
                }
                handled = true
            }
        }
        // This is reached with handled still false only when there is neither a token nor a
        // readable saved account.
        if (!handled) {
            mLoginMode.postValue(LoginMode.none)
        }
    }
}
