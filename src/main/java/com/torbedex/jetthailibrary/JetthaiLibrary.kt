/*
 * Holds the library's process-wide settings in a singleton that init fills. The lateinit fields
 * throw if read before init runs. init also registers a DomainSwitchRepo callback, so officialUrl
 * starts as the value passed in and is later replaced by the host the repo selects.
 */
package com.torbedex.jetthailibrary

import android.content.Context
import com.torbedex.jetthailibrary.hostswitch.DomainSwitchRepo
import com.torbedex.jetthailibrary.model.ErrorBean

object JetthaiLibrary {
    lateinit var frontendApiUrl: String
    lateinit var appSecret: String
    var officialUrl: String? = null
        private set
    lateinit var context: Context
    lateinit var customAgent: String
    lateinit var appVersion: String

    fun init(frontendApiURL: String, officialUrl: String, appSecret: String,
             mContext: Context, version: String){
        this.frontendApiUrl = frontendApiURL
        this.officialUrl = officialUrl
        this.appSecret = appSecret
        this.context = mContext
        // For version "1.2" the agent suffix becomes " demoplay_v1.2", with a leading space, and
        // appVersion becomes "v1.2".
        this.customAgent = " demoplay_v" +version
        this.appVersion = "v" + version
        // The fastest healthy host found by DomainSwitchRepo becomes the host of every request.
        DomainSwitchRepo.checkCallBack = object : DomainSwitchRepo.HostCheckCallBack {
            override fun onHostSelected(bestHost: String, shouldRestartPolling: Boolean) { this@JetthaiLibrary.officialUrl = bestHost }
            // A failed host check leaves officialUrl as it was.
            override fun onFailure(error: ErrorBean?, shouldRestartPolling: Boolean) {}
        }
    }

    var extraInfo: String = ""

}
