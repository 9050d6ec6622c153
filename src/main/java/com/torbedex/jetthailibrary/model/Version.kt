/*
 * Pairs nullable Android and iOS version strings, so either may be absent.
 */
package com.torbedex.jetthailibrary.model

data class Version(
    val android: String?,
    val ios: String?
)
