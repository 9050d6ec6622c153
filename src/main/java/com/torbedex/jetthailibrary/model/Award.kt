/*
 * Immutable award record holding points next to originalPoints and a discount string.
 */
package com.torbedex.jetthailibrary.model

data class Award(
    val award: Int,
    val discount: String,
    val originalPoints: Int,
    val points: Int
)
