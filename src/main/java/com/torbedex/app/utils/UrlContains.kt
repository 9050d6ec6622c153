/*
 * Groups fixed URL fragments (hosts, path prefixes and query starts for login, game play, logout
 * and image requests) as one value.
 */
package com.torbedex.app.utils

/**
 * Every field has a default, so UrlContains() with no arguments yields the whole set.
 */
data class UrlContains(
    val elseUrl: String = "else",
    val zaloLoginUrl: String = "/login?provider=zalo",
    val gamePlayUrl: String = "/game/play?",
    val gameLogoutUrl: String = "/game/logout?",
    val facebookCallbackUrl: String = "callback/facebook?",
    val facebookLoginUrl: String = "/login?provider=facebook",
    val mFacebookHost: String = "m.facebook.com",
    val mobileFacebookHost: String = "mobile.facebook.com",
    val cloudflareHost: String = "cloudflare.com",
    val loginLogoPath: String = "/img/login_img_logo_normal",
    val userLogoutPath: String = "/TYBOI/logout",
    val gameIconPath: String = "/images/default/games/"
)
