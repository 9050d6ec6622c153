/*
 * Holds betting progress toward a target; nowProgress picks and caps the tracked amount, and
 * percentage turns it into a whole percent.
 */
package com.torbedex.jetthailibrary.model

data class BetGameData(
    val achieve: Boolean,
    val bets: Double?,
    val gameCode: String,
    val gameId: String,
    val provider: String,
    val target: Double,
    val turnover: Double?,
    var template: String?,
) {
    val nowProgress: Double
        get() {
            var target = bets ?: turnover

            template?.let {
                target = if (it == "Template_specify_bets")
                    bets
                else
                    turnover
            }

            // Caps at target: bets 150 against target 100 yields 100, while smaller values stay as
            // they are.
            target = target?.toDouble()
                ?.let { if (it > this.target) this.target else null }
                ?.toDouble() ?: target

            return target?.toDouble() ?: 0.0
        }

    val percentage: Int
        get() {
            val nV = nowProgress / target
            // Truncates, so 99.9 percent shows 99; reaching the target shows 100.
            return if (nV >= 1)
                100
            else (nV * 100).toInt()
        }
}
