/*
 * Holds three integer values, one each for BULLETIN, REWARD and SYSTEM.
 */
package com.torbedex.jetthailibrary.model

data class DetailRows(
    val BULLETIN: Int,
    val REWARD: Int,
    val SYSTEM: Int
)
