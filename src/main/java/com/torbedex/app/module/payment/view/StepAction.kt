/*
 * TYPE_CARD marks step 0, and StepAction separates provider taps from credit taps.
 */
package com.torbedex.app.module.payment.view

const val TYPE_CARD = 0

enum class StepAction {
    CardProvider,Credit
}
