/*
 * Nine view state kinds; State pairs one with an optional message and error.
 */
package com.torbedex.jetthailibrary.common.state

enum class StateType {
    SUCCESS,
    ERROR,
    LOGOUT,
    EMPTY,
    NETWORK_ERROR,
    LOADING,
    TIP,
    TOKEN_VALID,
    TOKEN_INVALID
}
