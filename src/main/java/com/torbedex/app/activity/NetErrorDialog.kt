/*
 * Shows a fixed network-error notice in the small dialog_message layout, with every text taken
 * from string resources rather than passed in. onViewCreated calls afterViewCreated, which makes
 * the confirm button a retry, then fills the title, the message, the button label and the
 * error-code line.
 */
package com.torbedex.app.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.torbedex.app.R
import com.torbedex.app.activity.view.IndexActivity
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.setDebouncedClickListener

/**
 * 网络错误提示框
 */
class NetErrorDialog : BasicDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        afterViewCreated(view)

    }

    override fun getLayoutId(): Int = com.th1games.tyboi.R.layout.dialog_message
    override fun getDialogSize(): Size = Size.small


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun afterViewCreated(view: View) {
        // Dismissing comes first; navigation to the PWA happens only when the host is an
        // IndexActivity, otherwise the safe cast yields null and nothing more runs.
        view.findViewById<Button>(R.id.btnConfirm).setDebouncedClickListener {
            dismissSafely()
            (getIndexActivity() as? IndexActivity)?.navigateToPwa(true)
        }
        view.findViewById<TextView>(R.id.tvTitle)
            .setText(getIndexActivity()?.getString(com.th1games.tyboi.R.string.net_error))

        view.findViewById<TextView>(R.id.tvMessage)
            .setText(getIndexActivity()?.getString(com.th1games.tyboi.R.string.net_error_describe))

        view.findViewById<Button>(R.id.btnConfirm)
            .setText(getIndexActivity()?.getString(com.th1games.tyboi.R.string.retry))

        // The code line is the error_code resource formatted with "999", and it is forced visible
        // whatever the layout default is.
        view.findViewById<TextView>(R.id.tvExtend).apply {
            setText(getIndexActivity()?.getString(com.th1games.tyboi.R.string.error_code, "999"))
        }.visibility = View.VISIBLE

    }
}
