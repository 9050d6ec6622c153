/*
 * Describes one image by name, status, numeric uid and url.
 */
package com.torbedex.jetthailibrary.model

data class Image(
    val name: String,
    val status: String,
    val uid: Long,
    val url: String
)
