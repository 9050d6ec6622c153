/*
 * Names the verification steps; VerifyDialog uses the names as content tags when switching pages.
 */
package com.torbedex.app.module.verification

enum class Verify {
    phone,otpCode,timeout,notice
}
