package com.torbedex.app.module.view

import androidx.fragment.app.j

fun j?.showNoticeDialog(bean: NoticeBean?, listener: NoticeDialogListener?) {
    this?.also {
        NoticeDialog(bean, listener).showDialog(it)
    }
}
