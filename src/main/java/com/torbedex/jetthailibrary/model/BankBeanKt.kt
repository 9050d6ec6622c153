/*
 * Formats a numeric string as amount text for display.
 */
@file:JvmName("BankBeanKt")

package com.torbedex.jetthailibrary.model

import com.torbedex.jetthailibrary.ext.subZeroAndDot

fun String.payFormat(prefix: String = ""): String {
    // Non-numeric or zero input, such as "0.00", yields "0 ₫" without the prefix.
    return this.toDoubleOrNull()?.takeIf { it != 0.0 }?.let {
        "$prefix${it.subZeroAndDot()} K ₫"
    } ?: "0 ₫"
}
