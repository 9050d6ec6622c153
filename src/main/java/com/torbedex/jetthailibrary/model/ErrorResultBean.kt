/*
 * Wraps one ErrorBean and decides whether its code calls for returning to login.
 */
package com.torbedex.jetthailibrary.model

import com.torbedex.jetthailibrary.common.state.ErrorMapCode

data class ErrorResultBean(
    var error: ErrorBean
) {
    fun isBackLogin(): Boolean {
        val errorCode = ErrorMapCode.fromName(error.code)
        // Codes that ErrorMapCode cannot resolve give false.
        return errorCode?.errorCode == 1
    }
}
