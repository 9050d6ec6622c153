/*
 * Holds an exchange result and totals its unclaimed rewards.
 */
package com.torbedex.jetthailibrary.model

data class ExchangResultData(
    val points: Int,
    val receiveRewards: List<Int>,
    val unclaimedReward: List<UnclaimedReward>
) {
    fun getAllReward(): Int {
        // An empty unclaimedReward list sums to 0.
        return unclaimedReward.map { it.reward.toInt() }.sum()
    }
}
