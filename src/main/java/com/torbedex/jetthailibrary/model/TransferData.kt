/*
 * Immutable pair of an amount string and a transfer type.
 */
package com.torbedex.jetthailibrary.model

data class TransferData(
    val amount: String,
    val transferType: String
)
