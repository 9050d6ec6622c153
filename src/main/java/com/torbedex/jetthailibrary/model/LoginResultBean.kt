package com.torbedex.jetthailibrary.model

/**
 * What a social sign-in hands to the app login; mode is the provider name.
 */
class LoginResultBean(mode: String) {
    var accessToken: String? = null
    var id: String? = null
    var name: String? = null
    var picture: String? = null
    var email: String? = null
    var provider: String? = mode
}
