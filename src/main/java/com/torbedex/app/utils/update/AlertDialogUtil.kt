/*
 * Builds and shows a two-button alert styled with R.style.AlertDialog, running the callback for
 * whichever button is pressed.
 */
package com.torbedex.app.utils.update

import android.app.Activity
import android.app.AlertDialog
import com.th1games.tyboi.R
import extension.string

object AlertDialogUtil {
    /**
     * With the default cancelable = false, back presses and outside taps don't close the dialog,
     * so a button must be chosen.
     */
    fun showDialog(
        activity: Activity,
        message: String,
        onCancelClick: () -> Unit = {},
        onSureClick: () -> Unit = {},
        cancelable: Boolean = false,
        title: String = string(R.string.notice),
        cancelText: String = string(com.jetthai.applib.R.string.cancel),
        sureText: String = string(R.string.sure)
    ) {
        val alertDialog = android.app.AlertDialog.Builder(activity, R.style.AlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(sureText) { dialog, which -> onSureClick() }
            .setNegativeButton(cancelText) { dialog, which -> onCancelClick() }
            .setCancelable(cancelable)
            .create()
        alertDialog.show()
    }
}
