/*
 * Lists two actions, withdraw and bindAccount, with ordinals 0 and 1.
 */
package com.torbedex.app.module.payment

enum class WithdrawActoin {
    withdraw,
    bindAccount
}
