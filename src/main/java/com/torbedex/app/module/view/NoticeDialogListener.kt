/*
 * Receives NoticeDialog's confirm and cancel clicks along with the dialog to act on.
 */
package com.torbedex.app.module.view

import com.torbedex.app.base.BasicDialogFragment

interface NoticeDialogListener {
    fun onConfirm(dialog: BasicDialogFragment)
    fun onCancel(dialog: BasicDialogFragment)
}
