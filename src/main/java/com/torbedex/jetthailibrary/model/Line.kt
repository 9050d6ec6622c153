/*
 * Groups channel credentials, callback and redirect addresses, a prompt setting and scopes.
 */
package com.torbedex.jetthailibrary.model

data class Line(
    val botPrompt: String,
    val callbackURL: String,
    val channelID: String,
    val channelSecret: String,
    val redirectURI: String,
    val scope: List<String>
)
