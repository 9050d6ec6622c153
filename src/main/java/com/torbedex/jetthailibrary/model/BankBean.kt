/*
 * Describes a bank by an optional Name, its short names and its code.
 */
package com.torbedex.jetthailibrary.model

data class BankBean(
    val name: Name? = null,
    val shortName: String,
    val shortNameSMS: String,
    val bankCode: String
)
