/*
 * Display helpers for strings and doubles: grouped integers, last-five extraction, trailing-zero
 * trimming, K/M/B/T abbreviations and a "k" thousands form.
 */
package com.torbedex.jetthailibrary.ext

import android.widget.EditText
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

fun String.formatBalance(): String {
    // Text that isn't an Int, such as a decimal or an out-of-range value, is returned unchanged.
    val bal = this.toIntOrNull() ?: return this

    val formatter = DecimalFormat(
        "#,###"
    )
    return formatter.format(bal)
}

//获取最后5位
fun String.lastFiveNumber(): String {
    return if (length > 5) {
        substring(length - 5, length)
    } else {
        this
    }
}

fun EditText.setEditTextValue(text: String) {
    setText(text)
}

fun Double.subZeroAndDot(): String {
    // toPlainString avoids exponent notation, for example 1.0E7 becomes 10000000.
    return BigDecimal.valueOf(this).toPlainString().subZeroAndDot()
}

fun String.subZeroAndDot(): String {
    var s = this
    // 去掉小数末尾的零，小数点后全是零时去掉小数点
    if (s.indexOf(".") > 0) {
        // The $ anchor makes the lazy 0+? take the whole run of trailing zeros, so 12.500 becomes
        // 12.5 and 3.00 becomes 3.
        s = s.replace("0+?$".toRegex(), "").replace("[.]$".toRegex(), "")
    }
    return s
}

private val unitSuffixes = charArrayOf(
    ' ', 'K', 'M', 'B', 'T'
)

fun String.unitFormat(): String {
    val bl = this.toDoubleOrNull() ?: return ""

    // This is the digit count minus one. For example, 1234567 gives 6, so digitGroups is 2 and the
    // result is 1.23M.
    val value = floor(log10(bl)).toInt()

    val digitGroups = value / 3

    // Values below 1000, zero and negative values, and values with more than 15 digits take the
    // plain branch, which truncates to two decimals.
    val unitValue = if (value >= 3 && digitGroups < unitSuffixes.size) {
        val d = floor(bl / 10.0.pow(digitGroups * 3) * 100) / 100.0
        val df = DecimalFormat("#0.##")
        df.format(d) + unitSuffixes[digitGroups]
    } else {
        val df = DecimalFormat("#.##")
        df.format(floor(bl * 100.0) / 100.0)
    }

    return unitValue
}

fun String.formatKilo(): String {

    // The sign is dropped. Non-numeric text throws NumberFormatException.
    val amount = Math.abs(this.toDouble())

    val df = DecimalFormat("#0.##")
    val dotFm = DecimalFormatSymbols()
    dotFm.decimalSeparator = '.'
    df.decimalFormatSymbols = dotFm
    if (amount >= 1000) {
        val res = amount / 1000
        // Rounding mode 1 rounds down, so 1234.567 becomes 1.23k.
        return df.format(BigDecimal(res.toString()).setScale(2, 1).toDouble()) + "k"
    }
    return df.format(amount)
}

/**
 * 负数取绝对值格式化，非负数为空
 */
fun Double.unitFormatNegative(): String {
    return if (this >= 0) "" else Math.abs(this).toString().formatKilo()
}
