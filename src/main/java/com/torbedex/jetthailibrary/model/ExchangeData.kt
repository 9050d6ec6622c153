/*
 * Holds one exchange request; exchangeType defaults to 1 and numberOfTimes to 0.
 */
package com.torbedex.jetthailibrary.model

data class ExchangeData(
    val activityNo: String,
    val exchangeAward: Int,
    val exchangeType: Int = 1,
    val numberOfTimes: Int = 0
)
