/*
 * Pieces of a phone number; each field is nullable and may be absent.
 */
package com.torbedex.jetthailibrary.ibrahimsn

data class Phone (
    val nationalNumber : Long?,
    val countryCode : Int?,
    val rawInput: String?,
    val numberOfLeadingZeros: Int?
)
