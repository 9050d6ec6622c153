@file:JvmName("BankBeanKt")

package com.torbedex.jetthailibrary.model

import com.torbedex.jetthailibrary.ext.subZeroAndDotDouble

fun String.payFormat(prefix: String = ""): String {
    // Unparsable or zero input returns "0 ₫" and drops the prefix entirely.
    return this.toDoubleOrNull()?.takeIf { it != 0.0 }?.let {
        "$prefix${it.subZeroAndDotDouble()} K ₫"
    } ?: "0 ₫"
}
