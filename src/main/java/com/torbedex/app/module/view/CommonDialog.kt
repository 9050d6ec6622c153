/*
 * Small dialog with one message and one button, chosen by the CommonType passed to its
 * constructor. onViewCreated hands off to onContentViewReady, which adds the close button, routes
 * button clicks to onButtonClick and fills the message text. For withdrawSuccess the text is the
 * message property, so callers must set message before the view is created. The other two types
 * use string resources.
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

class CommonDialog() : BasicDialogFragment() {

    constructor(type: CommonType) : this() {
        commonType = type
    }

    var message: String = ""
    /**
     * Null when the no-argument constructor is used; then no branch matches and the message text
     * is left as the layout has it.
     */
    private var commonType: CommonType? = null


    override fun getDialogSize() = Size.small

    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.dialog_common
    }

    private fun onContentViewReady(view: View) {

        val rlDialog = requireView().findViewById<RelativeLayout>(R.id.rl_dialog)
        addCloseButton(rlDialog)

        val button = requireView().findViewById<Button>(R.id.commonButton)
        button.setDebouncedClickListener {
            onButtonClick(it)
        }

        when (commonType) {
            CommonType.bindAccountSuccess -> {
                val title = requireView().findViewById<TextView>(R.id.tvMessage)
                title.text = getString(com.th1games.tyboi.R.string.withdrawSuccessed)
            }

            CommonType.withdrawSuccess -> {
                val title = requireView().findViewById<TextView>(R.id.tvMessage)
                title.text = message
            }

            CommonType.affiliateSuccess -> {
                val title = requireView().findViewById<TextView>(R.id.tvMessage)
                title.text = getString(com.th1games.tyboi.R.string.affiliate_Successed)
            }

            else -> {}
        }
    }

    /**
     * Every type reaches the final dismiss, so pressing the button always closes the dialog.
     */
    fun onButtonClick(view: View) {
        when (commonType) {
            CommonType.bindAccountSuccess -> {
                dismiss()
            }

            else -> {}
        }
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }
}
