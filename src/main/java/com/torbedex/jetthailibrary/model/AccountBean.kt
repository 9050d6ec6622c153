/*
 * Mutable account record whose fields start null, except from, which is always "app", and channel
 * and subchannel, which start with preset values.
 */
package com.torbedex.jetthailibrary.model

class AccountBean {
    val from: String = "app"
    var channel: String? = "official"
    var subchannel: String? = ""
    var email: String? = null
    var picture: String? = null
    var dt: String? = null
    var phone: String? = null
    var provider: String? = null
    var password: String? = null
    var name: String? = null
    var id: String? = null
    var countryCode: String? = null
    var accessToken: String? = null
}
