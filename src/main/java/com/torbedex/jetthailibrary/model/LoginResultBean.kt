package com.torbedex.jetthailibrary.model

/**
 * What a social sign-in (Facebook, Zalo) hands to SignInResponse.onLoginSuccess: the provider's
 * token and the profile fields that LoginActivity copies into the app-login AccountBean.
 */
class LoginResultBean(var provider: String?) {
    var accessToken: String? = null
    var id: String? = null
    var name: String? = null
    var picture: String? = null
    var email: String? = null
}
