/*
 * Lists payment screens, each with a title string resource and a drawable icon, and maps a page
 * name back to its entry by exact match.
 */
package com.torbedex.app.common.constant

import com.th1games.tyboi.R

enum class PaymentPage(
    val title: Int,
    val icon: Int
) {
    /**
     * tutorial carries 0 instead of a drawable id, so icon display must handle a zero value.
     */
    tutorial(R.string.pay_title_tutorial, 0),
    manual(R.string.pay_title_manual, R.drawable.payment_manual),
    loadcard(R.string.pay_title_loadcard, R.drawable.payment_loadcard),
    qrcode(R.string.pay_title_qrcode, R.drawable.payment_vnpay),
    statement(R.string.pay_title_statement, R.drawable.payment_img_statement_normal),
    bonus(R.string.pay_title_bonus, R.drawable.payment_bonus);

    companion object {
        fun fromName(name: String?): PaymentPage? = values().firstOrNull { it.name == name }
    }
}
