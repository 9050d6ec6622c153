/*
 * Groups Facebook client settings: ID, secret, callback and redirect URIs, profile fields and
 * scopes.
 */
package com.torbedex.jetthailibrary.model

data class Facebook(
    val callbackURL: String,
    val clientID: String,
    val clientSecret: String,
    val profileFields: List<String>,
    val redirectURI: String,
    val scope: List<String>
)
