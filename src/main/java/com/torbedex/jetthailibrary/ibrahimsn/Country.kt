/*
 * Holds one country's two-letter code, display name and dialing code.
 */
package com.torbedex.jetthailibrary.ibrahimsn

data class Country(
    val iso2: String,
    val name: String,
    val countryCode: Int
)
