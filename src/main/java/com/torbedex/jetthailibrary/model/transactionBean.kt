/*
 * Carries one transfer record; receipt and method can change after construction, and method
 * defaults to an empty string.
 */
package com.torbedex.jetthailibrary.model

data class transactionBean(
    val amount: Int?,
    val applyerAccountNumber: String,
    val applyerBankCode: String,
    val applyerHolderName: String,
    val depositTime: Long,
    var receipt: String?,
    val targetAccountNumber: String,
    val targetBankCode: String,
    val transferType: String,
    var method: String = ""
)
