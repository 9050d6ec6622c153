/*
 * Groups Zalo app credentials, callback and redirect addresses, requested scopes and a State.
 */
package com.torbedex.jetthailibrary.model

data class Zalo(
    val appId: String,
    val appSecret: String,
    val callbackURL: String,
    val redirectURI: String,
    val scope: List<String>,
    val state: State
)
