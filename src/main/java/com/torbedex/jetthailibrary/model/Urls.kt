/*
 * Holds official and pwa links; appWebview is optional and defaults to null.
 */
package com.torbedex.jetthailibrary.model

data class Urls(
    val official: String,
    val pwa: String,
    val appWebview: String? = null
)
