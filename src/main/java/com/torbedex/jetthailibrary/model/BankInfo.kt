/*
 * Holds an account holder's bank details and a display label.
 */
package com.torbedex.jetthailibrary.model

import com.torbedex.jetthailibrary.ext.lastFiveNumber

data class BankInfo(
    val accountNumber: String,
    var bankCode: String,
    val branch: String,
    val firstNameEn: String,
    val firstNameLocale: String,
    val holderName: String,
    val lastNameEn: String,
    val lastNameLocale: String
) {
    /**
     * Sets all eight fields to empty strings.
     */
    constructor() : this("", "", "", "", "", "", "", "")

    /**
     * Recomputed on each read, so it reflects later changes to bankCode.
     */
    val bankDisplayName: String
        get() = "$bankCode ${accountNumber.lastFiveNumber()}"
}
