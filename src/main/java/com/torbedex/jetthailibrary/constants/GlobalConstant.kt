/*
 * Shared date pattern: two-digit day, then two-digit month, e.g. "05/03", with no year.
 */
package com.torbedex.jetthailibrary.constants

object GlobalConstant {

    val dateFormat = "dd/MM"
}
