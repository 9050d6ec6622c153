package com.torbedex.app.module.payment.view

import com.torbedex.app.base.BaseApplication
import com.th1games.tyboi.R

/**
 * Statuses 2, 3 and 4 have an icon. Any other status returns 0, which is not a drawable resource.
 */
fun getStatusIcon(status: Int): Int {
    return when (status) {
        2 -> R.drawable.status_img_progressing_normal
        3 -> R.drawable.status_img_confirm_normal
        4 -> R.drawable.status_img_fault_normal
        else -> 0
    }
}

/**
 * Manual titles ("pt" or "manual", any case) get a fixed label. Other titles show their second "_"
 * segment uppercased, e.g. "abc_visa" gives "VISA", unless they mention loadcard.
 */
fun resolveTitle(title: String): String {
    return if (title.lowercase().contains("pt") || title.lowercase()
            .contains("manual")
    ) {
        // String resources need an activity; without one a fixed label is returned.
        val activity = BaseApplication.instance.indexActivity
        if (null != activity) {
            activity.getString(R.string.pay_title_manual)
        } else {
            "NGÂN HÀNG"
        }
    } else {
        val title = title.split("_").let {
            if (it.size > 1) {
                if (title.lowercase().contains("loadcard")) {
                    val activity = BaseApplication.instance.indexActivity
                    if (null != activity) {
                        activity.getString(R.string.pay_title_loadcard)
                    } else {
                        "THẺ CÀO"
                    }
                } else {
                    it[1].uppercase()
                }
            } else it[0]
        }
        title
    }
}
