package com.torbedex.jetthailibrary.model

import com.torbedex.jetthailibrary.ext.FormatUtil

/**
 * One leaderboard row; position is the row index, set by RankingAdapter (0 is the first).
 */
data class RankingData(
    val avatar: String? = null,
    val nickName: String? = null,
    val total: Double? = null,
    var position: Int? = null
) {
    fun totalFormat(): String = FormatUtil.formatDouble(total)

    fun rankOrder(): String = ((position ?: 0) + 1).toString()
}
