/*
 * Callback contract through which list adapters report a tapped row's step action and position.
 */
package com.torbedex.app.module.payment.view

interface ItemClickListener {
    fun onItemClick(action: StepAction, position: Int)
}
