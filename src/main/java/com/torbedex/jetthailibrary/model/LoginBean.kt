package com.torbedex.jetthailibrary.model

/**
 * Bean class of Login
 */
data class LoginBean(
        var provider: String,
        var countryCode: String,
        var phone: String,
        var account: String,
        var password: String)
