/*
 * Card deposit implementing depositBase, adding the card type, code and serial to the shared
 * fields.
 */
package com.torbedex.jetthailibrary.model

data class loadcartDeposit(
    override var amount: Int,
    override val transferType: String,
    override val method: String,
    val card_type: String,
    val card_code: String,
    val card_seri: String
) : depositBase
