/*
 * Runs the sign-in screen: Facebook, Zalo and phone buttons start a sign-in, and the social
 * results arrive through the SignInResponse callbacks, which hand an AccountBean to the view
 * model. The view model's LiveData then drive the flow. Site config sets the SDK app ids and
 * button visibility and may start an automatic login. The login mode picks a token, Facebook or
 * Zalo auto-login. A login response stores the token and requests the user's own data, which
 * either polls again or opens home. The helpers are created in initView; until then, the safe
 * calls on them in the observers do nothing.
 */
package com.torbedex.app.module.account.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.torbedex.app.R
import com.torbedex.app.application.AppCache
import com.torbedex.app.base.BaseLifeCycleActivity
import com.torbedex.app.common.GlobalConstant
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.common.utils.UpdateApp
import com.torbedex.app.constants.LoginMode
import com.torbedex.app.constants.MusicType
import com.torbedex.app.helper.SharedPreferencesHelper
import com.torbedex.app.manager.GameManagerV2
import com.torbedex.app.module.account.viewmodel.AccountViewModel
import com.torbedex.app.module.view.MessageDialog
import com.torbedex.app.module.view.TermOfServiceDialog
import com.torbedex.app.signIn.FacebookHelper
import com.torbedex.app.signIn.SignInResponse
import com.torbedex.app.signIn.ZaloHelper
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.app.utils.LocaleUtil
import com.torbedex.app.utils.MusicUtil
import com.torbedex.jetthailibrary.common.state.ErrorMapCode
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.common.utils.Languages
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.ext.showToast
import com.torbedex.jetthailibrary.model.AccountBean
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.LoginResponse
import com.torbedex.jetthailibrary.model.LoginResultBean
import com.torbedex.jetthailibrary.model.UserData
import com.torbedex.jetthailibrary.network.repository.ApiRepository
import com.th1games.tyboi.R.id as ViewId
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import java.util.Date

class LoginActivity : BaseLifeCycleActivity<AccountViewModel, androidx.databinding.ViewDataBinding>(), SignInResponse {

    /**
     * Null until initView builds it with this activity, so `?.` calls made earlier are skipped.
     */
    private var facebookHelper: FacebookHelper? = null
    /**
     * Built eagerly, but only bound to this activity by setup in initView.
     */
    private var zaloHelper  = ZaloHelper()

    /**
     * Lazy, so the dialog is first built on a phone tap or by the error branch of stateObserver
     * calling hideProgress.
     */
    private val loginDialog: LoginDialog by lazy {
        LoginDialog(this)
    }


    override fun getLayoutId(): Int = com.th1games.tyboi.R.layout.activity_login

    /**
     * Social buttons reuse an existing session when the helper reports one, otherwise start the
     * interactive sign-in; the phone button opens the login dialog instead.
     */
    fun clickAction(v: View?) {
        when (v?.id) {
            ViewId.bt_facebook -> {
                if (facebookHelper?.isLoggedIn()!!) {
                    facebookHelper?.loginWithCachedToken()
                } else {
                    facebookHelper?.login(this)
                }
            }
            ViewId.bt_zalo -> {
                if (zaloHelper.isAuthenticated()) {
                    zaloHelper.fetchProfile() // Start fetching Zalo profile
                } else {
                    zaloHelper.authenticate() // Handle login
                }
            }
            ViewId.bt_phone -> {
                loginDialog.showSafely(supportFragmentManager)
            }
        }
    }

    /**
     * Only clears the loading state; no message is shown here.
     */
    override fun onLoginFailed() {
        hideLoading()
    }

    /**
     * Adds the device's ANDROID_ID to the provider's profile and token, then sends the combined
     * account to the server login.
     */
    override fun onLoginSuccess(loginBean: LoginResultBean) {
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val loginInfo = AccountBean().apply {
            accessToken = loginBean.accessToken
            dt = androidId
            email = loginBean.email
            id = loginBean.id
            name = loginBean.name
            picture = loginBean.picture
            provider = loginBean.provider
        }
        mViewModel.appLogin(loginInfo)
    }

    override fun initView() {
        super.initView()

        // The error dialog appears only when the launching intent carries an "error" bundle with
        // both errorCode and errorMessage set.
        intent.getBundleExtra("error")?.let {
            val errorCode = it.getString("errorCode")
            val errorMessage = it.getString("errorMessage")
            if (errorCode != null && errorMessage != null) {
                val errorDialog = MessageDialog(ErrorBean(errorCode, errorMessage))
                errorDialog.showSafely(supportFragmentManager)
            }
        }

        // Created before the buttons get listeners, so clickAction never runs before the helpers
        // exist.
        facebookHelper = FacebookHelper(this, this)
        zaloHelper.setup(this, this)

        findViewById<Button>(R.id.bt_facebook).setDebouncedClickListener { clickAction(it) }
        findViewById<Button>(R.id.bt_zalo).setDebouncedClickListener { clickAction(it) }
        findViewById<Button>(R.id.bt_phone).setDebouncedClickListener { clickAction(it) }
        findViewById<Button>(R.id.bt_facebook).setPressScaleEffect()
        findViewById<Button>(R.id.bt_zalo).setPressScaleEffect()
        findViewById<Button>(R.id.bt_phone).setPressScaleEffect()
        // Shows the version code, not the version name.
        findViewById<TextView>(R.id.tvVersion).text = "V ${AppTool.getAppVersionCode()}"
        findViewById<TextView>(R.id.tvTOS).visibility = if (GlobalConstant.isStagingEnvironment()) View.VISIBLE else View.GONE
        // Links in the terms text open the in-app TermOfServiceDialog rather than the default link
        // handler.
        findViewById<TextView>(R.id.tvTOS).handleUrlClicks {url ->
            val tos = TermOfServiceDialog(url)
            tos.showSafely(supportFragmentManager)
        }
        showSuccess()
        AppTool.logScreenInfo(this)


    }

    override fun initData2() {
        // Each config update sets both SDK app ids before any auto-login can use them. zaloAppId
        // must parse as a Long, or toLong throws.
        mViewModel.mSiteConfig.observe(this, object : Observer<ConfigBean> {
            override fun onChanged(config: ConfigBean?) {
                config?.let {
                    it.facebookAppId?.let { FacebookSdk.setApplicationId(it) }
                    it.zaloAppId?.let {
                        print("appID $it")
                        ZaloSDK.Instance.setApplicationID(it.toLong())
                    }
                    // The automatic login runs only when the result is exactly false; a true or
                    // null result skips it.
                    if (UpdateApp.checkAndStartUpdate(this@LoginActivity, it) == false) {
                        mViewModel.tryLogin()
                    }
                    findViewById<Button>(R.id.bt_phone).visibility =
                        if (it.hasPhoneMethod()) View.VISIBLE else View.GONE
                    findViewById<Button>(R.id.bt_facebook).visibility =
                        if (it.hasFacebookMethod()) View.VISIBLE else View.GONE
                    findViewById<Button>(R.id.bt_zalo).visibility =
                        if (it.hasZaloMethod()) View.VISIBLE else View.GONE
                    // Both values are copied into process-wide fields, so later config updates
                    // overwrite them.
                    GlobalConstant.timeoutMs = it.tagOfNewGameCount
                    GlobalConstant.delayMs = it.tagOfTopGameCount
                }
            }
        })

        // Token mode reuses the saved user token without a provider round-trip. Facebook and Zalo
        // modes reuse stored sessions silently. Any other mode does nothing and waits for a button
        // tap.
        mViewModel.mLoginMode.observe(this, object : Observer<LoginMode> {
            override fun onChanged(mode: LoginMode?) {
                mode?.let {
                    when (it) {
                        LoginMode.Token -> {
                            val token = AppCache.getInstance().preferencesHelper.getUserToken()
                            UserInfo.getInstance().onTokenLogin(token, this@LoginActivity)
                            mViewModel.getSelf()
                        }
                        LoginMode.Facebook -> {
                            facebookHelper?.loginWithCachedToken()
                        }
                        LoginMode.Zalo -> {
                            zaloHelper.loginIfAuthenticated()
                        }

                        else -> {
                        }
                    }
                }
            }
        })

        // A non-empty token is saved with the view model's account data before fetching the user.
        // An empty token or a null response just ends the loading state and leaves the user on
        // this screen.
        mViewModel.mLoginData.observe(this, object : Observer<LoginResponse> {
            override fun onChanged(loginBean: LoginResponse?) {
                loginBean?.let {
                    if (it.token.isNotEmpty()) {
                        UserInfo.getInstance().onLoginSuccess(mViewModel.mAccountData, it.token, this@LoginActivity)
                        mViewModel.getSelf()
                    } else {
                        hideLoading()
                    }
                } ?: run {
                    hideLoading()
                }
            }
        })

        // A positive rank re-polls getSelf: ranks 1–9 wait 500 ms and 10 or more wait 2000 ms, so
        // rank 3 retries after 500 ms. A rank of 0 or below stores the user, refreshes games and
        // opens home after 1000 ms. Null data increments the shared error counter and retries only
        // while it stays below 3.
        mViewModel.mUserData.observe(this, object : Observer<UserData?> {
            override fun onChanged(usageBean: UserData?) {
                usageBean?.let {
                    // Any non-null result resets the counter, so the three-try limit counts only
                    // consecutive nulls.
                    ApiRepository.hasSelfError = 0
                    if (it.rank > 0) {
                        val delay = if (it.rank < 10) 500L else 2000L
                        hideLoading()
                        hideLoading()
                        Handler(Looper.getMainLooper()).postDelayed({
                            mViewModel.getSelf()
                        }, delay)
                    } else {
                        UserInfo.getInstance().setUserData(it)
                        GameManagerV2.refresh()
                        Handler(Looper.getMainLooper()).postDelayed({
                            UserInfo.getInstance().navigateToHome(this@LoginActivity)
                        }, 1000)
                    }
                } ?: kotlin.run {
                    // Trace: the first null makes the counter 1 and retries, the second makes it 2
                    // and retries, the third makes it 3 and polling stops.
                    ApiRepository.hasSelfError += 1
                    if (ApiRepository.hasSelfError < 3) {
                        mViewModel.getSelf()
                    }
                }
            }
        })

        // After a successful registration, logs in again using the view model's stored account
        // data; null data or a null account does nothing.
        mViewModel.mRegisterData.observe(this, object : Observer<UserData?> {
            override fun onChanged(t: UserData?) {
                t?.let {
                    mViewModel.mAccountData?.let {
                        mViewModel.login(it)
                    }
                }
            }
        })
    }

    /**
     * Maps view-model states onto the screen. Error states show the server's error dialog, or a
     * plain "Error" toast when there is no ErrorBean, then always stop the phone dialog's progress
     * and return to the normal view so the buttons stay usable.
     */
    override val stateObserver: Observer<State> by lazy {
        Observer { state ->
            state?.let {
                when (it.code) {
                    StateType.SUCCESS -> {
                        this@LoginActivity.showSuccess()
                    }
                    StateType.LOADING -> {
                        this@LoginActivity.showLoading()
                    }
                    StateType.TIP -> {
                        this@LoginActivity.showTip(it.message)
                    }
                    StateType.NETWORK_ERROR,StateType.LOGOUT, StateType.ERROR -> {
                        it.error?.let { errorBean ->
                            // Display the error dialog
                            val errorDialog = MessageDialog(errorBean)
                            errorDialog.show(supportFragmentManager, "MessageDialog")
                            // For ERR_A101 both social sessions are cleared, so the next tap
                            // starts a fresh sign-in instead of reusing the cached one.
                            if (errorBean.code ==  ErrorMapCode.ERR_A101.name){
                                logoutSocial()
                            }
                        } ?: this@LoginActivity.showToast("Error") // Handle case where error is null
                        loginDialog.hideProgress()

                        this@LoginActivity.showSuccess()
                    }
                    StateType.EMPTY -> {
                        this@LoginActivity.showEmpty()
                    }
                    else -> {
                    }
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to both SDKs, since either may have started the activity.
        ZaloSDK.Instance.onActivityResult(this, requestCode, resultCode, data)
        facebookHelper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(com.th1games.tyboi.R.style.AppTheme)
        // Set language
        val languageTrue = SharedPreferencesHelper(this).getAppLanguage()
        if (languageTrue.isNullOrEmpty()) {
            setLanguage(Languages.vietnameseCode)
            LocaleUtil.saveLanguage(this, Languages.vietnameseCode)
        }
        // Records the current time on every creation of this screen.
        DataReportUtils.setValueDate(Date())

    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so the sign-up music plays only while the screen is in the
        // foreground.
        MusicUtil.stopMusic()
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back from the background re-fetches config, which runs the config observer again
        // and can trigger another automatic login.
        mViewModel.getConfig()
    }

    override fun onResume() {
        super.onResume()
        MusicUtil.playMusic(MusicType.Signup)
        // Full-screen mode is reapplied on every resume.
        AppTool.setFullScreen(this, true)
    }


    /**
     * Signs out of both Zalo and Facebook, whichever was used.
     */
    fun logoutSocial(){
        ZaloSDK.Instance.unauthenticate()
        LoginManager.getInstance().logOut()
    }

    /**
     * A null account is ignored in both entry points; otherwise the account goes straight to the
     * view model.
     */
    fun loginWithAccount(accountBean: AccountBean?) {
        accountBean?.let { mViewModel.login(it) }
    }
    fun registerWithAccount(accountBean: AccountBean?) {
        accountBean?.let { mViewModel.register(it) }
    }
}
