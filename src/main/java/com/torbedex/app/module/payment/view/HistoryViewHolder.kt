/*
 * Binds one transaction history row: method title, amount in the deposit or withdraw column, time,
 * status icon, alternating background and an optional click handler on applyid. The top-level
 * getStatusIcon and resolveTitle turn the raw status code and method string into display
 * resources; resolveTitle reads strings through BaseApplication's indexActivity and falls back to
 * fixed text when that is null.
 */
package com.torbedex.app.module.payment.view

import android.view.ViewGroup
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.jetthailibrary.adapter.CommonViewHolder
import com.torbedex.jetthailibrary.ext.TimeUtil
import com.torbedex.jetthailibrary.ext.formatKilo
import com.torbedex.jetthailibrary.model.history
import com.th1games.tyboi.R
import kotlinx.android.synthetic.main.view_holder_history_item.view.*

class HistoryViewHolder(
    parent: ViewGroup,
    private val onItemClick: ((history) -> Unit)? = null
) : CommonViewHolder<history?>(parent, R.layout.view_holder_history_item) {

    override fun bind(data: history?, position: Int?) {
        data?.let {

            itemView.bank.text = it.paymentMethod?.let { method -> resolveTitle(method) }
            // Any transferType other than exactly "DEPOSIT" puts the amount in the withdraw
            // column; a null amount sets null text.
            if (data.transferType == "DEPOSIT") {
                itemView.depositAmonut.text = it.amount?.formatKilo()
                itemView.withdrawmonut.text = "-"
            } else {
                itemView.depositAmonut.text = "-"
                itemView.withdrawmonut.text = it.amount?.formatKilo()
            }

            itemView.time.text = TimeUtil.formatNetDate(it.createTime)

            // A status outside 2 to 4 maps to 0, which leaves the icon empty.
            itemView.status.setImageResource(getStatusIcon(data.status))


            position?.let {
                // Odd positions get the light background and even ones the dark, e.g. 3 is light
                // and 4 is dark.
                itemView.setBackgroundResource(if (it % 2 == 1) R.drawable.bg_view_light else R.drawable.bg_view_dark
                )
            }

            // With no callback, no listener is attached to applyid.
            val safeOnItemClick = onItemClick
            if (safeOnItemClick != null) {
                itemView.applyid.setDebouncedClickListener {
                    safeOnItemClick.invoke(data)
                }
            }
        }
    }

}

fun getStatusIcon(status: Int): Int {
    return when (status) {
        2 -> R.drawable.status_img_progressing_normal
        3 -> R.drawable.status_img_confirm_normal
        4 -> R.drawable.status_img_fault_normal
        else -> 0
    }
}

/**
 * The checks ignore case, and "pt" is tested first, so "bank_pt_loadcard" gets the manual title,
 * not the load-card one.
 */
fun resolveTitle(title: String): String {
    return if (title.lowercase().contains("pt") || title.lowercase()
            .contains("manual")
    ) {
        val activity = BaseApplication.instance.indexActivity
        if (null != activity) {
            activity.getString(R.string.pay_title_manual)
        } else {
            "NGÂN HÀNG"
        }
    } else {
        // With an underscore, "x_scb" becomes "SCB" and any title containing "loadcard" gets the
        // load-card text; with no underscore the title is returned unchanged, e.g. "scb" stays
        // "scb".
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
