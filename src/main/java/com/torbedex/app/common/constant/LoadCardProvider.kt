/*
 * Pairs each card network with a method string and short type code.
 */
package com.torbedex.app.common.constant

enum class LoadCardProvider(val locdCardMethod: String, val type: String) {
    VIETTELCARD("viettelcard", "VTT"),
    VINACARD("vinacard", "VNP"),
    MOBICARD("mobicard", "VMS")
}
