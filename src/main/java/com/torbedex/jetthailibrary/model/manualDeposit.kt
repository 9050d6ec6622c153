/*
 * Manual deposit implementing depositBase, adding a fixedEvent string to the shared fields.
 */
package com.torbedex.jetthailibrary.model

data class manualDeposit(
    override var amount: Int,
    override val transferType: String,
    override val method: String,
    val fixedEvent: String
) : depositBase
