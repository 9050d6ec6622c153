/*
 * Extension that builds a NoticeDialog and calls showDialog with this FragmentManager; a null
 * manager does nothing.
 */
package com.torbedex.app.module.view

import androidx.fragment.app.FragmentManager

fun FragmentManager?.showNoticeDialog(bean: NoticeBean?, listener: NoticeDialogListener?) {
    this?.also {
        NoticeDialog(bean, listener).showDialog(it)
    }
}
