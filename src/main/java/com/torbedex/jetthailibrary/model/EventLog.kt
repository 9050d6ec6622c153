/*
 * Holds one event record: UID_SITE and account_level are required, and every other field defaults
 * to "".
 */
package com.torbedex.jetthailibrary.model

data class EventLog(
    val UID_SITE: String,
    val account_level: Int,
    var activity_no: String? = "",
    var gameName: String? = "",
    var gameId: String? = "",
    var template: String? = "",
    var location: String? = "",
    var provider: String? = "",
    var deposit_channel: String? = "",
    var value: String? = ""
)
