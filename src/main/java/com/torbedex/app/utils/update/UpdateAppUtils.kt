package com.torbedex.app.utils.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast
import model.UiConfig
import model.UpdateConfig

/**
 * Self-update of the APK: the builder calls set what to fetch, update() downloads it with the
 * system DownloadManager and opens the installer when the download completes. init must run first.
 */
object UpdateAppUtils {
    private var context: Context? = null
    private var apkUrl: String = ""
    private var updateTitle: String = ""
    private var updateContent: String = ""
    private var updateConfig = UpdateConfig()
    private var uiConfig = UiConfig()

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun getInstance(): UpdateAppUtils = this

    fun apkUrl(apkUrl: String) = apply { this.apkUrl = apkUrl }

    fun updateTitle(title: String) = apply { updateTitle = title }

    fun updateContent(content: String) = apply { updateContent = content }

    fun updateConfig(config: UpdateConfig) = apply { updateConfig = config }

    fun uiConfig(config: UiConfig) = apply { uiConfig = config }

    /**
     * The download shows in the notification bar only when isShowNotification is set (then also
     * when it completes); the downloading toast text, when set, says it started.
     */
    fun update() {
        val ctx = context ?: return
        val request = DownloadManager.Request(Uri.parse(apkUrl))
            .setTitle(updateTitle)
            .setDescription(updateContent)
            .setMimeType(APK_MIME)
            .setDestinationInExternalFilesDir(ctx, Environment.DIRECTORY_DOWNLOADS, apkUrl.substringAfterLast('/'))
        if (updateConfig.isShowNotification) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        }
        val manager = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val id = manager.enqueue(request)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
                context.unregisterReceiver(this)
                // A failed download has no file; the fail text says so.
                val apk = manager.getUriForDownloadedFile(id)
                if (apk == null) {
                    uiConfig.downloadFailText?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                    return
                }
                context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(apk, APK_MIME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
            }
        }
        // The download provider, another app, sends the completion broadcast.
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            ctx.registerReceiver(receiver, filter)
        }
        uiConfig.downloadingToastText?.let { Toast.makeText(ctx, it, Toast.LENGTH_SHORT).show() }
    }

    private const val APK_MIME = "application/vnd.android.package-archive"
}
