/*
 * Shows a web-page error in the small dialog_message layout, keyed by the code string given at
 * construction. afterViewCreated, run from onViewCreated, makes the confirm button a retry that
 * dismisses and navigates to the PWA through IndexActivity, then fills the texts from string
 * resources and shows the code line. For the codes "403" and "1020" it swaps in a different
 * message and reveals a second button that opens the PWA in a browser.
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
 * 网页错误提示框
 */
class WebErrorDialog(private val code: String) : BasicDialogFragment() {

    /**
     * No-argument constructor with an empty code; such a dialog shows the code line with an empty
     * value and no website button.
     */
    constructor() : this("")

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
        view.findViewById<Button>(R.id.btnConfirm).setDebouncedClickListener {
            dismissSafely()
            (getIndexActivity() as? IndexActivity)?.navigateToPwa(true)
        }
        view.findViewById<TextView>(R.id.tvTitle)
            .setText(getIndexActivity()?.getString(com.th1games.tyboi.R.string.web_error))

        view.findViewById<TextView>(R.id.tvMessage)
            .setText(getIndexActivity()?.getString(com.th1games.tyboi.R.string.web_error_describe))

        view.findViewById<Button>(R.id.btnConfirm)
            .setText(getIndexActivity()?.getString(com.th1games.tyboi.R.string.retry))

        view.findViewById<TextView>(R.id.tvExtend).apply {
            setText(getIndexActivity()?.getString(com.th1games.tyboi.R.string.error_code, code))
        }.visibility = View.VISIBLE

        // Runs after the default texts are set, so a matching code overwrites tvMessage; the
        // website button leaves the dialog open when tapped, unlike the retry button.
        if (arrayOf("403", "1020").contains(code)) {
            view.findViewById<TextView>(R.id.tvMessage)
                .setText(getIndexActivity()?.getString(com.th1games.tyboi.R.string.web_error_gosite_describe))
            view.findViewById<Button>(R.id.btnWebsite).run {
                visibility = View.VISIBLE
                setDebouncedClickListener {
                    (getIndexActivity() as? IndexActivity)?.openPwaInBrowser()
                }
            }
        }
    }
}
