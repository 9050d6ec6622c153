/*
 * Pairs a client id with its client secret as one immutable value.
 */
package com.torbedex.jetthailibrary.model

data class FireMobileService(
    val clientId: String ,
    val clientSecret: String
)
