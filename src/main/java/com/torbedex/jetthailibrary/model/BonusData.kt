/*
 * Holds a bonus breakdown as strings; helpers format amounts through payFormat, prefixing bonus
 * with plus and charge with minus.
 */
package com.torbedex.jetthailibrary.model

data class BonusData(
    val actualAmount: String?,
    val bonus: String,
    val charge: String,
    val finalAmount: String,
    val promotionsName: String,
    val withdrawLimit: String?,
) {
    fun bonusFormat() = bonus.payFormat(prefix = "+")
    fun feeFormat() = charge.payFormat(prefix = "-")
    fun finalAmountFormat() = finalAmount.payFormat()
    fun hasAmount() = !actualAmount.isNullOrEmpty()
}
