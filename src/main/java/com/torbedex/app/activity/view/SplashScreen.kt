/*
 * Shows a splash screen that asks the view model for remote config and applies it once it arrives
 * through the configLiveData observer. Applying it sets the orientation, web base URL, Zalo and
 * Facebook app ids, app URL and LINE id, then runs an update check. Only when no update starts
 * does it open IndexActivity after one second and finish itself; a null config goes straight to
 * that delayed navigation. On each start it also opens a Branch session with the launch intent's
 * data. The Branch callback stores link channel and codes in SharedHelper and reloads the PWA in a
 * registered IndexActivity.
 */
package com.torbedex.app.activity.view

import android.content.Intent
import android.os.Handler
import android.view.View
import com.facebook.FacebookSdk
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.app.activity.viewmodel.IndexViewModel
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.base.BaseLifeCycleActivity
import com.torbedex.app.common.applyWebBaseUrl
import com.torbedex.app.common.isMeaningfulValue
import com.torbedex.app.common.utils.UpdateApp
import com.torbedex.app.constants.Config
import com.torbedex.app.databinding.ActivityIndexBinding
import com.torbedex.app.helper.SharedHelper
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.app.utils.DownloadUtils
import com.torbedex.app.utils.PerformanceType
import com.torbedex.app.utils.PermissionUtil
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import io.branch.referral.Branch
import timber.log.Timber

class SplashScreen :
    BaseLifeCycleActivity<IndexViewModel, ActivityIndexBinding>() {
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    // ✅ Xử lý dữ liệu từ Branch.io
    private val branchInitListener = Branch.BranchReferralInitListener { linkProperties, error ->
        Timber.tag("BranchSDK").d("🧡 linkProperties -> $linkProperties")
        Timber.tag("BranchSDK").d("🧡 error -> $error")
        linkProperties?.let {
            // The "~channel" key wins over "channel"; optString yields an empty string when a key
            // is missing, so absent fields become "" rather than null.
            val channel = if (it.has("~channel")) {
                it.getString("~channel")
            } else {
                it.optString("channel")
            }
            val subChannel = it.optString("subchannel")
            val referralCode = it.optString("referralCode")
            val affiliateCode = it.optString("ac")
            val friendCode = it.optString("fc")
            val pixelId = it.optString("pix")
            val kPixelId = it.optString("kpix")
            Timber.tag("BranchSDK")
                .d("🧡channel -> $channel subchannel -> $subChannel referralCode -> $referralCode ac -> $affiliateCode fc -> $friendCode pix -> $pixelId kpix -> $kPixelId")
            // ✅ Ghi kênh và mã
            if (channel.isNotEmpty() && subChannel.isNotEmpty()) {
                SharedHelper.channel = channel
                SharedHelper.subChannel = subChannel
                // Không có mã nào trong link thì xoá mã đã lưu
                if (referralCode.isNullOrEmpty() && affiliateCode.isNullOrEmpty() && friendCode.isNullOrEmpty()) {
                    SharedHelper.referralCode = ""
                    SharedHelper.friendCode = ""
                }
            }
            if (referralCode.isMeaningfulValue()) {
                SharedHelper.referralCode = referralCode
            }
            // affiliate code is saved as the referral code
            if (affiliateCode.isMeaningfulValue()) {
                SharedHelper.referralCode = affiliateCode
            }
            if (friendCode.isMeaningfulValue()) {
                SharedHelper.friendCode = friendCode
            }
            if (pixelId.isMeaningfulValue()) {
                SharedHelper.pixelId = pixelId
            }
            if (kPixelId.isMeaningfulValue()) {
                SharedHelper.kPixelId = kPixelId
            }
            // ✅ Mở WebView nếu có activity index
            val activity = BaseApplication.instance.webIndexActivity as? IndexActivity
            activity?.pwaFragment?.agentWeb?.urlLoader?.loadUrl(activity.buildPwaUrl())
        }
    }

    companion object {
        /**
         * Finishing the splash keeps it out of the back stack once IndexActivity is open.
         */
        private fun openIndexActivity(source: SplashScreen) {
            // Mở IndexActivity
            source.startActivity(Intent(source, IndexActivity::class.java))
            source.finish()
        }
        
        private fun applyConfig(source: SplashScreen,bean: ConfigBean?) {
            bean?.let {
                source.changeOrientation(it.portraitView)
                it.applyWebBaseUrl()
                it.zaloAppId?.let { ZaloSDK.Instance.setApplicationID(it.toLong()) }
                it.facebookAppId?.let { fbAppId ->
                    FacebookSdk.setApplicationId(fbAppId)
                    FacebookSdk.sdkInitialize(source)
                }
                Config.appUrl = it.urls?.official ?: ""
                Config.lineOaId = it.cs?.lineat ?: ""
                // OTA CHECK
                val hadUpdate =  UpdateApp.checkAndStartUpdate(source, it)
                if (!hadUpdate)
                {
                    source.scheduleNavigation()
                }

                // The PWA version check and pool download do not depend on the update result; they
                // run only when the permission check passes, and the reported URL is also kept in
                // Config.webUrl.
                if (PermissionUtil.checkPermission(source)) {
                    DownloadUtils.checkPwaVersion { url ->
                        Config.webUrl = url
                        DownloadUtils.downloadPwaPool(url)
                    }
                }
            } ?: source.scheduleNavigation()


        }
    }

    private fun scheduleNavigation() {
        // The no-argument Handler posts to the current thread's looper, here the main thread,
        // firing after 1000 ms.
        Handler().postDelayed({
            openIndexActivity(this)
        }, 1000)
    }
    override fun getLayoutId(): Int = com.th1games.tyboi.R.layout.activity_splash_screen

    override fun initView() {
        super.initView()
        DataReportUtils.traceStart(PerformanceType.open_app)
        mViewModel.loadConfig()
        showSuccess()
    }

    override fun initDataObserver() {
        // Data observers
        mViewModel.configLiveData.observe(this) { bean ->
          applyConfig(this, bean)
        }
    }

    override fun onStart() {
        super.onStart()
        // The session is initialised on every onStart with the intent's data, so a deep link in
        // the launching intent reaches branchInitListener.
        Branch.sessionBuilder(this)
                .withCallback(branchInitListener)
                .withData(this.intent?.data)
                .init()
    }
}
