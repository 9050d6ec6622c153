/*
 * Immutable bet record with amounts and times as strings; gameName defaults to null.
 */
package com.torbedex.jetthailibrary.model

data class StatementData(
    val bet: String,
    val betTime: String,
    val gameId: String,
    val gameName: GameName?=null,
    val timeZone: String,
    val win: String
)
