/*
 * Hosts the web front end in a fragment and links it to native sign-in, remote config and the
 * activity lifecycle. On view setup the activity registers itself with the view model and the
 * application, adds the PwaFragment and tries to restore a saved Zalo or Facebook login. Sign-in
 * callbacks fill one AccountBean, which goes to mViewModel.login. The token in the login response
 * becomes a URL that is loaded into the web view, and the account is then saved as JSON. Config is
 * reloaded on every resume and drives the update check and the screen orientation, which is
 * unlocked while a game runs.
 */
package com.torbedex.app.activity.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import com.facebook.FacebookSdk
import com.google.gson.Gson
import com.torbedex.jetthailibrary.cache.CacheHelper
import com.torbedex.jetthailibrary.model.AccountBean
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.GameOptionData
import com.torbedex.jetthailibrary.model.LoginResponse
import com.torbedex.jetthailibrary.model.LoginResultBean
import com.torbedex.app.activity.MessageDialog
import com.torbedex.app.activity.NetErrorDialog
import com.torbedex.app.activity.WebErrorDialog
import com.torbedex.app.activity.viewmodel.IndexViewModel
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.base.BaseLifeCycleActivity
import com.torbedex.app.common.buildTokenUrl
import com.torbedex.app.common.isMeaningfulValue
import com.torbedex.app.common.showToast
import com.torbedex.app.common.utils.UpdateApp
import com.torbedex.app.constants.Config
import com.torbedex.app.constants.LoginMode
import com.torbedex.app.databinding.ActivityIndexBinding
import com.torbedex.app.helper.SharedHelper
import com.torbedex.app.helper.WebViewKeyboardHelper
import com.torbedex.app.model.Account
import com.torbedex.app.signIn.FacebookHelper
import com.torbedex.app.signIn.SignInResponse
import com.torbedex.app.signIn.ZaloHelper
import com.torbedex.app.utils.DownloadUtils
import com.torbedex.app.utils.PermissionUtil
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import timber.log.Timber

class IndexActivity : BaseLifeCycleActivity<IndexViewModel, ActivityIndexBinding>(),
    IndexNavigator, SignInResponse {

    /**
     * Set only by onGameStarted and onGameEnded. While true, config loads leave the orientation
     * alone so the game can rotate freely.
     */
    var gameStarted: Boolean = false ; private set

    /**
     * One fragment instance for the activity's lifetime. navigateToPwa adds it and
     * showWebErrorDialog removes it, so a retry re-adds the same object.
     */
    val pwaFragment: PwaFragment by lazy {
        PwaFragment()
    }

    override fun getLayoutId(): Int = com.th1games.tyboi.R.layout.activity_index

    // Zalo
    private val zaloHelper: ZaloHelper by lazy { ZaloHelper(this, this) }

    // Facebook
    private val facebookHelper: FacebookHelper by lazy { FacebookHelper(this, this) }

    /**
     * Reused across sign-ins: onLoginSuccess overwrites its fields and onLoginResponse serializes
     * it. When loginBean is null the fields keep their previous values and login is still called
     * with them.
     */
    private val accountData: AccountBean by lazy {
        AccountBean()
    }

    /**
     * Steps run in order: the view model gets its navigator, the fragment is added, and only then
     * is a saved login restored.
     */
    override fun initView() {
        super.initView()
        mViewModel.navigator = this
        BaseApplication.instance.webIndexActivity = this
        PermissionUtil.getOrCreateInstance(this)?.requestPermissions()

        showSuccess()
        navigateToPwa()
        restoreLogin()

        CacheHelper.delCache(
            "TYBOI", 10, this, SharedHelper.pwaVersion
        )
    }

    override fun initData2() {
        mViewModel.configLiveData.observe(this) { bean ->
            onConfigLoaded(bean)
        }
        mViewModel.loginData.observe(this) { response ->
            onLoginResponse(response)
        }
    }

    private fun onConfigLoaded(bean: ConfigBean?) {
        Timber.tag("DEBUG").d("mSiteConfig -> $bean")
        // A null config is ignored, so neither the update check nor the orientation change runs.
        bean ?: return
        UpdateApp.checkAndStartUpdate(this, bean)
        // The config is reloaded on every resume, so the update check runs each time and the
        // orientation is applied each time unless a game is running.
        if (!gameStarted) applyConfigOrientation()
    }

    override fun onLoginFailed() {
        Timber.tag("ZaloHelper").d("onSignInFail")
    }

    override fun onLoginSuccess(loginBean: LoginResultBean?) {
        Timber.tag("ZaloHelper").d("onSignInSuccess")
        with(accountData) {
            loginBean?.let {
                accessToken = it.accessToken
                email = it.email
                id = it.id
                name = it.name
                picture = it.picture
                provider = it.provider
            }
        }
        mViewModel.login(accountData)
    }

    private fun onLoginResponse(response: LoginResponse?) {
        // When buildTokenUrl returns null, nothing is loaded and the account is not saved.
        val tokenUrl = buildTokenUrl(response?.token) ?: return
        pwaFragment.loadUrlInWebView(tokenUrl)
        // restoreLogin later reads this JSON back and uses its mode to pick the provider to
        // re-authenticate.
        SharedHelper.account = Gson().toJson(accountData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both Zalo and Facebook, whatever the requestCode.
        ZaloSDK.Instance.onActivityResult(this, requestCode, resultCode, data)
        facebookHelper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRestart() {
        super.onRestart()
        // Runs only when the activity comes back from being stopped. With permission granted, the
        // checked PWA version replaces Config.webUrl and its pool is downloaded.
        if (PermissionUtil.checkPermission(this)) {
            DownloadUtils.checkPwaVersion {
                Config.webUrl = it
                DownloadUtils.downloadPwaPool(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mViewModel.loadConfig()
    }

    override fun onStart() {
        super.onStart()
        // The keyboard helper is enabled only between onStart and onStop.
        WebViewKeyboardHelper.attach(activity = this).enable()
    }

    override fun onStop() {
        super.onStop()
        WebViewKeyboardHelper.attach(activity = this).disable()
    }

    override fun onDestroy() {
        // Clears the application reference only if it still points to this instance, so an
        // activity registered later is not wiped.
        if (BaseApplication.instance.webIndexActivity === this)
            BaseApplication.instance.webIndexActivity = null
        super.onDestroy()
    }

    private fun applyConfigOrientation() {
        val configBean = mViewModel.configLiveData.value
        configBean?.let {
            changeOrientation(it.portraitView)
        }
    }

    private fun restoreLogin() {
        val accountJson = SharedHelper.account ?: return
        val savedAccount = Gson().fromJson(accountJson, Account::class.java)
        // Facebook restores only with an initialized SDK and a logged-in helper, while Zalo always
        // re-authenticates. A null or unknown mode does nothing.
        when (savedAccount?.mode) {
            LoginMode.Facebook.mode -> {
                if (FacebookSdk.isInitialized() && facebookHelper.isLoggedIn) {
                    facebookHelper.loginWithCachedToken()
                }
            }
            LoginMode.Zalo.mode -> {
                zaloHelper.authenticate()
            }
            else -> { }
        }
    }

    override fun navigateToPwa(fromError: Boolean) {
        // On a retry after an error, the fragment's web view is pointed back at the PWA URL before
        // the fragment is added again.
        if (fromError) {
            pwaFragment.agentWeb?.urlLoader?.loadUrl(buildPwaUrl())
        }
        addFragment(com.jetthai.applib.R.id.container, pwaFragment, "PwaFragment")
    }

    fun startLogin(loginMode: LoginMode) {
        when (loginMode) {
            LoginMode.Zalo -> {
                zaloHelper.authenticate()
            }

            LoginMode.Facebook -> {
                // Without an initialized Facebook SDK the user gets a toast and no login starts.
                if (!FacebookSdk.isInitialized()) {
                    baseContext?.showToast("Facebook Error")
                    return
                }
                if (facebookHelper.isLoggedIn) {
                    facebookHelper.loginWithCachedToken()
                } else {
                    facebookHelper.login(this)
                }
            }

            else -> Unit
        }
    }

    fun buildPwaUrl(): String {
        val channel = SharedHelper.channel
        val subChannel = SharedHelper.subChannel
        val referralCode = SharedHelper.referralCode
        val friendCode = SharedHelper.friendCode
        val pixelId = SharedHelper.pixelId
        val kPixelId = SharedHelper.kPixelId

        // With channel "a", subChannel "b" and only referralCode "r" meaningful, the result is
        // baseUrl/?channel=a&subchannel=b&ac=r. The values are appended as they are, with no URL
        // encoding.
        var pwaUrl = "${Config.baseUrl}/?channel=${channel}&subchannel=${subChannel}"
        if (referralCode.isMeaningfulValue()) {
            pwaUrl += "&ac=$referralCode"
        }
        if (friendCode.isMeaningfulValue()) {
            pwaUrl += "&fc=$friendCode"
        }
        if (pixelId.isMeaningfulValue()) {
            pwaUrl += "&pix=$pixelId"
        }
        if (kPixelId.isMeaningfulValue()) {
            pwaUrl += "&kpix=$kPixelId"
        }

        Timber.tag("getPwaSite").d("pwaUrl::$pwaUrl")
        return pwaUrl
    }

    fun openPwaInBrowser() {
        val pwaUrl = buildPwaUrl()
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(pwaUrl))
        startActivity(browserIntent)
    }

    override fun onGameStarted(gameData: GameOptionData) {
        gameStarted = true
        // Full sensor allows every rotation while a game runs, overriding the config's portrait
        // setting.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    override fun onGameEnded() {
        gameStarted = false
        // The last config's orientation is applied at once, then a fresh config is requested, and
        // because gameStarted is now false it applies orientation again.
        applyConfigOrientation()
        mViewModel.loadConfig()
    }

    /**
     * Posted to the UI thread so the dialog is shown on the main thread whatever thread reports
     * the error.
     */
    override fun onWebError(errorCode: Int) = runOnUiThread {
        showWebErrorDialog(errorCode)
    }

    private fun showWebErrorDialog(errorCode: Int) {
        // -2 opens the network error dialog, 99 opens a message saying no WebView provider is
        // installed, and any other code opens the generic dialog with the code as text.
        when (errorCode) {
            -2 -> {
                NetErrorDialog().showDialog(supportFragmentManager)
            }
            99 -> {
                val errorMessage = ErrorBean(
                    "", null, "Failed to load WebView provider: No WebView installed", "", ""
                )
                MessageDialog(errorMessage).showDialog(supportFragmentManager)
            }
            else -> {
                WebErrorDialog("$errorCode").showDialog(supportFragmentManager)
            }
        }
        // The web fragment is removed once the dialog is shown. navigateToPwa(true) reloads the
        // URL and adds it back.
        removeFragment(pwaFragment)
    }
}
