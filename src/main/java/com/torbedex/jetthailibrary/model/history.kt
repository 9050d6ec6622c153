/*
 * One history record; amount and paymentMethod may be null, and status is an integer.
 */
package com.torbedex.jetthailibrary.model

data class history(
    val amount: String?,
    val applyId: String,
    val createTime: String,
    val paymentMethod: String?,
    val status: Int,
    val transferType: String
)
