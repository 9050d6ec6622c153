/*
 * Checks the app config for a newer Android version and, when one is found, shows a forced update
 * dialog that downloads a versioned APK. checkAndStartUpdate makes the decision and passes the
 * version to showUpdateDialog. That method builds the APK URL and hands it, with the shared UI and
 * update configs, to the UpdateAppUtils builder.
 */
package com.torbedex.app.common.utils

import android.content.Context
import android.graphics.Color
import com.torbedex.jetthailibrary.model.ConfigBean
import com.jetthai.applib.R as AppLibR
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.utils.UpdateUtils
import com.torbedex.app.utils.update.UpdateAppUtils
import com.th1games.tyboi.R
import model.UiConfig
import model.UpdateConfig

object UpdateApp {


    /**
     * Built once when UpdateApp is first touched and reads strings through
     * BaseApplication.instance, so that must already be set.
     */
    private val defaultUiConfig = UiConfig().apply {
        uiType = "PLENTIFUL"
        updateLogoImgRes = R.drawable.login_img_logo_normal
        updateBtnBgRes = R.drawable.btn_img_confirm_normal

        updateBtnText = BaseApplication.instance.getString(AppLibR.string.xupdate_lab_update)
        titleTextSize = 18f
        titleTextColor = Color.BLACK
        contentTextColor = Color.parseColor("#FF505050")
        downloadingToastText = BaseApplication.instance.getString(AppLibR.string.download)
        downloadingBtnText = BaseApplication.instance.getString(AppLibR.string.download)
        downloadFailText = BaseApplication.instance.getString(R.string.download_faild)
    }

    private val defaultUpdateConfig = UpdateConfig().apply {
        // Every update shown through these configs is forced and hides the download notification.
        isForce = true
        isShowNotification = false
    }



    /**
     * ตรวจสอบเวอร์ชันด้วย UpdateUtils ถ้ามีอัปเดตให้แสดง dialog
     */
    fun checkAndStartUpdate(context: Context, data : ConfigBean?): Boolean {
            return if (data != null && UpdateUtils.checkUpdate(data)) {
                // A null version still makes this method return true, because showUpdateDialog
                // then returns quietly without showing a dialog.
                val androidVersion = data.version?.android
                showUpdateDialog(androidVersion, context)
                true
            } else {
                false
            }


    }

    fun runUpdateAppUtils(context: Context) {
        println("UpdateApp, Run as UpdateAppUtils \u7248\u672c")
       UpdateAppUtils.init(context)
    }

    fun showUpdateDialog(version: String?,context: Context?) {
        if (version.isNullOrEmpty() || context == null) return

        // For version 1.2.3 this yields a URL ending in GAME_v1.2.3_release.apk.
        val apkUrl =  "https://storage.files.example/site_resources/GAME/apk/GAME_v$version" + "_release.apk"

        val localLog = "apkUrl::$apkUrl"
        println(localLog)
       // The version fills the placeholders of the localized title and content templates.
       UpdateAppUtils.getInstance()
            .apkUrl(apkUrl)
            .updateTitle( String.format(context.getString(AppLibR.string.xupdate_lab_update_title), version))
            .updateContent( String.format(context.getString(AppLibR.string.xupdate_lab_ready_update), version))
            .updateConfig(defaultUpdateConfig)
            .uiConfig(defaultUiConfig)
            .update()
    }


}
