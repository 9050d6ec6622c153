/*
 * Plain deposit implementing depositBase, with no fields beyond amount, transferType and method.
 */
package com.torbedex.jetthailibrary.model

data class payDeposit(
    override var amount: Int,
    override val transferType: String,
    override val method: String
) : depositBase
