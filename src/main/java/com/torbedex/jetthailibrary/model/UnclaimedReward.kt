/*
 * Immutable reward record; points and rewardSource are integers, all other fields strings.
 */
package com.torbedex.jetthailibrary.model

data class UnclaimedReward(
    val createTime: String,
    val exchangeTransferId: String,
    val points: Int,
    val reward: String,
    val rewardSource: Int,
    val rewardType: String
)
