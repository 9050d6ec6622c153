/*
 * Process-wide mutable URL and LINE id settings.
 */
package com.torbedex.app.constants

object Config {
    var appUrl = ""
    var baseUrl : String? = ""
    get() {
        // A null or empty stored value reads as the default host, so callers never receive null.
        if (field.isNullOrEmpty()) {
            return "https://play.game.example"
        }
        return field
    }
    var lineOaId: String = ""
    var webUrl : String? = ""

    fun buildLineUrl(lineID: String?) = if (lineID.isNullOrEmpty()) "line://oaMessage/$lineOaId/?" else "line://oaMessage/$lineID/?"
}
