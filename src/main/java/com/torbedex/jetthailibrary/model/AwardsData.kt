/*
 * Award record extended with reward, type and receiveReward; only awards is mutable and it
 * defaults to null, so it can be filled in after construction.
 */
package com.torbedex.jetthailibrary.model

data class AwardsData(
    val award: Int,
    val points: Int,
    val originalPoints: Int,
    val discount: String,
    val reward: String,
    val type: String,
    val receiveReward: Int,
    var awards: List<Int>?=null
)
