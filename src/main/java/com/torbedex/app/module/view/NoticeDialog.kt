/*
 * Shows a small notice with a title and message, plus confirm and cancel buttons that report to a
 * NoticeDialogListener. The buttons do not dismiss the dialog themselves; the listener gets the
 * dialog and decides what to do. showNoticeDialog on a nullable FragmentManager builds the dialog
 * and shows it through showSafely.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.setDebouncedClickListener

class NoticeDialog(
    private val bean: NoticeBean? = null,
    val listener: NoticeDialogListener?=null
) : BasicDialogFragment() {

    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.dialog_notice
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

        //hide title if it is empty
        if( bean?.title?.isEmpty() == true ) {
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            tvTitle.visibility = View.GONE
        }


        val btnConfirm: Button = view.findViewById(R.id.btnConfirm)
        btnConfirm.setDebouncedClickListener {
            // With a null listener, confirm and cancel do nothing, so only the close button closes
            // the dialog.
            listener?.onConfirm(this)
        }
        val btnCancel: Button = view.findViewById(R.id.btnCancel)
        btnCancel.setDebouncedClickListener {
            listener?.onCancel(this)
        }
        // With a null bean, the title and message keep the layout's text.
        if( bean!=null ) {
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = bean.title

            val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
            tvMessage.text = bean.message
        }

    }
}

fun FragmentManager?.showNoticeDialog(
    bean: NoticeBean?,
    listener: NoticeDialogListener?
) {
    // A null FragmentManager shows nothing and raises no error.
    this?.let {
        NoticeDialog(bean,listener).showSafely(it)
    }
}
