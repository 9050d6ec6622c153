/*
 * Shows the terms and conditions from an HTML file bundled with the app, in a large dialog with a
 * close button; the constructor argument is not read.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.th1games.tyboi.R

class TermOfServiceDialog(param1: String? = null) : BasicDialogFragment() {
    override fun getLayoutId(): Int {
        return  R.layout.dialog_term_of_service
    }


    override fun getDialogSize(): Size
        = Size.large

    private fun onContentViewReady(view: View) {
        val view = requireView()
        val dialog = view.findViewById<RelativeLayout>(R.id.rl_dialog)
        addCloseButton(dialog)
        val webView = view.findViewById<WebView>(R.id.mWebView)
        webView.loadUrl("file:///android_asset/TERMSCONDITIONS.html")
    }

    override fun onDestroyView() {

        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        onContentViewReady(view)
    }

}
