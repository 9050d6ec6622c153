/*
 * Card load data with code, serial and type; method defaults to empty and can be reassigned.
 */
package com.torbedex.jetthailibrary.model

data class loadCardBean(
    val amount: Int,
    val card_code: String,
    val card_seri: String,
    val card_type: String,
    val transferType: String,
    var method: String = ""
)
