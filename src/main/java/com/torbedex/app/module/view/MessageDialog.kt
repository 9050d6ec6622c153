/*
 * Shows an ErrorBean in a small dialog with its code, a message and, in test mode, extra details.
 * onViewCreated passes the inflated view to onContentViewReady, which adds the close button, makes
 * confirm dismiss the dialog and fills the text views. A null error leaves the code and message
 * text null.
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
import com.torbedex.app.http.ApiConfig
import com.torbedex.app.utils.LocaleUtil
import com.torbedex.jetthailibrary.model.ErrorBean

class MessageDialog(
    private val error: ErrorBean? = null
) : BasicDialogFragment() {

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

        val stringNonNull : String = "\u274C " + "error " + error?.code + " " +
                "message:" + error?.message + "  i18:" + error?.i18n?.enUS
        //tvErrorCode
        val tvErrorCode : TextView = view.findViewById(R.id.tvErrorCode)
        tvErrorCode.text = error?.code

        // When i18n data exists, the message comes from getI18nMessage for the language from
        // LocaleUtil.getLanguage2(). Otherwise the raw message is used, which is null when error
        // is null.
        if( error!=null && error.i18n!=null) {
            val tvMessage : TextView = view.findViewById(R.id.tvMessage)
            tvMessage.text = error.getI18nMessage( LocaleUtil.getLanguage2())
        }else{
            val tvMessage : TextView = view.findViewById(R.id.tvMessage)

            tvMessage.text = error?.message
        }


        // extra details are shown only in test mode
        if( ApiConfig.isTestMode() ) {
            if( error!=null && error.extend!=null ) {
                val tvExtend : TextView = view.findViewById(R.id.tvExtend)
                tvExtend.text = error.extend.toString()
            }
            // Both branches write to the same tvExtend, so when extend and info are both set, the
            // info text replaces the extend text.
            if( error!=null && error.info!=null ) {
                val tvExtend : TextView = view.findViewById(R.id.tvExtend)
                tvExtend.text = "Info(Dev Only): " + error.info.toString()
            }
        }
    }
}
