/*
 * Callbacks that verification pages use to drive their hosting dialog, implemented by
 * VerifyDialog.
 */
package com.torbedex.app.module.verification

interface VerifyNavigator {
    fun onVerified()
    fun close()
    fun onResend()
    fun goHome()
    fun timeout()
}
