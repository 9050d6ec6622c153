/*
 * Mutable pairing of a provider string with an AccountBean; both stay null until assigned.
 */
package com.torbedex.jetthailibrary.model

class AppLoginDataBean {
    var provider: String? = null
    var data: AccountBean? = null
}
