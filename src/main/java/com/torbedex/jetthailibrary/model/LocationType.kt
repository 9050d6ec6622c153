/*
 * Names six location kinds, one of them none.
 */
package com.torbedex.jetthailibrary.model

enum class LocationType {
    none,
    mission,
    ad,
    deposit_icon,
    coin,
    lobby
}
