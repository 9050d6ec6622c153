/*
 * Immutable award result; every property must be supplied at construction, none has a default.
 */
package com.torbedex.jetthailibrary.model

data class RewardResultBean (
    val award: Int,
    val balance: String,
    val doubleRate: Double,
    val message: String,
    val type: String,
    val levelTitle: String,
)
