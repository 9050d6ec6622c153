/*
 * Holds the process-wide session: a login flag delegated to SPreference, the in-memory token, the
 * current UserData and small per-screen values. onLoginSuccess and onTokenLogin set the flag,
 * switch userState to LoginState, and write the token to memory, to JetthaiLibrary.extraInfo and
 * to SharedPreferencesHelper. logout reverses these steps, signs out of Zalo and Facebook, then
 * navigates through redirectAfterError. navigateToHome delegates to whichever UserState is active,
 * and the one instance comes from the Holder object.
 */
package com.torbedex.app.common.state

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.facebook.login.LoginManager
import com.google.gson.Gson
import com.torbedex.app.application.AppCache
import com.torbedex.app.constants.LevelModePT88
import com.torbedex.app.helper.SharedPreferencesHelper
import com.torbedex.app.http.APIHandler
import com.torbedex.app.common.utils.logText
import com.torbedex.app.module.account.view.LoginActivity
import com.torbedex.jetthailibrary.JetthaiLibrary
import com.torbedex.jetthailibrary.common.state.UserState
import com.torbedex.jetthailibrary.common.utils.SPreference
import com.torbedex.jetthailibrary.model.AccountBean
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.UserData
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import io.sentry.Sentry
import io.sentry.protocol.User

class UserInfo private constructor() {
    private val loginPreference = SPreference("login", false)
    private var isLogin by loginPreference
    /**
     * Chosen once at construction from the persisted flag, so a relaunch after a saved login
     * starts in LoginState; this relies on loginPreference and the isLogin delegate being
     * initialized above it.
     */
    private var userState: UserState = if (isLogin2) LoginState() else LogoutState()
    /**
     * Empty means no token in memory; only setUserToken writes it.
     */
    private var userToken: String = ""
    @JvmField var userData: UserData = UserData()
    @JvmField var extraId: Int? = null
    @JvmField var extraCount: Int? = null
    private var currentPage: PageAction = PageAction.Index
    @JvmField var pollInterval: Int = 200
    // Negative until a level has been recorded; upgrades are only reported after that
    @JvmField var upgradeLevelSeen: Int = -1

    fun navigateToHome(context: Context) {
        userState.onLogin(context)
    }

    fun getCurrentPage(): PageAction {
        return currentPage
    }
    fun getPollInterval(): Int {
        return pollInterval
    }
    fun getExtraId(): Int? {
        return extraId
    }
    fun getExtraCount(): Int? {
        return extraCount
    }
    fun getUserToken(): String {
        return userToken
    }

    /**
     * Reads the persisted token and maps both null and empty to null, so callers need only a null
     * check.
     */
    fun getSavedToken(): String? {
        return if (AppCache.getInstance().preferencesHelper.getUserToken().isNullOrEmpty()) null else AppCache.getInstance().preferencesHelper.getUserToken()
    }

    fun getUserData(): UserData {
        return userData
    }
    val level: Int get() {
        return userData?.level ?: 0
    }
    /**
     * Recomputed from userData.level on every read, so it follows the latest setUserData.
     */
    val levelMode: LevelModePT88 get() {
        return LevelModePT88.fromLevel(userData.level)
    }
    val uidSite: String get() {
        return userData?.uid_site ?: ""
    }
    /**
     * The comparison is strict, so a balance of exactly 5 is not low.
     */
    fun isLowBalance () : Boolean {
        return userData.balance < 5
    }
    /**
     * Any withdraw_rule other than the exact, case-sensitive "NEW_MEMBER" counts as not new.
     */
    fun isNotNewMember () : Boolean {
        return userData.withdraw_rule != "NEW_MEMBER"
    }

    /**
     * Fires once per rise: with upgradeLevelSeen 3 and level 5 it returns true and records 5, so
     * the next call returns false until the level rises again; while upgradeLevelSeen is negative
     * it never fires and records nothing.
     */
    fun checkLevelUpgrade(): Boolean {
        if (userData.level > upgradeLevelSeen && upgradeLevelSeen >= 0) {
            "⭕isUpgradeLevel ${userData.level}".logText()
            upgradeLevelSeen = userData.level
            return true
        }
        return false
    }

    /**
     * Always clears the persisted token first. With an error, it opens LoginActivity with a Bundle
     * under "error" holding the code and message; with null, it defers to the active userState's
     * onLogout.
     */
    fun redirectAfterError(context: Context, error: ErrorBean?) {
        AppCache.getInstance().preferencesHelper.setUserToken("")

        error?.let {
            var intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(
                "error", Bundle().apply {
                    putString("errorCode", it.code)
                    putString("errorMessage", it.message)
                }
            )

            context.startActivity(intent)

        } ?: run { userState.onLogout(context) }
    }


    /**
     * Sets the flag, state and in-memory token before persisting, then stores the account as Gson
     * JSON next to the token through a new SharedPreferencesHelper built from the passed context.
     */
    fun onLoginSuccess(account: AccountBean, token: String, context: Context) {
        setLogin(true)
        instance.userState = LoginState()
        setUserToken(token)
        SharedPreferencesHelper(context).apply {
            val convert = Gson().toJson(account)
            setUserToken(token)
            setAccount(convert)
        }
    }
    /**
     * Same steps as onLoginSuccess, but it stores only the token and leaves any saved account
     * untouched.
     */
    fun onTokenLogin(token: String, context: Context) {
        setLogin(true)
        instance.userState = LoginState()
        setUserToken(token)
        SharedPreferencesHelper(context).apply {
            setUserToken(token)
        }
    }
    /**
     * Clears the local state, calls APIHandler.logout and the Zalo and Facebook sign-outs, wipes
     * the saved account and token, and navigates last; with a null error, userState is already
     * LogoutState by then, so LogoutState.onLogout does the navigation.
     */
    fun logout(context: Context, error: ErrorBean? = null) {
        setLogin(false)
        instance.userState = LogoutState()
        APIHandler.logout()
        setUserToken("")
        ZaloSDK.Instance.unauthenticate()
        LoginManager.getInstance().logOut()
        SharedPreferencesHelper(context).apply {
            clearAccount()
            clearUserToken()
        }
        redirectAfterError(context, error)
    }

    fun setCurrentPage(page: PageAction) {
        currentPage = page
    }

    fun setUpgradeLevelSeen(level: Int) {
        upgradeLevelSeen = level
    }

    fun setExtraId(id: Int?) {
        extraId = id
    }
    fun setExtraCount(count: Int?) {
        extraCount = count
    }

    /**
     * Also sets Sentry's current user with uid_site as the username, so later reports carry it.
     */
    fun setUserData(user: UserData) {
        userData = user

        val sentryUser = User()
        sentryUser.username = userData.uid_site
        Sentry.setUser(sentryUser)
    }


    /**
     * Mirrors the token into JetthaiLibrary.extraInfo as well as the field; it does not persist
     * it, which the login methods do separately.
     */
    fun setUserToken(value: String) {
        if (value.isEmpty()){
        }
        JetthaiLibrary.extraInfo = value
        val log = "🔴userToken $value"
        userToken = value
    }
    /**
     * Read-only alias of isLogin, used by the userState initializer.
     */
    private val isLogin2 : Boolean get() {
        return isLogin
    }
    // The delegated isLogin already has a JVM setter setLogin.
    @JvmName("setLoginFlag")
    private fun setLogin(value: Boolean) {
        isLogin = value
    }

    /**
     * Owns the single UserInfo built through the private constructor; the companion's instance and
     * getInstance both return it.
     */
    private object Holder {
        private val INSTANCE = UserInfo()

        fun getInstance(): UserInfo {
            return INSTANCE
        }
    }
    companion object {
        @JvmField val instance: UserInfo = Holder.getInstance()
        fun getInstance(): UserInfo {
            return instance
        }
    }
}
