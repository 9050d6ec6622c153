/*
 * Shows a plain code string and message string in the same small message layout, with no locale or
 * test-mode handling. Close and confirm both end the dialog, and the two strings are copied
 * straight into their text views.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.setDebouncedClickListener

class MessageDialog2(
    private val code: String,
    private val message: String,

) : BasicDialogFragment() {

    /**
     * The no-argument constructor supplies empty strings, so a dialog built this way shows blank
     * code and message fields.
     */
    constructor() : this("", "")

    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.dialog_message
    }

    override fun getDialogSize(): Size {
        return Size.small
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onContentViewReady(view: View) {
        val rlDialog: RelativeLayout = view.findViewById(R.id.rl_dialog)
        addCloseButton(rlDialog)
        val btnConfirm: Button = view.findViewById(R.id.btnConfirm)
        btnConfirm.setDebouncedClickListener {
            // Dismiss the dialog when the confirm button is clicked
            dismiss()
        }

        //tvErrorCode
        val tvErrorCode : TextView = view.findViewById(R.id.tvErrorCode)
        // The strings are set as given. An empty code or message leaves that field blank; it is
        // not hidden.
        tvErrorCode.text = code

        val tvMessage : TextView = view.findViewById(R.id.tvMessage)

        tvMessage.text = message


    }
}
