/*
 * Groups a url with its width, height and is_silhouette flag.
 */
package com.torbedex.jetthailibrary.model

data class Data(
    val height: Int,
    val is_silhouette: Boolean,
    val url: String,
    val width: Int
)
