/*
 * Copies text to the system clipboard and shows a toast, with a fallback toast when the copy is
 * refused.
 */
package com.torbedex.app.common.extension

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.torbedex.app.utils.ToastUtils

fun TextView.copyTextView(
    message: String
) {
    context?.let {
        // Reads the view's current text at call time, converted to a plain String.
        val textFromCryptor = this@copyTextView.text.toString()
        it.copyToClipboard(
            copyText = textFromCryptor,
            message = message
        )
    }
}

fun Context.copyToClipboard(
    copyText: String,
    message: String,
) {
    try {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip's label is fixed; only copyText becomes the clipboard content.
        val clip = ClipData.newPlainText("label", copyText)
        clipboard.setPrimaryClip(clip)
        showToast(message)

    } catch (e: SecurityException) {
        ToastUtils.showToast("Copy Fail ")
    }
}
