package com.torbedex.app.base

import android.app.Application
import android.content.Context
import com.facebook.FacebookSdk
import com.just.agentweb.AgentWeb
import com.torbedex.app.application.AppCache
import com.torbedex.app.common.utils.UpdateApp
import com.torbedex.app.http.ApiConfig
import com.torbedex.app.manager.GameManagerV2
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.jetthailibrary.JetthaiLibrary
import io.branch.referral.Branch
import timber.log.Timber

/**
 * The application named in the manifest. It makes the process-wide set-up calls that no screen
 * makes, and holds the lobby activity and the web view that screens share.
 */
class BaseApplication : Application() {

    /**
     * The native lobby (module.index.view.IndexActivity), set by it in initView.
     */
    @JvmField
    var indexActivity: IndexActivity? = null

    /**
     * The web version's host (activity.view.IndexActivity), set by it in initView; its readers
     * cast it to that class.
     */
    @JvmField
    var webIndexActivity: BaseLifeCycleActivity<*, *>? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
        AppCache.getInstance().init(this)
        JetthaiLibrary.init(ApiConfig.apiBaseUrl, "", ApiConfig.appSecret, this, AppTool.getAppVersionCode() ?: "")
        DataReportUtils.initialize(this)
        GameManagerV2.init(this)
        UpdateApp.runUpdateAppUtils(this)
        FacebookSdk.setApplicationId(ApiConfig.appId)
        FacebookSdk.sdkInitialize(this)
        Branch.getAutoInstance(this)
    }

    companion object {
        lateinit var instance: BaseApplication

        val context: Context get() = instance.applicationContext

        /**
         * Number of BaseLifeCycleActivity screens currently started.
         */
        @JvmStatic
        var activeCount: Int = 0

        private var web: AgentWeb? = null

        /**
         * Destroys the held web view, if any.
         */
        fun destroyWebs() {
            web?.destroy()
            web = null
        }

        /**
         * Holds [agentWeb] as the shared web view, destroying a different one held before.
         */
        fun replaceWeb(agentWeb: AgentWeb) {
            if (web !== agentWeb) web?.destroy()
            web = agentWeb
        }
    }
}
