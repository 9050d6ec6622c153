/*
 * Opens an in-app LiveChat window on IndexActivity and reacts to its events. The window is built
 * once and cached in the activity's chatWindow field, then shown on each call. The private
 * listener does not use the activity that built the window. It reaches the current index activity
 * through BaseApplication.instance.indexActivity for file picking and orientation changes.
 */
package com.torbedex.app.module.index.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.torbedex.app.application.AppCache
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.common.state.UserInfo
import com.livechatinc.inappchat.ChatWindowErrorType
import com.livechatinc.inappchat.ChatWindowView
import com.livechatinc.inappchat.ChatWindowConfiguration
import com.livechatinc.inappchat.models.NewMessageModel

fun IndexActivity.openLiveChat() {
    // The visitor name is uid_site, or empty when uid_site is missing, and it is used only when a
    // nickname is present; with no nickname the name is empty.
    val nickname = UserInfo.instance.userData?.nickname?.let { UserInfo.instance.userData?.uid_site ?: "" } ?: ""
    val email = UserInfo.instance.userData?.email?.let { UserInfo.instance.userData?.email ?: "" } ?: ""
    val properties = ChatWindowConfiguration("LIVECHAT_LICENSE_NUMBER", "22", nickname, email, null)

    // Setup runs only while chatWindow is null, so the configuration from the first call stays in
    // place. The window and listener are set before initialize().
    if (chatWindow == null) {
        chatWindow = ChatWindowView.createAndAttachChatWindowInstance(this)
        chatWindow?.setUpWindow(properties)
        chatWindow?.setUpListener(chatWindowListener)
        chatWindow?.initialize()
    }

    chatWindow?.showChatWindow()
}

/**
 * If BaseApplication.instance.indexActivity is null, each callback that uses it does nothing.
 */
private val chatWindowListener: ChatWindowView.ChatWindowEventsListener = object : ChatWindowView.ChatWindowEventsListener {
    override fun onNewMessage(message: NewMessageModel?, isVoteEnabled: Boolean) {}

    override fun onStartFilePickerActivity(intent: Intent, requestCode: Int) {
            BaseApplication.instance.indexActivity?.let {
                ActivityCompat.startActivityForResult(it, intent, requestCode, null)
            }
    }

    // Returns true for every URI and does not act on it.
    override fun handleUri(uri: Uri?): Boolean {
        return true
    }

    // Locks the activity to sensor portrait while the chat is open and to sensor landscape once it
    // closes.
    override fun onChatWindowVisibilityChanged(isOpen: Boolean) {
        if (isOpen) {
                BaseApplication.instance.indexActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
                BaseApplication.instance.indexActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    // Shows a short toast for any chat error and returns false.
    override fun onError(errorType: ChatWindowErrorType?, code: Int, errorDescription: String?): Boolean {
        Toast.makeText(AppCache.getInstance().context, "LiveChat Network unstable.", Toast.LENGTH_SHORT).show()
        return false
    }

}
