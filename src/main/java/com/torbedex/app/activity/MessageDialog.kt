/*
 * Shows an ErrorBean in a small dialog built from the dialog_message layout. onViewCreated hands
 * off to afterViewCreated, which adds a close button, makes the confirm button dismiss the dialog,
 * logs the error, and fills the title, the message and an optional extra line. The error is fixed
 * at construction and may be null, in which case the message text is set from a null value and the
 * extra line is left as the layout defines it.
 */
package com.torbedex.app.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.torbedex.jetthailibrary.common.utils.LocaleUtil
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.setDebouncedClickListener
import timber.log.Timber

class MessageDialog(private val error: ErrorBean? = null) : BasicDialogFragment() {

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
        (view.findViewById<RelativeLayout>(R.id.rl_dialog)).apply {
            this@MessageDialog.addCloseButton(this)
        }
        view.findViewById<Button>(R.id.btnConfirm).setDebouncedClickListener {
            dismissSafely()
        }
        // Logged under the ERROR tag with the code, the message and the enUS translation; any null
        // part prints as "null" through the string template.
        Timber.tag("ERROR").d(
            "${'\u274C'} error ${
                error?.code
            } message:${error?.message}  i18:${error?.i18n?.enUS}"
        )
        view.findViewById<TextView>(R.id.tvTitle)
            .setText(getIndexActivity()?.getString(com.th1games.tyboi.R.string.message_notice))
        view.findViewById<TextView>(R.id.tvMessage).apply {
            // A present i18n table wins over the plain message, and the language key comes from
            // LocaleUtil.getLanguage3().
            if (this@MessageDialog.error?.i18n != null) {
                this.setText(this@MessageDialog.error?.getI18nMessage(LocaleUtil.getLanguage3()))
            } else {
                this.setText(this@MessageDialog.error?.message)
            }
        }
        // The extra line is made visible only when the error has a code, and that code string
        // becomes its text.
        error?.code?.run {
            view.findViewById<TextView>(R.id.tvExtend).apply {
                visibility = View.VISIBLE
                text = this@run
            }
        }
    }
}
