package com.torbedex.jetthailibrary.constants

object GlobalConstant {
    val instance get() = this

    /**
     * Day then month, no year: the fifth of March is "05/03".
     */
    val dateFormat = "dd/MM"
}
