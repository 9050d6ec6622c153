/*
 * Groups four nullable login-method entries, so any may be missing.
 */
package com.torbedex.jetthailibrary.model

data class LoginMethods(
        val facebook: Facebook?,
        val line: Line?,
        val phone: Boolean?,
        val zalo: Zalo?
)
