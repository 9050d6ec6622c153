/*
 * Asks the user to confirm logging out, with confirm, cancel and close controls in a small dialog.
 * Confirm hands the current context to UserInfo's logout and does not dismiss the dialog itself,
 * while cancel only dismisses it.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.UserInfo

class LogoutDialog : BasicDialogFragment() {

    private fun onContentViewReady(view: View) {
        val rlDialogBase = requireView().findViewById<RelativeLayout>(R.id.rl_dialog)
        addCloseButton(rlDialogBase)

        requireView().findViewById<Button>(R.id.btnConfirm).setDebouncedClickListener {
            // Nothing happens when the fragment has no context, as when it is not attached.
            context?.let { UserInfo.getInstance().logout(it) }
        }
        requireView().findViewById<Button>(R.id.btnCancel).setDebouncedClickListener {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }

    override fun getDialogSize(): Size
        = Size.small

    override fun getLayoutId(): Int
        = com.th1games.tyboi.R.layout.dialog_logout

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
