/*
 * Has the same four fields as Image, kept as a separate type.
 */
package com.torbedex.jetthailibrary.model

data class ImageData(
    val name: String,
    val status: String,
    val uid: Long,
    val url: String
)
