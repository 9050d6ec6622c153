/*
 * Wraps a single Data value under the field data.
 */
package com.torbedex.jetthailibrary.model

data class Picture(
    val data: Data
)
