/*
 * Eight log tags; name() returns each exactly as spelled, mixed case included.
 */
package com.torbedex.jetthailibrary.common.state

enum class LogTag {
    ERROR,
    WEBAPI,
    SelfAPI,
    ActivitiesAPI,
    GameAPI,
    DEBUG,
    H5Cache,
    PAYMENT
}
