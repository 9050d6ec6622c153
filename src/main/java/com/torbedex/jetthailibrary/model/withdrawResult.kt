/*
 * Holds a withdrawal response, with balance, charge and realAmount kept as strings.
 */
package com.torbedex.jetthailibrary.model

data class withdrawResult(
    val applyId: String,
    val balance: String,
    val charge: String,
    val realAmount: String
)
