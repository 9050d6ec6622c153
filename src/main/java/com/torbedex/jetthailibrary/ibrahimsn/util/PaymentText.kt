package com.torbedex.jetthailibrary.ibrahimsn.util

import android.content.Context
import com.torbedex.jetthailibrary.R

/**
 * The currency the amounts are paid in, e.g. "VND".
 */
fun Context.currencyName(): String = getString(R.string.currency)

/**
 * The argument of the deposit notes: amounts are entered in thousands, e.g. "1k = 1,000 VND".
 */
fun Context.noteArgument(): String = "1k = 1,000 ${currencyName()}"

/**
 * Bytes to megabytes (1 MB = 1024 × 1024 bytes), e.g. 10485760 gives 10.0.
 */
fun toMegabytes(bytes: Long): Double = bytes / (1024.0 * 1024.0)
