/*
 * Holds a payment response and turns its amount and countdown fields into display strings; a null
 * or empty cdtime gives an empty string.
 */
package com.torbedex.jetthailibrary.model

import com.torbedex.jetthailibrary.ext.formatBalance

data class payResult(
    val applyId: String,
    val amount: String?,
    val cdtime: String?,//毫秒
    val status: String,
    val deviceNumber: String,
    val name: String,
    val qrcode: String?,
    val remarks: String,
    val yltOrderNo: String,
    val accountName: String?,
    val accountNumber: String?,
    val bankName: String?,
    val bankinfo: String?,
    val branch: String?,
) {
    fun getAmountFormat() = amount?.formatBalance()
    fun getMinutes() = if (cdtime.isNullOrEmpty()) {
        ""
    } else {
        cdtime.toDouble().div(1000).div(60.0).toString()
    }
}
