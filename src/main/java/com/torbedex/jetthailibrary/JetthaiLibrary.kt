package com.torbedex.jetthailibrary

import android.content.Context

object JetthaiLibrary {
    lateinit var FrontendApiURL: String
    lateinit var APPSECRET: String
    var officialUrl: String? = null
        private set
    lateinit var CONTEXT: Context
    lateinit var CustomAgent: String
    lateinit var APPVersion: String

    /**
     * Must run before any lateinit property here is read, or that read throws.
     */
    fun init(frontendApiURL: String, officialUrl: String, appSecret: String,
             mContext: Context, version: String){
        this.FrontendApiURL = frontendApiURL
        this.APPSECRET = appSecret
        this.CONTEXT = mContext
        // Version "1.2" gives " demoplay_v1.2", leading space included.
        this.CustomAgent = " demoplay_v" +version
        this.APPVersion = "v" + version
    }

    var extraInfo: String = ""

}
