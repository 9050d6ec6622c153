/*
 * Shows a share link that the user can copy by tapping it, or share to Facebook with the confirm
 * button. startShare builds a ShareDialog bound to this fragment and stores the CallbackManager
 * returned by ShareUtils.shareToFacebook. onActivityResult forwards results to that manager, which
 * then reaches shareCallback. The callback dismisses the dialog on success, cancel and error
 * alike.
 */
package com.torbedex.app.module.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.extension.copyTextView
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.utils.ShareUtils
import com.th1games.tyboi.R

class ShareFacebookDialog : BasicDialogFragment() {

    private var callbackManager: CallbackManager? = null
    /**
     * Every outcome closes the dialog, so the user never returns to it after a share attempt.
     */
    private var shareCallback: FacebookCallback<Sharer.Result> =
        object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                dismiss()
            }

            override fun onCancel() {
                dismiss()
            }

            override fun onError(error: FacebookException) {
                dismiss()
            }

        }

    override fun getLayoutId(): Int {
        return R.layout.dialog_share_facebook
    }

    override fun getDialogSize(): Size
        = Size.small

    private fun onContentViewReady(view: View) {
        val view = requireView()
        val dialog = view.findViewById<RelativeLayout>(R.id.rl_dialog)
        addCloseButton(dialog)
        val tvShare = view.findViewById<TextView>(R.id.tvShare)
        tvShare.text = ShareUtils.buildShareUrl("")
        val btnShare = view.findViewById<Button>(R.id.btnConfirm)
        btnShare.setDebouncedClickListener {
            onShareClick(btnShare)
        }
        // This is the same view as tvShare; tapping the link copies it instead of sharing.
        val tvShare2 = view.findViewById<TextView>(R.id.tvShare)
        tvShare2.setDebouncedClickListener {
            onShareClick(tvShare2)
        }
    }

    fun onShareClick(view: View?) {
        when (view?.id) {
            R.id.btnConfirm -> {
                startShare()
            }
            R.id.tvShare -> {
                val tvShare = requireView().findViewById<TextView>(R.id.tvShare)
                tvShare.copyTextView(getString(R.string.share_url_copied))
            }

            else -> {
                println("no")
            }
        }
    }

    fun startShare() {


        // Built with the fragment, so results are delivered to this fragment's onActivityResult.
        val shareDialog = ShareDialog(this)
        val mCallbackManager = ShareUtils.shareToFacebook(shareDialog, shareCallback)
        // Replaced on each share, so only the latest share's manager receives results.
        this.callbackManager = mCallbackManager
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Stays null until a share starts, and in that case results are ignored.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }
}
