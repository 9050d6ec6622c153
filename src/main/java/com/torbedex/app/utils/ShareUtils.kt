/*
 * Opens the Facebook share dialog for a link described by the query parameters of a given url and
 * reports the outcome through DataReportUtils. share registers either the caller's callback or the
 * built-in mShareCallback on a new CallbackManager and returns that manager. The caller is
 * expected to pass activity results to it, since the SDK delivers dialog results through the
 * manager.
 */
package com.torbedex.app.utils

import android.net.Uri
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class ShareUtils {

    /**
     * Default listener: each outcome is logged under the share_dialog event with a STATUS field,
     * and an error adds MESSAGE only when the exception carries one.
     */
    private val mShareCallback = object : FacebookCallback<Sharer.Result> {
        override fun onCancel() {
            DataReportUtils.logEvent2(
                LogEventType.share_dialog.name,
                LogEventData("STATUS", "CANCEL")
            )
        }

        override fun onError(error: FacebookException) {
            if (error.message != null) {
                DataReportUtils.logEvent2(LogEventType.share_dialog.name,
                    LogEventData("STATUS","ERROR"),
                    LogEventData("MESSAGE",error.message.toString())
                )
            }
            else{
                DataReportUtils.logEvent2(LogEventType.share_dialog.name,
                    LogEventData("STATUS","ERROR"))
            }

        }
        override fun onSuccess(result: Sharer.Result?) {
            DataReportUtils.logEvent2(LogEventType.share_dialog.name, LogEventData("STATUS", "SUCCESS"))
        }

    }


    fun share(shareDialog: ShareDialog, url:String, shareCallback:FacebookCallback<Sharer.Result>?):CallbackManager{
        val callResult = CallbackManager.Factory.create()

        if (shareCallback != null){
            shareDialog.registerCallback(callResult, shareCallback)
        }
        else {
            shareDialog.registerCallback(callResult, mShareCallback)
        }
        // The app_id parameter sets the SDK application id for the whole process before the dialog
        // is shown.
        FacebookSdk.setApplicationId(Uri.parse(url).getQueryParameter("app_id").toString())
        // href and hashtag come from the same query. getQueryParameter decodes percent escapes, so
        // an href that has its own query must arrive encoded.
        val href = Uri.parse(url).getQueryParameter("href").toString()
        val hashtag = Uri.parse(url).getQueryParameter("hashtag").toString()
        if (ShareDialog.canShow(ShareLinkContent::class.java)) { //是否能使用
            shareDialog.show(
                ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(href)) // 分享连结
                    .setShareHashtag(ShareHashtag.Builder().setHashtag(hashtag).build())
                    .build()
            )
        }
        else{
            // When the dialog cannot be shown, only this event is logged and no callback fires,
            // but the manager is still returned.
            DataReportUtils.logEvent2(LogEventType.share_dialog.name, LogEventData("STATUS", "CANNOT SHOW"))
        }

        return callResult

    }



}
