/*
 * Exchange amount as an integer with a list of prize strings.
 */
package com.torbedex.jetthailibrary.model

data class CollectData(
    val exchangeAmount: Int,
    val exchangePrize: List<String>
)
