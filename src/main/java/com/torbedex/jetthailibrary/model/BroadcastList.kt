/*
 * Possibly null list of broadcasts alongside a separately supplied count.
 */
package com.torbedex.jetthailibrary.model

data class BroadcastList(
    val broadcasts: List<BroadcastData>?,
    val count: Int,
)
