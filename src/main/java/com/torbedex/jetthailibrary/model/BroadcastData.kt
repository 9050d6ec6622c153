/*
 * One broadcast message with id, type, title and end time.
 */
package com.torbedex.jetthailibrary.model

data class BroadcastData(
    val broadcast_id: String,
    val endTime: Long,
    val title: String,
    val type: String,
)
